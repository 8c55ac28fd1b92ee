/*
 * Drives the "mine" screens of the app end to end under Robolectric against the stub server. Each
 * test signs in, seeds server data through the app's own HTTP managers with call, and starts a
 * screen with start. It then taps, swipes or confirms dialogs and waits on adapter contents,
 * toasts or intents the host recorded. The helpers pause, click and confirm push each tap past the
 * screens' double-tap guards. Server data outlives a screen within a test, so a test reopens a
 * screen to check that a change was stored.
 */
package com.huawei.movieenglishcorner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;
import com.huawei.movieenglishcorner.http.manager.FeedBackManager;
import com.huawei.movieenglishcorner.http.manager.ModifyInfoManager;
import com.huawei.movieenglishcorner.http.manager.VideoDetailManager;
import com.huawei.movieenglishcorner.http.model.History;
import com.huawei.movieenglishcorner.manager.SettingInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * J19 watch history, J20 collection, J21 feedback submit, J22 feedback list and thread, J23 profile,
 * J26 invitations, and of J29 the tailoring and about screens, each started as its caller starts it.
 */
public class MineScreensTest extends AppTest {

    /**
     * Blocks until a request made through the app's HTTP layer reports success. The one-element
     * array lets the anonymous callback set a flag that the lambda can read. Only onSuccess is
     * overridden, so a request that never succeeds ends in waitUntil's 30 s timeout failure.
     */
    private static <T> void call(java.util.function.Consumer<HttpRequestCallback<T>> request) {
        boolean[] done = {false};
        request.accept(new HttpRequestCallback<T>() {
            @Override
            public void onSuccess(T t) {
                done[0] = true;
            }
        });
        waitUntil(() -> done[0]);
    }

