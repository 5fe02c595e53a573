// Stand-in for BasePopup 2.x (razerdp.basepopup), not served by a registry: the members the project
// calls, under the library's own names. A PopupWindow whose content view, show and dismiss
// animations come from the subclass.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow implements PopupWindow.OnDismissListener {

    private final Context context;
    private final int width;
    private final int height;
    private PopupWindow popupWindow;
    private View contentView;
    private FrameLayout container;
    private int popupGravity = Gravity.NO_GRAVITY;
    private int backgroundColor = 0x99000000;
    private boolean outSideDismiss = true;
    private boolean backPressEnable = true;
    private boolean alignBackground;
    private OnDismissListener onDismissListener;
    private Animation showAnimation;
    private Animation dismissAnimation;

    public BasePopupWindow(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BasePopupWindow(Context context, int width, int height) {
        this(context, width, height, false);
    }

    /** With delayInit the content view is created on the first show instead of here. */
    public BasePopupWindow(Context context, int width, int height, boolean delayInit) {
        this.context = context;
        this.width = width;
        this.height = height;
        if (!delayInit) {
            initView();
        }
    }

    private void initView() {
        if (popupWindow != null) {
            return;
        }
        contentView = onCreateContentView();
        container = new FrameLayout(context);
        container.addView(contentView);
        popupWindow = new PopupWindow(container, width, height, backPressEnable);
        popupWindow.setOutsideTouchable(outSideDismiss);
        popupWindow.setBackgroundDrawable(new ColorDrawable(backgroundColor));
        popupWindow.setOnDismissListener(this);
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        initView();
        return (T) contentView.findViewById(id);
    }

    public Context getContext() {
        return context;
    }

    public View getContentView() {
        initView();
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        initView();
        return popupWindow;
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        this.popupGravity = gravity;
        return this;
    }

    public int getPopupGravity() {
        return popupGravity;
    }

    public BasePopupWindow setBackgroundColor(int color) {
        this.backgroundColor = color;
        if (popupWindow != null) {
            popupWindow.setBackgroundDrawable(new ColorDrawable(color));
        }
        return this;
    }

    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        this.outSideDismiss = outSideDismiss;
        if (popupWindow != null) {
            popupWindow.setOutsideTouchable(outSideDismiss);
        }
        return this;
    }

    /** Whether the back key closes the popup (the window takes focus only then). */
    public BasePopupWindow setBackPressEnable(boolean backPressEnable) {
        this.backPressEnable = backPressEnable;
        if (popupWindow != null) {
            popupWindow.setFocusable(backPressEnable);
        }
        return this;
    }

    /**
     * Whether the background keeps to the popup instead of covering the screen. Here the background
     * is always the popup window's own, so this only records the choice.
     */
    public BasePopupWindow setAlignBackground(boolean alignBackground) {
        this.alignBackground = alignBackground;
        return this;
    }

    /** The animation of the next shows, instead of onCreateShowAnimation's. */
    public BasePopupWindow setShowAnimation(Animation animation) {
        this.showAnimation = animation;
        return this;
    }

    /** The animation of the next dismissals, instead of onCreateDismissAnimation's. */
    public BasePopupWindow setDismissAnimation(Animation animation) {
        this.dismissAnimation = animation;
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void showPopupWindow() {
        initView();
        View anchor = ((Activity) context).getWindow().getDecorView();
        popupWindow.showAtLocation(anchor, popupGravity == Gravity.NO_GRAVITY ? Gravity.CENTER : popupGravity, 0, 0);
        startShow();
    }

    public void showPopupWindow(View anchorView) {
        initView();
        popupWindow.showAsDropDown(anchorView, 0, 0, popupGravity);
        startShow();
    }

    private void startShow() {
        Animation animation = showAnimation != null ? showAnimation : onCreateShowAnimation();
        if (animation != null) {
            contentView.startAnimation(animation);
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        dismiss(true);
    }

    public void dismiss(boolean animateDismiss) {
        if (popupWindow == null || !popupWindow.isShowing()) {
            return;
        }
        if (onDismissListener != null && !onDismissListener.onBeforeDismiss()) {
            return;
        }
        Animation animation = !animateDismiss ? null : dismissAnimation != null ? dismissAnimation : onCreateDismissAnimation();
        if (animation != null) {
            contentView.startAnimation(animation);
        }
        // Closes the window right after starting the dismiss animation, so the animation is cut
        // off at once. The library keeps the popup open until its dismiss animation ends.
        popupWindow.dismiss();
    }

    @Override
    public void onDismiss() {
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    protected Animation getDefaultAlphaAnimation(boolean in) {
        AlphaAnimation animation = new AlphaAnimation(in ? 0f : 1f, in ? 1f : 0f);
        animation.setDuration(300);
        return animation;
    }

    protected Animation getDefaultScaleAnimation(boolean in) {
        ScaleAnimation animation = new ScaleAnimation(in ? 0f : 1f, in ? 1f : 0f, in ? 0f : 1f, in ? 1f : 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        return animation;
    }

    /** Told when the popup closes; onBeforeDismiss may return false to keep it open. */
    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
        public boolean onBeforeDismiss() {
            return true;
        }
    }
}
