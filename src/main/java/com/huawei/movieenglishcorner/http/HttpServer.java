/*
 * Declares the app's HTTP API as a Retrofit service interface, with one method per server endpoint
 * for the word book, videos and playback, watch and favourite records, user profile, feedback,
 * messages, recommendations and behaviour tracking. Retrofit builds the implementation, and each
 * method turns its arguments into a request: @Body objects go through the converter as JSON,
 * @Query arguments become URL parameters, and @Path arguments fill the braces in the relative
 * path. Most results are wrapped in ResponseBody with a generic payload type, so the declared type
 * alone decides how the server's JSON is parsed. Several endpoints are declared more than once,
 * with different argument or result types, so callers pick the variant that matches the data they
 * hold.
 */
package com.huawei.movieenglishcorner.http;

import com.google.gson.JsonObject;
import com.huawei.movieenglishcorner.dbmanager.model.Word;
import com.huawei.movieenglishcorner.http.RequestBody.AddWord;
import com.huawei.movieenglishcorner.http.RequestBody.EditWord;
import com.huawei.movieenglishcorner.http.RequestBody.EditWordList;
import com.huawei.movieenglishcorner.http.RequestBody.GetVideo;
import com.huawei.movieenglishcorner.http.RequestBody.Invite;
import com.huawei.movieenglishcorner.http.RequestBody.RequestBodys;
import com.huawei.movieenglishcorner.http.model.Actioninfo;
import com.huawei.movieenglishcorner.http.model.BannerContent;
import com.huawei.movieenglishcorner.http.model.BannerDate;
import com.huawei.movieenglishcorner.http.model.ChildCateinfo;
import com.huawei.movieenglishcorner.http.model.Collection;
import com.huawei.movieenglishcorner.http.model.DailyContent;
import com.huawei.movieenglishcorner.http.model.FbDetailsinfo;
import com.huawei.movieenglishcorner.http.model.FbPageData;
import com.huawei.movieenglishcorner.http.model.Fbinfo;
import com.huawei.movieenglishcorner.http.model.FeedBack;
import com.huawei.movieenglishcorner.http.model.GetUserInfo;
import com.huawei.movieenglishcorner.http.model.History;
import com.huawei.movieenglishcorner.http.model.Invitation;
import com.huawei.movieenglishcorner.http.model.InvitationMessage;
import com.huawei.movieenglishcorner.http.model.InviteFriends;
import com.huawei.movieenglishcorner.http.model.KeyWord;
import com.huawei.movieenglishcorner.http.model.LongFilm;
import com.huawei.movieenglishcorner.http.model.MessageInfo;
import com.huawei.movieenglishcorner.http.model.ModifyInfo;
import com.huawei.movieenglishcorner.http.model.NewApkInfo;
import com.huawei.movieenglishcorner.http.model.NewPagination;
import com.huawei.movieenglishcorner.http.model.PTData;
import com.huawei.movieenglishcorner.http.model.PTinfo;
import com.huawei.movieenglishcorner.http.model.Pagination;
import com.huawei.movieenglishcorner.http.model.PracticeInfo;
import com.huawei.movieenglishcorner.http.model.PushToken;
import com.huawei.movieenglishcorner.http.model.Recommend;
import com.huawei.movieenglishcorner.http.model.RecordPractice;
import com.huawei.movieenglishcorner.http.model.RequestBody;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.http.model.Sb;
import com.huawei.movieenglishcorner.http.model.SceneClassify;
import com.huawei.movieenglishcorner.http.model.ScreenInfo;
import com.huawei.movieenglishcorner.http.model.SearchResult;
import com.huawei.movieenglishcorner.http.model.SearchVideo;
import com.huawei.movieenglishcorner.http.model.SendUserInfo;
import com.huawei.movieenglishcorner.http.model.ShortFilm;
import com.huawei.movieenglishcorner.http.model.SubScene;
import com.huawei.movieenglishcorner.http.model.SubjectResult;
import com.huawei.movieenglishcorner.http.model.Subtitle;
import com.huawei.movieenglishcorner.http.model.UserAction;
import com.huawei.movieenglishcorner.http.model.UserActionAll;
import com.huawei.movieenglishcorner.http.model.UserActionNew;
import com.huawei.movieenglishcorner.http.model.UserKip;
import com.huawei.movieenglishcorner.http.model.Video;
import com.huawei.movieenglishcorner.http.model.WatchFilm;
import com.huawei.movieenglishcorner.http.model.WordLevel;
import com.huawei.movieenglishcorner.http.model.WordResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Relative paths resolve against the base URL of the Retrofit instance that creates this
 * interface. Each method returns an RxJava Observable, and the request is only sent once something
 * subscribes. A second subscription sends a second request, so callers should not subscribe twice
 * to write calls such as addWord or feedback unless they want the action repeated.
 */
