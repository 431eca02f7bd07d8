// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseQuickAdapter),
// which no reachable registry serves: a RecyclerView adapter with one header, one footer, an empty
// view and an item click listener; only the members the app calls, written from its call sites.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_EMPTY = 3;

    private final int layoutResId;
    private List<T> data;
    private View headerView;
    private View footerView;
    private View emptyView;
    private OnItemClickListener onItemClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** Binds one item of the data to the row's views. */
    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    /** The item at a position within the data (headers not counted). */
    public T getItem(int position) {
        return data.get(position);
    }

    /** Replaces the data (null gives an empty list) and redraws. */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        headerView = header;
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        footerView = footer;
        notifyDataSetChanged();
    }

    /** Shown alone, instead of header, rows and footer, while the data is empty. */
    public void setEmptyView(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private boolean showsEmpty() {
        return emptyView != null && data.isEmpty();
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        if (showsEmpty()) return 1;
        return headerCount() + data.size() + (footerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmpty()) return TYPE_EMPTY;
        if (position < headerCount()) return TYPE_HEADER;
        return position - headerCount() < data.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_HEADER: view = headerView; break;
            case TYPE_FOOTER: view = footerView; break;
            case TYPE_EMPTY: view = emptyView; break;
            default: view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        }
        // The callers all use BaseViewHolder itself as K.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final K holder, int position) {
        if (holder.getItemViewType() != TYPE_ITEM) return;
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getBindingAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(BaseQuickAdapter.this, v, adapterPosition - headerCount());
                    }
                }
            });
        }
        convert(holder, data.get(position - headerCount()));
    }

    public interface OnItemClickListener {
        /** position is within the data (headers not counted). */
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
