/*
 * Lets the user pick a time zone from a searchable list and returns the chosen TimezoneBean as the
 * "timezone" result extra. initTimeZoneData pairs two string arrays into timeZoneList and fills
 * tempList, which backs the list adapter, with their titles. Typing refills tempList with the
 * matching titles and resets the selection. The confirm button maps the selected title back to its
 * bean.
 */
package com.calmeto.lamp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.utils.DateUtils;
import com.calmeto.lamp.owner.project.TimezoneBean;

import java.util.ArrayList;
import java.util.List;

public class TimezoneActivity extends BaseActivity {

    @BindView(R.id.timezone_search_et)
    EditText searchEt;
    @BindView(R.id.timezone_list_view)
    ListView timeZoneListView;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.title_right_tv)
    TextView saveTv;
    ArrayAdapter<String> timeZoneAdapter;
    
    /**
     * Position within tempList, the shown and possibly filtered titles, not within timeZoneList.
     */
    private int selectIndex = 0;
    private List<TimezoneBean> timeZoneList = new ArrayList<>();
    /**
     * Backing list for timeZoneAdapter; it is cleared and refilled in place, and the adapter is
     * then notified so it shows the new contents.
     */
    List<String> tempList = new ArrayList<>();


    @Override
    protected void initData(Bundle savedInstanceState) {
        saveTv.setVisibility(View.VISIBLE);
        saveTv.setText(R.string.sure);
        titleTv.setText(R.string.select_timezone_title);
        initTimeZoneData();
    }

    private void initTimeZoneData () {
        String[] timezoneRes = mContext.getResources().getStringArray(R.array.timezone_res);
        String[] timezoneIdRes = mContext.getResources().getStringArray(R.array.timezone_id_res);
        // The two arrays are paired by index, so timezone_id_res needs at least as many items as
        // timezone_res.
        for (int i = 0; i < timezoneRes.length; i++) {
            timeZoneList.add (new TimezoneBean (timezoneRes[i], timezoneIdRes[i]));
        }

        for (TimezoneBean item : timeZoneList) {
            tempList.add(item.title);
        }

        timeZoneAdapter = new ArrayAdapter<String>(this, R.layout.single_select_item_layout, tempList);
        timeZoneListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        timeZoneListView.setOnItemClickListener((parent, view, position, id) -> {
            selectIndex = position;
        });
        timeZoneListView.setAdapter(timeZoneAdapter);
        // The first row starts checked, so confirming without a tap returns the first zone.
        timeZoneListView.setItemChecked(selectIndex, true);
        DateUtils.getCurrentTimeZone();
        timeZoneAdapter.notifyDataSetChanged();
    }

    @OnTextChanged(value = R.id.timezone_search_et, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void searchClickListener(Editable editable) {
        String content = editable.toString();
        tempList.clear();
        if (TextUtils.isEmpty(content)) {
            for (TimezoneBean item : timeZoneList) {
                tempList.add(item.title);
            }
        }else {
            List<TimezoneBean> filterTimeZoneList = new ArrayList<>();
            for (TimezoneBean item : timeZoneList) {
                // Matching is a case-sensitive substring test on the title; empty text restores
                // every title.
                if (item.title.contains(content)) {
                    filterTimeZoneList.add (item);
                }
            }

            for (TimezoneBean item : filterTimeZoneList) {
                tempList.add(item.title);
            }
        }
        timeZoneAdapter.notifyDataSetChanged();
        // The shown list changed, so the selection goes back to its first row.
        selectIndex = 0;
        timeZoneListView.setItemChecked(selectIndex, true);
    }

    @OnClick({R.id.title_left_iv, R.id.title_right_tv})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.title_right_tv:
                Intent intent = new Intent();
                // With no rows shown, cStr is null, no title equals it, and the result carries a
                // null timezone.
                String cStr = tempList.isEmpty() ? null : tempList.get(selectIndex);
                TimezoneBean timezoneBean = null;
                // The lookup stops at the first bean with the title, so duplicate titles resolve
                // to the earliest entry.
                for (TimezoneBean item : timeZoneList) {
                    if (item.title.equals(cStr)) {
                        timezoneBean = item;
                        break;
                    }
                }
                intent.putExtra("timezone", timezoneBean);
                // The result is RESULT_OK even when the extra is null.
                setResult(RESULT_OK , intent);
                finish();
                break;
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_timezone_select_layout;
    }

}
