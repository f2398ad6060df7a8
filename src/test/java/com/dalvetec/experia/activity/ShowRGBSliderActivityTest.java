package com.dalvetec.experia.activity;

import static org.junit.Assert.assertArrayEquals;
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

import java.nio.charset.StandardCharsets;

/** RGB Slider: RGBSLiderSettingActivity -> ShowRGBSliderActivity; three vertical sliders send RGB. */
@RunWith(RobolectricTestRunner.class)
public class ShowRGBSliderActivityTest {
    @Rule
    public RouterLink link = new RouterLink();

    /** 04 len "@3D10" RRGGBB LRC "\n" AA for group 1: 3D is 6 * 10 + 1, LRC the byte sum in hex. */
    private static byte[] rgbFrame(String rrggbb) {
        String message = "@3D10" + rrggbb;
        int lrc = 0;
        for (char c : message.toCharArray()) lrc += c;
        byte[] body = (message + String.format("%02X\n", lrc & 0xFF)).getBytes(StandardCharsets.US_ASCII);
        byte[] frame = new byte[body.length + 3];
        frame[0] = 0x04;
        frame[1] = (byte) body.length;
        System.arraycopy(body, 0, frame, 2, body.length);
        frame[frame.length - 1] = (byte) 0xAA;
        return frame;
    }

    private static void touch(View view, int action, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void sendsMidLevelsAtStartThenWhatASliderIsMovedTo() throws Exception {
        RGBSLiderSettingActivity settings = Robolectric.buildActivity(RGBSLiderSettingActivity.class).setup().get();
        ActivityController<ShowRGBSliderActivity> screen = RouterLink.start(settings, ShowRGBSliderActivity.class);
        try {
            link.expect(0x00, 0x02, 0xAA);
            assertArrayEquals(rgbFrame("7F7F7F"), link.next());

            // A quarter of the way down the red slider is progress 75 of 100: 75 * 255 / 100 = 191.
            View red = screen.get().findViewById(R.id.seekbar);
            touch(red, MotionEvent.ACTION_DOWN, red.getHeight() / 4f);
            touch(red, MotionEvent.ACTION_UP, red.getHeight() / 4f);
            assertArrayEquals(rgbFrame("BF7F7F"), link.next());
        } finally {
            screen.destroy();
        }
        assertEquals(1, SocketCommunication.messageFormat);
    }
}
