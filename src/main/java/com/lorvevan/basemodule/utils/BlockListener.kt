/*
 * Wraps a listener so calls arriving within blockTime milliseconds of the last accepted call are
 * dropped.
 */
package com.lorvevan.basemodule.utils

/**
 * ============================================================
 *
 * describe: 防止点击穿透或重复点击
 *
 * ============================================================
 **/
class BlockListener<T>(
    val listener: (T) -> Unit,
    private val blockTime: Int = 1000
) {
    /**
     * Starts at 0, so the first call always passes.
     */
    var clickTime: Long = 0

    fun setBlockEvent(view: T) {
        if (System.currentTimeMillis() - clickTime > blockTime) {
            clickTime = System.currentTimeMillis()
            listener.invoke(view)
        }
    }
}
