package com.lorvevan.commonmodule.network

/**
 * 描述　:http返回异常信息
 */
class HttpThrowable(val code: Int, val msg: String? = null, val data: String? = null) : Throwable(msg)
