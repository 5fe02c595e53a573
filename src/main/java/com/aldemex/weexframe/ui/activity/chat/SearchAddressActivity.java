/*
 * Lets the user type a keyword, runs an asynchronous AMap point-of-interest search, and lists the
 * results. Tapping a row posts that place on RxBus under SEARCH_ADDRESS_TAG and closes the screen.
 * The places list holds the raw PoiItem results, and the addresses list holds the rows the
 * AddressAdapter draws. Both lists are filled together by ShareLocationActivity.Found, so a row's
 * position is also its index in places, and pick relies on that match.
 */
package com.aldemex.weexframe.ui.activity.chat;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.blankj.rxbus.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.classic.common.MultipleStatusView;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.jx.library.utils.ToastUtils;
import com.library.base.base.java.BaseMvpActivity;
import com.library.base.mvp.library.CreatePresenter;
import com.velrario.uikit.widget.DrawableEditText;
import com.velrario.uikit.widget.extab.ExTabLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.dbhelper.DbUtils;
import com.lornelor.entity.im.AldemexIMMessageEntity;

import java.util.ArrayList;
import java.util.List;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.aldemex.weexframe.mvp.entity.SearchAddressInfoBean;
import com.aldemex.weexframe.ui.adapter.chat.AddressAdapter;
import com.aldemex.weexframe.util.MapUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 搜索地点
 */
public class SearchAddressActivity extends BaseMvpActivity {


    @Override
    protected int getLayoutId() {
        // The layout must contain the titleBar, chat_et_keyword and chat_address_list views that
        // initViews looks up by id.
        return R.layout.chat_activity_search_address;
    }


    /** Where the picked place goes: a String[] {title, address, "lat,lng"}. */
    public static final String SEARCH_ADDRESS_TAG = "SEARCH_ADDRESS";

    TitleBar mTitleBar;
    EditText etKeyword;
    /**
     * The adapter keeps this same list object, so it is only cleared and refilled in place, never
     * reassigned.
     */
    final ArrayList<SearchAddressInfoBean> addresses = new ArrayList<>();
    /**
     * Runs parallel to addresses: entry i here is the PoiItem behind row i of the list.
     */
    final List<PoiItem> places = new ArrayList<>();
    AddressAdapter addressAdapter;

    @Override
    protected void initViews() {
        mTitleBar = findViewById(R.id.titleBar);
        mTitleBar.setOnTitleBarListener(new TitleBarBack(this));
        etKeyword = findViewById(R.id.chat_et_keyword);
        // The editor action, usually the keyboard's search or enter key, starts a search with the
        // current text.
        etKeyword.setOnEditorActionListener(new Search(this));
        ListView list = findViewById(R.id.chat_address_list);
        addressAdapter = new AddressAdapter(this, addresses);
        list.setAdapter(addressAdapter);
        list.setOnItemClickListener(new Pick(this));
    }

    @Override
    protected void initData() {
    }

    void search(String keyword) {
        // Each search builds a new PoiSearch with no bound set, unlike the 1000-radius nearby
        // search in ShareLocationActivity.
        PoiSearch search = new PoiSearch(this, new PoiSearch.Query(keyword, "", ""));
        // Found writes into this activity's places and addresses lists and refreshes
        // addressAdapter, so initViews must have created the adapter before any search runs.
        search.setOnPoiSearchListener(new ShareLocationActivity.Found(places, addresses, addressAdapter));
        // The call returns at once, and the rows change later when Found is called back. A null
        // result leaves the previous rows in place.
        search.searchPOIAsyn();
    }

    void pick(int position) {
        // The ListView position indexes places directly, because Found.show fills places and
        // addresses in the same order.
        PoiItem item = places.get(position);
        // The order is {title, address, "lat,lng"}. For example, latitude 39.9 and longitude 116.4
        // give "39.9,116.4", which ShareLocationActivity later turns back into a point with parse.
        RxBus.getDefault().post(new String[]{item.getTitle(), item.getSnippet(),
                item.getLatLonPoint().getLatitude() + "," + item.getLatLonPoint().getLongitude()}, SEARCH_ADDRESS_TAG);
        // The screen closes right after posting, so the subscriber in ShareLocationActivity
        // handles the picked place.
        finish();
    }

    static class Search implements TextView.OnEditorActionListener {
        private final SearchAddressActivity activity;

        Search(SearchAddressActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The keyword is trimmed, and no empty check is made here, so a blank box still runs a
            // search.
            activity.search(v.getText().toString().trim());
            // Returning true reports the editor action as handled.
            return true;
        }
    }

    static class Pick implements AdapterView.OnItemClickListener {
        private final SearchAddressActivity activity;

        Pick(SearchAddressActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            activity.pick(position);
        }
    }

    /**
     * The left title-bar button closes the screen. Title and right-button taps do nothing.
     */
    static class TitleBarBack implements OnTitleBarListener {
        final SearchAddressActivity activity;

        TitleBarBack(SearchAddressActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLeftClick(View v) {
            this.activity.finish();
        }

        @Override
        public void onTitleClick(View v) {
        }

        @Override
        public void onRightClick(View v) {
        }
    }
}
