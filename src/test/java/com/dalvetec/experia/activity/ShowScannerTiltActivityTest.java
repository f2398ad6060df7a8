package com.dalvetec.experia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.DisplayMetrics;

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
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class ShowScannerTiltActivityTest {
    @Rule public RouterLink link = new RouterLink();

    private ActivityController<ShowScannerTiltActivity> show;

    @After
    public void destroy() {
        if (show != null) show.destroy();
    }

    @Test
    public void scanLoopRunsAndTiltingMovesTheDot() throws Exception {
        ShadowSensorManager sensors = shadowOf((SensorManager) RouterLink.app().getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);

        ScannerTiltActivity settings = Robolectric.buildActivity(ScannerTiltActivity.class).setup().get();
        RouterLink.pick(settings, R.id.orientaionLayout, "Arm Mounted");
        show = RouterLink.start(settings, ShowScannerTiltActivity.class);
        link.expect(0x00, 0x01, 0xAA);
        link.expectColour('1', '1');
        link.expectColour('1', '2');

        ShowScannerTiltActivity tilt = show.get();
        assertEquals(new Rect(0, 0, tilt.dotWidth, tilt.dotHeight), drawnDot(tilt));

        // Upright phone with its top tilted 45 degrees back, held there: gravity between the y and z
        // axes, the magnetic field along x. The dot follows the reading before the last one.
        float g = 9.81f * (float) Math.sqrt(0.5);
        for (int i = 0; i < 3; i++) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, g, g}).build());
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[] {30, 0, 0}).build());
        }
        // No roll, and pitch (half the 45 degrees) in the middle of the "Arm Mounted" range: the
        // dot's corner goes to the middle of the screen.
        DisplayMetrics screen = tilt.getResources().getDisplayMetrics();
        Rect dot = drawnDot(tilt);
        assertEquals(screen.widthPixels / 2, dot.left, 1);
        assertEquals(screen.heightPixels / 2, dot.top, 1);
    }

    /** Draws the activity's view (its background and the dot) and gives the dot's bounds. */
    private static Rect drawnDot(ShowScannerTiltActivity tilt) {
        tilt.animatedView.draw(new Canvas(Bitmap.createBitmap(tilt.screenWidth, tilt.screenHeight, Bitmap.Config.ARGB_8888)));
        return tilt.indicatorDrawable.copyBounds();
    }
}
