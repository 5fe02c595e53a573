/*
 * Turns a list of groups into one flat RecyclerView list in which each group's items fill its rows
 * in order. The first item feeds the header row when hasHeader is true, the last item feeds the
 * footer row when hasFooter is true, and the items between feed child rows. Positions are mapped
 * back to a group and an offset inside it by walking the groups and summing their raw sizes. This
 * holds as long as every group has at least as many items as its header and footer rows, which the
 * constructor and removeChildren keep. Subclasses supply layouts and binding per row kind, and the
 * remove methods change the shared list and send matching notices.
 */
package com.library.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * @description 多类型recyclerView 的adapter
 */

public abstract class GroupRecyclerViewAdapter<T> extends
        RecyclerView.Adapter {

    /**
     * Last position passed to getItemViewType; getLayoutId reads it back when a view holder is
     * created.
     */
    protected int position;
    /**
     * Held by reference with the caller, pruned in the constructor and changed in place by the
     * remove methods.
     */
    protected List<List<T>> groups;

    protected Context context;
    protected LayoutInflater inflater;

    protected OnItemClickListener<T> onItemClickListener;

    protected OnItemLongClickListener<T> onItemLongClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((GroupViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGroupViewHolder(parent, viewType);
    }

    public GroupRecyclerViewAdapter(Context context, List<List<T>> groups) {
        init(context, groups);
    }

    private void init(Context context, List<List<T>> groups) {
        // getExtraItemCount runs from the constructor, so overrides of hasHeader and hasFooter
        // execute before subclass fields are initialised and must not depend on them.
        GroupAdapterUtils.removeInvalidGroups(groups, getExtraItemCount());

        this.context = context;
        this.groups = groups;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<List<T>> getGroups() {
        return groups;
    }

    public List<T> getGroup(int groupIndex) {
        return getGroups().get(groupIndex);
    }

    public T getItem(int groupIndex, int childIndex) {
        return getGroup(groupIndex).get(childIndex);
    }

    public abstract void bindHeader(GroupViewHolder holder, T item, int groupIndex);

    public abstract void bindChild(GroupViewHolder holder, T item,
                                   int groupIndex, int childIndex);

    public abstract void bindFooter(GroupViewHolder holder, T item, int groupIndex);

    public abstract int getHeaderLayoutId(int itemType);

    public abstract int getChildLayoutId(int itemType);

    public abstract int getFooterLayoutId(int itemType);

    public GroupViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(inflater.inflate(getLayoutId(viewType),
                parent, false));
    }

    public void bindViewHolder(final GroupViewHolder holder, final int position) {
        // Example with groups [[a,b,c],[d,e]] and only a header: position 3 lies past group 0's
        // three rows, so it is group 1's header, with childIndex 0 and item d.
        final int itemType = getItemType(position);
        final int groupIndex = getGroupIndex(position);
        // childIndex is the offset inside the group list with the header included, so with a
        // header the first child row gets childIndex 1.
        final int childIndex = getChildIndex(groupIndex, position);
        final T item = getItem(groupIndex, childIndex);

        if (itemType == 0)
            bindHeader(holder, item, groupIndex);
        else if (1 == itemType)
            bindChild(holder, item, groupIndex, childIndex);
        else if (2 == itemType)
            bindFooter(holder, item, groupIndex);

        // A listener is attached only if it is already set at bind time; the click path checks the
        // field again before calling it.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(GroupRecyclerViewAdapter.this, item, groupIndex, childIndex);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    boolean consumed = false;
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(GroupRecyclerViewAdapter.this,
                                item, groupIndex, childIndex);
                        // The long press is consumed only when a long-click listener is present.
                        consumed = true;
                    }

                    return consumed;
                }
            });
        }
    }

    /**
     * Default view types are 0, 1 and 2; subclasses may return finer types per group or child, and
     * that value then reaches the layout-id methods.
     */
    public int getHeaderViewType(int groupIndex) {
        return 0;
    }


    public int getChildViewType(int groupIndex, int childIndex) {
        return 1;
    }

    public int getFooterViewType(int groupIndex) {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Stored because getLayoutId classifies the row by this position rather than by the
        // viewType it receives.
        this.position = position;

        int itemType = getItemType(position);
        int groupIndex = getGroupIndex(position);

        if (itemType == 0)
            return getHeaderViewType(groupIndex);
        else if (1 == itemType) {
            int childIndex = getChildIndex(groupIndex, position);

            return getChildViewType(groupIndex, childIndex);
        } else if (2 == itemType) {
            return getFooterViewType(groupIndex);
        }

        return super.getItemViewType(position);
    }

    protected boolean isValidGroup(int groupIndex) {
        return groupIndex >= 0 && groupIndex < getGroupCount();
    }

    protected boolean isInRange(int childIndex, int childNum) {
        return childIndex >= 0 && childIndex < childNum;
    }


    /**
     * 返回 itemType：0 为 header、1 为 child、2 为 footer
     */
    public int getItemType(int itemPosition) {
        int count = 0;

        for (int i = 0; i < getGroupCount(); i++) {
            // ++count claims the header row before the position is tested.
            if (hasHeader() && itemPosition < ++count)
                return 0;

            // Child rows are the group's size minus its header and footer rows; for example, three
            // items with a header give two child rows.
            count += getGroupItemCount(i);
            if (itemPosition < count)
                return 1;

            if (hasFooter() && itemPosition < ++count)
                return 2;
        }

        // Reached when the position is at or beyond the total row count, such as position 5 with
        // the two groups above.
        throw new IndexOutOfBoundsException("Confirm item type failed, itemPosition = " + itemPosition + ", itemCount = " + count);
    }

    /**
     * 获取 itemType 对应的 layoutId
     */
    public int getLayoutId(int itemType) {
        // Picks the header, child or footer method from the type of the last position recorded by
        // getItemViewType; the itemType argument is only passed on to the chosen method. Returns 0
        // when no branch matches.
        int currentPosition = getCurrentPosition();
        int _itemType = getItemType(currentPosition);
        if (_itemType == 0) {
            return getHeaderLayoutId(itemType);
        } else if (1 == _itemType) {
            return getChildLayoutId(itemType);
        } else if (2 == _itemType) {
            return getFooterLayoutId(itemType);
        }

        return 0;
    }


    /**
     * 获取当前的 position
     */
    public int getCurrentPosition() {
        return position;
    }

    /**
     * 移除分组，找到对应的groupIndex
     */
    public boolean removeGroup(int groupIndex) {
        return removeGroup(groupIndex, true);
    }

    public boolean removeGroup(int groupIndex, boolean notifyDataSetChanged) {
        boolean result = false;

        // 移除分组
        if (isValidGroup(groupIndex)) {
            // The rows before this group are the raw sizes of all earlier groups, and the group
            // itself takes its own raw size in rows.
            int positionStart = getItemCountInRange(0, groupIndex);
            int itemCount = getChildCount(groupIndex);

            groups.remove(groupIndex);

            // When the flag is true, it sends a removal for the group's rows and a change for
            // every later row so their bound indices refresh; when it is false, it falls back to a
            // full notifyDataSetChanged.
            if (notifyDataSetChanged) {
                notifyItemRangeRemoved(positionStart, itemCount);
                notifyItemRangeChanged(positionStart, getItemCount() - positionStart);
            } else {
                notifyDataSetChanged();
            }
            result = true;
        }

        return result;
    }

    /**
     * 移除 Child, 根据 groupIndex & childIndex
     */
    public boolean removeChild(int groupIndex, int childIndex, boolean notifyDataSetChanged) {
        return removeChildren(groupIndex, childIndex, 1, notifyDataSetChanged);
    }

    /**
     * 移除 Child, 根据 groupIndex & childIndex & remainingChilds
     */
    public boolean removeChildren(int groupIndex, int childIndex, int remainingChilds, boolean notifyDataSetChanged) {
        boolean result = false;

        // 移除子项
        if (isValidGroup(groupIndex) && remainingChilds > 0) {
            int groupItemStart = getItemCountInRange(0, groupIndex);
            int num = getChildCount(groupIndex);

            if (isInRange(childIndex, num)) {
                // Clamps the count to the items left from childIndex: five items, childIndex 3 and
                // count 4 give 2.
                remainingChilds = (childIndex + remainingChilds) > num ? (num - childIndex) : remainingChilds;

                // The whole group goes if the removal would leave too few items for its header and
                // footer, and it uses removeGroup's fine-grained notices whatever the flag. For
                // example, removing three of three items with a header gives 3 < 1 + 3.
                if (num < getExtraItemCount() + remainingChilds) {
                    removeGroup(groupIndex);

                } else {
                    for (int i = 0; i < remainingChilds; i++) {
                        // Removes at the same index each time because the list shifts left after
                        // every removal.
                        getGroup(groupIndex).remove(childIndex);
                    }

                    if (notifyDataSetChanged) {
                        notifyItemRangeRemoved(groupItemStart + childIndex, remainingChilds);
                        notifyItemRangeChanged(groupItemStart, getItemCount() - groupItemStart);
                    } else {
                        notifyDataSetChanged();
                    }
                }

                // True whenever childIndex was in range, whether children or the whole group were
                // removed.
                result = true;
            }
        }

        return result;
    }

    /**
     * 获取有效 Group 的数量
     */
    public int getGroupCount() {
        return GroupAdapterUtils.getGroupCount(groups);
    }

    /**
     * 获取 Child 的数量
     */
    public int getChildCount(int groupIndex) {
        return GroupAdapterUtils.getGroupSize(groups, groupIndex);
    }

    /**
     * 获取 Group 的 Item 数量
     */
    public int getGroupItemCount(int groupIndex) {
        return GroupAdapterUtils.getRemainingCount(groups, groupIndex, getExtraItemCount());
    }


    @Override
    public int getItemCount() {
        // Total rows equal the sum of raw group sizes.
        return getItemCountInRange(0, getGroupCount());
    }


    public int getItemCountInRange(int startIndex, int num) {
        return GroupAdapterUtils.getItemCountInRange(groups, startIndex, num);
    }

    /**
     * 获取 Group 的索引
     * -1表示无效的索引
     */
    public int getGroupIndex(int itemPosition) {
        // Walks cumulative raw sizes: with sizes 3 and 2, positions 0–2 map to group 0, positions
        // 3–4 to group 1, and 5 or more to -1.
        int count = 0;

        for (int i = 0; i < getGroupCount(); i++) {
            count += getChildCount(i);

            if (itemPosition < count)
                return i;
        }

        return -1;
    }

    /**
     * 获取 Child 索引
     * -1表示无效的索引
     */
    public int getChildIndex(int groupIndex, int itemPosition) {
        if (isValidGroup(groupIndex)) {
            // Subtracting the rows of all earlier groups gives the offset inside this group's
            // list.
            int position = itemPosition - getItemCountInRange(0, groupIndex);

            if (position >= 0)
                return position;
        }

        return -1;
    }


    public boolean hasHeader() {
        return true;
    }

    public boolean hasFooter() {
        return false;
    }

    /**
     * 获取扩展的行数
     */
    public int getExtraItemCount() {
        // Defaults to 1, since hasHeader returns true and hasFooter false; overriding either
        // changes how each group's items split into rows.
        return (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0);
    }


    public interface OnItemClickListener<T> {
        public void onItemClick(GroupRecyclerViewAdapter adapter, T item, int groupIndex, int childIndex);
    }

    public interface OnItemLongClickListener<T> {
        public void onItemLongClick(GroupRecyclerViewAdapter adapter, T item, int groupIndex, int childIndex);
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public void setOnItemLongClickListener(OnItemLongClickListener<T> onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }
}
