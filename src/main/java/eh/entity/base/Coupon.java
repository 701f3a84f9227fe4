/*
 * A public id and three money amounts stored as doubles, all defaulting to zero.
 */
package eh.entity.base;

public class Coupon {
    public int couponId;
    public double orderAmount;
    public double discountAmount;
    public double actualPrice;
}
