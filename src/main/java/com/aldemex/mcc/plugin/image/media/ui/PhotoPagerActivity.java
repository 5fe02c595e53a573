/*
 * Pages full screen through a list of photo paths or URLs passed in the intent. It starts at a
 * requested index and shows the position as current/total in the action bar. Each page is a plain
 * ImageView filled by a Glide engine. When the delete button is shown and pressed, the current
 * photo is removed, the remaining list is set as the RESULT_OK data and the pages are rebuilt.
 * Deleting the last photo closes the screen.
 */
package com.aldemex.mcc.plugin.image.media.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aldemex.mcc.plugin.image.R;
import com.aldemex.mcc.plugin.image.media.PhotoPreview;
import com.aldemex.mcc.plugin.image.media.engine.ImageEngine;
import com.aldemex.mcc.plugin.image.media.engine.impl.GlideEngine;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片预览页面：左右滑动查看，标题显示“当前/总数”，可选的删除按钮
 */
public class PhotoPagerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Serves both as the pager's data and as the list returned after deletes. The list taken from
     * the intent is edited in place.
     */
    private ArrayList<String> mPhotos;
    private ViewPager mViewPager;
    private PhotoAdapter mAdapter;
    /**
     * Loads images with Glide directly, not through the engine held in SelectionSpec.
     */
    private final ImageEngine mImageEngine = new GlideEngine();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_photo_pager);
        Intent intent = getIntent();
        mPhotos = intent.getStringArrayListExtra(PhotoPreview.EXTRA_PHOTOS);
        // A missing extra gives an empty pager instead of a crash.
        if (mPhotos == null) {
            mPhotos = new ArrayList<>();
        }
        int current = intent.getIntExtra(PhotoPreview.EXTRA_CURRENT_ITEM, 0);

        View deleteButton = findViewById(R.id.image_photo_delete);
        deleteButton.setVisibility(intent.getBooleanExtra(PhotoPreview.EXTRA_SHOW_DELETE, false) ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(this);

        mViewPager = findViewById(R.id.image_photo_pager);
        mAdapter = new PhotoAdapter();
        mViewPager.setAdapter(mAdapter);
        // Clamps the start index into range. With 5 photos, 7 becomes 4 and -2 becomes 0. With no
        // photos, min gives -1 and max raises it to 0.
        mViewPager.setCurrentItem(Math.max(0, Math.min(current, mPhotos.size() - 1)), false);
        mViewPager.addOnPageChangeListener(new PageChangeListener(this));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        updateActionBarTitle();
    }

    /** Shows "current/total" in the action bar. */
    void updateActionBarTitle() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The pager index starts at 0, so the first page is shown as 1.
            actionBar.setTitle(getString(R.string.image_photo_pager_title, mViewPager.getCurrentItem() + 1, mPhotos.size()));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The action bar's up arrow behaves like the back button and closes the screen.
        onBackPressed();
        return true;
    }

    /** The delete button: drops the photo shown; the last one closes the preview. */
    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.image_photo_delete || mPhotos.isEmpty()) {
            return;
        }
        // Removes the page being shown. The result is set again after every delete so it always
        // carries the latest list.
        mPhotos.remove(mViewPager.getCurrentItem());
        Intent result = new Intent();
        result.putStringArrayListExtra(PhotoPreview.EXTRA_PHOTOS, mPhotos);
        setResult(RESULT_OK, result);
        // With nothing left to show, the screen closes and the caller receives an empty list.
        if (mPhotos.isEmpty()) {
            finish();
            return;
        }
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page, and the pager
        // then shows the photo that moved into the deleted slot.
        mAdapter.notifyDataSetChanged();
        updateActionBarTitle();
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String photo = mPhotos.get(position);
            // Strings starting with http, content: or file: are parsed as URIs; anything else is
            // treated as a file path.
            Uri uri = photo.startsWith("http") || photo.startsWith("content:") || photo.startsWith("file:")
                    ? Uri.parse(photo) : Uri.fromFile(new File(photo));
            mImageEngine.loadImage(PhotoPagerActivity.this, imageView, uri);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Makes notifyDataSetChanged drop and recreate all pages, so a deleted photo's page
            // does not stay on screen.
            return POSITION_NONE;
        }
    }
}
