package cn.elvovik.app.apicloud.webbrowser2018;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final WebView webView = (WebView) activity.findViewById(R.id.webView1);
    private final ShadowWebView shadowWebView = shadowOf(webView);

    @Test
    public void startsOnActivityMainWithHomePage() {
        assertEquals(MainActivity.HOME_URL, shadowWebView.getLastLoadedUrl());
    }
}
