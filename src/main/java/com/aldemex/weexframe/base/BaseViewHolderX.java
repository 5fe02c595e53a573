/*
 * Row holder that caches child views by id and routes child clicks and long-clicks to the
 * listeners stored on its adapter, passing the row's data index. setAdapter must be called before
 * any wired view is clicked, since the handlers read the adapter on every click. Lookups through
 * findChildView are cached for the life of the holder.
 */
package com.aldemex.weexframe.base;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashSet;
import java.util.LinkedHashSet;

public class BaseViewHolderX extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    /**
     * clickIds and longClickIds record each wired id once, in wiring order.
     */
    private final LinkedHashSet<Integer> clickIds = new LinkedHashSet<>();

    private final LinkedHashSet<Integer> longClickIds = new LinkedHashSet<>();

    private final HashSet<Integer> childIds = new HashSet<>();
    private BaseRecyclerViewAdapter adapter;

    @Deprecated
    public View rootView;

    public BaseViewHolderX(View itemView) {
        super(itemView);
        rootView = itemView;
    }

    /**
     * Subtracts the header count from the layout position, with a floor of 0. Example: with a
     * header, position 5 gives 4 and position 0 gives 0.
     */
    private int getDataPosition() {
        int result = 0;
        if (getLayoutPosition() >= this.adapter.getHeaderCount()) {
            result = getLayoutPosition() - this.adapter.getHeaderCount();
        }
        return result;
    }

    /**
     * Makes the view clickable if needed and replaces any click listener already on it. The data
     * position is computed at click time, so it follows the row after recycling or moves. An id
     * not found under itemView is recorded, but nothing is wired.
     */
    public BaseViewHolderX setChildClickListener(@IdRes int viewId) {
        clickIds.add(viewId);
        View view = findChildView(viewId);

        if (view != null) {
             if (!view.isClickable()) {
                view.setClickable(true);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (adapter.getItemChildClickListener() != null) {
                        adapter.getItemChildClickListener().onItemChildClick(BaseViewHolderX.this.adapter, view, getDataPosition());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }
        return this;
    }

    public BaseViewHolderX setChildLongClickListener(@IdRes int viewId) {
        longClickIds.add(viewId);
        View view = findChildView(viewId);
        if (view != null) {
            if (!view.isLongClickable()) {
                view.setLongClickable(true);
            }

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returns false when no listener is set, so the long-press is not consumed and
                    // normal handling continues.
                    return adapter.getItemChildLongClickListener() != null && adapter.getItemChildLongClickListener().onItemChildLongClick(BaseViewHolderX.this.adapter, view, getDataPosition());
                }
            });
        }
        return this;
    }

    protected BaseViewHolderX setAdapter(BaseRecyclerViewAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    /**
     * A view found once is reused from the cache, while a miss is stored as null, so the next call
     * searches itemView again. The cast is unchecked, so a wrong target type fails at the caller.
     */
    public <T extends View> T findChildView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }

        return (T) view;
    }

}
