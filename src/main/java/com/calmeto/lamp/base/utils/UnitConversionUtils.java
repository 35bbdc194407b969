/*
 * Turns a numeric power or energy string into a one-decimal value and a unit label, stepping by
 * factors of 1000. unitConversion reads the input as watts or watt-hours, while
 * unitConversionForKw reads it as kilo units; PowerUnitType picks the W or Wh label set. Both
 * return a two-element array of value then unit and format with Locale.US, so the decimal
 * separator is a dot.
 */
package com.calmeto.lamp.base.utils;

import java.util.Locale;

public class UnitConversionUtils {

    /**
     * Prints value:980.0, unit: W, because 0.98 kW is below 1 and is scaled up by 1000.
     */
    public static void main(String[] args) {
        String[] value = unitConversionForKw("0.98", PowerUnitType.KW);
        System.out.println(String.format("value:%s, unit: %s", value[0], value[1]));
    }

    public enum PowerUnitType {
        KW, KWH
    }

    public static String[] unitConversion(String value, PowerUnitType type) {
        String[] result = new String[2];
        String[] unit = {"W", "kW", "MW", "GW", "TW"};
        if (type == PowerUnitType.KWH) {
            unit = new String[]{"Wh", "kWh", "MWh", "GWh", "TWh"};
        }
        if(value == null || value.length() <= 0){
            result[0] = "0.0";
            result[1] = unit[0];
            return result;
        }
        try{
            // Values under 1000, negatives included, stay in the base unit; "2500" gives 2.5 kW,
            // and 5e12 gives 5000.0 GW because division stops at 1e9.
            float valueF = Float.parseFloat(value);
            if (valueF < 1000) {
                result[0] = String.format(Locale.US,"%.1f", valueF);
                result[1] = unit[0];
            } else if (valueF >= 1000 && valueF < 1000000) {
                result[0] = String.format(Locale.US,"%.1f", valueF / 1000);
                result[1] = unit[1];
            } else if (valueF >= 1000000 && valueF < 1000000000) {
                result[0] = String.format(Locale.US,"%.1f", valueF / 1000000);
                result[1] = unit[2];
            } else if (valueF >= 1000000000) {
                result[0] = String.format(Locale.US,"%.1f", valueF / 1000000000);
                result[1] = unit[3];
            }
        }catch (Exception e){
            result[0] = "0.0";
            result[1] = unit[0];
            e.printStackTrace();
        }
        return result;
    }

    public static String[] unitConversionForKw(String value, PowerUnitType type) {
        String[] result = new String[2];
        String[] unit = {"W", "kW", "MW", "GW", "TW"};
        if (type == PowerUnitType.KWH) {
            unit = new String[]{"Wh", "kWh", "MWh", "GWh", "TWh"};
        }
        if (value == null || value.length() <= 0) {
            result[0] = "0.0";
            result[1] = unit[0];
            return result;
        }
        try {
            float valueF = Float.parseFloat(value);
            // Example: "0.98" becomes 980.0 W, "12" stays 12.0 kW, "2500" becomes 2.5 MW, and from
            // 1e9 upward the label is TW.
            if (valueF < 1) {
                result[0] = String.format(Locale.US, "%.1f", valueF * 1000);
                result[1] = unit[0];
            } else if (valueF < 1000) {
                result[0] = String.format(Locale.US, "%.1f", valueF);
                result[1] = unit[1];
            } else if (valueF >= 1000 && valueF < 1000000) {
                result[0] = String.format(Locale.US, "%.1f", valueF / 1000);
                result[1] = unit[2];
            } else if (valueF >= 1000000 && valueF < 1000000000) {
                result[0] = String.format(Locale.US, "%.1f", valueF / 1000000);
                result[1] = unit[3];
            } else if (valueF >= 1000000000) {
                result[0] = String.format(Locale.US, "%.1f", valueF / 1000000000);
                result[1] = unit[4];
            }
        } catch (Exception e) {
            result[0] = "0.0";
            result[1] = unit[1];
            e.printStackTrace();
        }
        return result;
    }

}
