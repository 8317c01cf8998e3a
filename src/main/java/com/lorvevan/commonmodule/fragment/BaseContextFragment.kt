/*
 * Base fragment that stores the host context and activity in onAttach and offers a lazily built
 * AutoDispose scope provider that ends streams at ON_DESTROY.
 */
package com.lorvevan.commonmodule.fragment

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

abstract class BaseContextFragment : Fragment() {

    /**
     * Assigned only when the attached context is a FragmentActivity; reading it before onAttach,
     * or under any other host, throws UninitializedPropertyAccessException.
     */
    open lateinit var mActivity: FragmentActivity
    open lateinit var mContext: Context

    open val mCurrentClassName: String
            by lazy { this::class.java.simpleName }

    val scopeProvider by lazy { AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        if (context is FragmentActivity) {
            mActivity = context
        }
    }

}
