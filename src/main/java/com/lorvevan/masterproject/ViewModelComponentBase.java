package com.lorvevan.masterproject;

/**
 * View-model component interface set.
 */
public abstract class ViewModelComponentBase
        implements e4.c_2.a_2, f4.a_2 {
}
