package com.ralsadex.rsapps;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page named by the "url" extra: the exam's module (UjianOnlineActivity, Fragment_DNA)
 * and, through the subclasses of the same name, the pages of HomeActivity's drawer (Program, Usp,
 * Support, Trainersession1..5).
 */
public class ModuleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = (WebView) findViewById(R.id.webView);
        // Links open in this view, not in the browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://app.example:9999/" + getIntent().getStringExtra("url"));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_module;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
