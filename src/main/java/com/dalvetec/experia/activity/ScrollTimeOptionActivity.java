/*
 * Shows a single-choice list of scroll times and marks the one passed in as SELECTED_SCROLL_TIME.
 * On a tap, it returns the tapped label under the same key and finishes. selectedValue carries the
 * current choice from the incoming intent to the result. selectedIcon holds the check mark of the
 * option that was preselected.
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

public class ScrollTimeOptionActivity extends BaseActivity {

    private String selectedValue;
    /**
     * These labels are both shown and returned, so the caller receives text like "3 seconds"
     * rather than a number.
     */
    private String[] timeOptions = {"1 second", "2 seconds", "3 seconds", "4 seconds", "5 seconds"};
    ImageView selectedIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time);
        headerText.setText("Scroll Time");
        selectedValue = getIntent().getStringExtra("SELECTED_SCROLL_TIME");
        populateOptions();
    }

    private void populateOptions() {
        final LinearLayout mainListView = (LinearLayout) findViewById(R.id.mode_item_list);
        // Clearing first keeps rows from being duplicated if the list is built again.
        mainListView.removeAllViews();

        for (int i = 0; i < timeOptions.length; i++) {

            final LinearLayout mRowLayoutView = (LinearLayout) layoutInflater.inflate(R.layout.row_mode_item, null);
            final RelativeLayout mModeRowItem = (RelativeLayout) mRowLayoutView.findViewById(R.id.mode_item);
            // The tag carries the option label, so the click handler can read the choice from the
            // tapped view alone.
            mModeRowItem.setTag(timeOptions[i]);
            TextView optionText = (TextView) mRowLayoutView.findViewById(R.id.tvModeText);
            final ImageView selectedView = (ImageView) mRowLayoutView.findViewById(R.id.imgSelectedRowView);
            optionText.setText(timeOptions[i]);

            // The comparison ignores case, so a passed value of "3 SECONDS" still marks the third
            // row.
            if(selectedValue.equalsIgnoreCase(timeOptions[i])){
                selectedView.setVisibility(View.VISIBLE);
                selectedIcon=selectedView;
            }
            mModeRowItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < mainListView.getChildCount(); i++) {
                        RelativeLayout rowItem = (RelativeLayout) mRowLayoutView.getChildAt(0);
                        rowItem.getChildAt(1).setVisibility(View.GONE);
                    }
                    // The tapped row's tag becomes the value sent back, replacing whatever came
                    // in.
                    selectedValue = (String) view.getTag();
                    selectedView.setVisibility(View.VISIBLE);
                    saveAndFinish();
                }
            });
            mainListView.addView(mRowLayoutView);
        }

    }


    @Override
    public void onBackPressed() {
        // Calling only super sets no result, so the caller receives null data and keeps its
        // current label.
        super.onBackPressed();
    }

    private void saveAndFinish() {
        selectedIcon.setVisibility(View.GONE);
        Intent mintent = new Intent();
        mintent.putExtra("SELECTED_SCROLL_TIME", selectedValue);
        // ScannerTouchActivity picks the row by its own request code and only needs non-null data.
        // The value 4 given here is not what routes the reply.
        setResult(4, mintent);
        finish();
    }
}
