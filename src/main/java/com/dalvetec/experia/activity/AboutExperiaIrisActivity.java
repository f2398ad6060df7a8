/*
 * Loads a second bundled HTML page into the same layout's WebView, with default font size 16,
 * JavaScript enabled and long presses swallowed.
 */
package com.dalvetec.experia.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalvetec.experia.R;

public class AboutExperiaIrisActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the about layout, so the WebView id is the same as on the setup page.
        setContentView(R.layout.activity_about_experia);
        headerText.setText("About Experia IRiS");
        WebView webView = (WebView) findViewById(R.id.html_page_content_view);

        webView.setFocusable(false);

        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultFontSize(16);
        webSettings.setJavaScriptEnabled(true);

        webView.setBackgroundColor(0);
        webView.loadUrl("file:///android_asset/about_iris_2.html");
        // Consuming the long press with true, and then turning long-clickability off, keep a
        // press-and-hold from doing anything on the page.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        webView.setLongClickable(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
