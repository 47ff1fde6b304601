/*
 * Shows a web page in a ProgressWebView. The "url" intent extra is loaded when it is non-empty,
 * and link navigation stays inside the same view. The toolbar back button and the system back key
 * follow one rule: step back through web history while possible, otherwise close the screen. A
 * load error clears the history, so back then closes the screen instead of returning to earlier
 * pages.
 */
package com.mimedex.hxys.activity;

import android.net.http.SslError;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.widget.ProgressWebView;

/**
 * 详情，web浏览器
 */
public class BrowserActivity extends ToolBarActivity {
    @BindView(R.id.browserWebView)
    ProgressWebView browserWebView;

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView backButton = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView titleText = (TextView) toolbar.findViewById(R.id.text_title);
        titleText.setText("详情");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (browserWebView.canGoBack()) {
                    browserWebView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    public void prepareContentView() {
        browserWebView.setWebViewClient(new STWebViewClient());
    }

    @Override
    public void prepareContentData() {
        String url = getIntent().getStringExtra("url");
        // A null or empty url leaves the web view blank and no request is made.
        if (!TextUtils.isEmpty(url)) {
            browserWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (browserWebView.canGoBack()) {
            browserWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Keeps navigation inside this view, refuses pages with certificate errors and clears history
     * when a load fails.
     */
    class STWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the url here and returning true keeps the link inside this WebView instead
            // of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // cancel() stops the load on any certificate error, so such pages never display.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // This is the older four-argument error callback that WebViewClient provides.
            view.clearHistory();
        }
    }
}
