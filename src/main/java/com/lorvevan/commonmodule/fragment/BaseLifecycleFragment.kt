/*
 * Merges onResume, onPause and onHiddenChanged into one onMyResume/onMyPause pair for subclasses,
 * and reports orientation changes through onLandscapeListener. onResume and onPause record which
 * callback ran in isResumeExecuted and then route through onHiddenChanged. That method hands the
 * record and the hidden flag to executeEnter and clears the record back to -1.
 */
package com.lorvevan.commonmodule.fragment

import android.content.res.Configuration
import android.util.Log

abstract class BaseLifecycleFragment : BaseContextFragment() {

    private var isResumeExecuted: Int = -1 // -1: unset, 0: onResume, 1: onPause

    override fun onPause() {
        super.onPause()
        Log.e("BaseFragment", "当前页面：${this::class.java.simpleName}, 方法：onPause(), isResumeExecuted: $isResumeExecuted, isVisible: $isVisible")
        // onHiddenChanged gets isVisible in its hidden slot, so a visible fragment reaches
        // executeEnter as (1, 1) and pauses, while an invisible one gives (1, 0) and does nothing.
        isResumeExecuted = 1
        onHiddenChanged(isVisible)
    }

    override fun onResume() {
        super.onResume()
        Log.e("BaseFragment", "当前页面：${this::class.java.simpleName}, 方法：onResume(), isResumeExecuted: $isResumeExecuted, isVisible: $isVisible")
        // A visible fragment reaches executeEnter as (0, 1) and resumes; an invisible one gives
        // (0, 0), which resumes only when isHidden is false.
        isResumeExecuted = 0
        onHiddenChanged(isVisible)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.e("BaseFragment", "当前页面：${this::class.java.simpleName}, 方法：onHiddenChanged(), isResumeExecuted: $isResumeExecuted, hidden: $hidden")
        executeEnter(isResumeExecuted, if (hidden) 1 else 0)
        // After this reset, a hide or show from the FragmentManager arrives as (-1, 1) or (-1, 0).
        isResumeExecuted = -1
    }

    open fun onMyResume() {}
    open fun onMyPause() {}

    /**
     * Maps (last callback, hidden flag) to onMyResume or onMyPause. Example: (-1, 0) is a show, so
     * resume; (-1, 1) is a hide, so pause; (1, 0), and (0, 0) while hidden, do nothing.
     */
    private fun executeEnter(isResumeExecuted: Int? = -1, isOnHiddenChanged: Int? = -1) = when {
        isResumeExecuted == 0 && isOnHiddenChanged == 1 || isResumeExecuted == -1 && isOnHiddenChanged == 0 -> {
            onMyResume()
        }
        isResumeExecuted == -1 && isOnHiddenChanged == 1 || isResumeExecuted == 1 && isOnHiddenChanged == 1 -> {
            onMyPause()
        }
        isResumeExecuted == 0 && isOnHiddenChanged == 0 && !isHidden -> {
            onMyResume()
        }
        else -> {}
    }

    open fun onLandscapeListener(isLandscape: Boolean) {

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any other orientation value calls nothing.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                onLandscapeListener(true)
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                onLandscapeListener(false)
            }
        }
    }

}
