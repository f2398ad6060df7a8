/*
 * Checks the RGB slider screen opened from its settings screen. It should first send the bytes 00
 * 02 AA and the colour 7F7F7F, then BF7F7F once a tap moves the red slider.
 */
package com.dalvetec.experia.activity;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import com.dalvetec.experia.R;
import com.dalvetec.experia.RouterLink;
import com.dalvetec.experia.socket.SocketCommunication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** RGB Slider: RGBSLiderSettingActivity -> ShowRGBSliderActivity; three vertical sliders send RGB. */
@RunWith(RobolectricTestRunner.class)
public class ShowRGBSliderActivityTest {
    @Rule
    public RouterLink link = new RouterLink();

    @Test
    public void sendsMidLevelsAtStartThenWhatASliderIsMovedTo() throws Exception {
        RGBSLiderSettingActivity settings = Robolectric.buildActivity(RGBSLiderSettingActivity.class).setup().get();
        ActivityController<ShowRGBSliderActivity> screen = RouterLink.start(settings, ShowRGBSliderActivity.class);
        try {
            // The frame ends in 0xAA, the terminator byte at which RouterStandIn splits what it
            // receives into frames.
            link.expect(0x00, 0x02, 0xAA);
            // 7F is 127, which is what the formula below gives for progress 50: 50 * 255 / 100 =
            // 127.
            link.expectRgb("7F7F7F");

            // A quarter of the way down the red slider is progress 75 of 100: 75 * 255 / 100 = 191.
            View red = screen.get().findViewById(R.id.seekbar);
            RouterLink.touch(red, MotionEvent.ACTION_DOWN, red.getWidth() / 2f, red.getHeight() / 4f);
            // The tap lifts at the same point it went down, so the slider stays at the quarter
            // mark.
            RouterLink.touch(red, MotionEvent.ACTION_UP, red.getWidth() / 2f, red.getHeight() / 4f);
            // 191 is BF in hex, so only the red pair of the three changes.
            link.expectRgb("BF7F7F");
        } finally {
            // Runs even when an expectation fails, so the screen is always destroyed.
            screen.destroy();
        }
        assertEquals(1, SocketCommunication.messageFormat);
    }
}
