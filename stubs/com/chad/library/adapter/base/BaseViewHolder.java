/*
 * Stand-in for BaseViewHolder of BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base), which no
 * registry serves: a view holder that finds the views of its row by id.
 */
package com.chad.library.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }

    public <T extends View> T getView(int viewId) {
        return itemView.findViewById(viewId);
    }
}
