/*
 * Runs MainActivity under Robolectric and checks it through the ShadowWebView, which records
 * loads, history moves and the chrome client and JavaScript interface that onCreate registered.
 * JUnit makes a new instance for each test, so each test gets a fresh activity whose onCreate has
 * already loaded the home page. Chrome-client callbacks are called directly with hand-made views,
 * callbacks and file chooser params, in place of the web engine. The file chooser test also
 * installs a proxy WebView provider so parseResult can run. The bridge test calls the interface
 * from a second thread and then drains the main looper to see the posted log lines.
 */
package cn.elvovik.app.apicloud.webbrowser2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewFactory;
import android.webkit.WebViewFactoryProvider;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.Proxy;

import cn.elvovik.app.apicloud.webbrowser2018.utils.WebViewJavaScriptFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() drives create, start and resume, so onCreate's loadUrl has run before the fields
     * below are read.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final WebView webView = activity.findViewById(R.id.webView1);
    private final ShadowWebView shadowWebView = shadowOf(webView);

    @Test
    public void startsOnActivityMainWithHomePage() {
        assertEquals(MainActivity.HOME_URL, shadowWebView.getLastLoadedUrl());
    }

    @Test
    public void toolbarButtonsDriveTheWebView() {
        // Two pushed entries give the back check something to go back to, so the click reaches
        // goBack, and the back step leaves an entry to go forward to.
        shadowWebView.pushEntryToHistory(MainActivity.HOME_URL);
        shadowWebView.pushEntryToHistory("https://example.org/next");
        activity.findViewById(R.id.btnBack1).performClick();
        assertEquals(1, shadowWebView.getGoBackInvocations());
        activity.findViewById(R.id.btnForward1).performClick();
        assertEquals(1, shadowWebView.getGoForwardInvocations());
        activity.findViewById(R.id.btnReload).performClick();
        assertEquals(1, shadowWebView.getReloadInvocations());
        // Loading another page first makes the home check see a new loadUrl, not the one left by
        // onCreate.
        webView.loadUrl("https://example.org/other");
        activity.findViewById(R.id.btnHome1).performClick();
        assertEquals(MainActivity.HOME_URL, shadowWebView.getLastLoadedUrl());
        activity.findViewById(R.id.btnExit1).performClick();
        // finish() marks the activity as finishing, which isFinishing reports.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void progressShowsWhileLoadingAndHidesAtFull() {
        ProgressBar progressBar = activity.findViewById(R.id.progressBar1);
        // 40 is under 100, so the bar shows; 100 takes the other branch and hides it.
        shadowWebView.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(40, progressBar.getProgress());
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        shadowWebView.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, progressBar.getVisibility());
    }

    @Test
    public void fullScreenVideoGoesInAndOutOfItsFrame() {
        FrameLayout frame = activity.findViewById(R.id.frame_web_video);
        assertEquals(View.GONE, frame.getVisibility());
        View video = new View(activity);
        // A one-element array lets the lambda set a flag that the test can read after
        // onHideCustomView.
        boolean[] hidden = {false};
        shadowWebView.getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(video, frame.getChildAt(0));
        shadowWebView.getWebChromeClient().onHideCustomView();
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals(0, frame.getChildCount());
        assertTrue(hidden[0]);
    }

    @Test
    public void fileChooserHandsThePickOrNullToThePage() {
        // Must run before chooseFile, because onActivityResult calls parseResult, which reads the
        // WebView provider.
        provideWebViewStatics();
        Uri picked = Uri.parse("content://files/photo.jpg");
        // An OK result carrying a URI comes back as the first element, and a canceled result with
        // no data comes back as null.
        assertEquals(picked, chooseFile(Activity.RESULT_OK, new Intent().setData(picked))[0]);
        assertNull(chooseFile(Activity.RESULT_CANCELED, null));
    }

    /** Robolectric has no WebView provider; this one stands in for the device's in parseResult alone. */
    private static void provideWebViewStatics() {
        // Every method on this statics proxy answers as parseResult would: the intent's URI for
        // RESULT_OK, null otherwise.
        Object statics = Proxy.newProxyInstance(WebViewFactoryProvider.Statics.class.getClassLoader(),
                new Class<?>[] {WebViewFactoryProvider.Statics.class},
                (proxy, method, args) -> (int) args[0] == Activity.RESULT_OK ? new Uri[] {((Intent) args[1]).getData()} : null);
        // The provider proxy returns the statics object for every call, which covers the
        // provider's getStatics.
        Object provider = Proxy.newProxyInstance(WebViewFactoryProvider.class.getClassLoader(),
                new Class<?>[] {WebViewFactoryProvider.class}, (proxy, method, args) -> statics);
        // Setting the factory's provider field directly means no real provider has to be loaded.
        ReflectionHelpers.setStaticField(WebViewFactory.class, "sProviderInstance", provider);
    }

    private Uri[] chooseFile(int resultCode, Intent data) {
        // Starts as an empty array, so a callback that never fires can be told apart from one
        // given null.
        Uri[][] received = {new Uri[0]};
        ValueCallback<Uri[]> callback = uris -> received[0] = uris;
        Intent picker = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
        shadowWebView.getWebChromeClient().onShowFileChooser(webView, callback, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[] {"*/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return picker; }
        });
        ShadowActivity shadowActivity = shadowOf(activity);
        // The started intent must be the one from createIntent, which confirms onShowFileChooser
        // launched the picker for a result.
        Intent started = shadowActivity.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, started.getAction());
        // receiveResult sends the result back into onActivityResult with the request code the
        // activity used.
        shadowActivity.receiveResult(started, resultCode, data);
        return received[0];
    }

    @Test
    public void pageTagsStandInTheLogInOrder() throws InterruptedException {
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The object registered under the name Android is the activity itself, reached through its
        // bridge interface.
        WebViewJavaScriptFunction bridge = (WebViewJavaScriptFunction) shadowWebView.getJavascriptInterface("Android");
        // Calling from another thread, as page script does, makes each append go through
        // runOnUiThread.
        Thread bridgeThread = new Thread(() -> {
            bridge.onJsFunctionCalled("first");
            bridge.onJsFunctionCalled("second");
        });
        bridgeThread.start();
        bridgeThread.join();
        // The appends were posted to the main looper; idling it runs them in order before the text
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("first\nsecond\n", ((TextView) activity.findViewById(R.id.logView1)).getText().toString());
    }
}
