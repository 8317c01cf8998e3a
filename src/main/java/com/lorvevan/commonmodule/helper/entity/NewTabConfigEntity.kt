/*
 * Wraps a nullable list of tab entries so a whole tab bar configuration can travel through a
 * Parcel. The secondary constructor reads the list back with the TabList creator, mirroring
 * writeToParcel, and the companion CREATOR is what Android uses to rebuild instances.
 */
package com.lorvevan.commonmodule.helper.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * description：TabBar 配置 item
 */
data class NewTabConfigEntity(
    val items: List<TabList>? = null
) : Parcelable {
    /**
     * Must read with the same element creator that writeToParcel's typed list expects.
     */
    constructor(source: Parcel) : this(
        source.createTypedArrayList(TabList.CREATOR)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A null list is written as a -1 marker, so reading it back yields null rather than an
        // empty list.
        writeTypedList(items)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<com.lorvevan.commonmodule.helper.entity.NewTabConfigEntity> =
            object : Parcelable.Creator<com.lorvevan.commonmodule.helper.entity.NewTabConfigEntity> {
                override fun createFromParcel(source: Parcel): com.lorvevan.commonmodule.helper.entity.NewTabConfigEntity =
                    com.lorvevan.commonmodule.helper.entity.NewTabConfigEntity(source)

                override fun newArray(size: Int): Array<com.lorvevan.commonmodule.helper.entity.NewTabConfigEntity?> =
                    arrayOfNulls(size)
            }
    }
}
