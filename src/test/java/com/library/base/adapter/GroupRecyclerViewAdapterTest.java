/*
 * Tests the removal methods of GroupRecyclerViewAdapter on a subclass whose bind methods do
 * nothing and whose three row kinds all use one platform layout. Each group is a mutable list
 * whose first element the test treats as the header. An AdapterDataObserver records each removed
 * range as start+count, so the notification can be compared with the change in getItemCount.
 */
package com.library.base.adapter;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Group removal: the rows of a group leave together, and a group left with its header only goes. */
@RunWith(RobolectricTestRunner.class)
public class GroupRecyclerViewAdapterTest {

    static class Adapter extends GroupRecyclerViewAdapter<String> {
        Adapter(List<List<String>> groups) {
            super(RuntimeEnvironment.getApplication(), groups);
        }

        @Override
        public void bindHeader(GroupViewHolder holder, String item, int groupIndex) {
        }

        @Override
        public void bindChild(GroupViewHolder holder, String item, int groupIndex, int childIndex) {
        }

        @Override
        public void bindFooter(GroupViewHolder holder, String item, int groupIndex) {
        }

        @Override
        public int getHeaderLayoutId(int itemType) {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public int getChildLayoutId(int itemType) {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public int getFooterLayoutId(int itemType) {
            return android.R.layout.simple_list_item_1;
        }
    }

    private static List<List<String>> groups(String[]... groups) {
        List<List<String>> list = new ArrayList<>();
        for (String[] g : groups) {
            // Copied into an ArrayList because the list from Arrays.asList has a fixed size, and
            // the adapter removes elements from these lists.
            list.add(new ArrayList<>(Arrays.asList(g)));
        }
        return list;
    }

    @Test
    public void removingAGroupDropsItsRowsAndShiftsTheRest() {
        Adapter adapter = new Adapter(groups(new String[] {"A", "阿强", "阿美"}, new String[] {"B", "白云"},
                new String[] {"C", "陈晨", "程程"}));
        final List<String> removed = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed.add(positionStart + "+" + itemCount);
            }
        });
        // The groups hold 3, 2 and 3 rows, 8 in all, and no footer rows are counted.
        assertEquals(8, adapter.getItemCount());

        assertTrue(adapter.removeGroup(1));
        // Group 1 starts at position 3, after the three rows of group 0, and spans its two rows,
        // so the range is 3+2.
        assertEquals(Arrays.asList("3+2"), removed);
        assertEquals(6, adapter.getItemCount());
        // Position 3 now falls in what was group 2 and is now group 1.
        assertEquals(1, adapter.getGroupIndex(3));
        assertEquals("C", adapter.getItem(1, 0));
        // Only groups 0 and 1 remain, so index 5 makes removeGroup return false and leaves the
        // data as it is.
        assertFalse(adapter.removeGroup(5));

        // children go one by one while the header keeps company; removing the last row takes the group
        assertTrue(adapter.removeChild(0, 1, true));
        assertEquals(Arrays.asList("A", "阿美"), adapter.getGroup(0));
        assertTrue(adapter.removeChildren(0, 1, 5, true));
        assertEquals(Arrays.asList("A"), adapter.getGroup(0));
        // Removing the one row a group has left takes the whole group, so the former last group
        // becomes group 0.
        assertTrue(adapter.removeChild(0, 0, true));
        assertEquals(1, adapter.getGroupCount());
        assertEquals("C", adapter.getItem(0, 0));
    }
}
