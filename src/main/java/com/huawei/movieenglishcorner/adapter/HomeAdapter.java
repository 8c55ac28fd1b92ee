/*
 * Binds the home screen's mixed list. Each HomeData row's item type picks the layout registered in
 * the constructor and a show method in convert. The banner, scene-category and recommend rows
 * ignore the row item and read the static lists in CacheManager. The first bind builds their
 * nested banner or RecyclerView, and later binds mostly just refresh it. Banner and recommend
 * clicks pass through isFastClick, whose timestamp every row shares, and then through
 * LoginUtil.signIn. The login callback either posts a first-login message to the MainActivity
 * handler given to setHandle or opens the target screen. Short-film and long-film rows bind fields
 * from their own item and register child clicks for the adapter's outside listener.
 */
package com.huawei.movieenglishcorner.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.movieenglishcorner.ActionWebViewActivity;
import com.huawei.movieenglishcorner.DailyActivity;
import com.huawei.movieenglishcorner.MainActivity;
import com.huawei.movieenglishcorner.R;
import com.huawei.movieenglishcorner.ShortVideoActivity;
import com.huawei.movieenglishcorner.SmallScreenExoplayerVideoActivity;
import com.huawei.movieenglishcorner.WebViewActivity;
import com.huawei.movieenglishcorner.WordAnalyzeActivity;
import com.huawei.movieenglishcorner.constant.Constants;
import com.huawei.movieenglishcorner.http.Api;
import com.huawei.movieenglishcorner.http.manager.DataBurialPointManager;
import com.huawei.movieenglishcorner.http.model.Banner;
import com.huawei.movieenglishcorner.http.model.HomeData;
import com.huawei.movieenglishcorner.http.model.Recommend;
import com.huawei.movieenglishcorner.http.model.SceneClassify;
import com.huawei.movieenglishcorner.manager.CacheManager;
import com.huawei.movieenglishcorner.manager.ConfigManager;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.GlideUtils;
import com.huawei.movieenglishcorner.utils.LoginUtil;
import com.huawei.movieenglishcorner.utils.SysUtil;
import com.huawei.movieenglishcorner.utils.ToastUtils;
import com.huawei.movieenglishcorner.widget.OnRecycleViewAdapterItemClickListener;
import com.huawei.movieenglishcorner.widget.SceneClassifyItemDecoration;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeData, BaseViewHolder> {

    /**
     * Receives the SHOW_HUABI and SHOW_TURNTABLE messages posted from the login callbacks. It
     * stays null until setHandle is called.
     */
    MainActivity.MyHandler handler;
    /**
     * Holds the values parsed from a "video" banner's JSON just before playback starts. cateId and
     * wordName below are filled the same way.
     */
    private String videoid;
    private String cateId;
    private String wordName;
    private Context context;
    private RoundedCornersTransformation mRequestOptions;
    /**
     * Time in milliseconds of the last click that isFastClick accepted. Banner, category and
     * recommend clicks all share it, so one debounce window covers the whole adapter.
     */
    private long lastClickTime;

    /**
     * Both title item types map to the same layout_short_film_title layout. Only the short-film
     * title gets click wiring in convert.
     */
    public HomeAdapter(Context context, List<HomeData> data) {
        super(data);
        this.context = context;
        // Rounded-corner transformation whose radius comes from R.dimen.glide_image_radius, with a
        // margin of 0.
        mRequestOptions = new RoundedCornersTransformation(context, context.getResources().getDimensionPixelSize(R.dimen.glide_image_radius), 0);
        addItemType(HomeData.BANNER_ITEM_TYPE, R.layout.layout_banner);
        addItemType(HomeData.SCENE_CLASSIFY_ITEM_TYPE, R.layout.layout_scene_classify);
        addItemType(HomeData.RECOMMEND_ITEM_TYPE, R.layout.layout_recommend);
        addItemType(HomeData.SHORT_FILM_TITLE_ITEM_TYPE, R.layout.layout_short_film_title);
        addItemType(HomeData.SHORT_FILM_ITEM_TYPE, R.layout.layout_short_film);
        addItemType(HomeData.LONG_FILM_TITLE_ITEM_TYPE, R.layout.layout_short_film_title);
        addItemType(HomeData.LONG_FILM_ITEM_TYPE, R.layout.item_home_longfilm_layout);
    }

    public void setHandle(MainActivity.MyHandler h) {
        LogUtil.i("setHandle");
        this.handler = h;
    }

    /**
     * Dispatches on item type. LONG_FILM_TITLE_ITEM_TYPE and any unknown type fall to default and
     * get no binding beyond their inflated layout.
     */
    @Override
    protected void convert(BaseViewHolder helper, HomeData item) {
            switch (item.getItemType()) {
                case HomeData.BANNER_ITEM_TYPE:
                    showBanner(helper);
                    break;
                case HomeData.SCENE_CLASSIFY_ITEM_TYPE:
                    showSceneClassify( helper);
                    break;
                case HomeData.RECOMMEND_ITEM_TYPE:
                    showRecommend(helper);
                    break;
                case HomeData.SHORT_FILM_TITLE_ITEM_TYPE:
                    // Registers the "more" text as a child click target, so the adapter's
                    // item-child click listener, set outside this class, handles it.
                    helper.addOnClickListener(R.id.tv_short_film_more);
                    break;
                case HomeData.SHORT_FILM_ITEM_TYPE:
                    showShortFilm(helper, item);
                    break;
                case HomeData.LONG_FILM_ITEM_TYPE:
                    showLongFilm(helper, item);
                    break;
                default:
            }

    }

    /**
     * ConvenientBanner reports isTurning() false on the first bind, and then the pages, indicator,
     * click handler and auto-turning are all set up. Once it is turning, later binds only notify
     * it, because the pages are backed by the shared CacheManager.banners list and pick up changes
     * made to it.
     */
    private void showBanner( BaseViewHolder helper) {
        ConvenientBanner bannerView = helper.getView(R.id.bannerbView);
        if (bannerView.isTurning() == false) {
            // Each banner page inflates view_banner and wraps that root view in a
            // BannerHolderView.
            bannerView.setPages(new CBViewHolderCreator() {
                @Override
                public Holder createHolder(View itemView) {
                    return new BannerHolderView(itemView);
                }

                @Override
                public int getLayoutId() {
                    return R.layout.view_banner;
                }
            }, CacheManager.banners).setPageIndicator(new int[]{R.drawable.shape_white_indicator_point, R.drawable.shape_blue_indicator_point})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)//设置指示器的方向
                    .setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                @Override
                public void onItemClick(final int position) {
                    // Drops clicks that arrive within a second of the last accepted one.
                    if (isFastClick()) {
                        return;
                    }
                    // Re-checks the index against the current size of the shared list. Example: a
                    // tap on position 3 while only 3 banners are cached is ignored.
                    if (CacheManager.banners.size() > 0&&CacheManager.banners.size() > position) {
                        // Records the click with the banner id before any login prompt, so it is
                        // counted even if login fails.
                        DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_BANNER, CacheManager.banners.get(position).getBannerId());
                        // Banners flagged 1 require sign-in and support every action below. Any
                        // other flag only handles "WebView".
                        if (CacheManager.banners.get(position).getIsNeedLogin() == 1) {
                            LoginUtil.signIn(true, new LoginUtil.LoginCallBack() {
                                @Override
                                public void isloginSuccess(boolean islogin, boolean islogin_first) {
                                    LogUtil.i("isloginSuccess--" + islogin);
                                    if (islogin) {
                                        if (islogin_first && SettingInfo.getInstance().getHuabi_actioninfo() != null) {
                                            SettingInfo.getInstance().setAppFirstLogin(false);
                                            if (handler != null) {
                                                handler.sendEmptyMessage(Constants.SHOW_HUABI);
                                            }
                                        } else {
                                            if (SettingInfo.getInstance().isAppFirstLogin()) {
                                                SettingInfo.getInstance().setAppFirstLogin(false);
                                                handler.sendEmptyMessage(Constants.SHOW_TURNTABLE);
                                            } else {
                                                // The action string picks the target. Actions not
                                                // listed here do nothing.
                                                switch (CacheManager.banners.get(position).getAction()) {
                                                    case "daily":
                                                        // The daily screen opens only when the network is
                                                        // available. Otherwise a network-error toast is
                                                        // shown.
                                                        if (SysUtil.isNetAvailable(context)) {
                                                            DailyActivity.startDailyActivity(context);
                                                        } else {
                                                            ToastUtils.showToast(context, "当前网络异常，请检查网络");
                                                        }
                                                        break;
                                                    case "friends":
                                                        // ConfigManager.TEST_VERSION switches env=dev versus
                                                        // env=pro. Both URLs carry the signed-in user id and
                                                        // isBanner=true.
                                                        if (ConfigManager.TEST_VERSION) {
                                                            ActionWebViewActivity.startWebViewActivityWithUrl(context, Api.FRIENDS_HTTP + "YOUR_APP_ID&actionId=2&" + "userId=" + SettingInfo.getInstance().getUserId() + "&userDarw=D&env=dev"+"&isBanner="+true);
                                                        } else {
                                                            ActionWebViewActivity.startWebViewActivityWithUrl(context, Api.FRIENDS_HTTP + "YOUR_APP_ID&actionId=2&" + "userId=" + SettingInfo.getInstance().getUserId() + "&userDarw=D&env=pro"+"&isBanner="+true);
                                                        }
                                                        break;
                                                    case "zhuanpan":
                                                        if (ConfigManager.TEST_VERSION) {
                                                            // The turntable event is logged in both branches
                                                            // before the page opens.
                                                            DataBurialPointManager.LargeTurntable();
                                                            ActionWebViewActivity.startWebViewActivityWithUrl(context, Api.BIG_HTTP + "w1&" + "userId=" + SettingInfo.getInstance().getUserId() + "&appId=YOUR_APP_ID&actionId=2&env=dev"+"&isBanner="+true);
                                                        } else {
                                                            DataBurialPointManager.LargeTurntable();
                                                            ActionWebViewActivity.startWebViewActivityWithUrl(context, Api.BIG_HTTP + "w1&" + "userId=" + SettingInfo.getInstance().getUserId() + "&appId=YOUR_APP_ID&actionId=2&env=pro"+"&isBanner="+true);
                                                        }
                                                        break;
                                                    case "video":
                                                        try {
                                                            // For "video" banners the activity URL field holds a
                                                            // JSON array, and only its first object is read. It
                                                            // must contain videoId, cateId and wordName. Bad
                                                            // JSON or a missing key throws JSONException, which
                                                            // is printed, and nothing opens.
                                                            JSONArray array = new JSONArray(CacheManager.banners.get(position).getActivityUrl());
                                                            JSONObject jsonObject = array.getJSONObject(0);
                                                            videoid=jsonObject.getString("videoId");
                                                            cateId=jsonObject.getString("cateId");
                                                            wordName=jsonObject.getString("wordName");
                                                            // Playback starts only when the stored user id is
                                                            // not the empty string. The source label passed is
                                                            // "banner".
                                                            if (!SettingInfo.getInstance().getUserId().equals("")){
                                                                SmallScreenExoplayerVideoActivity.startShortVideo(context,videoid , cateId, wordName,"banner");
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                        break;
                                                    case "WebView":
                                                        // Opens the banner's activity URL and passes the
                                                        // banner id and 0 along.
                                                        WebViewActivity.startWebViewActivityWithUrl(context, CacheManager.banners.get(position).getActivityUrl(), CacheManager.banners.get(position).getBannerId(), 0);
                                                        break;
                                                }
                                            }

                                        }
                                    }
                                }

                            });

                        } else {
                            // Banners that need no login only react to "WebView". Other actions
                            // are ignored here.
                            switch (CacheManager.banners.get(position).getAction()) {
                                case "WebView":
                                    WebViewActivity.startWebViewActivityWithUrl(context, CacheManager.banners.get(position).getActivityUrl(), CacheManager.banners.get(position).getBannerId(), 0);
                                    break;
                            }
                        }


                    }
                }
            }).setCanLoop(true).startTurning();
        } else {
            // Already set up, so the existing creator and click listener are kept and only the
            // page data is refreshed.
            bannerView.notifyDataSetChanged();
        }
    }

    /**
     * A null adapter marks the first bind. Only then are the layout manager, decoration and
     * adapter created. Later binds only notify, which also keeps the item decoration from being
     * added a second time.
     */
    private void showSceneClassify( BaseViewHolder helper) {
        RecyclerView sceneClassifyView = helper.getView(R.id.rv_scene_classify);
        if (sceneClassifyView.getAdapter() == null) {
            // Five-column vertical grid over the shared CacheManager.sceneClassifies list.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
            sceneClassifyView.setLayoutManager(layoutManager);
            sceneClassifyView.addItemDecoration(new SceneClassifyItemDecoration(context.getResources()));
            SceneClassifyAdapter adapter = new SceneClassifyAdapter(CacheManager.sceneClassifies);
            sceneClassifyView.setAdapter(adapter);
            adapter.setOnItemClickListener(new com.huawei.movieenglishcorner.widget.OnItemClickListener<SceneClassify>() {
                @Override
                public void onItemClick(View view, int position, SceneClassify data) {
                    if (isFastClick()) {
                        return;
                    }
                    // Opens the short-video list for the clicked category, passing its id and
                    // name.
                    ShortVideoActivity.startShortVideoActivity(context, data.getCate_id(), data.getCate_name());
                }
            });
        } else {
            sceneClassifyView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Unlike the other nested lists, this has no else branch, so rebinding an already-built row
     * neither replaces nor notifies its adapter.
     */
    private void showRecommend(BaseViewHolder helper) {
        RecyclerView recommendView = helper.getView(R.id.recommendView);
        if (recommendView.getAdapter() == null) {
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recommendView.setLayoutManager(manager);
            RecommendAdapter adapter = new RecommendAdapter(CacheManager.recommends);
            recommendView.setAdapter(adapter);
            // LinearSnapHelper settles a horizontal fling on the item nearest the centre.
            LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
            linearSnapHelper.attachToRecyclerView(recommendView);
            // Starts the list at position 10000 (1000 * 10) instead of 0.
            recommendView.scrollToPosition(1000 * 10);
            adapter.setListener(new OnRecycleViewAdapterItemClickListener<Recommend>() {
                @Override
                public void onItemClick(RecyclerView.Adapter adapter, final View view, final Recommend data, int position, RecyclerView.ViewHolder holder) {
                    if (isFastClick()) {
                        return;
                    }
                    // Exceptions thrown while starting sign-in are printed and the click is
                    // dropped.
                    try {
                        LoginUtil.signIn(true, new LoginUtil.LoginCallBack() {
                            @Override
                            public void isloginSuccess(boolean islogin, boolean islogin_first) {
                                LogUtil.i("isloginSuccess--" + islogin);
                                if (islogin) {
                                    // Same first-login gating as the banner callback. The reward
                                    // dialogs take precedence and the clicked item is not opened
                                    // in those cases.
                                    if (islogin_first && SettingInfo.getInstance().getHuabi_actioninfo() != null) {
                                        SettingInfo.getInstance().setAppFirstLogin(false);
                                        if (handler != null) {
                                            handler.sendEmptyMessage(Constants.SHOW_HUABI);
                                        }
                                    } else {
                                        if (SettingInfo.getInstance().isAppFirstLogin()) {
                                            SettingInfo.getInstance().setAppFirstLogin(false);
                                            handler.sendEmptyMessage(Constants.SHOW_TURNTABLE);
                                        } else {
                                            switch (view.getId()) {
                                                case R.id.imageView:
                                                    SmallScreenExoplayerVideoActivity.startShortVideo(context, data.getShortVideoInfo().getShort_id(), data.getShortVideoInfo().getCate_id(), data.getWordName(), "每日推荐");
                                                    break;
                                                case R.id.itemView:
                                                    context.startActivity(WordAnalyzeActivity.getIntentForStartWordAnalyzeActivity(data.getWordName(), "每日推荐"));
                                                    break;
                                            }
                                        }

                                    }


                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Any exception in the binding below, such as a null nested object or a short duration string,
     * is printed and ends binding for this row. Fields after the failing line keep whatever the
     * recycled view last showed.
     */
    private void showShortFilm( BaseViewHolder helper, HomeData item) {
        try {
            helper.setText(R.id.tv_name, "选自《" + item.getShortFilm().getShortVideoInfo().getTitle() + "》");
            GlideUtils.glideUrlToImage(context,
                    (ImageView) helper.getView(R.id.iv_icon),
                    item.getShortFilm().getShortVideoInfo().getCover_url(),
                    R.drawable.shape_glide_radius_image_view_default);
            // Keeps the text before the first comma and drops its first three characters. Example:
            // "00:01:23,500" becomes "00:01:23" and then "01:23".
            helper.setText(R.id.tv_time, item.getShortFilm().getShortVideoInfo().getShort_duration().split(",")[0].substring(3));
            helper.setText(R.id.tv_word, item.getShortFilm().getWordName());
            helper.setText(R.id.tv_detail, item.getShortFilm().getTranslation());
            // Both views are child click targets handled by the adapter's outside child click
            // listener.
            helper.addOnClickListener(R.id.iv_word_operate);
            helper.addOnClickListener(R.id.iv_icon);
            // An empty type hides the whole level row. Otherwise the type is a comma-separated
            // list of codes.
            if (TextUtils.isEmpty(item.getShortFilm().getType())) {
                helper.getView(R.id.ll_word_level).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.ll_word_level).setVisibility(View.VISIBLE);
                String[] types = item.getShortFilm().getType().split(",");
                // All three badges are hidden first because a recycled view may still show badges
                // from an earlier row.
                helper.getView(R.id.tv_tuofu).setVisibility(View.GONE);
                helper.getView(R.id.tv_si_ji).setVisibility(View.GONE);
                helper.getView(R.id.tv_liu_ji).setVisibility(View.GONE);
                // Codes "1", "2" and "3" each reveal one badge, and other codes are ignored.
                // Example: "1,3" shows tv_tuofu and tv_liu_ji.
                for (int i = 0; i < types.length; i++) {
                    switch (types[i]) {
                        case "1":
                            helper.getView(R.id.tv_tuofu).setVisibility(View.VISIBLE);
                            break;
                        case "2":
                            helper.getView(R.id.tv_si_ji).setVisibility(View.VISIBLE);
                            break;
                        case "3":
                            helper.getView(R.id.tv_liu_ji).setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
            // Selected state is set in both branches so a recycled view never keeps the previous
            // row's word-book state.
            if (item.getShortFilm().isWordBook()) {
                helper.getView(R.id.iv_word_operate).setSelected(true);
            } else {
                helper.getView(R.id.iv_word_operate).setSelected(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the title inside book-title marks and the cover, and makes the cover a child click
     * target. Exceptions are printed and skip the rest.
     */
    private void showLongFilm( BaseViewHolder helper, HomeData item) {
        try {
            helper.setText(R.id.tv_detail, "《" +item.getLongFilm().getTitle() + "》");
            GlideUtils.glideUrlToImage(context,
                    (ImageView) helper.getView(R.id.iv_icon),
                    item.getLongFilm().getCover_url(),
                    R.drawable.shape_glide_radius_image_view_default);

            helper.addOnClickListener(R.id.iv_icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true when no more than 1000 ms have passed since the last accepted click. Only
     * accepted clicks move the timestamp. Example: clicks at T, T+500 and T+1200 are accepted,
     * rejected and accepted, because the gap is measured from T. A click at exactly T+1000 is
     * rejected.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime > 1000) {
            lastClickTime = time;
            return false;
        }
        return true;
    }


    /**
     * The page root view is cast to ImageView, so view_banner's root must be an ImageView. FIT_XY
     * stretches the image to fill the page.
     */
    public class BannerHolderView extends Holder<Banner> {

        private ImageView imageView;

        public BannerHolderView(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        /**
         * Setup is done in the constructor, so nothing happens here.
         */
        @Override
        protected void initView(View itemView) {

        }

        @Override
        public void updateUI(Banner banner) {
            // An empty image URL shows the bundled default banner. Otherwise imgUrl is treated as
            // a path appended to Api.HTTP_ADDRESS.
            if (TextUtils.isEmpty(banner.getImgUrl())) {
                Glide.with(context)
                        .load(R.mipmap.default_banner)
                        .into(imageView);
            } else {
                Glide.with(context)
                        .load(Api.HTTP_ADDRESS + banner.getImgUrl())
                        .into(imageView);
            }


        }


    }


}
