/*
 * No fields or methods are declared, so instances hold nothing.
 */
package eh.entity.bus;

public class AddressBean {
}
