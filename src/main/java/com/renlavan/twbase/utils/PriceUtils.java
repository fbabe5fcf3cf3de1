/*
 * Formats prices with two decimals. getShowPrice treats its int as cents, so 1999 becomes "¥
 * 19.99".
 */
package com.renlavan.twbase.utils;

public class PriceUtils {

    public static String getDisplayPrice(double price) {
        return String.format("%.2f",price);
    }

    public static String getShowPrice(int price) {
        return String.format("¥ %.2f", (price / 100.0));
    }

}
