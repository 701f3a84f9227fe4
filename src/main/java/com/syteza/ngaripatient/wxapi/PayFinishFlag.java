package com.syteza.ngaripatient.wxapi;

/**
 * Posted when a payment is over: paid (or nothing to pay), or the pay screen was left.
 */
public class PayFinishFlag {

    public final boolean paid;

    public PayFinishFlag() {
        this(false);
    }

    public PayFinishFlag(boolean paid) {
        this.paid = paid;
    }
}
