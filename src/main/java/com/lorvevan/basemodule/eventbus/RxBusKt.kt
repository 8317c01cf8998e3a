package com.lorvevan.basemodule.eventbus

/**
 * Every subscriber is passed as Any, and the last argument to RxBus.subscribe is always null.
 */
fun <T, E> subscribe(t: T, eventType: Class<E>, action: (E) -> Unit) = RxBus.subscribe(t as Any, eventType, action, null)

fun <T> unSubscribeItems(t: T) = RxBus.unSubscribeItems(t as Any)
