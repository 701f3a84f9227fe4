/*
 * An empty class: no fields or methods, nothing to read or set.
 */
package eh.entity.base;

public class Location {
}
