// Stand-in for codbking DatePickDialog (com.codbking.widget.OnChangeLisener): called with the new date
// whenever the user turns a wheel.
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
