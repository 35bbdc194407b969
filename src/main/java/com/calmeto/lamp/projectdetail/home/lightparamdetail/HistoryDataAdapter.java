/*
 * Feeds a ScrollablePanel with a grid of strings held as a list of rows, where row 0 is the
 * header. The row count comes from the outer list and the column count from the first row. The
 * list is kept by reference, so the owning fragment appends to it and then asks the panel to
 * refresh. Cells in row 0 get a header background and all other rows get the plain layout
 * background.
 */
package com.calmeto.lamp.projectdetail.home.lightparamdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calmeto.lamp.R;
import com.kelin.scrollablepanel.library.PanelAdapter;

import java.util.List;

public class HistoryDataAdapter extends PanelAdapter {

    /**
     * The caller's list itself is stored, not a copy, so changes the caller makes are seen on the
     * next bind.
     */
    private List<List<String>> data;

    private Context context;

    HistoryDataAdapter(Context context, List<List<String>> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getRowCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public int getColumnCount() {
        // Every row must have at least as many entries as row 0. With a 5-title header the panel
        // asks for columns 0 to 4 of every row.
        return data != null && data.size() > 0 ? data.get(0).size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryDataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_detail_text_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int rowPosition, int columnPosition) {
        HistoryDataViewHolder dataViewHolder = (HistoryDataViewHolder) holder;
        List<String> rowData = null;
        if (data != null && data.size() > rowPosition) {
            rowData = data.get(rowPosition);
        }
        if (rowData != null && rowData.size() > 0) {
            String value = rowData.get(columnPosition);
            dataViewHolder.textTv.setText(value);
        }
        // The background is set on every bind, so a recycled view that moves between the header
        // and body rows takes the correct colour.
        dataViewHolder.textTv.setBackgroundColor(context.getResources().getColor(rowPosition == 0 ? R.color.history_table_title_bg : R.color.layout_bg));

    }

    class HistoryDataViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        TextView textTv;

        HistoryDataViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
