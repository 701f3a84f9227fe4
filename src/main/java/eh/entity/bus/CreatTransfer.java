/*
 * Holds no state of its own; its class body is empty.
 */
package eh.entity.bus;

public class CreatTransfer {
}
