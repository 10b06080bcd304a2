/*
 * Holds the total-price response: a result code, an int total price and the per-day price kept as
 * text.
 */
package com.nordenix.yikuhouse.improve.common.bean;

/** 入住总价 {result, price, Dayprice} */
public class OrderTotalPriceEntity {

    private int result;
    private int price;
    /**
     * A String, so any parsing or formatting of the per-day price is left to the caller.
     */
    private String dayprice;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getDayprice() {
        return dayprice;
    }

    public void setDayprice(String dayprice) {
        this.dayprice = dayprice;
    }
}
