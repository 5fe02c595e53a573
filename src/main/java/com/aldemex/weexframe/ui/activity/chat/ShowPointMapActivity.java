/*
 * Shows one shared location from a chat message on a map. initData reads the message from the
 * extra "location_mb" and shows its title and content as text. When the content ends in a
 * bracketed coordinate pair, it centres the map at zoom 16 on that point and adds a marker titled
 * with the message's title. initData uses the MapView that initViews looks up and creates, and
 * onDestroy releases it.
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
 * 查看位置
 */
public class ShowPointMapActivity extends BaseMvpActivity {
    TitleBar titleBar;
    RelativeLayout rlShowmapBottom;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_point_map;
    }


    /**
     * Set in initViews; initData and onDestroy both call into it, so both need initViews to have
     * run first.
     */
    MapView mapView;
    /**
     * The message to show; when the extra is missing it stays null, and the screen keeps its
     * default text and map position.
     */
    AldemexIMMessageEntity location;

    @Override
    protected void initViews() {
        titleBar.setOnTitleBarListener(new FinishOnLeft(this));
        mapView = findViewById(R.id.chat_point_map);
        // The AMap MapView needs onCreate before its map is used; null means no saved map state is
        // restored.
        mapView.onCreate(null);
    }

    /** The message's title is the place, its content the address followed by "(latitude,longitude)". */
    @Override
    protected void initData() {
        location = (AldemexIMMessageEntity) getIntent().getSerializableExtra("location_mb");
        if (location == null) {
            return;
        }
        ((TextView) findViewById(R.id.chat_tv_point_title)).setText(location.getTitle());
        ((TextView) findViewById(R.id.chat_tv_point_address)).setText(location.getContent());
        // A null content becomes empty, so the bracket checks below simply fail instead of
        // throwing.
        String content = location.getContent() == null ? "" : location.getContent();
        // The coordinates are the text between the last "(" and the final ")": for "Main St
        // 1(39.9,116.4)" the string "39.9,116.4" goes to ShareLocationActivity.parse. Without that
        // shape, point stays null.
        LatLng point = content.endsWith(")") && content.lastIndexOf('(') >= 0
                ? ShareLocationActivity.parse(content.substring(content.lastIndexOf('(') + 1, content.length() - 1)) : null;
        // If nothing could be parsed, the map keeps its default camera and has no marker.
        if (point != null) {
            mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(point, 16f));
            mapView.getMap().addMarker(new MarkerOptions().position(point).title(location.getTitle()));
        }
    }

    @Override
    protected void onDestroy() {
        // The map view is released before the activity's own teardown runs.
        mapView.onDestroy();
        super.onDestroy();
    }
}
