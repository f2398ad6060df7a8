/*
 * Collects compass settings and launches CompassActivity with them. Tapping the mode row opens
 * ModeOptionActivity with request code 2 and the qube mode list, and tapping the time row opens
 * TimeOptionActivity with request code 3. onActivityResult writes the returned text into modeText
 * or timeText. The start button forwards those texts plus both switch states as intent extras.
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

public class CompassSettingActivity extends BaseActivity {

	private RelativeLayout	modeLayout;
	private LinearLayout	timeLayout;
	private TextView		modeText;
	private TextView		timeText;
	private Button			startButton;
	Switch soundSwitch, vibrationSwitch;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multiple);
		headerText.setText("Compass Settings");
		modeLayout = (RelativeLayout) this.findViewById(R.id.modeLayout);
		timeLayout = (LinearLayout) this.findViewById(R.id.timeLayout);
		modeText = (TextView) this.findViewById(R.id.modeViewType);
		timeText = (TextView) this.findViewById(R.id.timeViewType);
		startButton = (Button) this.findViewById(R.id.btnStart);
		soundSwitch = (Switch) this.findViewById(R.id.sound);
		vibrationSwitch = (Switch) this.findViewById(R.id.vibrationswitch);

		setupClickListeners();
	}

	private void setupClickListeners() {
		modeLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(CompassSettingActivity.this, ModeOptionActivity.class);
				intent.putExtra("SELECTED_MODE", modeText.getText()
						.toString());
				// SCREEN_QUBE makes ModeOptionActivity offer only Locked and Timed.
				intent.putExtra("SELECTED_MODE_TYPE", "SCREEN_QUBE");
				startActivityForResult(intent, 2);
			}
		});

		timeLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(CompassSettingActivity.this, TimeOptionActivity.class);
				intent.putExtra("SELECTED_TIME", timeText.getText().toString());
				startActivityForResult(intent, 3);
			}
		});

		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CompassSettingActivity.this, CompassActivity.class);

				intent.putExtra("SELECTED_MODE", modeText.getText().toString());
				// The time text is sent even when the time row is hidden. CompassActivity parses
				// its first word as an integer, so the text must begin with a number.
				intent.putExtra("SELECTED_TIME", timeText.getText().toString());
				intent.putExtra("SCREEN_SOUND", soundSwitch.isChecked());
				intent.putExtra("SCREEN_VIBRATE", vibrationSwitch.isChecked());
				startActivity(intent);

			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// A null result intent, as when the picker is closed with back, leaves the current texts
		// unchanged.
		if (data != null) {
			switch (requestCode) {
				case 2:
					String mode = data.getStringExtra("SELECTED_MODE");
					modeText.setText(mode);
					// Only the Timed mode shows the time row; any other returned mode hides it.
					switch (mode) {
						case "Timed":
							timeLayout.setVisibility(View.VISIBLE);
							break;

						default:
							timeLayout.setVisibility(View.GONE);
							break;
					}

					break;
				
				case 3:
					String time = data.getStringExtra("SELECTED_TIME");
					timeText.setText(time);
					break;

				default:
					break;
			}

		}

	}
}
