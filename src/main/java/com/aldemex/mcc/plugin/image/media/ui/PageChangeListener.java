/*
 * Page-change listener for a ViewPager that asks the held PhotoPagerActivity to refresh its action
 * bar title on every scroll callback, while other page events keep the superclass's empty
 * behavior.
 */
package com.aldemex.mcc.plugin.image.media.ui;

import android.support.v4.view.ViewPager;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final PhotoPagerActivity photoPagerActivity;

    PageChangeListener(PhotoPagerActivity photoPagerActivity) {
        this.photoPagerActivity = photoPagerActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        photoPagerActivity.updateActionBarTitle();
    }
}
