package com.huawei.movieenglishcorner.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.movieenglishcorner.dbmanager.DbWordManager;
import com.huawei.movieenglishcorner.dbmanager.model.Word;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.WordManager;
import com.huawei.movieenglishcorner.manager.SettingInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 生词本同步服务
 * New file (stands in for the missing SynService, started by LoginUtil while the local word book
 * is out of step): reads the user's word book from the server page by page, makes the user's rows
 * of the local WORD table the same words, marks the book as synced and stops.
 */
public class SynService extends Service {
    /**
     * Guards against paging on without end when the server repeats a page.
     */
    private static final int MAX_PAGES = 200;

    private boolean isRunning = false;
    private final List<Word> serverWords = new ArrayList<>();
    private final Set<Long> serverIds = new HashSet<>();
    private String userId;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.i("SynService onStartCommand");
        if (!isRunning) {
            userId = SettingInfo.getInstance().getUserId();
            if (TextUtils.isEmpty(userId)) {
                stopSelf();
            } else {
                isRunning = true;
                serverWords.clear();
                serverIds.clear();
                loadPage(1);
            }
        }
        return START_NOT_STICKY;
    }

    private void loadPage(final int pageNo) {
        WordManager.getAllWords(pageNo, new HttpRequestCallback<List<Word>>() {
            @Override
            public void onSuccess(List<Word> words) {
                int added = 0;
                if (words != null) {
                    for (Word word : words) {
                        if (serverIds.add(word.getId())) {
                            serverWords.add(word);
                            added++;
                        }
                    }
                }
                // An empty page, or one with nothing new, is the end of the book.
                if (added == 0 || pageNo >= MAX_PAGES) {
                    saveWords();
                    finish();
                } else {
                    loadPage(pageNo + 1);
                }
            }

            @Override
            public void onFailure(String code, String message, List<Word> date) {
                LogUtil.e("SynService onFailure " + code + " " + message);
                finish();
            }

            @Override
            public void onError(Throwable error) {
                LogUtil.e("SynService onError " + error);
                finish();
            }
        });
    }

    /**
     * 本地删除服务器上已没有的单词，写入服务器的单词
     */
    private void saveWords() {
        DbWordManager dbWordManager = DbWordManager.getInstance();
        List<Word> stale = new ArrayList<>();
        for (int page = 1; ; page++) {
            List<Word> localWords = dbWordManager.getAllWords(page);
            if (localWords == null || localWords.isEmpty()) {
                break;
            }
            for (Word word : localWords) {
                if (!serverIds.contains(word.getId())) {
                    stale.add(word);
                }
            }
        }
        dbWordManager.deleteWordList(stale);
        for (Word word : serverWords) {
            word.setUserId(userId);
            word.setNoCacheData(0);
        }
        dbWordManager.addSynWordList(serverWords);
        dbWordManager.setSyn(true);
        LogUtil.i("SynService synced " + serverWords.size() + " words, removed " + stale.size());
    }

    private void finish() {
        isRunning = false;
        stopSelf();
    }
}
