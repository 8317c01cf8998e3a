/*
 * Application-level hook that Hilt_BaseApplication calls once, before Application.onCreate.
 */
package com.lorvevan.masterproject;

public interface ApplicationComponent {
    void initialize();
}
