/*
 * Builds a full-width PopupWindow around a ListView of Popbean items served by a PopListAdapter,
 * with clicks forwarded to the caller's listener. The height is chosen from the item count once,
 * at construction. Showing it through showAtLocation dims the activity window when requested, and
 * setSelect marks and scrolls to an item. Undoing the dimming is up to the caller.
 */
package com.calmeto.lamp.constant;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calmeto.lamp.base.R;
import com.calmeto.lamp.base.bean.Popbean;
import com.calmeto.lamp.base.custom.PopListAdapter;
import com.calmeto.lamp.base.utils.AppUtils;
import com.calmeto.lamp.base.utils.ScreenUtils;

import java.util.List;

/**
 * 底部弹出的选择列表。显示时可把界面变暗，关闭时由调用方在 OnDismissListener 里恢复
 * （AppUtils.backgroundAlpha(activity, 1f)）。选项多时高度为半屏，可滚动。
 */
public class BottomPopWindow<T extends Popbean> extends PopupWindow {
    /**
     * Lists longer than this get a fixed height instead of wrap content.
     */
    private static final int MAX_WRAP_ITEMS = 6;
    /**
     * Window alpha applied while the popup is shown when backgroundDark is true.
     */
    private static final float DARK_ALPHA = 0.7f;

    private final Activity activity;
    private final boolean backgroundDark;
    private final PopListAdapter adapter;
    private final ListView listView;

    /**
     * @param backgroundDark 显示时是否把界面变暗
     */
    public BottomPopWindow(Activity activity, List<T> list, AdapterView.OnItemClickListener itemClickListener, boolean backgroundDark) {
        super(activity);
        this.activity = activity;
        this.backgroundDark = backgroundDark;
        // Inflated with a null parent because the PopupWindow, not a view tree, hosts the content.
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_list_layout, null);
        listView = view.findViewById(R.id.pop_list_lv);
        adapter = new PopListAdapter(list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // With more than six items, the height is half the screen, such as 1000 px on a 2000 px
        // screen, and the list scrolls inside it. Six or fewer items, or a null list, get
        // WRAP_CONTENT.
        setHeight(list != null && list.size() > MAX_WRAP_ITEMS
                ? ScreenUtils.getScreenHeight(activity) / 2 : ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable let a tap outside or the back key dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Only this show method dims. Showing through another PopupWindow show method leaves the
        // window alpha unchanged.
        if (backgroundDark) {
            AppUtils.backgroundAlpha(activity, DARK_ALPHA);
        }
    }

    /**
     * 标出当前选中项并滚动到它，-1 为不选
     */
    public void setSelect(int position) {
        adapter.setSelectIndex(position);
        // A negative position only updates the adapter and leaves the scroll position alone.
        if (position >= 0) {
            listView.setSelection(position);
        }
    }
}
