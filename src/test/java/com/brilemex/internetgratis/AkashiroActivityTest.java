/*
 * Robolectric tests of AkashiroActivity. Every test gets a freshly set-up online activity, with
 * its WebView and that view's shadow held as fields. The tests call the WebChromeClient,
 * WebViewClient and DownloadListener the activity installed on the shadow, or click its menu
 * items. They then read what the shadows recorded: loaded URLs, reload and go-back counts,
 * dialogs, toasts and download requests. Page history is faked by pushing entries into the shadow.
 * This lets the activity's check for an earlier page see one without any real navigation.
 */
package com.brilemex.internetgratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brilemex.internetgratis.ssh.AkashiroActivity;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@RunWith(RobolectricTestRunner.class)
public class AkashiroActivityTest {

    /**
     * JUnit makes a new instance for every test method, so these initializers build a new activity
     * each time. Counts such as getGoBackInvocations therefore never carry over between tests.
     */
    private final AkashiroActivity activity = Robolectric.setupActivity(AkashiroActivity.class);
    private final WebView webView = (WebView) activity.findViewById(R.id.webview);
    /**
     * The shadow records the last loaded URL and the reload and go-back calls, and it hands back
     * the clients the activity set.
     */
    private final ShadowWebView page = shadowOf(webView);