public interface HttpServer {
    /**
     * 添加单词
     */
    @POST("englishservice/wordbook/addword")
    @Headers("Content-Type:application/json;charset=utf-8")
    Observable<ResponseBody<Word>> addWord(@Body AddWord body);

    /**
     * 修改单词
     */
    @POST("englishservice/wordbook/editword")
    @Headers("Content-Type:application/json;charset=utf-8")
    Observable<ResponseBody<Word>> editWord(@Body EditWord body);

    /**
     * Overload of editWord for the same endpoint. Only the body type differs, so the JSON sent is
     * whatever EditWordList serialises to, which lets the caller send several edits where the
     * other overload sends one EditWord.
     */
    @POST("englishservice/wordbook/editword")
    @Headers("Content-Type:application/json;charset=utf-8")
    Observable<ResponseBody<Word>> editWord(@Body EditWordList body);

    /**
     * 删除单词
     */
    @DELETE("englishservice/wordbook/deleteword")
    Observable<ResponseBody<Object>> deleteWord(@Query("id") long id);

    /**
     * String overload of deleteWord. The id is sent as given, so a caller holding an id already in
     * text form can skip converting it to long. A null id leaves the parameter out of the URL
     * altogether.
     */
    @DELETE("englishservice/wordbook/deleteword")
    Observable<ResponseBody<Object>> deleteWord(@Query("id") String id);

    /**
     * 按单词名删除单词
     */
    @DELETE("englishservice/wordbook/deletewordbyword")
    Observable<ResponseBody<Object>> deleteWordByWord(@Query("wordName") String word, @Query("userId") String user);

    /**
     * Despite the get prefix, this posts an Sb body to the addsb endpoint. The result is typed as
     * Object, so the payload arrives as Gson's generic map or list form, and callers must check it
     * themselves.
     */
    @POST("systemservice/userinfomanager/addsb")
    @Headers("Content-Type:application/json;charset=utf-8")
    Observable<ResponseBody<Object>> getsb(@Body Sb body);

    /**
     * 推广活动相关
     * */
    @GET("systemservice/activity/getactivitylistapp")
    Observable<ResponseBody<ArrayList<Actioninfo>>> getActivitylist(@Query("applicationId") String applicationId);

    /**
     * Posts the same RequestBodys type that addBehavior uses, to a different endpoint. The payload
     * is read as a plain String.
     */
    @POST("systemservice/activity/getnewuserpoints")
    @Headers("Content-Type:application/json;charset=utf-8")
    Observable<ResponseBody<String>> getnewuserpoints(@Body RequestBodys body);

    /**
     * Posts an Invite to the getolduserpoints endpoint. Only the envelope is typed, because the
     * payload type is Object.
     */
    @POST("systemservice/activity/getolduserpoints")
    @Headers("Content-Type:application/json;charset=utf-8")
    Observable<ResponseBody<Object>> getInvite(@Body Invite body);

    /**
     * The int memberid goes into the userId parameter and actId into applicationId. Retrofit binds
     * by annotation, so the Java parameter names have no effect on the request.
     */
    @GET("systemservice/activity/getallolduserpoints")
    Observable<ResponseBody<Invitation<InvitationMessage>>> getMyInvitation(@Query("userId") int memberid, @Query("applicationId") String actId);

    /**
     * All four arguments are query parameters, and userDarw is the exact name the server receives.
     * A null String argument is left out of the query, while the int userId is always sent.
     */
    @GET("systemservice/activity/getuserdrawnum")
    Observable<ResponseBody<InviteFriends>> getlargeTurntable(@Query("userId") int userId, @Query("applicationId") String applicationId, @Query("userDarw") String userDarw, @Query("actionId") String actionId);

