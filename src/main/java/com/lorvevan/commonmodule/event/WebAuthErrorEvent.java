package com.lorvevan.commonmodule.event;

/**
 * web auth failed
 */
public final class WebAuthErrorEvent {
}
