/*
 * Started service that imports the bundled dictionary.txt asset into the local word database.
 * onStartCommand checks whether the library has already been imported; if so, the service stops at
 * once. If not, and no import is running, a background thread reads the asset line by line, turns
 * each line into a WordEntity, stores it, and then stops the service.
 */
package com.huawei.movieenglishcorner.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.movieenglishcorner.dbmanager.DbLocalWordManager;
import com.huawei.movieenglishcorner.dbmanager.model.WordEntity;
import com.huawei.movieenglishcorner.utils.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LocalWordLibsService extends Service {


    /**
     * Prevents a second import thread when onStartCommand is delivered again during an import. The
     * flag is reset when the thread finishes or the service stops.
     */
    private boolean isStart=false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        LogUtil.i("onStart");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.i("onStartCommand");
        // Checked on every start command, so later starts after a finished import only stop the
        // service.
        if (!DbLocalWordManager.getInstance().wordLibraryHasImported()){
            if (!isStart) {
                isStart=true;
                initDbManager();
            }
        }else {
            LogUtil.i("  stopSelf();//结束服务");
            isStart=false;
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void initDbManager() {
        // The import runs on its own thread, so reading and storing every line stays off the main
        // thread that delivers onStartCommand.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("initDbManager()");
                try {
                    InputStream in = getResources().getAssets().open("dictionary.txt");
                    InputStreamReader inputReader = new InputStreamReader(in);
                    BufferedReader bf = new BufferedReader(inputReader);
                    String line;
                    // Each line is handed to readToDb as it is read, so the whole asset is never
                    // held in memory.
                    while ((line = bf.readLine()) != null) {
                        readToDb(line);
                    }
                    bf.close();
                    inputReader.close();
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }finally {
                    LogUtil.i(" onFinish()");
                    // Runs whether reading finished or threw IOException, so the flag is reset and
                    // the service stops in both cases.
                    isStart=false;
                    stopSelf();
                }
            }
        }).start();

    }

    // 把assets里面的东西存到数据库中
    private void  readToDb( String word) {
        // Lines that StringUtil cannot turn into a WordEntity give null and are skipped, and the
        // import goes on.
        WordEntity wordEntity = StringUtil.getWordEntity(word);
        if (wordEntity != null)
            DbLocalWordManager.getInstance().importWord(wordEntity);
    }

    @Override
    public void onDestroy() {
        LogUtil.i("onDestroy()");
        super.onDestroy();
    }
}
