/*
 * Shows a bundled HTML page about the product in a transparent WebView with JavaScript enabled,
 * and blocks long presses so no selection or context menu appears.
 */
package com.dalvetec.experia.utility;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalvetec.experia.R;
import com.dalvetec.experia.activity.BaseActivity;

public class AboutExperiaActivity2 extends BaseActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about_experia);
        headerText.setText("About Experia IRiS");

        WebView webView = findViewById(R.id.html_page_content_view);

        webView.setFocusable(false);
        WebSettings webSetting = webView.getSettings();
        webSetting.setDefaultFontSize(17);
        webSetting.setJavaScriptEnabled(true);
        // Fully transparent ARGB value, so the activity's own background shows through the page.
        webView.setBackgroundColor(0x00000000);
        webView.loadUrl("file:///android_asset/about_iris.html");

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                // Returning true consumes the long press.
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
