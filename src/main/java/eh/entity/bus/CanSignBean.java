/*
 * Carries no data; the class body declares no members at all.
 */
package eh.entity.bus;

public class CanSignBean {
}
