/*
 * Empty class with no members beyond those inherited from Object.
 */
package eh.entity.base;

public class ProTitle {
}
