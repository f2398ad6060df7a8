package com.dalvetec.experia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWifiInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import router.RouterStandIn;

/**
 * Test rule: the router stand-in on 127.0.0.1:3000 for one test, with the app's host setting and
 * the Wi-Fi SSID pointing the app at it.
 */
public class RouterLink extends ExternalResource {
    public RouterStandIn router;

    @Override
    protected void before() throws Throwable {
        router = new RouterStandIn(3000);
        app().getSharedPreferences("controller", Context.MODE_PRIVATE).edit().putString("host", "127.0.0.1").commit();
        setSsid("iConvertor");
    }

    @Override
    protected void after() {
        router.close();
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void setSsid(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** Builds the activity that the manifest's launcher intent resolves to. */
    public static Activity launch() throws ClassNotFoundException {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage("com.dalvetec.experia");
        return Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    }

    /**
     * Taps the settings screen's row rowId, then the row showing label in the picker it opens,
     * and hands the picker's result back to the settings screen.
     */
    public static void pick(Activity settings, int rowId, String label) throws Exception {
        settings.findViewById(rowId).performClick();
        Intent request = shadowOf(settings).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(
                Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request).setup().get();
        ArrayList<View> found = new ArrayList<>();
        picker.findViewById(android.R.id.content).findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        View row = null;
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(label)) row = view;
        }
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        ShadowActivity result = shadowOf(picker);
        shadowOf(settings).receiveResult(request, result.getResultCode(), result.getResultIntent());
    }

    /** Taps the settings screen's Start and builds the screen it starts, which must be screen. */
    public static <T extends Activity> ActivityController<T> start(Activity settings, Class<T> screen) {
        settings.findViewById(R.id.btnStart).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The next frame other than a keep-alive, waiting up to 5 s; null when none came. */
    public byte[] next() throws InterruptedException {
        byte[] frame;
        do {
            frame = router.nextFrame(5000);
        } while (frame != null && frame[0] == 0x02);
        return frame;
    }

    public void expect(int... bytes) throws InterruptedException {
        byte[] want = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) want[i] = (byte) bytes[i];
        assertArrayEquals(Arrays.toString(want), want, next());
    }

    /** Expects the colour frame 03 '6' group '1' colour '2' AA. */
    public void expectColour(char group, char colour) throws InterruptedException {
        expect(0x03, '6', group, '1', colour, '2', 0xAA);
    }

    /** Expects the RGB command 04 length "@3D10" rrggbb, its byte sum in hex, "\n", AA (group 1). */
    public void expectRgb(String rrggbb) throws InterruptedException {
        String message = "@3D10" + rrggbb;
        int lrc = 0;
        for (char c : message.toCharArray()) lrc += c;
        byte[] text = String.format("%s%02X\n", message, lrc & 0xFF).getBytes(StandardCharsets.US_ASCII);
        int[] frame = new int[text.length + 3];
        frame[0] = 0x04;
        frame[1] = text.length;
        for (int i = 0; i < text.length; i++) frame[i + 2] = text[i];
        frame[frame.length - 1] = 0xAA;
        expect(frame);
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public void expectNothing(long millis) throws InterruptedException {
        assertNull(router.nextFrame(millis));
    }
}
