/*
 * Error page that ActivitySchema.startActivity opens when a schema URL cannot be parsed or
 * dispatched; it shows a fixed message and a back button that finishes it.
 */
package com.lorvevan.commonmodule.router

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorvevan.commonmodule.R
import com.lorvevan.commonmodule.activity.BaseActivity
import com.lorvevan.commonmodule.listener.onBlockClick

@Route(path = "/common/router_error")
class SchemaErrorActivity : BaseActivity() {

    companion object {
        const val SCHEME_ERROR_PAGE_PATH_EXTRA = "scheme_error_page_path_extra"

        const val SCHEME_ERROR_PAGE_BUNDLE_EXTRA = "scheme_error_page_bundle_extra"
    }

    override val layoutId = R.layout.sys_base_activity_schema_error

    override fun setToolbarContent(toolbar: Toolbar) {
        super.setToolbarContent(toolbar)

        // The toolbar is restyled here with a white background, a fixed title at 17sp and a
        // visible bottom line.
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white))

        toolbar.findViewById<TextView>(R.id.toolbarTitle).apply {
            text = "功能异常"
            textSize = 17f
        }

        toolbar.findViewById<View>(R.id.toolBarBottomLine).visibility = View.VISIBLE

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both extras may be absent; the navigation in ActivitySchema.startActivity puts none, so
        // they are null on that path.
        val path = intent?.getStringExtra(SCHEME_ERROR_PAGE_PATH_EXTRA)

        val bundle = intent?.getBundleExtra(SCHEME_ERROR_PAGE_BUNDLE_EXTRA)

        val text = findViewById<TextView>(R.id.tv_error_info)
        text.text = getString(R.string.common_scheme_error_page_normal_text)

        val back = findViewById<TextView>(R.id.tv_error)
        // The back button only finishes this page, returning to whatever screen launched it.
        back.onBlockClick {
            finish()
        }
        back.text = getString(R.string.common_scheme_error_page_back_text)

    }
}
