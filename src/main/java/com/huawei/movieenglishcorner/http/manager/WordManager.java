/*
 * Wraps the word-book requests to the server and keeps the local word table in step with them.
 * Each public method calls onStart on the callback, then builds a request, using the current user
 * id where one is needed. It subscribes on the RxJava io scheduler and observes on the Android
 * main thread. It then reports onSuccess, onFailure or onError, with onFinish last. Methods that
 * change words write the change into DbWordManager only after the server reports success, before
 * the callback runs, and even when the callback is null. The two page queries share the private
 * words helper, and the list operations share joinIds to build their id string.
 */
package com.huawei.movieenglishcorner.http.manager;

import android.annotation.SuppressLint;

import com.huawei.movieenglishcorner.dbmanager.DbWordManager;
import com.huawei.movieenglishcorner.dbmanager.model.Word;
import com.huawei.movieenglishcorner.http.HttpManager;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.RequestBody.AddWord;
import com.huawei.movieenglishcorner.http.RequestBody.EditWord;
import com.huawei.movieenglishcorner.http.RequestBody.EditWordList;
import com.huawei.movieenglishcorner.http.model.RequestBody;
import com.huawei.movieenglishcorner.http.model.ResponseBody;
import com.huawei.movieenglishcorner.http.model.WordLevel;
import com.huawei.movieenglishcorner.http.model.WordResult;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.DateUtils;
import com.huawei.movieenglishcorner.utils.SaveLogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Written for the missing manager: the user's word book on the server (add, edit, delete, pages,
 * lookup, word level). Successful changes are mirrored into the local word table (DbWordManager),
 * which SynService rebuilds from the server when the two drift apart.
 */
public class WordManager {
    /**
     * Words per page, the same as the local table's pages.
     */
    private static final int PAGE_SIZE = DbWordManager.PAGE_SIZE;

