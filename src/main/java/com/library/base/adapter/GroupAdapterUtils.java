/*
 * Static helpers that the grouped adapter uses to count rows and prune groups in a list of groups,
 * where each group is a list of items. A null or empty outer or inner list counts as size zero
 * throughout. The extra parameter is the number of header and footer rows that each group takes
 * from its own items.
 */
package com.library.base.adapter;

import android.util.Log;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 处理 adapter 的公共接口
 */

public class GroupAdapterUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> int getGroupCount(List<List<T>> groups) {
        if (isEmpty(groups)) {
            return 0;
        }

        return groups.size();
    }

    public static <T> int getGroupSize(List<List<T>> groups, int groupIndex) {
        if (isEmpty(groups)) {
            return 0;
        }

        // A non-empty outer list with an out-of-range groupIndex still throws from get.
        return isEmpty(groups.get(groupIndex)) ? 0 : groups.get(groupIndex).size();
    }

    /**
     * 计算数据剩余个数
     **/
    public static <T> int getRemainingCount(List<List<T>> groups, int groupIndex, int extra) {
        int count = getGroupSize(groups, groupIndex);

        if (count == 0) {
            return 0;
        }

        count = count - extra;
        // Subtracts the reserved rows and clamps at zero: size 3 with extra 1 gives 2, and size 1
        // with extra 2 gives 0.
        return (count < 0) ? 0 : count;
    }

    /**
     * 计算指定范围内的总个数
     *
     * @param startIndex 开始的索引
     * @param num        请求的个数
     */
    public static <T> int getItemCountInRange(List<List<T>> groups, int startIndex, int num) {
        int count = 0;
        int totalCount = getGroupCount(groups);

        // Sums raw group sizes, so header and footer rows are included; the loop stops at the last
        // group even if num runs past it.
        for (int i = startIndex; ((i < startIndex + num) && (i < totalCount)); i++) {
            count += getGroupSize(groups, i);
        }

        return count;
    }

    /**
     * 移除无效分组，防止数据长度越界
     **/
    public static <T> boolean removeInvalidGroups(List<List<T>> groups, int extra) {
        if (isEmpty(groups)) {
            return false;
        }

        for (Iterator<List<T>> it = groups.iterator(); it.hasNext(); ) {
            List<T> group = it.next();

            // Groups too small to hold their own header and footer are dropped in place through
            // the iterator, which changes the caller's list; the result says whether any group
            // remains.
            if (isEmpty(group) || group.size() < extra) {
                it.remove();
                Log.w("GroupAdapterUtils", "Data illegal, already removed group = " + group);
            }
        }

        return !isEmpty(groups);
    }
}
