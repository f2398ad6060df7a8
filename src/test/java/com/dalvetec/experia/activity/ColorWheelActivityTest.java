package com.dalvetec.experia.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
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
import java.nio.charset.StandardCharsets;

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
        settings.findViewById(R.id.btnStart).performClick();
        show = Robolectric.buildActivity(ColorWheelActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        link.expect(0x00, 0x02, 0xAA);
        link.expect(rgbFrame("@3D10FFFFFF"));

        ColorWheel wheel = (ColorWheel) ((LinearLayout) show.get().findViewById(R.id.linear)).getChildAt(0);
        // The rim straight right of the centre colorAt measures from: hue atan2(0, +) + 180 = 180,
        // saturation 1: cyan.
        Field centreField = ColorWheel.class.getDeclaredField("center");
        centreField.setAccessible(true);
        float centre = centreField.getFloat(wheel);
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, wheel.getWidth() - 1, centre, 0));
        link.expect(rgbFrame("@3D1000FFFF"));
    }

    /** RGB command: 04 length, the message, its byte sum as two hex digits, "\n", AA. */
    private static int[] rgbFrame(String message) {
        int lrc = 0;
        for (char c : message.toCharArray()) lrc += c;
        byte[] text = String.format("%s%02X\n", message, lrc & 0xFF).getBytes(StandardCharsets.US_ASCII);
        int[] frame = new int[text.length + 3];
        frame[0] = 0x04;
        frame[1] = text.length;
        for (int i = 0; i < text.length; i++) frame[i + 2] = text[i];
        frame[frame.length - 1] = 0xAA;
        return frame;
    }
}
