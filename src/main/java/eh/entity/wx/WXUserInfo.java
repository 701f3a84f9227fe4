/*
 * Serializable, yet declares no fields, so serializing it writes no state of its own.
 */
package eh.entity.wx;

import java.io.Serializable;

public class WXUserInfo implements Serializable {
}
