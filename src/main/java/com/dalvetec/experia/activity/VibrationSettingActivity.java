/*
 * Collects shake-session settings and starts VibrationActivity with them as string extras. The
 * screen opens in "Locked" mode with the slider at 50, which VibrationActivity turns into a
 * threshold of (100 − 50) × 50 = 2500. The mode, time and scroll-time rows open pickers with
 * request codes 2, 3 and 4. onActivityResult copies each returned string into its TextView and,
 * for a mode, sets which time rows are visible. The start button sends the current texts and
 * slider progress.
 */
package com.dalvetec.experia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvetec.experia.R;

public class VibrationSettingActivity extends BaseActivity {

    private RelativeLayout modeLayout;
    private LinearLayout timeLayout, scrollTimeLayout;
    private TextView modeView, timeView, scrollTimeView;
    private AppCompatSeekBar seekBar;
    private Button startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vibrate);

        headerText.setText("Vibration Settings");

        scrollTimeLayout = (LinearLayout) findViewById(R.id.scrollTimeLayout);
        modeLayout = (RelativeLayout) findViewById(R.id.modeLayout);
        timeLayout = (LinearLayout) findViewById(R.id.timeLayout);
        modeView = (TextView) findViewById(R.id.modeViewType);
        timeView = (TextView) findViewById(R.id.timeViewType);
        seekBar = (AppCompatSeekBar) findViewById(R.id.seekbar);
        scrollTimeView = (TextView) findViewById(R.id.scrollTimeViewType);

        modeView.setText("Locked");

        startButton = (Button) findViewById(R.id.btnStart);

        scrollTimeLayout.setVisibility(View.VISIBLE);

        setupClickListeners();

        seekBar.setMax(100);
        // The mid-range start means a press of start without moving the slider gives strength 50
        // in VibrationActivity.
        seekBar.setProgress(50);
        seekBar.setThumb(getResources().getDrawable(R.drawable.white_thumb));
    }

    private void setupClickListeners() {
        modeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VibrationSettingActivity.this, ModeOptionActivity.class);
                // The current mode and the mode type are passed to the mode picker, which answers
                // under request code 2.
                intent.putExtra("SELECTED_MODE", modeView.getText().toString());
                intent.putExtra("SELECTED_MODE_TYPE", "SCREEN_VIBRATE");
                startActivityForResult(intent, 2);
            }
        });

        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VibrationSettingActivity.this, TimeOptionActivity.class);
                intent.putExtra("SELECTED_TIME", timeView.getText().toString());
                startActivityForResult(intent, 3);
            }
        });

        scrollTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VibrationSettingActivity.this, ScrollTimeOptionActivity.class);
                intent.putExtra("SELECTED_SCROLL_TIME", scrollTimeView.getText().toString());
                startActivityForResult(intent, 4);
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the four values VibrationActivity parses are sent; SELECTED_TIME and
                // SELECTED_SCROLL_TIME must begin with a whole number there.
                Intent intent = new Intent(VibrationSettingActivity.this, VibrationActivity.class);
                intent.putExtra("SELECTED_MODE", modeView.getText().toString());
                intent.putExtra("SELECTED_TIME", timeView.getText().toString());
                intent.putExtra("SELECTED_SCROLL_TIME", scrollTimeView.getText().toString());
                intent.putExtra("SELECTED_VIBRATION", seekBar.getProgress() + "");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a result intent nothing changes. resultCode is not checked, so any returned
        // intent is applied.
        if (data == null) return;
        switch (requestCode) {
            case 2:
                String selectedMode = data.getStringExtra("SELECTED_MODE");
                modeView.setText(selectedMode);

                // SELECTED_MODE must be present, since a switch on a null String throws
                // NullPointerException. The match is case-sensitive.
                switch (selectedMode) {
                    case "Scrolling Momentary":
                        timeLayout.setVisibility(View.GONE);
                        scrollTimeLayout.setVisibility(View.VISIBLE);
                        break;
                    case "Scrolling Stop":
                        timeLayout.setVisibility(View.VISIBLE);
                        scrollTimeLayout.setVisibility(View.VISIBLE);
                        break;
                    // Other modes hide the time row and keep the scroll-time row's current
                    // visibility.
                    default:
                        timeLayout.setVisibility(View.GONE);
                        break;
                }
                break;
            case 3:
                String selectedTime = data.getStringExtra("SELECTED_TIME");
                timeView.setText(selectedTime);
                break;
            case 4:
                String selectedScrollTime = data.getStringExtra("SELECTED_SCROLL_TIME");
                scrollTimeView.setText(selectedScrollTime);
                break;
        }
    }
}
