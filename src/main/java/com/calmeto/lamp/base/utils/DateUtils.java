/*
 * Converts between date strings, Date and Calendar values and epoch-millisecond strings. It also
 * builds the value lists and the period bounds (day, month, year, Monday-based week) that pickers
 * and queries use. Every method that formats or parses builds its own SimpleDateFormat, so no
 * formatter is shared between calls. Only getFormatDate(Date, String) and the string-to-string
 * getFormatDate read the shared formatLocale directly; the rest use the device default locale. The
 * isToday overloads normalise their input through timeCompletion before comparing it with the
 * current period, and getDailySecondList gets its timestamps from getTimeForSecond.
 */
package com.calmeto.lamp.base.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 功能：日期工具类
 */
public class DateUtils {
    /**
     * 日期偏移类型（前一个/后一个）
     */
    public static final int DATE_TYPE_LAST = 0;
    /**
     * Callers test dateType only against 0, so this value and any other non-zero value both step
     * forward.
     */
    public static final int DATE_TYPE_NEXT = 1;

    /**
     * 各种日期格式
     */
    public static final String DATE_FORMAT_YEAR = "yyyy";
    public static final String DATE_FORMAT_YY = "yy";
    public static final String DATE_FORMAT_YEAR_MOUTH = "yyyy-MM";
    public static final String DATE_FORMAT_YEAR_MOUTH_DAY = "yyyy-MM-dd";
    public static final String DATE_FORMAT_MM = "MM";
    public static final String DATE_FORMAT_DD = "dd";
    public static final String DATE_FORMAT_FULL = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT_HH = "HH";
    public static final String DATE_FORMAT_HH_MM = "HH:mm";
    public static final String DATE_FORMAT_HH_MM_SS = "HH:mm:ss";
    /**
     * Begins with a space so that appending it to a yyyy-MM-dd string yields a DATE_FORMAT_FULL
     * string at the start of that day; TIME_END does the same for the day's last second.
     */
    public static final String TIME_START = " 00:00:00";
    public static final String TIME_END = " 23:59:59";

    /**
     * Public and mutable: reassigning it changes the locale for all later calls of
     * getFormatDate(Date, String) and of the parsing in getFormatDate(String, String, String), but
     * not for the other methods.
     */
    public static Locale formatLocale = Locale.getDefault();


    /**
     * @param formatStr 日期格式
     * @param date      Date对象
     * @return 日期字符串
     */
    public static String DateFormat(String formatStr, Date date) {
        // Uses the device default locale, not formatLocale.
        return new SimpleDateFormat(formatStr).format(date);
    }

    /**
     * Parses dateStr with inputFormat and re-renders it with outputFormat; a ParseException
     * propagates to the caller, exactly as in formatDate.
     */
    public static String DateFormat(String inputFormat, String outputFormat, String dateStr) throws ParseException {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat fmtInput = new SimpleDateFormat(inputFormat);
        SimpleDateFormat fmtOutput = new SimpleDateFormat(outputFormat);
        return fmtOutput.format(fmtInput.parse(dateStr));
    }

    /**
     * A ParseException is passed on to the caller rather than caught.
     */
    public static Date StringFormat(String formatStr, String dateStr) throws ParseException {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat(formatStr);
        return format.parse(dateStr);
    }

    /**
     * 按照指定格式对日期进行格式化
     *
     * @param date   Date对象
     * @param format 日期格式
     * @return 日期字符串
     */
    public static String getFormatDate(Date date, String format) {

        // A null date gives an empty string, not null.
        if (null == date) {
            return "";
        }

        String formatDate = null;
        try {
            // An invalid or null pattern makes the SimpleDateFormat constructor throw; the catch
            // then falls back to DATE_FORMAT_FULL, so the caller still gets a string.
            formatDate = (new SimpleDateFormat(format, formatLocale)).format(date);
        } catch (Exception e) {
            format = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat dateFormat = new SimpleDateFormat(format, formatLocale);
            try {
                formatDate = dateFormat.format(date);
            } catch (Exception ex) {
                ex.printStackTrace();
                // Reached only if formatting with the fallback pattern fails as well.
                return null;
            }
        }

        return formatDate;
    }

