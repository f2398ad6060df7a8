/*
 * Full-screen colour picker. It reads a mode and a duration from the launching intent, adds a
 * ColorWheel to the layout and forwards every picked colour, split into red, green and blue, to
 * HandleEvent along with that mode and duration. It sends white once at start and calls stopScroll
 * when destroyed.
 */
package com.dalvetec.experia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.LinearLayout;

import com.dalvetec.experia.R;
import com.dalvetec.experia.socket.SocketCommunication;
import com.dalvetec.experia.utility.HandleEvent;

public class ColorWheelActivity extends AppCompatActivity {
    String  mode,logTag="ColorWheelActivity";
    LinearLayout container;
    int screenHeight, screenWidth, retryCount = 0;
    Intent launchIntent;
    private HandleEvent eventHandler;
    int durationSeconds = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;

        setContentView(R.layout.activity_pi);

        // permitAll lifts every StrictMode thread check, so work on the main thread, network and
        // disk included, is not flagged.
        if (Build.VERSION.SDK_INT > 9)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        container = (LinearLayout) findViewById(R.id.linear);
        // Sets up the action_bar layout directly instead of through BaseActivity, so no header
        // text is set here.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);
        mode=getIntent().getStringExtra("SELECTED_MODE");
        // SELECTED_TIME must start with a number and a space: "15 seconds" gives 15, anything else
        // throws NumberFormatException.
        durationSeconds=Integer.parseInt(getIntent().getStringExtra("SELECTED_TIME").split(" ")[0]);
        // Shared static setting, assigned before any colour is sent from this screen.
        SocketCommunication.messageFormat=2;

        eventHandler = new HandleEvent();
        final ColorWheel wheel = new ColorWheel(this);
        // Called on every down and move event, so a drag sends a stream of colours.
        wheel.setListener(new ColorWheel.OnColorSelectedListener() {
            @Override
            public void onColorSelected(Integer selectedColor) {
                int redValue = Color.red(selectedColor);
                int greenValue = Color.green(selectedColor);
                int blueValue = Color.blue(selectedColor);
                eventHandler.sendColorWithMode(redValue, greenValue, blueValue, mode,durationSeconds);
                Log.d("MainActivity Color", redValue + ", " + greenValue + ", " + blueValue);
            }
        });

        container.addView(wheel);

        try {
            // Blocks the UI thread for 100 ms before the opening send.
            Thread.sleep(100);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starts the session with white (255, 255, 255) before any touch on the wheel.
        eventHandler.sendColorWithMode(255, 255, 255, mode,durationSeconds);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // eventHandler is created in onCreate, which always runs before onDestroy.
        eventHandler.stopScroll();
    }
}
