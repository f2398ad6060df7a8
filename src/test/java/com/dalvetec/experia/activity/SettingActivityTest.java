/*
 * Checks that the control group picked in General Settings is stored, shown on screen, and carried
 * in the group position of later colour frames.
 */
package com.dalvetec.experia.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import com.dalvetec.experia.R;
import com.dalvetec.experia.RouterLink;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** General Settings: SettingActivity -> ControlGroupOptionActivity; frames carry the group. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public RouterLink link = new RouterLink();

    @Test
    public void pickedGroupIsStoredShownAndCarriedByFrames() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RouterLink.pick(settings, R.id.controlgroupTypeLayout, "3");

        // getInt falls back to 1, so this passes only if the value 3 was really stored.
        assertEquals(3, RouterLink.app().getSharedPreferences("controller", Context.MODE_PRIVATE).getInt("group", 1));
        assertEquals("3", ((TextView) settings.findViewById(R.id.controlgroupType)).getText().toString());

        CalmingSettingActivity calming = Robolectric.buildActivity(CalmingSettingActivity.class).setup().get();
        ActivityController<ShowClaimActivity> screen = RouterLink.start(calming, ShowClaimActivity.class);
        try {
            link.expect(0x00, 0x01, 0xAA);
            // The Calming screen's first colour frame must carry group '3', the picked group, in
            // place of the default 1.
            link.expectColour('3', '1');
        } finally {
            // Destroying the screen runs ShowClaimActivity.onDestroy, which stops the colour
            // scroll so no more frames arrive after the test.
            screen.destroy();
        }
    }
}
