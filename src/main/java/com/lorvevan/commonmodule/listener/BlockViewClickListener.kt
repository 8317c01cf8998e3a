/*
 * Wraps a click listener so that a click is passed on only if more than blockTime ms have passed
 * since the last click that was passed on, and adds View extensions that install this wrapper
 * around a lambda. Each wrapper instance keeps its own time.
 */
package com.lorvevan.commonmodule.listener

import android.view.View

/**
 * 描述　:View防抖点击监听器包装
 */
class BlockViewClickListener(val listener: View.OnClickListener, var blockTime: Int = 1000) :
    View.OnClickListener {

    /**
     * This holds the time of the last click that was passed on, not the last click received. Its
     * start value of 0 lets the first click through.
     */
    var clickTime: Long = 0

    /**
     * For example, with blockTime 1000 and a click accepted at 5000, a click at 5800 is dropped
     * and a click at 6001 passes. Dropped clicks do not move the window.
     */
    override fun onClick(v: View) {
        /**
         * 1.设置点击屏蔽时间
         * 2.记录当前点击时间
         * 3.判断当前点击时间和上次点击时间的差值是否超过限制
         * 4.超过的话刷新点击时间，并且点击生效
         */
        //判断点击的时间和上次的点击时间差值
        if (System.currentTimeMillis() - clickTime > blockTime) {
            //刷新点击时间
            clickTime = System.currentTimeMillis()

            listener.onClick(v)
        }
    }
}

/**
 * 防抖点击：1000 ms 内只响应第一次点击
 */
fun View.onBlockClick(action: (View) -> Unit) {
    setOnClickListener(BlockViewClickListener(View.OnClickListener { handleBlockClick(action, it) }))
}

/**
 * 防抖点击，屏蔽时间由 [time] (ms) 指定
 */
fun View.onBlockClickByTime(action: (View) -> Unit, time: Int) {
    setOnClickListener(BlockViewClickListener(View.OnClickListener { handleClick(action, it) }, time))
}

fun handleBlockClick(action: (View) -> Unit, view: View) {
    action(view)
}

fun handleClick(action: (View) -> Unit, view: View) {
    action(view)
}
