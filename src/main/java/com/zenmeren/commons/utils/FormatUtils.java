/*
 * Formats numbers with a fixed number of decimals and a dot as the separator in any default
 * locale: String.format may emit a comma, which is then replaced. For example, 3.14159 with 2
 * decimals gives "3.14", and the one-argument overloads use 8 decimals.
 */
package com.zenmeren.commons.utils;

public class FormatUtils {

    public static String formatDoubleWithoutCommas (double pDouble){
        return formatDoubleWithoutCommas(pDouble, 8);
    }

    public static String formatDoubleWithoutCommas (double pDouble, int maxDecimals){
        return String.format("%1$." + maxDecimals + "f", pDouble).replace(",", ".");
    }

    public static String formatFloatWithoutCommas (float pFloat){
        return formatFloatWithoutCommas(pFloat, 8);
    }

    public static String formatFloatWithoutCommas (float pFloat, int maxDecimals){
        return String.format("%1$." + maxDecimals + "f", pFloat).replace(",", ".");
    }
}
