/*
 * Builds a themed message dialog with up to two buttons through chained setters. The constructor
 * inflates the layout and keeps its views. setMsg then fills the text, and each button setter
 * reveals its button and calls showLine to reveal the separators. Every button tap dismisses the
 * dialog before running the caller's listener.
 */
package com.huawei.movieenglishcorner.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.movieenglishcorner.R;

public class TextDialog extends Dialog {

    private TextView tvMsg;
    private Button leftBtn, rightBtn;
    private View line1, line2;

    public TextDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        intView();
    }

    /**
     * Inflates with no parent and passes the view to setContentView. The fields must be assigned
     * here because every setter dereferences them.
     */
    private void intView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_text, null);
        tvMsg = view.findViewById(R.id.tv_msg);
        leftBtn = view.findViewById(R.id.btn_left);
        rightBtn = view.findViewById(R.id.btn_right);
        line2 = view.findViewById(R.id.line2);
        line1 = view.findViewById(R.id.line1);
        setContentView(view);
    }

    public TextDialog setMsg(@StringRes int strId) {
        return setMsg(getContext().getResources().getString(strId));
    }

    public TextDialog setMsg(String msg) {
        tvMsg.setText(msg);
        return this;
    }

    public TextDialog setNegativeButton(String text, final View.OnClickListener click) {
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setText(text);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the listener runs after the dialog is closed; a null
                // listener only closes it.
                dismiss();
                if (click != null) {
                    click.onClick(v);
                }
            }
        });
        showLine();
        return this;
    }

    public TextDialog setPositiveButton(String text, final View.OnClickListener click) {
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(text);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (click != null) {
                    click.onClick(v);
                }
            }
        });
        showLine();
        return this;
    }

    /**
     * line1 appears once any button is set, while line2 appears only once both buttons are
     * visible. For example, calling just setPositiveButton shows line1 alone, and adding
     * setNegativeButton afterwards shows line2 too.
     */
    private void showLine() {
        if (line1.getVisibility() != View.VISIBLE) {
            line1.setVisibility(View.VISIBLE);
        }
        if (leftBtn.getVisibility() == View.VISIBLE
                && rightBtn.getVisibility() == View.VISIBLE) {
            line2.setVisibility(View.VISIBLE);
        }
    }
}
