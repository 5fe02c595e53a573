/*
 * Backs a ViewPager with a fixed list of fragments and a parallel array of tab titles. Position n
 * serves fragments.get(n) and titles[n]. The count comes from the fragment list, so the title
 * array needs at least as many entries.
 */
package com.aldemex.weexframe.ui.adapter.chat;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabAdapter extends FragmentPagerAdapter {


    private List<Fragment> fragments;
    private String[] titles;
    public TabAdapter(FragmentManager fm,String[] titles, List<Fragment> Fragments) {
        super(fm);
        this.titles = titles;
        this.fragments =Fragments;
    }

    @Override
    public Fragment getItem(int position) {

        // The supplied list is kept as given and indexed by page position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Looked up by the same position as the fragment, so both must be in the same order.
        return titles[position];
    }
}
