/*
 * Non-cancelable result dialog shown after a quiz, listing the right and total answer counts, the
 * accuracy percentage and the minutes spent. newInstance puts the PracticeResult into the
 * arguments, onCreate reads it back, and init fills the labels from it.
 */
package com.huawei.movieenglishcorner.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.huawei.baselibrary.base.BaseDialogFragment;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.http.model.PracticeResult;

public class PracticeResultFragment extends BaseDialogFragment {
    Unbinder unbinder;
    private static final String PRACTICE_RESULT_PARAM = "practiceResult";

    @BindView(R.id.tv_right_count)
    TextView tvRightCount;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_all_count)
    TextView tvAllCount;
    @BindView(R.id.tv_accuracy)
    TextView tvAccuracy;


    private PracticeResult practiceResult;

    public PracticeResultFragment() {

    }

    @Override
    public void onStart() {
        super.onStart();

        // Turned off so only the OK button closes the dialog.
        setCancelable(false);

        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP;
        // Pins the dialog to the top, pushed down by a quarter of the window height.
        params.verticalMargin = (float) 0.25;
        window.setAttributes(params);
    }

    public static PracticeResultFragment newInstance(PracticeResult practiceResult) {
        PracticeResultFragment fragment = new PracticeResultFragment();
        Bundle args = new Bundle();
        args.putParcelable(PRACTICE_RESULT_PARAM, practiceResult);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, practiceResult stays null.
        if (getArguments() != null) {
            practiceResult = getArguments().getParcelable(PRACTICE_RESULT_PARAM);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_practice_result;
    }

    @Override
    protected void init() {
        // Integer division truncates: 7 right of 9 gives 700 / 9 = 77, shown as "77%".
        tvAccuracy.setText((practiceResult.getRightQuestionCount() * 100 / practiceResult.getAllQuestionCount()) + "%");
        tvAllCount.setText(String.valueOf(practiceResult.getAllQuestionCount()));
        tvRightCount.setText(String.valueOf(practiceResult.getRightQuestionCount()));

        // Only getTime() is cast; the value is then divided by 1000 and 60, so 150000 gives 2
        // minutes and anything under 60000 gives 0, shown as "<1".
        int minute = (int) practiceResult.getTime() / 1000 / 60;
        if (minute == 0) {
            tvTime.setText("<1");
        } else {
            tvTime.setText(String.valueOf(minute));
        }
    }

    @OnClick(R.id.tv_ok)
    public void onViewClicked() {
        dismiss();
    }


}
