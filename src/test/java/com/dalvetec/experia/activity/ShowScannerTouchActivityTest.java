/*
 * Tests the touch scanner screen. Each case sets its options on ScannerTouchActivity, then start()
 * opens ShowScannerTouchActivity and returns its image view. Touches on that view are checked
 * against the colour frames the scan loop sends, with the main looper's clock driving the timed
 * parts. The @After hook destroys whichever screen show holds last.
 */
package com.dalvetec.experia.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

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
    public void scanLoopCyclesDragSuspendsItForTheScrollTimeAndLiftPausesItUntilTheScreenCloses() throws Exception {
        View image = start(null);
        link.expectColour('1', '1');
        link.expectColour('1', '2');

        RouterLink.touch(image, MotionEvent.ACTION_DOWN, 10, 10);
        RouterLink.touch(image, MotionEvent.ACTION_MOVE, 30, 40);
        // Real time passing does not resume the scan; only moving the main looper past the
        // 1-second scroll time lets the next colour, 13, out.
        link.expectNothing(2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        link.expectColour('1', '3');

        RouterLink.touch(image, MotionEvent.ACTION_UP, 30, 40);
        // After the lift, nothing is expected while the screen stays open.
        link.expectNothing(1500);

        // A pause left by a closed screen does not hold the Scrolling Stop scan opened next.
        show.destroy();
        // A fresh Scrolling Stop screen starts again from colour 11 instead of staying paused.
        start("Scrolling Stop");
        link.expectColour('1', '1');
    }

    @Test
    public void momentaryLiftTurnsTheLightOff() throws Exception {
        View image = start("Scrolling Momentary");
        link.expectColour('1', '1');

        RouterLink.touch(image, MotionEvent.ACTION_DOWN, 10, 10);
        RouterLink.touch(image, MotionEvent.ACTION_UP, 10, 10);
        // In this mode a lift sends 10 rather than pausing the scan.
        link.expectColour('1', '0');
        link.expectNothing(1500);
    }

    /** Sets the mode (when given) and scroll time "1 second" in their pickers, presses Start. */
    private View start(String mode) throws Exception {
        ScannerTouchActivity settings = Robolectric.buildActivity(ScannerTouchActivity.class).setup().get();
        // A null mode leaves the picker's default, which the first test relies on.
        if (mode != null) RouterLink.pick(settings, R.id.modeLayout, mode);
        RouterLink.pick(settings, R.id.scrollTimeLayout, "1 second");
        show = RouterLink.start(settings, ShowScannerTouchActivity.class);
        // Each opening sends this frame before any colour.
        link.expect(0x00, 0x01, 0xAA);
        return show.get().findViewById(R.id.image);
    }
}
