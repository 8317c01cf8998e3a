/*
 * Injection contract for MainActivity, implemented by ActivityComponentImpl and called from
 * Hilt_MainActivity.inject.
 */
package com.lorvevan.masterproject;

public interface MainActivityInjector {
    public void injectMainActivity(MainActivity mainActivity);
}