    @Test
    public void onlineLoadsTheSiteUnderItsToolbar() {
        ActionBar actionBar = activity.getSupportActionBar();
        assertEquals("Akashiro SSH", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals("Akashiro SSH", actionBar.getTitle());
        // Up must be on in the display options, or the android.R.id.home item used in
        // upStartsTheLauncherOnTop would never be shown.
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        assertEquals("https://akashiro.co.id", page.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // LOAD_NO_CACHE means the page is always fetched from the network, never from the
        // WebView's cache.
        assertEquals(WebSettings.LOAD_NO_CACHE, webView.getSettings().getCacheMode());
    }

    @Test
    public void progressBarFollowsTheLoadAndHidesAtHundred() {
        ProgressBar bar = (ProgressBar) activity.findViewById(R.id.progressbar);
        View layout = activity.findViewById(R.id.progressBarLayout);

        // Any value below 100, such as 60, is copied onto the bar, and the surrounding layout
        // stays visible.
        page.getWebChromeClient().onProgressChanged(webView, 60);
        assertEquals(60, bar.getProgress());
        assertEquals(View.VISIBLE, layout.getVisibility());

        page.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(100, bar.getProgress());
        // At exactly 100 the whole progressBarLayout is hidden, not just the bar.
        assertEquals(View.GONE, layout.getVisibility());
    }

    @Test
    public void offlineShowsAnExitDialogThatCannotBeCancelled() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network is what makes the activity see no connection. It is set before the
        // second activity is built because the check runs while that activity is being created,
        // and the field activity was already created online.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AkashiroActivity offline = Robolectric.setupActivity(AkashiroActivity.class);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Because the dialog cannot be cancelled, neither back nor a touch outside closes it, so
        // the positive button is the only way out.
        assertFalse(shadowOf(dialog).isCancelable());
        // The title is looked up by the appcompat id because this is the support AlertDialog,
        // whose layout uses that id rather than the platform one.
        assertEquals("¡Error de Conexion!", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("No tienes acceso a internet", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // When offline, no URL is loaded at all, not even the error page.
        assertNull(shadowOf((WebView) offline.findViewById(R.id.webview)).getLastLoadedUrl());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The AlertDialog button hands its action to a handler on the main looper. Without idling
        // the looper, the finish would not yet have run when isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(offline.isFinishing());
    }

    @Test
    public void loadErrorShowsTheBundledErrorPage() throws Exception {
        // Error code -2 and its description are passed as the WebView would pass them for an
        // unreachable host. The activity's client answers by loading the bundled page.
        page.getWebViewClient().onReceivedError(webView, -2, "net::ERR_INTERNET_DISCONNECTED", "https://akashiro.co.id");

        assertEquals("file:///android_asset/error_internet.html", page.getLastLoadedUrl());
        // Opening the asset throws if error_internet.html is missing from assets, so the test also
        // proves the URL above points at a real file.
        activity.getAssets().open("error_internet.html").close();
    }

    @Test
    public void menuRefreshesAndGoesBackOnlyWithHistory() {
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        assertEquals(1, page.getReloadInvocations());

        // With no history there is no earlier page, so back must not call goBack. The count stays
        // 0 until visitSecondPage adds two entries.
        shadowOf(activity).clickMenuItem(R.id.action_back);
        assertEquals(0, page.getGoBackInvocations());
        visitSecondPage();
        shadowOf(activity).clickMenuItem(R.id.action_back);
        assertEquals(1, page.getGoBackInvocations());
    }

    @Test
    public void menuScreenshotSavesAJpeg() throws Exception {
        File dir = new File("/sdcard/IGPT_Oficial/Screenshots/");
        File made = dir;
        // Walks up to the highest folder that does not exist yet. For example, if only /sdcard
        // exists, made ends at /sdcard/IGPT_Oficial, so cleanup removes only folders this test
        // created.
        while (!made.getParentFile().exists()) {
            made = made.getParentFile();
        }
        boolean existed = dir.exists();
        // The file names present before the click are saved so that the new screenshot can be told
        // apart from files already there.
        String[] before = existed ? dir.list() : new String[0];

        shadowOf(activity).clickMenuItem(R.id.action_screenshot);
        try {
            // Exactly one file is added by one click.
            assertEquals(before.length + 1, dir.list().length);
            assertEquals("Imagen Guardada", ShadowToast.getTextOfLatestToast());
            TextView message = (TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
            assertEquals(Color.WHITE, message.getCurrentTextColor());
            assertEquals(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD), message.getTypeface());
            for (File file : dir.listFiles()) {
                if (!java.util.Arrays.asList(before).contains(file.getName())) {
                    assertTrue(file.getName().endsWith(".jpg"));
                    try (FileInputStream in = new FileInputStream(file)) {
                        // FF D8 is the JPEG start-of-image marker. The name ending in .jpg is not
                        // enough alone, so the first two bytes are checked.
                        assertEquals(0xFF, in.read());
                        assertEquals(0xD8, in.read());
                    }
                    file.delete();
                }
            }
        } finally {
            // Deletes from Screenshots upward through made, and stops at made's parent. It does
            // nothing if the folder existed before the test. File.delete leaves a folder that
            // still holds files.
            for (File folder = dir; !existed && !folder.equals(made.getParentFile()); folder = folder.getParentFile()) {
                folder.delete();
            }
        }
    }

    @Test
    public void backKeyGoesBackInHistoryElseLeaves() {
        visitSecondPage();
        assertTrue(pressBackOnPage());
        assertEquals(1, page.getGoBackInvocations());

        // After the single goBack, the shadow has no earlier entry, so the page's key listener
        // declines the back key and returns false.
        assertFalse(pressBackOnPage());
        // Both down and up are sent because Activity starts tracking back on key down and only
        // calls onBackPressed on the matching key up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, page.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void upStartsTheLauncherOnTop() {
        shadowOf(activity).clickMenuItem(android.R.id.home);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP makes Up return to a launcher already in the task instead of
        // stacking a second one over it.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void pageDownloadGoesToTheDownloadManager() {
        String url = "https://akashiro.co.id/files/config.ehi";
        // The arguments are URL, user agent, content disposition, MIME type and a length of 1024
        // bytes, the same order in which a WebView would report a download.
        page.getDownloadListener().onDownloadStart(url, "Mozilla/5.0", "attachment", "application/octet-stream", 1024);

        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        Cursor downloads = manager.query(new DownloadManager.Query());
        downloads.moveToFirst();
        // The request's id is read from the first row of the manager's query, then used to fetch
        // the recorded request from the shadow.
        DownloadManager.Request request = shadowOf(manager).getRequest(downloads.getLong(downloads.getColumnIndex(DownloadManager.COLUMN_ID)));
        assertEquals(url, shadowOf(request).getUri().toString());
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, shadowOf(request).getNotificationVisibility());
        // The expected file name is the last segment of the URL, config.ehi, placed in the public
        // Downloads folder.
        File expected = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "config.ehi");
        assertEquals(expected.getPath(), shadowOf(request).getDestination().getPath());
        assertEquals("Downloading File", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    private void visitSecondPage() {
        page.pushEntryToHistory("https://akashiro.co.id");
        // Two entries are needed so that a page sits behind the current one. With a single entry
        // there would be nothing to go back to.
        page.pushEntryToHistory("https://akashiro.co.id/servers");
    }

    /** A device's WebView hands the keys it gets to its View's own dispatch and so to its OnKeyListener; the host's drops them. */
    private boolean pressBackOnPage() {
        ViewKeys keys = reflector(ViewKeys.class, webView);
        boolean consumed = keys.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        keys.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Only the result of the down event is returned. The up event is sent so that each key
        // press is complete.
        return consumed;
    }

    @ForType(View.class)
    interface ViewKeys {
        @Direct
        boolean dispatchKeyEvent(KeyEvent event);
    }
}
