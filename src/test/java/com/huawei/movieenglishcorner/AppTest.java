package com.huawei.movieenglishcorner;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.huawei.movieenglishcorner.agent.HMSAgent;
import com.huawei.movieenglishcorner.dbmanager.DBManager;
import com.huawei.movieenglishcorner.dbmanager.DbLocalWordManager;
import com.huawei.movieenglishcorner.dbmanager.DbWordManager;
import com.huawei.movieenglishcorner.dbmanager.MyWordBookManager;
import com.huawei.movieenglishcorner.dbmanager.SearchHistoryManager;
import com.huawei.movieenglishcorner.dbmanager.WordBookCacheManager;
import com.huawei.movieenglishcorner.manager.CacheManager;
import com.huawei.movieenglishcorner.manager.DataBurialPointSetting;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.utils.LoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Base of the job tests: the app under Robolectric against stubs/server, started once per sandbox on
 * 127.0.0.1 with the app's server setting pointed at it before the app reads it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    static {
        server = StubServer.start(0);
        System.setProperty("movieenglishcorner.server", server.baseUrl());
    }

    private static int accounts;

    /** Each test is a fresh process of the app (its singletons and caches as new) on a new device account. */
    @Before
    public void freshProcess() {
        Thread.interrupted(); // an interrupt left by an earlier test would cut this test's waits short
        singletons();
        System.setProperty("hms.account", "user" + (++accounts) + "-" + System.nanoTime());
    }

    /** Leaves no singleton of this test's app behind for the next test. */
    @After
    public void systemDefaults() {
        System.clearProperty(AppRun.REAL_SERVICES);
        System.clearProperty("hms.account");
        singletons();
    }

    private static void singletons() {
        ReflectionHelpers.setStaticField(SettingInfo.class, "settingInfo", null);
        ReflectionHelpers.setStaticField(DataBurialPointSetting.class, "setting", null);
        ReflectionHelpers.setStaticField(HMSAgent.class, "client", null);
        for (Class<?> c : new Class<?>[]{DBManager.class, DbLocalWordManager.class, DbWordManager.class,
                MyWordBookManager.class, SearchHistoryManager.class, WordBookCacheManager.class}) {
            ReflectionHelpers.setStaticField(c, "mInstance", null);
        }
        CacheManager.banners.clear();
        CacheManager.sceneClassifies.clear();
        CacheManager.recommends.clear();
        CacheManager.films.clear();
        CacheManager.shortFilms.clear();
        // ButterKnife ignores clicks until a runnable of the last click has run on the main looper.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /** Runs the main looper (the app's network replies arrive there) until the condition holds. */
    protected static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the app's clock run on by ms (countdowns, delayed messages, the player). */
    protected static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The host of the screen that start() opened last. */
    protected AppRun run;

    /** Starts the screen through the host, which then records the screens it asks for without starting them. */
    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        run = AppRun.start(intent.setClass(RuntimeEnvironment.getApplication(), screen));
        run.follow = false;
        return screen.cast(run.top());
    }

    /** The intent that the app sent for the screen, once the host has it. */
    protected Intent sent(Class<?> screen) {
        run.until(() -> run.sent(screen) != null, 10000);
        return run.sent(screen);
    }

    private static long lastTap;

    /** A user's tap: after the screens' double-tap guard (1 s of wall time), the host working meanwhile. */
    protected void tap(View v) {
        run.run(1100);
        long wait = lastTap + 1300 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        lastTap = System.currentTimeMillis();
        assertTrue(v.performClick());
        run.run(200);
    }

    /** Lays the list out so its rows are bound, and returns row pos's view. */
    protected static View row(RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Signs the device's account (of that name, if given) in as a fresh start of the app would and
     * returns the user id. The first-login profile and promotion are not part of the caller's job.
     */
    protected static String signIn(String account) {
        if (account != null) System.setProperty("hms.account", account);
        SettingInfo.getInstance().resetAcount();
        boolean[] done = {false};
        LoginUtil.signIn(true, (ok, first) -> done[0] = ok);
        waitUntil(() -> done[0]);
        SettingInfo.getInstance().setAppFirstLogin(false);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the profile screen of a first sign-in
        }
        return SettingInfo.getInstance().getUserId();
    }
}
