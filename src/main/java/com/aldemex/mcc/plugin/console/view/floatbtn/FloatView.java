/*
 * Shows a draggable ball on top of an activity's content view and opens the console dialog when it
 * is tapped. One instance is kept per context: getInstance builds a new ball for a new context and
 * takes the old one off its page. Dragging moves the ball by translation, so its layout position
 * stays fixed, and a gesture that went past the touch slop counts as a drag and not as a click.
 */
package com.aldemex.mcc.plugin.console.view.floatbtn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aldemex.mcc.plugin.console.R;
import com.aldemex.mcc.plugin.console.view.console.ConsoleDialogFragment;

/**
 * 控制台悬浮球：显示在当前页面之上，可拖动，点击打开控制台日志对话框
 */
@SuppressLint("ViewConstructor")
public class FloatView extends TextView {

    public static final String CONSOLE_DIALOG_TAG = "ConsoleDialogFragment";

    /**
     * The ball of the most recent context; cleared by destory.
     */
    private static FloatView instance;

    private final Context mContext;
    /**
     * Distance in pixels a finger may move before the gesture counts as a drag.
     */
    private final int mTouchSlop;
    private float mDownRawX;
    private float mDownRawY;
    /**
     * Translation at touch-down, the base that each move's offset is added to.
     */
    private float mStartTranslationX;
    private float mStartTranslationY;
    /**
     * Set once the finger has passed the slop; it stays set until the gesture ends.
     */
    private boolean mDragging;

    private FloatView(Context context) {
        super(context);
        mContext = context;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setText(R.string.console_float_ball);
        setTextColor(0xFFFFFFFF);
        setTextSize(12);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.console_float_ball);
        setClickable(true);
    }

    /**
     * The float ball of this context; a ball shown for another context is taken off its page first.
     */
    public static synchronized FloatView getInstance(Context context) {
        // Compared by identity: a view is bound to the context it was built with, so another
        // activity gets a new ball.
        if (instance == null || instance.mContext != context) {
            if (instance != null) {
                // Detaches the old ball so it does not remain on the previous page; destory also
                // clears the static field before it is reassigned.
                instance.destory();
            }
            instance = new FloatView(context);
        }
        return instance;
    }

    /** Puts the ball on the activity's page (once); nothing happens for a context that is no activity. */
    public void show() {
        // A ball that already has a parent is left as it is, so repeated show calls add it only
        // once.
        if (!(mContext instanceof Activity) || getParent() != null) {
            return;
        }
        Activity activity = (Activity) mContext;
        // No view is added to an activity that is finishing.
        if (activity.isFinishing()) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        int size = getResources().getDimensionPixelSize(R.dimen.console_float_ball_size);
        // Placed at the right edge, centred vertically; dragging shifts it from there.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL);
        content.addView(this, params);
    }

    /** Takes the ball off its page. */
    public void destory() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        // Clears the static field only if it still refers to this ball, so destroying an old ball
        // cannot drop a newer one.
        synchronized (FloatView.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                // A second drag continues from where the first ended, because moves add the
                // finger's raw screen offset to this base.
                mStartTranslationX = getTranslationX();
                mStartTranslationY = getTranslationY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                // Example: with a slop of 24 px, a 10 px move leaves the ball in place; at 30 px
                // it jumps the full 30 px and then follows every move, even back inside the slop.
                if (mDragging || Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                    setTranslationX(mStartTranslationX + dx);
                    setTranslationY(mStartTranslationY + dy);
                }
                // Move events are consumed here and never reach TextView.
                return true;
            case MotionEvent.ACTION_UP:
                // Ending a drag returns before TextView sees the UP, so the drag does not also
                // fire a click.
                if (mDragging) {
                    mDragging = false;
                    return true;
                }
                break;
            default:
                break;
        }
        // Down and an UP without a drag go to TextView, which turns a tap into performClick.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // Click listeners run through the superclass first; the console then opens on every click,
        // whether or not a listener handled it.
        boolean handled = super.performClick();
        openConsole();
        return handled;
    }

    /** Opens the console dialog on the ball's activity (a FragmentActivity), unless it is open. */
    private void openConsole() {
        if (!(mContext instanceof FragmentActivity)) {
            return;
        }
        FragmentManager manager = ((FragmentActivity) mContext).getSupportFragmentManager();
        // Showing a dialog after state is saved would throw, and the tag lookup keeps repeated
        // taps from stacking a second dialog.
        if (manager.isStateSaved() || manager.findFragmentByTag(CONSOLE_DIALOG_TAG) != null) {
            return;
        }
        new ConsoleDialogFragment().show(manager, CONSOLE_DIALOG_TAG);
    }
}
