/*
 * Routes a back press to fragments. The Activity and Fragment entry points pass their fragment
 * manager to the private handler, which asks each fragment, newest first, through
 * isFragmentBackHandled and stops at the first one that consumes the press. If none does, it pops
 * the back stack when there are entries. It returns false only when nothing consumed the press, so
 * the caller can fall back to its default back handling.
 */
package com.lorvevan.commonmodule.helper

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.lorvevan.commonmodule.dialog.bottombehavior.BottomFragment
import com.lorvevan.commonmodule.listener.FragmentBackListener

/**
 * 把返回键事件分发给Fragment处理
 *
 */
class BackHandlerHelper {
    companion object {


        /**
         * 事件回传：逆序遍历Fragment栈，都未处理时弹出回退栈。
         *
         */
        private fun handleBackPress(fragmentManager: FragmentManager?): Boolean {
            if (fragmentManager == null) {
                return false
            }
            val fragmentList = fragmentManager.fragments
            if (fragmentList != null) {
                // 逆向遍历
                var i = fragmentList.size - 1
                //遍历全部的fragment
                while (i >= 0) {
                    // The post-decrement reads index i and then steps back, so the most recently
                    // added fragment is asked first.
                    val fragment: Fragment = fragmentList[i--]
                    //判断当前的Fragment是否需要处理
                    if (isFragmentBackHandled(fragment)) {
                        return true
                    }
                }
                //以上未处理则只需要判断是否需要弹出Fragment栈即可
                return if (fragmentManager.backStackEntryCount > 0) {
                    //没有事件消费，做出栈动作
                    fragmentManager.popBackStack()
                    true
                } else {
                    false
                }
            }
            return false
        }

        /**
         * 检查可见Fragment（或BottomFragment）是否把backPress处理过了
         */
        private fun isFragmentBackHandled(fragment: Fragment?): Boolean {
            // A BottomFragment is asked even when it is not visible. Any fragment must also
            // implement FragmentBackListener, and onBackPressed runs only after the earlier checks
            // pass.
            if (fragment != null && (fragment.isVisible || fragment is BottomFragment) && fragment is FragmentBackListener && fragment.onBackPressed()) {
                return true
            }
            return false
        }


        /**
         * 回传事件给Fragment
         */
        fun handleBackPress(fragment: Fragment): Boolean = handleBackPress(fragment.childFragmentManager)

        /**
         * 回传事件给Activity
         */
        fun handleBackPress(fragmentActivity: FragmentActivity): Boolean {
            return handleBackPress(fragmentActivity.supportFragmentManager)
        }

        /**
         * 回传事件给Fragment
         */
        fun handleBackPressFragment(fragment: Fragment?): Boolean {
            return isFragmentBackHandled(fragment)
        }

    }

}
