package com.lorvevan.basemodule.utils

/**
 * ============================================================
 *
 * describe: 提供一些Collection方法避免自己判空操作
 *
 * ============================================================
 **/

fun <T> List<T>?.getSafe(index: Int): T? =
    if (this == null || this.isEmpty() || index !in 0 until this.size)
        /**
         * Returns null both for a null or empty list and for an index outside 0 until size.
         */
        null
    else
        this[index]


fun <T> List<T>?.safeLast(): T? =
    if (this.hasValue())
        /**
         * hasValue() is expected to be false for a null or empty list, so !! and last() cannot
         * throw here.
         */
        this!!.last()
    else
        null

fun <T> List<T>?.sizeSafe(): Int =
    this?.size ?: 0
