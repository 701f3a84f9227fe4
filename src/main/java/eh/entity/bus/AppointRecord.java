/*
 * Empty class: it has no fields, constructors or methods of its own.
 */
package eh.entity.bus;

public class AppointRecord {
}
