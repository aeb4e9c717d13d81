/*
 * A marker interface with no methods, so it sets no callback contract.
 */
package defaultpackage;

public interface BaseCallback {
}
