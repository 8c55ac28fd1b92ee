/*
 * Exercises the clip player screens end to end under Robolectric, signing a user in before each
 * test. Most tests open clip 101 through openClip and then poll with run.until, because subtitles,
 * selection states and panels change as playback and server replies arrive. The words, text and
 * get helpers read back the shown English subtitle, a TextView's text and a raw server response
 * for the assertions. The tests cover subtitles, collecting, sharing and the next-clip panel;
 * saved settings and the full-screen handover; a tapped subtitle word and the word book; and the
 * lines list of the current clip.
 */
package com.huawei.movieenglishcorner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.huawei.movieenglishcorner.dbmanager.model.Word;
import com.huawei.movieenglishcorner.exoplayer.VideoInfo;
import com.huawei.movieenglishcorner.exoplayer.VideoSetting;
import com.huawei.movieenglishcorner.exoplayer.playerview.PlayerView;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.WordManager;
import com.huawei.movieenglishcorner.manager.SettingInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

/** The clip player: J9, J10, J11 and TaiciActivity of J29, against stubs/server and the player stand-in. */
public class PlayerTest extends AppTest {
    /**
     * Runs before every test, so the star-record query in the first test can ask for
     * userId=player-user and see that user's records.
     */
    @Before
    public void signedIn() {
        SettingInfo.getInstance().setHwOpenId("open-player");
        SettingInfo.getInstance().setUserId("player-user");
    }

    /** Opens clip 101 (word "light") from its start method and lets it play past the mobile-data prompt. */
    private void openClip() {
        // The start method is called with the application, so the intent it launches is read back
        // from the application's shadow and handed to AppRun.start.
        Application app = RuntimeEnvironment.getApplication();
        SmallScreenExoplayerVideoActivity.startShortVideo(app, "101", "1", "light", "搜索");
        run = AppRun.start(shadowOf(app).getNextStartedActivity());
        // Polls for up to 30 s because the prompt's button is not there at first, and clicking
        // earlier would dereference null.
        run.until(() -> run.top().findViewById(R.id.net_play_btn) != null, 30000);
        run.top().findViewById(R.id.net_play_btn).performClick();
    }

    /**
     * Each child of the English subtitle container holds one word, so joining the child texts with
     * single spaces rebuilds the line, for example "Good morning, is the light still on?". The
     * visibility test sits in the loop condition, so a hidden container yields "" rather than
     * stale words. Every child is cast to TextView.
     */
    private static String words(View activityOrView) {
        ViewGroup en = activityOrView.findViewById(R.id.exo_subtitle_en);
        List<String> words = new ArrayList<>();
        for (int i = 0; en.getVisibility() == View.VISIBLE && i < en.getChildCount(); i++) {
            words.add(((TextView) en.getChildAt(i)).getText().toString());
        }
        return String.join(" ", words);
    }

