/*
 * Checks the rules behind the video screen under Robolectric, against the stub server. It covers
 * the page reset after the list's end, cancelling or refusing a download, when the share buttons
 * act, the report's checks, when the rating dialog appears, the web-store fallback and the
 * full-screen layout on rotation. It borrows the screen opener and checks of VideoScreenTest and
 * resets the static AppState before each test.
 */
package com.midedex.hellovideostatus;

import static com.midedex.hellovideostatus.VideoScreenTest.downloaded;
import static com.midedex.hellovideostatus.VideoScreenTest.openReport;
import static com.midedex.hellovideostatus.VideoScreenTest.sharesShow;
import static com.midedex.hellovideostatus.VideoScreenTest.sunrise;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.video.common.AppState;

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
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths behind what the video screen does. */
@RunWith(RobolectricTestRunner.class)
public class VideoRulesTest {
    /**
     * AppState outlives each screen, so counters or pages left by one test would change what the
     * next test sees.
     */
    @Before
    public void resetAppState() {
        Screens.resetAppState();
    }

    @Test
    public void afterTheLastPageTheNextOpeningStartsAtPageOne() {
        // Scrolling past the last page sets the shared page to 0, so the next opening must start
        // again from page 1, whose first row is Forest Walk.
        VideoScreenTest.scrollToEnd(sunrise());
        assertEquals(0, AppState.currentPage);
        VideoClass next = sunrise();
        assertEquals("1", next.pageNumber);
        assertEquals("Forest Walk", next.videoItems.get(0).name);
    }

    @Test
    public void cancelDeletesThePartialFile() {
        VideoClass screen = sunrise();
        screen.findViewById(R.id.download).performClick();
        // Once outputFile is set, the partial file exists, so the cancel below has something to
        // delete; b11 is the progress dialog's Cancel button.
        Screens.waitFor("the file", () -> screen.downloadTask.outputFile != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.b11).performClick();
        assertFalse(downloaded().exists());
        assertTrue(screen.downloadTask.isCancelled());
    }

    @Test
    public void aNameThatLeavesTheFolderWritesNothing() {
        // The file name is built from the video's name, so ../Escape would resolve to
        // Escape|120|.mp4 in the storage root, one level above Video Status; that file must not
        // appear, and the share icons must stay inactive.
        VideoClass screen = Screens.open(3, "../Escape", "120", "English").get();
        screen.findViewById(R.id.download).performClick();
        Screens.waitFor("the download", () -> ShadowDialog.getLatestDialog().isShowing() == false);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Escape|120|.mp4").exists());
        assertTrue(sharesShow(screen, VideoScreenTest.INACTIVE));
    }

    @Test
    public void sharesNeedTheFileAndTheApp() throws Exception {
        VideoClass screen = sunrise();
        for (int button : new int[] {R.id.wp, R.id.fb, R.id.insta, R.id.share}) {
            screen.findViewById(button).performClick();
        }
        // With no downloaded file, none of the four share taps starts anything or shows a toast.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
        downloaded().getParentFile().mkdirs();
        // A one-byte file at the download path counts as downloaded, and Facebook and Instagram
        // are not installed here, so each of their taps only toasts.
        Files.write(downloaded().toPath(), new byte[] {1});
        screen.findViewById(R.id.fb).performClick();
        assertEquals("facebook is not installed", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.insta).performClick();
        assertEquals("Instagram is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theReportNeedsADescriptionAndCanBeCancelled() {
        VideoClass screen = sunrise();
        Dialog report = openReport(screen);
        // Sending with an empty description only toasts and keeps the dialog open.
        report.findViewById(R.id.send).performClick();
        assertEquals("Add the description", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isShowing());
        report.findViewById(R.id.cancel).performClick();
        assertFalse(report.isShowing());
        screen.findViewById(R.id.more).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        choice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(choice.isShowing());
    }

    @Test
    public void theSeventhToolbarTapAsksForARating() {
        VideoClass screen = sunrise();
        // Starting from a back count of 10, the six taps below show no dialog, and only the
        // seventh brings up the one holding the rate button.
        AppState.backPressCount = 10;
        for (int tap = 1; tap <= 6; tap++) {
            screen.findViewById(R.id.back).performClick();
        }
        assertNull(ShadowDialog.getLatestDialog());
        screen.findViewById(R.id.back).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.rate) != null);
    }

    @Test
    public void rateFallsBackToTheWebStore() {
        // With activity checks on, an intent that nothing resolves is refused. Only the web store
        // address gets a resolver, the fake browser, so the market address fails and rating falls
        // back to the web one.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=com.midedex.hellovideostatus";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        VideoClass screen = sunrise();
        screen.showRateDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.rate).performClick();
        assertEquals(Uri.parse(web), shadowOf(screen).getNextStartedActivity().getData());
    }

    @Test
    public void turningTheDeviceBackRestoresTheVideosOwnLayout() {
        ActivityController<VideoClass> screen = Screens.open(3, "Sunrise", "120", "English");
        // The player's own layout params are kept here so the test can check that portrait gets
        // back this same object.
        ViewGroup.LayoutParams own = screen.get().videoView.getLayoutParams();
        Configuration turned = new Configuration(screen.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        screen.configurationChange(turned);
        // In landscape the player fills its parent and is centred in it.
        RelativeLayout.LayoutParams full = (RelativeLayout.LayoutParams) screen.get().videoView.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, full.width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, full.height);
        assertEquals(RelativeLayout.TRUE, full.getRules()[RelativeLayout.CENTER_IN_PARENT]);
        turned.orientation = Configuration.ORIENTATION_PORTRAIT;
        screen.configurationChange(turned);
        assertSame(own, screen.get().videoView.getLayoutParams());
    }
}
