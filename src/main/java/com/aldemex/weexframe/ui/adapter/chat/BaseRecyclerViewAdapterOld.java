/*
 * Base RecyclerView adapter that shows an optional header row, then the items list, then an
 * optional footer row. Header and footer slots get negative view types, and every other row gets
 * type 0. createHolder uses that type as an index into the parallel layoutIds and viewIds arrays.
 * Subclasses build holders in wrapViewHolder and fill them in bindItem. bindHolder tags each
 * clickable content view with its item index, and the shared click listener reads that tag to call
 * onItemClick.
 */
package com.aldemex.weexframe.ui.adapter.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapterOld<T,H> extends RecyclerView.Adapter<BaseRecyclerViewAdapterOld.BaseViewHolder> {

    /**
     * Negative so they never clash with layout indices, which are 0 or more.
     */
    private final int footerViewType = -100;
    private final int headerViewType = -200;

    private List<T> items;
    /**
     * Parallel to layoutIds: viewIds[n] is the clickable view inside layout n, or 0 for the whole
     * row; it must be at least as long as layoutIds.
     */
    private int[] layoutIds;
    private int[] viewIds;
    private View autoFooterView;
    private View headerView;


    public BaseRecyclerViewAdapterOld(int[] layoutIds,int[] viewIds) {
        items = new ArrayList<>();
        this.layoutIds = layoutIds;
        this.viewIds = viewIds;
    }

    public BaseRecyclerViewAdapterOld(int layoutIds){
        // A view id of 0 makes the whole inflated row the click target.
        this(layoutIds,0);
    }

    public BaseRecyclerViewAdapterOld(int layoutId,int viewId){
        this(new int[]{layoutId},new int[]{viewId});
    }

    @Override
    public int getItemViewType(int position) {
        // Footer is tested before header; with both set and 5 items the count is 7, so position 0
        // is the header and 6 the footer.
        if (isFooterPosition(position)) {
            return footerViewType;
        } else if (isHeaderPosition(position)) {
            return headerViewType;
        }
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup,i);
    }

    public BaseViewHolder createHolder(ViewGroup viewGroup, int i) {
        BaseViewHolder holder;
        if (i == footerViewType) { //如果是footerview把footerview设置给viewholder
            holder = new BaseViewHolder(autoFooterView);
        } else if (i == headerViewType) { //如果是headerview把headerview设置给viewholder
            holder = new BaseViewHolder(headerView);
        } else {
            int layoutIndex = 0;
            // Types outside the layoutIds range fall back to the first layout.
            if(i >= 0 && i < layoutIds.length){
                layoutIndex = i;
            }
            //如果不是footerview类型,那就是普通类型
            //创建一个layoutId对应的ViewHolder
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(layoutIds[layoutIndex], viewGroup, false);
            holder = wrapViewHolder(view,layoutIndex);
            int contentViewId = viewIds[layoutIndex];
            if(contentViewId == 0){
                holder.contentView = view;
            }else{
                holder.contentView = holder.findViewById(contentViewId);
            }

            // If the view id is not found in the layout, the row gets no click listener.
            if(holder.contentView != null){
                holder.contentView.setOnClickListener(itemClickListener);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int pos) {
        bindHolder(baseViewHolder,pos);
    }

    public void bindHolder(BaseViewHolder holder, int pos) {
        if (isFooterPosition(pos)) {
            onBindFooter();
        } else if(isHeaderPosition(pos)){

        } else {

            //一个item前面可以添加一个headerView
            int itemIndex = pos - (headerView == null ? 0 : 1);

            // 设置contentView的点击位置
            if(holder.contentView != null)
                holder.contentView.setTag(itemIndex);
            // wrapViewHolder must return an instance of H; with a header present, position 3 binds
            // item 2.
            H h = (H) holder;
            bindItem(h, items.get(itemIndex), itemIndex, getItemViewType(pos));
        }
    }


    /**
     * 设置footerView
     */
    public void setFooterView(View footerView) {
        this.autoFooterView = footerView;
    }

    public boolean isFooterPosition(int pos) {
        // The footer always takes the last position, after any header and all items.
        return autoFooterView != null && pos == getItemCount() - 1;
    }

    public boolean isHeaderPosition(int pos) {
        return headerView != null && pos == 0;
    }

    protected void onBindFooter() {
    }


    @Override
    public int getItemCount() {
        // Item count plus one slot each for a footer and a header when set.
        return items.size() + (autoFooterView == null ? 0 : 1) + (headerView == null ? 0 : 1);
    }

    public List<T> getItems() {
        // Returns the live backing list, so changes made through it change what the adapter shows.
        return items;
    }

    /**
     * These list changes do not notify the RecyclerView; callers must trigger a refresh
     * themselves.
     */
    public void addItem(T item) {
        items.add(item);
    }


    public void addItems(List<T> items) {
        this.items.addAll(items);
    }

    public void clearItems() {
        items.clear();
    }

    protected abstract BaseViewHolder wrapViewHolder(View view, int layoutIndex);
    protected abstract void bindItem(H holder, T item, int position, int itemType);

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // The tag is the item index set in bindHolder, already shifted past any header.
            int position = (int) v.getTag();
            BaseRecyclerViewAdapterOld.this.onItemClick(v,items.get(position),position);
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    protected void onItemClick(View v,T item,int position){
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        View contentView;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }


        /**
         * Unchecked cast to the type the caller expects; returns null when the id is not in the
         * row.
         */
        public <V> V findViewById(int id) {
            return (V) itemView.findViewById(id);
        }
    }
}
