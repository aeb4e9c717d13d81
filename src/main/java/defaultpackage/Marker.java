/*
 * Empty marker interface; it declares no methods, so implementing it adds only the type.
 */
package defaultpackage;

public interface Marker {
}
