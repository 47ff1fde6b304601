/*
 * Provides a RecyclerView adapter base that holds a typed item list, an inflater for subclasses to
 * build rows, and an optional click callback. Subclasses inflate and fill rows themselves; calling
 * this class's onBindViewHolder from them attaches a click handler that reports the row's view,
 * position and item. The adapter also answers the divider library's visibility query, hiding the
 * divider for any position listed by getSectionBounds, which returns null here, so no divider is
 * hidden unless a subclass overrides it.
 */
package com.mimedex.hxys.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.mimedex.hxys.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：具有列表Item点击点击监听功能的Adapter基类。
 */

public abstract class BaseListAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> implements com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider {
    protected Context context;
    protected LayoutInflater inflater;

    /**
     * Starts as an empty list so addItem and addItems work before setItems is ever called;
     * setItems then replaces this reference with the caller's own list, so later changes to that
     * list show up here.
     */
    protected List<T> items = new ArrayList<>();
    protected OnItemClickListener<T> itemClickListener;
    protected OnItemLongClickListener<T> itemLongClickListener;

    public BaseListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Returns null when the list is null or empty; with three items it returns the element at
     * index 2.
     */
    public T getLastItem() {
        return items == null || items.isEmpty() ? null : items.get(items.size() - 1);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, since setItems accepts whatever list it is given.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(K holder, final int position) {
        // 设置View点击监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    T data =  null;
                    // position is the value captured at bind time; if the list has been emptied
                    // since, data stays null and the listener still fires.
                    if (ListUtils.isNotEmpty(items)) {
                        data = items.get(position);
                    }
                    itemClickListener.onItemClick(view, position, data);
                }
            }
        });
    }

    @Override
    public boolean shouldHideDivider(int i, RecyclerView recyclerView) {
        boolean isSection = false;
        // With bounds {0, 5}, the divider queries for positions 0 and 5 return true and every
        // other position returns false.
        if (getSectionBounds() != null) {
            for (int sectionIndex : getSectionBounds()) {
                if (i == sectionIndex) {
                    isSection = true;
                    break;
                }
            }
        }
        return isSection;
    }

    /**
     * Hook for subclasses: the positions whose divider should be hidden, or null for none.
     */
    protected int[] getSectionBounds() {
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T data);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(View view, int position, T data);
    }
}
