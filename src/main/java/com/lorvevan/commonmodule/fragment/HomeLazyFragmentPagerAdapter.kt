/*
 * Serves fragments and optional titles to a ViewPager through FragmentPagerAdapter, copying both
 * lists so later edits to the caller's lists do not change the pages.
 */
package com.lorvevan.commonmodule.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class HomeLazyFragmentPagerAdapter(
    fm: FragmentManager, fragments: List<Fragment>, list: List<CharSequence>? = null,
    behavior: Int
) :
    FragmentPagerAdapter(fm, behavior) {

    private val fragments = ArrayList(fragments)
    private val titles = if (list == null) ArrayList() else ArrayList(list)

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    /**
     * Replaces every page and notifies the pager so it recounts them.
     */
    fun swapFragments(fragments: List<Fragment>) {
        this.fragments.clear()
        this.fragments.addAll(fragments)
        notifyDataSetChanged()
    }

    /**
     * A null list keeps the current titles, and no change notification is sent.
     */
    fun swapPageTitles(list: List<CharSequence>?) {
        list?.let {
            titles.clear()
            titles.addAll(it)
        }
    }
}
