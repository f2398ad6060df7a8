/*
 * Settings screen for buttons in single or multiple form, chosen by the "SELECTED_SCREEN" extra.
 * onCreate sets defaults by that screen type. setClickListeners then opens a picker activity for
 * each setting with startActivityForResult, passing the current label text as the preselected
 * value. onActivityResult copies each picker's answer into the label for its request code and
 * shows or hides the time rows by mode. The start button sends every label and both switch states
 * to ShowBlockActivity, so the label text is the only store of the settings.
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

public class MultipleActivity extends BaseActivity {
    Switch soundSwitch, vibrationSwitch;

    private TextView buttonNumberView;
    private TextView modeView;
    private TextView timeView;
    private TextView scrollTimeView;
    private Button startButton;

    private RelativeLayout numberOfButtonsLayout;
    private RelativeLayout modeLayout;
    private LinearLayout timeLayout;
    private LinearLayout scrollTimeLayout;

    /**
     * Raw "SELECTED_SCREEN" value; anything other than "SCREEN_SINGLE", ignoring case, is treated
     * as the multiple-button screen, and onCreate requires it to be non-null.
     */
    private String screenType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple);

        Intent intent = getIntent();
        screenType = intent.getStringExtra("SELECTED_SCREEN");
        headerText.setText(screenType.equalsIgnoreCase("SCREEN_SINGLE") ? "Single Button Settings" : "Mutliple Buttons Settings");
        numberOfButtonsLayout = findViewById(R.id.numberOfButtons);
        // In single mode the count is fixed at one, so the row that would change it is hidden.
        numberOfButtonsLayout.setVisibility(screenType.equalsIgnoreCase("SCREEN_SINGLE") ? View.GONE : View.VISIBLE);

        modeLayout = findViewById(R.id.modeLayout);

        timeLayout = findViewById(R.id.timeLayout);
        scrollTimeLayout = findViewById(R.id.scrollTimeLayout);

        buttonNumberView = findViewById(R.id.buttonNumber);
        // Defaults: single gives count "1" and mode "Scrolling Next"; multiple gives "8" and
        // "Locked". The count text later goes to NoOfButtonActivity, which parses it as an
        // integer.
        buttonNumberView.setText(screenType.equalsIgnoreCase("SCREEN_SINGLE") ? "1" : "8");
        modeView = findViewById(R.id.modeViewType);
        modeView.setText(screenType.equalsIgnoreCase("SCREEN_SINGLE") ? "Scrolling Next" : "Locked");
        timeView = findViewById(R.id.timeViewType);
        scrollTimeView = findViewById(R.id.scrollTimeViewType);

        soundSwitch = findViewById(R.id.sound);
        vibrationSwitch = findViewById(R.id.vibrationswitch);

        startButton = findViewById(R.id.btnStart);
        setClickListeners();
    }

    private void setClickListeners() {
        numberOfButtonsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent noOfButtonIntent = new Intent(MultipleActivity.this, NoOfButtonActivity.class);
                noOfButtonIntent.putExtra("SELECTED_NUMBER", buttonNumberView.getText().toString());
                // Request code 1; onActivityResult reads "SELECTED_NUMBER" for this code.
                startActivityForResult(noOfButtonIntent, 1);
            }
        });

        modeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent modeIntent = new Intent(MultipleActivity.this, ModeOptionActivity.class);
                modeIntent.putExtra("SELECTED_MODE", modeView.getText().toString());
                // The picker receives the screen type so it can offer the matching options; any
                // value that is not single becomes "SCREEN_MULTIPLE".
                modeIntent.putExtra("SELECTED_MODE_TYPE", (screenType.equalsIgnoreCase("SCREEN_SINGLE")) ? "SCREEN_SINGLE" : "SCREEN_MULTIPLE");
                startActivityForResult(modeIntent, 2);
            }
        });

        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent timeIntent = new Intent(MultipleActivity.this, TimeOptionActivity.class);
                timeIntent.putExtra("SELECTED_TIME", timeView.getText().toString());
                // Request code 3; the answer comes back under "SELECTED_TIME".
                startActivityForResult(timeIntent, 3);
            }
        });

        scrollTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent timeIntent = new Intent(MultipleActivity.this, ScrollTimeOptionActivity.class);
                timeIntent.putExtra("SELECTED_SCROLL_TIME", scrollTimeView.getText().toString());
                // Request code 4; the answer comes back under "SELECTED_SCROLL_TIME".
                startActivityForResult(timeIntent, 4);
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current label texts as they are, including time values whose rows may
                // be hidden for the chosen mode.
                Intent startIntent = new Intent(MultipleActivity.this, ShowBlockActivity.class);
                startIntent.putExtra("SELECTED_NUMBER", buttonNumberView.getText().toString());
                startIntent.putExtra("SELECTED_MODE", modeView.getText().toString());
                startIntent.putExtra("SELECTED_TIME", timeView.getText().toString());
                startIntent.putExtra("SELECTED_SCROLL_TIME", scrollTimeView.getText().toString());
                startIntent.putExtra("SCREEN_SOUND", soundSwitch.isChecked());
                startIntent.putExtra("SCREEN_VIBRATE", vibrationSwitch.isChecked());
                startActivity(startIntent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a result, for example by back, delivers null data, and returning
        // here keeps the current labels. resultCode is not checked, so any non-null data is
        // applied.
        if (data == null) return;
        switch (requestCode) {
            case 1:
                String selectedNoOfButton = data.getStringExtra("SELECTED_NUMBER");
                buttonNumberView.setText(selectedNoOfButton);
                break;
            case 2:
                String selectedMode = data.getStringExtra("SELECTED_MODE");
                modeView.setText(selectedMode);
                // The mode decides which extra rows show. "Timed" shows only the time row,
                // "Scrolling Stop" shows both time and scroll time, and any other mode hides both.
                // For example, picking "Locked" hides both rows, but their label text is kept and
                // still sent on start.
                switch (selectedMode) {
                    case "Timed":
                        timeLayout.setVisibility(View.VISIBLE);
                        scrollTimeLayout.setVisibility(View.GONE);
                        break;
                    case "Scrolling Stop":
                        timeLayout.setVisibility(View.VISIBLE);
                        scrollTimeLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        timeLayout.setVisibility(View.GONE);
                        scrollTimeLayout.setVisibility(View.GONE);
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
