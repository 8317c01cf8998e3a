/*
 * Generic wrappers that cast owner to Any and forward to RxBus.
 */
package com.lorvevan.basemodule.eventbus

fun <T, E> subscribe(owner: T, eventType: Class<E>, action: (E) -> Unit) = RxBus.subscribe(owner as Any, eventType, action, null)

fun <T> unSubscribeItems(owner: T) = RxBus.unSubscribeItems(owner as Any)
