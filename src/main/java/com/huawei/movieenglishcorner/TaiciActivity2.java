/*
 * Shows one scene's dialogue, grouped into sub-scenes, and reads each line's English text aloud
 * with the iFlytek speech synthesizer. The lines are fetched by scene id and built into nested
 * layouts: ll_container holds one layout per sub-scene, and each of those holds one layout per
 * line. indexScene and indexConversation mark the current line. A main-thread Handler restores or
 * highlights that line's background and moves the two indices. Playback chains itself: each
 * finished utterance posts a message that advances the indices, speaks the next line and
 * highlights it, until the last line of the last sub-scene.
 */
package com.huawei.movieenglishcorner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.http.manager.VideoClassificationManager;
import com.huawei.movieenglishcorner.http.model.SubScene;
import com.huawei.movieenglishcorner.http.model.Subtitle;
import com.huawei.movieenglishcorner.manager.DataBurialPointSetting;
import com.huawei.movieenglishcorner.utils.DateUtils;
import com.huawei.movieenglishcorner.utils.ToastUtils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaiciActivity2 extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.play_scene)
    ImageView iv_playScene;
    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    /**
     * Read from the "sceneId" intent extra in init and passed to the conversation request in
     * getdata.
     */
    private String mSceneId;
    private SpeechSynthesizer mTts;
    /**
     * Fixed to "cloud" here; setTtsParam reads it to choose between the cloud and local parameter
     * sets.
     */
    private String mEngineType = "cloud";

    /**
     * Stays null until the request succeeds, which is why the play, read-after and language
     * buttons check it first.
     */
    List<SubScene> list;
    /**
     * These two values travel in arg1 of RESUME_BACKGROUND messages posted by onCompleted. The
     * handler treats any other arg1 as a tapped sub-scene position, with arg2 as the line within
     * it.
     */
    private static final int CURRENT_SUBSCENE = 999;
    private static final int NEXT_SUBSCENE = 998;
    /**
     * Message "what" codes. HIGHLIGHT_BACKGROUND paints the current line as being read.
     * RESUME_BACKGROUND restores its normal look and then moves the indices.
     */
    private static final int HIGHLIGHT_BACKGROUND = 1;
    private static final int RESUME_BACKGROUND = 0;
    /**
     * Zero-based positions into list and into that sub-scene's conversations. They pick the line
     * that is highlighted and the line the play button starts from.
     */
    private int indexScene = 0;
    private int indexConversation = 0;
    /**
     * Kept in step with the play button icon: pause_scene while true, play_scene while false.
     */
    private boolean isPlayingTts;
    /**
     * Read only while views are built, so toggling it takes effect only after the views are
     * rebuilt.
     */
    private boolean isEnCn = true;
    @BindView(R.id.sv_scene)
    ScrollView sv_scene;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_taici2;
    }

    @Override
    protected void openLocalAty() {
        // The first time through, only the current time is stored. Later passes convert the stored
        // value with DateUtils.getStartTime and report an app timer action ending now.
        if (TextUtils.isEmpty(DataBurialPointSetting.getInstance().getAppStartTime())) {
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getMessageDate());
        } else {
            String time = DataBurialPointSetting.getInstance().getAppStartTime();
            DataBurialPointSetting.getInstance().setAppStartTime(DateUtils.getStartTime(time));
            DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_APP, DataBurialPointSetting.getInstance().getAppStartTime(), DateUtils.getMessageDate(), "场景对话页");
        }

    }

    long pagestartTime = 0, endTime = 0;

    @Override
    protected void init() {
        // Page open time in milliseconds; onDestroy subtracts it to report the time spent on the
        // page.
        pagestartTime = new Date().getTime();
        StatusBarHelper.statusBarDarkMode(this);
        Intent intent = getIntent();
        mSceneId = intent.getStringExtra("sceneId");
        String scene = intent.getStringExtra("sceneName");
        tvTitle.setText(scene);
        // The request is asynchronous, so the synthesizer below is created before any lines
        // arrive.
        getdata();
        // 创建 SpeechSynthesizer 对象
        mTts = SpeechSynthesizer.createSynthesizer(TaiciActivity2.this, mTtsInitListener);
    }

    private void getdata() {
        VideoClassificationManager.conversations(mSceneId, new HttpRequestCallback<List<SubScene>>() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                closeLoadingDialog();
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, List<SubScene> data) {
                ToastUtils.showToast(TaiciActivity2.this, "网络飞走啦");
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.showToast(TaiciActivity2.this, "网络飞走啦");
            }

            @Override
            public void onSuccess(List<SubScene> subScenes) {
                list = subScenes;
                refreshUI();
                handler.sendEmptyMessage(HIGHLIGHT_BACKGROUND);
            }
        });


    }

    private void refreshUI() {
        // Each sub-scene layout is added at the same position it has in list, so the handler can
        // find it with getChildAt(indexScene).
        int index = 0;
        for (SubScene subScene : list) {
            String subSceneName = subScene.getSubSceneName();
            List<SubScene.SceneConversations> convesations = subScene.getSceneConversations();
            LinearLayout subsceneLayout = createSubSceneView(subSceneName, convesations, index);
            ll_container.addView(subsceneLayout, index++);
        }
    }

    private LinearLayout createSubSceneView(String subSceneName,
                                            List<SubScene.SceneConversations> convesations, final int positionSubscene) {
        LinearLayout llSubScene = (LinearLayout)
                LayoutInflater.from(TaiciActivity2.this).inflate(R.layout.layout_subscene, ll_container, false);
        TextView tvSubscene = llSubScene.findViewById(R.id.tv_subscene);
        tvSubscene.setText(subSceneName);

        // Lines are inserted from child index 1 onward, so line n sits at child n+1; the handler's
        // "+ 1" relies on this.
        int index = 1;
        for (SubScene.SceneConversations conversation : convesations) {
            LinearLayout llConversation = (LinearLayout)
                    LayoutInflater.from(TaiciActivity2.this).inflate(R.layout.item_taici2, llSubScene, false);
            //大框
            final LinearLayout llText = llConversation.findViewById(R.id.ll_text);
            //左头
            ImageView trumpLeft = llConversation.findViewById(R.id.iv_trump_left);
            //右头
            ImageView trumpRight = llConversation.findViewById(R.id.iv_trump_right);
            //英文
            TextView tvEn = llConversation.findViewById(R.id.tv_en);
            //中文
            TextView tvCn = llConversation.findViewById(R.id.tv_cn);
            //英文
            tvEn.setText(conversation.getContentEn());
            //中文
            tvCn.setText(conversation.getContentZh());
            //切换中英文框
            if (isEnCn) {
                tvCn.setVisibility(View.VISIBLE);
            } else {
                tvCn.setVisibility(View.GONE);
            }
            //区分男女头像
            if (conversation.getSex().equals("女")) {
                llText.setBackground(getResources().getDrawable(R.drawable.conversation_a));
                trumpRight.setVisibility(View.INVISIBLE);
            } else {
                llText.setBackground(getResources().getDrawable(R.drawable.conversation_b));
                trumpLeft.setVisibility(View.INVISIBLE);
            }
            // Holds the line's zero-based position, because index has already moved one past it.
            llText.setTag(R.id.view_tag_id, index - 1);
            llText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int positionConversation = (Integer) llText.getTag(R.id.view_tag_id);
                    // The handler first restores the previously highlighted line. Then its default
                    // branch adopts this line's indices and highlights it, so the old and new
                    // highlights never show together.
                    handler.obtainMessage(RESUME_BACKGROUND, positionSubscene, positionConversation).sendToTarget();
                    isPlayingTts = true;
                    iv_playScene.setImageResource(R.mipmap.pause_scene);
                    SubScene.SceneConversations conversations = list.get(positionSubscene).getSceneConversations().get(positionConversation);
                    // Speaking starts at once with the tapped line; its completion continues the
                    // chain from there.
                    playTts(conversations);
                }
            });
            llSubScene.addView(llConversation, index++);
        }
        return llSubScene;
    }

    /**
     * Sets the current indices and queues the highlight message, so the highlight is drawn after
     * this message finishes.
     */
    private void highlightClickedConversation(int positionSubscene, int positionConversation) {
        indexScene = positionSubscene;
        indexConversation = positionConversation;
        handler.sendEmptyMessage(HIGHLIGHT_BACKGROUND);
    }

    /**
     * Bound to the main looper. Every index change posted from a tap or from a TTS callback is
     * applied here in message order, on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RESUME_BACKGROUND) {
                LinearLayout subsceneLayout = (LinearLayout) ll_container.getChildAt(indexScene);
                if (subsceneLayout != null) {
                    // Skips the offset child described in createSubSceneView; a missing child is
                    // simply left alone.
                    LinearLayout conversationLayout = (LinearLayout) subsceneLayout.getChildAt(indexConversation + 1);
                    if (conversationLayout != null) {
                        LinearLayout textLayout = conversationLayout.findViewById(R.id.ll_text);
                        ImageView trumpLeft = conversationLayout.findViewById(R.id.iv_trump_left);
                        ImageView trumpRight = conversationLayout.findViewById(R.id.iv_trump_right);
                        if (list.get(indexScene).getSceneConversations().get(indexConversation).getSex().equals("女")) {
                            textLayout.setBackground(getResources().getDrawable(R.drawable.conversation_a));
                            trumpRight.setVisibility(View.INVISIBLE);
                        } else {
                            textLayout.setBackground(getResources().getDrawable(R.drawable.conversation_b));
                            trumpLeft.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                // Runs only after the old line is restored, so the next highlight lands on the
                // newly chosen line.
                switch (msg.arg1) {
                    case CURRENT_SUBSCENE:
                        highlightNextConversation(true);
                        break;
                    case NEXT_SUBSCENE:
                        highlightNextConversation(false);
                        break;
                    default:
                        highlightClickedConversation(msg.arg1, msg.arg2);
                }
            } else if (msg.what == HIGHLIGHT_BACKGROUND) {

                // Paints the line at the current indices with the reading_a or reading_b
                // background and shows that speaker's icon.
                LinearLayout subsceneLayout = (LinearLayout) ll_container.getChildAt(indexScene);
                if (subsceneLayout != null) {
                    LinearLayout conversationLayout = (LinearLayout) subsceneLayout.getChildAt(indexConversation + 1);
                    if (conversationLayout != null) {
                        LinearLayout textLayout = conversationLayout.findViewById(R.id.ll_text);
                        ImageView trumpLeft = conversationLayout.findViewById(R.id.iv_trump_left);
                        ImageView trumpRight = conversationLayout.findViewById(R.id.iv_trump_right);
                        if (list.get(indexScene).getSceneConversations().get(indexConversation).getSex().equals("女")) {

                            textLayout.setBackground(getResources().getDrawable(R.drawable.reading_a));
                            trumpRight.setVisibility(View.VISIBLE);
                        } else {
                            textLayout.setBackground(getResources().getDrawable(R.drawable.reading_b));
                            trumpLeft.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    };

    @OnClick({R.id.iv_back, R.id.play_scene, R.id.readafter_scene, R.id.cn_en_scene})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.play_scene:
                //播放
                if (list != null && list.size() != 0) {
                    if (isPlayingTts) {
                        isPlayingTts = false;
                        ((ImageView) view).setImageResource(R.mipmap.play_scene);
                        stopTts();
                    } else {
                        isPlayingTts = true;
                        ((ImageView) view).setImageResource(R.mipmap.pause_scene);
                        // Resumes from the current indices and speaks that line again from its
                        // start.
                        SubScene.SceneConversations conversations = list.get(indexScene).getSceneConversations().get(indexConversation);
                        playTts(conversations);
                    }
                }

                break;
            case R.id.readafter_scene:
                if (list == null) break;
                ArrayList<Subtitle.Subtitles> subtitles = createSubtitles();
                // Hands every line, in display order, to the read-after screen.
                ReadAfterActivity.startReadAfterActivity(TaiciActivity2.this, 1, subtitles);
                break;
            case R.id.cn_en_scene:
                if (list == null) break;
                //切换中英文显示
                isEnCn = !isEnCn;
                // Rebuilding is the only way isEnCn changes what is shown. The indices are kept,
                // so the highlight is painted again on the fresh views.
                ll_container.removeAllViews();
                refreshUI();
                handler.sendEmptyMessage(HIGHLIGHT_BACKGROUND);
                break;

            default:
                break;

        }

    }

    /**
     * Flattens sub-scenes in order. For example, sub-scenes with 3 and 2 lines give 5 entries, the
     * first sub-scene's lines first.
     */
    private ArrayList<Subtitle.Subtitles> createSubtitles() {
        ArrayList<Subtitle.Subtitles> subtitles = new ArrayList<>();
        for (SubScene subScene : list) {
            for (SubScene.SceneConversations conversations : subScene.getSceneConversations()) {
                Subtitle.Subtitles subtitle = new Subtitle.Subtitles();
                subtitle.setCh(conversations.getContentZh());
                subtitle.setEn(conversations.getContentEn());
                subtitles.add(subtitle);
            }
        }
        return subtitles;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the page stops speech and resets the button; onResume does not restart it.
        isPlayingTts = false;
        iv_playScene.setImageResource(R.mipmap.play_scene);
        stopTts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出时释放连接
        if (null != mTts) {
            mTts.stopSpeaking();
            mTts.destroy();
        }
        endTime = new Date().getTime();
        // Integer division reports whole seconds; for example, 125400 ms gives "125".
        DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_TIMER_PAGE, "台词学习", (endTime - pagestartTime) / 1000 + "");
    }

    /**
     * @param type true 当前小场景播放下一句 false 下一个小场景
     */
    private void highlightNextConversation(boolean type) {
        SubScene.SceneConversations conversations;
        if (type) {
            // type true moves to the next line in the same sub-scene. onCompleted has already
            // checked that such a line exists.
            conversations = list.get(indexScene).getSceneConversations().get(++indexConversation);
        } else {
            indexConversation = 0;
            // type false starts the next sub-scene at its first line.
            conversations = list.get(++indexScene).getSceneConversations().get(indexConversation);
        }

        //播放TTS
        playTts(conversations);
        // Highlights the line that has just started speaking.
        handler.sendEmptyMessage(HIGHLIGHT_BACKGROUND);
    }

    private void playTts(SubScene.SceneConversations conversation) {
        // Every call resets the parameters and then picks the voice from the speaker's sex, so the
        // voice alternates between speakers.
        setTtsParam();
        if (conversation.getSex().equals("女")) {
            mTts.setParameter("voice_name", "catherine");
        } else {
            mTts.setParameter("voice_name", "henry");
        }
        // Only the English text is spoken, and mTtsListener receives the callbacks.
        mTts.startSpeaking(conversation.getContentEn(), mTtsListener);
    }

    private void stopTts() {
        // Stops only an utterance that is in progress, so stopping again has no effect.
        if (mTts.isSpeaking()) {
            mTts.stopSpeaking();
        }
    }


    /**
     * 初始化监听。
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d("daily", "InitListener init() code = " + code);
            // Any nonzero code is shown to the user as an initialization failure.
            if (code != 0) {
                ToastUtils.showToast(TaiciActivity2.this, "初始化失败,错误码：" + code);
            }
        }
    };

    /**
     * 合成回调监听。
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            showTip("开始播放");
        }

        @Override
        public void onSpeakPaused() {
            showTip("暂停播放");
        }

        @Override
        public void onSpeakResumed() {
            showTip("继续播放");
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            // 合成进度

        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度

        }

        @Override
        public void onCompleted(SpeechError error) {
            if (error == null) {
                showTip("播放完成");
                //启动下一句
                int size = list.get(indexScene).getSceneConversations().size();

                if (indexConversation < size - 1) {
                    handler.obtainMessage(RESUME_BACKGROUND, CURRENT_SUBSCENE, 0).sendToTarget();
                } else if (indexScene < list.size() - 1) {
                    handler.obtainMessage(RESUME_BACKGROUND, NEXT_SUBSCENE, 0).sendToTarget();
                } else {
                    handler.obtainMessage(RESUME_BACKGROUND, 0, 0).sendToTarget();
                    isPlayingTts = false;
                    iv_playScene.setImageResource(R.mipmap.play_scene);
                }

            } else if (error != null) {
                // On an error no next line is queued, so the chain ends here.
                showTip(error.getPlainDescription(true));

            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            //实时音频流输出参考
            if (21001 == eventType) {
                byte[] buf = obj.getByteArray("buffer");
                Log.e("MscSpeechLog", "buf is =" + buf);
            }
        }
    };

    private void showTip(final String str) {
    }

    /**
     * 参数设置
     */
    private void setTtsParam() {
        // 清空参数
        mTts.setParameter("params", null);
        // 根据合成引擎设置相应参数
        if (mEngineType.equals("cloud")) {
            mTts.setParameter("engine_type", "cloud");
            // 支持实时音频返回
            mTts.setParameter("tts_data_notify", "1");
            //设置合成语速、音调、音量
            mTts.setParameter("speed", 50 + "");
            mTts.setParameter("pitch", 50 + "");
            mTts.setParameter("volume", 50 + "");
        } else {
            mTts.setParameter("engine_type", "local");
            mTts.setParameter("voice_name", "");
        }

        //设置播放器音频流类型
        String stream = "3";
        mTts.setParameter("stream_type", stream);
        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");

        // 设置音频保存格式和路径
        mTts.setParameter("audio_format", "pcm");
        // Each synthesis is also saved as PCM under the msc folder on external storage.
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.pcm");
    }
}
