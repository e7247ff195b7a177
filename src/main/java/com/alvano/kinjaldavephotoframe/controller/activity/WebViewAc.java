/*
 * Shows a web page inside the app under a toolbar titled for feedback, with JavaScript enabled,
 * and loads the address passed in the "Rating" intent extra; ShareActivity sends its rating_link
 * string here. The toolbar's up button and the back key both end the screen.
 */
package com.alvano.kinjaldavephotoframe.controller.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alvano.kinjaldavephotoframe.R;

public class WebViewAc extends AppCompatActivity {

    WebView webView;
    String webUrl="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        Toolbar toolbar = findViewById(R.id.toolbars);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("FeedBack");

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        Bundle bundle = getIntent().getExtras();
        // Without extras or a "Rating" extra, nothing is loaded and the page stays blank.
        if (bundle != null && bundle.containsKey("Rating"))
        {
            webUrl = bundle.getString("Rating");
            webView.loadUrl(webUrl);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home has no return of its own, so after onBackPressed it falls through to the super
        // call, which decides the returned value.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
