/*
 * Routes a push intent by its "pushtype" extra to a destination screen and then finishes itself.
 * Type "1" opens a web view when "url" is non-empty. Type "2" opens the daily screen. Type "3"
 * opens the short-video player when videoid, cateId and wordName are all non-empty. Any other
 * type, or a missing required extra, falls back to WelcomeActivity. Routing runs in onResume, and
 * every branch ends with finish.
 */
package com.huawei.movieenglishcorner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.huawei.baselibrary.Utils.LogUtil;

/**
 * 透传
 */

public class PushCustomActivity extends Activity{
    /**
     * Passed as the source argument to DailyActivity and SmallScreenExoplayerVideoActivity.
     */
    public static String PUSHCOMTOMACTIVITY = "PushCustomActivity";
    String cateId;
    String videoid;
    String wordName;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        String tpye = intent.getStringExtra("pushtype");
        // Comparing from the literal side is null-safe: with no "pushtype" extra, tpye is null,
        // every test fails, and control reaches startWel.
        if("1".equals(tpye)){
            LogUtil.i("1111111111111111");
            String url = intent.getStringExtra("url");
            if(!TextUtils.isEmpty(url)){
                WebViewActivity.startWebViewActivityFromAty(PushCustomActivity.this, url);
                PushCustomActivity.this.finish();
            }else {
                startWel();
            }
        }else if ("2".equals(tpye)){
            DailyActivity.startDailyActivity(PushCustomActivity.this,PushCustomActivity.PUSHCOMTOMACTIVITY);
            PushCustomActivity.this.finish();
        }else if ("3".equals(tpye)){
            LogUtil.i("3333333");
            videoid = intent.getStringExtra("videoid");
            cateId = intent.getStringExtra("cateId");
            wordName = intent.getStringExtra("wordName");
            // All three extras must be present; if any one is missing, the welcome screen opens
            // instead of the player.
            if(!TextUtils.isEmpty(videoid) && !TextUtils.isEmpty(cateId) && !TextUtils.isEmpty(wordName)){
                SmallScreenExoplayerVideoActivity.startShortVideo(this,videoid,cateId,wordName, PUSHCOMTOMACTIVITY);
                PushCustomActivity.this.finish();
            }else {
                startWel();
            }
        }else {
            startWel();
        }
    }
    /**
     * Shared fallback: it starts WelcomeActivity and finishes, so this activity never stays on the
     * back stack.
     */
    private void startWel(){
        Intent intent1 = new Intent(this, WelcomeActivity.class);
        startActivity(intent1);
        PushCustomActivity.this.finish();
    }
}
