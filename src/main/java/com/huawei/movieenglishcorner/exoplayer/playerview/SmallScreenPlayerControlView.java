/*
 * Small-screen player controls that pass back, more and full-screen clicks to a listener set
 * through setSmallScreenPlayerControlViewListener. Each click is dropped when no listener is set.
 */
package com.huawei.movieenglishcorner.exoplayer.playerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.movieenglishcorner.R;

public class SmallScreenPlayerControlView extends PlayerControlView implements View.OnClickListener {

    /**
     * May be null; each forward checks it first.
     */
    private SmallScreenPlayerControlViewListener smallScreenPlayerControlViewListener;

    public SmallScreenPlayerControlView(Context context) {
        this(context,null);
    }

    public SmallScreenPlayerControlView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SmallScreenPlayerControlView (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the super constructor so the inflated layout's buttons can be found by
        // findViewById.
        initView();
    }

    /**
     * Buttons missing from the layout are skipped, and clicks are only wired for the ones found.
     */
    private void initView(){
        ImageButton backButton = (ImageButton) findViewById(R.id.backBtn);
        if(backButton!=null) {
            backButton.setOnClickListener(this);
        }

        ImageButton moreButton = (ImageButton) findViewById(R.id.moreBtn);
        if(moreButton!=null) {
            moreButton.setOnClickListener(this);
        }

        ImageButton fullScreenButton = (ImageButton) findViewById(R.id.fullScreenBtn);
        if(fullScreenButton!=null) {
            fullScreenButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. The settings id only writes a log line, and unknown
        // ids do nothing.
        switch (v.getId()) {
            case R.id.backBtn:
                if (smallScreenPlayerControlViewListener != null) {
                    smallScreenPlayerControlViewListener.onClickBackButton();
                }
                break;
            case R.id.fullScreenBtn:
                if (smallScreenPlayerControlViewListener != null) {
                    smallScreenPlayerControlViewListener.onClickFullScreenButton();
                }
                break;
            case R.id.moreBtn:
                if (smallScreenPlayerControlViewListener != null) {
                    smallScreenPlayerControlViewListener.onClickMoreButton();
                }
                break;
            case R.id.circle_and_srt_setting_small:
                LogUtil.i("circle_and_srt_setting_small");
                break;
            default:
                break;
        }
    }

    public void setSmallScreenPlayerControlViewListener(SmallScreenPlayerControlViewListener smallScreenPlayerControlViewListener) {
        this.smallScreenPlayerControlViewListener = smallScreenPlayerControlViewListener;
    }

    /**
     * The three callbacks take no arguments, so the receiver cannot tell which control view sent
     * them.
     */
    public interface SmallScreenPlayerControlViewListener {

        void onClickBackButton();

        void onClickMoreButton();

        void onClickFullScreenButton();
    }
}
