/*
 * Drives the app end to end under Robolectric against the stub server inherited from AppTest,
 * covering launch, the home feed, sign-in, the coin and invite popups, push routing and
 * statistics. Each test starts a screen through AppRun or start, taps views, then waits with
 * run.until for a view state, static app state in SettingInfo or CacheManager, or a JSON body the
 * stub recorded under server.received(path). The device account comes from a system property that
 * must be set before the screen reading it starts. Outgoing intents are checked in run.outside, or
 * through run.sent when follow is off.
 */
package com.huawei.movieenglishcorner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huawei.movieenglishcorner.adapter.HomeAdapter;
import com.huawei.movieenglishcorner.dbmanager.DbLocalWordManager;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.ModifyInfoManager;
import com.huawei.movieenglishcorner.http.model.HomeData;
import com.huawei.movieenglishcorner.manager.CacheManager;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.FileUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Jobs J1-J6, J27, J28: from the launcher to the home feed, sign-in, promotions, push routing and
 * statistics, through the app's own screens against stubs/server.
 */
public class StartJobsTest extends AppTest {
    /**
     * Sets the hms.account system property; j6 passes an empty name for a device with no account,
     * then a real name before signing in. The property stays set in the JVM after the test, so
     * later code sees the last value unless something resets it.
     */
    private static void account(String name) {
        System.setProperty("hms.account", name);
    }

    /**
     * The cast is unchecked, so a wrong id or view type fails with ClassCastException where the
     * caller assigns the result, not in this method.
     */
    private static <T> T find(Activity a, int id) {
        return (T) a.findViewById(id);
    }

