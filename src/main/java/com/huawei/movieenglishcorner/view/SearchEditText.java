/*
 * An EditText that keeps a search icon on its left and shows a delete icon on its right only while
 * it holds text. A TextWatcher swaps the compound drawables on each change and sets
 * isShowDeleteBtn. onTouchEvent reads that flag, records a press on the delete icon in deleteStr,
 * and on the following release clears the text, takes focus and shows the soft keyboard.
 */
package com.huawei.movieenglishcorner.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.huawei.movieenglishcorner.R;

/**
 * 带搜索图标和删除按钮的输入框
 */
public class SearchEditText extends EditText {
    private boolean isShowDeleteBtn = false;
    private Drawable delete;
    private Drawable search;
    private int deleteWidth;
    private boolean deleteStr = false;

    public SearchEditText(Context context) {
        super(context);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        delete = getResources().getDrawable(R.mipmap.search_delete);
        // The left compound drawable, set through layout attributes by the super constructor, is
        // reused as the search icon. It is null if none was set.
        search = getCompoundDrawables()[0];
        // Only the icon's intrinsic width is kept, to size the touch area in onTouchEvent.
        deleteWidth = delete.getIntrinsicWidth();
        //监听文本状态的改变
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    //输入内容为空时，不显示删除按钮
                    isShowDeleteBtn = false;
                    setCompoundDrawablesWithIntrinsicBounds(search, null, null, null);
                } else {
                    //输入内容的时候，显示删除按钮
                    isShowDeleteBtn = true;
                    setCompoundDrawablesWithIntrinsicBounds(search, null, delete, null);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //设置删除按钮监听事件
        if (isShowDeleteBtn) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // This is the left edge of the delete hit area. With width 500, right padding
                    // 20 and icon width 40, presses at x of 440 or more count.
                    float everyPartHeight = getWidth() - getPaddingRight() - deleteWidth;
                    if (event.getX() >= everyPartHeight) {
                        deleteStr = true;
                        // Consuming the press makes this view receive the release, and deleteStr
                        // carries the decision to ACTION_UP.
                        return true;
                    } else {
                        deleteStr = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Only a release that follows a press in the icon area clears the text.
                    if (deleteStr) {
                        setText("");
                        requestFocus();
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(this, InputMethodManager.SHOW_FORCED);
                        return true;
                    }
                    break;
            }
        }
        // Touches outside the icon, and all touches while the field is empty, get the normal
        // EditText handling.
        return super.onTouchEvent(event);
    }
}
