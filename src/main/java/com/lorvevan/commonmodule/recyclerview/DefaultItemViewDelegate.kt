/*
 * Base MultiType item delegate that, on binding, finds the fragment hosting the list and hands it
 * once to getCurrentFragment, which by default makes the delegate observe that fragment's
 * lifecycle. It tries the adapter first, when the adapter is a BaseMultiTypeAdapter, and otherwise
 * posts a lookup from the item view so it runs later on the UI thread. The state currentFragment
 * and isAlreadyGetFrag is shared by every row this delegate binds, so the lookup stops once a
 * fragment is cached. The one-shot flag keeps the hand-off to one call, even when both paths find
 * a fragment.
 */
package com.lorvevan.commonmodule.recyclerview

import android.view.View
import androidx.fragment.app.Fragment
import com.drakeet.multitype.ItemViewDelegate
import com.lorvevan.basemodule.log.logI
import com.lorvevan.basemodule.utils.findCurrentFragment
import com.lorvevan.commonmodule.lifecycle.DefaultLifecycleObserver

abstract class DefaultItemViewDelegate<T, VH : DefaultViewHolder<T>> :
    ItemViewDelegate<T, VH>(), DefaultLifecycleObserver {
    /**
     * Shared by all rows of this delegate; once it is non-null, onBindViewHolder skips the lookup
     * completely.
     */
    var currentFragment: Fragment? = null
    /**
     * Set before the action runs, so a later lookup that also succeeds does nothing.
     */
    var isAlreadyGetFrag = false

    /**
     * Looks up the fragment hosting this view (from the adapter first, then from the view
     * hierarchy after layout) and hands it to [action] once.
     */
    inline fun <reified F : Fragment> View.getFragmentIntoAction(
        holder: VH,
        item: T,
        crossinline action: (F) -> Unit
    ) {
        // A cached fragment of type F is only logged, and action is not run again.
        if (currentFragment != null && currentFragment is F) {
            logI(TAG, (currentFragment as F).toString())
        } else {
            currentFragment = (adapter as? BaseMultiTypeAdapter)?.getCurrentFrag()
            currentFragment?.let { callGetFragment(it, holder, item, action) }
            // The check runs after the adapter path: a fragment that is not an F leaves the flag
            // unset, so the view lookup is still posted.
            if (!isAlreadyGetFrag) {
                post {
                    currentFragment = findCurrentFragment(this@getFragmentIntoAction)
                    currentFragment?.let { callGetFragment(it, holder, item, action) }
                }
            }
        }
    }

    /**
     * A fragment of another type leaves the flag clear, so a later lookup can still deliver.
     */
    inline fun <reified F : Fragment> callGetFragment(f: Fragment, holder: VH, item: T, action: (F) -> Unit) {
        if (f is F) {
            logI(TAG, "view: $f")
            if (!isAlreadyGetFrag) {
                isAlreadyGetFrag = true
                action(f)
            }
        }
    }

    /**
     * Overrides that skip super also skip the lifecycle registration.
     */
    open fun getCurrentFragment(fragment: Fragment, holder: VH, item: T) {
        fragment.lifecycle.addObserver(this)
    }

    override fun onBindViewHolder(holder: VH, item: T) {
        // Stored so that subclasses can read the bound item from the holder later.
        holder.itemData = item
        if (currentFragment == null) {
            val itemView = holder.itemView
            if (currentFragment == null || currentFragment !is Fragment) {
                val listAdapter = adapter
                if (listAdapter is BaseMultiTypeAdapter) {
                    currentFragment = listAdapter.getCurrentFrag()
                    val fragment = currentFragment
                    if (fragment != null) {
                        logI(TAG, "view: $fragment")
                        if (!isAlreadyGetFrag) {
                            isAlreadyGetFrag = true
                            getCurrentFragment(fragment, holder, item)
                        }
                    }
                }
                // Each bind posts again while no fragment has been found, so several runnables may
                // be pending at the same time.
                if (!isAlreadyGetFrag) {
                    itemView.post {
                        currentFragment = findCurrentFragment(itemView)
                        val fragment = currentFragment
                        if (fragment != null) {
                            logI(TAG, "view: $fragment")
                            // Checked again because an earlier posted runnable may already have
                            // made the hand-off.
                            if (!isAlreadyGetFrag) {
                                isAlreadyGetFrag = true
                                getCurrentFragment(fragment, holder, item)
                            }
                        }
                    }
                }
            } else {
                logI(TAG, currentFragment.toString())
            }
        }
    }


    companion object {
        const val TAG: String = "DefaultItemView"
    }
}
