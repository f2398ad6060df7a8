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

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ColorWheelActivityTest {
    @Rule public RouterLink link = new RouterLink();

    private ActivityController<ColorWheelActivity> show;

    @After
    public void destroy() {
        if (show != null) show.destroy();
    }

    @Test
    public void sendsWhiteThenTheColourUnderTheFinger() throws Exception {
        ColorWheelSettingActivity settings = Robolectric.buildActivity(ColorWheelSettingActivity.class).setup().get();
        show = RouterLink.start(settings, ColorWheelActivity.class);
        link.expect(0x00, 0x02, 0xAA);
        link.expectRgb("FFFFFF");

        ColorWheel wheel = (ColorWheel) ((LinearLayout) show.get().findViewById(R.id.linear)).getChildAt(0);
        // The rim straight right of the centre colorAt measures from: hue atan2(0, +) + 180 = 180,
        // saturation 1: cyan.
        Field centreField = ColorWheel.class.getDeclaredField("center");
        centreField.setAccessible(true);
        float centre = centreField.getFloat(wheel);
        RouterLink.touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() - 1, centre);
        link.expectRgb("00FFFF");
    }
}
