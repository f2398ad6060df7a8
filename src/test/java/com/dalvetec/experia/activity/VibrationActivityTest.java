package com.dalvetec.experia.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.dalvetec.experia.R;
import com.dalvetec.experia.RouterLink;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VibrationActivityTest {
    @Rule
    public RouterLink link = new RouterLink();

    private SensorManager sensors;
    private Sensor accelerometer;
    private ActivityController<VibrationActivity> vibration;

    @Before
    public void addAccelerometer() {
        sensors = (SensorManager) RouterLink.app().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
    }

    @After
    public void destroy() {
        if (vibration != null) vibration.destroy();
    }

    @Test
    public void shakeAboveTheSliderThresholdSendsTheNextColour() throws Exception {
        vibration = RouterLink.start(settings("Vibration Responsive"), VibrationActivity.class);
        link.expect(0x00, 0x01, 0xAA);

        // Slider 50 (threshold 2500): a shake changes the summed axes by more than 0.25 per ms of
        // real time between readings. A change of 20 stays below that at any interval above the
        // 100 ms sampling gap; 2000 passes it at intervals up to 8 s.
        shake(0, 0, 9.8f);
        shake(10, 10, 9.8f);
        link.expectNothing(300);
        shake(1010, 1010, 9.8f);
        link.expectColour('1', '1');
        // Shakes within the 750 ms pause after one are ignored, without holding the main thread.
        shake(10, 10, 9.8f);
        link.expectNothing(300);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(750));
        shake(10, 10, 9.8f);
        link.expectColour('1', '2');
    }

    @Test
    public void lockedShakeSendsTheNextColour() throws Exception {
        vibration = RouterLink.start(settings("Locked"), VibrationActivity.class);
        link.expect(0x00, 0x01, 0xAA);
        shake(0, 0, 9.8f);
        shake(1010, 1010, 9.8f);
        link.expectColour('1', '1');
    }

    @Test
    public void scrollingStopShakePausesTheScrollForTheTime() throws Exception {
        Activity settings = settings("Scrolling Stop");
        RouterLink.pick(settings, R.id.timeLayout, "3 seconds");
        RouterLink.pick(settings, R.id.scrollTimeLayout, "2 seconds");
        vibration = RouterLink.start(settings, VibrationActivity.class);
        link.expect(0x00, 0x01, 0xAA);
        link.expectColour('1', '1');
        shake(0, 0, 9.8f);
        shake(1010, 1010, 9.8f);
        link.expectNothing(2500); // past the loop's next send at 2 s
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        link.expectColour('1', '2');
    }

    @Test
    public void momentarySendsAColourThenOffAfterTheScrollTime() throws Exception {
        Activity settings = settings("Momentary");
        RouterLink.pick(settings, R.id.scrollTimeLayout, "1 second");
        vibration = RouterLink.start(settings, VibrationActivity.class);
        link.expect(0x00, 0x01, 0xAA);
        link.expectColour('1', '1');
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
        link.expectNothing(300);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        link.expectColour('1', '0');

        // Leaving the screen stops the timer that reposts itself.
        VibrationActivity closed = vibration.destroy().get();
        vibration = null;
        assertFalse(closed.handler.hasCallbacks(closed.changeColorRunnable));
    }

    private static Activity settings(String mode) throws Exception {
        Activity settings = Robolectric.buildActivity(VibrationSettingActivity.class).setup().get();
        RouterLink.pick(settings, R.id.modeLayout, mode);
        return settings;
    }

    /**
     * A reading 150 ms of real time after the last: the activity samples at most every 100 ms of
     * System.currentTimeMillis, which Robolectric's clock does not drive in app code.
     */
    private void shake(float x, float y, float z) throws InterruptedException {
        Thread.sleep(150);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{x, y, z}).build());
    }
}
