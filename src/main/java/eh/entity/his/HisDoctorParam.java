/*
 * Empty class; it defines no fields, constructors or methods.
 */
package eh.entity.his;

public class HisDoctorParam {
}
