/*
 * Injection entry point for HomeFragment; Hilt_HomeFragment casts its component to this type on
 * attach.
 */
package com.lorvevan.homemodule;

public interface HomeFragment_GeneratedInjector {
    void injectHomeFragment(HomeFragment homeFragment);
}
