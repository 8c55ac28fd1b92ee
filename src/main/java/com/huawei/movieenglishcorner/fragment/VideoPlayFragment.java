/*
 * Shows a looked-up word's dictionary entry as a list header above a paged list of related short
 * videos, inside the short-video player screen. onCreate unpacks the SearchResult and start time
 * that newInstance packed, then init builds the RecyclerView and adapter and calls setHeadData.
 * setHeadData fills the header and requests page 1 through getShortVideoByCate, and later pages
 * come from the adapter's load-more callback. setSearchResult swaps in a new result, resets paging
 * and rebuilds the header. The videos list is shared by reference with the adapter, and the
 * header's add-to-word-book, pronunciation, example and read-after controls all go through one
 * click listener.
 */
package com.huawei.movieenglishcorner.fragment;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.base.BaseFragment;
import com.huawei.movieenglishcorner.MovieEnglishCornerApplication;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.ReadAfterActivity;
import com.huawei.movieenglishcorner.SmallScreenExoplayerVideoActivity;
import com.huawei.movieenglishcorner.adapter.VideoExamplesAdapter;
import com.huawei.movieenglishcorner.dbmanager.SearchHistoryManager;
import com.huawei.movieenglishcorner.dbmanager.model.SearchHistoryEntity;
import com.huawei.movieenglishcorner.dbmanager.model.Word;
import com.huawei.movieenglishcorner.exoplayer.VideoSetting;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.http.manager.SearchManager;
import com.huawei.movieenglishcorner.http.manager.WordManager;
import com.huawei.movieenglishcorner.http.model.PTinfo;
import com.huawei.movieenglishcorner.http.model.SearchResult;
import com.huawei.movieenglishcorner.http.model.Video;
import com.huawei.movieenglishcorner.manager.CacheManager;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.MediaPlayerUtil;
import com.huawei.movieenglishcorner.utils.StringUtil;
import com.huawei.movieenglishcorner.view.AutoNewLineLayout;

import java.util.ArrayList;

/**
 * 视频播放页的视例
 */
