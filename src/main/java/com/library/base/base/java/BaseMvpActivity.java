/*
 * Base activity that drives each screen's lifecycle. onCreate fixes portrait orientation, sets the
 * subclass layout, restores Bridge state, sets up swipe-back, binds views, and injects routes and
 * presenters. Only then does it call initViews and initData and build the progress dialog. Rx
 * subscriptions go into a shared CompositeDisposable; onDestroy clears them, cancels tagged
 * network requests, detaches the presenter and strips drawables from views. It also offers helpers
 * for an SMS-code countdown, title bars, dividers and hiding the keyboard on outside touches, and
 * reports resume and pause to Umeng analytics.
 */
package com.library.base.base.java;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quatevo.module_base.R;
import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.jx.library.RxHttpUtils;
import com.library.base.mvp.library.BasePresenter;
import com.library.base.mvp.library.PresenterDispatch;
import com.library.base.mvp.library.PresenterProviders;
import com.livefront.bridge.Bridge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * @description 基类
 */
@NBSInstrumented
public abstract class BaseMvpActivity<P extends BasePresenter> extends
		SwipeBackActivity {
	private Unbinder unbinder;

	/**
	 * APP所需的权限
	 */
	public static final String[] PERMISSIONS = new String[] {
			Manifest.permission.CAMERA,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.RECORD_AUDIO };

	/**
	 * Created in onCreate; addDisposable recreates it lazily if it is still null.
	 */
	public CompositeDisposable compositeDisposable;
	/**
	 * Set after a back press, which stops the countdown from restoring its button on completion.
	 */
	protected boolean backPressed;

	/**
	 * Built last in onCreate, so it is still null during initViews and initData.
	 */
	protected ACProgressFlower progressDialog;
	private PresenterProviders presenterProviders;
	private PresenterDispatch presenterDispatch;
	private ImmersionBar immersionBar;
	private SwipeBackLayout swipeBackLayout;

	private Disposable countDownDisposable;
	/**
	 * Countdown length in seconds. take reads it once when startCountDown runs, while map reads it
	 * on each tick, so change it only between countdowns.
	 */
	protected int COUNT_DOWN_TIME = 300;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(getLayoutId());
		Bridge.restoreInstanceState(this, savedInstanceState);
		initSwipeBack();
		// Binding needs the content view, so it follows setContentView.
		unbinder = ButterKnife.bind(this);
		ARouter.getInstance().inject(this);
		presenterProviders = PresenterProviders.inject(this);
		// Presenters are attached and created before initViews, so subclasses can use getPresenter
		// there.
		presenterDispatch = new PresenterDispatch(presenterProviders);
		presenterDispatch.attachView(this, this);
		presenterDispatch.onCreatePresenter(savedInstanceState);
		compositeDisposable = new CompositeDisposable();
		//设置状态栏标题为黑色字体
		immersionBar = ImmersionBar.with(this);
		immersionBar.statusBarDarkFont(true,0.0f).statusBarColor(android.R.color.white).keyboardEnable(true).fitsSystemWindows(true).init();

		initViews();
		initData();
		initProgress();
	}

	public boolean isGestureEnabled(){
		return true;
	}

	private void initSwipeBack() {
		swipeBackLayout = getSwipeBackLayout();
		swipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		// isGestureEnabled is read only here, once per onCreate.
		swipeBackLayout.setEnableGesture(isGestureEnabled());
		swipeBackLayout.setShadow(R.drawable.bga_sbl_shadow, SwipeBackLayout.EDGE_LEFT);
	}

	// 初始化控件
	protected abstract void initViews();
	//设置Activity显示的布局id
	protected abstract int getLayoutId();
	//初始化数据源
	protected abstract void initData();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Bridge.clear(this);
		if (unbinder != null) {
			unbinder.unbind();
		}
		clearDisposables();
		if (immersionBar != null) {
			immersionBar.destroy();
		}
		RxBus.getDefault().unregister(this);
		if (getPresenter() != null) {
			// Cancels requests tagged with the simple class name of the first presenter.
			RxHttpUtils.cancel(getPresenter().getClass().getSimpleName());
		}
		if (presenterDispatch != null) {
			presenterDispatch.detachView();
		}
		KeyboardUtils.fixSoftInputLeaks(this);
		recycleViews((ViewGroup) getWindow().getDecorView());
		finish();
	}

	/**
	 * Recursively clears the background of every descendant and the drawable of every ImageView,
	 * dropping the drawable references that the view tree holds.
	 */
	private void recycleViews(ViewGroup v) {
		int childCount = v.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = v.getChildAt(i);
			if (child instanceof ViewGroup) {
				child.setBackground(null);
				recycleViews((ViewGroup) child);
			} else {
				if (child != null) {
					child.setBackground(null);
				}
				if (child instanceof ImageView) {
					((ImageView) child).setImageDrawable(null);
				} else if (child instanceof EditText) {
					((EditText) child).removeTextChangedListener(null);
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		presenterDispatch.onSaveInstanceState(outState);
		Bridge.saveInstanceState(this, outState);
	}

	protected P getPresenter() {
		// Returns the presenter at index 0 of those injected in onCreate; before onCreate,
		// presenterProviders is still null.
		return presenterProviders.getPresenter(0);
	}

	public String removeWhitespace(String string) {
		// "\\s*" removes every run of whitespace, so "1 2\t3" becomes "123"; null gives an empty
		// string.
		return string == null ? "" : string.replaceAll("\\s*", "");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ImmersionBar.with(this).init();
	}

	// 禁止全局字体大小跟随系统
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config = res.getConfiguration();
		// Any font scale other than 1 is replaced by a default configuration pushed into these
		// Resources, so text sizes ignore the system font setting.
		if (config.fontScale != 1) {
			config = new Configuration();
			config.setToDefaults();
			res.updateConfiguration(config, res.getDisplayMetrics());
		}
		return res;
	}

	public void addDisposable(Disposable disposable) {
		if (compositeDisposable == null) {
			compositeDisposable = new CompositeDisposable();
		}
		compositeDisposable.add(disposable);
	}

	public void removeDisposable(Disposable disposable) {
		if (compositeDisposable != null) {
			compositeDisposable.remove(disposable);
		}
	}

	public void clearDisposables() {
		if (compositeDisposable != null) {
			// clear disposes every held subscription but leaves the container usable for later
			// additions.
			compositeDisposable.clear();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		NBSActionInstrumentation.onOptionsItemSelectedEnter(item,this);
		boolean f = true;
		switch (item.getItemId()) {
			// The action-bar home button closes the screen, and the event counts as handled.
			case android.R.id.home:
				finish();
				break;
			default:
				f = super.onOptionsItemSelected(item);
		}
		NBSActionInstrumentation.onOptionsItemSelectedExit();
		return f;
	}

	public DividerItemDecoration getDividerItemDecoration() {
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.recyclerview_dividerline_selector));
		return dividerItemDecoration;
	}

	public String getStringById(int input){
		return getResources().getString(input);
	}

	public String[] getStringArrayById(int input){
		return getResources().getStringArray(input);
	}

	public void initTitleBar(@NonNull TitleBar mTitleBar) {
		if (mTitleBar != null){
			mTitleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);//加粗字体
			mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
				@Override
				public void onLeftClick(View v) {
					// The left button closes the activity; title and right clicks do nothing.
					finish();
				}

				@Override
				public void onTitleClick(View v) {
				}

				@Override
				public void onRightClick(View v) {
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		backPressed = true;
	}

	protected void startCountDown(final TextView textView){
		// 开始倒计时，每秒发射一次，共 COUNT_DOWN_TIME 次
		Observable.interval(1, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
				.take(COUNT_DOWN_TIME)
				// 转换为剩余秒数
				.map(new Function<Long, Long>() {
					@Override
					public Long apply(Long aLong) throws Exception {
						// take passes tick indices 0 to COUNT_DOWN_TIME-1, so with 300 the label
						// shows 300 one second after the start and 1 on the last tick.
						return COUNT_DOWN_TIME - aLong;
					}
				}).subscribe(new Observer<Long>() {
			@Override
			public void onSubscribe(Disposable disposable) {
				// Kept in the shared container so that onDestroy's clearDisposables stops a
				// running countdown.
				countDownDisposable = disposable;
				addDisposable(countDownDisposable);
			}
			@Override
			public void onNext(Long aLong) {
				showCountDown(aLong);
			}
			@Override
			public void onError(Throwable throwable) {
				if(countDownDisposable != null) {
					removeDisposable(countDownDisposable);
				}
			}
			@Override
			public void onComplete() {
				// After a back press the text view is left unchanged and the disposable stays in
				// the container until it is cleared.
				if (!backPressed) {
					textView.setClickable(true);
					textView.setText("重新获取");
					if(countDownDisposable != null) {
						removeDisposable(countDownDisposable);
					}
				}
			}

			private void showCountDown(Long remainTime) {
				if(textView!=null){
					// Keeps the view unclickable while counting and formats the seconds left into
					// the smscode_down string.
					textView.setClickable(false);
					textView.setText(remainTime == null ? "获取验证码" : String.format(getStringById(R.string.smscode_down), remainTime.intValue()));
				}
			}
		});
	}

	private void initProgress() {
		// Only built here; showing and dismissing progressDialog is up to subclasses.
		progressDialog = new ACProgressFlower.Builder(this)
				.direction(100)
				.themeColor(Color.WHITE)
				.fadeColor(Color.DKGRAY)
				.build();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Acts only on ACTION_DOWN, and the event always continues to super so the touch still
		// reaches its target.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// 获得当前得到焦点的View
			View v = getCurrentFocus();
			if (isTouchOutside(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// v is non-null here because isTouchOutside returns false for null.
				imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isTouchOutside(View v, MotionEvent event) {
		// Only a focused EditText qualifies; any other focus, or none, returns false.
		if (v != null && (v instanceof EditText)) {
			int[] l = {0,0};
			v.getLocationInWindow(l);
			int left = l[0],
					top = l[1],
					bottom = top + v.getHeight(),
					right = left + v.getWidth();
			// Compares the event's coordinates with bounds from getLocationInWindow; the strict
			// comparisons treat a touch exactly on an edge as outside.
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			}else{
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking, paired with the call in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
