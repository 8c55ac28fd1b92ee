/*
 * Practice screen for reading lines aloud. It fills a list of English/Chinese lines either from
 * subtitles passed in (type 1) or by fetching the current clip's subtitles, and shows them through
 * ReadAfterAdapter, which is handed this same list instance. Row taps go through one listener to
 * speech synthesis, the speech evaluator or MediaPlayerUtil, and each tap that starts a sound
 * calls stopAll first, so a new sound never overlaps an old one. The row being scored is held in
 * evaluatingPosition and evaluatingHolder: they are set before recording starts and cleared when
 * the final result or an error arrives. The evaluator's final XML is parsed into FinalResult,
 * turned into the line with coloured words and a total, and added to adapter.scores.
 */
package com.huawei.movieenglishcorner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Xml;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.Utils.statusbar.StatusBarHelper;
import com.huawei.baselibrary.base.BaseActivity;
import com.huawei.movieenglishcorner.adapter.ReadAfterAdapter;
import com.huawei.movieenglishcorner.exoplayer.VideoSetting;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.TaiciManager;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.http.model.Subtitle;
import com.huawei.movieenglishcorner.iflytech.result.FinalResult;
import com.huawei.movieenglishcorner.iflytech.result.entity.Sentence;
import com.huawei.movieenglishcorner.iflytech.result.entity.Syll;
import com.huawei.movieenglishcorner.iflytech.result.entity.Word;
import com.huawei.movieenglishcorner.utils.AudioRecordUtil;
import com.huawei.movieenglishcorner.utils.MediaPlayerUtil;
import com.huawei.movieenglishcorner.utils.ToastUtils;
import com.huawei.movieenglishcorner.widget.OnRecycleViewAdapterItemClickListener;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.iflytek.cloud.SpeechSynthesizer;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 跟读页
 * New file (the screen was missing; ReadAfterAdapter, AudioRecordUtil and iflytech/result were
 * written for it): the lines of the current clip (type 0, from the player or the search result)
 * or of the given scene dialogue (type 1), one row each. The open row can hear its line (speech
 * synthesis), record one's own reading and have it scored (speech evaluation), and replay that
 * recording; a scored line shows its words coloured by score and the total.
 */
public class ReadAfterActivity extends BaseActivity {

