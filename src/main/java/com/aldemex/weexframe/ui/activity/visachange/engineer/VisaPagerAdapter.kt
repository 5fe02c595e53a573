/*
 * Serves fixed fragments to a ViewPager. One position indexes both fragments and titles, so titles
 * needs at least as many entries, and the count follows fragments.
 */
package com.aldemex.weexframe.ui.activity.visachange.engineer

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/**
 * The two pages of a visa-change host with their tab titles.
 */
class VisaPagerAdapter(manager: FragmentManager, private val fragments: List<Fragment>, private val titles: Array<String>) :
        FragmentPagerAdapter(manager) {
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
