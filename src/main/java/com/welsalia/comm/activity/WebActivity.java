/*
 * Screen built on BaseActivity's call order: setLayout supplies activity_web, setView caches the
 * WebView and ProgressBar, setData sets the title and loads the page, and setClick wires the back
 * image.
 */
package com.welsalia.comm.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welsalia.comm.R;
import com.welsalia.comm.base.BaseActivity;

/**
 * Shows the page of the "url" extra under the "title" extra; the bar shows the loading progress.
 */
public class WebActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    public int setLayout() {
        return R.layout.activity_web;
    }

    @Override
    public void setView() {
        webView = fvbi(R.id.webview1);
        progressBar = fvbi(R.id.progressBar1);
    }

    @Override
    public void setData() {
        this.<TextView>fvbi(R.id.tv_title).setText(getIntent().getStringExtra("title"));
        // Setting a plain WebViewClient makes this WebView load the links it follows itself,
        // instead of handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar stays visible below 100 and is removed from the layout at 100; for
                // example, 40 shows it.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        String url = getIntent().getStringExtra("url");
        // A missing url extra loads an empty string rather than passing null to loadUrl.
        webView.loadUrl(url == null ? "" : url);
    }

    @Override
    public void setClick() {
        fvbi(R.id.img_back).setOnClickListener(v -> finish());
    }
}
