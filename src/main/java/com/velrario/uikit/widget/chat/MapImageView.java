/*
 * A chat bubble for a shared location: a title, an optional address line and a map image loaded
 * from a URL. Construction inflates the layout and caches its child views. The setters then fill
 * these in, and most of them return this so they can be chained. setSize resizes the container
 * that wraps the content.
 */
package com.velrario.uikit.widget.chat;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevo.module_uikit.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

public class MapImageView extends FrameLayout {

    private LinearLayout container;
    private TextView titleView;
    private TextView locationView;
    private ImageView mapImageView;

    public MapImageView(@NonNull Context context) {
        super(context);
        initView();
    }

    public MapImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MapImageView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // There is no direction attribute here, so this always uses the left layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_left_map_layout, this, false);
        container = (LinearLayout) view.findViewById(R.id.fl_map_con);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        locationView = (TextView) view.findViewById(R.id.tv_location);
        mapImageView = (ImageView) view.findViewById(R.id.iv_map);
        addView(view);
    }

    /**
     * Values are in pixels, and LayoutParams constants such as MATCH_PARENT are also accepted. The
     * container has params because it was inflated inside a parent, and setting them back requests
     * a new layout pass.
     */
    public MapImageView setSize(int width, int height) {
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        lp.width = width;
        lp.height = height;
        container.setLayoutParams(lp);
        return this;
    }

    public MapImageView setTitleSingleLine(boolean isSingleLine) {

        // the argument is ignored; the title is always single line
        titleView.setSingleLine(true);

        return this;
    }

    public MapImageView setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public MapImageView setLocation(String location) {
        // Both null and an empty string hide the line, so the bubble leaves no blank row. The text
        // is still set on either path.
        if (location == null || location.equals("")) {
            locationView.setVisibility(GONE);
        } else {
            locationView.setVisibility(VISIBLE);
        }
        locationView.setText(location);
        return this;
    }

    /**
     * Unlike the other setters, this one is not chainable. Only the priority is set, so Glide's
     * defaults apply for caching and for the image shown while loading or on failure.
     */
    public void setMapIv(String url) {
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH);
        Glide.with(getContext())
                .load(url)
                .apply(options)
                .into(mapImageView);
    }


}
