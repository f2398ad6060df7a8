/*
 * Tests the voice screen against a SpeechRecognizer whose hear() posts the phrase to its listeners
 * on the main looper, and only while a search is active. Each case opens VoiceActivity from
 * VoiceSettingActivity and expects the 00 01 AA frame. It then checks label backgrounds and colour
 * frames, the microphone permission request, or that a screen closed before setup finished leaves
 * the recognizer silent. listeningRecognizer reads the private recognizer field by reflection and
 * polls until a search is active, because setup finishes off the main thread.
 */
package com.dalvetec.experia.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.dalvetec.experia.R;
import com.dalvetec.experia.RouterLink;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import edu.cmu.pocketsphinx.SpeechRecognizer;

@RunWith(RobolectricTestRunner.class)
public class VoiceActivityTest {
    @Rule
    public RouterLink link = new RouterLink();

    private ActivityController<VoiceActivity> voice;

    @After
    public void destroy() {
        if (voice != null) voice.destroy();
    }

    @Test
    public void heardColourLightsItsLabelAndSendsItsCharUntilTheTimeRunsOut() throws Exception {
        shadowOf((Application) RouterLink.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity settings = Robolectric.buildActivity(VoiceSettingActivity.class).setup().get();
        RouterLink.pick(settings, R.id.modeLayout, "Timed");
        RouterLink.pick(settings, R.id.timeLayout, "3 seconds");
        voice = RouterLink.start(settings, VoiceActivity.class);
        link.expect(0x00, 0x01, 0xAA);
        link.expectColour('1', '*');
        // The test must wait until the recognizer is listening, because hear() drops any phrase
        // heard before startListening.
        SpeechRecognizer recognizer = listeningRecognizer();

        recognizer.hear("red");
        // hear() only posts to the main handler, so the looper must run before the label or frame
        // changes.
        shadowOf(getMainLooper()).idle();
        assertBackground(R.id.color_red, R.drawable.rect_red);
        link.expectColour('1', '2');

        recognizer.hear("blue");
        shadowOf(getMainLooper()).idle();
        // Hearing a second colour clears the first label, so only one is lit at a time.
        assertBackground(R.id.color_red, R.drawable.transparent_rect);
        assertBackground(R.id.color_blue, R.drawable.rect_blue);
        link.expectColour('1', '8');

        // The 2900 + 100 ms steps bracket the 3-second time: at 2900 ms blue is still lit, and at
        // 3000 ms it clears and 10 is sent.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertBackground(R.id.color_blue, R.drawable.rect_blue);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertBackground(R.id.color_blue, R.drawable.transparent_rect);
        link.expectColour('1', '0');
    }

    @Test
    public void withoutMicrophoneItAsksThenStartsWhenGrantedOrClosesWhenRefused() throws Exception {
        Activity settings = Robolectric.buildActivity(VoiceSettingActivity.class).setup().get();
        // With no RECORD_AUDIO granted, the screen asks for it instead of starting to listen.
        voice = RouterLink.start(settings, VoiceActivity.class);
        link.expect(0x00, 0x01, 0xAA);
        PermissionsRequest asked = shadowOf(voice.get()).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
        // Nothing beyond the opening frame is sent while the answer is pending.
        link.expectNothing(300);
        voice.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Once the request is granted, the same 1* frame a granted start sends goes out.
        link.expectColour('1', '*');
        listeningRecognizer().hear("green");
        shadowOf(getMainLooper()).idle();
        link.expectColour('1', '9');
        assertFalse(voice.get().isFinishing());
        voice.destroy();

        voice = RouterLink.start(settings, VoiceActivity.class);
        link.expect(0x00, 0x01, 0xAA);
        asked = shadowOf(voice.get()).getLastRequestedPermission();
        voice.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // A refusal closes the screen and sends no colour frame.
        assertTrue(voice.get().isFinishing());
        link.expectNothing(300);
    }

    @Test
    public void leavingBeforeTheRecognizerIsReadyShutsItDown() throws Exception {
        shadowOf((Application) RouterLink.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        List<Runnable> setups = new ArrayList<>();
        // The executor only collects AsyncTask bodies, so the recognizer setup waits until the
        // screen has been destroyed.
        ShadowPausedAsyncTask.overrideExecutor(setups::add);
        voice = RouterLink.start(Robolectric.buildActivity(VoiceSettingActivity.class).setup().get(), VoiceActivity.class);
        voice.destroy();
        // Running the held setups after destroy makes setup finish on a screen that has already
        // closed.
        for (Runnable setup : setups) setup.run();
        // Delivers any work the setup posted back to the main looper.
        shadowOf(getMainLooper()).idle();

        Field recognizerField = VoiceActivity.class.getDeclaredField("recognizer");
        recognizerField.setAccessible(true);
        SpeechRecognizer recognizer = (SpeechRecognizer) recognizerField.get(voice.get());
        voice = null;
        // stop() returns false only when no search is active, so this shows the late setup left
        // the recognizer not listening.
        assertFalse("still listening after the screen closed", recognizer.stop());
    }

    /** The activity's recognizer once its background setup has finished and it listens. */
    private SpeechRecognizer listeningRecognizer() throws Exception {
        Field recognizerField = VoiceActivity.class.getDeclaredField("recognizer");
        Field searchField = SpeechRecognizer.class.getDeclaredField("activeSearch");
        recognizerField.setAccessible(true);
        searchField.setAccessible(true);
        // The loop polls every 10 ms for up to 5 seconds of real time, idling the main looper each
        // round so posted setup results run.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(getMainLooper()).idle();
            SpeechRecognizer recognizer = (SpeechRecognizer) recognizerField.get(voice.get());
            // A set field alone is not enough; activeSearch must also be set before hear()
            // delivers anything.
            if (recognizer != null && searchField.get(recognizer) != null) return recognizer;
        }
        // fail throws, so the return is never reached.
        fail("the recognizer never started listening");
        return null;
    }

    private void assertBackground(int labelId, int drawableId) {
        // Compares the resource the label's background drawable was created from, not the drawable
        // object itself.
        assertEquals(drawableId, shadowOf(voice.get().findViewById(labelId).getBackground()).getCreatedFromResId());
    }
}
