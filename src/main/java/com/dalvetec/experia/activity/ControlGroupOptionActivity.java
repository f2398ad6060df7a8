/*
 * Lets the user pick controller group 1 to 4 and persists the choice in the private "controller"
 * preferences under "group". populateGroups builds one row per group and marks the row whose index
 * equals the stored group minus one. Each row gets a click handler that saves the tapped group and
 * returns it through returnResult, with result code 4 and the extra SELECTED_SCROLL_TIME.
 */
package com.dalvetec.experia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvetec.experia.R;

public class ControlGroupOptionActivity extends BaseActivity {

	private String			selectedGroup;
	private String[] groups = { "1", "2", "3", "4" };

	ImageView selectedIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_time);
		headerText.setText("Controller Group");
		selectedGroup = getIntent().getStringExtra("SELECTED_SCROLL_TIME");
		populateGroups();
	}

	private void populateGroups()
	{
		LinearLayout modeListLL = (LinearLayout) findViewById(R.id.mode_item_list);
		modeListLL.removeAllViews();

		// Stored groups are 1-based while rows are 0-based, so a stored 3 marks the third row.
		// With nothing stored, the default of 1 marks the first row.
		int loadedGroup = loadGroup(this.getApplicationContext());

		for (int i = 0; i < groups.length; i++) 
		{
			final LinearLayout row = (LinearLayout) layoutInflater.inflate(R.layout.row_mode_item, null);
			RelativeLayout modeLayoutRL = (RelativeLayout) row.findViewById(R.id.mode_item);
			modeLayoutRL.setTag(groups[i]);

			final TextView modeText = (TextView) row.findViewById(R.id.tvModeText);
			final ImageView selectedIndicatorView = (ImageView) row.findViewById(R.id.imgSelectedRowView);
			modeText.setText(groups[i]);

			if(i == loadedGroup - 1)
			{
				selectedIndicatorView.setVisibility(View.VISIBLE);
				selectedIcon = selectedIndicatorView;
			}

			modeLayoutRL.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					for (int i = 0; i < modeListLL.getChildCount(); i++) 
					{
						RelativeLayout temp = (RelativeLayout) row.getChildAt(0);
						temp.getChildAt(1).setVisibility(View.GONE);
					}
					// The row tag holds the group label, so parsing it yields the 1-to-4 value
					// that loadGroup reads the next time.
					selectedGroup = (String) v.getTag();
					saveGroup(getApplicationContext(), Integer.parseInt(selectedGroup));
					selectedIndicatorView.setVisibility(View.VISIBLE);
					returnResult();
				}
			});

			modeListLL.addView(row);
		}
	}

	private void saveGroup(Context context, int value)
	{
		SharedPreferences prefs = context.getSharedPreferences("controller", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("group", value);
		// commit writes synchronously, so the value is stored before returnResult finishes the
		// activity.
		editor.commit();
		System.out.println("Inserted value is " + value);
	}

	private int loadGroup(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("controller", Context.MODE_PRIVATE);
		int val = prefs.getInt("group", 1);
		System.out.println("Fetched value is " + val);
		return val;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void returnResult()
	{
		// selectedIcon is the indicator of the row marked at load time; hiding it before finishing
		// clears the old mark.
		selectedIcon.setVisibility(View.GONE);
		Intent intent = new Intent();
		intent.putExtra("SELECTED_SCROLL_TIME", selectedGroup);
		setResult(4, intent);
		finish();
	}
}
