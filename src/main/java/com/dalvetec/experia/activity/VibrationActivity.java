/*
 * Turns accelerometer shakes into colour commands sent through HandleEvent, and the mode string
 * from the settings screen picks how. onCreate parses the extras, turns the slider value into a
 * shake threshold, creates HandleEvent and starts the mode's first action: a scroll loop for
 * "scrolling stop", an immediate colour change plus a repeating main-thread timer for "momentary",
 * or a polling background thread for "locked". onSensorChanged runs only between onResume and
 * onPause; it compares each reading with the last one and, above the threshold, acts for the
 * current mode. The suspended flag is shared by the sensor callback, the locked-mode thread and
 * the vibration-responsive delay, and while it is set shakes are ignored.
 */
package com.dalvetec.experia.activity;

import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;

import com.dalvetec.experia.R;
import com.dalvetec.experia.socket.SocketCommunication;
import com.dalvetec.experia.utility.HandleEvent;

public class VibrationActivity extends BaseActivity implements SensorListener {

    /**
     * Multiplied by vibrationStrength to give the speed threshold, e.g. strength 50 gives 2500 and
     * the minimum strength 1 gives 50.
     */
    private static final int THRESHOLD_STEP = 50;
    int vibrationStrength;
    String TAG = "VibrationActivity";
    private SensorManager sensorManager;
    private int timeSeconds = 5, scrollTimeSeconds = 0, colorIndex = 0, colorCount = 0;
    /**
     * It starts at 0, so the first reading's diffTime is the whole epoch time in milliseconds and
     * its speed is near zero; that reading only seeds lastX/lastY/lastZ.
     */
    private long lastShakeTime;
    private HandleEvent handleEvent;
    /**
     * Created with the activity on the main thread, so every runnable posted to it, and the
     * momentary-mode state it touches, runs on the main thread.
     */
    final Handler handler = new Handler();
    Runnable colorOffRunnable = new Runnable() {
        @Override
        public void run() {
            handleEvent.sendChar(SocketCommunication.COLOR.COLOUR_OFF.asChar());
        }
    };

    float lastX = 0, lastY = 0, lastZ = 0;
    private String mode;
    /**
     * Starts false, so shakes before the first timer fire only set colorPending, and the first
     * fire then changes colour instead of sending COLOUR_OFF.
     */
    boolean colorChanged = false;

    /**
     * Volatile because the locked-mode thread reads these flags while the main thread writes them.
     */
    volatile boolean running = true;
    volatile boolean suspended = false;

    Runnable changeStateRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop keeps polling suspended until onDestroy clears running. After a colour
            // change it sleeps timeSeconds, then clears suspended so the next shake counts.
            while (running) {
                if (suspended) {
                    handleEvent.changeColor();
                    try {
                        Thread.sleep(timeSeconds * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    suspended = !suspended;
                }
            }
        }
    };