    /**
     * Returns the text of the TextView with that id under root, for comparing shown strings.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The "\A" delimiter matches only at the start of input, so next() returns the whole UTF-8
     * body in one token, and an empty body returns "". Both the stream and the scanner are closed
     * by try-with-resources.
     */
    private static String get(String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + path).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }

    @Test
    public void playsClipWithSubtitlesCollectsAndOffersNextClip() throws Exception {
        openClip();
        View a = run.top().getWindow().getDecorView();
        run.until(() -> words(a).equals("Good morning, is the light still on?"), 30000);
        assertEquals("选自《The Lighthouse Keeper》", text(a, R.id.film_title));
        assertEquals("早上好，灯还亮着吗？", text(a, R.id.exo_subtitle_cn));
        // the searched word's card: the US phonetic under 美, the UK one under 英
        View card = ReflectionHelpers.getField(((SmallScreenExoplayerVideoActivity) run.top()).getSupportFragmentManager().findFragmentByTag("searchResult"), "headerView");
        assertTrue(text(card, R.id.tv_us_pronunction).startsWith("美 /") && text(card, R.id.tv_uk_pronunction).startsWith("英 /"));

        // Page 1 of up to 10 star records for the signed-in user. It is fetched after each toggle
        // to see whether short_id 101 is present.
        String stars = "englishservice/useraction/getUserStarRecord?userId=player-user&pageNo=1&pageSize=10";
        View collect = a.findViewById(R.id.iv_shoucang);
        collect.performClick();
        // The icon's selected state is awaited before the server is queried, so the check runs
        // only after the screen shows the toggle.
        run.until(collect::isSelected, 20000);
        assertTrue(get(stars).contains("\"short_id\":\"101\""));
        collect.performClick();
        run.until(() -> !collect.isSelected(), 20000);
        assertFalse(get(stars).contains("\"short_id\":\"101\""));
        a.findViewById(R.id.iv_share).performClick();
        // The share tap leaves the app. The test waits until run.outside records an intent and
        // then expects the first one to be a chooser.
        run.until(() -> !run.outside.isEmpty(), 15000);
        assertEquals(Intent.ACTION_CHOOSER, run.outside.get(0).getAction());

        // The next-clip panel shows when the clip ends, so this waits up to 40 s of playback.
        run.until(() -> a.findViewById(R.id.ll_play_next).getVisibility() == View.VISIBLE, 40000);
        assertEquals("《The Lighthouse Keeper》", text(a, R.id.tv_title_next));
        a.findViewById(R.id.iv_close).performClick();
        // Idling the main looper lets the close take effect before replay is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.iv_replay).performClick();   // plays the clip again
        run.until(() -> a.findViewById(R.id.ll_play_next).getVisibility() == View.GONE && words(a).startsWith("Good morning"), 30000);

        // 下一条 at the end: the open player (singleTask) takes the next clip
        Activity player = run.top();
        run.until(() -> a.findViewById(R.id.ll_play_next).getVisibility() == View.VISIBLE, 40000);
        a.findViewById(R.id.tv_study).performClick();
        run.until(() -> words(a).startsWith("The weather is changing"), 30000);
        // Equality with a one-element list means exactly one activity is running and it is the one
        // captured before the tap.
        assertEquals(Collections.singletonList(player), run.activities());
    }

    @Test
    public void settingsAreSavedAndAppliedAndFullScreenReturns() {
        openClip();
        SmallScreenExoplayerVideoActivity small = (SmallScreenExoplayerVideoActivity) run.top();
        PlayerView view = small.findViewById(R.id.smallScreenPlayerView);
        run.until(() -> view.getPlayer() != null, 15000);
        Player player = view.getPlayer();
        // Records the player position at every position discontinuity, which is how the
        // word-repeat seeks are counted and located.
        List<Long> seeks = new ArrayList<>();
        // A one-element array gives the anonymous listener something it can write while the local
        // variable itself stays effectively final.
        float[] speed = new float[1];
        player.addListener(new Player.DefaultEventListener() {
            @Override
            public void onPlaybackParametersChanged(PlaybackParameters p) {
                speed[0] = p.speed;
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                seeks.add(player.getCurrentPosition());
            }
        });
        // The more button opens the settings panel. The three taps that follow must store subtitle
        // mode 2, loop mode 12 and speed 0.7 in SettingInfo.
        small.findViewById(R.id.moreBtn).performClick();
        assertEquals(View.VISIBLE, small.findViewById(R.id.circle_and_srt_setting_small).getVisibility());
        small.findViewById(R.id.enSubtile).performClick();
        small.findViewById(R.id.ziFudu).performClick();
        small.findViewById(R.id.speed_0_7).performClick();
        assertEquals(2, SettingInfo.getInstance().getSrtMode());
        assertEquals(12, SettingInfo.getInstance().getCircleMode());
        assertEquals(0.7f, SettingInfo.getInstance().getSpeedMode(), 0);
        // The listener's value shows that the speed reached the running player as well as the
        // saved settings.
        assertEquals(0.7f, speed[0], 0);

        // word repeat: seeks back to the word the set number of times (2 by default)
        View a = small.getWindow().getDecorView();
        run.until(() -> words(a).startsWith("Good morning"), 30000);
        // With English-only subtitles chosen, the Chinese subtitle view is gone while the English
        // words show.
        assertEquals(View.GONE, a.findViewById(R.id.exo_subtitle_cn).getVisibility());
        run.until(() -> words(a).startsWith("Yes, I kept"), 20000);
        long wordStart = VideoSetting.getSrtCue().startTime;
        // One seek per repeat. Each must land in the 20 ms just before the cue: with a cue at 5000
        // ms, every seek has to fall between 4980 and 4999.
        assertEquals(SettingInfo.getInstance().getReadNumber(), seeks.size());
        for (long at : seeks) {
            assertTrue(at >= wordStart - 20 && at < wordStart);   // 20 ms before the word
        }

        // full screen takes over the same player; back returns it, still playing
        small.findViewById(R.id.fullScreenBtn).performClick();
        run.until(() -> run.top() instanceof FullScreenExoplayerVideoActivity, 15000);
        FullScreenExoplayerVideoActivity full = (FullScreenExoplayerVideoActivity) run.top();
        PlayerView fullView = full.findViewById(R.id.fullScreenPlayerView);
        // Full screen reuses the same Player object. The small view then holds no player, and
        // playback keeps its playWhenReady.
        run.until(() -> fullView.getPlayer() == player, 15000);
        assertNull(view.getPlayer());
        assertTrue(player.getPlayWhenReady());
        full.findViewById(R.id.backBtn).performClick();
        // Back must both bring the small activity to the top and reattach the same player to its
        // view.
        run.until(() -> run.top() == small && view.getPlayer() == player, 15000);
        assertTrue(player.getPlayWhenReady());

        // replay at the end repeats the word again
        run.until(() -> small.findViewById(R.id.ll_play_next).getVisibility() == View.VISIBLE, 60000);
        small.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing keeps only the replay's seeks, so the wait ends once the replay has repeated
        // the word the set number of times.
        seeks.clear();
        small.findViewById(R.id.iv_replay).performClick();
        run.until(() -> seeks.size() == SettingInfo.getInstance().getReadNumber(), 60000);
    }

    @Test
    public void tappedSubtitleWordOpensPopupAndGoesToWordBook() {
        openClip();
        View a = run.top().getWindow().getDecorView();
        // The joined line is tested with contains, which only tells that "light" appears. The loop
        // below clicks only children whose text is exactly "light", so "light?" or "lighthouse"
        // are skipped.
        run.until(() -> words(a).contains("light"), 30000);
        ViewGroup en = a.findViewById(R.id.exo_subtitle_en);
        for (int i = 0; i < en.getChildCount(); i++) {
            if (((TextView) en.getChildAt(i)).getText().toString().equals("light")) {
                en.getChildAt(i).performClick();
            }
        }
        SmallScreenExoplayerVideoActivity small = (SmallScreenExoplayerVideoActivity) run.top();
        // The fragment can be found by tag before its view is created, so both conditions are
        // awaited before the view is read.
        run.until(() -> small.getSupportFragmentManager().findFragmentByTag("WordAnalysisFragment") != null
                && small.getSupportFragmentManager().findFragmentByTag("WordAnalysisFragment").getView() != null, 15000);
        Fragment popup = small.getSupportFragmentManager().findFragmentByTag("WordAnalysisFragment");
        View p = popup.getView();
        // The popup's view is placed inside the fl_word_serach container of the player screen, and
        // playback is paused while it shows.
        assertSame(small.findViewById(R.id.fl_word_serach), p.getParent());
        assertEquals("light", text(p, R.id.tv_word));
        assertTrue(text(p, R.id.tv_interpreter).startsWith("n. 光；灯"));
        assertFalse(((PlayerView) small.findViewById(R.id.smallScreenPlayerView)).getPlayer().getPlayWhenReady());

        View add = p.findViewById(R.id.imageView3);
        // The add button becomes visible once the word has loaded, and it turns selected after the
        // add succeeds.
        run.until(() -> add.getVisibility() == View.VISIBLE, 15000);
        add.performClick();
        run.until(add::isSelected, 15000);
        boolean[] inBook = {false};
        // The word book is checked independently through WordManager. Only onSuccess sets the
        // flag, and waitUntil polls for it.
        WordManager.isMyWord("light", new HttpRequestCallback<Word>() {
            @Override
            public void onSuccess(Word word) {
                inBook[0] = true;
            }
        });
        waitUntil(() -> inBook[0]);

        // "more": the word page, taken out of the word book there, hands that back to the popup
        p.findViewById(R.id.iv_more_blue).performClick();
        run.until(() -> run.top() instanceof WordAnalyzeActivity, 15000);
        Activity page = run.top();
        View operate = page.findViewById(R.id.iv_operate);
        run.until(operate::isSelected, 15000);
        tap(operate);
        run.until(() -> !operate.isSelected(), 15000);
        page.onBackPressed();
        run.until(() -> run.top() == small, 15000);
        assertFalse(add.isSelected());
    }

    @Test
    public void taiciListsTheLinesOfTheCurrentClip() {
        // VideoSetting holds the current clip statically. Setting clip 101 with a server URL
        // before the start gives TaiciActivity the lines it loads.
        VideoInfo clip = new VideoInfo();
        clip.shortId = "101";
        clip.videoUrl = server.baseUrl() + "media/clip.mp4?short=101";
        VideoSetting.setVideoInfo(clip);
        RecyclerView lines = start(TaiciActivity.class, new Intent()).findViewById(R.id.taici_recycle);
        // Clip 101 has three lines. The first row shows the English text of the first line and the
        // second row shows the Chinese text of the second line.
        run.until(() -> lines.getChildCount() == 3, 30000);
        assertEquals("Good morning, is the light still on?", text(lines.getChildAt(0), R.id.tv_en));
        assertEquals("是的，我让它亮了一整夜。", text(lines.getChildAt(1), R.id.tv_cn));

        lines.getChildAt(1).performClick();   // plays 00:01:03,800 - 00:01:07,000
        // the line's trumpet animates while the line loads and plays, and stops when it has played
        AnimationDrawable trumpet = (AnimationDrawable) ((ImageView) lines.getChildAt(1).findViewById(R.id.iv_trumpet)).getDrawable();
        // A running animation that is not one-shot is the looping state while the line loads and
        // plays. The later wait for isOneShot is how the end of playback is detected.
        run.until(() -> trumpet.isRunning() && !trumpet.isOneShot(), 20000);
        run.until(trumpet::isOneShot, 10000);
    }
}
