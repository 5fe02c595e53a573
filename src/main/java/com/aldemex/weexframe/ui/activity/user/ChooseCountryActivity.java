/*
 * Lists countries with their phone codes, supports jumping by letter and searching, and returns
 * the picked code to the caller as the "telephoneCode" extra. The full list is requested once in
 * initData through the presenter with type "All" and arrives in showCountryList. Typed text is
 * sent with type "Search", and the matches arrive in showFilteredCountries. Two constraint-layout
 * groups swap between the full list and the search list depending on whether the trimmed search
 * text is empty. Callers start this screen with REQUEST_CODE and pass their onActivityResult
 * arguments to applyResult, which writes the code into their view.
 */
package com.aldemex.weexframe.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.classic.common.MultipleStatusView;
import com.hjq.bar.TitleBar;
import com.library.base.base.java.BaseMvpActivity;
import com.library.base.mvp.library.CreatePresenter;
import com.velrario.uikit.widget.DrawableEditText;
import com.velrario.uikit.widget.SideLetterBar;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.mvp.presenters.user.ChooseCountryPresenter;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.aldemex.weexframe.ui.adapter.country.AllCountriesAdapter;
import com.aldemex.weexframe.ui.adapter.country.CountrySearchAdapter;
import com.lornelor.entity.user.CountryInnerListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择国家/地区的电话区号；结果以 "telephoneCode" 返回给打开它的手机号表单
 */
@CreatePresenter(presenter = ChooseCountryPresenter.class)
public class ChooseCountryActivity extends BaseMvpActivity<ChooseCountryPresenter> implements ViewContracts.IChooseCountry {
    /**
     * Callers must use this request code, since applyResult ignores every other one.
     */
    public static final int REQUEST_CODE = 0x33;
    public static final String EXTRA_TELEPHONE_CODE = "telephoneCode";

    Group group4Search;
    Group groupNormal;
    RecyclerView recyclerAllCity;
    RecyclerView recyclerSearchResult;
    DrawableEditText etSearch;
    ImageView iv_search_clear;
    TextView tv_letter_overlay;
    SideLetterBar side_letter_bar;
    MultipleStatusView mMultipleStatusView;
    TitleBar mTitleBar;

    private AllCountriesAdapter allAdapter;
    private CountrySearchAdapter searchAdapter;

    /** 把选中的区号写到表单的区号控件上 */
    public static void applyResult(int requestCode, int resultCode, Intent data, TextView codeView) {
        // Returns without touching codeView for another request code, a cancel, null data or an
        // empty code.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null
                && !TextUtils.isEmpty(data.getStringExtra(EXTRA_TELEPHONE_CODE))) {
            codeView.setText(data.getStringExtra(EXTRA_TELEPHONE_CODE));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_country;
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitle("选择国家和地区");
        // Both adapters start empty and are filled only by the presenter callbacks.
        allAdapter = new AllCountriesAdapter(this, new ArrayList<CountryInnerListEntity>());
        allAdapter.setOnCityClickListener((entity, groupPosition) -> choose(entity));
        recyclerAllCity.setLayoutManager(new LinearLayoutManager(this));
        recyclerAllCity.setAdapter(allAdapter);
        searchAdapter = new CountrySearchAdapter(this, new ArrayList<CountryInnerListEntity>());
        searchAdapter.setOnCityClickListener((entity, groupPosition) -> choose(entity));
        recyclerSearchResult.setLayoutManager(new LinearLayoutManager(this));
        recyclerSearchResult.setAdapter(searchAdapter);
        side_letter_bar.setOverlay(tv_letter_overlay);
        side_letter_bar.setOnLetterChangedListener(letter -> {
            // A negative position means the adapter has no entry for that letter, and the list
            // stays where it is.
            int position = allAdapter.getLetterPosition(letter);
            if (position >= 0) {
                ((LinearLayoutManager) recyclerAllCity.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }
        });
        // The search group is hidden at start, so the full list shows while it loads.
        group4Search.setVisibility(View.GONE);
        // Retry repeats the same full-list request that initData makes.
        mMultipleStatusView.setOnRetryClickListener(v -> getPresenter().searchCountries("", "All"));
    }

    @Override
    protected void initData() {
        initTitleBar(mTitleBar);
        mMultipleStatusView.showLoading();
        getPresenter().searchCountries("", "All");
    }

    private void choose(CountryInnerListEntity entity) {
        // Clicks from both lists end here, and only the telephone code is returned.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_TELEPHONE_CODE, entity.getTelephoneCode()));
        finish();
    }

    public void countrySearch(Editable editable) {
        String key = editable.toString().trim();
        boolean searching = !TextUtils.isEmpty(key);
        // Example: typing " a " trims to "a", which shows the search group, hides the full list
        // and sends a search. Trimming to empty reverts the view without a request, and the hidden
        // search adapter keeps its old results.
        group4Search.setVisibility(searching ? View.VISIBLE : View.GONE);
        groupNormal.setVisibility(searching ? View.GONE : View.VISIBLE);
        iv_search_clear.setVisibility(searching ? View.VISIBLE : View.GONE);
        if (searching) {
            getPresenter().searchCountries(key, "Search");
        }
    }

    public void onClick(View view) {
        if (view.getId() == R.id.imv_closebtn) {
            etSearch.setText("");
        }
    }

    @Override
    public void showCountryList(List<CountryInnerListEntity> mData) {
        // A null or empty list shows the empty state, and the full-list adapter keeps whatever it
        // held before.
        if (mData == null || mData.isEmpty()) {
            mMultipleStatusView.showEmpty();
            return;
        }
        mMultipleStatusView.showContent();
        allAdapter.setCountries(mData);
    }

    @Override
    public void showFilteredCountries(List<CountryInnerListEntity> filteredCountries) {
        searchAdapter.setCountries(filteredCountries);
    }

    @Override
    public void showError(int code, String error) {
        // Any presenter failure, including a failed search, switches the whole status view to its
        // error state.
        mMultipleStatusView.showError();
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.showShort(error);
        }
    }
}
