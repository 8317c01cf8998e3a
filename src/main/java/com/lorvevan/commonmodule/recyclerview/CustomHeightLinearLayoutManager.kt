/*
 * Clamps the height this LinearLayoutManager reports for its RecyclerView to optional bounds set
 * through the two setters, while width always passes through.
 */
package com.lorvevan.commonmodule.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/*
 * Description :RecyclerView布局管理，可设置RecyclerView的最小及最大高度
*/
class CustomHeightLinearLayoutManager : LinearLayoutManager {

    constructor(context: Context) : super(context)

    // 设置RecyclerView最大最小值，最大值为0标识不限制高度
    private var mMaxHeight = 0
    private var mMinHeight = 0
    fun setMinHeight(minHeight: Int) {
        mMinHeight = minHeight
    }

    fun setMaxHeight(maxHeight: Int) {
        mMaxHeight = maxHeight
    }

    override fun setMeasuredDimension(widthSize: Int, heightSize: Int) {
        var heightSize = heightSize
        // Zero for both bounds, or any negative bound, measures exactly as the superclass would.
        if (mMinHeight == 0 && mMaxHeight == 0 || mMinHeight < 0 || mMaxHeight < 0) {
            super.setMeasuredDimension(widthSize, heightSize)
        } else {
            if (mMaxHeight != 0 && mMinHeight == 0) { // 有最大值无最小值
                if (heightSize >= mMaxHeight) {
                    heightSize = mMaxHeight
                }
            } else if (mMaxHeight == 0 && mMinHeight != 0) { // 有最小值无最大值
                if (heightSize < mMinHeight) {
                    heightSize = mMinHeight
                }
            } else {
                //最大值最小值都有
                if (mMinHeight <= mMaxHeight && !(heightSize <= mMaxHeight && heightSize >= mMinHeight)) {
                    if (heightSize < mMaxHeight) {
                        heightSize = mMinHeight
                    } else {
                        heightSize = mMaxHeight
                    }
                }
            }
            super.setMeasuredDimension(widthSize, heightSize) // 调用父类方法，必须调用且只能调用一次
        }
    }
}
