/*
 * Callbacks for a swipe-list row's click, edit and delete actions, each reported by position.
 */
package com.calmeto.lamp.base.custom.swipelayout;

import android.view.View;

public interface SwitchItemListener {
    void onItemClickListener(View view, int position);

    void onEditClickListener(int postion);

    void onDeleteClickListener(int postion);
}
