/*
 * Declares no fields or methods; instances hold no data of their own.
 */
package eh.entity.cdr;

public class Recipe {
}
