package com.afollestad.dragselectrecyclerview;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for drag-select-recyclerview's DragSelectRecyclerViewAdapter, which the served 1.0.0 AAR lacks:
 * keeps the selected indices and notifies on each change; implements the AAR's IDragSelectAdapter.
 */
public abstract class DragSelectRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements IDragSelectAdapter {

    private final List<Integer> mSelectedIndices = new ArrayList<>();

    @Override
    public void onBindViewHolder(VH holder, int position) {
    }

    @Override
    public void setSelected(int index, boolean selected) {
        mSelectedIndices.remove(Integer.valueOf(index));
        if (selected && isIndexSelectable(index)) {
            mSelectedIndices.add(index);
        }
        notifyItemChanged(index);
    }

    @Override
    public boolean isIndexSelectable(int index) {
        return true;
    }

    public boolean toggleSelected(int index) {
        setSelected(index, !isIndexSelected(index));
        return isIndexSelected(index);
    }

    public void clearSelected() {
        mSelectedIndices.clear();
        notifyDataSetChanged();
    }

    public boolean isIndexSelected(int index) {
        return mSelectedIndices.contains(index);
    }
}
