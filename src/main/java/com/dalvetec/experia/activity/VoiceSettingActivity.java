/*
 * Screen for choosing a voice-recognition mode and, for the Timed mode, a time, then launching the
 * voice screen with both choices. Tapping the mode or time row opens a picker activity for a
 * result and passes it the text now shown, and onActivityResult writes the returned value back
 * into the matching TextView. The Start button reads both TextViews at click time, so whatever
 * they show is exactly what VoiceActivity receives.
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
import com.dalvetec.experia.utility.Utils;

public class VoiceSettingActivity extends BaseActivity {

    private RelativeLayout modeLayout;
    private LinearLayout timeLayout;
    private TextView modeText, timeText;
    private Button startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_setting);

        headerText.setText("Voice Recognition Settings");

        modeLayout = findViewById(R.id.modeLayout);
        timeLayout = findViewById(R.id.timeLayout);
        modeText = findViewById(R.id.modeViewType);
        timeText = findViewById(R.id.timeViewType);
        startButton = findViewById(R.id.btnStart);

        // The listeners read the TextViews only when clicked, so binding them before any value is
        // shown is fine.
        setupListeners();
    }

    private void setupListeners() {

        modeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent modeIntent = new Intent(VoiceSettingActivity.this, ModeOptionActivity.class);
                modeIntent.putExtra(Utils.selectedModeKey, modeText.getText().toString());
                // Tells the shared mode picker which screen is asking (the Qube screen), alongside
                // the current mode text.
                modeIntent.putExtra(Utils.selectedModeTypeKey, Utils.screenQube);
                // Request code modeRequest routes the reply to the mode branch of
                // onActivityResult; the time row uses timeRequest.
                startActivityForResult(modeIntent, Utils.modeRequest);
            }
        });

        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent timeIntent = new Intent(VoiceSettingActivity.this, TimeOptionActivity.class);
                timeIntent.putExtra(Utils.selectedTimeKey, timeText.getText().toString());
                startActivityForResult(timeIntent, Utils.timeRequest);
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both displayed strings are passed as they are, including the time text even
                // while the time row is hidden for a non-Timed mode.
                Intent voiceIntent = new Intent(VoiceSettingActivity.this, VoiceActivity.class);
                voiceIntent.putExtra(Utils.selectedModeKey, modeText.getText().toString());
                voiceIntent.putExtra(Utils.selectedTimeKey, timeText.getText().toString());
                startActivity(voiceIntent);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns no Intent leaves both fields unchanged; resultCode is not checked,
        // so any returned Intent is applied.
        if (data != null) {
            switch (requestCode) {
                case Utils.modeRequest:
                    String mode = data.getStringExtra(Utils.selectedModeKey);
                    modeText.setText(mode);
                    // Only the exact, case-sensitive string "Timed" reveals the time row; any
                    // other mode, e.g. "Toggle", hides it with GONE so it takes no layout space.
                    switch (mode) {
                        case "Timed":
                            timeLayout.setVisibility(View.VISIBLE);
                            break;
                        default:
                            timeLayout.setVisibility(View.GONE);
                    }
                    break;

                case Utils.timeRequest:
                    String time = data.getStringExtra(Utils.selectedTimeKey);
                    timeText.setText(time);
                    break;
            }
        }
    }

}
