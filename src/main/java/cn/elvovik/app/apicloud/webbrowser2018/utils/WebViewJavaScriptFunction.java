/*
 * Declares one callback that receives a single string tag; implementing classes decide what the
 * call does.
 */
package cn.elvovik.app.apicloud.webbrowser2018.utils;

public interface WebViewJavaScriptFunction {
    public void onJsFunctionCalled(String tag);
}
