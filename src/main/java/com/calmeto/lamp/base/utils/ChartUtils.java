/*
 * Static helpers that turn raw strings into chart-ready values: time labels in both directions,
 * fixed-decimal and percentage text, a JSON object read from assets, and month or day series
 * padded with zeros. The append methods take parallel key and value lists matched by index and
 * extend them with zero entries. Each append method ends in formatChartListData, which pairs the
 * lists into Kv objects and can turn keys into epoch milliseconds. The only shared state is
 * _locale, captured once from the device default and used by both getFormatDate overloads. Many
 * methods catch parse errors themselves and fall back to empty text, "0.00" or null.
 */
package com.calmeto.lamp.base.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.calmeto.lamp.base.bean.Kv;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class ChartUtils {

    /**
     * Input pattern for full date-time strings, and the fallback pattern when formatting with
     * another pattern throws.
     */
    public static final String  DATE_FORMAT_FULL = "yyyy-MM-dd HH:mm:ss";
    public static final String  DATE_FORMAT_HH_MM_SS = "HH:mm:ss";

    /**
     * Returns a random whole number from 1 to times as text; times of -1 means 59. The double r1 *
     * times + 1 lies in [1, times + 1), and numSubString with length 0 cuts it at the point, so r1
     * = 0.5 with times 59 gives 30.5 and then "30".
     */
    public static String getIntRandom(boolean isLeadingZero, int times){
        if (times == -1){
            times = 59;
        }
        double r1 = Math.random();
        String m1 = String.valueOf(r1 * times + 1);
        m1 = numSubString(m1, 0);
        // Only single digits are padded, so 7 becomes "07" while 30 stays "30".
        if (isLeadingZero && m1.length() == 1){
            m1 = "0"+m1;
        }
        return m1;
    }

    /**
     * Turns a compact label such as 8.3015 into 08:30:15, the reverse of getXChartTime. The part
     * before the separator is the hour, and a four-character remainder is split into minutes and
     * seconds.
     */
    public static String getXChartStringToTime(String timeStr){
        if (timeStr == null || timeStr.length() <= 0){
            return "";
        }
        // Every point becomes a colon, and only the first two pieces of the split are used below.
        if (timeStr.contains(".")){
            timeStr = timeStr.replace(".", ":");
        }
        String[] timeData = new String[]{"",""};
        if (timeStr.length() > 0 && timeStr.contains(":")) timeData = timeStr.split(":");
        else {
            // With no separator the whole text is the hour and the rest defaults to 0000, so 9
            // gives 09:00:00.
            timeData[0] = timeStr;
            timeData[1] = "0000";
        }
        StringBuilder builder = new StringBuilder();
        String hourStr = timeData[0];
        String minuteStr = timeData[1];
        if (hourStr.length() < 2){
            builder.append("0");
        }
        builder.append(hourStr).append(":");
        // Any remainder that isn't exactly four characters, such as 30 or 301, is replaced by
        // 00:00.
        if (minuteStr.length() == 4){
            try {
                String a = minuteStr.substring(0, 2);
                String b = minuteStr.substring(2, minuteStr.length());
                builder.append(a).append(":").append(b);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else {
            builder.append("00:00");
        }
        return builder.toString();
    }
    
    /**
     * Reformats a yyyy-MM-dd HH:mm:ss string into the compact hour.minutesseconds label, so a time
     * of 08:30:15 gives 08.3015. Unparseable input makes getFormatDate return null, and the method
     * then returns empty text.
     */
    public static String getXChartTime(String s1){
        if (s1 == null || s1.length() <= 0){
            return "";
        }
        String s2 = getFormatDate(s1, DATE_FORMAT_FULL, DATE_FORMAT_HH_MM_SS);
        String[] times=null;
             if (s2 != null && s2.contains(":")){
                 times = s2.split(":");
             }
            if (times==null){
                return "";
            }
        StringBuilder builder = new StringBuilder();
            builder.append(times[0]).append(".").append(times[1]).append(times[2]);
        return builder.toString();
    }

    /**
     * Turns the time of a yyyy-MM-dd HH:mm:ss string into a decimal hour cut to one decimal place.
     * Minutes are weighted by 0.016 and seconds by 0.0003 (see decimalMinute), so 08:30:15 gives 8
     * + 0.480 + 0.0045 = 8.4845, shown as 8.4.
     */
    public static String getXChartTime1(String s1){
        if (s1 == null || s1.length() <= 0){
            return "";
        }
        String s2 = getFormatDate(s1, DATE_FORMAT_FULL, DATE_FORMAT_HH_MM_SS);
        String[] times=null;
        // If parsing failed s2 is null; the resulting NullPointerException is caught here and the
        // method returns empty text.
        try {
            times = s2.split(":");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (times==null){
            return "";
        }
        BigDecimal b1 = decimalMinute(Double.parseDouble(times[1]),0);
        BigDecimal b2 = decimalMinute(Double.parseDouble(times[2]),1);
        BigDecimal timeResult = decimalAdd(Double.parseDouble(times[0]),b1,b2);
        // Keeps the point and one digit after it, without rounding. The sum always has a point
        // because the 0.016 and 0.0003 factors give it at least four decimals, so 08:00:00 becomes
        // 8.0000 and then 8.0.
        return numSubString(timeResult.toString(), 2);
    }

    /**
     * Scales a minute count (type 0) or a second count (type 1) by a fixed weight for
     * getXChartTime1.
     */
    private static BigDecimal decimalMinute(double minute, int type){
        BigDecimal b1 = new BigDecimal(minute);
        // 1/60 rounded down to three places is 0.016, the per-minute weight.
        BigDecimal b2 = new BigDecimal(1).divide( new BigDecimal(60), 3, BigDecimal.ROUND_DOWN);
        if (type == 1){
            BigDecimal b3 = new BigDecimal(60);
            // 0.016 / 60 rounded half-up to four places is 0.0003, the per-second weight.
            BigDecimal b4 = b2.divide(b3, 4, BigDecimal.ROUND_HALF_UP);
            return b1.multiply(b4);
        }else {
            return b1.multiply(b2);
        }
    }

    private static BigDecimal decimalAdd(double hour, BigDecimal a, BigDecimal b){
        BigDecimal b1 = new BigDecimal(hour);
        return b1.add(a).add(b);
    }

    /**
     * Cuts num at the decimal point: length 0 keeps only the integer part, length 2 keeps the
     * point and one digit. Null or blank input gives "0.00".
     */
    private static String numSubString(String num, int length){
        String s = "0.00";
        if (num == null || num.trim().equals("")) return "0.00";
        try {
          // Without a point indexOf returns -1, so length 0 throws on the negative end index and
          // the method returns "0.00".
          s =  num.substring(0, num.indexOf(".") + length);
        } catch (Exception e) {
            e.printStackTrace();;
        }
        return s;
    }

    //按照指定格式将String日期格式化输出
    private static Locale _locale = Locale.getDefault();

    /**
     * Parses date with the dateFormat pattern and re-emits it in newDateFormat. Returns null for
     * null input or any parse or pattern failure, because the exception is swallowed.
     */
    public static String getFormatDate(String date,String dateFormat,String newDateFormat) {
        String formatDate = null;
        if (date == null) {
            return formatDate;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, _locale);
            Date tempdate = sdf.parse(date);
            formatDate = getFormatDate(tempdate, newDateFormat);
        } catch (Exception e) {

        }
        return formatDate;
    }

    /**
     * Formats a Date with the given pattern, or "" for a null date. If the pattern is rejected it
     * falls back to DATE_FORMAT_FULL, and returns null only when that also fails.
     */
    private static String getFormatDate(Date date, String dateFormat) {

        if (date == null) {
            return "";
        }
        String formatDate="";
        try {
            SimpleDateFormat format = new SimpleDateFormat(dateFormat, _locale);
            formatDate = format.format(date);
        } catch (Exception e) {
          SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_FULL,_locale);
            try {
                formatDate = format.format(date);
            } catch (Exception e1) {
                e1.printStackTrace();
                return null;
            }

        }
        return formatDate;
    }

    /**
     * Reads a named file from the app's assets and parses it into a JSONObject. Returns null when
     * the asset can't be read or its text isn't a valid JSON object.
     */
    public static JSONObject getJsonObject(Context context, String jsonName){
        StringBuilder builder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open(jsonName)))) {
            String line;
            while ((line = reader.readLine()) != null){
                // Lines are joined without their line breaks; between JSON tokens those are only
                // whitespace.
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Text read before the error is dropped, so parsing sees empty text and fails, giving
            // null.
            builder.delete(0, builder.length());
        }
        String json = builder.toString().trim();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    // keep 特定小数点位数
    public static String decimalDeal(String num, int length) {
        // Formats num with exactly length decimals, rounding, so "3.14159" with 2 gives "3.14".
        // Null, blank or non-numeric input gives "0.00" whatever length is.
        String s = "0.00";
        if (num == null || num.trim().equals(""))
            return "0.00";
        if (!isNumeric(num)) return "0.00";
        try {
            // Parsed as a float, so only about seven significant digits survive before formatting.
            float f = Float.parseFloat(num);
            String digits = "%." + length + "f";
            // Locale.US forces a point as the decimal separator on every device.
            s = String.format(Locale.US, digits, f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    // 判断字符串是否是数字
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)){
            return false;
        }
        try {
            // Anything Double.parseDouble accepts counts as numeric, including forms such as 1e3
            // and NaN.
            double v = Double.parseDouble(str);
            Double d = Double.valueOf(v);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Gives num1 as a percentage of num2 with at most one decimal, so 1 of 3 gives 33.3% and 1 of
     * 2 gives 50%. A zero numerator or a zero denominator gives 0.0%.
     */
    public static String getPercentage(int num1, int num2) {
        double p3;
        // 创建一个数值格式化对象
        NumberFormat numberFormat = NumberFormat.getInstance();
        // 设置精确到小数点后1位
        numberFormat.setMaximumFractionDigits(1);
        if (num1 == 0) {
            return "0.0%";
        }
                String result="0.0";
        if (num2 != 0) {
            // The ratio is computed in float and then widened to double.
            p3 = ((float) num1 /num2) * 100;
            try {
                // NumberFormat uses the default locale, so separators and grouping follow the
                // device; 12345 of 1 gives 1,234,500% in an English locale.
                result = numberFormat.format(p3);
            } catch (Exception e) {
                e.printStackTrace();
                return "0.0%";
            }
        }
        return result + "%";
    }

    // If the data is smaller than the required data, fill in the blank data and mark it as 0
    public static List<Kv> appendTotalOrYearDataForFull(List<String> keyList, List<Double> valList, boolean isMonth, String dateFormat) {
        // Pads a series to a fixed length. Year mode (isMonth false) expects keys shaped prefix-MM
        // and fills the twelve months around them; month mode expects whole-number keys and
        // returns five entries ending with them.
        if (keyList.size() <= 0) return new ArrayList<>();
        List<String> keys = new ArrayList<>();
        List<Double> vals = new ArrayList<>();
        List<Double> tempVals = new ArrayList<>();
        List<String> tempKeys = new ArrayList<>();
        try {
            // Series already long enough (5 in month mode, 12 in year mode) are passed through
            // unchanged.
            if (keyList.size() >= (isMonth ? 5 : 12)) {
                keys.addAll(keyList);
                vals.addAll(valList);
            } else {
                String s = keyList.get(0);
                // Everything up to the last dash: "X-03" gives "X-", and a key with no dash gives
                // empty text.
                String datePrefix = s.substring(0, s.lastIndexOf("-") + 1);
                if (isMonth) {
                    // Month mode needs the first key to be a whole number; otherwise the exception
                    // is caught and an empty list is returned.
                    int index = Integer.parseInt(keyList.get(0));
                    // Generates keys index-4 through index, zero-padded below 10, each with a zero
                    // value.
                    setDayData(tempKeys, tempVals, index - 5, index, datePrefix);
                    // keyList goes in before the last generated entry, and the sublist below drops
                    // that entry and keeps the five before it. With keys 7 and 8: 03..07 becomes
                    // 03,04,05,06,7,8,07, and the result is 04,05,06,7,8 with values 0,0,0,v7,v8.
                    // Values line up only when valList has as many items as keyList.
                    tempKeys.addAll(tempKeys.size() - 1, keyList);
                    tempVals.addAll(tempVals.size() - 1, valList);
                    keys.addAll(tempKeys.subList(tempKeys.size() - 6, tempKeys.size() - 1));
                    vals.addAll(tempVals.subList(tempVals.size() - 6, tempVals.size() - 1));
                } else {
                    // Year mode: position is the month number after the first dash, for example 3
                    // for X-03.
                    int position = getDateByIndex(s, 1);
                    // A single key X-03 yields X-01..X-12 with its value at X-03: first X-03 and
                    // zeros for X-04..X-12, then X-01 and X-02 inserted at the front.
                    if (keyList.size() == 1) {
                        tempKeys.add(datePrefix + (position >= 10 ? position : "0" + position));
                        if (valList != null && valList.size() > 0) {
                            // The value goes straight into vals while its key sits in tempKeys;
                            // both lists then take the zero tail, so they stay the same length.
                            vals.add(valList.get(0));
                        } else {
                            vals.add(0D);
                        }
                        setDayData(tempKeys, tempVals, position, 12, datePrefix);
                        keys.addAll(tempKeys);
                        vals.addAll(tempVals);
                        tempKeys.clear();
                        tempVals.clear();
                        for (int index = 1; index < position; index++) {
                            tempKeys.add(datePrefix + (index >= 10 ? index : "0" + index));
                            tempVals.add(0D);
                        }
                        keys.addAll(0, tempKeys);
                        vals.addAll(0, tempVals);
                    } else {
                        // Several keys: zeros for months before the first key, then each key
                        // rebuilt with the first key's prefix and a two-digit month, then zeros
                        // after the last key. Months between two keys are not inserted, so X-03
                        // and X-05 give eleven entries without X-04.
                        for (int index = 1; index < position; index++) {
                            tempKeys.add(datePrefix + (index >= 10 ? index : "0" + index));
                            tempVals.add(0D);
                        }
                        keys.addAll(tempKeys);
                        vals.addAll(tempVals);
                        for (int index = 0; index < keyList.size(); index++) {
                            String date = keyList.get(index).split("-")[1];
                            keys.add(datePrefix + (date.length() == 1 ? "0" + date : date));
                            // checkValue gives 0 when valList is shorter than keyList.
                            vals.add(checkValue(valList, index));
                        }
                        int lastPosition = getDateByIndex(keyList.get(keyList.size() - 1), 1);
                        tempKeys.clear();
                        tempVals.clear();
                        setDayData(tempKeys, tempVals, lastPosition, 12, datePrefix);
                        keys.addAll(tempKeys);
                        vals.addAll(tempVals);
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        // With a dateFormat each key becomes epoch milliseconds; keys that don't parse become
        // "0.0".
        return formatChartListData(keys, vals, dateFormat);
    }

    /**
     * Returns the integer in the index-th dash-separated field, so ("X-03", 1) gives 3; a missing
     * field or non-numeric text throws.
     */
    private static int getDateByIndex(String value, int index){
        String[] split = value.split("-");
        return Integer.parseInt(split[index]);
    }

    // If the data is smaller than the required data, fill in the blank data and mark it as 0
    public static List<Kv> appendTotalOrYearData(List<String> keyList, List<Double> valList, boolean isMonth, String dateFormat) {
        // Same padding as appendTotalOrYearDataForFull, but month mode keeps six entries,
        // generated keys are bare numbers with no prefix or padding, and keys stay text because
        // formatChartListData gets null.
        if (keyList.size() <= 0) return new ArrayList<>();
        List<String> keys = new ArrayList<>();
        List<Double> vals = new ArrayList<>();
        List<Double> tempVals = new ArrayList<>();
        List<String> tempKeys = new ArrayList<>();
        try {
            if (keyList.size() >= (isMonth ? 6 : 12)) {
                keys.addAll(keyList);
                vals.addAll(valList);
            } else {
                String s = keyList.get(0);
                String datePrefix = s.substring(0, s.lastIndexOf("-") + 1);
                if (isMonth) {
                    int index = Integer.parseInt(keyList.get(0));
                    setDayData1(tempKeys, tempVals, index - 6, index, datePrefix);
                    tempKeys.addAll(tempKeys.size() - 1, keyList);
                    tempVals.addAll(tempVals.size() - 1, valList);
                    // The sublist keeps the six entries before the trailing generated one, so keys
                    // 7 and 8 give 3,4,5,6,7,8.
                    keys.addAll(tempKeys.subList(tempKeys.size() - 7, tempKeys.size() - 1));
                    vals.addAll(tempVals.subList(tempVals.size() - 7, tempVals.size() - 1));
                } else {
                    int position = getDateByIndex(s, 1);
                    if (keyList.size() == 1) {
                        // The single month is stored as its plain number, so X-03 becomes "3" and
                        // the result runs 1..12.
                        tempKeys.add(String.valueOf(position));
                        if (valList != null && valList.size() > 0) {
                            vals.add(valList.get(0));
                        } else {
                            vals.add(0D);
                        }
                        setDayData1(tempKeys, tempVals, position, 12, datePrefix);
                        keys.addAll(tempKeys);
                        vals.addAll(tempVals);
                        tempKeys.clear();
                        tempVals.clear();
                        for (int index = 1; index < position; index++) {
                            tempKeys.add(String.valueOf(index));
                            tempVals.add(0D);
                        }
                        keys.addAll(0, tempKeys);
                        vals.addAll(0, tempVals);
                    } else {
                        for (int index = 1; index < position; index++) {
                            tempKeys.add(String.valueOf(index));
                            tempVals.add(0D);
                        }
                        keys.addAll(tempKeys);
                        vals.addAll(tempVals);
                        for (int index = 0; index < keyList.size(); index++) {
                            // Keys from keyList keep their month text as written, so X-03 stays
                            // "03" while filled months read "1", "2" and so on.
                            keys.add(keyList.get(index).split("-")[1]);
                            vals.add(checkValue(valList, index));
                        }
                        int lastPosition = getDateByIndex(keyList.get(keyList.size() - 1), 1);
                        tempKeys.clear();
                        tempVals.clear();
                        setDayData1(tempKeys, tempVals, lastPosition, 12, datePrefix);
                        keys.addAll(tempKeys);
                        vals.addAll(tempVals);
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return formatChartListData(keys, vals, null);
    }

    // If the data is smaller than the required data, fill in the blank data and mark it as 0
    public static List<Kv> appendMonthDay(List<String> keyList, List<Double> valList, String dateFormat) {
        // Pads one month of daily data so the chart runs from day 1 to dayNums, with zeros for
        // days without data; keys are bare day numbers. Input keys carry the day in their third
        // dash-separated field.
        if (keyList.size() <= 0) return new ArrayList<>();
        List<String> keys = new ArrayList<>();
        List<Double> vals = new ArrayList<>();
        String date = keyList.get(0);
        int dday = getDateByIndex(date, 2);
        String[] d = date.split("-");
        // dayNums comes from DateUtils.getDaysOfMonth and is the last day filled in.
        int dayNums = DateUtils.getDaysOfMonth(date, "yyyy-MM-dd");
        if (keyList.size() == 1) {
           // A single key on day 1 needs no leading zeros; the zero tail after it is added once
           // the branch ends.
           if (dday == 1){
               keys.add("1");
               if (valList.size() <= 0){
                   vals.add(0D);
               }else {
                   vals.add(valList.get(0));
               }
           }else {
               if (dday != 1) {
                   //Process the days up to the first data day
                   for (int index = 1; index <= dday; index++) {
                       keys.add(String.valueOf(index));
                       if (index == dday) {
                           // Requires valList to hold at least one value in this branch.
                           vals.add(valList.get(0));
                       } else {
                           vals.add(0D);
                       }
                   }
               }
               // With one key lastDay equals dday, so the loop below adds nothing; a single key on
               // day 4 of a 30-day month gives 1..3 at zero, 4 with the value, then 5..30 at zero.
               int lastDay = getDateByIndex(keyList.get(keyList.size() - 1), 2);
               //Post-processing
               for (int index = dday + 1; index <= lastDay; index++) {
                   keys.add(String.valueOf(index));
                   vals.add(checkValue(valList, index));
               }
           }
            //Fill up to the last day of the month
            setDayData1(keys, vals,  dday, dayNums, null);
        } else {
            // Several keys: days 1..dday with the first value on dday, then each later key's day
            // field as written, then zeros after lastDay. Days missing between keys are not
            // inserted.
            int lastDay = getDateByIndex(keyList.get(keyList.size() - 1), 2);
            //Pre-processing
            for (int index = 1; index <= dday; index++) {
                keys.add(String.valueOf(index));
                if (index == dday) {
                    vals.add(valList.get(0));
                } else {
                    vals.add(0D);
                }
            }
            //Get the day for the chart
            for (int index = 1; index < keyList.size(); index++) {
                keys.add(keyList.get(index).split("-")[2]);
                // Values follow keyList by index; checkValue gives 0 past the end of valList.
                vals.add(checkValue(valList, index));
            }
            //Fill up to the last day of the month
            setDayData1(keys, vals, lastDay, dayNums, null);
        }




        return formatChartListData(keys, vals, null);
    }

    // If the data is smaller than the required data, fill in the blank data and mark it as 0
    public static List<Kv> appendMonthDataForFull(List<String> keyList, List<Double> valList, String dateFormat) {
        if (keyList.size() <= 0) return new ArrayList<>();
        List<String> keys = new ArrayList<>();
        List<Double> vals = new ArrayList<>();
        String date = keyList.get(0);
        int dday = getDateByIndex(date, 2);
        String[] d = date.split("-");
        int dayNums = DateUtils.getDaysOfMonth(date, "yyyy-MM-dd");
        // Prefix of year and two-digit month from the first key, so month 3 gives year-03-;
        // generated keys are full dates with two-digit days.
        String datePrefix = String.format("%s-%s-", d[0], d[1].length() == 1 ? "0" + d[1] : d[1]);
        if (keyList.size()  == 1){
            if (dday == 1){
                keys.add(datePrefix + "01");
                if (valList.size() <= 0){
                    vals.add(0D);
                }else {
                    vals.add(valList.get(0));
                }
            }else {
                if (dday != 1) {
                    //Process the days before the first data day
                    for (int index = 1; index < dday; index++) {
                        keys.add(datePrefix + (index < 10 ? "0" + index : index));
                        vals.add(0D);
                    }
                }

                int lastDay = getDateByIndex(keyList.get(keyList.size() - 1), 2);
                //Post-processing
                for (int index = dday; index <= lastDay; index++) {
                    keys.add(datePrefix + (index < 10 ? "0" + index : index));
                    // index - dday is 0 for the only key, so its value is valList[0], or 0 when
                    // valList is empty.
                    vals.add(checkValue(valList, index - dday));
                }
            }
            // Zeros from dday + 1 up to dayNums; for a single key lastDay equals dday.
            setDayData(keys, vals, dday, dayNums, datePrefix);
        }else {
            int lastDay = getDateByIndex(keyList.get(keyList.size() - 1), 2);
            //Pre-processing
            for (int index = 1; index <= dday; index++) {
                keys.add(datePrefix + (index < 10 ? "0" + index : index));
                // The first value is read through checkValue, so an empty valList gives 0.
                vals.add(index == dday ? checkValue(valList, 0) : 0D);
            }
            //Get the day for the chart
            for (int index = 1; index < keyList.size(); index++) {
                String[] s = keyList.get(index).split("-");
                String month = s[1].length() == 1 ? "0" + s[1] : s[1];
                String day = s[2].length() == 1 ? "0" + s[2] : s[2];
                // Later keys keep their own year but get a two-digit month and day, so they match
                // the generated keys for the dateFormat parse.
                keys.add(String.format("%s-%s-%s", s[0], month, day));
                vals.add(checkValue(valList, index));
            }
            //Fill up to the last day of the month
            setDayData(keys, vals, lastDay, dayNums, datePrefix);
        }



        // dateFormat must match the year-MM-dd keys built here for the millisecond conversion to
        // succeed.
        return formatChartListData(keys, vals, dateFormat);
    }

    /**
     * Pairs keys and vals by index into Kv objects; vals must be at least as long as keys. A null
     * dataFormat keeps keys as text, otherwise each key becomes epoch milliseconds.
     */
    private static List<Kv> formatChartListData(List<String> keys, List<Double> vals, String dataFormat){
        List<Kv> kvList = new ArrayList<>();
        int listSize = keys.size();
        for (int index = 0; index < listSize; index++){
            Kv kv = new Kv();
            if (dataFormat == null){
                kv.key = keys.get(index);
            }else {
                kv.key = formatDateToMillisecond(keys.get(index), dataFormat);
            }
            // Values become Double text, such as 0.0 or 12.5.
            kv.val = String.valueOf(vals.get(index));
            kvList.add(kv);
        }
        return kvList;
    }

    // Process the data for days
    private static void setDayData1(List<String> keys, List<Double> vals, int start, int dayNums, String format){
        // Pre-increment makes start exclusive: start 4 with dayNums 6 adds 5 and 6, and start >=
        // dayNums adds nothing.
        for (int i = ++start; i <= dayNums; i++){
            keys.add(String.valueOf(i));
            vals.add(0D);
        }
    }

    // Process the data for days
    private static void setDayData(List<String> keys, List<Double> vals, int start, int dayNums, String format){
        // Adds format plus a two-digit number for each i after start through dayNums, so format X-
        // with start 3 and dayNums 5 adds X-04 and X-05 with zero values.
        for (int i = ++start; i <= dayNums; i++){
            keys.add(format + (i < 10 ? "0" + i : i));
            vals.add(0D);
        }
    }

    /**
     * Returns 0 for any index past the end, which lets valList be shorter than keyList.
     */
    private static Double checkValue(List<Double> list, int index){
        return index < list.size() ? list.get(index) : 0D;
    }

    /**
     * Parses date with format and returns epoch milliseconds as text; null or unparseable input
     * gives "0.0", and a parse failure logs the bad value.
     */
    public static String formatDateToMillisecond(String date, String format){
        if (date == null) return "0.0";
        // Uses the default locale at call time rather than the cached _locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        Date d = null;
        try {
            d = dateFormat.parse(date);
        } catch (ParseException e) {
            Log.e("format", "formatDateToMillisecond: "+ date);
            e.printStackTrace();
        }
        return d != null ? String .valueOf(d.getTime()) : "0.0";
    }

    /**
     * Rewrites numeric text without exponent notation, so 1E+3 gives 1000; null or empty input
     * gives empty text, and non-numeric text throws NumberFormatException.
     */
    public static String formatNumberToString(String number){
        String result = "";
        if (number != null && number.length() > 0){
            BigDecimal decimal = new BigDecimal(number);
            result = decimal.toPlainString();
        }
        return result;
    }
}
