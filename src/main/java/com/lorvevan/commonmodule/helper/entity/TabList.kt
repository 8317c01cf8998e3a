/*
 * Describes one tab-bar entry: a label, colour strings for the normal and active states, icon
 * URLs, a navigation URL, a login flag and an integer default. It is made Parcelable by hand.
 * writeToParcel writes the six strings and then the two boxed values. The Parcel constructor reads
 * them back in that same order.
 */
package com.lorvevan.commonmodule.helper.entity

import android.os.Parcel
import android.os.Parcelable

data class TabList(
    val text: String? = null,
    val textColor: String? = null,
    val textActiveColor: String? = null,
    val imgUrl: String? = null,
    val imgUrlActive: String? = null,
    var navUrl: String? = null,
    val needLogin: Boolean? = null,
    val default: Int? = null
) : Parcelable {
    /**
     * The read order must match writeToParcel exactly; a mismatch silently shifts values into the
     * wrong properties.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readValue(Boolean::class.java.classLoader) as Boolean?,
        source.readValue(Int::class.java.classLoader) as Int?
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(text)
        writeString(textColor)
        writeString(textActiveColor)
        writeString(imgUrl)
        writeString(imgUrlActive)
        writeString(navUrl)
        // writeValue keeps null distinct from false or 0, so the nullable Boolean and Int
        // round-trip intact.
        writeValue(needLogin)
        writeValue(default)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TabList> = object : Parcelable.Creator<TabList> {
            override fun createFromParcel(source: Parcel): TabList =
                TabList(source)

            override fun newArray(size: Int): Array<TabList?> = arrayOfNulls(size)
        }
    }
}