    /**
     * 指定日期格式转换
     *
     * @param inputFormat  输入日期格式
     * @param outputFormat 输出日期格式
     * @param dateStr
     * @return
     */
    public static String formatDate(String inputFormat, String outputFormat, String dateStr) throws ParseException {
        // Same steps as the three-argument DateFormat; a parse failure propagates as
        // ParseException.
        SimpleDateFormat fmtInput = new SimpleDateFormat(inputFormat);
        SimpleDateFormat fmtOutput = new SimpleDateFormat(outputFormat);

        return fmtOutput.format(fmtInput.parse(dateStr));
    }

    /**
     * 将指定日期字符串转为指定格式的日期字符串
     *
     * @param originalString  原始日期字符串
     * @param originalPattern 原始日期格式
     * @param targetPattern   目标日期格式
     * @return
     */
    public static String getFormatDate(String originalString, String originalPattern, String targetPattern) {

        // Null in, null out.
        if (null == originalString) {
            return null;
        }

        Date targetDate = null;
        String formatDate = null;
        try {
            // A parse failure lands in the catch and returns null. An unusable targetPattern does
            // not, because getFormatDate(Date, String) falls back to DATE_FORMAT_FULL. For
            // example, converting from "yyyy-M-d" to "yyyy-MM-dd" turns a month of 3 and a day of
            // 7 into 03 and 07.
            targetDate = (new SimpleDateFormat(originalPattern, formatLocale)).parse(originalString);
            formatDate = getFormatDate(targetDate, targetPattern);
        } catch (Exception e) {
            return null;
        }

        return formatDate;
    }

