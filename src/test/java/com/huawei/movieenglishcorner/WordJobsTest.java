/*
 * Checks the word features against the stub server: search with local and server lookups, the word
 * page's add and remove, the word book's edit mode across its three pages, the settings screen and
 * the Mine tab. Each test signs in or starts a screen, acts through taps and typed text, then
 * waits with run.until for the view, toast, database row or server answer that shows the result.
 * Server state is set up and checked by calling the app's own WordManager, turning each async
 * callback into a value by polling a one-element array. The dictionary import runs on a service
 * thread, so j7 lets it finish before changing the local dictionary.
 */
package com.huawei.movieenglishcorner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.telephony.TelephonyManager;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.movieenglishcorner.adapter.VideoExamplesAdapter;
import com.huawei.movieenglishcorner.adapter.WordAdapter;
import com.huawei.movieenglishcorner.dao.WordEntityDao;
import com.huawei.movieenglishcorner.dbmanager.DbLocalWordManager;
import com.huawei.movieenglishcorner.dbmanager.model.BaseWord;
import com.huawei.movieenglishcorner.dbmanager.model.Word;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.WordManager;
import com.huawei.movieenglishcorner.manager.SettingInfo;
import com.huawei.movieenglishcorner.services.LocalWordLibsService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Jobs J7 (search), J8 (word page), J18 (word book), J24 (settings), J25 (Mine tab) through the app's
 * screens against stubs/server.
 */
public class WordJobsTest extends AppTest {
    private static final Application APP = RuntimeEnvironment.getApplication();

