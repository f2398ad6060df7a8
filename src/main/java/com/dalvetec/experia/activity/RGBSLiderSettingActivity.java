/*
 * Settings for the RGB slider screen, with a mode row and a time row. Each row opens
 * ModeOptionActivity or TimeOptionActivity for a result, passing the current label text.
 * onActivityResult writes the reply back into the label, and the start button hands both labels to
 * ShowRGBSliderActivity. The label text is the only place the chosen settings are held.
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

public class RGBSLiderSettingActivity extends BaseActivity {

    private TextView modeView;
    private TextView timeView;
    private Button startButton;

    private RelativeLayout modeLayout;
    private LinearLayout timeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rgb_slider);

        headerText.setText("RGB Slider Settings");

        modeLayout = findViewById(R.id.modeLayout);

        timeLayout = findViewById(R.id.timeLayout);

        modeView = findViewById(R.id.modeViewType);
        timeView = findViewById(R.id.timeViewType);

        startButton = findViewById(R.id.btnStart);

        setClickListeners();
    }

    private void setClickListeners() {

        modeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent modeIntent = new Intent(RGBSLiderSettingActivity.this, ModeOptionActivity.class);
                modeIntent.putExtra("SELECTED_MODE", modeView.getText().toString());
                // The mode picker receives the "SCREEN_QUBE" type, the same value
                // QubeSettingActivity sends, so it offers that screen's mode set.
                modeIntent.putExtra("SELECTED_MODE_TYPE", "SCREEN_QUBE");
                startActivityForResult(modeIntent, 2);
            }
        });

        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent timeIntent = new Intent(RGBSLiderSettingActivity.this, TimeOptionActivity.class);
                timeIntent.putExtra("SELECTED_TIME", timeView.getText().toString());
                startActivityForResult(timeIntent, 3);
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends mode and time as text; this screen has no sound or vibration setting.
                Intent startIntent = new Intent(RGBSLiderSettingActivity.this, ShowRGBSliderActivity.class);
                startIntent.putExtra("SELECTED_MODE", modeView.getText().toString());
                startIntent.putExtra("SELECTED_TIME", timeView.getText().toString());
                startActivity(startIntent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data, such as after the picker is closed with back, keeps the current labels;
        // resultCode is not checked.
        if (data == null) return;
        switch (requestCode) {
            case 2:
                String selectedMode = data.getStringExtra("SELECTED_MODE");
                modeView.setText(selectedMode);
                // "Timed" is the only mode that shows the time row. For any other mode the row is
                // hidden, but its text is still sent on start.
                switch (selectedMode) {
                    case "Timed":
                        timeLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        timeLayout.setVisibility(View.GONE);
                }
                break;
            case 3:
                String selectedTime = data.getStringExtra("SELECTED_TIME");
                timeView.setText(selectedTime);
                break;
        }
    }

}
