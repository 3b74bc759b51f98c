package com.nordelor.shops.utils;

public class IntegerUtils {

    /**
     * True exactly when Integer.parseInt takes the text.
     */
    public static boolean isInteger(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Whole numbers without a trailing ".0", for example 100.0 as "100" and 2.5 as "2.5".
     */
    public static String formatDouble(double number) {
        return number == Math.rint(number) ? String.valueOf((long) number) : String.valueOf(number);
    }
}
