/*
 * Exercises the scene, film and content screens, each started directly with the extras its caller
 * puts in its intent. Lists fill from the server, so most steps poll with waitUntil or run.until.
 * The helpers text and page find a row's first text and the list on a pager page chosen by its
 * category argument. The sent helper reads the intent a tap starts, and some tests start that
 * intent to go on to the next screen.
 */
package com.huawei.movieenglishcorner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.movieenglishcorner.adapter.ReadAfterAdapter;
import com.huawei.movieenglishcorner.http.model.SceneClassify;
import com.huawei.movieenglishcorner.http.model.ShortListData;
import com.huawei.movieenglishcorner.http.model.Video;
import com.huawei.movieenglishcorner.http.model.VideoClassification;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.services.ExoplayerService;
import com.huawei.movieenglishcorner.utils.AudioRecordUtil;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * J12 scene categories, J13 scene dialogue and read-after, J14 film clip list, J15 daily sentence,
 * J16 messages and the long videos of J29, each started with the intent its caller builds.
 */
public class SceneScreensTest extends AppTest {

    /**
     * Runs before every test.
     */
    @Before
    public void promotionShown() {
        // the first tap after the app's first sign-in opens the promotion instead (J6)
        SettingInfo.getInstance().setAppFirstLogin(false);
    }

