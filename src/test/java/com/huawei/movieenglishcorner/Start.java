package com.huawei.movieenglishcorner;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/**
 * The start of the program (README): `mvn -q test -Dtest=Start`. Not a job test (its name matches no
 * test pattern, so the plain test run leaves it out). Under Robolectric it starts stubs/server on
 * 127.0.0.1 (AppTest), sends the manifest's launcher intent, runs the app until it settles while
 * playing the system's part (AppRun), then prints the resumed activity and the texts it shows, and
 * saves the screen as PNG in the build dir (start-screen.png; each other live activity beneath as
 * start-&lt;Activity&gt;.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-hdpi")
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("server: " + server.baseUrl());
        AppRun run = AppRun.launch().settle(Long.getLong("start.quietMs", 6000), Long.getLong("start.maxMs", 60000));
        File dir = buildDir();
        System.out.println("started: " + String.join(" -> ", run.started));
        List<Activity> live = run.activities();
        Activity top = run.top();
        if (top == null) {
            System.out.println("no activity is left open");
            return;
        }
        for (Activity a : live) {
            boolean resumed = a == top;
            System.out.println();
            System.out.println((resumed ? "resumed activity: " : "activity beneath: ") + a.getClass().getName());
            for (String text : AppRun.texts(a)) {
                System.out.println("  | " + text.replace("\n", " / "));
            }
            File png = AppRun.savePng(a, new File(dir, resumed ? "start-screen.png" : "start-" + AppRun.name(a) + ".png"));
            System.out.println("  screen saved: " + png.getAbsolutePath());
        }
    }

    /** The build dir of this run: the parent of the test classes' directory. */
    private static File buildDir() throws Exception {
        java.net.URL config = Start.class.getClassLoader().getResource("com/android/tools/test_config.properties");
        if (config != null && "file".equals(config.getProtocol())) {
            return new File(config.toURI()).getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
        }
        return new File("target");
    }
}
