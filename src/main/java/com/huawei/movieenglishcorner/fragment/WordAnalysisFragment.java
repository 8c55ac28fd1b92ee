/*
 * Shows a looked-up word in a fragment: its exam-level tags, the joined definitions, US and UK
 * phonetics with tap-to-play audio, and a toggle that adds the word to the user's word book or
 * removes it. The SearchResult travels in the argument bundle from newInstance and is read back in
 * onCreate. init then fills the views, asks the server whether the word is already saved, and may
 * show a one-time guide popup. The selected state of ivOperate stands for "in word book":
 * isMyWord, addWord, deleteWord and the result from the analysis screen all write it, and the
 * click handler reads it to choose add or delete. A lazily created MediaPlayerUtil plays the audio
 * and follows the fragment's pause and stop.
 */
package com.huawei.movieenglishcorner.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.base.BaseFragment;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.WordAnalyzeActivity;
import com.huawei.movieenglishcorner.dbmanager.model.Word;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.WordManager;
import com.huawei.movieenglishcorner.http.model.SearchResult;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.popup.GuidePopup;
import com.huawei.movieenglishcorner.utils.MediaPlayerUtil;
import com.huawei.movieenglishcorner.utils.PreferenceUtil;
import com.huawei.movieenglishcorner.view.AutoNewLineLayout;

public class WordAnalysisFragment extends BaseFragment {
  private static final String SEARCH_RESULT_PARAM = "searchResultParam";

  /**
   * Set only from the arguments in onCreate; setData and the click handlers read it directly, so
   * the fragment expects to be built through newInstance with a result.
   */
  private SearchResult searchResult;
  @BindView(R.id.iv_close)
  ImageView ivClose;
  @BindView(R.id.iv_more_blue)
  ImageView ivMoreBlue;
  @BindView(R.id.tv_word)
  TextView tvWord;
  @BindView(R.id.imageView3)
  ImageView ivOperate;
  @BindView(R.id.tv_tuofu)
  TextView tvTuofu;
  @BindView(R.id.tv_si_ji)
  TextView tvSiJi;
  @BindView(R.id.tv_liu_ji)
  TextView tvLiuJi;
  @BindView(R.id.ll_word_level)
  LinearLayout llWordLevel;
  @BindView(R.id.tv_interpreter)
  TextView tvInterpreter;
  @BindView(R.id.tv_us_pronunction)
  TextView tvUsPronunction;
  @BindView(R.id.iv_uk_speech)
  ImageView ivUkSpeech;
  @BindView(R.id.iv_us_speech)
  ImageView ivUsSpeech;
  @BindView(R.id.tv_uk_pronunction)
  TextView tvUkPronunction;
  @BindView(R.id.ll_pronunciation)
  AutoNewLineLayout llPronunciation;
  @BindView(R.id.ll_uk_pronunciation)
  LinearLayout llUkPronunciation;
  @BindView(R.id.ll_us_pronunciation)
  LinearLayout llUsPronunciation;
  private boolean showGuide = true;
  private MediaPlayerUtil mediaPlayerUtil;
  /**
   * Taken from the speech icons' drawables on the first tap and kept, so later taps stop and
   * restart the same animation instance.
   */
  private AnimationDrawable usAnim;
  private AnimationDrawable ukAnimn;
  /**
   * Fallback for the "master" extra in onActivityResult; it mirrors the current selection, so a
   * result without that extra leaves the toggle as it was.
   */
  private int master=0;
  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @return A new instance of fragment WordAnalysisFragment.
   */
  public static WordAnalysisFragment newInstance(SearchResult searchResult) {
    WordAnalysisFragment fragment = new WordAnalysisFragment();
    Bundle args = new Bundle();
    // Stored as Serializable in the argument Bundle, which Android keeps when it recreates the
    // fragment, so onCreate can read it back.
    args.putSerializable(SEARCH_RESULT_PARAM, searchResult);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With no arguments, searchResult stays null.
    if (getArguments() != null) {
      searchResult = (SearchResult) getArguments().getSerializable(SEARCH_RESULT_PARAM);
    }
  }

  @Override
  protected int getContentViewId() {
    return R.layout.fragment_word_analysis;
  }

