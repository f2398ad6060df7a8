/*
 * Settings screen for the colour wheel. The mode and time rows each open an option screen for a
 * result, and the returned text replaces that row's label. Choosing "Timed" shows the time row and
 * any other mode hides it. The start button passes both labels to ColorWheelActivity, which parses
 * the number at the start of the time label.
 */
package com.dalvetec.experia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvetec.experia.R;

public class ColorWheelSettingActivity extends BaseActivity {

    private RelativeLayout modeLayout;
    private LinearLayout timeLayout;
    private TextView modeView, timeView;
    private Button startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rgb_slider);
        headerText.setText("RGB Slider Settings");
        modeLayout = (RelativeLayout) findViewById(R.id.modeLayout);
        timeLayout = (LinearLayout) findViewById(R.id.timeLayout);
        modeView = (TextView) findViewById(R.id.modeViewType);
        timeView = (TextView) findViewById(R.id.timeViewType);
        startButton = (Button) findViewById(R.id.btnStart);

        setupClickListeners();
    }

    private void setupClickListeners() {

        modeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent modeIntent = new Intent(ColorWheelSettingActivity.this, ModeOptionActivity.class);
                modeIntent.putExtra("SELECTED_MODE", modeView.getText().toString());
                // Fixed mode type, sent alongside the current mode.
                modeIntent.putExtra("SELECTED_MODE_TYPE", "SCREEN_QUBE");
                // Request codes 2 (mode) and 3 (time) select the branch in onActivityResult.
                startActivityForResult(modeIntent, 2);
            }
        });

        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent launchIntent = new Intent(ColorWheelSettingActivity.this, TimeOptionActivity.class);
                launchIntent.putExtra("SELECTED_TIME", timeView.getText().toString());
                startActivityForResult(launchIntent, 3);
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent launchIntent = new Intent(ColorWheelSettingActivity.this, ColorWheelActivity.class);
                launchIntent.putExtra("SELECTED_MODE", modeView.getText().toString());
                // The time label is sent even while the time row is hidden, and ColorWheelActivity
                // parses it either way, so it must start with a number, as in "15 seconds".
                launchIntent.putExtra("SELECTED_TIME", timeView.getText().toString());
                startActivity(launchIntent);
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes are ignored; only a missing reply intent leaves the labels alone.
        if (data != null) {
            switch (requestCode) {
                case 2:
                    String selectedMode = data.getStringExtra("SELECTED_MODE");
                    modeView.setText(selectedMode);
                    // A reply with no SELECTED_MODE extra gives null here, and a switch on a null
                    // String throws NullPointerException.
                    switch (selectedMode){
                        // Only the exact text "Timed" shows the time row.
                        case "Timed":
                            timeLayout.setVisibility(View.VISIBLE);
                            break;
                        default:
                            timeLayout.setVisibility(View.GONE);
                            break;
                    }
                    break;
                case 3:
                    String timeType = data.getStringExtra("SELECTED_TIME");
                    timeView.setText(timeType);
                    break;
                default:
                    break;
            }
        }
    }
}
