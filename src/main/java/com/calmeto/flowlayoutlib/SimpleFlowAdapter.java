/*
 * Adapts a list of strings to a tag flow layout, showing each string in a TextView inflated from
 * eb_flow_item_layout.
 */
package com.calmeto.flowlayoutlib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class SimpleFlowAdapter extends TagAdapter<String> {
    private Context context;
    private TagFlowLayout tagFlowLayout;
    public SimpleFlowAdapter(Context context, List<String> mTags,TagFlowLayout tagFlowLayout) {
        super(mTags);
        this.context = context;
        this.tagFlowLayout = tagFlowLayout;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // Inflates against the stored tagFlowLayout with attachToRoot false, so the layout params
        // come from that parent while adding the view is left to the layout. The layout's root
        // must be a TextView.
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.eb_flow_item_layout, tagFlowLayout, false);
        tv.setText(s);
        return tv;
    }
}
