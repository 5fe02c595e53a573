/*
 * A chat bubble that shows an article as a circular image and a title, mirrored to the left or
 * right side. The constructor reads a direction attribute, inflates one of two layouts to match
 * it, and keeps references to the image and title views. The layout is chosen only once, during
 * construction, so changing the direction later has no effect. Callers then chain loadImage and
 * setTitle, which each return the same view, to fill the bubble.
 */
package com.velrario.uikit.widget.chat;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatevo.module_uikit.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public class ArticleView extends FrameLayout {

    private RelativeLayout articleLayout;
    private ImageView articleImage;
    private TextView titleView;

    private String direction = "right";
    private final String leftDirection = "left";
    private final String rightDirection = "right";

    public ArticleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
        initView();
    }

    public ArticleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
        initView();
    }

    /**
     * Reads the same styleable and direction attribute that VoiceView uses, so both widgets are
     * configured the same way in XML. It must run before initView, which picks the layout from
     * direction.
     */
    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.voiceViewAttrs);
        String value = typedArray.getString(R.styleable.voiceViewAttrs_direction);
        // keep the default direction when the attribute is not set
        if (value != null) {
            direction = value;
        }
        typedArray.recycle(); // Now we've finished with the attributes, recycle them for re-use
    }

    private void initView() {

        View view = null;

        // Only the exact string "left" selects the left layout; any other value uses the right one.
        if (direction.equals(leftDirection)) {
            // Passing this as the parent with attachToRoot false gives the inflated root layout
            // params from this FrameLayout. It also returns that root itself rather than this, and
            // addView attaches it below.
            view = LayoutInflater.from(getContext()).inflate(R.layout.view_left_article_layout, this, false);
        }

        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.view_right_article_layout, this, false);
        }


        // The casts assume the layout's ids belong to these widget types; a layout with different
        // types throws ClassCastException here.
        articleLayout = (RelativeLayout) view.findViewById(R.id.rl_chat_article);
        articleImage = (ImageView) view.findViewById(R.id.iv_chat_article_img);
        titleView = (TextView) view.findViewById(R.id.tv_chat_article_title);
        addView(view);
    }


    /**
     * 设置图片，可以是本地图片 也可以是网络图片
     *
     * @param url
     */

    public ArticleView loadImage(String url) {

        //调用GLide图片加载框架，来设置圆形图片
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.img_rectangle_default)
                .error(R.drawable.img_rectangle_default)
                .priority(Priority.HIGH)
                .transform(new CircleCrop());

        // Glide replaces any earlier request on articleImage, so calling loadImage again shows the
        // newest URL. The options crop to the centre and then to a circle, show the default
        // drawable while loading and on failure, and cache the transformed result on disk.
        Glide.with(getContext()).load(url).apply(options).into(articleImage);
        return this;
    }


    /**
     * Returns this, so it chains with loadImage.
     */
    public ArticleView setTitle(String title) {
        titleView.setText(title);
        return this;
    }


}
