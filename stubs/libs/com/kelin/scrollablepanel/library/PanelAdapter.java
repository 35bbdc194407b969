// Stand-in for kelin ScrollablePanel's PanelAdapter (com.kelin.scrollablepanel.library.PanelAdapter):
// the table a ScrollablePanel shows, as a row count, a column count, and one view holder per cell,
// created and bound by the panel. Called members only.
package com.kelin.scrollablepanel.library;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PanelAdapter {

    public abstract int getRowCount();

    public abstract int getColumnCount();

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column);
}
