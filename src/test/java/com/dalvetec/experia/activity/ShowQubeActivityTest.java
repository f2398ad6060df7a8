/*
 * Tests the Qube screen in Timed mode with 3 seconds. Accelerometer readings fed through the
 * SensorManager shadow decide which face is up, and the colour frame sent for each face is read
 * from the test router.
 */
package com.dalvetec.experia.activity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.dalvetec.experia.R;
import com.dalvetec.experia.RouterLink;

import org.junit.After;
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
public class ShowQubeActivityTest {
    @Rule
    public RouterLink link = new RouterLink();

    private ActivityController<ShowQubeActivity> qube;

    @After
    public void destroy() {
        if (qube != null) qube.destroy();
    }

    @Test
    public void faceUpSendsItsColourOnceAndTimedTurnsItOffUntilTurnedBack() throws Exception {
        SensorManager sensors = (SensorManager) RouterLink.app().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Activity settings = Robolectric.buildActivity(QubeSettingActivity.class).setup().get();
        RouterLink.pick(settings, R.id.modeLayout, "Timed");
        RouterLink.pick(settings, R.id.timeLayout, "3 seconds");
        qube = RouterLink.start(settings, ShowQubeActivity.class);
        link.expect(0x00, 0x01, 0xAA);

        // Gravity along +z sends colour '8', a small tilt with z still dominant sends nothing, and
        // gravity along +x sends '2'.
        tilt(sensors, accelerometer, 0.3f, 0.2f, 9.8f);
        link.expectColour('1', '8');
        tilt(sensors, accelerometer, 0.5f, -0.4f, 9.6f);
        link.expectNothing(300);
        tilt(sensors, accelerometer, 9.7f, 0.1f, 1.5f);
        link.expectColour('1', '2');

        // The off frame '0' comes only when the looper's clock reaches 3000 ms after the last
        // colour.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        link.expectNothing(300);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        link.expectColour('1', '0');

        // The face turned off stays off while held; tilted away and back, it lights again.
        tilt(sensors, accelerometer, 9.8f, 0.2f, 0.3f);
        link.expectNothing(300);
        // This reading, tilted 45 degrees between two faces, must send no frame; otherwise the
        // next expectColour would read that frame instead of '2'.
        tilt(sensors, accelerometer, 6f, 0.2f, 6f);
        tilt(sensors, accelerometer, 9.8f, 0.2f, 0.3f);
        link.expectColour('1', '2');
    }

    /**
     * Sends one accelerometer event with the given x, y and z in m/s² to every registered
     * listener.
     */
    private static void tilt(SensorManager sensors, Sensor accelerometer, float x, float y, float z) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{x, y, z}).build());
    }
}
