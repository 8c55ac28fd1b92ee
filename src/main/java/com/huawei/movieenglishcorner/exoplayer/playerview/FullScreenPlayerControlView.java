/*
 * Full-screen player controls that pass back, share and collect clicks to a listener and hold
 * three toggle buttons. Each toggle opens its own radio panel, for repeat mode, subtitle mode or
 * playback speed, and opening one closes the other two. A chosen option is saved to the
 * SettingInfo singleton, copied into the static fields of VideoSetting and reported through
 * onSecletRereadOrSrt. When the controls are shown again, reFreshRadio re-checks the radios from
 * the stored settings while isInitStatus is set. In that state the checked-change handler updates
 * icons and option visibility but the setters do not call the listener. Hiding the controller also
 * closes every panel.
 */
package com.huawei.movieenglishcorner.exoplayer.playerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.exoplayer2.PlaybackParameters;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.exoplayer.VideoSetting;
import com.huawei.movieenglishcorner.manager.SettingInfo;

public class FullScreenPlayerControlView extends PlayerControlView implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Receives button clicks and setting changes; it may be null, and every call through it is
     * guarded.
     */
    private FullScreenPlayerControlViewListener fullScreenPlayerControlViewListener;

    ImageButton speedBtn;
    ImageButton fuduBtn;
    ImageButton subtitleBtn;
    ImageButton shoucangBtn;

    RadioGroup speedRadioGroup;
    RadioGroup fuduRadioGroup;
    RadioGroup subtileRadioGroup;

    RadioButton btn_fudu1;
    RadioButton btn_fudu2;
    RadioButton btn_fudu3;

    RadioButton btn_subtile1;
    RadioButton btn_subtile2;
    RadioButton btn_subtile3;

    RadioButton btn_speed1;
    RadioButton btn_speed2;
    RadioButton btn_speed3;

    /**
     * True only while reFreshRadio runs; the three setters read it to tell a check made from
     * stored settings apart from a user choice, and they skip the listener when it is true.
     */
    private boolean isInitStatus = false;
    public FullScreenPlayerControlView(Context context) {
        this(context,null);
    }

    public FullScreenPlayerControlView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FullScreenPlayerControlView (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the super constructor, so findViewById can reach the children of the already
        // inflated controller layout.
        initView();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void initView(){
        TextView textView = findViewById(R.id.tv_title);

        if(textView!=null) {
            textView.setText(VideoSetting.getVideoTitle());
        }
        ImageButton backButton = (ImageButton) findViewById(R.id.backBtn);
        if(backButton!=null) {
            backButton.setOnClickListener(this);
        }

        ImageButton shareButton = (ImageButton) findViewById(R.id.share);
        if(shareButton!=null){
            shareButton.setOnClickListener(this);
        }

        // Kept as a field because setVisibility and onClick change its selected state later.
        shoucangBtn = (ImageButton) findViewById(R.id.shoucang);
        if(shoucangBtn!=null){
            shoucangBtn.setOnClickListener(this);
        }

        fuduBtn = (ImageButton) findViewById(R.id.fuduBtn);
        if(fuduBtn!=null){
            fuduBtn.setOnClickListener(this);
        }
        subtitleBtn = (ImageButton) findViewById(R.id.subtitleBtn);
        if(subtitleBtn!=null){
            subtitleBtn.setOnClickListener(this);
        }

        fuduRadioGroup = (RadioGroup) findViewById(R.id.fuduLyout);
        if(fuduRadioGroup!=null){
            fuduRadioGroup.setOnCheckedChangeListener(this);
        }

        btn_fudu1 = (RadioButton) findViewById(R.id.noFudu);
        btn_fudu2 = (RadioButton) findViewById(R.id.ziFudu);
        btn_fudu3 = (RadioButton) findViewById(R.id.juFudu);

        subtileRadioGroup = (RadioGroup) findViewById(R.id.subtileLyout);
        if(subtileRadioGroup!=null){
            subtileRadioGroup.setOnCheckedChangeListener(this);
        }

        btn_subtile1 = (RadioButton) findViewById(R.id.noSubtile);
        btn_subtile2 =(RadioButton)  findViewById(R.id.enSubtile);
        btn_subtile3 = (RadioButton) findViewById(R.id.twoSubtile);

        speedRadioGroup = (RadioGroup) findViewById(R.id.speedLyout);
        if(speedRadioGroup!=null){
            speedRadioGroup.setOnCheckedChangeListener(this);
        }

        btn_speed1 = (RadioButton) findViewById(R.id.speed_0_5);
        btn_speed2 = (RadioButton) findViewById(R.id.speed_0_7);
        btn_speed3 = (RadioButton) findViewById(R.id.speed_1_0);

        speedBtn = (ImageButton) findViewById(R.id.speedBtn);
        if(speedBtn!=null){
            speedBtn.setOnClickListener(this);
        }

        // All three panels start hidden and open only through their toggle buttons.
        fuduRadioGroup.setVisibility(View.GONE);
        subtileRadioGroup.setVisibility(View.GONE);
        speedRadioGroup.setVisibility(View.GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // On GONE, all panels are closed so none is still open the next time the controller
        // appears.
        if(visibility==View.GONE){
            //控制器隐藏时，设置字幕和复读按钮隐藏
            if(fuduRadioGroup!=null) {
                fuduRadioGroup.setVisibility(View.GONE);
            }
            if(subtileRadioGroup!=null) {
                subtileRadioGroup.setVisibility(View.GONE);
            }
            if(speedRadioGroup!=null) {
                speedRadioGroup.setVisibility(View.GONE);
            }
        }else{
            LogUtil.i("VideoSetting.isStar"+VideoSetting.getIsStar());
            // Any non-zero star flag marks the collect button selected; 0 clears it.
            if(VideoSetting.getIsStar()!=0){
                shoucangBtn.setSelected(true);
            }else{
                shoucangBtn.setSelected(false);
            }
            // The argument only shows up in reFreshRadio's log line; it syncs all three panels
            // with the stored settings each time the controls become visible.
            reFreshRadio(133);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click first calls show(), so the controls are shown while the user works with
        // them.
        show();
        switch (v.getId()) {
            case R.id.backBtn:
                if (fullScreenPlayerControlViewListener != null) {
                    fullScreenPlayerControlViewListener.onClickBackButton();
                }
                break;
            case R.id.share:
                if (fullScreenPlayerControlViewListener != null) {
                    fullScreenPlayerControlViewListener.onClickShareButton();
                }
                break;
            case R.id.shoucang:
                // The new selected state is the inverse of the star flag as read before the
                // listener runs; for example, with getIsStar() at 0 the button becomes selected.
                // The flag itself is not changed here.
                if(VideoSetting.getIsStar()!=0){
                    shoucangBtn.setSelected(false);
                }else{
                    shoucangBtn.setSelected(true);
                }
                if (fullScreenPlayerControlViewListener != null) {
                    fullScreenPlayerControlViewListener.onClickCollectButton();
                }
                break;
            case R.id.fuduBtn:
                // Tapping the open panel's button closes it. Each toggle also closes the other two
                // panels, so at most one is open at a time.
                if(fuduRadioGroup.getVisibility()==View.VISIBLE) {
                    fuduRadioGroup.setVisibility(View.GONE);
                }else{
                    fuduRadioGroup.setVisibility(View.VISIBLE);
                }
                //互斥
                subtileRadioGroup.setVisibility(View.GONE);
                speedRadioGroup.setVisibility(View.GONE);

                break;
            case R.id.subtitleBtn:
                if(subtileRadioGroup.getVisibility()==View.VISIBLE) {
                    subtileRadioGroup.setVisibility(View.GONE);
                }else{
                    // Refreshed just before opening, so the checked option matches the stored
                    // setting. The repeat panel above opens without this refresh.
                    reFreshRadio(174);
                    subtileRadioGroup.setVisibility(View.VISIBLE);
                }
                //互斥
                fuduRadioGroup.setVisibility(View.GONE);
                speedRadioGroup.setVisibility(View.GONE);

                break;
            case R.id.speedBtn:
                if(speedRadioGroup.getVisibility()==View.VISIBLE) {
                    speedRadioGroup.setVisibility(View.GONE);
                }else{
                    reFreshRadio(184);
                    speedRadioGroup.setVisibility(View.VISIBLE);
                }

                //互斥
                fuduRadioGroup.setVisibility(View.GONE);
                subtileRadioGroup.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 刷新面板
     */
    private void reFreshRadio(int flag) {
        VideoSetting.reRendMode = SettingInfo.getInstance().getCircleMode();
        isInitStatus = true;//初始化标记，此时不回调，只给按钮打对号

        LogUtil.i(flag+"--reFreshRadio() isInitStatus "+isInitStatus);
        if(VideoSetting.reRendMode==11){
            fuduRadioGroup.check(R.id.noFudu);
        }else if(VideoSetting.reRendMode==12){
            fuduRadioGroup.check(R.id.ziFudu);
        }else if(VideoSetting.reRendMode==13){
            fuduRadioGroup.check(R.id.juFudu);
        }

        VideoSetting.subtitleMode = SettingInfo.getInstance().getSrtMode();
        if(VideoSetting.subtitleMode==1){
            subtileRadioGroup.check(R.id.noSubtile);
        }else if(VideoSetting.subtitleMode==2){
            subtileRadioGroup.check(R.id.enSubtile);
        }else if(VideoSetting.subtitleMode==3){
            subtileRadioGroup.check(R.id.twoSubtile);
        }

        VideoSetting.speedMode = SettingInfo.getInstance().getSpeedMode();

        // Exact float comparison works because setSpeedMode is only given the literals 0.5F, 0.7F
        // and 1.0F from onCheckedChanged.
        if(VideoSetting.speedMode==0.5F){
            speedRadioGroup.check(R.id.speed_0_5);
        }else if(VideoSetting.speedMode==0.7F){
            speedRadioGroup.check(R.id.speed_0_7);
        }else if(VideoSetting.speedMode==1.0F){
            speedRadioGroup.check(R.id.speed_1_0);
        }

        // Cleared only after all three groups are checked, so the callbacks from every check above
        // are kept silent.
        isInitStatus = false;
        LogUtil.i("reFreshRadio() isInitStatus "+isInitStatus);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        show();
        switch (checkedId){

            case R.id.noFudu:
                setCircleMode(11);
                fuduBtn.setImageResource(R.mipmap.rerend_no_blue);
                btn_fudu1.setVisibility(View.GONE);
                btn_fudu2.setVisibility(View.VISIBLE);
                btn_fudu3.setVisibility(View.VISIBLE);
                break;
            case R.id.ziFudu:
                setCircleMode(12);
                fuduBtn.setImageResource(R.mipmap.rerend_word_bule);
                btn_fudu2.setVisibility(View.GONE);
                btn_fudu1.setVisibility(View.VISIBLE);
                btn_fudu3.setVisibility(View.VISIBLE);
                break;
            case R.id.juFudu:
                setCircleMode(13);
                fuduBtn.setImageResource(R.mipmap.rerend_sentence_blue);
                btn_fudu3.setVisibility(View.GONE);
                btn_fudu2.setVisibility(View.VISIBLE);
                btn_fudu1.setVisibility(View.VISIBLE);
                break;

            case R.id.speed_0_5:
                setSpeedMode(0.5F);
                speedBtn.setImageResource(R.mipmap.speed_0_5_blue);
                btn_speed1.setVisibility(View.GONE);
                btn_speed2.setVisibility(View.VISIBLE);
                btn_speed3.setVisibility(View.VISIBLE);
                break;
            case R.id.speed_0_7:
                setSpeedMode(0.7F);
                speedBtn.setImageResource(R.mipmap.speed_0_7_blue);
                btn_speed1.setVisibility(View.VISIBLE);
                btn_speed2.setVisibility(View.GONE);
                btn_speed3.setVisibility(View.VISIBLE);
                break;
            case R.id.speed_1_0:
                setSpeedMode(1.0F);
                speedBtn.setImageResource(R.mipmap.speed_1_0_blue);
                btn_speed1.setVisibility(View.VISIBLE);
                btn_speed2.setVisibility(View.VISIBLE);
                btn_speed3.setVisibility(View.GONE);
                break;

            case R.id.noSubtile:
                setSrtMode(1);
                subtitleBtn.setImageResource(R.mipmap.srt_no_blue);
                btn_subtile1.setVisibility(View.GONE);
                btn_subtile2.setVisibility(View.VISIBLE);
                btn_subtile3.setVisibility(View.VISIBLE);
                break;
            case R.id.enSubtile:
                setSrtMode(2);
                subtitleBtn.setImageResource(R.mipmap.srt_en_blue);
                btn_subtile2.setVisibility(View.GONE);
                btn_subtile1.setVisibility(View.VISIBLE);
                btn_subtile3.setVisibility(View.VISIBLE);
                break;
            case R.id.twoSubtile:
                setSrtMode(3);
                subtitleBtn.setImageResource(R.mipmap.srt_encn_bule);
                btn_subtile3.setVisibility(View.GONE);
                btn_subtile2.setVisibility(View.VISIBLE);
                btn_subtile1.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Stores the subtitle mode (1, 2 or 3 from the radios) in both places. Outside a refresh, the
     * listener receives that same mode.
     */
    public void setSrtMode(int mode){
        SettingInfo.getInstance().setSrtMode(mode);
        VideoSetting.subtitleMode = mode;

        if(!isInitStatus&fullScreenPlayerControlViewListener!=null) {
            fullScreenPlayerControlViewListener.onSecletRereadOrSrt(VideoSetting.subtitleMode);
        }
    }
    /**
     * PlayBackParameters
     * 语速改变时调用
     * @param mode
     */
    public void setSpeedMode(float mode){
        LogUtil.i("设置语速mode:"+mode+"--isInitStatus"+isInitStatus);
        VideoSetting.speedMode = mode;
        SettingInfo.getInstance().setSpeedMode(mode);

        // The speed goes straight to the attached player even during a refresh, so a stored speed
        // takes effect as soon as the controls are shown. With no player, it is only stored.
        if(getPlayer()!=null) {
            getPlayer().setPlaybackParameters(new PlaybackParameters(mode));
        }

        if (!isInitStatus&fullScreenPlayerControlViewListener != null) {
            // Unlike the other two setters, this reports the fixed code 14 and not the speed
            // value.
            fullScreenPlayerControlViewListener.onSecletRereadOrSrt(14);
        }
    }

    /**
     * Only 12 and 13 are stored as given, and any other value is stored as 11. For example,
     * setCircleMode(7) stores 11, and reRendMode then reads back 11. The listener gets the value
     * read back, not the argument.
     */
    public void setCircleMode(int mode){
        LogUtil.i("设置复读模式mode:"+mode+"--isInitStatus"+isInitStatus);
        if (mode == 13 | mode == 12) {
            SettingInfo.getInstance().setCircleMode(mode);
        } else {
            SettingInfo.getInstance().setCircleMode(11);
        }

        VideoSetting.reRendMode = SettingInfo.getInstance().getCircleMode();

        if (!isInitStatus&fullScreenPlayerControlViewListener != null) {
            fullScreenPlayerControlViewListener.onSecletRereadOrSrt(VideoSetting.reRendMode);
        }

    }

    public void setFullScreenPlayerControlViewListener(FullScreenPlayerControlViewListener fullScreenPlayerControlViewListener) {
        this.fullScreenPlayerControlViewListener = fullScreenPlayerControlViewListener;
    }

    public interface FullScreenPlayerControlViewListener {

        void onChangeRerendMode(int mode);

        void onChangeSubtileShowMode(int mode);

        void onClickBackButton();

        void onClickShareButton();

        void onClickCollectButton();

        /**
         * Receives 11–13 for repeat mode, 1–3 for subtitle mode and 14 for a speed change.
         */
        void onSecletRereadOrSrt(int mode);// 设置语速、复度、字幕切换时，通知父布局改变播放内容。
    }
}
