// Stand-in for SwipeBackLayout (me.imid.swipebacklayout), not served by a registry: the members the
// project calls, under the library's own names. Holds the swipe-back settings of an activity; a
// rightward drag from the tracked edge over a third of the width finishes the activity.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 1 << 1;
    public static final int EDGE_BOTTOM = 1 << 3;
    public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT | EDGE_BOTTOM;

    private Activity activity;
    private boolean enable = true;
    private int edgeFlag = EDGE_LEFT;
    private Drawable shadowLeft;
    private float downX = -1;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void attachToActivity(Activity activity) {
        this.activity = activity;
    }

    public void setEnableGesture(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnableGesture() {
        return enable;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlag = edgeFlags;
    }

    public void setShadow(int resId, int edgeFlag) {
        setShadow(ContextCompat.getDrawable(getContext(), resId), edgeFlag);
    }

    public void setShadow(Drawable shadow, int edgeFlag) {
        if ((edgeFlag & EDGE_LEFT) != 0) {
            shadowLeft = shadow;
        }
    }

    public void scrollToFinishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    /** Tracks a drag that starts at the left edge; returns true once it finished the activity. */
    public boolean onEdgeTouch(MotionEvent ev) {
        if (!enable || (edgeFlag & EDGE_LEFT) == 0) {
            return false;
        }
        int edge = (int) (20 * getResources().getDisplayMetrics().density);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX() <= edge ? ev.getX() : -1;
                break;
            case MotionEvent.ACTION_UP:
                if (downX >= 0 && ev.getX() - downX > getResources().getDisplayMetrics().widthPixels / 3f) {
                    downX = -1;
                    scrollToFinishActivity();
                    return true;
                }
                downX = -1;
                break;
            default:
                break;
        }
        return false;
    }
}
