// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by a registry:
// the members the project calls, under the library's own names.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/** The classic footer: an arrow, a progress wheel and one line of text for load-more. */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    public static final int ID_TEXT_TITLE = 0x0f5c0001;
    public static final int ID_IMAGE_ARROW = 0x0f5c0002;
    public static final int ID_IMAGE_PROGRESS = 0x0f5c0003;

    public static String REFRESH_FOOTER_PULLING = "上拉加载更多";
    public static String REFRESH_FOOTER_LOADING = "正在加载...";
    public static String REFRESH_FOOTER_NOTHING = "没有更多数据了";

    protected TextView mTitleText;
    protected boolean mNoMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        ImageView arrow = new ImageView(context);
        arrow.setId(ID_IMAGE_ARROW);
        addView(arrow);
        ProgressBar progress = new ProgressBar(context);
        progress.setId(ID_IMAGE_PROGRESS);
        progress.setVisibility(GONE);
        addView(progress);
        mTitleText = new TextView(context);
        mTitleText.setId(ID_TEXT_TITLE);
        mTitleText.setText(REFRESH_FOOTER_PULLING);
        addView(mTitleText);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        mTitleText.setText(noMoreData ? REFRESH_FOOTER_NOTHING : REFRESH_FOOTER_PULLING);
        return true;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // Only the first colour is used. The library also takes a second colour as the accent for
        // the text and arrow.
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // The title text is left as it was. The library shows a finished or failed line here.
        findViewById(ID_IMAGE_PROGRESS).setVisibility(GONE);
        return 500;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Only Loading is handled, so after a load ends the text stays on the loading line. The
        // library sets the pulling or release text again on the other states.
        if (!mNoMoreData && newState == RefreshState.Loading) {
            findViewById(ID_IMAGE_PROGRESS).setVisibility(VISIBLE);
            mTitleText.setText(REFRESH_FOOTER_LOADING);
        }
    }
}