    /**
     * 视频相关接口
     */
    /*首页获取所有的点播接口*/
    @POST("englishservice/videocate/getvideobycate")
    @Headers("Content-Type:application/json;charset=utf-8")
    Observable<ResponseBody<Pagination<Video>>> getvideo(@Body GetVideo body);

    /*获取视频分类标签*/
    @GET("vod-api/category/categorys")
    Observable<JsonObject> getvideoclassification(@Query("cateId") String cateId);

    /*获取分类下的点播接口*/
    @POST("englishservice/videocate/getvideobycate")
    @Headers("Content-Type:application/json;charset=utf-8")
    Observable<ResponseBody<Pagination<Video>>> getallvideo(@Body GetVideo body);

    /*根据单词获取场景分类*/
    @POST("englishservice/videocate/getcatebyword")
    Observable<ResponseBody<ArrayList<SceneClassify>>> getcatebyword(@Body RequestBody body);

    /*获取短视频分类*/
    @POST("englishservice/videocate/getshortvideocate")
    @Headers("Content-Type:application/json;charset=utf-8")
    Observable<ResponseBody<Pagination<SceneClassify>>> getShortFilmIdCate(@Body SearchVideo body);

    /*获取所有的短视屏通过场景分类*/
    @POST("englishservice/search/getvideobycateword")
    @Headers("Content-Type:application/json;charset=utf-8")
    Observable<ResponseBody<ArrayList<Video>>> getShortVideoByCate(@Body SearchVideo body);

    /*根据分类和单词获取推荐视频*/
    @POST("englishservice/search/getrecbycateword")
    @Headers("Content-Type:application/json;charset=utf-8")
    Observable<ResponseBody<ArrayList<Video>>> getrecbycateword(@Body SearchVideo body);

    /*获取所有的短视屏通过单词*/
    @POST("englishservice/search/getshortvideobyword")
    @Headers("Content-Type:application/json;charset=utf-8")
    Observable<ResponseBody<Pagination<Video>>> searchShortVideoByWord(@Body SearchVideo body);

