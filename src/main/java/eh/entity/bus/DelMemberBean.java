/*
 * An empty class, with no fields or methods to set.
 */
package eh.entity.bus;

public class DelMemberBean {
}