    /**
     * 获取日期(前一天/后一天)
     *
     * @param dateStr  日期字符串
     * @param dateType 日期类型
     * @return
     */
    public static String getFormatDate(String dateStr, int dateType) {
        Calendar c = Calendar.getInstance();
        String mDate = null;
        // Input and output share the yyyy-MM-dd pattern; the result stays null when dateStr
        // doesn't parse.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_YEAR_MOUTH_DAY);

        try {
            c.setTime(sdf.parse(dateStr));
            // Only 0 means the previous day; every other dateType moves one day forward.
            // Calendar.add carries across month and year ends, so the day after a month's last day
            // is the first of the next month.
            c.add(Calendar.DATE, dateType == 0 ? -1 : 1);
            mDate = sdf.format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return mDate;
    }

    /**
     * 获取日期
     *
     * @param dateStr  日期字符串
     * @param dateType 日期类型
     * @param type     时间粒度 0 天 1 月 2 年
     */
    public static String getFormatDate(String dateStr, int dateType, int type) {
        Calendar c = Calendar.getInstance();
        String mDate = null;
        // Type 1 steps by month with yyyy-MM, type 2 by year with yyyy, and any other value by day
        // with yyyy-MM-dd. dateStr must be written in the matching pattern, and the result comes
        // back in that pattern.
        int TimeType = Calendar.DATE;
        String TimePart = "yyyy-MM-dd";
        if (type == 1) {
            TimePart = "yyyy-MM";
            TimeType = Calendar.MONTH;
        } else if (type == 2) {
            TimePart = "yyyy";
            TimeType = Calendar.YEAR;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(TimePart);

        try {
            c.setTime(sdf.parse(dateStr));
            // Because Calendar.add carries into the year field, stepping back one month from
            // January gives December of the previous year.
            c.add(TimeType, dateType == 0 ? -1 : 1);
            mDate = sdf.format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return mDate;
    }

    /**
     * 判断时间是否是今天
     *
     * @param timeStr 时间
     * @return
     */
    public static boolean isToday(String timeStr) {
        try {
            if (TextUtils.isEmpty(timeStr)) {
                return false;
            }
            //处理后台返回文件夹名字时特殊情况
            if (timeStr.length() > 10) {
                // Only one leading character is dropped, so an 11-character value with a single
                // prefix before a yyyy-MM-dd date is reduced to that date.
                timeStr = timeStr.substring(1);
            }

            // The normalised input must equal today's yyyy-MM-dd string exactly.
            String currentT = DateUtils.DateFormat(DateUtils.DATE_FORMAT_YEAR_MOUTH_DAY, Calendar.getInstance().getTime());
            // A null format asks timeCompletion for the padded yyyy-MM-dd form, so input written
            // as yyyy/M/d still matches.
            String queryT = timeCompletion(timeStr, null);

            if (queryT == null) {
                return false;
            }
            if (queryT.equals(currentT)) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Compares at the granularity named by compileWay, case-insensitively: "year" against the
     * current yyyy, "month" against yyyy-MM, anything else against yyyy-MM-dd. A null compileWay
     * throws inside the try, and the method returns false.
     */
    public static boolean isToday(String timeStr, String compileWay) {

        try {
            if (TextUtils.isEmpty(timeStr)) {
                return false;
            }
            //处理后台返回文件夹名字时特殊情况
            if (timeStr.length() > 10) {
                timeStr = timeStr.substring(1);
            }

            Calendar c = Calendar.getInstance();
            String currentT = DateUtils.DateFormat(DateUtils.DATE_FORMAT_YEAR_MOUTH_DAY, c.getTime());
            if (!TextUtils.isEmpty(timeStr)) {
                if (compileWay.toLowerCase().equals("year")) {
                    currentT = DateUtils.DateFormat("yyyy", c.getTime());
                } else if (compileWay.toLowerCase().equals("month")) {
                    currentT = DateUtils.DateFormat("yyyy-MM", c.getTime());
                }
            }
            // For "year", timeCompletion hands back the string as given, with slashes turned into
            // hyphens, so only a string that is just the year can equal currentT.
            String queryT = timeCompletion(timeStr, compileWay);
            if (queryT == null) {
                return false;
            }


            if (queryT.equals(currentT)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 判断时间是今天/本月
     *
     * @param timeStr 时间
     * @param type    时间类型 0 天 1 月 2 年
     * @return boolean
     */
    public static boolean isToday(String timeStr, int type) {

        try {
            if (TextUtils.isEmpty(timeStr)) {
                return false;
            }
            //处理后台返回文件夹名字时特殊情况
            if (timeStr.length() > 10) {
                timeStr = timeStr.substring(1);
            }
            Calendar c = Calendar.getInstance();
            // Maps type onto the names the two-argument isToday uses (1 month, 2 year, anything
            // else day), with TimePart as the matching pattern for today's value.
            String format = "day";
            String TimePart = "yyyy-MM-dd";
            if (type == 1) {
                format = "month";
                TimePart = "yyyy-MM";
            } else if (type == 2) {
                format = "year";
                TimePart = "yyyy";
            }

            String queryT = timeCompletion(timeStr, format);
            if (queryT == null) {
                return false;
            }
            if (queryT.equals(DateUtils.DateFormat(TimePart, c.getTime()))) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 格式化时间
     *
     * @param dateStr "yyyy-M-d"或yyyy/M/d 格式
     * @return yyyy-MM-dd 格式
     */
    public static String timeCompletion(String dateStr, String format) {
        try {
            // Slashes are converted only when no hyphen is present. A string with neither
            // separator, such as a bare year, is returned untouched.
            if (dateStr.indexOf("-") == -1 && dateStr.indexOf("/") != -1) {
                dateStr = dateStr.replaceAll("/", "-");
            } else if (dateStr.indexOf("-") == -1) {
                return dateStr;
            }

            String[] result = dateStr.split("-");
            String[] strList = new String[result.length];

            for (int i = 0; i < result.length; i++) {
                strList[i] = result[i];
                // Every part after the first whose length is not 2 gets one leading zero, so "3"
                // becomes "03"; the year part is never padded.
                if (i > 0 && result[i].length() != 2) {
                    strList[i] = "0" + result[i];
                }
            }

            if (format != null) {
                if (format.toLowerCase().equals("year")) {
                    // "year" returns the whole string unpadded, after any slash replacement.
                    return dateStr;
                } else if (format.toLowerCase().equals("month")) {
                    return String.format("%s-%s", strList[0], strList[1]);
                }

            }
            // Month mode needs two parts and day mode three. A shorter string makes the index
            // throw, the catch logs it, and the method returns null; a null dateStr also ends in
            // null.
            return String.format("%s-%s-%s", strList[0], strList[1], strList[2]);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取当前时区
     *
     * @return
     */
    public static String getCurrentTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        // Takes the standard-time short name of the default zone and strips ":00". A name of the
        // form GMT+08:00 becomes GMT+08, while a zone with a non-zero minute offset keeps its
        // minutes.
        String localTimeZone = tz.getDisplayName(false, TimeZone.SHORT).replace(":00", "");
        return localTimeZone;
    }

    /**
     * 获取年份列表
     */
    public static List<String> getYearList() {
        List<String> monthlist = new ArrayList<>();

        try {
            // Gives six entries, from five years before the current year up to it, in ascending
            // order. The year comes through getFormatDate and so uses formatLocale; if it doesn't
            // parse, the list stays empty.
            int intYear = Integer.parseInt(getFormatDate(new Date(), "yyyy"));
            for (int i = intYear - 5; i <= intYear; i++) {
                monthlist.add(String.valueOf(i));
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return monthlist;
    }

    /**
     * 获取月份列表
     */
    public static List<String> getMonthList() {
        List<String> monthlist = new ArrayList<>();
        // Twelve unpadded month numbers, "1" to "12".
        for (int i = 1; i < 13; i++) {
            monthlist.add(String.valueOf(i));
        }
        return monthlist;
    }

    /**
     * 获取日期列表
     */
    public static List<String> getDayList() {
        List<String> dayList = new ArrayList<>();

        // One unpadded entry per day of the current month.
        int dayCount = getCurrentMonthLastDay();
        for (int i = 1; i <= dayCount; i++) {
            dayList.add(String.valueOf(i));
        }

        return dayList;
    }

    /**
     * 获取当前月的天数，日期
     *
     * @return
     */
    public static int getCurrentMonthLastDay() {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.DATE, 1);// 把日期设置为当月第一天
        // roll changes only the day field without carrying into the month. Stepping back from day
        // 1 therefore wraps to the last day of the same month, e.g. 28 for a February outside a
        // leap year.
        a.roll(Calendar.DATE, -1);// 日期回滚一天，也就是最后一天
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * Parses time with format and returns the length of its month; a string that doesn't parse is
     * rethrown as IllegalArgumentException.
     */
    public static int getDaysOfMonth(String time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(time));
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取某天的小时
     */
    public static List<String> getDailyHours() {
        List<String> hoursList = new ArrayList<String>();
        hoursList.add("00:00");
        // Builds 25 labels from "00:00" to "24:00". Each multiple of 100 is padded to four digits
        // and split after two, so 100 gives "0100" and then "01:00"; values from 1000 up need no
        // padding.
        for (int i = 100; i <= 2400; i += 100) {
            String timeStr = "0" + i;
            if (i >= 1000) {
                timeStr = "" + i;
            }

            hoursList.add(new StringBuilder(timeStr).insert(2, ":").toString());
        }

        return hoursList;
    }

    /**
     * 获取某天小时
     */
    public static List<String> getDailyHour() {
        List<String> hoursList = new ArrayList<String>();
        // 25 unpadded values, "0" through "24".
        for (int i = 0; i <= 24; i++) {
            hoursList.add(String.valueOf(i));
        }

        return hoursList;
    }

    /**
     * 获取某天各小时的毫秒时间戳
     */
    public static List<String> getDailySecondList() {
        List<String> secondList = new ArrayList<>();
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_YEAR_MOUTH_DAY);
        // Produces 24 epoch-millisecond strings for today's hours 0 to 23 in the default time
        // zone, with the last at 23:59:59 so the list ends at the close of the day. Hours are not
        // zero-padded, which still parses because HH is followed by a colon, letting
        // SimpleDateFormat read a variable number of digits.
        for (int i = 0; i <= 23; i++) {
            String dateString = format.format(date);
            if (i == 23) {
                dateString += String.format(" %s:59:59", i);
            } else {
                dateString += String.format(" %s:00:00", i);
            }
            secondList.add(getTimeForSecond(dateString, DATE_FORMAT_FULL));
        }

        return secondList;
    }

    /**
     * 日期大小比较
     *
     * @param dateStr 2017-12-12,2017-12,2017
     * @param type    日期类型  0 天 1月 2年
     * @return 当前日期与所选日期的相关比较
     */
    public static int compileDate(String dateStr, int type) {
        // Type 1 compares by month, 2 by year, and any other value by day.
        String FireFormat = "yyyy-MM-dd";
        if (type == 1) {
            FireFormat = "yyyy-MM";
        } else if (type == 2) {
            FireFormat = "yyyy";
        }
        SimpleDateFormat compileFmt = new SimpleDateFormat(FireFormat);
        Date currentDate = null;
        Date selectDate = null;

        try {
            // Formatting now and parsing it back truncates the current time to the start of the
            // chosen period, so a dateStr in the same period compares equal. The result is
            // negative when dateStr is earlier and positive when it is later.
            currentDate = compileFmt.parse(compileFmt.format(new Date()));
            selectDate = compileFmt.parse(dateStr);
        } catch (ParseException e) {
            // A dateStr that doesn't match the pattern surfaces as IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
        if (currentDate != null && selectDate != null) {
            return selectDate.compareTo(currentDate);
        }
        return 0;
    }

    /**
     * 获取指定月的第一天
     *
     * @param c
     * @return
     */
    public static String firstDayOfMonth(Calendar c) {
        Date lastDate = c.getTime();
        // Digits in a SimpleDateFormat pattern are copied literally, so "-01" is fixed text after
        // c's year and month; c itself is not modified.
        String firstday = DateUtils.DateFormat("yyyy-MM-01", lastDate);

        return firstday;
    }

    /**
     * 获取指定月的第一天
     *
     * @param c
     * @param timepattern
     * @return
     */
    public static String firstDayOfMonth(Calendar c, int timepattern) {
        Date lastDate = c.getTime();
        String start = DateUtils.DateFormat("yyyy-MM-01 00:00:00", lastDate);
        // Only 0 gives the date alone; any other value appends midnight.
        if (timepattern == 0) {
            start = DateUtils.DateFormat("yyyy-MM-01", lastDate);
        }
        return start;
    }

    /**
     * 获取指定月的最后一天
     *
     * @param c
     * @return
     */
    public static String lastDayOfMonth(Calendar c) {
        Calendar c1 = Calendar.getInstance();
        // A separate Calendar is set to c's year, month and that month's actual last day, leaving
        // c unchanged; for a leap-year February getActualMaximum gives 29.
        c1.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59);

        Date lastDate = c1.getTime();
        String endDay = DateUtils.DateFormat("yyyy-MM-dd", lastDate);

        return endDay;
    }

    /**
     * 获取指定月的最后一天
     *
     * @param c
     * @param timepattern
     * @return
     */
    public static String lastDayOfMonth(Calendar c, int timepattern) {
        Calendar c1 = Calendar.getInstance();
        c1.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59);

        Date lastDate = c1.getTime();
        String endDay = DateUtils.DateFormat("yyyy-MM-dd HH:mm:ss", lastDate);
        // Only 0 drops the 23:59:59 time part.
        if (timepattern == 0) {
            endDay = DateUtils.DateFormat("yyyy-MM-dd", lastDate);
        }
        return endDay;
    }

    /**
     * 获取当年的第一天
     *
     * @param c
     * @return
     */
    public static String firstDayOfYear(Calendar c) {
        Date lastDate = c.getTime();
        // Month and day are literal text; only the year comes from c, and the same holds in
        // lastDayOfYear.
        String firstday = DateUtils.DateFormat("yyyy-01-01", lastDate);
        return firstday;
    }

    /**
     * 获取当年的最后一天
     *
     * @param c
     * @return
     */
    public static String lastDayOfYear(Calendar c) {
        Date lastDate = c.getTime();
        String firstday = DateUtils.DateFormat("yyyy-12-31", lastDate);
        return firstday;
    }

    /**
     * 获取指定时间的第一天
     */
    public static String firstDayOfWeek(Calendar c) {
        //获取周一
        c.add(Calendar.DAY_OF_WEEK, c.get(Calendar.DAY_OF_WEEK) == 1 ? -6 : 2 - c.get(Calendar.DAY_OF_WEEK));
        // c is moved in place to the Monday of its week, with Sunday counted as the week's end.
        // DAY_OF_WEEK is 1 for Sunday, which steps back 6 days; otherwise it adds 2 minus the
        // weekday, so a Wednesday (4) moves back 2. The caller's Calendar keeps this new date.
        Date mondayDate = c.getTime();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String monday = sdf1.format(mondayDate);
        return monday;
    }

    /**
     * 获取指定时间的最后一天
     */
    public static String lastDayOfWeek(Calendar c) {
        //获取周日
        c.add(Calendar.DAY_OF_WEEK, c.get(Calendar.DAY_OF_WEEK) == 1 ? -6 : 2 - c.get(Calendar.DAY_OF_WEEK));
        // After reaching Monday as firstDayOfWeek does, adding 6 lands on the Sunday that ends the
        // week. The passed Calendar is left on that Sunday, and mondayDate holds it.
        c.add(Calendar.DAY_OF_WEEK, 6);
        Date mondayDate = c.getTime();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String sunday = sdf1.format(mondayDate);

        return sunday;
    }

    /**
     * 将毫秒时间戳格式化为日期
     */
    public static String getDate(String cacheT) {
        // Null or empty gives "". A non-numeric string makes Long.parseLong throw
        // NumberFormatException to the caller.
        if (cacheT == null || cacheT.length() <= 0) {
            return "";
        }
        final java.util.Date dateTime = new java.util.Date();
        dateTime.setTime(Long.parseLong(cacheT));
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(dateTime);
    }

    /**
     * 将毫秒转日期格式
     *
     * @param second 毫秒
     * @param format 日期格式
     * @return
     */
    public static String secondToDate(long second, String format) {
        // The value is taken as epoch milliseconds; exactly 0 yields an empty string.
        if (second == 0) {
            return "";
        }

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(second);
        Date d = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(format);

        return sdf.format(d);
    }


    /**
     * 获取当前年
     *
     * @return
     */
    public static String getCurrentYear() {
        String yearTimeString = "";
        Date date = new java.util.Date();
        final SimpleDateFormat format = new SimpleDateFormat("yyyy");
        yearTimeString = format.format(date);
        return yearTimeString;
    }

    /**
     * 获取当前月
     *
     * @return
     */
    public static String getCurrentMonth() {
        String monthTimeString = "";
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1; the result runs from "1" to "12", unpadded.
        monthTimeString = String.valueOf(calendar.get(Calendar.MONTH) + 1);

        return monthTimeString;
    }

    /**
     * 将日期格式转为毫秒
     *
     * @param time       日期
     * @param timeFormat 格式
     * @return
     */
    public static String getTimeForSecond(String time, String timeFormat) {
        if (time == null || time.length() <= 0) {
            return "";
        }

        if (timeFormat == null || timeFormat.length() <= 0) {
            return "";
        }

        // The string is read in the default time zone, so the same text gives different
        // millisecond values in different zones. Empty inputs and parse failures all give "".
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        }

        return String.valueOf(date.getTime());
    }

    /**
     * 将毫秒转日期格式
     *
     * @param t            毫秒
     * @param timeformater 日期格式
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String getTimeBySecond(String t, String timeformater) {
        if (t == null || t.length() <= 0) {
            return "";
        }
        if (timeformater == null || timeformater.length() <= 0) {
            return "";
        }
        final Date dateTime = new Date();
        try {
            // A non-numeric value is logged and gives "" instead of throwing, unlike getDate.
            dateTime.setTime(Long.parseLong(t));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }

        final SimpleDateFormat format = new SimpleDateFormat(timeformater);
        return format.format(dateTime);
    }
}
