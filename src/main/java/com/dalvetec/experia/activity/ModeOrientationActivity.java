/*
 * Lets the user pick one of three fixed orientation options and returns the choice to the activity
 * that started it for a result. onCreate reads the current choice from the "SELECTED_MODE" extra.
 * populateModeList inflates one row per option, marks the row that matches, and wires each row's
 * click to record the new choice and finish through returnSelectedMode. The result goes back under
 * the same "SELECTED_MODE" key with result code 2.
 */
package com.dalvetec.experia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvetec.experia.R;

public class ModeOrientationActivity extends BaseActivity {

    public static final String handHeldMode = "Hand Held";
    public static final String armMountedMode = "Arm Mounted";
    public static final String headMountedMode = "Head Mounted";

    private String selectedMode;

    /**
     * The array order sets the row order on screen, and the last entry gets no gap view below it.
     */
    private String[] modeOptions = {handHeldMode, armMountedMode, headMountedMode};

    /**
     * Holds the indicator of the row that matched the incoming choice, so returnSelectedMode can
     * hide it before finishing.
     */
    ImageView selectedIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mode);
        headerText.setText("Orientation");
        Intent intent = getIntent();
        selectedMode = intent.getStringExtra("SELECTED_MODE");
        populateModeList();
    }

    private void populateModeList() {
        final LinearLayout list = findViewById(R.id.mode_item_list);
        for (int index = 0; index < modeOptions.length; index++) {
            final LinearLayout row = (LinearLayout) layoutInflater.inflate(R.layout.row_mode_item, null);
            RelativeLayout modeItem = row.findViewById(R.id.mode_item);
            modeItem.setTag(modeOptions[index]);
            TextView tvModeText = row.findViewById(R.id.tvModeText);
            TextView gapView = row.findViewById(R.id.gap);
            final ImageView selectedRowView = row.findViewById(R.id.imgSelectedRowView);

            tvModeText.setText(modeOptions[index]);
            // The match ignores case, so an incoming "hand held" still marks the "Hand Held" row;
            // equalsIgnoreCase is called on the extra, so it must be present.
            if (selectedMode.equalsIgnoreCase(modeOptions[index])) {
                selectedRowView.setVisibility(View.VISIBLE);
                selectedIndicator = selectedRowView;
            }
            // Hides the spacer under the final row; with three options that is index 2.
            if (index == modeOptions.length - 1) gapView.setVisibility(View.GONE);
            modeItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    for (int childIndex = 0; childIndex < list.getChildCount(); childIndex++) {
                        RelativeLayout relative = (RelativeLayout) row.getChildAt(0);
                        relative.getChildAt(1).setVisibility(View.GONE);
                    }
                    // The tag set above holds the option text, so the handler reads the choice
                    // from the clicked view rather than from the loop index.
                    selectedMode = (String) v.getTag();
                    selectedRowView.setVisibility(View.VISIBLE);
                    ModeOrientationActivity.this.returnSelectedMode();
                }
            });
            list.addView(row);
        }
        // Appends a 2-pixel, full-width line in the border colour after the rows as a bottom
        // divider.
        TextView view = new TextView(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                2));
        view.setBackgroundColor(getResources()
                .getColor(R.color.colorViewBorder));
        list.addView(view);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void returnSelectedMode() {
        selectedIndicator.setVisibility(View.GONE);
        Intent intent = new Intent();
        // This key matches the one read in onCreate, so the caller reads the reply under
        // "SELECTED_MODE".
        intent.putExtra("SELECTED_MODE", selectedMode);
        setResult(2, intent);
        finish();
    }
}