  @Override
  protected void init() {
    // The stored flag is read before it is overwritten with false, so only the first opening sees
    // true and shows the guide popup.
    showGuide =
        PreferenceUtil.getValue(getContext(), "MovieEnglishCornerConfig",
            "add_word_book_guide",
            true);
    PreferenceUtil.saveValue(getContext(), "MovieEnglishCornerConfig", "add_word_book_guide",
        false);
    // The popup is anchored to ivOperate, so the views are filled first.
    setData();

    if (showGuide) {
      GuidePopup guidePopup = new GuidePopup(getContext(), null);
      guidePopup.show(R.mipmap.guide_add_notebook, ivOperate,
          -getResources().getDimensionPixelSize(R.dimen.dp_74),
          getResources().getDimensionPixelSize(R.dimen.dp_5));
    }
  }

  private void setData() {
    tvWord.setText(searchResult.getQuery());
    // Asynchronous: the toggle's selected state is set later, when the callback returns.
    isMyWord();
    setWordLevel(searchResult.getLevel());
    StringBuilder sbInterpreter = new StringBuilder();
    // The word-book toggle is only made visible when basic data exists.
    if (null != searchResult.getBasic()) {
      ivOperate.setVisibility(View.VISIBLE);
      if (null != searchResult.getBasic().getExplains()) {
        // Joins the explanations with three spaces and no trailing separator, e.g. ["a","b","c"]
        // gives "a   b   c".
        for (int i = 0; i < searchResult.getBasic().getExplains().size(); i++) {
          if (i == searchResult.getBasic().getExplains().size() - 1) {
            sbInterpreter.append(searchResult.getBasic().getExplains().get(i));
          } else {
            sbInterpreter.append(searchResult.getBasic().getExplains().get(i))
                .append("   ");
          }
        }
        tvInterpreter.setVisibility(View.VISIBLE);
        tvInterpreter.setText(sbInterpreter.toString());
      }

      // Each phonetic row appears only when its text is non-empty, e.g. usphonetic "ˈæpl" shows "美
      // /ˈæpl/", and the matching speech URL is stored as a tag on the icon.
      if(!TextUtils.isEmpty(searchResult.getBasic().getUsphonetic())){
        llPronunciation.setVisibility(View.VISIBLE);
        llUsPronunciation.setVisibility(View.VISIBLE);
        tvUsPronunction.setText("美 /"+searchResult.getBasic().getUsphonetic()+"/");
        ivUsSpeech.setTag(R.id.view_tag_data,searchResult.getBasic().getUsspeech());
      }
      if(!TextUtils.isEmpty(searchResult.getBasic().getUkphonetic())){
        llPronunciation.setVisibility(View.VISIBLE);
        llUkPronunciation.setVisibility(View.VISIBLE);
        tvUkPronunction.setText("英 /"+searchResult.getBasic().getUkphonetic()+"/");
        ivUkSpeech.setTag(R.id.view_tag_data,searchResult.getBasic().getUkspeech());
      }
    }
  }

  /**
   * Takes comma-separated level codes; a null or empty value hides the whole row.
   */
  private void setWordLevel(String result) {
    if(TextUtils.isEmpty(result)){
      llWordLevel.setVisibility(View.GONE);
    }else{
      llWordLevel.setVisibility(View.VISIBLE);
      String[] levels = result.split(",");
      // All three tags are hidden first, so only codes in this value show, e.g. "1,3" shows
      // tvTuofu and tvLiuJi and hides tvSiJi.
      tvTuofu.setVisibility(View.GONE);
      tvSiJi.setVisibility(View.GONE);
      tvLiuJi.setVisibility(View.GONE);
      for(int i = 0 ; i < levels.length; i ++){
        // Codes are matched exactly with no trimming, so unknown codes (and " 3" with a space) are
        // ignored, and repeats are harmless.
        switch (levels[i]){
          case "1":
            tvTuofu.setVisibility(View.VISIBLE);
            break;
          case "2":
            tvSiJi.setVisibility(View.VISIBLE);
            break;
          case "3":
            tvLiuJi.setVisibility(View.VISIBLE);
            break;
          default:
            break;
        }
      }
    }
  }

