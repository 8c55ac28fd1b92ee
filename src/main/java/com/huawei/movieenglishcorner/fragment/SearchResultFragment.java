/*
 * Shows one search result as a header (word, level badges, phonetics, translation, one example
 * sentence) above a paged list of short videos held in a BaseQuickAdapter. newInstance packs the
 * result, an optional example start time and a show mode into the arguments, and onCreate reads
 * them back before init builds the adapter and calls setHeadData. In search and word-analysis
 * modes the header fetches category tabs and selecting a tab loads videos by word; in player mode
 * videos load by category with no tabs. The fields page, cateId, videos and videoRequestId are
 * shared by the loaders and the listeners. A stale response is dropped when videoRequestId has
 * moved on, and setSearchResult resets all of this state for a new result on the same fragment.
 */
package com.huawei.movieenglishcorner.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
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
import com.huawei.movieenglishcorner.http.model.Pagination;
import com.huawei.movieenglishcorner.http.model.SceneClassify;
import com.huawei.movieenglishcorner.http.model.SearchResult;
import com.huawei.movieenglishcorner.http.model.Video;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.MediaPlayerUtil;
import com.huawei.movieenglishcorner.utils.StringUtil;
import com.huawei.movieenglishcorner.view.AutoNewLineLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BaseFragment {
    private static final String SEARCH_RESULT_PARAM = "searchResultParam";
    private static final String SEARCH_RESULT_SHOW_TYPE_PARAM = "searchResultShowTypeParam";
    private static final String EXAMPLE_START_TIME_PARAM = "exampleStartTimeParam";
    /**
     * The three show modes are stored in showFlag and decide the header title, whether tabs and
     * the taici row appear, which video loader runs and which source label is passed when a video
     * or word is opened or added.
     */
    public static final int SEARCH_RESULT_FRAGMENT = 0;
    public static final int VIDEO_PLAYER_FRAGMENT = 1;
    public static final int WORD_ANALYZE_FRAGMENT = 2;
    /**
     * These views are not bound by ButterKnife; they live in the inflated header layout and
     * addHeaderView assigns them with findViewById, so they stay null until setHeadData has run
     * once.
     */
    TextView tvTitle;
    ImageView ivOperate;
    TextView tvWord;
    AutoNewLineLayout llPronunciation;
    TextView tvUsPronunciation;
    TextView tvUkPronunciation;
    TextView tvInterpreter;
    TextView tvEnExample;
    ImageView iv_example_speech;
    TextView tvChExample;
    TabLayout tabLayout;
    LinearLayout llWordLevel;
    LinearLayout llUkPronunciation;
    LinearLayout llUsPronunciation;
    TextView tvSiji;
    TextView tvLiuji;
    TextView tvTuoye;
    LinearLayout llTaici;
    TextView tvAccess;
    TextView tvVideoTile;
    TextView tvMargin;
    ImageView iv_us_speech;
    ImageView iv_uk_speech;
    /**
     * Bound by ButterKnife from the fragment's own layout, and init dereferences rvVideo at once,
     * so init depends on that binding already being done.
     */
    @BindView(R.id.rv_video)
    RecyclerView rvVideo;
    @BindView(R.id.btn_top)
    ImageButton btnTop;
    private VideoExamplesAdapter adapter;
    private View headerView;
    private SearchResult searchResult;
    private Word word;
    /**
     * Defaults to search mode; onCreate overwrites it from the arguments, falling back to the same
     * default when the key is missing.
     */
    private int showFlag = SEARCH_RESULT_FRAGMENT;
    private MediaPlayerUtil mediaPlayerUtil;
    private final String TAG = getClass().getSimpleName();
    /**
     * Running sum of the vertical scroll deltas, kept at zero or above; its only use in this class
     * is to decide whether btnTop is shown, and both btn_top and setSearchResult reset it.
     */
    private int rvContentScrollY = 0;
    private ArrayList<Video> videos = new ArrayList<>();
    /**
     * Next page to request. It starts at 1 and is moved to page + 1 only when a response shows
     * that more pages remain; tab changes and setSearchResult put it back to 1.
     */
    private int page = 1;
    /**
     * Category filter sent with each video request. It is "-1" until onCreate copies the result's
     * cateid; a tab selection replaces it with the tab's tag, which is "" for the first tab.
     */
    private String cateId = "-1";
    private String shortId;
    /**
     * The three animations are taken lazily from their ImageViews on the first click and reused
     * after that, so each click can stop and restart the same drawable.
     */
    private AnimationDrawable usAnim;
    private AnimationDrawable ukAnimn;
    private AnimationDrawable exampleAnimn;
    private View emptyView;
    /**
     * When non-empty, the example icon is shown and tapping the example seeks the host player;
     * setSearchResult replaces it with each new result.
     */
    private String exampleStartTime;
    /**
     * Generation counter for video requests. Each page-1 request increments it and keeps its own
     * copy, later pages reuse the current value, and setSearchResult also increments it. A
     * response whose copy no longer matches is ignored. Example: tab A's first page is sent with
     * id 3, the user picks tab B and id becomes 4, so A's late reply, carrying 3, is dropped.
     */
    private int videoRequestId = 0;

    public SearchResultFragment() {
        // Required empty public constructor
    }

    /**
     * The shorter overloads pass null for a missing example start time and SEARCH_RESULT_FRAGMENT
     * for a missing mode.
     */
    public static SearchResultFragment newInstance(SearchResult searchResult) {
        return newInstance(searchResult, null, SEARCH_RESULT_FRAGMENT);
    }

    public static SearchResultFragment newInstance(SearchResult searchResult, String exampleStartTime) {
        return newInstance(searchResult, exampleStartTime, SEARCH_RESULT_FRAGMENT);
    }

    public static SearchResultFragment newInstance(SearchResult searchResult, int showFlag) {
        return newInstance(searchResult, null, showFlag);
    }

    /**
     * The result goes in through putSerializable, so SearchResult must be Serializable; the
     * arguments Bundle is what onCreate reads back, also after the fragment is recreated.
     */
    public static SearchResultFragment newInstance(SearchResult searchResult, String exampleStartTime, int showFlag) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putSerializable(SEARCH_RESULT_PARAM, searchResult);
        args.putString(EXAMPLE_START_TIME_PARAM, exampleStartTime);
        args.putInt(SEARCH_RESULT_SHOW_TYPE_PARAM, showFlag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result's getters are called directly here, so the arguments must carry a non-null
        // searchResult. The example start time may be null.
        if (getArguments() != null) {
            searchResult = (SearchResult) getArguments().getSerializable(SEARCH_RESULT_PARAM);
            showFlag = getArguments().getInt(SEARCH_RESULT_SHOW_TYPE_PARAM, SEARCH_RESULT_FRAGMENT);
            cateId = searchResult.getCateid();
            shortId = searchResult.getShort_id();
            exampleStartTime = getArguments().getString(EXAMPLE_START_TIME_PARAM);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected void init() {
        // The adapter has to exist before setHeadData, because addHeaderView attaches the header
        // to it and the loaders it starts write into it.
        rvVideo.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VideoExamplesAdapter(videos);
        rvVideo.setAdapter(adapter);
        setHeadData();
        // Load-more fetches the stored next page from the same source the mode uses for its first
        // page: by word for search and word analysis, by category for the player mode.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (showFlag == SEARCH_RESULT_FRAGMENT || showFlag == WORD_ANALYZE_FRAGMENT) {
                    getShortVideoByWord(page);
                } else {
                    getShortVideoByCate(page);
                }
            }
        }, rvVideo);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Acts only on a slow click on a video without a long_id; any other click does
                // nothing. Each branch clears VideoSetting's sentence cue before opening the
                // short-video player with the item's short id, category id, a word and a source
                // label that depends on the mode.
                if (!isFastClick() && TextUtils.isEmpty(videos.get(position).getLong_id())) {
                    if (showFlag == SEARCH_RESULT_FRAGMENT) {
                        VideoSetting.setSentenceCue(null);
                        // In search mode the first entry of the video's own dictionary list is
                        // passed as the word when that list is non-empty; otherwise the searched
                        // query is used.
                        if (videos.get(position).getVideo_dictionary() != null && videos.get(position).getVideo_dictionary().getDictionaryList() != null && videos.get(position).getVideo_dictionary().getDictionaryList().size() > 0) {
                            SmallScreenExoplayerVideoActivity.startShortVideo(getActivity(), videos.get(position).getShort_id(), videos.get(position).getCate_id(), videos.get(position).getVideo_dictionary().getDictionaryList().get(0).getWordName(), "搜索");
                        } else {
                            LogUtil.i(searchResult.getQuery());
                            SmallScreenExoplayerVideoActivity.startShortVideo(getActivity(), videos.get(position).getShort_id(), videos.get(position).getCate_id(), searchResult.getQuery(), "搜索");
                        }
                    } else if (showFlag == VIDEO_PLAYER_FRAGMENT) {
                        VideoSetting.setSentenceCue(null);
                        LogUtil.i(videos.get(position).getWordName());
                        // Player mode passes the video's own word name, since the list holds
                        // category recommendations rather than examples of the query.
                        SmallScreenExoplayerVideoActivity.startShortVideo(getActivity(), videos.get(position).getShort_id(), videos.get(position).getCate_id(), videos.get(position).getWordName(), "同类推荐");
                    } else if (showFlag == WORD_ANALYZE_FRAGMENT) {
                        VideoSetting.setSentenceCue(null);
                        LogUtil.i(searchResult.getQuery());
                        SmallScreenExoplayerVideoActivity.startShortVideo(getActivity(), videos.get(position).getShort_id(), videos.get(position).getCate_id(), searchResult.getQuery(), "单词解析");
                    }
                }

            }
        });
        rvVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                rvContentScrollY = rvContentScrollY + dy;
                int bannerHeight = rvContentScrollY;
                if (bannerHeight > 255) {
                    bannerHeight = 255;
                } else if (bannerHeight < 0) {
                    bannerHeight = 0;
                }
                int colorInt = Color.argb(bannerHeight, 95, 172, 252);

                // Clamping at zero keeps the sum from drifting negative after overscrolls, so
                // btnTop shows exactly when the list is away from the top by this count.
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
    }

    @OnClick(R.id.btn_top)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_top:
                // A jump with scrollToPosition reaches the scroll listener only as a 0 delta,
                // which would leave the sum stale; resetting it lets the next callback hide
                // btnTop.
                rvVideo.scrollToPosition(0);
                rvContentScrollY = 0;
                break;
            default:
                break;
        }
    }

    private void addHeaderView() {
        // Inflated with a null parent and attached only at the end of this method with
        // adapter.addHeaderView, so every header field must be assigned before that call.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_search_result, null, false);
        tvTitle = headerView.findViewById(R.id.tv_title);
        ivOperate = headerView.findViewById(R.id.iv_operate);

        tvWord = headerView.findViewById(R.id.tv_word);

        tvMargin = headerView.findViewById(R.id.tv_margin);

        llPronunciation = headerView.findViewById(R.id.ll_pronunciation);
        llUsPronunciation = headerView.findViewById(R.id.ll_us_pronunciation);
        llUkPronunciation = headerView.findViewById(R.id.ll_uk_pronunciation);

        tvUsPronunciation = headerView.findViewById(R.id.tv_us_pronunction);
        tvUkPronunciation = headerView.findViewById(R.id.tv_uk_pronunction);

        tvVideoTile = headerView.findViewById(R.id.tv_videoTile);

        iv_us_speech = headerView.findViewById(R.id.iv_us_speech);
        iv_uk_speech = headerView.findViewById(R.id.iv_uk_speech);
        tvInterpreter = headerView.findViewById(R.id.tv_interpreter);
        iv_example_speech = headerView.findViewById(R.id.iv_example_speech);
        tvEnExample = headerView.findViewById(R.id.tv_en_example);
        tvChExample = headerView.findViewById(R.id.tv_ch_example);
        tabLayout = headerView.findViewById(R.id.tabLayout);

        llWordLevel = headerView.findViewById(R.id.ll_word_level);
        tvSiji = headerView.findViewById(R.id.tv_si_ji);
        tvLiuji = headerView.findViewById(R.id.tv_liu_ji);
        tvTuoye = headerView.findViewById(R.id.tv_tuofu);

        llTaici = headerView.findViewById(R.id.ll_taici);
        // tvAccess is looked up and wired only in player mode; the other modes hide the whole
        // llTaici row, so tvAccess stays null there.
        if (showFlag == VIDEO_PLAYER_FRAGMENT) {
            tvAccess = headerView.findViewById(R.id.tv_access);
            tvAccess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isFastClick()) {
                        gotoTaici();
                    }
                }
            });
        } else {
            llTaici.setVisibility(View.GONE);
        }

        // The selected state stands for membership in the word book; isMyWord, addWord and
        // deleteWord keep it in sync. Selected means a click removes the word, otherwise it is
        // added with a label for the current mode.
        ivOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    deleteWord();
                } else {
                    if (showFlag == SEARCH_RESULT_FRAGMENT) {
                        addWord("搜索");
                    } else if (showFlag == WORD_ANALYZE_FRAGMENT) {
                        addWord("单词解析");
                    } else if (showFlag == VIDEO_PLAYER_FRAGMENT) {
                        addWord("重点单词");
                    }
                }
            }
        });
        // Stops both animations first so only the tapped icon animates. Stopping and then starting
        // makes the animation run again from its first frame even if it was already running. The
        // cast assumes the icon's drawable is an AnimationDrawable.
        llUsPronunciation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (usAnim == null) {
                    usAnim = (AnimationDrawable) iv_us_speech.getDrawable();
                }
                usAnim.stop();
                if (ukAnimn != null) {
                    ukAnimn.stop();
                }
                // The URL is read from the current result each time, so after setSearchResult the
                // click plays the new word's audio.
                playerSpeech(searchResult.getBasic().getUsspeech());
                usAnim.start();
            }
        });
        // Mirrors the US handler for the UK phonetic row, stopping the US animation instead.
        llUkPronunciation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ukAnimn == null) {
                    ukAnimn = (AnimationDrawable) iv_uk_speech.getDrawable();
                }
                ukAnimn.stop();
                if (usAnim != null) {
                    usAnim.stop();
                }
                playerSpeech(searchResult.getBasic().getUkspeech());
                ukAnimn.start();
            }
        });
        // An empty or null example start time hides the speech icon, and the example click then
        // does nothing. setHeadData sets the icon's visibility for each result.
        // The same listener serves the icon and the English sentence. The cast requires the
        // host activity to be SmallScreenExoplayerVideoActivity whenever an example start time
        // is given.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(exampleStartTime)) {
                    return;
                }
                ((SmallScreenExoplayerVideoActivity) getActivity()).seekTo();
                if (exampleAnimn == null) {
                    exampleAnimn = (AnimationDrawable) iv_example_speech.getDrawable();
                }
                // Stopping first makes a repeated tap restart the animation from its first frame
                // rather than leaving a running one untouched.
                exampleAnimn.stop();
                exampleAnimn.start();
                // The tracking event is sent only in player mode and uses the short id held by
                // VideoSetting, not this result's.
                if (showFlag == VIDEO_PLAYER_FRAGMENT) {
                    DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_VIDEO_OTHER, VideoSetting.getShortId(), "例句");
                }
            }
        };
        iv_example_speech.setOnClickListener(onClickListener);
        tvEnExample.setOnClickListener(onClickListener);

        // Each tab's tag holds its category id. Selecting one resets paging and reloads the first
        // page by word. Because setTablayout adds the first tab as selected, this listener also
        // fires while tabs are being built, and that is what starts the first word load.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                cateId = (String) tab.getTag();
                page = 1;
                getShortVideoByWord(page);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        adapter.addHeaderView(headerView);
    }

    private void getSceneClassify() {
        // If the first category returned has id "-1" it is moved to the end, so [-1, 5, 7] becomes
        // [5, 7, -1]. The list, possibly null or empty, is then passed to setTablayout.
        SearchManager.getCateByWord(searchResult.getQuery(), new HttpRequestCallback<ArrayList<SceneClassify>>() {
            @Override
            public void onSuccess(ArrayList<SceneClassify> data) {
                if (data != null && data.size() != 0) {
                    if ("-1".equals(data.get(0).getCate_id())) {
                        SceneClassify sceneClassify = data.get(0);
                        data.remove(0);
                        data.add(sceneClassify);
                    }
                }
                setTablayout(data);
            }
        });
    }

    private void setTablayout(List<SceneClassify> data) {
        // Old tabs are removed first so a call after setSearchResult does not stack tabs. With no
        // categories the tabs are hidden, cateId becomes "" and the first page is loaded here,
        // since no tab selection will fire to do it.
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
            if (data == null || data.size() == 0) {
                tabLayout.setVisibility(View.GONE);
                cateId = "";
                getShortVideoByWord(page);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
                // The first tab has tag "" and is added selected, which sets cateId to "" through
                // the listener; each category tab after it carries its cate_id as the tag.
                TabLayout.Tab tab = tabLayout.newTab().setText("全部");
                tab.setTag("");
                tabLayout.addTab(tab, 0, true);
                for (int i = 0; i < data.size(); i++) {
                    TabLayout.Tab tab1 = tabLayout.newTab().setText(data.get(i).getCate_name());
                    tab1.setTag(data.get(i).getCate_id());
                    tabLayout.addTab(tab1);
                }
            }
        }
    }

    private void setHeadData() {
        try {
            // The header is built only once; later calls, such as from setSearchResult, refill the
            // same views. Tabs are fetched here only on that first build, and setSearchResult
            // fetches them again itself.
            if (headerView == null) {
                addHeaderView();
                if (showFlag == SEARCH_RESULT_FRAGMENT || showFlag == WORD_ANALYZE_FRAGMENT) {
                    tabLayout.setVisibility(View.VISIBLE);
                    getSceneClassify();
                } else {
                    tabLayout.setVisibility(View.GONE);
                }
            }


            // The level is a comma-separated list of codes, and "1", "2" and "3" each show one
            // badge while other codes are ignored. Example: "1,3" shows tvTuoye and tvLiuji. All
            // three are hidden first so badges from a previous result do not stay.
            if (TextUtils.isEmpty(searchResult.getLevel())) {
                llWordLevel.setVisibility(View.GONE);
            } else {
                llWordLevel.setVisibility(View.VISIBLE);
                String[] levelStr = searchResult.getLevel().split(",");
                tvTuoye.setVisibility(View.GONE);
                tvSiji.setVisibility(View.GONE);
                tvLiuji.setVisibility(View.GONE);
                for (int i = 0; i < levelStr.length; i++) {
                    switch (levelStr[i]) {
                        case "1":
                            tvTuoye.setVisibility(View.VISIBLE);
                            break;
                        case "2":
                            tvSiji.setVisibility(View.VISIBLE);
                            break;
                        case "3":
                            tvLiuji.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
            }

            isMyWord();

            tvWord.setText(searchResult.getQuery());

            // Every optional part is hidden before the branches below show what this result has,
            // because the header views are reused across results.
            tvEnExample.setVisibility(View.GONE);
            tvChExample.setVisibility(View.GONE);

            llPronunciation.setVisibility(View.GONE);
            llUsPronunciation.setVisibility(View.GONE);
            llUkPronunciation.setVisibility(View.GONE);
            tvInterpreter.setVisibility(View.GONE);

            ivOperate.setVisibility(View.GONE);
            iv_example_speech.setVisibility(TextUtils.isEmpty(exampleStartTime) ? View.GONE : View.VISIBLE);
            // A one-word en2zh-chs result is shown as word analysis. The type must be non-null
            // because of toLowerCase. The word-book button appears only when basic data exists.
            if ("en2zh-chs".equals(searchResult.getType().toLowerCase()) && searchResult.getQuery().split(" ").length == 1) {
                tvTitle.setText("单词解析");
                StringBuilder sbInterpreter = new StringBuilder();
                if (searchResult.getBasic() != null) {
                    ivOperate.setVisibility(View.VISIBLE);
                    if (searchResult.getBasic().getExplains() != null) {
                        // The explanations are joined with three spaces and no trailing separator,
                        // so ["n. a", "v. b"] becomes "n. a   v. b". History is saved only when
                        // the result asks for it, and any exception from the history store is
                        // printed and ignored.
                        for (int i = 0; i < searchResult.getBasic().getExplains().size(); i++) {
                            if (i == searchResult.getBasic().getExplains().size() - 1) {
                                sbInterpreter.append(searchResult.getBasic().getExplains().get(i));
                            } else {
                                sbInterpreter.append(searchResult.getBasic().getExplains().get(i)).append("   ");
                            }
                        }
                        tvInterpreter.setVisibility(View.VISIBLE);
                        tvInterpreter.setText(sbInterpreter.toString());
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

                    // Each phonetic row is shown only when its phonetic text is non-empty, and the
                    // parent row is shown whenever either one is. The speech URL is also stored as
                    // a tag on the icon.
                    if (!TextUtils.isEmpty(searchResult.getBasic().getUsphonetic())) {
                        llPronunciation.setVisibility(View.VISIBLE);
                        llUsPronunciation.setVisibility(View.VISIBLE);
                        tvUsPronunciation.setText("美 /" + searchResult.getBasic().getUsphonetic() + "/");
                        iv_us_speech.setTag(R.id.view_tag_data, searchResult.getBasic().getUsspeech());
                    }
                    if (!TextUtils.isEmpty(searchResult.getBasic().getUkphonetic())) {
                        llPronunciation.setVisibility(View.VISIBLE);
                        llUkPronunciation.setVisibility(View.VISIBLE);
                        tvUkPronunciation.setText("英 /" + searchResult.getBasic().getUkphonetic() + "/");
                        iv_uk_speech.setTag(R.id.view_tag_data, searchResult.getBasic().getUkspeech());
                    }
                }
            } else {
                // Any other result is shown as a translation, titled by its type. getTranslation
                // must be non-null since its size is read. Here history is saved without checking
                // isSavehistory, and an empty translation leaves the interpreter hidden.
                if ("en2zh-chs".equals(searchResult.getType().toLowerCase())) {
                    tvTitle.setText("中文翻译");
                } else {
                    tvTitle.setText("英文翻译");
                }
                StringBuilder sbInterpreter = new StringBuilder();
                for (int i = 0; i < searchResult.getTranslation().size(); i++) {
                    if (i == searchResult.getTranslation().size() - 1) {
                        sbInterpreter.append(searchResult.getTranslation().get(i));
                    } else {
                        sbInterpreter.append(searchResult.getTranslation().get(i)).append("   ");
                    }
                }
                String translation = sbInterpreter.toString();
                if (!TextUtils.isEmpty(translation)) {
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
            // Only the first example is shown. The English line is the text
            // StringUtil.matcherSearchTitle builds from the sentence, the query and the
            // blue_5facfc color.
            if (searchResult.getExamples() != null && !searchResult.getExamples().isEmpty()) {
                String enStr = searchResult.getExamples().get(0).getSource();
                tvEnExample.setVisibility(View.VISIBLE);
                tvChExample.setVisibility(View.VISIBLE);
                tvEnExample.setText(StringUtil.matcherSearchTitle(getResources().getColor(R.color.blue_5facfc), enStr, searchResult.getQuery()));
                tvChExample.setText(searchResult.getExamples().get(0).getTrans());
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // This part runs outside the try. In player mode there are no tabs, so the first category
        // page is requested directly, and every call from setSearchResult starts a fresh category
        // load.
        if (showFlag == SEARCH_RESULT_FRAGMENT || showFlag == WORD_ANALYZE_FRAGMENT) {
            tvVideoTile.setText("视频例句");

        } else {
            tvMargin.setVisibility(View.GONE);
            tvVideoTile.setText("同类推荐");
            tvTitle.setText("重点单词");
            getShortVideoByCate(page);
        }
    }

    private void isMyWord() {
        // Success means the word is already in the book: the button is selected and the returned
        // Word is kept for deleteWord. A failure or an error both leave it unselected.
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
            public void onError(Throwable throwable) {
                ivOperate.setSelected(false);
            }
        });
    }

    private void deleteWord() {
        // This relies on word being set by isMyWord or addWord. setSearchResult clears it along
        // with the selected state, so delete is only offered again once isMyWord has returned.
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
            public void onError(Throwable throwable) {
                showToastLong("移出单词本失败");
            }
        });
    }

    private void addWord(String address) {
        // Sends the query, the interpretation text currently on screen, 0 and the source label.
        // The returned Word is stored so a later delete can use its name, and the word's master
        // value is set to 1.
        WordManager.addWord(searchResult.getQuery(), tvInterpreter.getText().toString(), 0, address, new HttpRequestCallback<Word>() {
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
            public void onError(Throwable throwable) {
                showToastLong("添加单词本失败");
            }

        });
    }

    private void getShortVideoByCate(final int page) {
        // Only a first-page request takes a new request id; follow-up pages share the current one,
        // so a page-2 reply still counts once page 1 of the same load has been sent.
        final int requestId = page == 1 ? ++videoRequestId : videoRequestId;
        SearchManager.getShortVideoByCate(searchResult.getQuery(), page, cateId, searchResult.getShort_id(), new HttpRequestCallback<ArrayList<Video>>() {
            @Override
            public void onSuccess(ArrayList<Video> data) {
                if (requestId != videoRequestId) {
                    return;
                }
                adapter.setWord(searchResult.getQuery());
                // A first page replaces the list, while later pages append to it.
                if (page == 1) {
                    videos.clear();
                }
                if (data != null && data.size() > 0) {
                    videos.addAll(data);
                    // A reply with fewer than 5 items ends paging. Example: page 2 returning 5
                    // items moves page to 3 and allows more; returning 3 items stops loading. An
                    // empty reply also ends paging.
                    if (data.size() < 5) {
                        adapter.loadMoreEnd();
                    } else {
                        SearchResultFragment.this.page = page + 1;
                        adapter.loadMoreComplete();
                    }
                } else {
                    adapter.loadMoreEnd();
                }
                // With no videos at all the empty footer is added.
                if (videos.isEmpty()) {
                    addEmptyView();
                } else {
                    if (emptyView != null) {
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, ArrayList<Video> data) {
                // A failure re-enables load-more only when the list already has items; a failed
                // first page changes nothing.
                if (!videos.isEmpty()) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (!videos.isEmpty()) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void getShortVideoByWord(final int page) {
        // Shares the request-id scheme of getShortVideoByCate, so both loaders drop each other's
        // stale replies.
        final int requestId = page == 1 ? ++videoRequestId : videoRequestId;
        SearchManager.getShortVideoExamples(searchResult.getQuery(), page, cateId, new HttpRequestCallback<Pagination<Video>>() {
            @Override
            public void onSuccess(Pagination<Video> data) {
                if (requestId != videoRequestId) {
                    return;
                }
                adapter.setWord(searchResult.getQuery());
                if (page == 1) {
                    videos.clear();
                }
                // Paging follows the server's total page count rather than the reply size.
                // Example: with totalPage 3, page 2 appends and moves page to 3; page 3 appends
                // and ends paging. The reply itself must be non-null, since getTotalPage is called
                // on it.
                if (page < data.getTotalPage()) {
                    SearchResultFragment.this.page = page + 1;
                    videos.addAll(data.getResult());
                    adapter.loadMoreComplete();
                } else {
                    if (data.getResult() != null && data.getResult().size() > 0) {
                        videos.addAll(data.getResult());
                    }
                    adapter.loadMoreEnd();
                }
                adapter.notifyDataSetChanged();
                // With no videos the empty footer is added; otherwise it is removed.
                if (videos.isEmpty()) {
                    addEmptyView();
                } else {

                    adapter.removeFooterView(emptyView);
                }
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, Pagination<Video> data) {
                if (!videos.isEmpty()) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Throwable throwable) {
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
     * The empty view is inflated once with the application context and reused. A later call
     * removes it before adding it back, so the adapter holds a single copy of that footer.
     */
    private void addEmptyView() {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(MovieEnglishCornerApplication.getInstance().getApplicationContext()).inflate(R.layout.view_empty, null, false);
            ((ImageView) emptyView.findViewById(R.id.iv_empty)).setImageResource(R.mipmap.content_empty_small);
            ((TextView) emptyView.findViewById(R.id.tv_empty)).setText("暂无相关视频，敬请期待…");
        } else {
            adapter.removeFooterView(emptyView);
        }
        adapter.addFooterView(emptyView);
    }

    /**
     * Swaps in a new result on this fragment and reloads it; a null result is ignored. It needs
     * init to have run, since it uses ivOperate and the adapter without checks.
     */
    public void setSearchResult(SearchResult searchResult, String exampleStartTime) {
        if (searchResult != null) {
            this.searchResult = searchResult;
            this.cateId = searchResult.getCateid();
            this.exampleStartTime = exampleStartTime;
            // Clearing word and the selection means delete cannot target the previous result's
            // Word before isMyWord answers for the new one.
            this.word = null;
            this.ivOperate.setSelected(false);
            // The id is bumped and the list cleared before setHeadData starts new loads, so
            // replies still in flight for the old result are dropped.
            this.videoRequestId++;
            this.page = 1;
            this.videos.clear();
            this.adapter.loadMoreComplete();
            this.adapter.notifyDataSetChanged();
            if (emptyView != null) {
                this.adapter.removeFooterView(emptyView);
            }
            setHeadData();
            // Tabs are fetched again for word modes, and their first-tab selection starts page 1
            // of the new word's videos.
            if (showFlag == SEARCH_RESULT_FRAGMENT || showFlag == WORD_ANALYZE_FRAGMENT) {
                getSceneClassify();
                this.page = 1;
            }
            if (btnTop != null) {
                btnTop.setVisibility(View.GONE);
            }
            // The list now starts from the top, so the scroll sum and btnTop go back to their
            // initial state.
            rvContentScrollY = 0;
        }
    }

    /**
     * One MediaPlayerUtil is created on first use and reused for every pronunciation; the
     * lifecycle methods below pass pause, stop and release on to it.
     */
    private void playerSpeech(String url) {
        if (mediaPlayerUtil == null) {
            mediaPlayerUtil = new MediaPlayerUtil();
        }
        mediaPlayerUtil.player(url);
    }

    @Override
    public void onPause() {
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

    /**
     * The player is released when the fragment detaches.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (mediaPlayerUtil != null) {
            mediaPlayerUtil.onRelease();
        }
    }

    /**
     * Opens ReadAfterActivity with 0; it is reachable only through tvAccess in player mode.
     */
    private void gotoTaici() {
        ReadAfterActivity.startReadAfterActivity(getActivity(), 0);
    }

}
