package com.lorvevan.masterproject;

import androidx.lifecycle.d0_2;

import java.util.Collections;
import java.util.Map;

import s4.a_2;

/**
 * Supplies no view-model providers, so the map is always empty.
 */
public final class ViewModelMapModule extends ViewModelComponentBase {

    @Override
    public Map<String, a_2<d0_2>> a() {
        return Collections.emptyMap();
    }
}