    /*获取视频收藏*/
    @GET("englishservice/collection/getshortvideos")
    Observable<ResponseBody<ArrayList<Video>>> getshortvideos(@Query("videoId") String videoId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Unlike getshortvideos, this lists by userId rather than videoId, and the parameter order is
     * pageNo, pageSize, userId. Both page values are ints, so swapping them compiles without error
     * and silently changes the request.
     */
    @GET("englishservice/collection/getlongvideos")
    Observable<ResponseBody<ArrayList<Video>>> getlongvideos(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("userId") String userId);

    /*收藏为兴趣*/
    @POST("englishservice/collection/addinterest")
    @Headers("Content-Type:application/json;charset=utf-8")
    Observable<ResponseBody<Object>> addinterest(@Body RequestBody body);

    /*取消收藏为兴趣*/
    @DELETE("englishservice/collection/deleteinterest/{userId}/{videoId}")
    Observable<ResponseBody<Object>> deleteinterest(@Path("userId") String memberid, @Path("videoId") String shortid);

    /**
     * 视频播放相关接口
     * */
    /*获取视频详情*/
    @GET("englishservice/play/playthevideo")
    Observable<ResponseBody<ShortFilm>> getShortFilmDetail(@Query("videoId") String shortId, @Query("longOrShort") String type, @Query("wordName") String wordName, @Query("userId") String user);

    /**
     * Same playthevideo endpoint as getShortFilmDetail, but with no wordName and parsed as
     * LongFilm. The longOrShort value the caller passes must match this result type, because
     * parsing follows the declared type, not the server's choice.
     */
    @GET("englishservice/play/playthevideo")
    Observable<ResponseBody<LongFilm>> getLongFilmDetail(@Query("videoId") String id, @Query("longOrShort") String type, @Query("userId") String memberid);

    /*获取下一集视频信息*/
    @GET("englishservice/play/playnextvideo")
    Observable<ResponseBody<ShortFilm.ShortVideoInfo2>> getNextvideo(@Query("videoId") String VideoId);

    /*获取字幕*/
    @GET("englishservice/play/getsubtitle")
    Observable<ResponseBody<Subtitle>> getSubtitle(@Query("shortId") String shortId, @Query("userId") String user);

    /* *
     *首页
     * */
    /*首页收藏记录*/
    @GET("englishservice/useraction/getUserStarRecord")
    Observable<ResponseBody<Pagination<Collection>>> getcollectionhis(@Query("userId") String userId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /*首页加入收藏*/
    @POST("englishservice/useraction/addstarrecord")
    @Headers("Content-Type:application/json;charset=utf-8")
    Observable<ResponseBody<String>> addstarrecord(@Body History body);

    /*首页删除收藏*/
    @DELETE("englishservice/useraction/deletestar/{shortId}")
    Observable<ResponseBody<String>> deletestar(@Path("shortId") String shortid);

    /**
     * Same path as deletestar, but the id comes from a StringBuilder, whose toString() fills
     * {shortId}. The value is percent-encoded, so a slash inside it stays within the one path
     * segment and does not add a new one. The result here is untyped.
     */
    @DELETE("englishservice/useraction/deletestar/{shortId}")
    Observable<ResponseBody<Object>> deleteCol(@Path("shortId") StringBuilder shortid);

    /*首页视屏观看记录*/
    @GET("englishservice/useraction/getUserWatchRecord")
    Observable<ResponseBody<Pagination<History>>> getvideohis(@Query("userId") String userId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /*首页加入视屏观看记录*/
    @POST("englishservice/useraction/addwatchrecord")
    @Headers("Content-Type:application/json;charset=utf-8")
    Observable<ResponseBody<String>> addwatchrecord(@Body History body);

    /*首页删除视屏观看记录*/
    @DELETE("englishservice/useraction/{watchId}")
    Observable<ResponseBody<Object>> deleteHis(@Path("watchId") StringBuilder shortid);

    /**
     * Posts a WatchFilm to the addbehaviordraw endpoint, despite the get prefix. The payload comes
     * back as a String.
     */
    @POST("systemservice/behavior/addbehaviordraw")
    @Headers("Content-Type:application/json;charset=utf-8")
    Observable<ResponseBody<String>> getwatchFilms(@Body WatchFilm body);

    /*首页banner*/
    @GET("systemservice/banner/getlist")
    Observable<ResponseBody<BannerContent>> getBanners(@Query("applicationId") String id, @Query("scope") String scope, @Query("status") int status);

    /*首页每日一句*/
    @GET("englishservice/daily/dailys")
    Observable<ResponseBody<DailyContent>> getDailys(@Query("status") String userId, @Query("pageNo") String pageNo, @Query("pageSize") String pageSize);

    /*获取闪屏信息*/
    @GET("systemservice/screen/getscreen")
    Observable<ResponseBody<ScreenInfo>> getScreen(@Query("applicationId") String applicationId);

    /*上传文件*/
    @Multipart
    @POST("systemservice/dfs/upload/file")
    Observable<String> uploadFile(@Part MultipartBody.Part file);

    /*修改信息*/
    @POST("systemservice/userinfomanager/edituserinfo")
    @Headers("Content-Type:application/json;charset=utf-8")
    Observable<ResponseBody<String>> modifyuserinfo(@Body ModifyInfo userInfo);

    /**
     * Sends the lookup as a JSON SendUserInfo body in a POST, not as query parameters, and parses
     * the reply as GetUserInfo.
     */
    @POST("systemservice/userinfomanager/getuserinfonew")
    @Headers("Content-Type:application/json;charset=utf-8")
    Observable<ResponseBody<GetUserInfo>> getuserinfo(@Body SendUserInfo body);

    /*修改信息*/
    @POST("systemservice/userinfomanager/edituserinfo")
    @Headers("Content-Type:application/json;charset=utf-8")
    Observable<ResponseBody<Object>> getuserskip(@Body UserKip body);

    /*获取兴趣列表*/
    @GET("englishservice/dictionary/getdictionrytypes")
    Observable<ResponseBody<List<PTinfo>>> getdictionrytypes();

    /*获取用户兴趣*/
    @GET("englishservice/userinfomanager/getinterest")
    Observable<ResponseBody<PTData<PTinfo>>> getinterest(@Query("userId") String id);

    /*版本更新*/
    @GET("systemservice/version/check/1000000403952331/{versionCode}")
    Observable<ResponseBody<NewApkInfo>> checkVision(@Path("versionCode") String code, @Header("device") String device);

    /**
     * Feedback routes are under the gw/ prefix but still relative, so they share the base URL with
     * the rest. Paging comes from pageNo and pageSize, and a null appId or userId is left out of
     * the query.
     */
    @GET("gw/feedback-service/feedback/feedbacks")
    Observable<ResponseBody<FbPageData<Fbinfo>>> getFblist(@Query("appId") String appId, @Query("userId") String userId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * The first argument is sent as feedbackId even though the Java parameter is named appId. The
     * int id is always included.
     */
    @GET("gw/feedback-service/feedback/conversations")
    Observable<ResponseBody<ArrayList<FbDetailsinfo>>> getFbDetailslist(@Query("feedbackId") String appId, @Query("id") int id);

    /**
     * FeedBack is also the body type for conversation and submitFeedback. The endpoint alone
     * decides what the server does with the same fields.
     */
    @POST("gw/feedback-service/feedback")
    @Headers("Content-Type:application/json;charset=utf-8")
    Observable<ResponseBody<Object>> feedback(@Body FeedBack body);

    /**
     * The int id fills {id} in the path, so a value of 0 is still sent as a real path segment.
     */
    @DELETE("gw/feedback-service/feedback/{id}")
    Observable<ResponseBody<String>> delfeedback(@Path("id") int id);

    /**
     * Deletes by userId alone. If userId is null the parameter is dropped, and the DELETE reaches
     * the collection path with no filter.
     */
    @DELETE("gw/feedback-service/feedback/feedbacks")
    Observable<ResponseBody<String>> delAllfeedback(@Query("userId") String userId);

    /**
     * Same FeedBack body as feedback, posted to the conversation sub-path. The reply is untyped.
     */
    @POST("gw/feedback-service/feedback/conversation")
    @Headers("Content-Type:application/json;charset=utf-8")
    Observable<ResponseBody<Object>> conversation(@Body FeedBack body);

    /*记录练习*/
    @POST("englishservice/behavior/editpractise")
    @Headers("Content-Type:application/json;charset=utf-8")
    Observable<ResponseBody<Object>> recordpractice(@Body RecordPractice body);

    /*获取消息*/
    @GET("systemservice/news/getnewslist")
    Observable<ResponseBody<NewPagination<MessageInfo>>> getMessage(@Query("status") String status, @Query("applicationId") String applicationId, @Query("currPage") int currPage
            , @Query("pageSize") int pageSize, @Query("app") String app);

    /**
     * A second feedback submission route, on the systemservice prefix rather than
     * gw/feedback-service, taking the same FeedBack body.
     */
    @POST("systemservice/feedback/add")
    @Headers("Content-Type:application/json;charset=utf-8")
    Observable<ResponseBody<Object>> submitFeedback(@Body FeedBack body);

    /*每日一句单独接口*/
    @GET("englishservice/subject/getsubjectlist")
    Observable<ResponseBody<SubjectResult>> getSubjectList(@Query("allWord") String keyWord, @Query("currPage") int currPage, @Query("pageSize") int pageSize, @Query("type") String type, @Query("userId") int userId, @Query("wordType") String wordType);

    //词典推荐
    @GET("englishservice/dictionary/getrecommend")
    Observable<ResponseBody<ArrayList<Recommend>>> getRecommends(@Query("userId") String userId);

    //首页提词功能
    @GET("englishservice/recommendvideos/recommends")
    Observable<ResponseBody<ArrayList<Recommend>>> getRecommends(@Query("userId") String userId, @Query("query") String word);

    /*搜索词*/
    @GET("englishservice/trans/translate")
    Observable<ResponseBody<SearchResult>> search(@Query("query") String keyWord, @Query("userId") String userId);

    /**
     * Takes only userId, with no paging, and parses the reply as a flat ArrayList of Video.
     */
    @GET("englishservice/recommendvideos/recommendlongvideos")
    Observable<ResponseBody<ArrayList<Video>>> getFilms(@Query("userId") String userId);

    /**
     * Unpaged overload that returns a plain list. Compare the three-argument overload below, which
     * calls a different endpoint.
     */
    @GET("englishservice/recommendvideos/recommendshortvideos")
    Observable<ResponseBody<ArrayList<Video>>> getFilmFragments(@Query("userId") String userId);

    /**
     * Paged overload on the recommendshortvideosnew endpoint, returning a Pagination, not a bare
     * list. The argument order here is pageSize then pageNo, the reverse of getlongvideos, and
     * both are ints, so the compiler cannot catch a swap.
     */
    @GET("englishservice/recommendvideos/recommendshortvideosnew")
    Observable<ResponseBody<Pagination<Video>>> getFilmFragments(@Query("userId") String userId, @Query("pageSize") int pageSize, @Query("pageNo") int pageNo);

    // 情景对话
    @GET("gw/scene-english/scene/scenes")
    Observable<ResponseBody<Pagination<ChildCateinfo>>> scenes(@Query("cateId") String keyWord, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Fetches the conversations for one scene. The id sent as sceneId would typically come from an
     * item that scenes returned.
     */
    @GET("gw/scene-english/scene/conversation/subscenes/conversations")
    Observable<ResponseBody<List<SubScene>>> conversations(@Query("sceneId") String id);

    //词书相关
    @GET("englishservice/wordbook/getwords")
    Observable<ResponseBody<WordResult>> getAllWords(@Query("userId") String userId, @Query("pageNo") int current, @Query("pageSize") Integer pageSize);

    /**
     * Reads the count endpoint of the word book, parsed into PracticeInfo.
     */
    @GET("englishservice/wordbook/getcount")
    Observable<ResponseBody<PracticeInfo>> getPracticeInfo(@Query("userId") String userId);

    /**
     * Same getwords endpoint as getAllWords, with an extra status filter. Here pageSize is a
     * primitive int and is always sent, whereas getAllWords takes an Integer and leaves the
     * parameter out when it is null.
     */
    @GET("englishservice/wordbook/getwords")
    Observable<ResponseBody<WordResult>> getStatusWords(@Query("userId") String userId, @Query("pageNo") int current, @Query("pageSize") int pageSize, @Query("status") int status);

    /**
     * Looks up one word by name for a user. The Word in the payload tells the caller whether and
     * how the word is in that user's book.
     */
    @GET("englishservice/wordbook/getword")
    Observable<ResponseBody<Word>> isMyWord(@Query("userId") String userId, @Query("wordName") String word);

    @POST("englishservice/dictionary/usersetting")
    Observable<ResponseBody<Object>> setWordLevel(@Body RequestBody body);

    /**
     * Reads back the setting that setWordLevel writes, for the given userId, as a WordLevel.
     */
    @GET("englishservice/dictionary/getusersetting")
    Observable<ResponseBody<WordLevel>> getWordLevel(@Query("userId") String userId);

    // 记录用户行为
    @POST("systemservice/behavior/addbehavior")
    @Headers("Content-Type:application/json;charset=utf-8")
    Observable<ResponseBody<String>> addBehavior(@Body RequestBodys jsonBody);

    /**
     * The count string fills the {count} segment of a GET. The server reply is left untyped.
     */
    @GET("systemservice/news/msg/count/{count}")
    Observable<ResponseBody<Object>> msg(@Path("count") String count);

    //添加搜索、浏览、收藏行为
    @POST("englishservice/behavior/addoreditbehavior")
    @Headers("Content-Type:application/json;charset=utf-8")
    Observable<ResponseBody<Object>> getuseraction(@Body UserAction body);

    //添加搜索、浏览、收藏行为到统计服务
    @POST("gw/statistic-service/statistic/add")
    @Headers("Content-Type:application/json;charset=utf-8")
    Observable<ResponseBody<Object>> getuseractionNew(@Body UserActionNew body);

    //添加搜索、浏览、收藏行为
    @POST("systemservice/behavior/addoreditbehavior")
    @Headers("Content-Type:application/json;charset=utf-8")
    Observable<ResponseBody<Object>> getuseractionall(@Body UserActionAll body);

    //获取讯飞的key
    @GET
    Observable<ResponseBody<Object>> getXunfeiKey(@Url String url);

    //获取视频的单词列表
    @GET
    Observable<ResponseBody<KeyWord>> getWordsOfVideo(@Url String url, @Query("videoId") String id, @Query("userId") String userId);

    //广告位点击量统计
    @POST("systemservice/banner/click")
    @Headers("Content-Type:application/json")
    Observable<ResponseBody<Object>> bannerdate(@Body BannerDate body);

    //上报push推送的token
    @POST("englishservice/push/devices/user")
    @Headers("Content-Type:application/json;charset=utf-8")
    Observable<ResponseBody<String>> getPushToken(@Body PushToken pushToken);

}
