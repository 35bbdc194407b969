// Stand-in for codbking DatePickDialog (com.codbking.widget.OnSureLisener): called with the picked date
// when the user confirms.
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