    /**
     * Sends one synthetic touch with its down time and event time both at the current uptime. The
     * event is recycled after dispatch because MotionEvent.obtain takes it from a pool.
     */
    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * A tap a while after the last one: the screens ignore quick repeats (ButterKnife until its
     * queued re-enable runs, isFastClick by the wall clock, which the user's pause moves on).
     */
    private static void pause(Activity a) {
        // Moving the main looper's clock on by 1100 ms runs ButterKnife's queued re-enable.
        // Zeroing lastClickTime then makes isFastClick see no recent click. The activity must have
        // a field of that name, or ReflectionHelpers throws.
        advance(1100);
        ReflectionHelpers.setField(a, "lastClickTime", 0L);
    }

    private static void click(Activity a, int id) {
        pause(a);
        a.findViewById(id).performClick();
    }

    /**
     * Matches only the latest toast. An earlier toast with the same text still being the latest
     * would satisfy this at once.
     */
    private static void toast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Asserting that the latest dialog is showing makes a tap on a dismissed or missing dialog
     * fail here rather than pass silently.
     */
    private static void confirm(Activity a, int buttonId) {
        pause(a);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(buttonId).performClick();
    }

    /** J19 and J20 share the page: list from the server, a row plays, selected rows go after the confirm. */
    private void listPlayDelete(Class<? extends Activity> page, int listId, int deleteId, boolean star) {
        // Seeds clips 101 and then 102 for this user, through the star or watch record call as
        // star selects. Each call waits for the server's success before the next one starts.
        String uid = signIn(null);
        for (String clip : new String[]{"101", "102"}) {
            History h = new History();
            h.setUser_id(uid);
            h.setShort_id(clip);
            call(cb -> {
                if (star) VideoDetailManager.addstarrecord(h, (HttpRequestCallback) cb);
                else VideoDetailManager.addwatchrecord(h, (HttpRequestCallback) cb);
            });
        }
        Activity a = start(page, new Intent());
        RecyclerView rv = a.findViewById(listId);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // Waits for at least the two seeded rows; n keeps the real count so the later checks are
        // relative to it.
        waitUntil(() -> adapter.getData().size() >= 2);
        int n = adapter.getData().size();
        pause(a);
        // The first row must play clip 102, the one recorded last, so the list is expected newest
        // first. With follow off, the host only records the player intent.
        row(rv, 0).performClick();
        Intent play = sent(SmallScreenExoplayerVideoActivity.class);
        assertEquals("102", play.getStringExtra("videoId"));

        // The action bar's right button puts the page in edit mode, where a row click selects the
        // row instead of playing it.
        click(a, R.id.tv_actionBar_right);
        row(rv, 0).performClick();
        // pulled to refresh in edit mode: the reloaded rows are unselected, and so is the delete count
        Object before = adapter.getData().get(0);
        SwipeRefreshLayout swipe = a.findViewById(R.id.refreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // A different object at row 0 shows that the reload has replaced the data.
        waitUntil(() -> adapter.getData().get(0) != before);
        // The delete button's text ends with the selection count in brackets, so "(0)" means the
        // selection made before the refresh was dropped.
        assertTrue(((TextView) a.findViewById(deleteId)).getText().toString().endsWith("(0)"));
        row(rv, 0).performClick();
        click(a, deleteId);
        confirm(a, R.id.btn_right);
        waitUntil(() -> adapter.getData().size() == n - 1);
        // A fresh start reloads from the server, so n - 1 rows there prove the deletion was stored
        // and not only removed locally.
        Activity again = start(page, new Intent());
        BaseQuickAdapter<?, ?> reloaded = (BaseQuickAdapter<?, ?>) ((RecyclerView) again.findViewById(listId)).getAdapter();
        waitUntil(() -> reloaded.getData().size() == n - 1);
    }

    @Test
    public void j19_historyListedPlayedAndDeleted() {
        listPlayDelete(HistoryActivity.class, R.id.his_recycle, R.id.btn_delete, false);
    }

    @Test
    public void j20_collectionListedPlayedAndDeleted() {
        listPlayDelete(CollectionActivity.class, R.id.col_recycle, R.id.col_delete, true);
    }

    @Test
    public void j21_feedbackWithTwoImagesAndLogUploadsZipAndIsStored() throws Exception {
        signIn(null);
        // Grants the storage permissions up front so the screen doesn't stop at a runtime
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FeedbackActivityNew a = start(FeedbackActivityNew.class, new Intent());
        ((EditText) a.findViewById(R.id.et_opinion)).setText("字幕有时不同步");
        ((EditText) a.findViewById(R.id.et_contact_way)).setText("not a contact");
        // With an invalid contact, submitting must only raise the validation toast.
        click(a, R.id.btn_submit);
        toast("请输入正确的联系方式");

        // three images from the picker (another app, whose answer is given here), one deleted in the preview, and the log flag
        RecyclerView images = a.findViewById(R.id.rv_images);
        // From here the host starts the screens the app asks for, so the image preview opens for
        // real.
        run.follow = true;
        row(images, 0).performClick();
        // The first intent aimed outside the app is the content picker request made by the grid's
        // first item.
        run.until(() -> !run.outside.isEmpty(), 5000);
        Intent pick = run.outside.get(0);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        ClipData clip = null;
        // Writes three small files, each starting with the PNG signature and differing only in the
        // last byte. The first Uri creates the ClipData and the other two are added to it as
        // items.
        for (int i = 1; i <= 3; i++) {
            File f = new File(a.getCacheDir(), "pick" + i + ".png");
            Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i});
            if (clip == null) clip = ClipData.newRawUri("", Uri.fromFile(f));
            else clip.addItem(new ClipData.Item(Uri.fromFile(f)));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        // Delivers the three files as the picker's result, the way a multiple selection comes
        // back, in ClipData.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, picked);
        assertEquals(3, images.getAdapter().getItemCount());
        // Opening the third image (position 2) must show the preview on page 2.
        row(images, 2).performClick();
        run.until(() -> run.top() instanceof ImagePreviewActivity, 5000);
        Activity preview = run.top();
        assertEquals(2, ((ViewPager) preview.findViewById(R.id.vp_images)).getCurrentItem());
        // Deletes the previewed image and accepts the alert; the host then goes back to the
        // feedback screen, which should keep two images.
        click(preview, R.id.iv_deleteBtn);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.until(() -> run.top() == a, 5000);
        click(a, R.id.check_view);

        ((EditText) a.findViewById(R.id.et_contact_way)).setText("learner@example.com");
        click(a, R.id.btn_submit);
        toast("意见反馈成功");
        // The stub server keeps every body it received at this path; the last one is this
        // submission.
        List<JsonObject> sent = server.received("gw/feedback-service/feedback");
        JsonObject fb = sent.get(sent.size() - 1);
        assertEquals("字幕有时不同步", fb.get("content").getAsString());
        assertEquals("learner@example.com", fb.get("contactWay").getAsString());
        int pictures = 0;
        // The attachment field is a URL to a zip. Counting only .png entries gives 2, the images
        // left after the deletion, whatever else the zip holds.
        try (ZipInputStream zip = new ZipInputStream(new URL(fb.get("attachment").getAsString()).openStream())) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.getName().endsWith(".png")) pictures++;
            }
        }
        assertEquals(2, pictures);
        // A successful submit clears the text and leaves the grid with one item, the one that
        // opened the picker.
        assertEquals("", ((EditText) a.findViewById(R.id.et_opinion)).getText().toString());
        assertEquals(1, images.getAdapter().getItemCount());
    }

    @Test
    public void j22_feedbackListDeletesOneAndAllAndThreadTakesAReply() {
        signIn(null);
        // Eleven items with alternating texts; the checks below expect a first page of ten, so the
        // eleventh comes on a second page.
        for (int i = 0; i < 11; i++) { // two pages
            String text = i % 2 == 0 ? "播放卡顿" : "希望增加生词本导出";
            call(cb -> FeedBackManager.submitNew(text, "", "", (HttpRequestCallback) cb));
        }
        FeedbackListActivity list = start(FeedbackListActivity.class, new Intent());
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipe_refreshLayout);
        // Each pass waits for the first page of 10. Laying the list out 6000 px tall through row
        // binds it to its end, which is expected to load the eleventh row.
        for (int pull = 0; pull < 2; pull++) { // scrolled to the end; then pulled to refresh and scrolled again
            // The second pass refreshes through mListener and checks that paging starts over at
            // 10.
            if (pull > 0) ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
            waitUntil(() -> adapter.getData().size() == 10);
            row(rv, 0);
            waitUntil(() -> adapter.getData().size() == 11);
        }
        int n = adapter.getData().size();

        // a tap opens the thread: a reply sent shows after the server's answer
        View first = row(rv, 0);
        // The tap is sent to the list as raw touches at the row's vertical centre, the same way
        // the swipe below is sent.
        float y = first.getTop() + first.getHeight() / 2f;
        touch(rv, MotionEvent.ACTION_DOWN, 500, y);
        touch(rv, MotionEvent.ACTION_UP, 500, y);
        // The host only recorded the thread intent, so the test starts that screen with it.
        FeedBackDetailsActivity thread = start(FeedBackDetailsActivity.class, sent(FeedBackDetailsActivity.class));
        RecyclerView talk = thread.findViewById(R.id.recyclerview);
        waitUntil(() -> talk.getAdapter().getItemCount() == 2);
        ((EditText) thread.findViewById(R.id.fb_edit)).setText("好的，谢谢");
        click(thread, R.id.fb_btn_send);
        // The reply shows as a third item only after the server answers.
        waitUntil(() -> talk.getAdapter().getItemCount() == 3);
        assertEquals("好的，谢谢", ((TextView) row(talk, 2).findViewById(R.id.fb_content1)).getText().toString());
        // another reply, and back at once: once the thread is gone it polls no more
        String feedbackId = thread.getIntent().getStringExtra("feedbackId");
        ((EditText) thread.findViewById(R.id.fb_edit)).setText("还有一个问题");
        click(thread, R.id.fb_btn_send);
        thread.onBackPressed();
        // The host runs until the thread screen is destroyed; the count still reaches 4 through
        // the second reply's answer.
        run.until(thread::isDestroyed, 5000);
        waitUntil(() -> talk.getAdapter().getItemCount() == 4);
        call(cb -> FeedBackManager.conversation("已收到", feedbackId, (HttpRequestCallback) cb));
        // After a server-side message for the same feedback, 25 s of host time pass. The count
        // staying at 4 shows the closed thread fetched nothing more.
        run.run(25000);
        assertEquals(4, talk.getAdapter().getItemCount());

        // swipe the first row open, tap its delete button (at the row's right end), confirm
        first = row(rv, 0);
        float r = first.getRight();
        y = first.getTop() + first.getHeight() / 2f;
        // Drags from 90 % to 40 % of the row's width in two moves. A negative translation
        // afterwards shows the row slid open.
        touch(rv, MotionEvent.ACTION_DOWN, r * 0.9f, y);
        touch(rv, MotionEvent.ACTION_MOVE, r * 0.8f, y);
        touch(rv, MotionEvent.ACTION_MOVE, r * 0.4f, y);
        touch(rv, MotionEvent.ACTION_UP, r * 0.4f, y);
        assertTrue(first.getTranslationX() < 0);
        // Taps 5 px inside the row's right end, where the uncovered delete button sits.
        touch(rv, MotionEvent.ACTION_DOWN, r - 5, y);
        touch(rv, MotionEvent.ACTION_UP, r - 5, y);
        confirm(list, R.id.dialog_right_btn);
        waitUntil(() -> adapter.getData().size() == n - 1);

        // Deleting all, once confirmed, leaves the adapter empty; row 0 is then the empty view,
        // whose text is checked.
        click(list, R.id.del_all_btn);
        confirm(list, R.id.dialog_right_btn);
        waitUntil(() -> adapter.getData().isEmpty());
        assertEquals("暂无反馈记录", ((TextView) row(rv, 0).findViewById(R.id.tv_empty)).getText().toString());
    }

    @Test
    public void j23_profileLoadsSavesAndAsksBeforeDiscarding() {
        String uid = signIn(null);
        PersonInformationActivity a = start(PersonInformationActivity.class, new Intent());
        waitUntil(() -> uid.equals(((TextView) a.findViewById(R.id.info_uid)).getText().toString()));
        EditText tel = a.findViewById(R.id.per_tel);
        // A five-digit phone number fails validation on save. Going back with the edit unsaved
        // then asks first, and the dialog's right button discards and finishes.
        tel.setText("12345");
        click(a, R.id.tv_actionBar_right);
        toast("请输入正确的联系方式");
        click(a, R.id.iv_back);
        confirm(a, R.id.btn_right);
        assertTrue(a.isFinishing());

        PersonInformationActivity b = start(PersonInformationActivity.class, new Intent());
        waitUntil(() -> uid.equals(((TextView) b.findViewById(R.id.info_uid)).getText().toString()));
        ((EditText) b.findViewById(R.id.per_tel)).setText("13800138000");
        ((Switch) b.findViewById(R.id.personinformation_switch)).setChecked(true);
        click(b, R.id.tv_actionBar_right);
        waitUntil(b::isFinishing);
        toast("保存成功");

        // A fresh start shows the values loaded back from the server.
        PersonInformationActivity c = start(PersonInformationActivity.class, new Intent());
        waitUntil(() -> "13800138000".equals(((EditText) c.findViewById(R.id.per_tel)).getText().toString()));
        assertTrue(((Switch) c.findViewById(R.id.personinformation_switch)).isChecked());
    }

    @Test
    public void j26_invitationsShowPointsPeopleAndRows() {
        try {
            // The inviter's user id is taken first. The invitee then signs in and passes it to the
            // profile call, and the inviter signs in again to see the invitation.
            String host = signIn("inviter");
            signIn("invitee");
            call(cb -> ModifyInfoManager.modifyuserinformation("男", "", host, 0, (HttpRequestCallback) cb));
            signIn("inviter");
            InvitationActivity a = start(InvitationActivity.class, new Intent());
            RecyclerView rv = a.findViewById(R.id.inv_recycle);
            // Five rows are expected, the invitee first and a placeholder last; the points must be
            // a positive integer with no leading zero, followed by the unit.
            waitUntil(() -> rv.getAdapter().getItemCount() == 5);
            assertTrue(((TextView) a.findViewById(R.id.huabi)).getText().toString().matches("[1-9]\\d*花币"));
            assertEquals("1人", ((TextView) a.findViewById(R.id.pernumber)).getText().toString());
            assertEquals("invitee", ((TextView) row(rv, 0).findViewById(R.id.tv_inv_name)).getText().toString());
            assertEquals("待邀请", ((TextView) row(rv, 4).findViewById(R.id.tv_inv_name)).getText().toString());
            click(a, R.id.finish);
            // The finish button must open the web view at a page on the stub server.
            assertTrue(sent(WebViewActivity.class).getStringExtra("url").startsWith(server.baseUrl()));
        } finally {
            // Runs even when an assertion fails, so the named account doesn't carry over to later
            // sign-ins.
            System.clearProperty("hms.account");
            SettingInfo.getInstance().resetAcount();
        }
    }

    @Test
    public void j29_tailoringAndAboutShowTheirContent() {
        signIn(null);
        PersonalTailorActivity t = start(PersonalTailorActivity.class, new Intent());
        RecyclerView banks = t.findViewById(R.id.recycler_view1);
        // The bank list and the tag layout both fill from the server. Selecting the first bank
        // marks its name view selected, and start then closes the screen.
        waitUntil(() -> banks.getAdapter().getItemCount() > 0);
        assertTrue(((ViewGroup) t.findViewById(R.id.lineBreakLayout)).getChildCount() > 0);
        row(banks, 0).performClick();
        waitUntil(() -> row(banks, 0).findViewById(R.id.tv_pt_name).isSelected());
        click(t, R.id.tv_start);
        assertTrue(t.isFinishing());

        AboutusActivity about = start(AboutusActivity.class, new Intent());
        // The about screen shows a version label and the app's own name. Its disclaimer link is
        // started from the intent the host recorded.
        assertTrue(((TextView) about.findViewById(R.id.nowver)).getText().toString().startsWith("当前版本：V"));
        assertEquals(about.getString(R.string.app_name), ((TextView) about.findViewById(R.id.appname)).getText().toString());
        click(about, R.id.disclaimer);
        Activity disclaimer = start(DisclaimerActivity.class, sent(DisclaimerActivity.class));
        assertEquals("免责申明", ((TextView) disclaimer.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(((TextView) disclaimer.findViewById(R.id.tv_disclaimer)).getText().toString().isEmpty());
    }
}
