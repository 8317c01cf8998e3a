/*
 * Single-method contract for back handling whose boolean result callers interpret.
 */
package com.lorvevan.commonmodule.listener;

public interface FragmentBackListener {
    boolean onBackPressed();
}
