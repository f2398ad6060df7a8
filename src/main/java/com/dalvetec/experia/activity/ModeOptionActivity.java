/*
 * Shows a selectable list of modes and returns the tapped one to the caller. The
 * SELECTED_MODE_TYPE extra picks which fixed array of mode constants is listed, and SELECTED_MODE
 * marks the row already chosen. A tap records that row's tag as selectedMode, and returnResult
 * sends it back with result code 2 under SELECTED_MODE. The constants are the exact texts shown
 * and returned, so callers compare against them, as the compass settings do with Timed.
 */
package com.dalvetec.experia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvetec.experia.R;

public class ModeOptionActivity extends BaseActivity {
	/**
	 * Display strings that also serve as the returned values, so changing one changes what callers
	 * receive and compare.
	 */
	public final static String			MODE_SCROLLING_MOMENTARY	= "Scrolling Momentary";
	public final static String			MODE_VIBRATION_RESPONSIVE	= "Vibration Responsive";
	public final static String			MODE_SOUND_RESPONSIVE		= "Sound Responsive";
	public final static String			MODE_LOCKED					= "Locked";
	public final static String			MODE_TOGGLE					= "Toggle";
	public final static String			MODE_MOMENTARY				= "Momentary";
	public final static String			MODE_RACING					= "Racing";
	public final static String			MODE_TIMED					= "Timed";
	public final static String			MODE_SCROLLING_STOP			= "Scrolling Stop";
	public final static String			MODE_SCROLLING_NEXT			= "Scrolling Next";

	public final static String			MODE_SCROLLING_START		= "Scrolling Start";

	private String						selectedMode;
	private String						selectedModeType;
	private String[]					modes;
	private String[]					multipleModes	= new String[] { MODE_LOCKED, MODE_TOGGLE, MODE_MOMENTARY, MODE_RACING,
																MODE_TIMED, MODE_SCROLLING_STOP, MODE_SCROLLING_NEXT };
	private String[]					singleModes		= new String[] { MODE_TOGGLE, MODE_MOMENTARY, MODE_SCROLLING_STOP,
																MODE_SCROLLING_NEXT };

	private String[]					qubeModes		= new String[] { MODE_LOCKED, MODE_TIMED };
	private String[]					scannerTouchModes = new String[] { MODE_SCROLLING_START, MODE_SCROLLING_STOP, MODE_SCROLLING_MOMENTARY };

	private String[]					vibrateModes	= new String[] { MODE_LOCKED, MODE_MOMENTARY,
																MODE_SCROLLING_STOP, MODE_VIBRATION_RESPONSIVE };

	private String[]					soundModes		= new String[] { MODE_LOCKED, MODE_MOMENTARY,
																MODE_SCROLLING_STOP, MODE_SOUND_RESPONSIVE };

	ImageView							selectedIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mode);
		headerText.setText(R.string.str_mode);
		selectedMode = getIntent().getStringExtra("SELECTED_MODE");
		selectedModeType = getIntent().getStringExtra("SELECTED_MODE_TYPE");
		// Only the six recognized type strings, matched case-insensitively, assign modes.
		// populateModes then iterates over modes, so the caller must send one of these types.
		if (selectedModeType != null)
		{

			if (selectedModeType.equalsIgnoreCase("SCREEN_SINGLE")) 
			{
				modes = singleModes;
			}
			else if (selectedModeType.equalsIgnoreCase("SCREEN_MULTIPLE"))
			{
				modes = multipleModes;
			}
			else if (selectedModeType.equalsIgnoreCase("SCREEN_QUBE"))
			{
				modes = qubeModes;
			}
			else if (selectedModeType.equalsIgnoreCase("SCREEN_SCANNER_TOUCH"))
			{
				modes = scannerTouchModes;
			}
			else if (selectedModeType.equalsIgnoreCase("SCREEN_SOUND"))
			{
				modes = soundModes;
			}
			else if (selectedModeType.equalsIgnoreCase("SCREEN_VIBRATE"))
			{
				modes = vibrateModes;
			}

		}
		populateModes();
	}

	private void populateModes() {
		LinearLayout modeListLL = (LinearLayout) findViewById(R.id.mode_item_list);
		for (int i = 0; i < modes.length; i++) {
			final LinearLayout row = (LinearLayout) layoutInflater.inflate(R.layout.row_mode_item, null);
			RelativeLayout modeLayoutRL = (RelativeLayout) row.findViewById(R.id.mode_item);
			modeLayoutRL.setTag(modes[i]);

			final TextView modeText = (TextView) row.findViewById(R.id.tvModeText);
			final TextView gap = (TextView) row.findViewById(R.id.gap);
			final ImageView selectedIndicatorView = (ImageView) row.findViewById(R.id.imgSelectedRowView);
			modeText.setText(modes[i]);

			// selectedMode must be non-null here. The case-insensitive match marks the preselected
			// row and keeps its indicator so returnResult can hide it.
			if (selectedMode.equalsIgnoreCase(modes[i])) {
				selectedIndicatorView.setVisibility(View.VISIBLE);
				selectedIcon = selectedIndicatorView;
			}
			// The last row drops its gap, and a 2px divider is appended after the loop instead.
			if (i == modes.length - 1) {
				gap.setVisibility(View.GONE);
			}
			modeLayoutRL.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					for (int i = 0; i < modeListLL.getChildCount(); i++) {
						RelativeLayout temp = (RelativeLayout) row.getChildAt(0);
						temp.getChildAt(1).setVisibility(View.GONE);
					}
					// The tag set above holds the mode constant, so the returned value is that
					// constant string.
					selectedMode = (String) v.getTag();
					selectedIndicatorView.setVisibility(View.VISIBLE);
					returnResult();
				}
			});

			modeListLL.addView(row);
		}

		TextView tv = new TextView(this);
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
		tv.setBackgroundColor(getResources().getColor(R.color.colorViewBorder));
		modeListLL.addView(tv);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	private void returnResult() {
		selectedIcon.setVisibility(View.GONE);
		Intent intent = new Intent();
		intent.putExtra("SELECTED_MODE", selectedMode);
		// Result code 2 matches the request code the compass settings use, though that caller
		// dispatches on requestCode and only checks that data is non-null.
		setResult(2, intent);
		finish();
	}
}
