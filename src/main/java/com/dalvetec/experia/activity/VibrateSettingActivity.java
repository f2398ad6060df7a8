/*
 * Collects the settings for a shake-driven colour session and starts VibrationActivity with them.
 * The screen opens in "Locked" mode with the scroll-time row shown. Tapping the mode, time or
 * scroll-time row opens a picker with request code 2, 3 or 4. onActivityResult writes the returned
 * string into the matching TextView and, after a mode change, shows or hides the time rows. The
 * three TextViews and the 0–100 slider hold all the state: the start button copies their current
 * text and progress into string extras, so VibrationActivity gets whatever the pickers last
 * returned.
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

public class VibrateSettingActivity extends BaseActivity {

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

        // VibrationActivity lower-cases the mode before comparing, so this default selects its
        // "locked" branch unless a picker returns another mode first.
        modeView.setText("Locked");

        startButton = (Button) findViewById(R.id.btnStart);

        // The scroll-time row starts visible even in the default mode, so SELECTED_SCROLL_TIME
        // always has text to send.
        scrollTimeLayout.setVisibility(View.VISIBLE);

        setupClickListeners();

        // The progress becomes SELECTED_VIBRATION, and VibrationActivity uses 100 minus it as the
        // shake threshold factor, so 100 is the most sensitive end.
        seekBar.setMax(100);
        seekBar.setThumb(getResources().getDrawable(R.drawable.white_thumb));
    }

    private void setupClickListeners() {
        modeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VibrateSettingActivity.this, ModeOptionActivity.class);
                // Request code 2 must match the case 2 branch of onActivityResult, which reads
                // SELECTED_MODE back from the returned intent.
                startActivityForResult(intent, 2);
            }
        });

        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VibrateSettingActivity.this, TimeOptionActivity.class);
                // The current text is passed so the picker can show the current choice; the reply
                // comes back under request code 3.
                intent.putExtra("SELECTED_TIME", timeView.getText().toString());
                startActivityForResult(intent, 3);
            }
        });

        scrollTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VibrateSettingActivity.this, ScrollTimeOptionActivity.class);
                intent.putExtra("SELECTED_SCROLL_TIME", scrollTimeView.getText().toString());
                startActivityForResult(intent, 4);
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VibrateSettingActivity.this, VibrationActivity.class);
                intent.putExtra("SELECTED_MODE", modeView.getText().toString());
                // This extra is sent to VibrationActivity, which does not read it there.
                intent.putExtra("SELECTED_MODE_TYPE", "SCREEN_VIBRATE");
                intent.putExtra("SELECTED_TIME", timeView.getText().toString());
                intent.putExtra("SELECTED_SCROLL_TIME", scrollTimeView.getText().toString());
                // The progress is sent as a decimal string, for example "40", because
                // VibrationActivity reads it with Integer.parseInt.
                intent.putExtra("SELECTED_VIBRATION", seekBar.getProgress() + "");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a result intent leaves every field unchanged. resultCode is not
        // checked, so any returned intent is applied.
        if (data == null) return;
        switch (requestCode) {
            case 2:
                String selectedMode = data.getStringExtra("SELECTED_MODE");
                modeView.setText(selectedMode);

                // The result must carry SELECTED_MODE, because switching on a null String throws
                // NullPointerException. Matching here is case-sensitive.
                switch (selectedMode) {
                    case "Scrolling Momentary":
                        timeLayout.setVisibility(View.GONE);
                        scrollTimeLayout.setVisibility(View.VISIBLE);
                        break;
                    case "Scrolling Stop":
                        timeLayout.setVisibility(View.VISIBLE);
                        scrollTimeLayout.setVisibility(View.VISIBLE);
                        break;
                    // Any other mode hides only the time row and leaves the scroll-time row as it
                    // was before.
                    default:
                        timeLayout.setVisibility(View.GONE);
                        break;
                }
                break;
            case 3:
                // The returned text is stored as is; VibrationActivity later parses only its first
                // space-separated token as seconds.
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
