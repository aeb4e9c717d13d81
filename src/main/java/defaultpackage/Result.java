/*
 * Declares an empty class with no fields or methods of its own.
 */
package defaultpackage;

public class Result {
}
