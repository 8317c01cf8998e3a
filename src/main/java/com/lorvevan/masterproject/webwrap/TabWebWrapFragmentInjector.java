package com.lorvevan.masterproject.webwrap;

/**
 * Declares the one injection method for TabWebWrapFragment.
 */
public interface TabWebWrapFragmentInjector {
    /**
     * Called once per fragment by HiltTabWebWrapFragment.inject, from onAttach.
     */
    void injectTabWebWrapFragment(TabWebWrapFragment fragment);
}
