package com.calmeto.lamp.projectdetail.home.lightmonitor;

import android.app.Activity;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.bean.Popbean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.paramsetting.TemplateBean;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and works the parameter forms (load, battery) as a user would: the rows as
 * "title=value" (a period title as "[title]", the add/remove row as "+"), a tap on a row's value,
 * a choice in the bottom list it opens.
 */
public final class ParamForm {

    private ParamForm() {
    }

    private static RecyclerView list(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.param_setting_recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 100_000);
        return list;
    }

    public static List<String> rows(Activity screen) {
        RecyclerView list = list(screen);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView title = row.findViewById(R.id.item_edit_title_tv);
            if (title != null) {
                rows.add(title.getText() + "=" + ((TextView) row.findViewById(R.id.item_edit_value_et)).getText());
            } else if (row.findViewById(R.id.item_title_tv) != null) {
                rows.add("[" + ((TextView) row.findViewById(R.id.item_title_tv)).getText() + "]");
            } else {
                rows.add("+");
            }
        }
        return rows;
    }

    /** The row view at the first row whose text starts with prefix (after skip such rows). */
    public static View row(Activity screen, String prefix, int skip) {
        List<String> rows = rows(screen);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).startsWith(prefix) && skip-- == 0) {
                return list(screen).findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row " + prefix + " in " + rows);
    }

    /** Taps the value of the row whose text starts with prefix. */
    public static void tap(Activity screen, String prefix) {
        row(screen, prefix, 0).findViewById(R.id.item_edit_value_et).performClick();
    }

    /** The names in the bottom list shown last. */
    public static List<String> choices() {
        ListView lv = popup().getContentView().findViewById(R.id.pop_list_lv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            names.add(((Popbean) lv.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    /** Picks the entry named name in the bottom list shown last. */
    public static void choose(String name) {
        int position = choices().indexOf(name);
        if (position < 0) {
            throw new AssertionError(name + " not in " + choices());
        }
        ((ListView) popup().getContentView().findViewById(R.id.pop_list_lv)).performItemClick(null, position, position);
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The TemplateBean the template list puts in its extra (built the way it travels: parcelled). */
    public static TemplateBean template(int id, String name) {
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(id);
        parcel.writeInt(1);
        parcel.writeString(name);
        parcel.setDataPosition(0);
        return TemplateBean.CREATOR.createFromParcel(parcel);
    }
}
