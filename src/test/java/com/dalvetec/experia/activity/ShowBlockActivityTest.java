/*
 * Tests the button screens started from MultipleActivity in the multiple and single layouts
 * against the test router. The modes covered are the default, timed, racing, scrolling-next and
 * momentary, and one test checks sound and vibration feedback on another Wi-Fi network. Each test
 * sets options through the settings screen's pickers, starts ShowBlockActivity with Start, expects
 * the opening frame 00 01 AA, and checks the colour frames that taps produce. Timers run by idling
 * the paused main looper, while expectNothing waits in real time.
 */
package com.dalvetec.experia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;

import com.dalvetec.experia.R;
import com.dalvetec.experia.RouterLink;
import com.dalvetec.experia.utility.Utils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

/** Multiple Buttons and Single Button: MultipleActivity -> ShowBlockActivity, and the router link. */
@RunWith(RobolectricTestRunner.class)
public class ShowBlockActivityTest {
    @Rule
    public RouterLink link = new RouterLink();

    private ActivityController<ShowBlockActivity> screen;

    @After
    public void destroy() {
        if (screen != null) screen.destroy();
    }

    /**
     * The SELECTED_SCREEN extra picks the multiple or the single button layout, as the launcher's
     * first two rows do.
     */
    private static MultipleActivity settings(String screenType) {
        Intent intent = new Intent().putExtra("SELECTED_SCREEN", screenType);
        return Robolectric.buildActivity(MultipleActivity.class, intent).setup().get();
    }

    /** Starts the show screen from the settings' Start; a tap may follow at once. */
    private ShowBlockActivity start(MultipleActivity settings) {
        screen = RouterLink.start(settings, ShowBlockActivity.class);
        return screen.get();
    }

    private static void touch(View view, int action) {
        RouterLink.touch(view, action, 10, 10);
    }

    /**
     * Advances the main looper's clock and runs the tasks that fall due, with no real waiting.
     */
    private static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void lockedFourButtonsConnectThenSendTheTappedColour() throws Exception {
        MultipleActivity settings = settings("SCREEN_MULTIPLE");
        RouterLink.pick(settings, R.id.numberOfButtons, "4");
        ShowBlockActivity show = start(settings);

        link.expect(0x00, 0x01, 0xAA);
        show.findViewById(R.id.four_red).performClick();
        link.expectColour('1', '2');
    }

    @Test
    public void timedSendsOffAfterThePickedTime() throws Exception {
        MultipleActivity settings = settings("SCREEN_MULTIPLE");
        RouterLink.pick(settings, R.id.modeLayout, "Timed");
        RouterLink.pick(settings, R.id.timeLayout, "3 seconds");
        ShowBlockActivity show = start(settings);
        link.expect(0x00, 0x01, 0xAA);

        show.findViewById(R.id.eight_red).performClick();
        link.expectColour('1', '2');
        // With 3 seconds picked, nothing comes after 2 s, and the off colour '0' comes after the
        // third second.
        idleFor(2);
        link.expectNothing(300);
        idleFor(1);
        link.expectColour('1', '0');
    }

    @Test
    public void racingSendsOffAfterFiveSecondsAndIgnoresTouchesMeanwhile() throws Exception {
        MultipleActivity settings = settings("SCREEN_MULTIPLE");
        RouterLink.pick(settings, R.id.modeLayout, "Racing");
        ShowBlockActivity show = start(settings);
        link.expect(0x00, 0x01, 0xAA);
        View red = show.findViewById(R.id.eight_red);
        View yellow = show.findViewById(R.id.eight_yellow);

        touch(red, MotionEvent.ACTION_DOWN);
        link.expectColour('1', '2');
        touch(red, MotionEvent.ACTION_UP);
        touch(yellow, MotionEvent.ACTION_DOWN);
        // Yellow was pressed while red's 5 seconds were running, so nothing follows it. The off
        // frame comes at 5 s, and only then does a new yellow touch send '1'.
        idleFor(4);
        link.expectNothing(300);
        idleFor(1);
        link.expectColour('1', '0');
        touch(yellow, MotionEvent.ACTION_DOWN);
        link.expectColour('1', '1');
    }

    @Test
    public void otherWifiConnectsNothingYetATapStillGivesFeedback() throws Exception {
        // Any SSID other than the rule's iConvertor stops the screen from sending frames, which
        // the final 500 ms of silence checks.
        RouterLink.setSsid("HomeNetwork");
        // Registers a 100 ms duration for the toggle sound resource so the shadow MediaPlayer can
        // prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.dalvetec.experia/" + R.raw.switch_toggle),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        MultipleActivity settings = settings("SCREEN_MULTIPLE");
        ((Switch) settings.findViewById(R.id.sound)).setChecked(true);
        ((Switch) settings.findViewById(R.id.vibrationswitch)).setChecked(true);
        ShowBlockActivity show = start(settings);

        show.findViewById(R.id.eight_red).performClick();
        Vibrator vibrator = (Vibrator) RouterLink.app().getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        // togglePlayer is a private static field of Utils; it is read by reflection to check that
        // the toggle sound is playing.
        Field player = Utils.class.getDeclaredField("togglePlayer");
        player.setAccessible(true);
        assertTrue(((MediaPlayer) player.get(null)).isPlaying());
        link.expectNothing(500);
    }

    @Test
    public void singleScrollingNextSendsTheCyclingCharOnEachTapAndWraps() throws Exception {
        ShowBlockActivity show = start(settings("SCREEN_SINGLE"));
        link.expect(0x00, 0x01, 0xAA);

        View block = show.findViewById(R.id.one_white);
        // Ten taps send '1' through '9' and then wrap back to '1'.
        for (char c : "1234567891".toCharArray()) {
            block.performClick();
            link.expectColour('1', c);
        }
    }

    @Test
    public void singleMomentarySendsTheCyclingCharWhilePressed() throws Exception {
        MultipleActivity settings = settings("SCREEN_SINGLE");
        RouterLink.pick(settings, R.id.modeLayout, "Momentary");
        ShowBlockActivity show = start(settings);
        link.expect(0x00, 0x01, 0xAA);
        View block = show.findViewById(R.id.one_white);

        // Each press sends the next char in the cycle and each release sends '0', so the second
        // press sends '2'.
        touch(block, MotionEvent.ACTION_DOWN);
        link.expectColour('1', '1');
        touch(block, MotionEvent.ACTION_UP);
        link.expectColour('1', '0');
        touch(block, MotionEvent.ACTION_DOWN);
        link.expectColour('1', '2');
    }
}
