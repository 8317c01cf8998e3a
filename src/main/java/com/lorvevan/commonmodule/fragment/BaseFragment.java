/*
 * Abstract fragment that adds nothing to BaseTransparentToolbarFragment, so subclasses get all of
 * that class's behavior.
 */
package com.lorvevan.commonmodule.fragment;

public abstract class BaseFragment extends BaseTransparentToolbarFragment {
}
