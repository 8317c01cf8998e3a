package com.lorvevan.basemodule.utils

/**
 * @description: 连续点击通用类
 */
abstract class NClick<T> @JvmOverloads constructor(times: Int = 2, private val intervalTime: Long = 300L) {
    /**
     * Holds the last `times` click timestamps, oldest first. Zeros remain until it fills, so the
     * first clicks never match. times must be at least 1.
     */
    private val clickCount = LongArray(times)
    /**
     * 连续点击方法
     */
    fun nClick(vararg ts: T) {
        val length = clickCount.size - 1 // 数组最后一位角标
        // 依次左移数组，丢弃最早的一次点击时间
        System.arraycopy(clickCount, 1, clickCount, 0, length)
        // 在最后一位输入新的数组，新的数据为系统当前时间的毫秒数
        clickCount[length] = System.currentTimeMillis()
        if (clickCount[length] - clickCount[0] < intervalTime) {
            // 表示两次点击均小于规定间隔时间，则进入判断，当前为双击
            for (index in clickCount.indices) {
                // 将数组置零
                clickCount[index] = 0
            }
            toDo(*ts)
        } else {
            // 表示两次点击均大于规定间隔时间，则进入判断，当前为点击
            noToDo()
        }
    }

    /**
     * 符合条件执行操作
     */
    abstract fun toDo(vararg ts: Any?)

    /**
     * 不符合条件执行操作
     */
    open fun noToDo() {
    }
}
