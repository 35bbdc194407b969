/*
 * Static helpers shared across the app: sizing list views and plain views, showing and dismissing
 * dialogs without letting exceptions escape, checking and formatting numbers, Gson parsing,
 * reading bean properties through their getters, choosing a localized title and rescaling watt
 * readings for charts. No fields are kept, so each method works only on its arguments. Several
 * helpers build on each other: decimalDeal calls isNumeric before parsing, unitConversionFromList
 * calls isStrNotEmptyWithNumber on each value, and the reflection helpers all read values through
 * getFieldValueByName. Number formatting here passes Locale.US so the decimal separator is a dot
 * and the text can be parsed back with Float.parseFloat.
 */
package com.calmeto.lamp.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.utils.LanguageUtils;
import com.calmeto.lamp.bean.ChartValueBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.advancesetting.bean.TitleBean;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    /**
     * 根据ListView的所有子项的高度设置ListView的总高度
     **/
    public static void setListViewHeightBasedOnChildren(ListView listView, int maxHeight) {
        // A null list or a list without an adapter is left unchanged.
        if (listView == null) return;
        ListAdapter listAdapter = listView.getAdapter();
        // 如果没有设置数据适配器，则ListView没有子项，返回。
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing null as the convert view makes the adapter inflate a fresh view for each
            // item; measure(0, 0) is an UNSPECIFIED spec, so each item reports its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between items, hence count - 1, and Math.max keeps an empty list at 0;
        // e.g. three 100px rows with a 2px divider give 304, and a maxHeight of 250 caps it at
        // 250.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
        if (params.height >= maxHeight) {
            params.height = maxHeight;
            /**listView.getDividerHeight()获取子项间分隔符占用的高度
             * params.height最后得到整个ListView完整显示需要的高度
             */
        }
        listView.setLayoutParams(params);
    }

    /**
     * Scales by the screen density and truncates: 10dp at density 2.5 gives 25px, 3dp at density
     * 1.5 gives 4.5 and returns 4.
     */
    public static int dp2px(int dpVal, Context context) {
        //dpVal参数为 自定义的 dp 值
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
        return px;
    }

    public static void dismissDialog(Dialog dialog) {
        // Null dialogs are ignored, and any exception from dismiss is printed and swallowed so
        // callers need no guard.
        if (dialog == null) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showDialog(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        try {
            // Only calls show when the dialog is not already visible, so repeated calls don't show
            // it twice.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts anything Double.parseDouble accepts, so "1e3", "-2.5" and " 7 " pass here while
     * isNumeric1 and isStrNotEmptyWithNumber reject them.
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            Double.valueOf(Double.parseDouble(str));
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static <T> T formatToObject(String json, Class<T> clazz) {
        // A new Gson is built on each call; malformed JSON throws from fromJson rather than
        // returning null.
        Gson gson = new Gson();
        return gson.fromJson(json, clazz);
    }

    /**
     * Turns a field name into a getter name by upper-casing its first letter ("speed" becomes
     * "getSpeed") and calls that public no-argument method; a missing getter, a getter named with
     * "is", an empty name or a failing call all give null.
     */
    private static Object getFieldValueByName(String fieldName, Object o) {
        try {
            String firstLetter = fieldName.substring(0, 1).toUpperCase();
            String getter = "get" + firstLetter + fieldName.substring(1);
            Method method = o.getClass().getMethod(getter);
            Object value = method.invoke(o);
            return value;
        } catch (Exception e) {
            return null;
        }
    }

    private static String[] getFiledName(Object object) {
        Class c = object.getClass();
        // getDeclaredFields lists only this class's own fields, private and static ones included,
        // not those of superclasses.
        Field[] fields = c.getDeclaredFields();
        String[] fieldNames = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            fieldNames[i] = fields[i].getName();
        }
        return fieldNames;
    }

    /**
     * Maps each declared field name to its getter's value, or to null when no getter can be
     * called; a null object gives an empty map.
     */
    public static Map<String, Object> getFiledsInfo(Object o) {
        Map<String, Object> map = new HashMap<>();
        if (o == null) {
            return map;
        }
        Field[] fields = o.getClass().getDeclaredFields();
        String[] fieldNames = new String[fields.length];
        for (Field field : fields) {
            String name = field.getName();

            Object value = getFieldValueByName(name, o);
            map.put(name, value);
        }
        return map;
    }

    /**
     * 获取属性值
     */
    public Object[] getFiledValues(Object o) {
        // Unlike getFiledsInfo, a null object returns null; values come back in getDeclaredFields
        // order, each read through getFieldValueByName.
        if (o == null) {
            return null;
        }
        String[] fieldNames = getFiledName(o);
        Object[] value = new Object[fieldNames.length];
        for (int i = 0; i < fieldNames.length; i++) {
            value[i] = getFieldValueByName(fieldNames[i], o);
        }
        return value;
    }

    public static String getParamTitle(Context context, TitleBean bean) {
        // Missing context or bean yields an empty string.
        if (context == null || bean == null) {
            return "";
        }
        String lang = LanguageUtils.getLanguage(context);
        if(lang==null){
            return  lang;
        }
        // Chinese, Spanish and French pick their own field; every other language code falls back
        // to the English title.
        if (lang.equals(LanguageUtils.LANGUAGE_ZH)) {
            return bean.zh;
        } else if (lang.equals(LanguageUtils.LANGUAGE_ES)) {
            return bean.es;
        } else if (lang.equals(LanguageUtils.LANGUAGE_FR)) {
            return bean.fr;
        } else {
            return bean.en;
        }
    }

    /**
     * Seconds are dropped and hours are not wrapped at 24: 90061 seconds is 25 h 1 min and gives
     * "25:01", while 125 gives "00:02".
     */
    public static String formatHHmm(int second) {
        int hh = second / 3600;
        int mm = (second % 3600) / 60;
        return (hh < 10 ? "0" + hh : hh) + ":" + (mm < 10 ? "0" + mm : mm);
    }


    public static String formatHHmm(double second) {
        // The cast truncates the fraction, so 3599.9 becomes 3599 and formats as "00:59".
        int intTime = (int) second;
        int hh = intTime / 3600;
        int mm = (intTime % 3600) / 60;
        return (hh < 10 ? "0" + hh : hh) + ":" + (mm < 10 ? "0" + mm : mm);
    }

    /**
     * Builds text from the localized hour and minute strings: 5400 seconds is 1 h 30 min and
     * prints hours then minutes, 1800 prints only minutes, 7200 prints only hours, and anything
     * under 60 seconds prints 0 minutes.
     */
    public static String formatHHmm(Context context, double second) {
        int intTime = (int) second;
        int hh = intTime / 3600;
        int mm = (intTime % 3600) / 60;
        String minute = context.getResources().getString(R.string.minute1);
        if (hh == 0) {
            return String.format("%s%s", mm, minute);
        } else if (mm == 0) {
            return String.format("%s%s", hh, context.getResources().getString(R.string.hour));
        }
        return String.format("%s%s%s%s", hh, context.getResources().getString(R.string.hour), mm, minute);
    }

    /**
     * Empty, blank or non-numeric input returns "0.0"; otherwise the value is rounded to one
     * decimal, e.g. "12.36" gives "12.4" and "5" gives "5.0".
     */
    public static String decimalDeal(String str) {
        if (str == null || "".equals(str.trim()))
            return "0.0";
        if (!isNumeric(str)) {
            return "0.0";
        }
        String value = "0.0"; // 保留一位

        try {
            // Parsing to float keeps about seven significant digits, so long inputs lose precision
            // before formatting.
            float temp = Float.parseFloat(str);
            value = String.format(Locale.US, "%.1f", temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Same as the one-decimal version but with num decimals; the fallback text is "0.00" whatever
     * num is, and a negative num makes the format string invalid, so the caught exception leaves
     * "0.00".
     */
    public static String decimalDeal(String str, int num) {
        if (str == null || "".equals(str.trim()))
            return "0.00";
        if (!isNumeric(str)) {
            return "0.00";
        }
        String value = "0.00"; // 保留num位小数

        try {
            float temp = Float.parseFloat(str);
            value = String.format(Locale.US, "%." + num + "f", temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


    /**
     * Measures with UNSPECIFIED specs so the view reports its natural width even before it has
     * been laid out.
     */
    public static int getViewWidth(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    /**
     * 计算百分比
     */
    public static String getPercentage(int dividedNumber, int divisoNumber) {
        // 使用固定格式，保证结果可以被 Float.parseFloat 解析
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
        // NumberFormat first rounds to one fraction digit and grouping is off, so 1234.5 stays
        // "1234.5" rather than "1,234.5" and parses below.
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setGroupingUsed(false);
        // A zero numerator returns "0.0%" at once.
        if (dividedNumber == 0) {
            return "0.0" + "%";
        } else {
            try {
                String result = "0.0";
                // A zero divisor keeps the result at "0.0", so 5 / 0 gives "0.0%" instead of an
                // infinite value.
                if (divisoNumber != 0) {
                    result = numberFormat.format((float) dividedNumber / (float) divisoNumber * 100);
                }
                float tempFloat = Float.parseFloat(result);
                // Re-formatting forces exactly one decimal: 1 / 3 gives "33.3" then "33.3%", and 2
                // / 1 gives "200" then "200.0%".
                result = String.format(Locale.US, "%.1f", tempFloat);
                return result + "%";
            } catch (Exception e) {
                e.printStackTrace();
                return "0.0" + "%";
            }
        }
    }

    /**
     * 判断是否是数字
     *
     * @param str 原始字符串
     * @return true为数字
     */
    public static boolean isNumeric1(String str) {
        // Only a run of ASCII digits matches: "123" passes, while "", "-1" and "1.5" fail.
        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * 集合中W单位转化为合适的单位
     */
    public static ChartValueBean unitConversionFromList(List<Float> sourceValueList) {
        // 1kW = 1000W
        // 1MW = 1000kW
        // 1GW = 1000MW

        String DEFAULT_UNIT = "W";
        String resultUnit = DEFAULT_UNIT;

        List<Float> resultValueList = new ArrayList<>();
        ChartValueBean chartValueBean = new ChartValueBean();
        // Null or empty input gives a bean with unit "W" and no value list set.
        if (sourceValueList == null || sourceValueList.isEmpty()) {
            chartValueBean.setUnit(resultUnit);
            return chartValueBean;
        }
        // The unit is chosen from the largest value so every point shares one unit; e.g. [500,
        // 2500] has maximum 2500, picks kW and becomes [0.5, 2.5].
        float maxValue = Collections.max(sourceValueList);
        int calculatedNumber = 1;
        if (maxValue >= 1000 && maxValue < 1000 * 1000) {
            calculatedNumber = 1000;
            resultUnit = "kW";
        } else if (maxValue >= 1000 * 1000 && maxValue < 1000 * 1000 * 1000) {
            calculatedNumber = 1000 * 1000;
            resultUnit = "MW";
        } else if (maxValue >= 1000 * 1000 * 1000) {
            calculatedNumber = 1000 * 1000 * 1000;
            resultUnit = "GW";
        }
        try {
            for (int i = 0; i < sourceValueList.size(); i++) {
                // "%f" writes six decimals without an exponent, e.g. 2500.0 becomes "2500.000000",
                // so the digit-only check below can match.
                String strValue = String.format(Locale.US, "%f", sourceValueList.get(i));
                float floatValue = 0;
                // Negative or NaN values fail that check and are charted as 0.
                if (isStrNotEmptyWithNumber(strValue)) {
                    floatValue = Float.parseFloat(strValue);
                }
                floatValue = floatValue / calculatedNumber;
                // Rounds through text to two decimals: 1234 W in kW is 1.234 and is stored as
                // 1.23.
                resultValueList.add(Float.parseFloat(String.format(Locale.US, "%.2f", floatValue)));
            }
        } catch (Exception e) {
            // An exception stops the loop, and the values converted so far are still returned.
            e.printStackTrace();
        }
        chartValueBean.setValueList(resultValueList);
        chartValueBean.setUnit(resultUnit);
        return chartValueBean;
    }

    /**
     * 判断字符串是否为非空的数字
     *
     * @param str 字符串的内容
     * @return 非空数字-true 否则-false
     */
    public static boolean isStrNotEmptyWithNumber(String str) {
        // Accepts digits with an optional fractional part: "12" and "3.50" pass, while ".5", "5.",
        // "-1", "1e3" and null fail.
        if (str != null && str.length() > 0) {
            // 判断是否为数字的正则表达式
            String reg = "^[0-9]+(\\.[0-9]+)?$";
            Pattern p = Pattern.compile(reg);
            if (p.matcher(str).matches()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

}
