/*
 * Declares no fields or methods; an instance carries no data.
 */
package eh.entity.bus;

public class AddAddressBean {
}
