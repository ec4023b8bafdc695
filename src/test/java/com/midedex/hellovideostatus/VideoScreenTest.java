/*
 * Drives each thing a user does on the video screen through Robolectric, against the stub server
 * that Screens starts. It covers opening and counting a video, the related list with its paging
 * and taps, downloading, sharing, reporting, Back, rating, pausing and the ads. Each test resets
 * the static AppState first, since the screens read and change it. VideoRulesTest also uses the
 * static helpers here, such as sunrise, downloaded, sharesShow and openReport.
 */
package com.midedex.hellovideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import app.video.common.AppState;

import com.facebook.ads.AdView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** One test for each thing a user does on the video screen, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreenTest {
    /** Where Sunrise (3) is downloaded to. */
    static File downloaded() {
        // The name and views, joined by bars, form the file name, so Sunrise with 120 views is
        // saved as Video Status/Sunrise|120|.mp4 under external storage.
        return new File(Environment.getExternalStorageDirectory(), "Video Status/Sunrise|120|.mp4");
    }

    @Before
    public void resetAppState() {
        Screens.resetAppState();
    }

    /**
     * Opens video 3 as the list would and returns once its related list has arrived.
     */
    static VideoClass sunrise() {
        return Screens.open(3, "Sunrise", "120", "English").get();
    }

    static boolean shows(ImageView view, int drawableId) {
        // Drawables loaded from one resource share a ConstantState, so comparing them by identity
        // tells which resource the view shows.
        return view.getDrawable().getConstantState() == view.getContext().getDrawable(drawableId).getConstantState();
    }

    /**
     * Both arrays follow the button order of sharesShow: WhatsApp, Facebook, Instagram, Share. The
     * inactive images show while no download exists.
     */
    static final int[] INACTIVE = {R.drawable.what, R.drawable.fb, R.drawable.ista, R.drawable.share};
    static final int[] ACTIVE = {R.drawable.whatsapp, R.drawable.fbis, R.drawable.insta, R.drawable.sharet};

    /** Whether the WhatsApp, Facebook, Instagram and Share icons show these images. */
    static boolean sharesShow(VideoClass screen, int[] images) {
        int[] buttons = {R.id.wp, R.id.fb, R.id.insta, R.id.share};
        for (int i = 0; i < buttons.length; i++) {
            if (!shows(screen.findViewById(buttons[i]), images[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads a video's view count from the related list the server sent, which is how these tests
     * see the server's counter.
     */
    static String viewsOf(VideoClass screen, String name) {
        for (app.video.common.VideoItem item : screen.videoItems) {
            if (item.name.equals(name)) {
                return item.views;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void opensTheVideo() {
        VideoClass screen = sunrise();
        assertEquals("Trending", screen.titleText.getText().toString());
        assertEquals("Sunrise", screen.nameText.getText().toString());
        // The views text joins the views extra and the language, so 120 and English give 120 Views
        // | English.
        assertEquals("120 Views | English", screen.viewsText.getText().toString());
        ShadowVideoView player = shadowOf((VideoView) screen.findViewById(R.id.videoView));
        // The player's address is the server setting plus the video's path by id, here 3.mp4.
        assertEquals(System.getProperty("server.url") + "app/VideoStatus/res/video/3.mp4", player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertTrue(sharesShow(screen, INACTIVE));
    }

    @Test
    public void countsTheView() {
        // Sunrise's count is read from another screen's list before and after Sunrise is opened.
        // The counter's logged answer, tagged with id 3, marks when the server has counted, so a
        // count of 57 before must read 58 after.
        int before = Integer.parseInt(viewsOf(Screens.open(1, "Forest Walk", "340", "English").get(), "Sunrise"));
        sunrise();
        Screens.waitFor("the counter's answer", () -> ShadowLog.getLogsForTag("CounterResponse").stream()
                .anyMatch(log -> log.msg.startsWith("3: ")));
        VideoClass again = Screens.open(1, "Forest Walk", "340", "English").get();
        assertEquals(String.valueOf(before + 1), viewsOf(again, "Sunrise"));
    }

    @Test
    public void listsTheRelatedVideos() {
        VideoClass screen = sunrise();
        assertEquals(5, screen.adapter.getCount());
        View row = screen.adapter.getView(0, null, screen.recyclerView);
        assertEquals("Forest Walk", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // Views are matched by pattern rather than as a fixed number, since opening videos raises
        // the server's counts.
        assertTrue(((TextView) row.findViewById(R.id.views)).getText().toString().matches("\\d+ views"));
        assertTrue(shows(row.findViewById(R.id.imageview), R.drawable.placeholder));
        // The row starts with the placeholder, and the thumbnail replaces it once loaded.
        Screens.waitFor("the thumbnail", () -> !shows(row.findViewById(R.id.imageview), R.drawable.placeholder));
        assertEquals(View.GONE, screen.loadingBar.getVisibility());
    }

    /** Scrolls the list down as a user would, until the screen asks for no more. */
    static void scrollToEnd(VideoClass screen) {
        // Makes at most ten scrolls of 1000 pixels. After each, it waits until the screen may load
        // again or the shared page is 0, which means the last page has been passed.
        for (int i = 0; i < 10; i++) {
            screen.recyclerView.scrollListBy(1000);
            Screens.waitFor("the page", () -> screen.canLoadMore || AppState.currentPage == 0);
        }
    }

    @Test
    public void pagesThroughTheList() {
        VideoClass screen = sunrise();
        scrollToEnd(screen);
        // The five rows of the first page grow to seven, ending with Autumn Leaves, and a toast
        // announces the end.
        assertEquals(7, screen.videoItems.size());
        assertEquals("Autumn Leaves", screen.videoItems.get(6).name);
        assertEquals("Loading data completed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensARelatedVideo() {
        VideoClass screen = sunrise();
        // Page 2 is set so the tap's reset to page 1 can be seen in the opened screen.
        AppState.currentPage = 2;
        screen.adapter.getView(1, null, screen.recyclerView).performClick();
        // The intent the tap started is opened as is, so the new screen sees exactly the extras
        // the row put in.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VideoClass opened = Screens.open(next).get();
        assertEquals("Mountain Lake", opened.nameText.getText().toString());
        assertEquals("1", opened.pageNumber);
        assertEquals("Forest Walk", opened.videoItems.get(0).name);
    }

    @Test
    public void downloadsTheVideo() {
        VideoClass screen = sunrise();
        screen.findViewById(R.id.download).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("Cancel", ((TextView) progress.findViewById(R.id.b11)).getText().toString());
        Screens.waitFor("the download", () -> sharesShow(screen, ACTIVE));
        assertEquals("100% Downloading", ((TextView) progress.findViewById(R.id.t12)).getText().toString());
        assertTrue(downloaded().length() > 0);
        VideoClass.DownloadTask task = screen.downloadTask;
        // A second tap on a finished download only toasts and starts no new task.
        screen.findViewById(R.id.download).performClick();
        assertEquals("Downloaded", ShadowToast.getTextOfLatestToast());
        assertSame(task, screen.downloadTask);
        // The download of video 99 fails, so the dialog closes, no file is kept and the icons stay
        // inactive.
        VideoClass missing = Screens.open(99, "Missing", "1", "English").get();
        missing.findViewById(R.id.download).performClick();
        Screens.waitFor("the failed download", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(new File(downloaded().getParentFile(), "Missing|1|.mp4").exists());
        assertTrue(sharesShow(missing, INACTIVE));
    }

    @Test
    public void sharesTheDownloadedFile() throws Exception {
        // The file and the two apps are in place before the screen opens, so all four icons are
        // active from the start.
        downloaded().getParentFile().mkdirs();
        Files.write(downloaded().toPath(), new byte[] {1});
        for (String app : new String[] {"com.facebook.katana", "com.instagram.android"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        VideoClass screen = sunrise();
        assertTrue(sharesShow(screen, ACTIVE));
        Uri file = Uri.fromFile(downloaded());
        screen.findViewById(R.id.wp).performClick();
        Intent sent = shadowOf(screen).getNextStartedActivity();
        // WhatsApp is addressed by its contact picker component, Facebook and Instagram by
        // package, and each intent carries the file's Uri as its stream.
        assertEquals("com.whatsapp.ContactPicker", sent.getComponent().getClassName());
        assertEquals(file, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("whatsapp is not installed", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.fb).performClick();
        sent = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.facebook.katana", sent.getPackage());
        assertEquals(file, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        screen.findViewById(R.id.insta).performClick();
        assertEquals("com.instagram.android", shadowOf(screen).getNextStartedActivity().getPackage());
        screen.findViewById(R.id.share).performClick();
        sent = shadowOf(screen).getNextStartedActivity();
        // Share goes through a chooser, whose wrapped intent carries the stream.
        assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
        Intent chosen = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(file, chosen.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Opens the report dialog from the more button; returns it. */
    static Dialog openReport(VideoClass screen) {
        screen.findViewById(R.id.more).performClick();
        // The positive button of the more dialog opens the report, and idling lets it show before
        // it is fetched.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void reportsTheVideo() {
        Dialog report = openReport(sunrise());
        report.findViewById(R.id.down).performClick();
        ((Spinner) report.findViewById(R.id.pioedittxt5)).setSelection(2);
        // Position 2 of the reasons is Other Issue; the wait lets the spinner's selection reach
        // AppState.reportSubject.
        Screens.waitFor("the reason", () -> "Other Issue".equals(AppState.reportSubject));
        ((EditText) report.findViewById(R.id.edit)).setText("Not a sunrise");
        report.findViewById(R.id.send).performClick();
        assertEquals("successfully Completed", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isShowing());
        Screens.waitFor("the server's record", () -> {
            synchronized (Screens.serverOutput) {
                // The stub server prints each report it receives, and viddetail joins the id and
                // the name, so 3 and Sunrise give 3Sunrise.
                return Screens.serverOutput.contains("REPORT sub=Other Issue msg=Not a sunrise viddetail=3Sunrise");
            }
        });
    }

    static int storedBackPresses() {
        // The stored back count; -1 means none was ever stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences("YOUR_PREF_NAME", Context.MODE_PRIVATE)
                .getInt("SNOW_DENSITY", -1);
    }

    @Test
    public void backClosesTheScreen() {
        ActivityController<VideoClass> first = Screens.open(1, "Forest Walk", "340", "English");
        // Pausing the first screen and opening the second makes the second the resumed one, which
        // the Back key must close while the first stays open.
        first.pause();
        VideoClass second = sunrise();
        AppState.currentPage = 2;
        second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(second.isFinishing());
        assertFalse(first.get().isFinishing());
        assertEquals(1, storedBackPresses());
        // Back stores the count, 1 then 2, and puts the shared page back to 1.
        assertEquals(1, AppState.currentPage);
        first.resume().get().findViewById(R.id.back).performClick();
        assertTrue(first.get().isFinishing());
        assertEquals(2, storedBackPresses());
    }

    @Test
    public void ratesTheApp() {
        for (int button : new int[] {R.id.rate, R.id.notnow}) {
            VideoClass screen = sunrise();
            // With a back count of 5, Back shows the rating dialog instead of closing and stores
            // 0.
            AppState.backPressCount = 5;
            screen.onBackPressed();
            assertFalse(screen.isFinishing());
            assertEquals(0, storedBackPresses());
            ShadowDialog.getLatestDialog().findViewById(button).performClick();
            assertTrue(screen.isFinishing());
            // The default is the opposite of the expected value, so the check passes only if the
            // pick was stored: true after rate, false after not now.
            assertEquals(button == R.id.rate, screen.prefs.getBoolean("FIRST_RUN", button != R.id.rate));
        }
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.midedex.hellovideostatus"), store.getData());
        // Only rate started something, the market address; not now starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void keepsThePositionWhenPausedAndRebuilt() {
        ActivityController<VideoClass> screen = Screens.open(3, "Sunrise", "120", "English");
        screen.get().videoView.seekTo(5000);
        screen.pause();
        // Pausing saves the position and stops playback, and recreating builds a new screen that
        // still holds 5000.
        assertEquals(5000, screen.get().seekPosition);
        assertFalse(screen.get().videoView.isPlaying());
        VideoClass before = screen.resume().get();
        screen.recreate();
        assertNotSame(before, screen.get());
        assertEquals(5000, screen.get().seekPosition);
    }

    @Test
    public void showsTheAds() {
        // With the counter at 0, the first three openings show no interstitial. The fourth shows
        // it, resets the counter and fills the banner slot with an AdView.
        for (int opening = 1; opening <= 3; opening++) {
            sunrise();
            assertNull(ShadowDialog.getLatestDialog());
        }
        VideoClass fourth = sunrise();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, AppState.adCounter);
        FrameLayout slot = fourth.findViewById(R.id.fmm);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertTrue(slot.getChildAt(0) instanceof AdView);
    }
}
