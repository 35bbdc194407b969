// Stand-in for kelin ScrollablePanel (com.kelin.scrollablepanel.library.ScrollablePanel): a table
// that scrolls both ways. A vertical RecyclerView of rows sits in a HorizontalScrollView; each row is a
// horizontal strip of cells, one per column, that the PanelAdapter creates (onCreateViewHolder) and
// fills (onBindViewHolder(holder, row, column)). notifyDataSetChanged re-asks the adapter for its
// rows and columns. Called members only (setPanelAdapter, notifyDataSetChanged).
package com.kelin.scrollablepanel.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ScrollablePanel extends FrameLayout {

    private final RecyclerView rows;
    private PanelAdapter panelAdapter;

    public ScrollablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        HorizontalScrollView horizontal = new HorizontalScrollView(context);
        rows = new RecyclerView(context);
        rows.setLayoutManager(new LinearLayoutManager(context));
        rows.setAdapter(new RowAdapter());
        horizontal.addView(rows, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(horizontal, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPanelAdapter(PanelAdapter panelAdapter) {
        this.panelAdapter = panelAdapter;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (rows.getAdapter() != null) {
            rows.getAdapter().notifyDataSetChanged();
        }
    }

    /** One row: its cells' holders, made on demand as the column count grows. */
    private static class RowHolder extends RecyclerView.ViewHolder {
        final List<RecyclerView.ViewHolder> cells = new ArrayList<>();

        RowHolder(LinearLayout strip) {
            super(strip);
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<RowHolder> {

        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout strip = new LinearLayout(parent.getContext());
            strip.setOrientation(LinearLayout.HORIZONTAL);
            strip.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RowHolder(strip);
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int row) {
            LinearLayout strip = (LinearLayout) holder.itemView;
            int columns = panelAdapter.getColumnCount();
            while (holder.cells.size() < columns) {
                RecyclerView.ViewHolder cell = panelAdapter.onCreateViewHolder(strip, 0);
                holder.cells.add(cell);
                strip.addView(cell.itemView);
            }
            for (int column = 0; column < holder.cells.size(); column++) {
                RecyclerView.ViewHolder cell = holder.cells.get(column);
                cell.itemView.setVisibility(column < columns ? VISIBLE : GONE);
                if (column < columns) {
                    panelAdapter.onBindViewHolder(cell, row, column);
                }
            }
        }

        @Override
        public int getItemCount() {
            return panelAdapter == null ? 0 : panelAdapter.getRowCount();
        }
    }
}
