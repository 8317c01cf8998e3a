/*
 * Callback interface with one argument-less, result-less method, onLoad.
 */
package com.lorvevan.commonmodule.listener;

public interface LazyLoadCallback {
    void onLoad();
}
