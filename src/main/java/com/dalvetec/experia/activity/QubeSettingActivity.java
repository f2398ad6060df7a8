/*
 * Settings for the Qube screen: a mode picker, a time picker and a sound switch. Each picker opens
 * for a result with the current label text, and onActivityResult writes the answer into the label.
 * The start button passes the labels and the switch state to ShowQubeActivity. Request codes 2 and
 * 3 are the same ones MultipleActivity uses for mode and time with the same picker activities.
 */
package com.dalvetec.experia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dalvetec.experia.R;

public class QubeSettingActivity extends BaseActivity {
    Switch soundSwitch;

    private TextView modeView;
    private TextView timeView;
    private Button startButton;

    private RelativeLayout modeLayout;
    private LinearLayout timeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qube);

        headerText.setText("Qube Settings");

        modeLayout = findViewById(R.id.modeLayout);

        timeLayout = findViewById(R.id.timeLayout);

        modeView = findViewById(R.id.modeViewType);
        timeView = findViewById(R.id.timeViewType);

        startButton = findViewById(R.id.btnStart);
        soundSwitch = findViewById(R.id.sound);

        setClickListeners();
    }

    private void setClickListeners() {

        modeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent modeIntent = new Intent(QubeSettingActivity.this, ModeOptionActivity.class);
                modeIntent.putExtra("SELECTED_MODE", modeView.getText().toString());
                // This fixed type tells ModeOptionActivity which mode set to offer for this
                // screen.
                modeIntent.putExtra("SELECTED_MODE_TYPE", "SCREEN_QUBE");
                startActivityForResult(modeIntent, 2);
            }
        });

        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent timeIntent = new Intent(QubeSettingActivity.this, TimeOptionActivity.class);
                timeIntent.putExtra("SELECTED_TIME", timeView.getText().toString());
                startActivityForResult(timeIntent, 3);
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only time, mode and sound are passed; this screen has no vibration or
                // button-count setting.
                Intent startIntent = new Intent(QubeSettingActivity.this, ShowQubeActivity.class);
                startIntent.putExtra("SELECTED_TIME", timeView.getText().toString());
                startIntent.putExtra("SELECTED_MODE", modeView.getText().toString());
                startIntent.putExtra("SCREEN_SOUND", soundSwitch.isChecked());

                startActivity(startIntent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data, as from a picker left with back, leaves the labels unchanged; resultCode is
        // ignored.
        if (data == null) return;
        switch (requestCode) {
            case 2:
                String selectedMode = data.getStringExtra("SELECTED_MODE");
                modeView.setText(selectedMode);
                // Only "Timed" uses a time, so the time row shows for it and hides for every other
                // mode. The time text stays and is still sent on start.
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