    /** The first text a row shows. */
    private static String text(View v) {
        // Searches depth-first in child order and returns the first TextView's text, even when it
        // is empty. It returns null only when the subtree has no TextView.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = text(((ViewGroup) v).getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }

    /** The list of the pager's page of that category (its "typeParam" argument). */
    private static RecyclerView page(FragmentActivity a, int id, String category) {
        RecyclerView[] found = new RecyclerView[1];
        waitUntil(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                Object arg = f.getArguments() == null ? null : f.getArguments().get("typeParam");
                String name = arg instanceof SceneClassify ? ((SceneClassify) arg).getCate_name()
                        : arg instanceof VideoClassification ? ((VideoClassification) arg).getCateName() : null;
                if (f.getView() != null && category.equals(name)) {
                    found[0] = f.getView().findViewById(id);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void j12_sceneTabsAndCategoryClips() {
        // The caller's extras pick category "2". The tab for its name must be selected among five
        // tabs, with the first tab shown first.
        ShortVideoActivity a = start(ShortVideoActivity.class, new Intent().putExtra("cateId", "2").putExtra("cateName", "旅行出行"));
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        waitUntil(() -> tabs.getTabCount() == 5);
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("旅行出行", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        RecyclerView rv = page(a, R.id.shortvideo_recycle, "旅行出行");
        BaseQuickAdapter<Video, ?> adapter = (BaseQuickAdapter<Video, ?>) rv.getAdapter();
        waitUntil(() -> !adapter.getData().isEmpty());
        // Every clip on the page must belong to category "2".
        for (Video v : adapter.getData()) assertEquals("2", v.getCate_id());
        // the word toggle adds the clip's word to the word book; the header opens the sub-scenes
        View operate = row(rv, 1).findViewById(R.id.iv_word_operate);
        operate.performClick();
        waitUntil(() -> adapter.getData().get(0).getVideo_dictionary().getIsMaster() == 1);
        row(rv, 0).findViewById(R.id.iv_cover).performClick();
        // The header cover opens the sub-scenes with the same cate_id.
        assertEquals("2", sent(CateActivity.class).getStringExtra("cate_id"));
    }

    /**
     * Each scene in the container is a group whose lines start at child 1, hence line + 1. A line
     * counts as highlighted only when both trumpet icons show.
     */
    private static boolean highlighted(LinearLayout container, int scene, int line) {
        View v = ((ViewGroup) container.getChildAt(scene)).getChildAt(line + 1);
        return v.findViewById(R.id.iv_trump_left).getVisibility() == View.VISIBLE
                && v.findViewById(R.id.iv_trump_right).getVisibility() == View.VISIBLE;
    }

    @Test
    public void j13_sceneDialogueReadAloudAndReadAfterScored() {
        CateActivity cate = start(CateActivity.class, new Intent().putExtra("cate_id", "1")
                .putExtra("cate_name", "日常生活").putExtra("sceneCover", "img/cate1.png"));
        RecyclerView rv = cate.findViewById(R.id.rv_cate);
        waitUntil(() -> rv.getAdapter().getItemCount() > 1);
        row(rv, 1).findViewById(R.id.cate_cover).performClick();
        Intent dialogue = sent(TaiciActivity2.class);
        assertEquals("在咖啡馆", dialogue.getStringExtra("sceneName"));

        TaiciActivity2 taici = start(TaiciActivity2.class, dialogue);
        LinearLayout container = taici.findViewById(R.id.ll_container);
        // The dialogue has two scenes, and the first line of the first scene starts highlighted.
        waitUntil(() -> container.getChildCount() == 2);
        assertTrue(highlighted(container, 0, 0));
        taici.findViewById(R.id.play_scene).performClick();
        advance(3500);   // the first line's seven words at 400 ms each
        assertFalse(highlighted(container, 0, 0));
        assertTrue(highlighted(container, 0, 1));

        taici.findViewById(R.id.readafter_scene).performClick();
        ReadAfterActivity readAfter = start(ReadAfterActivity.class, sent(ReadAfterActivity.class));
        RecyclerView lines = readAfter.findViewById(R.id.rv_readafter);
        ReadAfterAdapter adapter = (ReadAfterAdapter) lines.getAdapter();
        assertEquals(5, adapter.getItemCount());
        // The screen's listener is replaced with a dynamic proxy that copies the onResult string
        // into handed and forwards every call to the original listener, so the screen still
        // behaves as before.
        EvaluatorListener screen = ReflectionHelpers.getField(readAfter, "evaluatorListener");
        String[] handed = new String[1];   // the evaluator's answer, on its way to the screen
        ReflectionHelpers.setField(readAfter, "evaluatorListener", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{EvaluatorListener.class}, (proxy, m, args) -> {
                    if (m.getName().equals("onResult")) handed[0] = ((EvaluatorResult) args[0]).getResultString();
                    return m.invoke(screen, args);
                }));
        row(lines, 0).findViewById(R.id.iv_evaluate).performClick();
        advance(5000);   // recording, then scoring
        // The total score is taken from the total_score attribute of the result string. The row
        // must end with that score times 20, rounded, followed by the unit: total_score="4.2"
        // gives 84.
        Matcher total = Pattern.compile("total_score=\"([\\d.]+)\"").matcher(handed[0]);
        assertTrue(total.find());   // the whole reading's score, shown out of 100
        assertEquals(1, adapter.scores.size());
        assertTrue(adapter.scores.get(0).ssb.toString().endsWith(" " + Math.round(Float.parseFloat(total.group(1)) * 20) + "分"));
        // After scoring, the first line's recording can be played back.
        assertTrue(AudioRecordUtil.canPlayRecord(0));
    }

    @Test
    public void j14_filmClipListPagesAndPlays() {
        ShortVideoListActivity a = start(ShortVideoListActivity.class, new Intent().putExtra("videoId", "1")
                .putExtra("title", "The Lighthouse Keeper").putExtra("imageUrl", "img/film1.png"));
        RecyclerView rv = a.findViewById(R.id.rv_content);
        // The adapter's data list is read once and then polled as it fills. Item 0 has type 1, and
        // every later item must belong to video 1.
        List<ShortListData> data = ((BaseQuickAdapter<ShortListData, ?>) rv.getAdapter()).getData();
        waitUntil(() -> data.size() > 1);
        assertEquals(1, data.get(0).getItemType());
        for (ShortListData d : data.subList(1, data.size())) assertEquals("1", d.getLongFilm().getVideo_id());
        row(rv, 1).findViewById(R.id.item_layout).performClick();
        // Tapping the first clip row opens the player with that clip's short id as videoId.
        assertEquals(data.get(1).getLongFilm().getShort_id(), sent(SmallScreenExoplayerVideoActivity.class).getStringExtra("videoId"));
    }

    @Test
    public void j15_dailySentencesAndTrumpet() {
        // A real ExoplayerService is created and its binder is registered for binding, so the
        // activity's bindService reaches this instance and the test can read isPlaying and its
        // listener list.
        ExoplayerService service = Robolectric.buildService(ExoplayerService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ExoplayerService.class), service.onBind(null));
        DailyActivity a = start(DailyActivity.class, new Intent());
        RecyclerView rv = a.findViewById(R.id.daily_recycle);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1);
        // The first page holds six sentences.
        assertEquals(6, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());
        // The list asks for its next page at once; a reply after the tap would rebind the rows.
        waitUntil(() -> "没有更多了".equals(text(row(rv, rv.getAdapter().getItemCount() - 1))));
        ImageView trumpet = row(rv, 0).findViewById(R.id.iv_trumpet);
        trumpet.performClick();
        // The sentence's audio plays in the bound service, and the tapped trumpet is the icon that animates.
        waitUntil(service::isPlaying);
        // Compared by identity: the activity's animation field must be the tapped trumpet's own
        // drawable.
        assertTrue(ReflectionHelpers.getField(a, "exampleAnimn") == trumpet.getDrawable());
        row(rv, 1).findViewById(R.id.iv_trumpet).performClick(); // a second sentence: still one end-of-playback listener
        assertEquals(1, ((java.util.List<?>) ReflectionHelpers.getField(service, "playbacklisteners")).size());
        a.finish(); // a closed page is no longer called at the end of playback
        run.until(a::isDestroyed, 5000);
        assertTrue(((java.util.List<?>) ReflectionHelpers.getField(service, "playbacklisteners")).isEmpty());
    }

    @Test
    public void j16_messagesOpenInWebView() {
        MessageActivity a = start(MessageActivity.class, new Intent());
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // Three messages are loaded. Tapping the first opens a WebViewActivity, which loads the
        // message as HTML data.
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 3);
        row(rv, 0).performClick();
        WebViewActivity web = start(WebViewActivity.class, sent(WebViewActivity.class));
        WebView view = web.findViewById(R.id.web_view);
        assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.startsWith("<p>"));
    }

    @Test
    public void j29_longVideoTabsAndGrid() {
        LongVideoActivity a = start(LongVideoActivity.class, new Intent());
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        // Three category tabs, with the first page's grid showing three videos. The action bar's
        // right icon is expected to start SearchActivity, looked up through sent.
        waitUntil(() -> tabs.getTabCount() == 3);
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        RecyclerView rv = page(a, R.id.longvideo_recycle, "全部");
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 3);
        a.findViewById(R.id.iv_actionBar_right).performClick();
        sent(SearchActivity.class);
    }
}
