/*
 * Tests two widgets inside Robolectric activities: a TreeViewAdapter over a two-level tree of
 * group and member items, and a SideLetterBar of fixed 40 by 270 px size. Tree rows are read back
 * by forcing a measure and layout of the RecyclerView and then collecting the text of each bound
 * row. Taps go through the row view's performClick. The letter bar gets synthetic MotionEvents at
 * chosen y positions, and its choices are collected through the listener list and the overlay
 * TextView.
 */
package com.velrario.uikit.widget;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velrario.uikit.widget.treeview.LayoutItemType;
import com.velrario.uikit.widget.treeview.TreeNode;
import com.velrario.uikit.widget.treeview.TreeViewAdapter;
import com.velrario.uikit.widget.treeview.TreeViewBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The tree view's expand and collapse, and SideLetterBar's letter choice. */
@RunWith(RobolectricTestRunner.class)
public class UikitWidgetsTest {

    /**
     * The layout id ties each item to the NameBinder that the test builds with the same id.
     */
    static class Item implements LayoutItemType {
        final String name;
        final int layout;

        Item(String name, int layout) {
            this.name = name;
            this.layout = layout;
        }

        @Override
        public int getLayoutId() {
            return layout;
        }
    }

    /**
     * Both platform layouts it is used with contain a text1 view, so one binder class serves both
     * group rows and member rows.
     */
    static class NameBinder extends TreeViewBinder<TreeViewBinder.ViewHolder> {
        final int layout;

        NameBinder(int layout) {
            this.layout = layout;
        }

        @Override
        public ViewHolder createViewHolder(View itemView) {
            return new ViewHolder(itemView);
        }

        @Override
        public void bindViewHolder(ViewHolder holder, int position, TreeNode node) {
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(((Item) node.getContent()).name);
        }

        @Override
        public int getLayoutId() {
            return layout;
        }
    }

    private static List<String> shown(RecyclerView list) {
        // The exact 480 by 1600 size and the layout call make the RecyclerView bind its rows
        // without a drawing pass, so each expected position has a holder to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // If a position has no laid-out holder, this throws a NullPointerException, which
            // fails the test.
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(android.R.id.text1))
                    .getText().toString());
        }
        return names;
    }

    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void treeExpandsAndCollapsesAGroup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int group = android.R.layout.simple_list_item_1;
        int member = android.R.layout.simple_list_item_2;
        TreeNode<Item> friends = new TreeNode<>(new Item("同事", group));
        TreeNode<Item> team = new TreeNode<>(new Item("项目组", group));
        // addChild returns the node it was called on, so both the member and the subgroup become
        // children of the first group.
        friends.addChild(new TreeNode<>(new Item("张三", member))).addChild(team);
        team.addChild(new TreeNode<>(new Item("李四", member)));
        TreeNode<Item> family = new TreeNode<>(new Item("家人", group));

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        // Only the two top-level nodes are passed in; nested nodes become rows only when their
        // parent is expanded.
        TreeViewAdapter adapter = new TreeViewAdapter(new ArrayList<TreeNode>(Arrays.asList(friends, family)),
                Arrays.asList(new NameBinder(member), new NameBinder(group)));
        list.setAdapter(adapter);
        assertEquals(Arrays.asList("同事", "家人"), shown(list));

        // Expanding the first group inserts its two children right after it, which pushes the
        // second group to position 3.
        tap(list, 0);
        assertEquals(Arrays.asList("同事", "张三", "项目组", "家人"), shown(list));
        // Position 2 is now the subgroup, and its one child appears at position 3.
        tap(list, 2);
        assertEquals(Arrays.asList("同事", "张三", "项目组", "李四", "家人"), shown(list));
        // a leaf does nothing; collapsing a group also closes the groups opened inside it
        tap(list, 1);
        tap(list, 0);
        assertEquals(Arrays.asList("同事", "家人"), shown(list));
        // Expanding the top group again shows the subgroup closed, with its child still hidden.
        tap(list, 0);
        assertEquals(Arrays.asList("同事", "张三", "项目组", "家人"), shown(list));

        // a listener that handles the tap keeps the node as it is
        adapter.setOnTreeNodeListener(new TreeViewAdapter.OnTreeNodeListener() {
            @Override
            public boolean onClick(TreeNode node, RecyclerView.ViewHolder holder) {
                return true;
            }

            @Override
            public void onToggle(boolean isExpand, RecyclerView.ViewHolder holder) {
            }
        });
        // The listener returns true, so this tap at position 0 leaves all four rows in place
        // instead of collapsing the group.
        tap(list, 0);
        assertEquals(4, adapter.getItemCount());
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x stays at 10, inside the 40 px width; only y selects the letter.
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        // MotionEvents from obtain are pooled, so each one is recycled once it has been
        // dispatched.
        event.recycle();
    }

    @Test
    public void sideLetterBarChoosesTheLetterUnderTheFinger() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SideLetterBar bar = new SideLetterBar(activity);
        TextView overlay = new TextView(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(bar, new FrameLayout.LayoutParams(40, 270));
        root.addView(overlay);
        activity.setContentView(root);
        bar.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(270, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 40, 270);
        List<String> letters = new ArrayList<>();
        bar.setOverlay(overlay);
        bar.setOnLetterChangedListener(letters::add);

        // 27 rows of 10 px: A to Z, then #
        touch(bar, MotionEvent.ACTION_DOWN, 15);
        // y 15 lies in the second 10 px row, B, which the overlay shows while the finger is down.
        assertEquals("B", overlay.getText().toString());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // y 18 is still in row B, so the listener gets no second B; that is why B appears only
        // once in the list.
        touch(bar, MotionEvent.ACTION_MOVE, 18);
        // y 265 falls in the last row, 260 to 270 px, which is #.
        touch(bar, MotionEvent.ACTION_MOVE, 265);
        touch(bar, MotionEvent.ACTION_UP, 265);
        assertEquals(Arrays.asList("B", "#"), letters);
        // Lifting the finger hides the overlay again.
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
