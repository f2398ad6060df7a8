/*
 * Checks the launcher's home menu: its row count, each row's title and icon, the activity each row
 * starts when tapped, and the SELECTED_SCREEN extra that tells the two button screens apart.
 */
package com.dalvetec.experia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvetec.experia.R;
import com.dalvetec.experia.RouterLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExperiaActivityTest {

    @Test
    public void launcherListsEachScreenAndOpensIt() throws Exception {
        Activity home = RouterLink.launch();
        ListView list = home.findViewById(R.id.list);

        // Each pair is a row title and the simple name of the activity that row must start, in
        // list order.
        String[][] rows = {
                {"Multiple Buttons", "MultipleActivity"}, {"Single Button", "MultipleActivity"},
                {"Qube", "QubeSettingActivity"}, {"Compass", "CompassSettingActivity"},
                {"Sound", "VoiceSettingActivity"}, {"Vibration", "VibrationSettingActivity"},
                {"Scanner Touch", "ScannerTouchActivity"}, {"Scanner Tilt", "ScannerTiltActivity"},
                {"RGB Slider", "RGBSLiderSettingActivity"}, {"RGB Colour Wheel", "ColorWheelSettingActivity"},
                {"Calming", "CalmingSettingActivity"}, {"General Settings", "SettingActivity"},
                {"Setting Up IRiS", "AboutExperiaActivity"}, {"About Experia IRiS", "AboutExperiaIrisActivity"}};
        // Checking the count first makes an added or missing menu row fail here rather than inside
        // the loop.
        assertEquals(rows.length, list.getAdapter().getCount());
        for (int i = 0; i < rows.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.menu_item_name)).getText().toString());
            assertEquals(true, ((ImageView) row.findViewById(R.id.product_icon)).getDrawable() != null);

            // The row's position doubles as its id; the started intent is then read from the
            // activity shadow.
            list.performItemClick(row, i, i);
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(rows[i][0], "com.dalvetec.experia.activity." + rows[i][1], started.getComponent().getClassName());
            // The first two rows start the same MultipleActivity and differ only in this extra:
            // SCREEN_MULTIPLE for row 0 and SCREEN_SINGLE for row 1.
            if (i < 2) {
                assertEquals(i == 0 ? "SCREEN_MULTIPLE" : "SCREEN_SINGLE", started.getStringExtra("SELECTED_SCREEN"));
            }
        }
    }
}