    /**
     * Set by every qualifying shake in momentary mode and cleared by changeColorRunnable when it
     * changes colour.
     */
    boolean colorPending = false;
    /**
     * Reposts itself every scrollTimeSeconds. If a shake set colorPending during the last period,
     * it changes colour again; otherwise it sends COLOUR_OFF. colorChanged records that the timer
     * has fired since the last restart.
     */
    Runnable changeColorRunnable = new Runnable() {
        @Override
        public void run() {
            colorChanged = true;
            System.out.println("changeColorRunnable : " + colorPending);
            if (colorPending) {
                colorPending = !colorPending;
                handleEvent.changeColor();
            } else {
                handleEvent.sendChar(SocketCommunication.COLOR.COLOUR_OFF.asChar());
            }

            // Removing before posting keeps at most one copy queued. With scrollTimeSeconds 0 the
            // runnable is posted with no delay and fires again on each pass of the message loop.
            handler.removeCallbacks(changeColorRunnable);
            handler.postDelayed(changeColorRunnable, scrollTimeSeconds * 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.show_vibration);

        // permitAll lifts every StrictMode thread check for the main thread, where the blocking
        // calls below run.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new
                    StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Only the first space-separated token is parsed, e.g. "10 seconds" gives 10. A missing
        // extra or a non-numeric first token throws and the activity fails to start.
        timeSeconds = Integer.parseInt(getIntent().getStringExtra("SELECTED_TIME").split(" ")[0]);
        mode = getIntent().getStringExtra("SELECTED_MODE");
        scrollTimeSeconds = Integer.parseInt(getIntent().getStringExtra("SELECTED_SCROLL_TIME").split(" ")[0]);
        // Slider progress 0–100 from the settings screen.
        vibrationStrength = Integer.parseInt(getIntent().getStringExtra("SELECTED_VIBRATION"));
        // a higher slider value gives a lower shake threshold
        vibrationStrength = 100 - vibrationStrength;
        // Clamped so that progress 100 still gives a threshold of 50 and not 0, which any movement
        // would exceed.
        if (vibrationStrength == 0)
            vibrationStrength = 1;
        Log.d("sensor.........", mode + ", " + scrollTimeSeconds + ", " + vibrationStrength);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        handleEvent = new HandleEvent();

        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        System.out.println("Mode : " + mode);

        // Modes are compared lower-cased here, so the settings text may differ in case. A mode
        // that matches no branch starts nothing.
        if (mode.toLowerCase().equals("scrolling stop")) {
            System.out.println("Scrolling Stop");
            handleEvent.startScrollLoop(timeSeconds, scrollTimeSeconds);
        } else if (mode.toLowerCase().equals("momentary")) {
            //vibrate for [scrollTimeSeconds] seconds and then turn off
            handleEvent.changeColor();
            // The timer fires after scrollTimeSeconds and then repeats at that period until
            // onDestroy removes it.
            handler.removeCallbacks(changeColorRunnable);
            handler.postDelayed(changeColorRunnable, scrollTimeSeconds * 1000);
        } else if (mode.toLowerCase().equals("locked")) {
            // The thread does nothing until a shake sets suspended.
            new Thread(changeStateRunnable).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag that ends the locked-mode loop, stops the momentary timer, then closes
        // HandleEvent.
        running = false;
        handler.removeCallbacks(changeColorRunnable);
        handleEvent.stopScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shakes are detected only while the screen is in the foreground.
        sensorManager.registerListener(this, SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(int sensor, float[] values) {
        // Covers both the locked-mode sleep and the 750 ms vibration-responsive pause; the
        // previous reading is not updated meanwhile.
        if (suspended)
            return;
        if (sensor == SensorManager.SENSOR_ACCELEROMETER) {
            long curTime = System.currentTimeMillis();
            // only allow one update every 100ms.
            if ((curTime - lastShakeTime) > 100) {
                // Measured from the last accepted sample, so values are always above 100 ms here.
                long diffTime = (curTime - lastShakeTime);
                lastShakeTime = curTime;

                float x, y, z;
                x = values[SensorManager.DATA_X];
                y = values[SensorManager.DATA_Y];
                z = values[SensorManager.DATA_Z];

                // The change in the summed axes per millisecond, scaled by 10000: a sum change of
                // 3.0 over 120 ms gives 3 / 120 × 10000 = 250.
                float speed = Math.abs(x + y + z - lastX - lastY - lastZ) / diffTime * 10000;

                Log.d("sensor", "shake detected w/ speed: " + speed + ", " + (vibrationStrength * THRESHOLD_STEP));

                if (speed > vibrationStrength * THRESHOLD_STEP) {
                    if (mode.equalsIgnoreCase("momentary")) {
                        // Only when the timer has fired since its last restart does a shake change
                        // colour at once and restart the period; otherwise the change waits for
                        // the timer through colorPending.
                        if (colorChanged) {
                            colorChanged = !colorChanged;
                            handleEvent.changeColor();
                            handler.removeCallbacks(changeColorRunnable);
                            handler.postDelayed(changeColorRunnable, scrollTimeSeconds * 1000);
                        }
                        colorPending = true;

                    } else if (mode.toLowerCase().equals("scrolling stop")) {
                        // The scroll loop started in onCreate is suspended with the selected time.
                        handleEvent.suspendScroll(timeSeconds);
                    } else if (mode.toLowerCase().equals("locked")) {
                        // This hands the colour change to the locked-mode thread and blocks
                        // further shakes until its sleep ends.
                        suspended = true;
                    } else if (mode.toLowerCase().equals("vibration responsive")) {
                        handleEvent.changeColor();
                        suspended = true;
                        // Shakes are ignored for 750 ms; the main thread is not held meanwhile.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                suspended = false;
                            }
                        }, 750);
                    }
                }
                // Stored only for accepted samples, so the next speed compares readings at least
                // 100 ms apart.
                lastX = x;
                lastY = y;
                lastZ = z;
            }
        }
    }

    @Override
    public void onAccuracyChanged(int sensor, int accuracy) {


    }

}
