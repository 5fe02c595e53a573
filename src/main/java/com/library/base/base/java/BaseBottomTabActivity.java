/*
 * Activity base that installs a bottom tab bar. When initViews runs, it asks the subclass for
 * tabs, adds them to tabView in order and routes the bar's intercept, select and reselect events
 * to abstract hooks. Swipe-back is turned off, and a new intent returns the bar to the first tab.
 */
package com.library.base.base.java;

import android.content.Intent;
import android.view.View;

import com.velrario.uikit.bean.Tab;
import com.velrario.uikit.widget.BottomTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description Tab基类
 */
public abstract class BaseBottomTabActivity extends BaseMvpActivity{

	public BottomTabView tabView;

	private List<Tab> tabs = new ArrayList<>();

	@Override
	public boolean isGestureEnabled() {
		// Inverts the parent's answer, so with the parent's default of true the swipe-back gesture
		// is off.
		return !super.isGestureEnabled();
	}

	@Override
	protected void initViews() {
		// A subclass that overrides initViews must call this to get its tabs installed. tabView
		// must already be non-null here; onCreate reaches this point after the layout is set and
		// views are bound.
		initSwipeBack();
	}

	@Override
	protected int getLayoutId() {
		return com.quatevo.module_base.R.layout.activity_bottomtab_layout;
	}

	private void initSwipeBack() {
		if (tabView == null){
			throw new NullPointerException("BottomTabView 未被初始化！");
		}
		// createTabs receives a fresh empty list, and its return value replaces the field.
		tabs = createTabs(new ArrayList<Tab>());
		for (int i = 0; i < tabs.size(); i++) {
			tabView.addTab(tabs.get(i));
		}
		initProgress();
	}

	/**
	 * Private, so it does not override the parent's private initProgress, which still builds the
	 * progress dialog.
	 */
	private void initProgress() {
		if (tabView == null){
			throw new NullPointerException("BottomTabView 未被初始化！");
		}
		tabView.setOnTabSelectedListener(new BottomTabView.OnTabSelectedListener() {
			@Override
			public boolean onTabIntercept(View tab, int index) {
				return onTabSelectIntercept(index);
			}

			@Override
			public void onTabSelect(View tab, int index) {
				onTabSelected(index);
			}

			@Override
			public void onTabReselect(View tab, int index) {
				onTabReselected(tab, index);
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		tabView.setCurrentItem(0);
	}

	@Override
	protected void initData() {

	}

	public abstract List<Tab> createTabs(List<Tab> tabs);

	public abstract void onTabReselected(View tab, int index);

	protected abstract void onTabSelected(int index);

	public abstract boolean onTabSelectIntercept(int index);

}
