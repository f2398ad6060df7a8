/*
 * Settings for the scanner tilt screen: mode, time, scroll time, and an orientation chosen from
 * hand held, arm mounted or head mounted. Each row opens its picker for a result with the label
 * text as the current value. Request codes 2 to 5 tell onActivityResult which label gets the
 * reply. The start button sends all four labels to ShowScannerTiltActivity as text.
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

public class ScannerTiltActivity extends BaseActivity {

    private Button startButton;
    private RelativeLayout modeLayout;
    private LinearLayout timeLayout, scrollTimeLayout, orientationLayout;
    private TextView modeView, timeView, scrollTimeView, orientationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tilt);

        headerText.setText("Scanner Tilt Settings");

        modeLayout = findViewById(R.id.modeLayout);

        timeLayout = findViewById(R.id.timeLayout);

        modeView = findViewById(R.id.modeViewType);
        timeView = findViewById(R.id.timeViewType);

        scrollTimeLayout = findViewById(R.id.scrollTimeLayout);
        orientationLayout = findViewById(R.id.orientaionLayout);
        scrollTimeView = findViewById(R.id.scrollTimeViewType);
        orientationView = findViewById(R.id.orientationViewType);

        startButton = findViewById(R.id.btnStart);

        setClickListeners();
    }

    private void setClickListeners() {

        modeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent modeIntent = new Intent(ScannerTiltActivity.this, ModeOptionActivity.class);
                modeIntent.putExtra("SELECTED_MODE", modeView.getText().toString());
                // "SCREEN_SCANNER_TOUCH" selects the mode set the picker offers for this screen.
                modeIntent.putExtra("SELECTED_MODE_TYPE", "SCREEN_SCANNER_TOUCH");
                startActivityForResult(modeIntent, 2);
            }
        });

        orientationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent modeOrientationIntent = new Intent(ScannerTiltActivity.this, ModeOrientationActivity.class);
                // ModeOrientationActivity reads and replies under "SELECTED_MODE", so that key
                // carries the orientation here. Request code 5 routes the reply to
                // orientationView.
                modeOrientationIntent.putExtra("SELECTED_MODE", orientationView.getText().toString());
                startActivityForResult(modeOrientationIntent, 5);
            }
        });

        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent timeIntent = new Intent(ScannerTiltActivity.this, TimeOptionActivity.class);
                timeIntent.putExtra("SELECTED_TIME", timeView.getText().toString());
                startActivityForResult(timeIntent, 3);
            }
        });

        scrollTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent timeIntent = new Intent(ScannerTiltActivity.this, ScrollTimeOptionActivity.class);
                timeIntent.putExtra("SELECTED_SCROLL_TIME", scrollTimeView.getText().toString());
                startActivityForResult(timeIntent, 4);
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four labels go as text, including the scroll time when its row is hidden.
                Intent startIntent = new Intent(ScannerTiltActivity.this, ShowScannerTiltActivity.class);
                startIntent.putExtra("SELECTED_MODE", modeView.getText().toString());
                startIntent.putExtra("SELECTED_TIME", timeView.getText().toString());
                startIntent.putExtra("SELECTED_SCROLL_TIME", scrollTimeView.getText().toString());
                startIntent.putExtra("SELECTED_ORIENTATION", orientationView.getText().toString());
                startActivity(startIntent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data, as when a picker is left with back, keeps the labels. resultCode is ignored,
        // so ModeOrientationActivity's result code 2 needs no check.
        if (data == null) return;
        switch (requestCode) {
            case 2:
                String selectedMode = data.getStringExtra("SELECTED_MODE");
                modeView.setText(selectedMode);
                // Only "Scrolling Stop" needs a scroll time, so that row shows for it and hides
                // for every other mode; the mode leaves the time row's visibility unchanged here.
                switch (selectedMode) {
                    case "Scrolling Stop":
                        scrollTimeLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        scrollTimeLayout.setVisibility(View.GONE);
                }
                break;
            case 3:
                String selectedTime = data.getStringExtra("SELECTED_TIME");
                timeView.setText(selectedTime);
                break;
            case 5:
                // Read under "SELECTED_MODE" because that is the key ModeOrientationActivity
                // replies with; the request code, not the key, keeps it apart from case 2.
                String selectedOrientation = data.getStringExtra("SELECTED_MODE");
                orientationView.setText(selectedOrientation);
                break;
            case 4:
                String selectedScrollTime = data.getStringExtra("SELECTED_SCROLL_TIME");
                scrollTimeView.setText(selectedScrollTime);
                break;
        }
    }

}