    /**
     * True if any body the stub recorded for path has field equal to value as a string; bodies
     * without the field are skipped, and false is returned when nothing matched or nothing was
     * received.
     */
    private static boolean received(String path, String field, String value) {
        for (JsonObject o : server.received(path)) {
            if (o.has(field) && value.equals(o.get(field).getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void j1_launcherRegistersDeviceShowsSplashThenMain() {
        // First launch from the launcher: WelcomeActivity must show its splash image, send the
        // addsb request, then ask for MainActivity and finish itself.
        AppRun first = AppRun.launch();
        final WelcomeActivity welcome = (WelcomeActivity) first.top();
        first.until(() -> welcome.findViewById(R.id.action_image).getVisibility() == View.VISIBLE, 10000);
        first.until(() -> first.started.contains("MainActivity"), 15000);
        assertTrue(welcome.isFinishing());
        assertFalse(server.received("systemservice/userinfomanager/addsb").isEmpty());
        // Waiting for coffee in the local dictionary shows the word data was loaded during this
        // first start.
        first.until(() -> DbLocalWordManager.getInstance().getTranslate("coffee") != null, 20000);
        // MainActivity's sign-in stored the user: the next start reports the push token with it
        first.until(() -> !SettingInfo.getInstance().getUserId().isEmpty(), 10000);
        final String userId = SettingInfo.getInstance().getUserId();
        // Second launch with follow off, so only the intents it sends are checked: it must post
        // the push device report carrying the stored userId and ask for MainActivity.
        AppRun second = AppRun.launch();
        second.follow = false;
        second.until(() -> received("englishservice/push/devices/user", "userId", userId), 10000);
        second.until(() -> second.sent(MainActivity.class) != null, 15000);
    }

    @Test
    public void j2_tabsUpdateDownloadAndDoubleBack() throws Exception {
        final MainActivity main = start(MainActivity.class, new Intent());
        // The update offer is a DialogFragment tagged updateApk that MainActivity adds after
        // start; the test waits for it before reading its version text.
        run.until(() -> main.getSupportFragmentManager().findFragmentByTag("updateApk") != null, 10000);
        DialogFragment update = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("updateApk");
        TextView name = update.getDialog().findViewById(R.id.tv_version_name);
        assertEquals("最新版本:2.0.0", name.getText().toString());
        float dp = main.getResources().getDisplayMetrics().density; // the dialog keeps its layout's 280dp width
        // The dialog's root child must keep its 280dp layout width in pixels; for example, at
        // density 1.5 that is Math.round(420.0) = 420 px.
        assertEquals(Math.round(280 * dp), ((ViewGroup) update.getView()).getChildAt(0).getWidth());
        // Tapping update must end with an install intent sent outside the app, the last one in
        // run.outside, whose data URI ends in .apk.
        tap(update.getDialog().findViewById(R.id.btn_update));
        run.until(() -> !run.outside.isEmpty(), 20000);
        Intent install = run.outside.get(run.outside.size() - 1);
        assertTrue(String.valueOf(install.getData()), String.valueOf(install.getData()).endsWith(".apk"));

        // Switching tabs hides fragments instead of removing them: Mine becomes visible while Home
        // stays in the manager but hidden, then the reverse.
        tap(find(main, R.id.tv_menuMine));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("fragmentTagMine").isVisible());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("fragmentTagHome").isHidden());
        tap(find(main, R.id.tv_menuHome));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("fragmentTagMine").isHidden());
        run.until(() -> !CacheManager.cikList.isEmpty(), 10000);
        // CacheManager.cikList is static, so a second MainActivity made on top and run for 3000 ms
        // must not append another copy of the levels; the size is compared before and after.
        int levels = CacheManager.cikList.size(); // the main screen made again (as a push does) keeps one set of levels
        AppRun.start(new Intent(main, MainActivity.class)).run(3000);
        assertEquals(levels, CacheManager.cikList.size());

        run.run(2100);
        // The first back press only shows the exit toast and keeps the activity; the immediate
        // second press finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /**
     * The home tab fragment by its tag; null if MainActivity has not added it.
     */
    private static Fragment home(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("fragmentTagHome");
    }

    /**
     * True when every requested item type occurs in at least one row of the HomeAdapter data.
     * Example: rows of types 1, 2, 7 give true for (1, 7) and false for (1, 3); with no types
     * passed it returns true.
     */
    private static boolean hasRows(RecyclerView rv, int... types) {
        List<HomeData> data = ((HomeAdapter) rv.getAdapter()).getData();
        for (int t : types) {
            boolean found = false;
            for (HomeData d : data) {
                found |= d.getItemType() == t;
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void j3_homeFeedFromServerAndPullToRefresh() {
        final MainActivity main = start(MainActivity.class, new Intent());
        final RecyclerView rv = home(main).getView().findViewById(R.id.rv_content);
        // Waits until the feed holds the five row types, then checks the stub's data reached
        // CacheManager: 5 banners, 4 scene categories and at least one recommendation, with the
        // nested grid showing all 4 categories.
        run.until(() -> hasRows(rv, 1, 2, 3, 6, 7), 15000);
        assertEquals(5, CacheManager.banners.size());
        assertEquals(4, CacheManager.sceneClassifies.size());
        assertFalse(CacheManager.recommends.isEmpty());
        RecyclerView grid = rv.findViewById(R.id.rv_scene_classify);
        assertEquals(4, grid.getAdapter().getItemCount());
        final SwipeRefreshLayout swipe = home(main).getView().findViewById(R.id.swipeRefreshLayout);
        // A pull gesture is not simulated: the private mListener is read and called directly, with
        // setRefreshing(true) first as the gesture would do, so the wait can see the app turn the
        // spinner off again.
        swipe.setRefreshing(true); // a pull: page 1 of the long films again, the spinner stops with the reply
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        run.until(() -> !swipe.isRefreshing() && hasRows(rv, 7), 10000);
        assertEquals(3, ((List<?>) FileUtil.getHomeDataCache("home_film.txt", List.class)).size()); // the next start's films
        // the newest message (2026-12-16) is later than the "last seen" mark of a first run
        SettingInfo.getInstance().setMessageData("2026-01-01 00:00:00");
        // Calling onResume again re-runs the fragment's resume logic with the earlier mark in
        // place; the message icon must then turn selected.
        home(main).onResume();
        run.until(() -> main.findViewById(R.id.iv_msg).isSelected(), 10000);
    }

    /**
     * Returns the ViewPager child whose private layout param position equals the current item, the
     * page on screen, because a child's index in the pager need not match its item position.
     * Throws AssertionError when no laid-out child matches.
     */
    private static View bannerPage(ViewGroup banner) {
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if ((int) ReflectionHelpers.getField(page.getLayoutParams(), "position") == pager.getCurrentItem()) {
                return page;
            }
        }
        throw new AssertionError("no banner page");
    }

    @Test
    public void j4_homeTapsOpenTheirScreens() {
        final MainActivity main = start(MainActivity.class, new Intent());
        final RecyclerView rv = home(main).getView().findViewById(R.id.rv_content);
        // Besides the rows, waits for a signed-in user past the first-login step, so the taps
        // below act for an existing user.
        run.until(() -> hasRows(rv, 1, 2, 3, 7) && !SettingInfo.getInstance().getUserId().isEmpty()
                && !SettingInfo.getInstance().isAppFirstLogin(), 15000);

        RecyclerView grid = rv.findViewById(R.id.rv_scene_classify);
        // The first scene category must open ShortVideoActivity with cateId 1.
        tap(grid.getChildAt(0));
        assertEquals("1", run.sent(ShortVideoActivity.class).getStringExtra("cateId"));

        ViewGroup banner = rv.findViewById(R.id.bannerbView);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // The pager's item index runs beyond the 5 banners, so it is lowered to a multiple of 5 to
        // reach banner 1; for example, item 12 becomes 12 - 12 % 5 = 10.
        pager.setCurrentItem(pager.getCurrentItem() - pager.getCurrentItem() % 5, false); // banner 1: daily
        // One step lets the pager lay out the new page before bannerPage looks for it.
        run.step();
        tap(bannerPage(banner));
        run.until(() -> run.sent(DailyActivity.class) != null, 5000);
        pager.setCurrentItem(pager.getCurrentItem() + 1, false); // banner 2: web page
        run.run(300);
        tap(bannerPage(banner));
        run.until(() -> run.sent(WebViewActivity.class) != null, 5000);

        RecyclerView recommends = rv.findViewById(R.id.recommendView);
        tap(recommends.getChildAt(0));
        run.until(() -> run.sent(WordAnalyzeActivity.class) != null, 5000);

        List<HomeData> rows = ((HomeAdapter) rv.getAdapter()).getData();
        int film = 0;
        // Finds the first row of type 7, a long film; the wait above required such a row, so the
        // loop stops inside the list.
        while (rows.get(film).getItemType() != 7) {
            film++;
        }
        // Scrolling the row into view and running briefly lets findViewHolderForAdapterPosition
        // return a bound holder instead of null.
        rv.scrollToPosition(film);
        run.run(300);
        tap(rv.findViewHolderForAdapterPosition(film).itemView.findViewById(R.id.iv_icon)); // a long film's cover
        run.until(() -> run.sent(ShortVideoListActivity.class) != null, 5000);
        tap(find(main, R.id.ed_search));
        run.until(() -> run.sent(SearchActivity.class) != null, 5000);
        tap(find(main, R.id.iv_msg));
        run.until(() -> run.sent(MessageActivity.class) != null, 5000);
    }

    @Test
    public void j5_firstSignInOpensProfileThatChecksTheContact() {
        // With follow on, activities started by MainActivity become the top one; a first sign-in
        // must lead to the profile completion screen.
        start(MainActivity.class, new Intent());
        run.follow = true;
        run.until(() -> run.top() instanceof PerfectPersonInformationActivity, 15000);
        Activity profile = run.top();
        EditText contact = find(profile, R.id.fin_tel);
        // An invalid contact is refused with a toast, the screen stays open and no edituserinfo
        // body carries it; a valid number is then sent and the screen finishes.
        contact.setText("not-a-contact");
        tap(find(profile, R.id.finish));
        assertEquals("请输入正确的联系方式", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());
        assertFalse(received("systemservice/userinfomanager/edituserinfo", "phone", "not-a-contact"));
        contact.setText("13800138000");
        tap(find(profile, R.id.finish));
        run.until(profile::isFinishing, 10000);
        assertTrue(received("systemservice/userinfomanager/edituserinfo", "phone", "13800138000"));
    }

    @Test
    public void j6_coinPopupShareThenTurntableOfAnInviter() {
        account(""); // no account on the device: the coin popup asks to sign in
        final MainActivity main = start(MainActivity.class, new Intent());
        run.until(() -> main.findViewById(R.id.action_start) != null
                && main.findViewById(R.id.action_start).isShown(), 10000);
        // nanoTime makes the account name differ on every run.
        String inviter = "inviter-" + System.nanoTime();
        account(inviter);
        // Signing in from the popup must show the result view with 100 coins; the share button
        // then shows the share view and sends a chooser intent outside.
        tap(find(main, R.id.btn_register));
        run.until(() -> main.findViewById(R.id.hubabi_action_result).isShown(), 10000);
        assertEquals("100", ((TextView) find(main, R.id.tv_huabi)).getText().toString());
        tap(find(main, R.id.huabi_share_btn));
        run.until(() -> main.findViewById(R.id.hubabi_action_share).isShown(), 10000);
        assertEquals(Intent.ACTION_CHOOSER, run.outside.get(run.outside.size() - 1).getAction()); // the share sheet

        // a friend signs up with the inviter's code; then the inviter signs in again
        final String inviterId = SettingInfo.getInstance().getUserId();
        // A second account saves the inviter's id through modifyuserinformation; signing the
        // inviter back in must restore the same user id.
        signIn("friend-" + System.nanoTime());
        final boolean[] saved = new boolean[1];
        ModifyInfoManager.modifyuserinformation("男", "", inviterId, 0, new HttpRequestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                saved[0] = true;
            }
        });
        run.until(() -> saved[0], 10000);
        signIn(inviter);
        assertEquals(inviterId, SettingInfo.getInstance().getUserId());

        tap(find(main, R.id.huabi_close_btn3)); // closing the coin popup leads on to the turntable
        run.until(() -> main.findViewById(R.id.invite_friend_start) != null
                && main.findViewById(R.id.invite_friend_start).isShown(), 10000);
        // The people counter must reach 1 once the invited friend is counted.
        run.until(() -> "1".equals(((TextView) find(main, R.id.people)).getText().toString()), 10000);
        // The turntable fragment is tagged 3; its button must ask for ActionWebViewActivity with a
        // url that carries the inviter's userId.
        tap(main.getSupportFragmentManager().findFragmentByTag("3").getView().findViewById(R.id.btn_register));
        Intent page = run.sent(ActionWebViewActivity.class);
        assertNotNull(page);
        assertTrue(page.getStringExtra("url").contains("userId=" + inviterId));
    }

    /**
     * Starts PushCustomActivity with pushtype and the extras read as key, value pairs; an odd
     * count makes extras[i + 1] throw. Follow is off so only the sent intents are checked, and
     * settle waits for 300 ms of quiet, up to 2000 ms.
     */
    private static AppRun push(String type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushCustomActivity.class).putExtra("pushtype", type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        AppRun run = AppRun.start(intent);
        run.follow = false;
        run.settle(300, 2000);
        return run;
    }

    @Test
    public void j27_pushClickRoutes() {
        // Each line pairs a push with the screen it must route to: type 1 with a url opens the web
        // page and without one opens the app, type 2 opens the daily screen with fromaty set, an
        // unknown type opens the app, and type 3 opens the app unless a category and word come
        // with the video id.
        assertNotNull(push("1", "url", "pages/event.html").sent(WebViewActivity.class));
        assertEquals("PushCustomActivity", push("2").sent(DailyActivity.class).getStringExtra("fromaty"));
        assertNotNull(push("1").sent(WelcomeActivity.class));
        assertNotNull("an unknown push type opens the app", push("4").sent(WelcomeActivity.class));
        assertNotNull(push("3", "videoid", "101").sent(WelcomeActivity.class));
        AppRun clip = push("3", "videoid", "101", "cateId", "1", "wordName", "coffee");
        Intent player = clip.sent(SmallScreenExoplayerVideoActivity.class);
        assertEquals("PushCustomActivity", player.getStringExtra("fromaty"));
        // The player intent is then started itself; back from a clip opened by a push must ask for
        // MainActivity.
        AppRun played = AppRun.start(player);
        played.follow = false;
        played.settle(500, 3000);
        played.top().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        played.step();
        assertNotNull("back from a pushed clip opens the main screen", played.sent(MainActivity.class));
    }

    @Test
    public void j28_usageStatisticsReachTheServer() {
        final MainActivity main = start(MainActivity.class, new Intent());
        run.until(() -> !SettingInfo.getInstance().getUserId().isEmpty(), 10000);
        tap(find(main, R.id.tv_menuMine));
        // Waits for a statistic body naming the Mine tab, then scans all bodies for both a click
        // event and a page-open event for it.
        run.until(() -> received("gw/statistic-service/statistic/add", "value1", "我的"), 10000);
        // the tab tap is counted as a click and its page's time is reported
        boolean click = false;
        boolean page = false;
        // Each body must hold action, value1 and value3; JsonObject.get returns null for a missing
        // field and getAsString would then throw.
        for (JsonObject o : server.received("gw/statistic-service/statistic/add")) {
            click |= "QV_CLICK".equals(o.get("action").getAsString()) && "我的".equals(o.get("value1").getAsString());
            page |= "QV_OPEN_PAGE".equals(o.get("action").getAsString()) && "我的".equals(o.get("value3").getAsString());
        }
        assertTrue(click && page);
    }
}
