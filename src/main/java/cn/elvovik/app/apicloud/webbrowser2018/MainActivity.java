package cn.elvovik.app.apicloud.webbrowser2018;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The browser screen: a web view that opens the home page.
 */
public class MainActivity extends Activity {
    public static final String HOME_URL = "https://www.bing.com/";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(HOME_URL);
    }
}
