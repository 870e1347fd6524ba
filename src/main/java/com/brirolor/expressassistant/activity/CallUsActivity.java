/*
 * Shows the contact page in a WebView under a toolbar whose back arrow closes the screen. The page
 * address goes through ApiServiceFactory.url and is loaded with the user's token as a request
 * header. chromeClient turns page alerts into native dialogs and moves the progress bar. webClient
 * shows the bar from page start to page finish and blocks one fixed address with a toast.
 */
package com.brirolor.expressassistant.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brirolor.expressassistant.R;
import com.brirolor.expressassistant.account.TokenHelper;
import com.brirolor.expressassistant.api.ApiServiceFactory;
import com.galvarix.dream.frame.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class CallUsActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar progressBar;
    private static String CALL_US_URL = "https://kd.service.example/lxwm.html";
    private Toolbar toolbar;
    private TextView titleView;
    private String token;

    /**
     * The alert is confirmed at once, so the page's script continues while the native dialog is
     * still open; returning true tells WebView not to show its own alert.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
            builder.setMessage(message).setPositiveButton("确定", null);
            builder.setCancelable(false);
            builder.create().show();
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("webview", "网页标题:" + title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100 and is written straight to the bar.
            progressBar.setProgress(newProgress);
        }


    };

    private WebViewClient webClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("webview", "拦截url:" + url);
            // This is an exact string match, so the same address without the trailing slash loads
            // normally. Returning true cancels the navigation.
            if (url.equals("http://www.google.com/")) {
                Toast.makeText(CallUsActivity.this, "国内不能访问google,拦截该url", Toast.LENGTH_LONG).show();
                return true;//表示我已经处理过了
            }
            // Every other address falls through to WebView's default handling.
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        getIntent().getStringExtra("url");
        token = TokenHelper.getToken();
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        toolbar.setTitle("");
        titleView.setText(getText(R.string.call_us));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
        webView = (WebView) findViewById(R.id.web_view);
        Map<String, String> headerMap = new HashMap<>();
        // The token header goes only with this first request; pages reached later through links
        // are loaded without it.
        headerMap.put("token", token);
        // The page starts loading before the clients and JavaScript settings below are applied.
        webView.loadUrl(ApiServiceFactory.url(CALL_US_URL), headerMap);
        //webView与js交互代码
        webView.addJavascriptInterface(this, "android");
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webClient);
        WebSettings webSettings = webView.getSettings();
        // 启用支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置可以支持缩放
        webSettings.setSupportZoom(true);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
    }

}
