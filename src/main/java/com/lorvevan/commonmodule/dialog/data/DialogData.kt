package com.lorvevan.commonmodule.dialog.data

import android.os.Parcel
import android.os.Parcelable

/**
 * 弹窗配置，所有字段可空，为空时各 Dialog 用自己的默认值。
 * 尺寸类字段：width/height 为 px；radius/topLeftRadius 为 dp（Dialog 内部再转 px）。
 */
data class DialogData(
    /** 自定义布局，CustomDialog/ProgressDialog 用它代替默认布局 */
    val layoutId: Int? = null,
    val title: String? = null,
    /** 窗口位置，默认居中 */
    val gravity: Int? = null,
    /** 窗口动画 style */
    val animationResId: Int? = null,
    val content: String? = null,
    /** 取消按钮文字 */
    val cancelName: String? = null,
    /** 窗口宽度 px，width 和 height 都设置才生效 */
    val width: Int? = null,
    /** 确定按钮文字 */
    val confirmName: String? = null,
    /** 窗口高度 px */
    val height: Int? = null,
    /** 背景昏暗度 */
    var dimAmount: Float? = null,
    /** 返回键是否可取消 */
    val cancelable: Boolean? = null,
    /** 点击外部是否可取消 */
    var canceledOnTouchOutside: Boolean? = null,
    /** 圆角 dp */
    val radius: Int? = null,
    /** 底部弹窗的顶部圆角 dp */
    val topLeftRadius: Int? = null,
    /** false 时用白底布局，否则用黑底布局 */
    val isBlackBg: Boolean? = null,
    val titleInvisible: Boolean? = null,
    val contentInvisible: Boolean? = null,
    /** true 时只留确定按钮 */
    val cancelInvisible: Boolean? = null
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    constructor(source: Parcel) : this(
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readString(),
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readString(),
        source.readString(),
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readString(),
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readValue(Float::class.java.classLoader) as Float?,
        source.readValue(Boolean::class.java.classLoader) as Boolean?,
        source.readValue(Boolean::class.java.classLoader) as Boolean?,
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readValue(Boolean::class.java.classLoader) as Boolean?,
        source.readValue(Boolean::class.java.classLoader) as Boolean?,
        source.readValue(Boolean::class.java.classLoader) as Boolean?,
        source.readValue(Boolean::class.java.classLoader) as Boolean?
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeValue(layoutId)
        writeString(title)
        writeValue(gravity)
        writeValue(animationResId)
        writeString(content)
        writeString(cancelName)
        writeValue(width)
        writeString(confirmName)
        writeValue(height)
        writeValue(dimAmount)
        writeValue(cancelable)
        writeValue(canceledOnTouchOutside)
        writeValue(radius)
        writeValue(topLeftRadius)
        writeValue(isBlackBg)
        writeValue(titleInvisible)
        writeValue(contentInvisible)
        writeValue(cancelInvisible)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DialogData> = object : Parcelable.Creator<DialogData> {
            override fun createFromParcel(source: Parcel): DialogData = DialogData(source)

            override fun newArray(size: Int): Array<DialogData?> = arrayOfNulls(size)
        }
    }
}
