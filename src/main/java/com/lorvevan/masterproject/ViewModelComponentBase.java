/*
 * Joins Hilt's view-model entry points for ViewModelComponentImpl.
 */
package com.lorvevan.masterproject;

public abstract class ViewModelComponentBase
        implements dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.android.components.ViewModelComponent, dagger.hilt.internal.GeneratedComponent {
}
