/*
 * Has an empty body, so instances carry no fields.
 */
package eh.entity.bus;

public class RequestSignBean {
}
