/*
 * Hosts a WebViewBrowserFragment in a container layout and passes it the URL and title from the
 * intent extras. The companion's startActivity builds that intent. onCreate can install the
 * keyboard resize workaround before it adds the fragment, and back presses go to fragments that
 * implement OnBackPressListener.
 */
package com.lorvevan.commonmodule.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorvevan.commonmodule.R
import com.lorvevan.commonmodule.activity.BasePermissionActivity
import com.lorvevan.commonmodule.listener.OnBackPressListener

/**
 *  <li>name:H5界面
 */
@Route(path = "/common/open_webview")
class WebBrowserActivity : BasePermissionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sys_base_activity_container)
        val isSoftChange = intent.getStringExtra("isSoftChange")
        val url = intent.getStringExtra(COMMON_OPEN_URL_NAME)
        // Any non-null isSoftChange extra enables the workaround; its value is not inspected.
        if (isSoftChange != null) {
            AndroidBug5497Workaround.assistActivity(this)
        }
        // After recreation the fragment manager restores the existing fragment, so adding one only
        // on a fresh start avoids a second copy.
        if (savedInstanceState == null) {

            val fragment = WebViewBrowserFragment()
            val args = Bundle()
            args.putString(COMMON_OPEN_URL_NAME, url)
            args.putString(COMMON_OPEN_TITLE_NAME, intent.getStringExtra(COMMON_OPEN_TITLE_NAME))
            fragment.arguments = args

            //开启Fragment事务
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.container, fragment, null)
            transaction.commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    /**
     * super is never called. The activity finishes only when a listening fragment returns false,
     * and with no listening fragment the press is ignored.
     */
    override fun onBackPressed() {
        val fragments =supportFragmentManager.fragments

        if(fragments.size>0){
            for (fragment in fragments) {
                if (fragment is OnBackPressListener) {
                    if (!fragment.onBackPress()) {
                        finish()
                    }
                }
            }
        }
    }


    companion object {

        const val COMMON_OPEN_URL_NAME = "turl"
        const val COMMON_OPEN_TITLE_NAME="title"

        @JvmOverloads
        fun startActivity(context: Context, url: String?,title:String?=null) {
            try {
                val intent = Intent(context, WebBrowserActivity::class.java)
                url?.let {
                    intent.putExtra(COMMON_OPEN_URL_NAME, it)
                }

                title?.let {
                    intent.putExtra(COMMON_OPEN_TITLE_NAME, it)
                }

                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
