package com.lorvevan.masterproject;

/**
 * Service-scoped component interface set.
 */
public abstract class ServiceComponentBase
        implements b4.a_2, dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.c_2.c_3, f4.a_2 {
}
