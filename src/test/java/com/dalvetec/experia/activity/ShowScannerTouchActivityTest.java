package com.dalvetec.experia.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalvetec.experia.R;
import com.dalvetec.experia.RouterLink;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShowScannerTouchActivityTest {
    @Rule public RouterLink link = new RouterLink();

    private ActivityController<ShowScannerTouchActivity> show;

    @After
    public void destroy() {
        if (show != null) show.destroy();
    }

    @Test
    public void scanLoopCyclesDragSuspendsItForTheScrollTimeAndLiftPausesIt() throws Exception {
        View image = start(null);
        link.expectColour('1', '1');
        link.expectColour('1', '2');

        touch(image, MotionEvent.ACTION_DOWN, 10, 10);
        touch(image, MotionEvent.ACTION_MOVE, 30, 40);
        link.expectNothing(2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        link.expectColour('1', '3');

        touch(image, MotionEvent.ACTION_UP, 30, 40);
        link.expectNothing(1500);
    }

    @Test
    public void momentaryLiftTurnsTheLightOff() throws Exception {
        View image = start("Scrolling Momentary");
        link.expectColour('1', '1');

        touch(image, MotionEvent.ACTION_DOWN, 10, 10);
        touch(image, MotionEvent.ACTION_UP, 10, 10);
        link.expectColour('1', '0');
        link.expectNothing(1500);
    }

    /** Sets the mode (when given) and scroll time "1 second" in their pickers, presses Start. */
    private View start(String mode) throws Exception {
        ScannerTouchActivity settings = Robolectric.buildActivity(ScannerTouchActivity.class).setup().get();
        if (mode != null) pick(settings, R.id.modeLayout, ModeOptionActivity.class, mode);
        pick(settings, R.id.scrollTimeLayout, ScrollTimeOptionActivity.class, "1 second");
        settings.findViewById(R.id.btnStart).performClick();

        show = Robolectric.buildActivity(ShowScannerTouchActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        link.expect(0x00, 0x01, 0xAA);
        return show.get().findViewById(R.id.image);
    }

    private static void pick(ScannerTouchActivity settings, int row, Class<? extends BaseActivity> pickerClass, String label) {
        settings.findViewById(row).performClick();
        Intent request = shadowOf(settings).getNextStartedActivityForResult().intent;
        BaseActivity picker = Robolectric.buildActivity(pickerClass, request).setup().get();
        ViewGroup list = picker.findViewById(R.id.mode_item_list);
        list.findViewWithTag(label).performClick();
        shadowOf(settings).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
