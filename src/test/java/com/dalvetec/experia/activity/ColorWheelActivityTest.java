/*
 * Drives the RGB colour wheel screen against the test router. Starting it from its settings screen
 * must send the frame 00 02 AA and then white, and touches on the wheel send the colour under the
 * finger as an RGB command.
 */
package com.dalvetec.experia.activity;

import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.dalvetec.experia.R;
import com.dalvetec.experia.RouterLink;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ColorWheelActivityTest {
    @Rule public RouterLink link = new RouterLink();

    private ActivityController<ColorWheelActivity> show;

    @After
    public void destroy() {
        // Destroys the started screen after each test; @After runs inside the rule, so the
        // activity is torn down before the test router closes.
        if (show != null) show.destroy();
    }

    @Test
    public void sendsWhiteThenTheColourUnderTheFinger() throws Exception {
        ColorWheel wheel = startWheel();
        // The rim straight right of the wheel's centre: hue atan2(0, +) + 180 = 180, saturation 1:
        // cyan. The centre itself is white.
        RouterLink.touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() - 1, wheel.getHeight() / 2);
        link.expectRgb("00FFFF");
        RouterLink.touch(wheel, MotionEvent.ACTION_MOVE, wheel.getWidth() / 2, wheel.getHeight() / 2);
        link.expectRgb("FFFFFF");
    }

    @Test
    @Config(qualifiers = "ldpi")
    public void wheelWorksOnAScreenBelowDensityOne() throws Exception {
        ColorWheel wheel = startWheel();
        RouterLink.touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() - 1, wheel.getHeight() / 2);
        link.expectRgb("00FFFF");
    }

    private ColorWheel startWheel() throws Exception {
        ColorWheelSettingActivity settings = Robolectric.buildActivity(ColorWheelSettingActivity.class).setup().get();
        show = RouterLink.start(settings, ColorWheelActivity.class);
        link.expect(0x00, 0x02, 0xAA);
        link.expectRgb("FFFFFF");
        // The wheel is the first child of the screen's R.id.linear layout.
        return (ColorWheel) ((LinearLayout) show.get().findViewById(R.id.linear)).getChildAt(0);
    }
}