    /**
     * Adds a word with the given status (0 not mastered, 1 mastered); source names the screen and
     * is reported with the tracking action. translation fills the local copy when the reply has none.
     */
    @SuppressLint("CheckResult")
    public static void addWord(final String word, final String translation, int status, String source, final HttpRequestCallback<Word> callback) {
        // The tracking action is sent before onStart and before the request, so it is recorded
        // even if the request then fails or the callback is null.
        DataBurialPointManager.getuseractionNew(DataBurialPointManager.ACTION_ADD_WORD, word, source);
        if (callback != null) {
            callback.onStart();
        }
        // The status goes to the server unchecked, and the Word in the reply, not the local
        // arguments, becomes the local copy.
        HttpManager.mHttpServer.addWord(new AddWord(SettingInfo.getInstance().getUserId(), word, status))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<Word>>() {
                    @Override
                    public void accept(ResponseBody<Word> body) throws Exception {
                        // The local insert runs only on a success that carries content. The
                        // server's Word gets the current user id, a fresh update time and, when it
                        // has no translation, the caller's one. For example, a reply with
                        // translation null and a caller translation "fruit" is stored as "fruit",
                        // while a reply that has its own translation keeps it.
                        if (body.isSuccess()) {
                            Word data = body.getContent();
                            if (data != null) {
                                if (data.getTranslation() == null) {
                                    data.setTranslation(translation);
                                }
                                data.setUserId(SettingInfo.getInstance().getUserId());
                                data.setUpdateTime(DateUtils.getMessageDate());
                                DbWordManager.getInstance().addword(data);
                            }
                        }
                        // The callback block sits outside the local write, so the table is updated
                        // even when no callback was given.
                        if (callback != null) {
                            if (body.isSuccess()) {
                                callback.onSuccess(body.getContent());
                            } else {
                                SaveLogUtil.httpError("添加单词:" + body.getResultMessage());
                                callback.onFailure(body.getResultCode(), body.getResultMessage(), body.getContent());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors thrown by the observable land here; nothing is written locally,
                        // and with a null callback the error is neither logged nor reported.
                        if (callback != null) {
                            SaveLogUtil.httpError("添加单词:" + throwable.getMessage());
                            callback.onError(throwable);
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * Changes one word's status on the server by its int id and sends no user id. On success it
     * updates the same id locally with the new status and the current time.
     */
    @SuppressLint("CheckResult")
    public static void editWord(final int id, final int status, final HttpRequestCallback<Object> callback) {
        if (callback != null) {
            callback.onStart();
        }
        HttpManager.mHttpServer.editWord(new EditWord(id, status))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<Word>>() {
                    @Override
                    public void accept(ResponseBody<Word> body) throws Exception {
                        if (body.isSuccess()) {
                            // The local row changes only after the server confirms, so a failed
                            // request leaves the local table as it was.
                            DbWordManager.getInstance().editWordById(id, status, DateUtils.getMessageDate());
                        }
                        if (callback != null) {
                            if (body.isSuccess()) {
                                // onSuccess gets the reply's Word content, passed on as Object.
                                callback.onSuccess(body.getContent());
                            } else {
                                SaveLogUtil.httpError("修改单词:" + body.getResultMessage());
                                callback.onFailure(body.getResultCode(), body.getResultMessage(), body.getContent());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            SaveLogUtil.httpError("修改单词:" + throwable.getMessage());
                            callback.onError(throwable);
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * Sets every word of the list to status; the ids go out joined by ",".
     */
    @SuppressLint("CheckResult")
    public static void editWordList(final int status, final List<Word> words, final HttpRequestCallback<Object> callback) {
        if (callback != null) {
            callback.onStart();
        }
        // joinIds turns the list into one id string, e.g. words with ids 4, 8 and 15 give
        // "4,8,15", and the same editWord endpoint used for single words takes this list body.
        HttpManager.mHttpServer.editWord(new EditWordList(joinIds(words), status))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<Word>>() {
                    @Override
                    public void accept(ResponseBody<Word> body) throws Exception {
                        if (body.isSuccess()) {
                            String userId = SettingInfo.getInstance().getUserId();
                            // The loop changes the caller's own Word objects. For status 1, each
                            // word is set to 0 before the local update, and for status 0 to 1, and
                            // each is tagged with the current user id.
                            for (Word word : words) {
                                // editWordList flips each status, so it is set to the old one first.
                                word.setStatus(1 - status);
                                word.setUserId(userId);
                            }
                            // All words in the list share one update time, taken once here.
                            DbWordManager.getInstance().editWordList(status, words, DateUtils.getMessageDate());
                        }
                        if (callback != null) {
                            if (body.isSuccess()) {
                                callback.onSuccess(body.getContent());
                            } else {
                                SaveLogUtil.httpError("批量修改单词:" + body.getResultMessage());
                                callback.onFailure(body.getResultCode(), body.getResultMessage(), body.getContent());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            SaveLogUtil.httpError("批量修改单词:" + throwable.getMessage());
                            callback.onError(throwable);
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * Deletes one word on the server by its Long id, then the row with the same id locally;
     * editWord takes an int id instead.
     */
    @SuppressLint("CheckResult")
    public static void deleteWord(final Long id, final HttpRequestCallback<Object> callback) {
        if (callback != null) {
            callback.onStart();
        }
        // The same server method is called with a joined id string in detelteWordList.
        HttpManager.mHttpServer.deleteWord(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<Object>>() {
                    @Override
                    public void accept(ResponseBody<Object> body) throws Exception {
                        if (body.isSuccess()) {
                            DbWordManager.getInstance().deleteWordById(id);
                        }
                        if (callback != null) {
                            if (body.isSuccess()) {
                                callback.onSuccess(body.getContent());
                            } else {
                                SaveLogUtil.httpError("删除单词:" + body.getResultMessage());
                                callback.onFailure(body.getResultCode(), body.getResultMessage(), body.getContent());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            SaveLogUtil.httpError("删除单词:" + throwable.getMessage());
                            callback.onError(throwable);
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * Deletes every word of the list; the ids go out joined by ",".
     */
    @SuppressLint("CheckResult")
    public static void detelteWordList(final List<Word> words, final HttpRequestCallback<Object> callback) {
        if (callback != null) {
            callback.onStart();
        }
        // Words with ids 2 and 9 send "2,9"; an empty list still sends a request.
        HttpManager.mHttpServer.deleteWord(joinIds(words))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<Object>>() {
                    @Override
                    public void accept(ResponseBody<Object> body) throws Exception {
                        if (body.isSuccess()) {
                            // The local rows are removed using the same list that built the id
                            // string, so the list must not change while the request is in flight.
                            DbWordManager.getInstance().deleteWordList(words);
                        }
                        if (callback != null) {
                            if (body.isSuccess()) {
                                callback.onSuccess(body.getContent());
                            } else {
                                SaveLogUtil.httpError("批量删除单词:" + body.getResultMessage());
                                callback.onFailure(body.getResultCode(), body.getResultMessage(), body.getContent());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            SaveLogUtil.httpError("批量删除单词:" + throwable.getMessage());
                            callback.onError(throwable);
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * Deletes by the word's text for the current user instead of by id, and on success removes the
     * local row by the same text.
     */
    @SuppressLint("CheckResult")
    public static void deleteWordByName(final String word, final HttpRequestCallback<Object> callback) {
        if (callback != null) {
            callback.onStart();
        }
        // The user id is read when the request is built; the local delete that follows uses only
        // the text.
        HttpManager.mHttpServer.deleteWordByWord(word, SettingInfo.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<Object>>() {
                    @Override
                    public void accept(ResponseBody<Object> body) throws Exception {
                        if (body.isSuccess()) {
                            DbWordManager.getInstance().deleteWordByName(word);
                        }
                        if (callback != null) {
                            if (body.isSuccess()) {
                                callback.onSuccess(body.getContent());
                            } else {
                                SaveLogUtil.httpError("按单词名删除单词:" + body.getResultMessage());
                                callback.onFailure(body.getResultCode(), body.getResultMessage(), body.getContent());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            SaveLogUtil.httpError("按单词名删除单词:" + throwable.getMessage());
                            callback.onError(throwable);
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * onSuccess only when the word is in the user's word book; otherwise onFailure.
     */
    @SuppressLint("CheckResult")
    public static void isMyWord(String word, final HttpRequestCallback<Word> callback) {
        if (callback != null) {
            callback.onStart();
        }
        // The user id is read now, so the lookup is for whoever is signed in at call time.
        HttpManager.mHttpServer.isMyWord(SettingInfo.getInstance().getUserId(), word)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<Word>>() {
                    @Override
                    public void accept(ResponseBody<Word> body) throws Exception {
                        if (callback != null) {
                            // Both tests are needed: a success reply with null content counts as
                            // not found and goes to onFailure with a null Word. Unlike the other
                            // methods, this failure path writes no error log.
                            if (body.isSuccess() && body.getContent() != null) {
                                callback.onSuccess(body.getContent());
                            } else {
                                callback.onFailure(body.getResultCode(), body.getResultMessage(), body.getContent());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            // Only thrown errors are logged in this method.
                            SaveLogUtil.httpError("查询是否生词:" + throwable.getMessage());
                            callback.onError(throwable);
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * Stores the user's word levels, e.g. "2,5".
     */
    @SuppressLint("CheckResult")
    public static void setWordLevel(String dictionaryType, final HttpRequestCallback<Object> callback) {
        if (callback != null) {
            callback.onStart();
        }
        // dictionaryType is sent as given in the generic RequestBody with the user id, so a
        // multi-level value must already be comma-joined by the caller; nothing is stored locally.
        HttpManager.mHttpServer.setWordLevel(new RequestBody(SettingInfo.getInstance().getUserId(), dictionaryType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<Object>>() {
                    @Override
                    public void accept(ResponseBody<Object> body) throws Exception {
                        if (callback != null) {
                            if (body.isSuccess()) {
                                callback.onSuccess(body.getContent());
                            } else {
                                SaveLogUtil.httpError("设置词库:" + body.getResultMessage());
                                callback.onFailure(body.getResultCode(), body.getResultMessage(), body.getContent());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            SaveLogUtil.httpError("设置词库:" + throwable.getMessage());
                            callback.onError(throwable);
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * Reads the user's word levels from the server on every call; nothing here caches them.
     */
    @SuppressLint("CheckResult")
    public static void getWordLevel(final HttpRequestCallback<WordLevel> callback) {
        if (callback != null) {
            callback.onStart();
        }
        HttpManager.mHttpServer.getWordLevel(SettingInfo.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<WordLevel>>() {
                    @Override
                    public void accept(ResponseBody<WordLevel> body) throws Exception {
                        if (callback != null) {
                            // A success with no content passes null to onSuccess unchanged.
                            if (body.isSuccess()) {
                                callback.onSuccess(body.getContent());
                            } else {
                                SaveLogUtil.httpError("获取词库:" + body.getResultMessage());
                                callback.onFailure(body.getResultCode(), body.getResultMessage(), body.getContent());
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            SaveLogUtil.httpError("获取词库:" + throwable.getMessage());
                            callback.onError(throwable);
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * One page (PAGE_SIZE words) of the whole word book.
     */
    public static void getAllWords(int pageNo, final HttpRequestCallback<List<Word>> callback) {
        // pageNo is passed through unchecked, and the reply is unwrapped by words.
        words(HttpManager.mHttpServer.getAllWords(SettingInfo.getInstance().getUserId(), pageNo, PAGE_SIZE), callback);
    }

    /**
     * One page (PAGE_SIZE words) of the words with the given status (0 not mastered, 1 mastered).
     */
    public static void getStatusWords(int pageNo, int status, final HttpRequestCallback<List<Word>> callback) {
        // status is sent as given next to the page number and page size, and the reply takes the
        // same words path as getAllWords.
        words(HttpManager.mHttpServer.getStatusWords(SettingInfo.getInstance().getUserId(), pageNo, PAGE_SIZE, status), callback);
    }

    /**
     * Takes a page request already built by a caller and unwraps its WordResult to the bare list,
     * with the same callback order and logging as the other methods.
     */
    @SuppressLint("CheckResult")
    private static void words(Observable<ResponseBody<WordResult>> observable, final HttpRequestCallback<List<Word>> callback) {
        if (callback != null) {
            callback.onStart();
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<WordResult>>() {
                    @Override
                    public void accept(ResponseBody<WordResult> body) throws Exception {
                        if (callback != null) {
                            // The list is taken before the success test so both paths can pass it
                            // on. Null content gives a null list, and on failure any list that
                            // came back still goes to onFailure.
                            List<Word> list = body.getContent() == null ? null : body.getContent().getList();
                            if (body.isSuccess()) {
                                // A success with no content reaches onSuccess as null, not as an
                                // empty list, so callers must check for null.
                                callback.onSuccess(list);
                            } else {
                                SaveLogUtil.httpError("获取单词本:" + body.getResultMessage());
                                callback.onFailure(body.getResultCode(), body.getResultMessage(), list);
                            }
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            SaveLogUtil.httpError("获取单词本:" + throwable.getMessage());
                            callback.onError(throwable);
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * Joins the word ids with commas and no spaces, adding a comma only before the second and
     * later ids. Ids 3, 7 and 9 give "3,7,9", one id gives just that id, and an empty list gives
     * an empty string; a null list throws NullPointerException in the loop.
     */
    private static String joinIds(List<Word> words) {
        StringBuilder ids = new StringBuilder();
        for (Word word : words) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(word.getId());
        }
        return ids.toString();
    }
}
