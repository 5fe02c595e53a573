/*
 * Generic list adapter that shows a list of items between an optional header view and an optional
 * footer view. Adapter positions run header first at 0, then the items, then the footer last, and
 * getItemCount, getItemViewType and binding all translate between adapter positions and data
 * indexes with that layout. Header and footer get the fixed types -100 and -200 and wrap the
 * stored views, while every other row is inflated from the subclass's getLayoutId and bound
 * through convert. Click listeners are only stored here; BaseViewHolderX reads them when a child
 * view is clicked.
 */
package com.aldemex.weexframe.base;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T, H> extends RecyclerView.Adapter {
    private final int headerViewType = -100;

    private final int footerViewType = -200;

    private SparseArray<Integer> viewTypeMap = new SparseArray<>();

    /**
     * Called with the data index as the third argument and the view type as the fourth.
     */
    protected abstract void convert(H holder, T item, int vted, int vpos);

    protected abstract BaseViewHolderX createViewHolder(View view, int viewType);

    protected abstract int getLayoutId(int viewType);

    /**
     * Replaced by reference in setItems, so after that call it is the caller's list.
     */
    private List<T> items = new ArrayList();
    private View headerView;
    private View footerView;
    private OnItemClickListener itemClickListener;

    public interface OnItemChildLongClickListener {
        boolean onItemChildLongClick(BaseRecyclerViewAdapter baseRecyclerViewAdapter, View view, int i);
    }

    private OnItemChildLongClickListener itemChildLongClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseRecyclerViewAdapter baseRecyclerViewAdapter, View view, int i);
    }

    private OnItemChildClickListener itemChildClickListener;

    public interface OnItemClickListener {
    }

    public interface OnItemLongClickListener {
    }

    public BaseRecyclerViewAdapter() {
    }

    public BaseViewHolderX onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolderX viewHolder;
        switch (viewType) {
            case headerViewType:
                viewHolder = new BaseViewHolderX(headerView);
                break;
            case footerViewType:
                viewHolder = new BaseViewHolderX(footerView);
                break;
            default:
                // Any other negative type is mapped to 0 before the subclass is asked for a
                // layout.
                if (viewType < 0) {
                    viewType = 0;
                }

                viewHolder = createViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(getLayoutId(viewType), parent, false), viewType);
        }
        return viewHolder;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int holderPosition) {
        bindItemViewHolder((BaseViewHolderX) viewHolder, holderPosition);
    }

    public void bindItemViewHolder(BaseViewHolderX holder, int holderPosition) {
        int dataPosition;
        int viewType;

        if (isFooterPosition(holderPosition)) {
            // The footer has no data item, so only the onFooterBound hook runs, and the header row
            // binds nothing.
            this.onFooterBound();
        } else if (!isHeaderPosition(holderPosition)) {
            // The data index drops by one when headerView is set. Example: with a header, holder
            // position 3 binds item 2.
            dataPosition = headerView == null ? 0 : 1;
            dataPosition = holderPosition - dataPosition;
            viewType = getItemViewType(holderPosition);
            convert((H) holder, items.get(dataPosition), dataPosition, viewType);
        }
    }

    @Override
    public int getItemCount() {
        int headerCounter = headerView == null ? 0 : 1;
        int footerCounter = footerView == null ? 0 : 1;
        // Example: three items with both header and footer give 5, with the header at 0, the items
        // at 1 to 3 and the footer at 4.
        return items.size() + headerCounter + footerCounter;
    }

    @Override
    public int getItemViewType(int position) {
        // Every data row is type 0 here; subclasses that need more row types must override this
        // method.
        int viewType = 0;
        if (isFooterPosition(position)) {
            viewType = -200;
        } else if (isHeaderPosition(position)) {
            viewType = -100;
        }
        return viewType;
    }

    /**
     * Does not notify, so the caller must refresh the adapter after changing the header or footer,
     * since the item count and positions shift.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public boolean isFooterPosition(int position) {
        boolean result = false;
        if (footerView != null && position == getItemCount() - 1) {
            result = true;
        }
        return result;
    }

    public boolean isHeaderPosition(int position) {
        boolean result = false;
        if (headerView != null && position == 0) {
            result = true;
        }
        return result;
    }

    protected void onFooterBound() {
    }

    public List<T> getItems() {
        return items;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public List<T> getData() {
        return items;
    }

    /**
     * The list is kept, not copied, so later edits by the caller show in the adapter once it is
     * notified; null is rejected with IllegalArgumentException.
     */
    public void setItems(List<T> newItems) {
        if (newItems == null) {
            throw new IllegalArgumentException("list can't be null");
        } else {
            this.items = newItems;
        }
    }

    public void clearItems() {
        this.items.clear();
    }

    public int getDataSize() {
        return this.items.size();
    }

    /**
     * Also empties a list handed in through setItems, since the adapter holds that same list.
     */
    public void reset() {
        clearItems();
        setFooterView(null);
        setHeaderView((View) null);
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(@Nullable BaseRecyclerViewAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemChildClickListener(BaseRecyclerViewAdapter.OnItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    public void setOnItemLongClickListener(BaseRecyclerViewAdapter.OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setOnItemChildLongClickListener(BaseRecyclerViewAdapter.OnItemChildLongClickListener itemChildLongClickListener) {
        this.itemChildLongClickListener = itemChildLongClickListener;
    }

    @Nullable
    public final BaseRecyclerViewAdapter.OnItemChildClickListener getItemChildClickListener() {
        return this.itemChildClickListener;
    }

    @Nullable
    public final BaseRecyclerViewAdapter.OnItemChildLongClickListener getItemChildLongClickListener() {
        return this.itemChildLongClickListener;
    }

    /**
     * Used by BaseViewHolderX to turn a layout position into a data index.
     */
    public int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }
}
