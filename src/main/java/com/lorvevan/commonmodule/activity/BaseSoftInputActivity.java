/*
 * Hides the soft keyboard when a touch lands outside the EditText that has focus.
 * dispatchTouchEvent checks every ACTION_DOWN before normal dispatch and asks isShouldHideInput
 * whether the touch lies outside the focused view's window bounds. If it does,
 * ViewUtilsKt.hideSoftInput is called, and the event is passed on in both cases.
 */
package com.lorvevan.commonmodule.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.lorvevan.basemodule.utils.ViewUtilsKt;

public abstract class BaseSoftInputActivity extends FragmentActivity {
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            EditText eText = (EditText)v;
            int[] leftTop = {0, 0};  //获取输入框当前的location位置
            eText.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + eText.getHeight();
            int right = left + eText.getWidth();
            // The comparisons are strict, so a touch exactly on the border counts as outside and
            // hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // When nothing has focus, or the focused view is not an EditText, the keyboard is left
        // alone.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isActionDown = ev != null && ev.getAction() == MotionEvent.ACTION_DOWN;
        if (isActionDown) {
            View currentFocus = getCurrentFocus();
            if (isShouldHideInput(currentFocus, ev)) {
                ViewUtilsKt.hideSoftInput(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
