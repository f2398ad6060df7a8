package com.dalvetec.experia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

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

    /**
     * Clicks a settings row, picks the row tagged label in the picker it starts, and hands the
     * picker's result back to the settings screen.
     */
    @SuppressWarnings("unchecked")
    public static void pick(Activity settings, int rowId, String label) throws ClassNotFoundException {
        settings.findViewById(rowId).performClick();
        Intent request = shadowOf(settings).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(request.getComponent().getClassName()), request).setup().get();
        picker.getWindow().getDecorView().findViewWithTag(label).performClick();
        shadowOf(settings).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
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

    public void expectNothing(long millis) throws InterruptedException {
        assertNull(router.nextFrame(millis));
    }
}
