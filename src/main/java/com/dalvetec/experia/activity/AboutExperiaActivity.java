/*
 * Shows a bundled HTML setup page from the app's assets in a WebView under the shared action-bar
 * header, with JavaScript on, a transparent background and long presses disabled.
 */
package com.dalvetec.experia.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalvetec.experia.R;

public class AboutExperiaActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_experia);
        headerText.setText("Setting Up IRiS");
        WebView webView = (WebView) findViewById(R.id.html_page_content_view);

        webView.setFocusable(false);

        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultFontSize(17);
        webSettings.setJavaScriptEnabled(true);

        // Colour 0 is fully transparent, so whatever the layout has behind the page shows through.
        webView.setBackgroundColor(0);
        webView.loadUrl("file:///android_asset/about_iris.html");

        // Returning true consumes the long press, so the WebView's own long-press handling does
        // not run.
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
