/*
 * Click callback that reports the clicked view, which kind of view it was, and its position.
 */
package com.calmeto.lamp.projectdetail.home.common;

import android.view.View;

public interface OnItemClickListener {

    void onClick(View v, ViewName viewName, int position);
}
