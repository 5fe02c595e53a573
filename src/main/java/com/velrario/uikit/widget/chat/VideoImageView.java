/*
 * A chat bubble that shows a video's preview image with a play icon over it. Construction inflates
 * a single layout and caches the root, preview and icon views, and setIvVideoImg then loads the
 * preview from a URL. The root and the play icon are looked up but not changed by any method here.
 */
package com.velrario.uikit.widget.chat;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quatevo.module_uikit.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class VideoImageView extends FrameLayout {

    private RelativeLayout rootLayout;
    private ImageView videoImage;
    private ImageView playIcon;

    public VideoImageView(@NonNull Context context) {
        super(context);
        initView();
    }

    public VideoImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoImageView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is inflated with this as the parent for its layout params but not attached,
        // then added below. The lookups therefore search only the inflated tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_video_layout, this, false);

        rootLayout = (RelativeLayout) view.findViewById(R.id.rl_video_all);
        videoImage = (ImageView) view.findViewById(R.id.iv_video_img);
        playIcon = (ImageView) view.findViewById(R.id.iv_video_play);

        addView(view);
    }


    /**
     * This method is not chainable. The rectangular default drawable shows while loading and on
     * failure. The decoded image is cached on disk, so a later load of the same URL can reuse it.
     */
    public void setIvVideoImg(String imageUrl) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.img_rectangle_default)
                .error(R.drawable.img_rectangle_default)
                .priority(Priority.HIGH);
        Glide.with(getContext())
                .load(imageUrl)
                .apply(options)
                .into(videoImage);

    }


}