  @OnClick({R.id.iv_close, R.id.imageView3, R.id.iv_more_blue, R.id.ll_uk_pronunciation, R.id.ll_us_pronunciation})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_close:
        // Removes only this fragment from the hosting activity.
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        break;
      case R.id.imageView3:
        // Selected means the word is saved, so a tap deletes it, otherwise it adds it; the state
        // changes only in the success callbacks.
        if(view.isSelected()){
            deleteWord();
        }else{
          addWord();
        }
        break;
      case R.id.iv_more_blue:
        //到单词翻译页面
        startActivityForResult( WordAnalyzeActivity.getIntentForStartWordAnalyzeActivity(searchResult.getQuery(),
            "屏幕取词"),0);
        break;
      case R.id.ll_uk_pronunciation:
        // The cast needs the icon's drawable to be an AnimationDrawable.
        if(null == ukAnimn){
          ukAnimn = (AnimationDrawable) ivUkSpeech.getDrawable();
        }
        // Stopping before starting restarts the animation from its first frame, and the other
        // icon's animation is stopped so only one animates.
        ukAnimn.stop();
        if(null != usAnim){
          usAnim.stop();
        }
        // This row is made visible in setData only when getBasic() is non-null, so the basic data
        // is present here.
        playerSpeech(searchResult.getBasic().getUkspeech());
        ukAnimn.start();
        break;
      case R.id.ll_us_pronunciation:
        if(null == usAnim){
          usAnim = (AnimationDrawable) ivUsSpeech.getDrawable();
        }
        usAnim.stop();
        if(null != ukAnimn){
          ukAnimn.stop();
        }
        playerSpeech(searchResult.getBasic().getUsspeech());
        usAnim.start();
        break;
      default:
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
     LogUtil.i("requestCode"+requestCode);
     LogUtil.i("requestCode"+resultCode);
    // Cancelled or failed returns leave the toggle unchanged.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 0:
          if(ivOperate.isSelected()){
              master = 1;
          }else{
              master = 0;
          }
          // Needs a result Intent with extras; any non-zero "master" value selects the toggle.
          int result = data.getExtras().getInt("master", master);
          LogUtil.i("result"+result);
          if (result == 0) {
            ivOperate.setSelected(false);
          } else {
            ivOperate.setSelected(true);
          }
          break;
        default:
          break;
      }
    }
  }

  /**
   * Null or empty URLs are skipped; the player is created on first use and reused for later taps.
   */
  private void playerSpeech(String url){
    if (!TextUtils.isEmpty(url)) {
      if(null == mediaPlayerUtil){
        mediaPlayerUtil = new MediaPlayerUtil();
      }
      mediaPlayerUtil.player(url);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // The player exists only after a pronunciation was played, hence the null check here and in
    // onStop.
    if(null != mediaPlayerUtil){
      mediaPlayerUtil.onPause();
    }
  }



  @Override
  public void onStop() {
    super.onStop();
    if(null != mediaPlayerUtil){
      mediaPlayerUtil.onStop();
    }
  }

  /**
   * Success means the word is in the word book; a failure response and an error both show it as
   * not saved.
   */
  private void isMyWord(){
    WordManager.isMyWord(searchResult.getQuery(), new HttpRequestCallback<Word>() {
      @Override public void onSuccess(Word data) {
        //是我的单词
        ivOperate.setSelected(true);
      }
      @Override
      public void onFailure(String resultCode, String resultMsg, Word data) {
        ivOperate.setSelected(false);
      }

      @Override
      public void onError(Throwable t) {
        ivOperate.setSelected(false);
      }
    });
  }

  private void deleteWord(){
    WordManager.deleteWordByName(searchResult.getQuery(), new HttpRequestCallback<Object>() {
      @Override
      public void onSuccess(Object wordId) {
        // Updates SettingInfo with master 0 for this word, the same 0/1 convention the analysis
        // screen's "master" extra uses for the toggle.
        ivOperate.setSelected(false);
        SettingInfo.getInstance().isNeedReFresh();
        SettingInfo.getInstance().setWordMaster(searchResult.getQuery(),0);
      }

      @Override
      public void onFailure(String resultCode, String resultMsg, Object data) {
        // On failure the toggle keeps its selected state and only a toast is shown.
        showToastLong("移出单词本失败");
      }

      @Override
      public void onError(Throwable throwable) {
        showToastLong("移出单词本失败");
      }
    });
  }

  private void addWord(){
    // Sends the definition text as currently shown together with the same source label passed to
    // the analysis screen; on success the toggle is selected and master 1 is recorded for the
    // word.
    WordManager.addWord(searchResult.getQuery(),tvInterpreter.getText().toString(), 0, "屏幕取词", new HttpRequestCallback<Word>() {
      @Override
      public void onSuccess(Word data) {
        ivOperate.setSelected(true);
        SettingInfo.getInstance().isNeedReFresh();
        SettingInfo.getInstance().setWordMaster(searchResult.getQuery(),1);
      }

      @Override
      public void onFailure(String resultCode, String resultMsg, Word data) {
        showToastLong("添加单词本失败");
      }

      @Override
      public void onError(Throwable t) {
        showToastLong("添加单词本失败");
      }
    });
  }
}
