/*
 * A 4-to-6 digit code input made of fixed boxes drawn over an invisible numeric EditText that
 * holds the real text. A TextWatcher on that EditText copies each character into a box, moves the
 * enabled underline that marks the next slot, and tells the InputCompleteListener whether the code
 * is full. When the soft keyboard is disabled, a transparent overlay takes touches and offers a
 * paste popup on long press. It does so only for clipboard digits whose count equals the number of
 * boxes.
 */
package com.lorvevan.commonmodule.widgets;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvevan.commonmodule.R;

import java.util.Objects;
import java.util.regex.Pattern;

/**
 * 验证码输入框带弹窗粘贴功能（支持4到6位）
 */
public class VerifyCodeView extends RelativeLayout {

    /**
     * Always six entries from the layout; slots at or beyond maxInputCount are hidden, not
     * removed.
     */
    private TextView[] textViews;
    /**
     * An enabled underline marks a filled slot or the next slot to type into.
     */
    private View[] bottomLineViews;
    /**
     * Invisible input that receives keys; its text is the source the boxes are drawn from.
     */
    private EditText editText;
    //允许的最大输入值
    private int maxInputCount = 6;
    //输入内容
    private String inputContent;
    //回调
    private InputCompleteListener inputCompleteListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.VerifyCodeViewAttrs,
                defStyleAttr, 0);
        // noSoftInput defaults to true, which adds the touch-taking overlay further down.
        boolean isNoSoftInput = typedArray.getBoolean(R.styleable.VerifyCodeViewAttrs_noSoftInput, true);
        maxInputCount = typedArray.getInt(R.styleable.VerifyCodeViewAttrs_inputMaxCount, 6);
        // Clamped to 4..6: an attribute of 8 gives min(8,6)=6, and one of 2 gives max(2,4)=4.
        maxInputCount = Math.min(maxInputCount, 6);
        maxInputCount = Math.max(maxInputCount, 4);

        typedArray.recycle();
        View.inflate(context, R.layout.view_verify_code, this);
        textViews = new TextView[6];
        textViews[0] = findViewById(R.id.tv_0);
        textViews[1] = findViewById(R.id.tv_1);
        textViews[2] = findViewById(R.id.tv_2);
        textViews[3] = findViewById(R.id.tv_3);
        textViews[4] = findViewById(R.id.tv_4);
        textViews[5] = findViewById(R.id.tv_5);

        bottomLineViews = new View[6];
        bottomLineViews[0] = findViewById(R.id.bottom_line_1);
        bottomLineViews[1] = findViewById(R.id.bottom_line_2);
        bottomLineViews[2] = findViewById(R.id.bottom_line_3);
        bottomLineViews[3] = findViewById(R.id.bottom_line_4);
        bottomLineViews[4] = findViewById(R.id.bottom_line_5);
        bottomLineViews[5] = findViewById(R.id.bottom_line_6);

        // Must run after both arrays are filled, since it reads every slot of them.
        onMaxInputCountChanged();

        //光标样式 顺序的为光标焦点
        for (int i = 0; i < maxInputCount; i++) {
            // Only the first underline starts enabled, marking slot 0 as the place for the first
            // digit.
            bottomLineViews[i].setEnabled(i == 0);
        }

        // Added after the layout's own children, the EditText sits above the boxes. Transparent
        // text, background and cursor leave only the boxes visible, while the length filter stops
        // typing past maxInputCount.
        EditText editText = new EditText(context);
        LayoutParams editLParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        editText.setLayoutParams(editLParam);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setLongClickable(false);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxInputCount)});
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFocusable(true);
        addView(editText);
        this.editText = editText;

        setEditTextListener();

        //是否禁用系统软件盘
        if (isNoSoftInput) {
            // Added last, this transparent view lies on top of the EditText and takes the touches
            // aimed at it.
            View clickView = new View(context);
            LayoutParams clickLParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            clickView.setLayoutParams(clickLParam);
            clickView.setBackgroundColor(Color.TRANSPARENT);
            addView(clickView);
            clickView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (getClipboardString() == null) return true;
                    //验证粘贴内容是否合法
                    if (isNumber(getClipboardString()) && getClipboardString().length() == maxInputCount) {
                        initPopupWindow();
                        return false;
                    }
                    return true;
                }
            });
        }
    }

    private void onMaxInputCountChanged() {
        // Spacer i-1 sits before slot i. For a count of 4, slots 4 and 5 are hidden together with
        // vInputSpace4, vInputSpace5, vLineSpace5 and vLineSpace6.
        View[] inputSpaceViews = new View[]{
                findViewById(R.id.vInputSpace1),
                findViewById(R.id.vInputSpace2),
                findViewById(R.id.vInputSpace3),
                findViewById(R.id.vInputSpace4),
                findViewById(R.id.vInputSpace5),
        };
        View[] lineSpaceViews = new View[]{
                findViewById(R.id.vLineSpace2),
                findViewById(R.id.vLineSpace3),
                findViewById(R.id.vLineSpace4),
                findViewById(R.id.vLineSpace5),
                findViewById(R.id.vLineSpace6),
        };

        // Walks all six slots, not just the visible ones, so lowering the count hides the rest.
        for (int i = 0; i < bottomLineViews.length; i++) {
            textViews[i].setVisibility(i < maxInputCount ? VISIBLE : GONE);
            bottomLineViews[i].setVisibility(i < maxInputCount ? VISIBLE : GONE);
            if (i > 0) {
                inputSpaceViews[i - 1].setVisibility(i < maxInputCount ? VISIBLE : GONE);
                lineSpaceViews[i - 1].setVisibility(i < maxInputCount ? VISIBLE : GONE);
            }
        }
    }

    private void setEditTextListener() {
        //输入监听
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the whole field rather than the changed range, so typing, deletion and
                // setText all redraw the same way.
                inputContent = editText.getText().toString();
                if (inputCompleteListener != null) {
                    // A full field reports inputComplete; every shorter state, including an empty
                    // field after clearing, reports invalidContent.
                    if (inputContent.length() >= maxInputCount) {
                        inputCompleteListener.inputComplete();
                    } else {
                        inputCompleteListener.invalidContent();
                    }
                }
                // With six boxes and "123", slots 0-2 show 1, 2 and 3 with underlines on. Slot 3
                // is empty with its underline on as the next position, and slots 4-5 are empty
                // with underlines off.
                for (int i = 0; i < maxInputCount; i++) {
                    if (i < inputContent.length()) {
                        textViews[i].setText(String.valueOf(inputContent.charAt(i)));
                        bottomLineViews[i].setEnabled(true);
                    } else {
                        textViews[i].setText("");
                        bottomLineViews[i].setEnabled(i <= inputContent.length());
                    }
                }
            }
        });
    }

    private void initPopupWindow() {
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView paste = new TextView(getContext());
        paste.setText("粘贴");
        paste.setTextSize(14);
        paste.setTextColor(Color.BLACK);
        paste.setPadding(30, 10, 30, 10);

        // 设置按钮的点击事件
        paste.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clipboard is read again on tap, since it may have changed after the long
                // press.
                popupWindow.dismiss();
                if (getClipboardString() == null) return;
                inputContent = getClipboardString();
                for (int i = 0; i < maxInputCount; i++) {
                    if (i < inputContent.length()) {
                        textViews[i].setText(String.valueOf(inputContent.charAt(i)));
                        bottomLineViews[i].setEnabled(true);
                    } else {
                        textViews[i].setText("");
                        bottomLineViews[i].setEnabled(i <= inputContent.length());
                    }
                }
                // setText fires the watcher, which redraws the boxes, resets inputContent from the
                // field's filtered text and notifies the listener; the selection then moves to the
                // end.
                editText.setText(inputContent);
                editText.setSelection(inputContent.length());
            }
        });

        popupWindow.setContentView(paste);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup with outside touches enabled and a background set closes when the user
        // taps elsewhere.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Anchored to the EditText and shifted 150 pixels up from the usual drop-down position.
        popupWindow.showAsDropDown(editText, 0, -150, Gravity.BOTTOM);
    }

    /**
     * 设置输入完成监听
     */
    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public InputCompleteListener getInputCompleteListener() {
        return inputCompleteListener;
    }

    public int getMaxInputCount() {
        return maxInputCount;
    }

    /**
     * Clamped to 4..6 like the attribute; the EditText length filter follows the new count.
     */
    public void setMaxInputCount(int maxInputCount) {
        // Same clamp as the attribute. A value that clamps to the current count changes nothing,
        // so setting 9 while at 6 does nothing.
        maxInputCount = Math.max(Math.min(maxInputCount, 6), 4);
        if (this.maxInputCount != maxInputCount) {
            this.maxInputCount = maxInputCount;
            onMaxInputCountChanged();
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxInputCount)});
        }
    }

    /**
     * 清空输入内容
     */
    public void clearEditContent() {
        // Clearing goes through setText, so the watcher empties the boxes and the listener gets
        // invalidContent.
        if (editText != null) editText.setText("");
    }

    /**
     * 获得输入内容
     */
    public String getEditContent() {
        // Returns the last string set by the watcher or the paste action; it is null if the field
        // has never changed.
        return inputContent;
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * 判断字符串是否是数字
     */
    private boolean isNumber(String content) {
        // Null or empty text is not a number; otherwise the whole string must be ASCII digits, so
        // "0123" passes and "12a4" fails.
        if (TextUtils.isEmpty(content)) return false;
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(content).matches();
    }

    /**
     * 获取剪切板文本
     */
    private String getClipboardString() {
        try {
            //得到剪贴板管理器
            ClipboardManager clipboardManager = (ClipboardManager) editText.getContext().getSystemService(
                    Context.CLIPBOARD_SERVICE);
            // Returns text only when a primary clip exists, is plain text, and its first item has
            // non-empty text. Every other case, and any exception, yields null.
            if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
                ClipDescription description = Objects.requireNonNull(clipboardManager.getPrimaryClipDescription());
                if (description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    ClipData primaryClip = Objects.requireNonNull(clipboardManager.getPrimaryClip());
                    ClipData.Item item = primaryClip.getItemAt(0);
                    //若类型为TEXT时可直接强转为CharSequence
                    CharSequence clipboard = item.getText();
                    if (!TextUtils.isEmpty(clipboard)) return item.getText().toString();
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * 输入监听
     */
    public interface InputCompleteListener {
        /**
         * Called after each change while the field holds at least maxInputCount characters.
         */
        void inputComplete();

        /**
         * Called after each change while the field is shorter than maxInputCount.
         */
        void invalidContent();
    }

}
