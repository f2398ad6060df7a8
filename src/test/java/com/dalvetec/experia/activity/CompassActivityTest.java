/*
 * Tests the compass screen by feeding orientation headings through Robolectric's SensorManager
 * shadow and reading the RGB commands the screen sends from the test router. The first test runs
 * Timed mode with a 3-second time. The second checks the dialog shown when no listener can be
 * registered.
 */
package com.dalvetec.experia.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest {
    @Rule
    public RouterLink link = new RouterLink();

    private ActivityController<CompassActivity> compass;

    @After
    public void destroy() {
        if (compass != null) compass.destroy();
    }

    @Test
    public void eachSectorCrossedSendsItsColourAndTimedTurnsItOff() throws Exception {
        SensorManager sensors = (SensorManager) RouterLink.app().getSystemService(Context.SENSOR_SERVICE);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        // The orientation sensor is registered with the shadow before the screen starts, so it is
        // present when the screen sets up its listener.
        shadowOf(sensors).addSensor(orientation);
        Activity settings = Robolectric.buildActivity(CompassSettingActivity.class).setup().get();
        RouterLink.pick(settings, R.id.modeLayout, "Timed");
        RouterLink.pick(settings, R.id.timeLayout, "3 seconds");
        compass = RouterLink.start(settings, CompassActivity.class);
        link.expect(0x00, 0x01, 0xAA);

        turn(sensors, orientation, 10);
        // A heading of 10 sends no frame within 300 ms, 100 sends yellow, and 130.5 right after it
        // sends nothing more.
        link.expectNothing(300);
        turn(sensors, orientation, 100);
        link.expectRgb("FFFF00");
        turn(sensors, orientation, 130.5f);
        link.expectNothing(300);

        // idleFor advances the paused main looper's clock, so the 3-second off timer is checked at
        // 2900 ms, when nothing is sent, and at exactly 3000 ms, when black 000000 must arrive.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        link.expectNothing(300);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        link.expectRgb("000000");
    }

    @Test
    public void withoutOrientationSensorItSaysSo() throws Exception {
        // Android's registerListener returns false for the null default sensor; Robolectric's
        // shadow accepts it, so registration is made to fail as it does on such a device.
        shadowOf((SensorManager) RouterLink.app().getSystemService(Context.SENSOR_SERVICE)).setForceListenersToFail(true);
        compass = RouterLink.start(Robolectric.buildActivity(CompassSettingActivity.class).setup().get(), CompassActivity.class);
        assertEquals("Sensor Not Available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /**
     * Sends one orientation event to every registered listener; its first value is the heading in
     * degrees, and pitch and roll are 0.
     */
    private static void turn(SensorManager sensors, Sensor orientation, float heading) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[]{heading, 0, 0}).build());
    }
}
