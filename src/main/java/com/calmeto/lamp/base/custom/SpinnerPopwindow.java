/*
 * A PopupWindow holding a ListView of Popbean items through PopListAdapter. Row clicks go to the
 * caller's listener, and setCurrentItem highlights a row and scrolls to it. The list's root view
 * covers the rest of the window and closes it on click.
 */
package com.calmeto.lamp.base.custom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calmeto.lamp.base.R;
import com.calmeto.lamp.base.bean.Popbean;

import java.util.List;

/**
 * 下拉选择弹窗：在筛选条下方显示选项列表，列表下方的遮罩区域点击即关闭。
 * 宽高由调用方设置（高度一般为 ScreenUtils.getPopHeight）。
 */
public class SpinnerPopwindow extends PopupWindow {
    private final PopListAdapter adapter;
    private final ListView listView;

    public SpinnerPopwindow(Context context, List<Popbean> list, AdapterView.OnItemClickListener itemClickListener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_list_layout, null);
        listView = view.findViewById(R.id.pop_list_lv);
        adapter = new PopListAdapter(list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        // The list consumes clicks on its rows, so only clicks on the root outside the list reach
        // this and close the popup.
        view.setOnClickListener(v -> dismiss());
        setContentView(view);
        // Focusable so the back key closes the popup and the list can take key focus.
        setFocusable(true);
        setOutsideTouchable(true);
        // A translucent black background shades whatever the content does not cover, and outside
        // touches close the popup.
        setBackgroundDrawable(new ColorDrawable(0x66000000));
    }

    /**
     * The same index drives both the highlight and the scroll position. It is not range-checked.
     */
    public void setCurrentItem(int position) {
        adapter.setSelectIndex(position);
        listView.setSelection(position);
    }
}
