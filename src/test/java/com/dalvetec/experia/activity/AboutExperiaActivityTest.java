/*
 * Checks both information screens: each one's action-bar header text and the packaged HTML asset
 * its WebView loads.
 */
package com.dalvetec.experia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalvetec.experia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class AboutExperiaActivityTest {

    @Test
    public void eachPageShowsItsHeaderAndItsPackagedAsset() throws Exception {
        assertShows(AboutExperiaActivity.class, "Setting Up IRiS", "about_iris.html");
        assertShows(AboutExperiaIrisActivity.class, "About Experia IRiS", "about_iris_2.html");
    }

    /**
     * Builds the page through its full lifecycle, then compares the header in the custom
     * action-bar view and the URL the shadow WebView last loaded, and checks that the named asset
     * exists and is not empty.
     */
    private static void assertShows(Class<? extends AppCompatActivity> page, String header, String asset) throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(page).setup().get();
        TextView headerText = activity.getSupportActionBar().getCustomView().findViewById(R.id.headerText);
        assertEquals(header, headerText.getText().toString());

        WebView webView = activity.findViewById(R.id.html_page_content_view);
        assertEquals("file:///android_asset/" + asset, shadowOf(webView).getLastLoadedUrl());
        try (InputStream in = activity.getAssets().open(asset)) {
            // Reading one byte is enough: open throws for a missing asset, and read returns -1
            // only for an empty one.
            assertTrue(asset, in.read() != -1);
        }
    }
}
