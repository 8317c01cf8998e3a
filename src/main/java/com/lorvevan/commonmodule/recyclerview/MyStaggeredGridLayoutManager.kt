/*
 * StaggeredGridLayoutManager that catches exceptions from scroll-state changes and from layout,
 * and logs them under the LayoutManager tag instead of letting them propagate.
 */
package com.lorvevan.commonmodule.recyclerview

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import java.io.PrintWriter
import java.io.StringWriter

class MyStaggeredGridLayoutManager(spanCount: Int, orientation: Int) :
    StaggeredGridLayoutManager(spanCount, orientation) {

    override fun onScrollStateChanged(state: Int) {
        try {
            super.onScrollStateChanged(state)
        } catch (e: Exception) {
            // The stack trace is rendered into a string so it fits in a single Log.e entry.
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            e.printStackTrace(pw)
            pw.flush()
            val errorStr: String = sw.toString()
            Log.e("LayoutManager", "--$errorStr")
        }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("LayoutManager", "--" + Unit)
        }
    }
}
