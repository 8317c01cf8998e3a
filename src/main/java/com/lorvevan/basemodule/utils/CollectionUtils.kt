package com.lorvevan.basemodule.utils

/**
 * ============================================================
 *
 * describe: 提供一些Collection方法避免自己判空操作
 *
 * ============================================================
 **/

/**
 * Returns null both for a null or empty list and for an index outside 0 until size.
 */
fun <T> List<T>?.getSafe(index: Int): T? =
    if (this == null || isEmpty() || index !in 0 until size)
        null
    else
        this[index]


/**
 * hasValue() is false for a null or empty list, so !! and last() cannot throw here.
 */
fun <T> List<T>?.safeLast(): T? =
    if (hasValue())
        this!!.last()
    else
        null

fun <T> List<T>?.sizeSafe(): Int =
    this?.size ?: 0
