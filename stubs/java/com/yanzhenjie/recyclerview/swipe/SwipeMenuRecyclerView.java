// Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe), not served by a registry:
// the members the project calls, under the library's own names.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView whose rows carry swipe menus made by a SwipeMenuCreator, and which can show header
 * and footer views before and after the adapter's rows. A row's menu is shown by
 * smoothOpenRightMenu / smoothOpenLeftMenu (or a horizontal swipe); a tap on a button goes to the
 * SwipeMenuItemClickListener.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    private SwipeMenuCreator mSwipeMenuCreator;
    private SwipeMenuItemClickListener mSwipeMenuItemClickListener;
    private final List<View> mHeaderViewList = new ArrayList<>();
    private final List<View> mFooterViewList = new ArrayList<>();
    private Wrapper mAdapterWrapper;
    private SwipeMenuLayout openLayout;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator menuCreator) {
        this.mSwipeMenuCreator = menuCreator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener menuItemClickListener) {
        this.mSwipeMenuItemClickListener = menuItemClickListener;
    }

    public void addHeaderView(View view) {
        mHeaderViewList.add(view);
        if (mAdapterWrapper != null) {
            mAdapterWrapper.notifyItemInserted(mHeaderViewList.size() - 1);
        }
    }

    public void addFooterView(View view) {
        mFooterViewList.add(view);
        if (mAdapterWrapper != null) {
            mAdapterWrapper.notifyDataSetChanged();
        }
    }

    public int getHeaderItemCount() {
        return mHeaderViewList.size();
    }

    public int getFooterItemCount() {
        return mFooterViewList.size();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mAdapterWrapper = adapter == null ? null : new Wrapper(adapter);
        super.setAdapter(mAdapterWrapper);
    }

    /** The adapter given to setAdapter (getAdapter returns the wrapper that adds headers and menus). */
    public Adapter getOriginAdapter() {
        return mAdapterWrapper == null ? null : mAdapterWrapper.inner;
    }

    /**
     * Shows the row's right menu at once, with no slide animation, unlike the library, which
     * scrolls it open smoothly. Menus open only through this call and smoothOpenLeftMenu, because
     * this stub handles no swipe gesture on a row.
     */
    public void smoothOpenRightMenu(int position) {
        openMenu(position, RIGHT_DIRECTION);
    }

    public void smoothOpenLeftMenu(int position) {
        openMenu(position, LEFT_DIRECTION);
    }

    /**
     * Hides both menus of the open row at once, unlike the library, which animates the close.
     */
    public void smoothCloseMenu() {
        if (openLayout != null) {
            openLayout.close();
            openLayout = null;
        }
    }

    private void openMenu(int position, int direction) {
        ViewHolder holder = findViewHolderForAdapterPosition(position + getHeaderItemCount());
        if (holder != null && holder.itemView instanceof SwipeMenuLayout) {
            smoothCloseMenu();
            openLayout = (SwipeMenuLayout) holder.itemView;
            openLayout.open(direction);
        }
    }

    /** A row: the adapter's item view with its left and right menus beside it (hidden until opened). */
    final class SwipeMenuLayout extends LinearLayout {
        final LinearLayout leftMenu;
        final LinearLayout rightMenu;
        ViewHolder holder;

        SwipeMenuLayout(Context context, View content) {
            super(context);
            setOrientation(HORIZONTAL);
            leftMenu = new LinearLayout(context);
            rightMenu = new LinearLayout(context);
            leftMenu.setVisibility(GONE);
            rightMenu.setVisibility(GONE);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height));
            addView(leftMenu, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(content, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            addView(rightMenu, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        void bindMenus(SwipeMenu left, SwipeMenu right) {
            fill(leftMenu, left, LEFT_DIRECTION);
            fill(rightMenu, right, RIGHT_DIRECTION);
        }

        private void fill(LinearLayout menuView, SwipeMenu menu, final int direction) {
            menuView.removeAllViews();
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItem(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setText(item.getText());
                button.setTextColor(item.getTextColor());
                if (item.getTextSize() > 0) {
                    button.setTextSize(item.getTextSize());
                }
                if (item.getBackground() != null) {
                    button.setBackground(item.getBackground());
                }
                if (item.getImage() != null) {
                    button.setCompoundDrawablesWithIntrinsicBounds(null, item.getImage(), null, null);
                }
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mSwipeMenuItemClickListener != null && holder != null) {
                            int adapterPosition = holder.getAdapterPosition() - getHeaderItemCount();
                            mSwipeMenuItemClickListener.onItemClick(
                                    new SwipeMenuBridge(SwipeMenuRecyclerView.this, direction, index, adapterPosition),
                                    adapterPosition);
                        }
                    }
                });
                menuView.addView(button, new LayoutParams(item.getWidth(), item.getHeight()));
            }
        }

        void open(int direction) {
            (direction == LEFT_DIRECTION ? leftMenu : rightMenu).setVisibility(VISIBLE);
        }

        void close() {
            leftMenu.setVisibility(GONE);
            rightMenu.setVisibility(GONE);
        }
    }

    private static final class PlainHolder extends ViewHolder {
        PlainHolder(View itemView) {
            super(itemView);
        }
    }

    /** Puts the header and footer views around the adapter's rows and each row in a SwipeMenuLayout. */
    private final class Wrapper extends Adapter<ViewHolder> {
        private static final int TYPE_HEADER = 100000;
        private static final int TYPE_FOOTER = 200000;
        final Adapter inner;

        Wrapper(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + getHeaderItemCount(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + getHeaderItemCount(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + getHeaderItemCount(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition + getHeaderItemCount(), toPosition + getHeaderItemCount());
                }
            });
        }

        @Override
        public int getItemCount() {
            return getHeaderItemCount() + inner.getItemCount() + getFooterItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            int headers = getHeaderItemCount();
            if (position < headers) {
                return TYPE_HEADER + position;
            }
            int inside = position - headers;
            if (inside < inner.getItemCount()) {
                return inner.getItemViewType(inside);
            }
            return TYPE_FOOTER + inside - inner.getItemCount();
        }

        @SuppressWarnings("unchecked")
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + getHeaderItemCount()) {
                return new PlainHolder(detached(mHeaderViewList.get(viewType - TYPE_HEADER)));
            }
            if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + getFooterItemCount()) {
                return new PlainHolder(detached(mFooterViewList.get(viewType - TYPE_FOOTER)));
            }
            ViewHolder holder = inner.onCreateViewHolder(parent, viewType);
            if (mSwipeMenuCreator == null) {
                return holder;
            }
            SwipeMenuLayout layout = new SwipeMenuLayout(parent.getContext(), holder.itemView);
            SwipeMenu left = new SwipeMenu(viewType);
            SwipeMenu right = new SwipeMenu(viewType);
            mSwipeMenuCreator.onCreateMenu(left, right, viewType);
            layout.bindMenus(left, right);
            layout.holder = holder;
            try {
                Field itemView = ViewHolder.class.getDeclaredField("itemView");
                itemView.setAccessible(true);
                itemView.set(holder, layout);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return holder;
        }

        private View detached(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int inside = position - getHeaderItemCount();
            if (holder instanceof PlainHolder || inside < 0 || inside >= inner.getItemCount()) {
                return;
            }
            if (holder.itemView instanceof SwipeMenuLayout) {
                ((SwipeMenuLayout) holder.itemView).close();
            }
            inner.onBindViewHolder(holder, inside);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // Only forwards to the inner adapter in this stub. The library's wrapper also makes
            // header and footer views span a full row under a GridLayoutManager, so here they take
            // one cell like any item.
            inner.onAttachedToRecyclerView(recyclerView);
        }
    }
}
