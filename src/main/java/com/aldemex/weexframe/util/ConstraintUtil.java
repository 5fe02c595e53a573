/*
 * Builds constraint changes for one ConstraintLayout through a chained builder. begin copies the
 * layout's current constraints into a working set, the builder's connect calls edit that set, and
 * apply writes it back to the layout. beginWithTransition does the same, but first asks for the
 * next layout change to be animated. A copy of the constraints taken at construction is also kept.
 */
package com.aldemex.weexframe.util;

import android.support.annotation.IdRes;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.TransitionManager;

public class ConstraintUtil {

    private ConstraintSet targetSet;

    private ConstraintSet originalSet;

    private ConstraintLayout layout;

    private ConstraintBegin constraintBegin;

    public ConstraintUtil(final ConstraintLayout layout) {
        targetSet = new ConstraintSet();
        originalSet = new ConstraintSet();
        this.layout = layout;
        originalSet.clone(layout);
    }

    /**
     * Hands out one shared builder per instance, created on first use. Every call re-copies the
     * layout's current constraints, which discards edits that were never applied.
     */
    public ConstraintBegin begin() {
        synchronized (ConstraintBegin.class) {
            if (constraintBegin == null) {
                constraintBegin = new ConstraintBegin();
            }
        }
        targetSet.clone(layout);
        return constraintBegin;
    }

    public ConstraintBegin beginWithTransition() {
        // This must run before apply, so the transition captures the current layout and animates
        // the change.
        TransitionManager.beginDelayedTransition(layout);
        return begin();
    }

    public class ConstraintBegin {
        public ConstraintBegin connectTopToBottom(@IdRes final int connectedViewId,
                                                  @IdRes final int constraintViewId) {
            targetSet.connect(connectedViewId, ConstraintSet.TOP, constraintViewId, ConstraintSet.BOTTOM);
            return this;
        }

        public ConstraintBegin connectRightToLeft(@IdRes final int connectedViewId,
                                                  @IdRes final int constraintViewId) {
            targetSet.connect(connectedViewId, ConstraintSet.RIGHT, constraintViewId, ConstraintSet.LEFT);
            return this;
        }

        public ConstraintBegin connectBottomToBottom(@IdRes final int connectedViewId,
                                                  @IdRes final int constraintViewId) {
            targetSet.connect(connectedViewId, ConstraintSet.BOTTOM, constraintViewId, ConstraintSet.BOTTOM);
            return this;
        }

        public void apply() {
            targetSet.applyTo(layout);
        }
    }
}