    private static final String KEY_TYPE = "type";
    /**
     * Optional extra; when it is absent, init fetches the clip's subtitles instead of using passed
     * lines.
     */
    private static final String KEY_SUBTITLES = "subtitles";
    /**
     * 评测接口的单词漏读标记
     */
    private static final int DP_OMITTED = 16;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_readafter)
    RecyclerView recyclerView;

    private int type;
    /**
     * Final and shared with the adapter, so setLines refills it in place instead of replacing it,
     * and the adapter sees the change after notifyDataSetChanged.
     */
    private final ArrayList<Subtitle.Subtitles> list = new ArrayList<>();
    private ReadAfterAdapter adapter;
    /**
     * Both engines are created in init and destroyed in onDestroy; stopAll and the click handlers
     * assume they exist.
     */
    private SpeechSynthesizer mTts;
    private SpeechEvaluator mIse;
    private MediaPlayerUtil mediaPlayerUtil;
    /**
     * 正在录音评测的行及其holder；-1 表示没有
     */
    private int evaluatingPosition = -1;
    private ReadAfterAdapter.ViewHolder evaluatingHolder;

    public static void startReadAfterActivity(Activity activity, int type) {
        startReadAfterActivity(activity, type, null);
    }

    /**
     * A null activity makes this a no-op. Null subtitles leave out the extra, so even a type 1
     * start falls back to fetching the current clip's lines.
     */
    public static void startReadAfterActivity(Activity activity, int type, ArrayList<Subtitle.Subtitles> subtitles) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ReadAfterActivity.class);
        intent.putExtra(KEY_TYPE, type);
        if (subtitles != null) {
            intent.putParcelableArrayListExtra(KEY_SUBTITLES, subtitles);
        }
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_readafter;
    }

    @Override
    protected void init() {
        StatusBarHelper.statusBarDarkMode(this);
        tvTitle.setText("跟读练习");
        // Defaults to 0 when the extra is missing, which sends init down the fetching branch.
        type = getIntent().getIntExtra(KEY_TYPE, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ReadAfterAdapter(this, list);
        adapter.setListener(itemClickListener);
        recyclerView.setAdapter(adapter);
        // Both engines are created before any lines are set, so a row tapped right after the list
        // appears already has them.
        mTts = SpeechSynthesizer.createSynthesizer(this, null);
        mIse = SpeechEvaluator.createEvaluator(this, null);
        mediaPlayerUtil = new MediaPlayerUtil();

        ArrayList<Subtitle.Subtitles> subtitles = getIntent().getParcelableArrayListExtra(KEY_SUBTITLES);
        // Passed lines are used only for type 1; any other type fetches, even when subtitles were
        // passed.
        if (type == 1 && subtitles != null) {
            setLines(subtitles);
        } else {
            getdata();
        }
    }

    /**
     * 当前短视频的字幕
     */
    private void getdata() {
        // The loading dialog opens in onStart and closes in onFinish, which wraps both the success
        // and the failure paths.
        TaiciManager.getSubtitle(VideoSetting.getShortId(), new HttpRequestCallback<ResponseBody<Subtitle>>() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseBody<Subtitle> body) {
                // A reply without content or without subtitles leaves the current list and scores
                // untouched.
                if (body.getContent() != null && body.getContent().getSubtitles() != null) {
                    setLines(body.getContent().getSubtitles());
                }
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, ResponseBody<Subtitle> data) {
                ToastUtils.showToast(ReadAfterActivity.this, "网络飞走啦");
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.showToast(ReadAfterActivity.this, "网络飞走啦");
            }

            @Override
            public void onFinish() {
                closeLoadingDialog();
            }
        });
    }

    /**
     * Recordings are kept per line position, so those of an earlier set of lines are removed first.
     */
    private void setLines(List<Subtitle.Subtitles> lines) {
        list.clear();
        list.addAll(lines);
        // Deletes the recordings at positions 0 to n-1, where n is the new line count, so a new
        // line never replays a reading of an old line at the same position.
        for (int i = 0; i < list.size(); i++) {
            new File(AudioRecordUtil.getRecordPath(i)).delete();
        }
        // Old scores are keyed by position too, so they are cleared along with the recordings; the
        // first row is opened.
        adapter.scores.clear();
        adapter.setReadPosition(0);
        adapter.notifyDataSetChanged();
    }

    private OnRecycleViewAdapterItemClickListener<Subtitle.Subtitles> itemClickListener = new OnRecycleViewAdapterItemClickListener<Subtitle.Subtitles>() {
        @Override
        public void onItemClick(RecyclerView.Adapter a, View view, Subtitle.Subtitles data, int position, RecyclerView.ViewHolder holder) {
            switch (view.getId()) {
                case R.id.ll_readafter:
                    //展开该行
                    if (position != adapter.getReadPosition()) {
                        stopAll();
                        adapter.setReadPosition(position);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case R.id.iv_read:
                    //听原句
                    stopAll();
                    // Clearing params first resets the synthesizer, then the cloud engine and
                    // voice are set again on every play.
                    mTts.setParameter("params", null);
                    mTts.setParameter("engine_type", "cloud");
                    mTts.setParameter("voice_name", "catherine");
                    mTts.startSpeaking(data.getEn(), null);
                    break;
                case R.id.iv_evaluate:
                    //录音并评分
                    stopAll();
                    startEvaluating(data, position, (ReadAfterAdapter.ViewHolder) holder);
                    break;
                case R.id.iv_evaluating:
                    //结束录音
                    if (mIse.isEvaluating()) {
                        mIse.stopEvaluating();
                    }
                    break;
                case R.id.iv_repeat:
                    //回放自己的录音
                    if (AudioRecordUtil.canPlayRecord(position)) {
                        stopAll();
                        mediaPlayerUtil.player(AudioRecordUtil.getRecordPath(position));
                    } else {
                        showToastShort("请先跟读录音");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void startEvaluating(Subtitle.Subtitles data, int position, ReadAfterAdapter.ViewHolder holder) {
        // An empty line is never sent to the evaluator, and the evaluating state stays unset.
        if (TextUtils.isEmpty(data.getEn())) {
            return;
        }
        // Stored before startEvaluating so the listener callbacks know which row and holder the
        // volume, end and result belong to.
        evaluatingPosition = position;
        evaluatingHolder = holder;
        mIse.setParameter("params", null);
        mIse.setParameter("language", "en_us");
        mIse.setParameter("category", "read_sentence");
        mIse.setParameter("result_level", "complete");
        mIse.setParameter("aue", "wav");
        // The evaluator writes the recorded audio to this line's record path, which is the file
        // iv_repeat later plays and setLines deletes.
        mIse.setParameter("ise_audio_path", AudioRecordUtil.getRecordPath(position));
        mIse.startEvaluating(data.getEn(), null, evaluatorListener);
        // The holder may be null; evaluation still runs, only the recording indicator is skipped.
        if (holder != null) {
            holder.ivEvaluating.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(0);
            holder.progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves evaluatingHolder set; callers that end the evaluation clear it after this, because
     * this method needs it.
     */
    private void endEvaluatingUi() {
        if (evaluatingHolder != null) {
            evaluatingHolder.ivEvaluating.setVisibility(View.GONE);
            evaluatingHolder.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    private EvaluatorListener evaluatorListener = new EvaluatorListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            if (evaluatingHolder != null) {
                // 音量 0..30
                evaluatingHolder.progressBar.setProgress(volume * 100 / 30);
            }
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
            endEvaluatingUi();
        }

        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            // Partial results are ignored; only the last one is parsed and scored.
            if (!isLast) {
                return;
            }
            // State is captured and cleared before parsing, so even a failed parse leaves no row
            // marked as evaluating.
            int position = evaluatingPosition;
            evaluatingPosition = -1;
            evaluatingHolder = null;
            FinalResult finalResult = parseResult(result.getResultString());
            // The position is checked against the current list because setLines may have replaced
            // the lines while this evaluation ran.
            if (finalResult == null || position < 0 || position >= list.size()) {
                showToastShort("评分失败，请重试");
                adapter.notifyDataSetChanged();
                return;
            }
            // A rejected reading only warns; it is still scored and shown.
            if (finalResult.is_rejected) {
                showToastShort("请认真朗读");
            }
            ReadAfterAdapter.Score score = new ReadAfterAdapter.Score();
            score.position = position;
            score.ssb = scoreText(list.get(position).getEn(), finalResult);
            // Scores are appended, not replaced; the adapter reads them by the position stored in
            // each.
            adapter.scores.add(score);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onError(SpeechError error) {
            evaluatingPosition = -1;
            // The holder is cleared only after endEvaluatingUi, which needs it to hide the
            // indicator.
            endEvaluatingUi();
            evaluatingHolder = null;
            showToastShort(error.getErrorDescription());
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * The line with each scored word coloured (good / fair / poor or left out), then the total on
     * a 100 scale.
     */
    private SpannableStringBuilder scoreText(String en, FinalResult result) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(en);
        String lower = en.toLowerCase(Locale.US);
        int from = 0;
        if (result.sentences != null) {
            for (Sentence sentence : result.sentences) {
                if (sentence.words == null) {
                    continue;
                }
                for (Word word : sentence.words) {
                    if (TextUtils.isEmpty(word.content)) {
                        continue;
                    }
                    int start = lower.indexOf(word.content.toLowerCase(Locale.US), from);
                    // A word the evaluator returned but the line does not contain is skipped, and
                    // the search position does not move.
                    if (start < 0) {
                        continue;
                    }
                    int end = start + word.content.length();
                    ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, wordColor(word))),
                            start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    from = end;
                }
            }
        }
        // Scales the evaluator's total by 20 and rounds, e.g. 3.64 gives 72.8, shown as 73; two
        // spaces separate it from the line.
        int total = Math.round(result.total_score * 20);
        int start = ssb.length();
        ssb.append("  ").append(String.valueOf(total)).append("分");
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue_5facfc)),
                start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    private int wordColor(Word word) {
        // A left-out word is poor whatever its score. Otherwise below 3 is poor, 3 up to just
        // under 4 is fair and 4 or more is good, e.g. 3.5 is fair and 4.0 is good.
        if (word.dp_message == DP_OMITTED || word.total_score < 3) {
            return R.color.scenes_score_poor;
        }
        return word.total_score >= 4 ? R.color.scenes_score_good : R.color.scenes_score_fair;
    }

    /**
     * 解析评测结果XML（read_chapter / sentence / word / syll）
     */
    private FinalResult parseResult(String xml) {
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        FinalResult result = null;
        Sentence sentence = null;
        Word word = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            // Builds the tree from start tags in document order: a sentence attaches to the latest
            // read_chapter, a word to the latest sentence and a syll to the latest word. Tags with
            // no parent yet are dropped.
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    switch (parser.getName()) {
                        case "read_chapter":
                            // A later read_chapter replaces the earlier result, so the last one
                            // wins. With none at all, null is returned and the caller reports
                            // failure.
                            result = new FinalResult();
                            result.ret = 0;
                            result.content = parser.getAttributeValue(null, "content");
                            result.total_score = floatAttr(parser, "total_score");
                            result.is_rejected = Boolean.parseBoolean(parser.getAttributeValue(null, "is_rejected"));
                            result.sentences = new ArrayList<>();
                            break;
                        case "sentence":
                            if (result != null) {
                                sentence = new Sentence();
                                sentence.content = parser.getAttributeValue(null, "content");
                                sentence.total_score = floatAttr(parser, "total_score");
                                sentence.words = new ArrayList<>();
                                result.sentences.add(sentence);
                            }
                            break;
                        case "word":
                            if (sentence != null) {
                                word = new Word();
                                word.content = parser.getAttributeValue(null, "content");
                                word.total_score = floatAttr(parser, "total_score");
                                word.dp_message = (int) floatAttr(parser, "dp_message");
                                word.sylls = new ArrayList<>();
                                sentence.words.add(word);
                            }
                            break;
                        case "syll":
                            if (word != null) {
                                Syll syll = new Syll();
                                syll.content = parser.getAttributeValue(null, "content");
                                syll.dp_message = (int) floatAttr(parser, "dp_message");
                                word.sylls.add(syll);
                            }
                            break;
                        default:
                            break;
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            LogUtil.e("parseResult " + e.getMessage());
            return null;
        }
        return result;
    }

    private static float floatAttr(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        try {
            // A missing, empty or non-numeric attribute reads as 0. dp_message goes through here
            // too, so "16" becomes 16.0 and then 16.
            return TextUtils.isEmpty(value) ? 0f : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    private void stopAll() {
        if (mTts.isSpeaking()) {
            mTts.stopSpeaking();
        }
        if (mIse.isEvaluating()) {
            // Cancelling resets the evaluating state at once, so the row's indicator goes away and
            // onResult no longer has a stored position to score.
            mIse.cancel();
            evaluatingPosition = -1;
            endEvaluatingUi();
            evaluatingHolder = null;
        }
        mediaPlayerUtil.onStop();
    }

    @OnClick({R.id.iv_back, R.id.tv_cn_en})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cn_en:
                // Toggles the adapter between showing only English and showing both languages.
                adapter.setEnglishOnly(!adapter.getEnglishOnly());
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops speech, recording and playback so none continues in the
        // background.
        stopAll();
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy closes the loading dialog first; the engines and player are released
        // after it and are not used again.
        super.onDestroy();
        mTts.destroy();
        mIse.destroy();
        mediaPlayerUtil.onRelease();
    }
}
