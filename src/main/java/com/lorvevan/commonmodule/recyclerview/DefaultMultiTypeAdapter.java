/*
 * Final subclass that adds no members to BaseMultiTypeAdapter.
 */
package com.lorvevan.commonmodule.recyclerview;

public final class DefaultMultiTypeAdapter extends BaseMultiTypeAdapter {
}
