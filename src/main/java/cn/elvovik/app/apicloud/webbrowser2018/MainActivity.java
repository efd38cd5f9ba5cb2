/*
 * Runs a one-screen browser. onCreate wires the views, the five toolbar buttons and a web view
 * with JavaScript on, exposes this activity to pages as Android, installs a chrome client and then
 * loads HOME_URL. Button clicks go through onClick to history, reload, home and finish calls on
 * the web view. The inner chrome client writes to this activity's fields: it drives the progress
 * bar, moves full-screen views into videoFrame and out again, and keeps the page's file callback
 * until onActivityResult passes it the picked URIs.
 */
package cn.elvovik.app.apicloud.webbrowser2018;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.elvovik.app.apicloud.webbrowser2018.utils.WebViewJavaScriptFunction;

/**
 * The browser screen: a web view with a progress bar, a toolbar, a frame for full-screen video,
 * the page's file inputs and a log of the tags that the page's script sends through
 * {@code Android.onJsFunctionCalled}.
 */
public class MainActivity extends Activity implements View.OnClickListener, WebViewJavaScriptFunction {
    /**
     * Loaded at start and by the Home button; the tests compare the last loaded URL against it.
     */
    public static final String HOME_URL = "https://www.bing.com/";

    private WebView webView;
    private ProgressBar progressBar;
    private TextView logView;
    private FrameLayout videoFrame;
    /**
     * Kept from onShowCustomView until onHideCustomView, which uses it to tell the web view the
     * full-screen view is gone.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Set by onShowFileChooser and cleared once onActivityResult delivers a result, so one pick
     * answers it once.
     */
    private ValueCallback<Uri[]> filePathCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        webView = findViewById(R.id.webView1);
        progressBar = findViewById(R.id.progressBar1);
        logView = findViewById(R.id.logView1);
        videoFrame = findViewById(R.id.frame_web_video);
        // All five toolbar buttons share this activity as listener, and onClick tells them apart
        // by view id.
        for (int id : new int[] {R.id.btnBack1, R.id.btnForward1, R.id.btnReload, R.id.btnHome1, R.id.btnExit1}) {
            findViewById(id).setOnClickListener(this);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // Only methods marked @JavascriptInterface, such as onJsFunctionCalled, can be called from
        // page script through this name.
        webView.addJavascriptInterface(this, "Android");
        // A plain WebViewClient keeps link navigation inside this web view instead of passing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new BrowserChromeClient());
        webView.loadUrl(HOME_URL);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack1:
                // The canGo checks make Back and Forward do nothing at either end of the history.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.btnForward1:
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            case R.id.btnReload:
                webView.reload();
                break;
            case R.id.btnHome1:
                webView.loadUrl(HOME_URL);
                break;
            case R.id.btnExit1:
                finish();
                break;
        }
    }

    /** Called by the page's script on the bridge's thread; each tag becomes a line of logView1. */
    @Override
    @JavascriptInterface
    public void onJsFunctionCalled(final String tag) {
        // Views may only be touched on the UI thread, so the append is posted there; posts run in
        // order, so lines appear in the order the script sent the tags.
        runOnUiThread(() -> logView.append(tag + "\n"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is the resource id used in onShowFileChooser, and the null check drops
        // results when no callback is waiting.
        if (requestCode == R.id.web_filechooser && filePathCallback != null) {
            // parseResult gives null for a canceled result and the picked URIs for an OK one.
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }

    private class BrowserChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // Below 100 the bar shows; at 100 the load is done and the bar leaves the layout, so
            // 40 shows it and 100 hides it.
            progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            customViewCallback = callback;
            // The page's full-screen element is added to videoFrame, and the frame is made
            // visible.
            videoFrame.addView(view);
            videoFrame.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            videoFrame.removeAllViews();
            videoFrame.setVisibility(View.GONE);
            // Tells the web view the full-screen view was dismissed, then the field is cleared.
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            filePathCallback = callback;
            // Returning true tells the web view that this activity will answer the callback, which
            // it does from onActivityResult.
            startActivityForResult(params.createIntent(), R.id.web_filechooser);
            return true;
        }
    }
}
