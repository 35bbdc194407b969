// Stand-in for codbking DatePickDialog (com.codbking.widget.bean.DateType): which fields the dialog lets
// the user pick.
package com.codbking.widget.bean;

public enum DateType {
    /** year */
    TYPE_Y,
    /** year, month */
    TYPE_YM,
    /** year, month, day */
    TYPE_YMD,
    /** hour, minute */
    TYPE_HM
}
