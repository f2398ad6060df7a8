/*
 * Checks that the Calming screen, set to a 1-second scroll time, sends colours '1', '2' and '3'
 * one after another, spaced by about that time in real time.
 */
package com.dalvetec.experia.activity;

import static org.junit.Assert.assertTrue;

import com.dalvetec.experia.R;
import com.dalvetec.experia.RouterLink;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Calming: CalmingSettingActivity -> ShowClaimActivity cycles the colours every scroll time. */
@RunWith(RobolectricTestRunner.class)
public class ShowClaimActivityTest {
    @Rule
    public RouterLink link = new RouterLink();

    @Test
    public void coloursCycleEveryScrollTime() throws Exception {
        CalmingSettingActivity settings = Robolectric.buildActivity(CalmingSettingActivity.class).setup().get();
        // ShowClaimActivity takes the leading number of the label "1 second", which is 1, as the
        // scroll time in seconds.
        RouterLink.pick(settings, R.id.viewscrollTimeLayout, "1 second");
        ActivityController<ShowClaimActivity> screen = RouterLink.start(settings, ShowClaimActivity.class);
        try {
            link.expect(0x00, 0x01, 0xAA);
            link.expectColour('1', '1');
            long first = System.nanoTime();
            link.expectColour('1', '2');
            link.expectColour('1', '3');
            // From the arrival of colour 1 to that of colour 3 is two scroll times; the 1500 ms
            // bound leaves slack below the nominal 2000 ms.
            long twoScrollTimes = (System.nanoTime() - first) / 1_000_000;
            assertTrue(twoScrollTimes + " ms for two scroll times of 1 s", twoScrollTimes >= 1500);
        } finally {
            screen.destroy();
        }
    }
}
