/*
 * Shows a map centred on the device's location and lists nearby places. The user can pick a row or
 * open SearchAddressActivity, whose pick comes back over RxBus as the only row. The send button
 * draws the map view into a bitmap, saves it as a PNG in the cache, and posts the path with the
 * chosen place under SHARE_LOCATION_TAG. current holds the point that gets sent: onLocated sets
 * it, and choose overwrites it. places and addresses are parallel lists written by Found and read
 * by choose and sendPlace. initViews creates mapView and addressAdapter, which onLocated needs
 * once locating starts in initData.
 */
package com.aldemex.weexframe.ui.activity.chat;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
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
import java.util.Arrays;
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
import com.amap.api.services.core.LatLonPoint;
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
 * 发送位置: 当前位置与附近地点, 截图后发送
 */
public class ShareLocationActivity extends BaseMvpActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.chat_activity_share_location;
    }


    /** Where the chat gets the picked place: a String[] {screenshot path, title, address, "lat,lng"}. */
    public static final String SHARE_LOCATION_TAG = "SHARE_LOCATION";

    TitleBar mTitleBar;
    MapView mapView;
    /** What the title bar's send button captures: the map view. */
    View captureSource;
    final ArrayList<SearchAddressInfoBean> addresses = new ArrayList<>();
    final List<PoiItem> places = new ArrayList<>();
    AddressAdapter addressAdapter;
    LatLng current;

    @Override
    protected void initViews() {
        mTitleBar = findViewById(R.id.titleBar);
        mTitleBar.setOnTitleBarListener(new TitleBarSend(this));
        // The right title text turns the title bar's right button into the send action that
        // TitleBarSend.onRightClick handles.
        mTitleBar.setRightTitle(getString(R.string.chat_send));
        mapView = findViewById(R.id.chat_map);
        // MapView needs its lifecycle calls forwarded. A null bundle means no saved map state is
        // restored, and onDestroy forwards the matching destroy call.
        mapView.onCreate(null);
        // TitleBarSend draws whatever view this field points at, here the map itself.
        captureSource = mapView;
        ListView list = findViewById(R.id.chat_address_list);
        addressAdapter = new AddressAdapter(this, addresses);
        list.setAdapter(addressAdapter);
        list.setOnItemClickListener(new Choose(this));
        // The search screen's result comes back through the RxBus subscription below, not as an
        // activity result.
        findViewById(R.id.chat_tv_search_address).setOnClickListener(v -> startActivity(new Intent(this, SearchAddressActivity.class)));
        RxBus.getDefault().subscribe(this, SearchAddressActivity.SEARCH_ADDRESS_TAG, new RxBus.Callback<String[]>() {
            @Override
            public void onEvent(String[] place) {
                // place[2] is the "lat,lng" text built in SearchAddressActivity.pick.
                LatLng point = parse(place[2]);
                // The picked place is wrapped as one PoiItem with an empty id, and Found.show
                // makes it the only row. For example, {"A", "B", "39.9,116.4"} leaves one row A/B.
                new Found(places, addresses, addressAdapter).show(Arrays.asList(new PoiItem("", new LatLonPoint(point.latitude, point.longitude), place[0], place[1])));
                // Row 0 is the place just shown, so it gets selected and the map and current move
                // to it.
                choose(0);
            }
        });
    }

    /** Locates the device, then lists the places nearby; the device's position is shared unless a place is picked. */
    @Override
    protected void initData() {
        // MapUtils reports the fix through Located, which forwards it to onLocated.
        new MapUtils().startLocating(this, new Located(this));
    }

    void onLocated(AMapLocation location) {
        // If the user never chooses a row, this device position is the one sendPlace posts, with
        // an empty title and address.
        current = new LatLng(location.getLatitude(), location.getLongitude());
        mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(current, 16f));
        mapView.getMap().addMarker(new MarkerOptions().position(current));
        PoiSearch search = new PoiSearch(this, new PoiSearch.Query("", "", ""));
        // The nearby search is limited to a radius of 1000 around the device position.
        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(current.latitude, current.longitude), 1000));
        search.setOnPoiSearchListener(new Found(places, addresses, addressAdapter));
        search.searchPOIAsyn();
    }

    void choose(int position) {
        // Exactly one row is marked chosen, and sendPlace reads that flag. For example, choosing
        // position 2 of 5 rows sets only index 2 to true.
        for (int i = 0; i < addresses.size(); i++) {
            addresses.get(i).isChoose = i == position;
        }
        // This relies on places and addresses sharing indexes. The chosen place's point replaces
        // the device position as the one to send.
        current = new LatLng(places.get(position).getLatLonPoint().getLatitude(), places.get(position).getLatLonPoint().getLongitude());
        mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(current, 16f));
        // The rows are redrawn so the new selection shows.
        addressAdapter.notifyDataSetChanged();
    }

    /** The map view drawn into a bitmap (null when it has no size yet). */
    static Bitmap captureView(ShareLocationActivity activity, View source) {
        // This prefers the laid-out size and falls back to the measured size. If both are zero, as
        // for a view not yet measured, it uses 320x240. That means createBitmap always gets a
        // positive size.
        int w = source.getWidth() > 0 ? source.getWidth() : source.getMeasuredWidth();
        int h = source.getHeight() > 0 ? source.getHeight() : source.getMeasuredHeight();
        if (w <= 0 || h <= 0) {
            w = 320;
            h = 240;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Drawing the view into a Canvas backed by the bitmap renders the view into the bitmap.
        source.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves the bitmap as a PNG in the app's cache; returns its path, or "" when saving fails. */
    String saveBitmap(Bitmap bitmap, String name) {
        // The name passed in is fixed by the caller, so each send overwrites the previous
        // screenshot in the cache directory.
        File file = new File(getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value 100 has no effect for PNG, which is lossless. try-with-resources
            // closes the stream on both paths.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            // An empty string is the failure signal that onRightClick checks before sending.
            return "";
        }
    }

    /** Hands the screenshot and the chosen place to the chat and closes. */
    static void sendPlace(ShareLocationActivity activity, String path) {
        String title = "";
        String address = "";
        // The loop keeps the last chosen row. Because choose flags only one row, that is the
        // single selection. With none chosen, title and address stay "".
        for (SearchAddressInfoBean bean : activity.addresses) {
            if (bean.isChoose) {
                title = bean.title;
                address = bean.addressName;
            }
        }
        // The coordinates come from current rather than from the chosen row. Before any location
        // arrives this is "", and otherwise it looks like "39.9,116.4".
        String latLng = activity.current == null ? "" : activity.current.latitude + "," + activity.current.longitude;
        // The order is {path, title, address, "lat,lng"}, which the chat side must read the same
        // way.
        RxBus.getDefault().post(new String[]{path, title, address, latLng}, SHARE_LOCATION_TAG);
        activity.finish();
    }

    /** "latitude,longitude" to a point, or null. */
    static LatLng parse(String latLng) {
        // Text without a comma, such as "abc", gives null without parsing.
        if (TextUtils.isEmpty(latLng) || !latLng.contains(",")) {
            return null;
        }
        String[] parts = latLng.split(",");
        try {
            // "39.9,116.4" gives the point (39.9, 116.4). A non-number part such as "39.9,x"
            // throws NumberFormatException, which returns null below.
            return new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the activity's own teardown runs.
        mapView.onDestroy();
        super.onDestroy();
    }

    static class Located implements MapUtils.LonLatListener {
        private final ShareLocationActivity activity;

        Located(ShareLocationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLocated(AMapLocation location) {
            activity.onLocated(location);
        }
    }

    /** Lists the places found: kept in places, a row each (title, address) in the adapter's addresses. */
    static class Found implements PoiSearch.OnPoiSearchListener {
        private final List<PoiItem> places;
        private final List<SearchAddressInfoBean> addresses;
        private final AddressAdapter adapter;

        Found(List<PoiItem> places, List<SearchAddressInfoBean> addresses, AddressAdapter adapter) {
            this.places = places;
            this.addresses = addresses;
            this.adapter = adapter;
        }

        @Override
        public void onPoiSearched(PoiResult result, int rCode) {
            if (result == null) {
                return;
            }
            // Only the result's PoiItem list is used.
            show(result.getPois());
        }

        void show(List<PoiItem> found) {
            // Both lists are cleared and rebuilt in the same order, so index i matches in each.
            // The old beans are dropped along with their chosen flags.
            places.clear();
            places.addAll(found);
            addresses.clear();
            for (PoiItem item : found) {
                SearchAddressInfoBean bean = new SearchAddressInfoBean();
                bean.title = item.getTitle();
                bean.addressName = item.getSnippet();
                addresses.add(bean);
            }
            // The adapter holds the same addresses list, so a notify is enough to show the new
            // rows.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onPoiItemSearched(PoiItem item, int rCode) {
        }
    }

    static class Choose implements AdapterView.OnItemClickListener {
        private final ShareLocationActivity activity;

        Choose(ShareLocationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapping a row makes it the place to send and recentres the map on it.
            activity.choose(position);
        }
    }

    static class TitleBarSend implements OnTitleBarListener {
        final ShareLocationActivity activity;

        TitleBarSend(ShareLocationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLeftClick(View v) {
            // The back button closes the screen without posting anything.
            this.activity.finish();
        }

        @Override
        public void onTitleClick(View v) {
        }

        @Override
        public void onRightClick(View v) {
            // captureView is called again for the save, so the second call must also return a usable
            // result.
            if (ShareLocationActivity.captureView(this.activity, this.activity.captureSource) != null) {
                String filePath = this.activity.saveBitmap(ShareLocationActivity.captureView(this.activity, this.activity.captureSource), "img_map_cut.png");
                // An empty path from saveBitmap means the save failed, and nothing is passed on.
                if ("".equals(filePath)) {
                    Log.e(ShareLocationActivity.class.getSimpleName(), "save BitMap is failed");
                    return;
                } else {
                    Log.e(ShareLocationActivity.class.getSimpleName(), "存储map截图path：" + filePath);
                    // sendPlace posts the place and closes the screen, so the return below only
                    // ends this handler.
                    ShareLocationActivity.sendPlace(this.activity, filePath);
                    return;
                }
            }
            // Reached only when captureView returns null, since both branches above return.
            ToastUtils.showToast("BitMap failed");
        }
    }
}