public class VideoPlayFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String SEARCH_RESULT_PARAM = "searchResultParam";
    private static final String EXAMPLE_START_TIME_PARAM = "exampleStartTimeParam";

    @BindView(R.id.rv_video)
    RecyclerView rvVideo;
    /**
     * Current result; replaced by setSearchResult, and compared by identity in getShortVideoByCate
     * to drop responses for an older result.
     */
    private SearchResult searchResult;
    /**
     * Vertical scroll offset summed from onScrolled deltas and clamped at zero; any positive value
     * shows btnTop.
     */
    private int rvContentScrollY = 0;
    /**
     * The adapter is built on this same list, so adding or clearing here and then calling
     * notifyDataSetChanged is how rows change.
     */
    private ArrayList<Video> videos = new ArrayList<>();
    /**
     * Next page to request; starts at 1 and advances only after a response with at least 5 videos.
     */
    private int page = 1;
    /**
     * Stays "-1" until onCreate or setSearchResult copies the result's cate id.
     */
    private String cateId = "-1";
    private String exampleStartTime;
    @BindView(R.id.btn_top)
    ImageButton btnTop;
    private VideoExamplesAdapter adapter;
    private View headerView;
    private View emptyView;
    private AnimationDrawable exampleAnimn;
    /**
     * Created on the first pronunciation tap and reused; paused, stopped and released with the
     * fragment lifecycle.
     */
    private MediaPlayerUtil mediaPlayerUtil;
    ImageView ivOperate, iv_up_down,iv_us_speech,iv_uk_speech,iv_example_speech;
    ConstraintLayout ud_layout;
    TextView word_name,tvInterpreter,tvUsPronunciation,tvUkPronunciation,tvEnExample,tvChExample;
    AutoNewLineLayout llPronunciation;
    LinearLayout ciku_layout,llUsPronunciation,llUkPronunciation;
    ImageView ivAccess;
    /**
     * Accent icon animations, taken lazily from the icons' drawables on first tap.
     */
    private AnimationDrawable ukAnimn;
    private AnimationDrawable usAnim;

    /**
     * Sent with the analytics event when the detail area is expanded.
     */
    private String wordName="";
    private String shortId="";


    /**
     * Packs the result as a Serializable and the start time as a string, so onCreate can restore
     * both from the arguments.
     */
    public static VideoPlayFragment newInstance(SearchResult searchResult, String xmin) {
        VideoPlayFragment fragment = new VideoPlayFragment();
        Bundle args = new Bundle();
        args.putSerializable(SEARCH_RESULT_PARAM, searchResult);
        args.putString(EXAMPLE_START_TIME_PARAM, xmin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments searchResult stays null, and setHeadData dereferences it, so the
        // fragment is meant to be created through newInstance.
        if (getArguments() != null) {
            searchResult = (SearchResult) getArguments().getSerializable(SEARCH_RESULT_PARAM);
            cateId = searchResult.getCateid();
            exampleStartTime = getArguments().getString(EXAMPLE_START_TIME_PARAM);
            wordName=searchResult.getQuery();
            shortId=searchResult.getShort_id();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_play_video;
    }

    @Override
    protected void init() {
        // The load-more listener passes the page field, which getShortVideoByCate advances after
        // each full page.
        rvVideo.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VideoExamplesAdapter(videos);
        rvVideo.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getShortVideoByCate(page);
            }
        }, rvVideo);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores rapid repeat taps. Only items with an empty long id open as short
                // videos, and the sentence cue is cleared before starting the player.
                if (isFastClick()){return;}
                if (TextUtils.isEmpty(videos.get(position).getLong_id())) {
                    VideoSetting.setSentenceCue(null);
                    LogUtil.i(videos.get(position).getWordName());
                    SmallScreenExoplayerVideoActivity.startShortVideo(getActivity(), videos.get(position).getShort_id(), videos.get(position).getCate_id(), videos.get(position).getWordName(),"同类推荐");
                }
            }
        });
        rvVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: scrolling down 120 and then up 150 gives -30, clamped to 0, so the
                // button is hidden.
                rvContentScrollY += dy;
                int height = rvContentScrollY;
                if (rvContentScrollY < 0) {
                    rvContentScrollY = 0;
                }
                if (rvContentScrollY > 0) {
                    btnTop.setVisibility(View.VISIBLE);
                } else {
                    btnTop.setVisibility(View.GONE);
                }
            }
        });

        setHeadData();
    }

    @OnClick({R.id.btn_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_top:
                // scrollToPosition jumps without scrolling by pixels, so onScrolled gets no
                // matching negative delta and the offset is reset by hand.
                rvVideo.scrollToPosition(0);
                rvContentScrollY = 0;
                break;
        }
    }

    /**
     * Inflated with a null root, so the adapter supplies its layout params. Every interactive
     * header control shares clickListener, and the header scrolls away with the list.
     */
    private void initHeaderView(){
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_play_video,null,false);
        ivOperate = headerView.findViewById(R.id.iv_operate);
        ivOperate.setOnClickListener(clickListener);
        iv_up_down = headerView.findViewById(R.id.iv_up_down);
        iv_up_down.setOnClickListener(clickListener);
        ud_layout = headerView.findViewById(R.id.ud_layout);
        word_name = headerView.findViewById(R.id.tv_word);
        ciku_layout = headerView.findViewById(R.id.ciku_layout);
        llPronunciation = headerView.findViewById(R.id.ll_pronunciation);
        llUsPronunciation = headerView.findViewById(R.id.ll_us_pronunciation);
        llUsPronunciation.setOnClickListener(clickListener);
        llUkPronunciation = headerView.findViewById(R.id.ll_uk_pronunciation);
        llUkPronunciation.setOnClickListener(clickListener);
        tvUsPronunciation = headerView.findViewById(R.id.tv_us_pronunction);
        tvUkPronunciation = headerView.findViewById(R.id.tv_uk_pronunction);
        iv_us_speech=headerView.findViewById(R.id.iv_us_speech);
        iv_uk_speech=headerView.findViewById(R.id.iv_uk_speech);
        tvInterpreter = headerView.findViewById(R.id.tv_interpreter);
        iv_example_speech = headerView.findViewById(R.id.iv_example_speech);
        tvEnExample = headerView.findViewById(R.id.tv_en_example);
        tvChExample = headerView.findViewById(R.id.tv_ch_example);
        ivAccess = headerView.findViewById(R.id.iv_access);
        ivAccess.setOnClickListener(clickListener);
        iv_example_speech.setOnClickListener(clickListener);
        tvEnExample.setOnClickListener(clickListener);

        adapter.addHeaderView(headerView);


    }

    /**
     * Runs on first init and again for each new result. The header is built only once, and every
     * optional row is hidden before being shown again, so rows from a previous result never
     * linger. Only Resources.NotFoundException is caught. The page request at the end still runs
     * when that exception is caught.
     */
    private void setHeadData() {
        LogUtil.i("setHeadData() ---");
        try {
            if(headerView==null) {
               initHeaderView();
            }
            // Level tags need both a non-empty level string and a loaded tag cache. Example: "1,3"
            // splits into "1" and "3", and showView renders each one.
            if(TextUtils.isEmpty(searchResult.getLevel())|| CacheManager.cikList.size()==0){
                ciku_layout.setVisibility(View.GONE);
            }else {
                ciku_layout.setVisibility(View.VISIBLE);
                // Cleared first so repeated calls do not pile up tags.
                ciku_layout.removeAllViews();
                String[] levels = searchResult.getLevel().split(",");
                for (int i = 0; i < levels.length; i++) {
                    showView(levels[i]);
                }
            }

            // Asynchronous; its callback sets ivOperate's selected state later.
            isMyWord();
            word_name.setText(searchResult.getQuery());
            tvEnExample.setVisibility(View.GONE);
            tvChExample.setVisibility(View.GONE);
            llPronunciation.setVisibility(View.GONE);
            llUsPronunciation.setVisibility(View.GONE);
            llUkPronunciation.setVisibility(View.GONE);
            tvInterpreter.setVisibility(View.GONE);
            ivOperate.setVisibility(View.GONE);
            // The dictionary layout applies only to type en2zh-chs (any case) and a query with no
            // spaces. "take off" splits into two parts, so it falls to the translation branch.
            if ("en2zh-chs".equals(searchResult.getType().toLowerCase())&&searchResult.getQuery().split(" ").length==1) {

                StringBuilder sbInterpreter = new StringBuilder();

                // The word-book toggle is shown only when a basic dictionary entry exists.
                if (searchResult.getBasic() != null) {
                    ivOperate.setVisibility(View.VISIBLE);
                    if (searchResult.getBasic().getExplains()!=null) {
                        // Joins the explanations with three spaces and no trailing separator; ["n.
                        // a", "v. b"] gives "n. a   v. b".
                        for (int j = 0; j < searchResult.getBasic().getExplains().size(); j++) {
                            if (j == searchResult.getBasic().getExplains().size() - 1) {
                                sbInterpreter.append(searchResult.getBasic().getExplains().get(j));
                            } else {
                                sbInterpreter.append(searchResult.getBasic().getExplains().get(j)).append("   ");
                            }
                        }
                        tvInterpreter.setVisibility(View.VISIBLE);
                        tvInterpreter.setText(sbInterpreter.toString());
                        // History is written here only when the result's savehistory flag is set.
                        // A failure is printed and swallowed so rendering continues.
                        if (searchResult.isSavehistory()) {
                            try {
                                SearchHistoryEntity searchHistoryEntity = new SearchHistoryEntity();
                                searchHistoryEntity.setExPlain(sbInterpreter.toString());
                                searchHistoryEntity.setWord(searchResult.getQuery());
                                SearchHistoryManager.getInstance().addHistory(searchHistoryEntity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Each accent row appears only when its phonetic text is non-empty; the click
                    // handler reads the audio URL from searchResult, not from this tag.
                    if (!TextUtils.isEmpty(searchResult.getBasic().getUsphonetic())) {
                        llPronunciation.setVisibility(View.VISIBLE);
                        llUsPronunciation.setVisibility(View.VISIBLE);
                        tvUsPronunciation.setText("美 /" + searchResult.getBasic().getUsphonetic() + "/");
                        iv_us_speech.setTag(R.id.view_tag_data,searchResult.getBasic().getUsspeech());
                    }
                    if (!TextUtils.isEmpty(searchResult.getBasic().getUkphonetic())) {
                        llPronunciation.setVisibility(View.VISIBLE);
                        llUkPronunciation.setVisibility(View.VISIBLE);
                        tvUkPronunciation.setText("英 /" + searchResult.getBasic().getUkphonetic() + "/");
                        iv_uk_speech.setTag(R.id.view_tag_data,searchResult.getBasic().getUkspeech());
                    }
                }
            } else {
                // Same join for the translation list. History is saved here regardless of the
                // savehistory flag.
                StringBuilder sbInterpreter = new StringBuilder();
                for (int j = 0; j < searchResult.getTranslation().size(); j++) {
                    if (j == searchResult.getTranslation().size() - 1) {
                        sbInterpreter.append(searchResult.getTranslation().get(j));
                    } else {
                        sbInterpreter.append(searchResult.getTranslation().get(j)).append("   ");
                    }
                }
                String translation = sbInterpreter.toString();
                // The text is set even when it is empty, but the view stays hidden in that case.
                if (!TextUtils.isEmpty(translation)){
                    tvInterpreter.setVisibility(View.VISIBLE);
                }

                tvInterpreter.setText(translation);
                try {
                    SearchHistoryEntity searchHistoryEntity = new SearchHistoryEntity();
                    searchHistoryEntity.setExPlain(sbInterpreter.toString());
                    searchHistoryEntity.setWord(searchResult.getQuery());
                    SearchHistoryManager.getInstance().addHistory(searchHistoryEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Only the first example is shown, with occurrences of the query highlighted in blue
            // by StringUtil.matcherSearchTitle.
            if (searchResult.getExamples() != null && !searchResult.getExamples().isEmpty()) {
                String source = searchResult.getExamples().get(0).getSource();
                tvEnExample.setVisibility(View.VISIBLE);
                tvChExample.setVisibility(View.VISIBLE);
                tvEnExample.setText(StringUtil.matcherSearchTitle(getResources().getColor(R.color.blue_5facfc), source, searchResult.getQuery()));
                tvChExample.setText(searchResult.getExamples().get(0).getTrans());
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // page is 1 on the first call and after setSearchResult, so this loads the first page.
        getShortVideoByCate(page);
    }

    /**
     * Adds one tag for every cached entry whose type id equals the level, so duplicate cache
     * entries give duplicate tags. The type id must parse as an integer.
     */
    private void showView(String level) {
        LogUtil.i("sdfsdfsdf");
        for (PTinfo p : CacheManager.cikList) {
            if (level.equals(p.getTypeId())) {
                TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.ciku_textview, null, false);
                textView.setText(p.getTypeName());
                int color = getClolor(Integer.valueOf(p.getTypeId()));
                // SRC_IN tints the background shape with the same color as the text.
                textView.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                textView.setTextColor(color);
                LogUtil.i("sdfsdfsdf");
                ciku_layout.addView(textView);
                // The inflated view has no layout params until addView gives it LinearLayout
                // defaults, so the margin can only be set after adding.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.setMargins(0, 0, 20, 0);
                textView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Maps ids in pairs: 1 and 5 to blue1, 2 and 6 to purple, 3 and 7 to colorAccent, 4 and 8 to
     * yellow, and anything else to purple. Example: 7 gives colorAccent.
     */
    private int getClolor(int id) {
        int color = 0;
        switch (id) {
            case 1:
            case 5:
                color = getResources().getColor(R.color.blue1);
                break;
            case 3:
            case 7:
                color = getResources().getColor(R.color.colorAccent);
                break;
            case 2:
            case 6:
                color = getResources().getColor(R.color.purple_b848ff);
                break;
            case 4:
            case 8:
                color = getResources().getColor(R.color.yellow);
                break;

            default:
                color = getResources().getColor(R.color.purple_b848ff);
                break;
        }
        return color;
    }

    /**
     * Set together with ivOperate's selected state by isMyWord and addWord, and cleared with it by
     * setSearchResult. So the delete path, taken only when selected, finds it set.
     */
    private Word word;

    private void isMyWord() {
        // Success means the word is already in the word book; failure or error is shown as not
        // saved.
        WordManager.isMyWord(searchResult.getQuery(), new HttpRequestCallback<Word>() {
            @Override
            public void onSuccess(Word data) {
                ivOperate.setSelected(true);
                word = data;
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

    private void deleteWord() {
        // Deletes by the stored word's name. On success it unselects the toggle and records
        // mastery 0 for the query; on failure it only shows a toast, leaving the toggle selected.
        WordManager.deleteWordByName(word.getWordName(), new HttpRequestCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                ivOperate.setSelected(false);
                SettingInfo.getInstance().isNeedReFresh();
                SettingInfo.getInstance().setWordMaster(searchResult.getQuery(), 0);
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, Object data) {

                showToastLong("移出单词本失败");
            }

            @Override
            public void onError(Throwable t) {
                showToastLong("移出单词本失败");
            }
        });
    }


    private void addWord(String address) {
        // Sends the query, the interpreter text currently shown, 0 and the address label. The
        // returned Word is kept so a later delete can use its name, and mastery 1 is recorded.
        WordManager.addWord(searchResult.getQuery(), tvInterpreter.getText().toString(), 0, address,new HttpRequestCallback<Word>() {
            @Override
            public void onSuccess(Word data) {
                word = data;
                ivOperate.setSelected(true);
                SettingInfo.getInstance().isNeedReFresh();
                SettingInfo.getInstance().setWordMaster(searchResult.getQuery(), 1);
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


    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One dispatcher for every header control, switching on view id.
            switch (v.getId()){
                case R.id.iv_operate:
                    // Selected means the word is in the word book, so a tap removes it; otherwise
                    // the tap adds it with a fixed label.
                    if (v.isSelected()) {
                        deleteWord();
                    } else {
                        addWord("重点单词");
                    }
                    break;
                case R.id.iv_up_down:
                    // Toggles the detail area; the analytics event fires only when it expands.
                    if (ud_layout.getVisibility()==View.VISIBLE){
                        ud_layout.setVisibility(View.GONE);
                        iv_up_down.setSelected(true);
                    }else{
                        ud_layout.setVisibility(View.VISIBLE);
                        iv_up_down.setSelected(false);
                        DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_ZDDC_SEE, wordName,shortId);
                    }

                    break;
                    case R.id.ll_uk_pronunciation:
                        if(ukAnimn==null){
                            ukAnimn=(AnimationDrawable)iv_uk_speech.getDrawable();
                        }
                        // Stopping before starting restarts the animation from its first frame on
                        // repeat taps, and the other accent's animation is stopped so only one
                        // plays. getBasic() is non-null here because these rows are shown only
                        // when a basic entry exists.
                        ukAnimn.stop();
                        if(usAnim !=null) {
                            usAnim.stop();
                        }
                        playerSpeech(searchResult.getBasic().getUkspeech());
                        ukAnimn.start();
                        break;
                    case R.id.ll_us_pronunciation:
                        if(usAnim==null){
                            usAnim=(AnimationDrawable)iv_us_speech.getDrawable();
                        }
                        usAnim.stop();
                        if(ukAnimn !=null) {
                            ukAnimn.stop();
                        }
                        playerSpeech(searchResult.getBasic().getUsspeech());
                        usAnim.start();
                        break;
                    case R.id.iv_example_speech:
                    case R.id.tv_en_example:
                        ((SmallScreenExoplayerVideoActivity)getActivity()).seekTo();
                        if(exampleAnimn==null) {
                            exampleAnimn=(AnimationDrawable) iv_example_speech.getDrawable();
                        }
                        exampleAnimn.stop();
                        exampleAnimn.start();
                        DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_VIDEO_OTHER, VideoSetting.getShortId(),"例句");
                        break;
                    case R.id.iv_access:
                        // Opens the read-after screen with argument 0.
                        gotoTaici();
                        break;
                default:
                    break;
            }
        }
    };

    private void getShortVideoByCate(int page) {
        // Captures the result this request belongs to. If setSearchResult replaces searchResult
        // before the response arrives, the response is ignored.
        final SearchResult requestedResult = searchResult;
        SearchManager.getShortVideoByCate(searchResult.getQuery(), page, cateId, searchResult.getShort_id(), new HttpRequestCallback<ArrayList<Video>>() {
            @Override
            public void onSuccess(ArrayList<Video> data) {
                if (requestedResult != searchResult) {
                    return;
                }

                adapter.setWord(searchResult.getQuery());
                // The parameter shadows the field, so the field is advanced through
                // VideoPlayFragment.this. The first page replaces the list instead of appending.
                if (page == 1) {
                    videos.clear();
                }

                if (data != null && data.size() > 0) {
                    videos.addAll(data);
                    // Fewer than 5 items counts as the last page. With 3 items load-more ends and
                    // page stays; with 5 items page becomes 2 for the next load-more. A null or
                    // empty response also ends loading.
                    if (data.size() < 5) {
                        adapter.loadMoreEnd();//到底了
                    } else {
                        VideoPlayFragment.this.page = page + 1;
                        adapter.loadMoreComplete();
                    }
                } else {
                    adapter.loadMoreEnd();
                }
                // The empty footer appears once no videos remain after a response.
                if (videos.isEmpty()) {
                    addEmptyView();
                } else if (emptyView != null) {

                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, ArrayList<Video> data) {
                // With an empty list a failure leaves the adapter unchanged; with existing items
                // it marks load-more failed so the footer offers a retry.
                if (!videos.isEmpty()) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Throwable t) {
                if (!videos.isEmpty()) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Inflated once with the application context. Later calls remove it before re-adding, so it is
     * never attached twice.
     */
    private void addEmptyView() {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(MovieEnglishCornerApplication.getInstance().getApplicationContext()).inflate(R.layout.view_empty, null, false);
            ImageView ivEmpty = emptyView.findViewById(R.id.iv_empty);
            ivEmpty.setImageResource(R.mipmap.content_empty_small);
            TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
            tvEmpty.setText("暂无相关视频，敬请期待…");
        } else {
            adapter.removeFooterView(emptyView);
        }
        adapter.addFooterView(emptyView);
    }

    /**
     * Ignores null. It needs init to have run, because ivOperate and adapter are used directly.
     * The list is cleared and refreshed at once so the old videos vanish, the empty footer is
     * removed, and then setHeadData rebuilds the header and requests page 1.
     */
    public void setSearchResult(SearchResult data, String xmin) {
        if (data != null) {
            searchResult = data;
            cateId = data.getCateid();
            exampleStartTime = xmin;
            wordName = data.getQuery();
            shortId = data.getShort_id();
            word=null;
            ivOperate.setSelected(false);
            page = 1;
            videos.clear();
            // Puts the load-more footer back to its default state, which the previous result's
            // last page may have ended.
            adapter.loadMoreComplete();
            adapter.notifyDataSetChanged();
            if (emptyView != null) {
                adapter.removeFooterView(emptyView);
            }
            setHeadData();
            if (btnTop != null) {
                btnTop.setVisibility(View.GONE);
            }
            rvContentScrollY = 0;
        }
    }

    /**
     * Lazily creates one player and reuses it for every pronunciation URL.
     */
    private void playerSpeech(String url) {
        if (mediaPlayerUtil == null) {
            mediaPlayerUtil = new MediaPlayerUtil();
        }

        mediaPlayerUtil.player(url);
    }


    @Override
    public void onPause() {
        // Forwards pause to the player if one exists; onStop and onDetach below do the same for
        // stop and release.
        super.onPause();
        if (mediaPlayerUtil != null) {
            mediaPlayerUtil.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mediaPlayerUtil != null) {
            mediaPlayerUtil.onStop();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mediaPlayerUtil != null) {
            mediaPlayerUtil.onRelease();
        }
    }
    private void gotoTaici() {
        ReadAfterActivity.startReadAfterActivity(getActivity(), 0);
    }
}