    /**
     * Asserts that a click listener ran, then idles the main looper so work it posted, such as
     * toasts, is done before the next check.
     */
    private static void click(View v) {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null both when the view is missing and when it or an ancestor is not shown, so a
     * check on the text also checks that it is on screen.
     */
    private static String text(View root, int id) {
        TextView tv = root.findViewById(id);
        return tv == null || !tv.isShown() ? null : tv.getText().toString();
    }

    /** True while a dictionary import (LocalWordLibsService's thread, of this test or an earlier one) runs. */
    private static boolean importing() {
        // Scans the stacks of all live threads for a frame whose class name starts with the
        // service's name, which also covers its nested and anonymous classes.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement e : stack) {
                if (e.getClassName().startsWith(LocalWordLibsService.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void j7_searchRefusesSymbolsFindsLocalAndServerWordsSuggestsAndKeepsHistory() {
        // the dictionary import runs to its end first, so it can't put back the word deleted below
        LocalWordLibsService importer = Robolectric.buildService(LocalWordLibsService.class).create().get();
        // onStartCommand is called by hand with a null intent; the wait needs both the service
        // having stopped itself and no thread still running inside it.
        importer.onStartCommand(null, 0, 1);
        waitUntil(() -> shadowOf(importer).isStoppedBySelf() && !importing());
        final SearchActivity search = start(SearchActivity.class, new Intent());
        // a word the local dictionary lacks: only the server knows it
        WordEntityDao dictionary = ReflectionHelpers.getStaticField(DbLocalWordManager.class, "mWordEntityDao");
        // The dao comes from a private static field; light is removed so a later search has to ask
        // the server, which then stores the word locally again.
        dictionary.delete(DbLocalWordManager.getInstance().getTranslate("light"));
        TextView box = search.findViewById(R.id.ed_search);
        // An empty query and one of only punctuation and spaces get the same refusal toast; the
        // toast is reset each time so an earlier one cannot pass the check.
        for (String refused : new String[]{"", "?! 。"}) {
            ShadowToast.reset();
            box.setText(refused);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertEquals("请正确填写搜索内容", ShadowToast.getTextOfLatestToast());
        }
        box.setText("zyxwv"); // in no dictionary
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run.until(() -> "未找到该单词".equals(ShadowToast.getTextOfLatestToast()), 10000);
        box.setText("tickets"); // a subtitle word only the server's dictionary holds
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run.until(() -> "n. 票（ticket 的复数）".equals(text(search.getWindow().getDecorView(), R.id.tv_interpreter)), 10000);

        // Typing hel without searching fills the suggestion list with hello, then help; clicking
        // row 0 looks up hello.
        box.setText("hel");
        ListView list = search.findViewById(R.id.listView);
        assertEquals("hello", ((BaseWord) list.getItemAtPosition(0)).getWord());
        assertEquals("help", ((BaseWord) list.getItemAtPosition(1)).getWord());
        list.performItemClick(null, 0, 0);
        run.until(() -> "int. 你好；喂".equals(text(search.getWindow().getDecorView(), R.id.tv_interpreter)), 10000);
        List<DataSource> played = new ArrayList<>(); // the local word's speech reaches the player from the server
        // The provider records every data source handed to a MediaPlayer and returns empty info,
        // because ArrayList.add always returns true; the first must be the stub's s.wav URL.
        ShadowMediaPlayer.setMediaInfoProvider(s -> played.add(s) ? new ShadowMediaPlayer.MediaInfo() : null);
        search.findViewById(R.id.ll_us_pronunciation).performClick();
        assertEquals(DataSource.toDataSource(server.baseUrl() + "s.wav"), played.get(0));
        assertTrue(text(search.getWindow().getDecorView(), R.id.tv_us_pronunction).startsWith("美 /"));

        // light now comes from the server: it is shown with spaces between the parts of speech,
        // stored locally without them and with level 2, and searching again finds it locally and
        // shows the stored form.
        box.setText("light");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run.until(() -> "n. 光；灯   adj. 明亮的；轻的".equals(text(search.getWindow().getDecorView(), R.id.tv_interpreter)), 10000);
        assertEquals("n. 光；灯adj. 明亮的；轻的", DbLocalWordManager.getInstance().getTranslate("light").getExPlain());
        assertEquals("2", DbLocalWordManager.getInstance().getTranslate("light").getLevel());
        final RecyclerView clips = search.findViewById(R.id.rv_video); // the example clips under category tabs
        final TabLayout tabs = search.findViewById(R.id.tabLayout);
        run.until(() -> tabs.getTabCount() > 1 && !((VideoExamplesAdapter) clips.getAdapter()).getData().isEmpty(), 10000);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // now found locally
        run.until(() -> "n. 光；灯adj. 明亮的；轻的".equals(text(search.getWindow().getDecorView(), R.id.tv_interpreter)), 10000);
        // A new SearchActivity lists the history newest first, light then hello. Typing hel swaps
        // in suggestions, clearing the box brings the history back, and the clear button empties
        // the list and hides its title.
        final SearchActivity again = start(SearchActivity.class, new Intent());
        ListView history = again.findViewById(R.id.listView);
        assertEquals("light", ((BaseWord) history.getItemAtPosition(0)).getWord());
        assertEquals("hello", ((BaseWord) history.getItemAtPosition(1)).getWord());
        assertTrue(again.findViewById(R.id.rl_historyTitle).isShown());
        TextView box2 = again.findViewById(R.id.ed_search);
        box2.setText("hel");
        assertEquals("help", ((BaseWord) history.getItemAtPosition(1)).getWord());
        box2.setText(""); // back to the history
        assertEquals("hello", ((BaseWord) history.getItemAtPosition(1)).getWord());
        click(again.findViewById(R.id.tv_clear));
        assertEquals(0, history.getAdapter().getCount());
        assertTrue(!again.findViewById(R.id.rl_historyTitle).isShown());

        box.setText("night"); // its example sentence ends with the word, which is marked there too
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run.until(() -> ((VideoExamplesAdapter) clips.getAdapter()).getData().size() == 1
                && ((VideoExamplesAdapter) clips.getAdapter()).getData().get(0).getExample().endsWith("night."), 10000);
        // Exactly one ForegroundColorSpan must mark the word in the example sentence, even when
        // the word ends it.
        CharSequence example = ((TextView) row(clips, 1).findViewById(R.id.tv_detail)).getText();
        assertEquals(1, ((Spanned) example).getSpans(0, example.length(), ForegroundColorSpan.class).length);

        // the screen made again (a rotation) with a word in the box: typing and searching go on
        ActivityController<SearchActivity> turned = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup();
        TextView turnedBox = turned.get().findViewById(R.id.ed_search);
        turnedBox.setText("light");
        turnedBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run.until(() -> "n. 光；灯adj. 明亮的；轻的".equals(text(turned.get().getWindow().getDecorView(), R.id.tv_interpreter)), 10000);
        // recreate() rebuilds the activity as a configuration change does; the new instance's box
        // must still suggest while typing and search.
        turned.recreate();
        TextView box3 = turned.get().findViewById(R.id.ed_search);
        box3.setText("hel");
        box3.setText("coffee");
        box3.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run.until(() -> "n. 咖啡".equals(text(turned.get().getWindow().getDecorView(), R.id.tv_interpreter)), 10000);
    }

    /**
     * Asks the server whether the word is in the book: onSuccess means yes, onFailure no. The
     * Boolean stays null until a callback runs, which is what the wait checks.
     */
    private boolean inBook(String word) {
        final Boolean[] answer = new Boolean[1];
        WordManager.isMyWord(word, new HttpRequestCallback<Word>() {
            @Override
            public void onSuccess(Word data) {
                answer[0] = true;
            }

            @Override
            public void onFailure(String code, String msg, Word data) {
                answer[0] = false;
            }
        });
        run.until(() -> answer[0] != null, 10000);
        return answer[0];
    }

    @Test
    public void j8_wordPageTogglesTheWordBook() {
        signIn(null);
        // Opened as if from the word book; settle waits for the page to go quiet before the icon's
        // state is read.
        final Activity page = start(WordAnalyzeActivity.class, WordAnalyzeActivity.getIntentForStartWordAnalyzeActivity("coffee", "单词本"));
        run.until(() -> "coffee".equals(text(page.getWindow().getDecorView(), R.id.tv_word)), 10000);
        run.settle(300, 3000);
        final View operate = page.findViewById(R.id.iv_operate);
        assertTrue(!operate.isSelected());
        // Each tap toggles the icon's selected state, and inBook confirms the server followed:
        // added first, removed after.
        tap(operate);
        run.until(operate::isSelected, 10000);
        assertTrue(inBook("coffee"));
        tap(operate);
        run.until(() -> !operate.isSelected(), 10000);
        assertTrue(!inBook("coffee"));
    }

    private static List<String> words(Fragment page) {
        List<String> names = new ArrayList<>();
        RecyclerView rv = page.getView().findViewById(R.id.word_recycle);
        for (Word w : ((WordAdapter) rv.getAdapter()).getData()) {
            names.add(w.getWordName());
        }
        return names;
    }

    /** In edit mode: checks the row of the word, taps the action button and confirms. */
    private void editOne(Activity book, Fragment page, String word, String button) {
        // Enters edit mode, settles briefly so rows are bound, and taps the row at the word's
        // index; a word not in the list gives index -1 and a null holder. The action label must
        // show the count of checked rows before the dialog is confirmed.
        tap(book.findViewById(R.id.wordtext_editor));
        RecyclerView rv = page.getView().findViewById(R.id.word_recycle);
        run.settle(0, 200);
        tap(rv.findViewHolderForAdapterPosition(words(page).indexOf(word)).itemView);
        TextView action = page.getView().findViewById(R.id.word_delete);
        assertEquals(button, action.getText().toString());
        tap(action);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.f_quchecbutton_btn_queding));
    }

    /**
     * n is the count expected once this word is added, so each add waits for its own callback
     * before the next is sent; with three words, added goes 1, 2, 3.
     */
    private void addWords(String... words) {
        final int[] added = new int[1];
        for (String w : words) {
            WordManager.addWord(w, "译", 0, "搜索", new HttpRequestCallback<Word>() {
                @Override
                public void onSuccess(Word data) {
                    added[0]++;
                }
            });
            final int n = added[0] + 1;
            waitUntil(() -> added[0] == n);
        }
    }

    @Test
    public void j18_wordBookDeletesAndMarksInEditModeAndRefreshesThePages() {
        // The three added words start as unmastered, so the All and Unmastered pages each list 3.
        signIn(null);
        addWords("coffee", "light", "train");
        final MyWordTextActivity book = start(MyWordTextActivity.class, new Intent());
        List<Fragment> pages = ReflectionHelpers.getField(book, "fragments");
        final Fragment all = pages.get(0), mastered = pages.get(1), unmastered = pages.get(2);
        TabLayout tabs = book.findViewById(R.id.worldtext_tabLayout);
        run.until(() -> words(all).size() == 3 && words(unmastered).size() == 3, 10000);

        // Deleting in All must end edit mode, with the editor label back to 编辑, and the Unmastered
        // page must drop train as well.
        editOne(book, all, "train", "删除(1)");
        run.until(() -> words(all).size() == 2, 10000);
        assertEquals("编辑", ((TextView) book.findViewById(R.id.wordtext_editor)).getText().toString());

        tabs.getTabAt(2).select();
        run.until(() -> !words(unmastered).contains("train") && words(unmastered).size() == 2, 10000);
        // Marking light as mastered moves it to the Mastered page; marking it unmastered there
        // moves it back, seen once tab 0 and then tab 2 are selected again.
        editOne(book, unmastered, "light", "标记为已掌握(1)");
        run.until(() -> words(unmastered).size() == 1, 10000);

        tabs.getTabAt(1).select();
        run.until(() -> words(mastered).contains("light"), 10000);
        editOne(book, mastered, "light", "标记为未掌握(1)");
        run.until(() -> words(mastered).isEmpty(), 10000);

        tabs.getTabAt(0).select();
        run.settle(300, 2000);
        tabs.getTabAt(2).select();
        run.until(() -> words(unmastered).size() == 2 && words(unmastered).contains("light"), 10000);

        // a page in edit mode, then a swipe to another: the page left is out of edit mode
        tap(book.findViewById(R.id.wordtext_editor));
        ((ViewPager) book.findViewById(R.id.mywordtext_pager)).setCurrentItem(0);
        run.settle(300, 2000);
        // The page left while in edit mode must have hidden its bottom action bar.
        assertEquals(View.GONE, unmastered.getView().findViewById(R.id.mywordtext_bottom_dialog).getVisibility());
    }

    @Test
    public void j18_aWordDeletedOnTheFirstPageLeavesTheNextPageWhole() {
        signIn(null);
        // Seventeen names, worda to wordq; the first page shows 15, so 2 fall on page 2.
        String[] words = new String[17];
        for (int i = 0; i < words.length; i++) {
            words[i] = "word" + (char) ('a' + i);
        }
        addWords(words);
        final MyWordTextActivity book = start(MyWordTextActivity.class, new Intent());
        final Fragment all = ReflectionHelpers.<List<Fragment>>getField(book, "fragments").get(0);
        run.until(() -> words(all).size() == 15, 10000);
        final String top = words(all).get(0);
        // After the top word is deleted, binding the last row (the load-more row) fetches page 2;
        // All must then hold 16 = 17 - 1, so the deletion must not make page 2 skip a word.
        editOne(book, all, top, "删除(1)");
        run.until(() -> !words(all).contains(top), 10000);
        run.settle(300, 2000);
        RecyclerView rv = all.getView().findViewById(R.id.word_recycle);
        row(rv, rv.getAdapter().getItemCount() - 1); // the load-more row: page 2
        run.until(() -> words(all).size() == 16, 10000);
    }

    @Test
    public void j24_settingsKeepTheRepeatCountWithin0To5AndSetTheWordLevel() {
        signIn(null);
        final ManageActivity manage = start(ManageActivity.class, new Intent());
        run.settle(300, 3000);
        TextView count = manage.findViewById(R.id.manager_number);
        // The repeat count starts at 2: four plus taps reach 5 and the fourth is refused with a
        // toast (2, 3, 4, 5, refused); six minus taps reach 0 and the sixth is refused.
        assertEquals("2", count.getText().toString());
        for (int i = 0; i < 4; i++) {
            click(manage.findViewById(R.id.manage_plus));
        }
        assertEquals("最多重复5遍", ShadowToast.getTextOfLatestToast());
        assertEquals(5, SettingInfo.getInstance().getReadNumber());
        for (int i = 0; i < 6; i++) {
            click(manage.findViewById(R.id.manager_minue));
        }
        assertEquals("已经最小了", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SettingInfo.getInstance().getReadNumber());
        boolean network = SettingInfo.getInstance().getNetworkSwitch();
        // Each click of the switch flips the stored network setting.
        manage.findViewById(R.id.manager_switch).performClick();
        assertEquals(!network, SettingInfo.getInstance().getNetworkSwitch());

        tap(manage.findViewById(R.id.rl_word_level));
        // The level popup's ListView is reached through private fields; getView builds a fresh row
        // whose checkbox click sets that level, shown as a tag on the screen.
        Object popup = ReflectionHelpers.getField(manage, "wordLevelPopup");
        ListView levels = (ListView) ((PopupWindow) ReflectionHelpers.getField(popup, "popupWindow")).getContentView();
        levels.getAdapter().getView(1, null, levels).findViewById(R.id.checkbox).performClick(); // 托福
        run.until(() -> manage.findViewById(R.id.tv_tuofu).isShown(), 10000);
        levels.getAdapter().getView(3, null, levels).findViewById(R.id.checkbox).performClick(); // 六级
        run.until(() -> manage.findViewById(R.id.tv_liu_ji).getVisibility() == View.VISIBLE, 10000);

        // Sign-out sends an intent outside to the account app's package; about asks for
        // AboutusActivityNew.
        tap(manage.findViewById(R.id.manager_signout)); // the account centre of the account app
        assertEquals("com.huawei.hwid", run.outside.get(run.outside.size() - 1).getComponent().getPackageName());
        tap(manage.findViewById(R.id.aboutus));
        assertTrue(run.sent(AboutusActivityNew.class) != null);

        // A reopened screen must show the stored choices: the TOEFL and CET-6 tags shown, CET-4
        // hidden, and a repeat count of 0.
        final ManageActivity reopened = start(ManageActivity.class, new Intent());
        run.until(() -> reopened.findViewById(R.id.ll_word_level).isShown()
                && reopened.findViewById(R.id.tv_liu_ji).isShown(), 10000);
        assertTrue(reopened.findViewById(R.id.tv_tuofu).isShown());
        assertTrue(!reopened.findViewById(R.id.tv_si_ji).isShown());
        assertEquals("0", ((TextView) reopened.findViewById(R.id.manager_number)).getText().toString());

        // about: the call dialog asks for the call permission, then dials with a SIM card in
        shadowOf((TelephonyManager) APP.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("89860000000000000001");
        tap(start(AboutusActivityNew.class, new Intent()).findViewById(R.id.about_phone));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn));
        run.until(() -> !run.outside.isEmpty(), 5000);
        assertEquals("tel:10000000000", run.outside.get(0).getData().toString());
    }

    @Test
    public void j25_mineTabShowsTheAccountAndOpensItsRows() {
        signIn(null);
        final boolean[] set = new boolean[1];
        // Level 2 is set on the server before the Mine tab loads, so the tab must show the CET-4
        // tag and not TOEFL, along with the stored account name and user id.
        WordManager.setWordLevel("2", new HttpRequestCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                set[0] = true;
            }
        });
        waitUntil(() -> set[0]);
        final MainActivity main = start(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.tv_menuMine));
        final View mine = main.getSupportFragmentManager().findFragmentByTag("fragmentTagMine").getView();
        run.until(() -> mine.findViewById(R.id.tv_si_ji).isShown(), 10000);
        assertTrue(!mine.findViewById(R.id.tv_tuofu).isShown());
        assertEquals(SettingInfo.getInstance().getmAccount(), text(mine, R.id.tv_name));
        assertEquals("ID:" + SettingInfo.getInstance().getUserId(), text(mine, R.id.uuid));

        // rows and screens are parallel arrays: tapping each row must ask for the screen at the
        // same index.
        int[] rows = {R.id.tv_wordbook, R.id.tv_history, R.id.tv_collection, R.id.tv_feedback, R.id.iv_head, R.id.tv_manage};
        Class<?>[] screens = {MyWordTextActivity.class, HistoryActivity.class, CollectionActivity.class,
                FeedbackActivityNew.class, PersonInformationActivity.class, ManageActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(mine.findViewById(rows[i]));
            final Class<?> screen = screens[i];
            run.until(() -> run.sent(screen) != null, 10000);
        }
        Fragment mineTab = main.getSupportFragmentManager().findFragmentByTag("fragmentTagMine");
        // From the Mine tab, the update dialog is added to the tab's child fragment manager, not
        // the activity's.
        tap(mine.findViewById(R.id.tv_appUpdate));
        run.until(() -> mineTab.getChildFragmentManager().findFragmentByTag("updateApk") != null, 10000);
    }
}
