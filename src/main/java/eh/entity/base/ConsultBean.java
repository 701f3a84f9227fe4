/*
 * Declares no fields or methods, so instances hold no state.
 */
package eh.entity.base;

public class ConsultBean {
}
