package com.calmeto.lamp.base.utils;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.regex.Pattern;

public class NumberUtils {
    private static Pattern integerPattern;
    private static Pattern doublePattern;

    static {
        // Integers need a nonzero leading digit, so "-12" matches but "0" and "007" do not. The
        // double pattern needs a decimal point except for a bare "0", so "12" is not a double.
        integerPattern = Pattern.compile("^-?[1-9]\\d*$");
        doublePattern = Pattern.compile("^-?([1-9]\\d*\\.\\d*|0\\.\\d*[1-9]\\d*|0?\\.0+|0)$");
    }

    /**
     * 功能：判断一个字符串是否是整数
     *
     * @param number 数字字符串
     */
    public static boolean isInteger(String number) {
        if (number == null || "".equals(number)) {
            return false;
        }

        return integerPattern.matcher(number).matches();
    }

    /**
     * 功能：判断一个字符串是否是浮点型
     *
     * @param number 数字字符串
     */
    public static boolean isDouble(String number) {
        if (number == null || "".equals(number)) {
            return false;
        }

        return doublePattern.matcher(number).matches();
    }

    /**
     * 数值比较器
     */
    public static Comparator<String> comparator = new Comparator<String>() {

        @Override
        public int compare(String o1, String o2) {
            // Numeric strings compare by value. A non-numeric value, such as the "-" of a missing
            // reading, compares equal to anything, so max and min pass over it.
            boolean n1 = isInteger(o1) || isDouble(o1);
            boolean n2 = isInteger(o2) || isDouble(o2);
            if (n1 && n2) {
                return new BigDecimal(o1).compareTo(new BigDecimal(o2));
            } else {
                return 0;
            }
        }

    };
}
