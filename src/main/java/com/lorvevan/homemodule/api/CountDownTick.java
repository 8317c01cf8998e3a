/*
 * Single-method callback: implementers receive onSecondTick, which has no arguments.
 */
package com.lorvevan.homemodule.api;

public interface CountDownTick {
    void onSecondTick();
}
