/*
 * Shows the fixed time labels as tappable rows and marks the row matching the SELECTED_TIME extra
 * the screen was started with. A tap hands the tapped label back as SELECTED_TIME with result code
 * 3 and closes the screen. onCreate must read the extra before populateOptions, because the rows
 * are compared against it, and saveAndFinish relies on selectedIcon having been set by that
 * comparison.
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

/**
 * Picker over a fixed list of times, the sibling of ScrollTimeOptionActivity. It returns the
 * chosen label under SELECTED_TIME.
 */
public class TimeOptionActivity extends BaseActivity {

    /**
     * The label treated as chosen: first the incoming extra, then the tapped row's label.
     */
    private String selectedValue;
    /**
     * Labels are returned verbatim, and readers take the leading number as seconds.
     */
    private String[] timeOptions = {"3 seconds", "5 seconds", "10 seconds", "15 seconds", "30 seconds"};
    /**
     * Check icon of the row that matched the incoming value; saveAndFinish hides it before
     * closing.
     */
    ImageView selectedIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time);
        headerText.setText("Time");
        selectedValue = getIntent().getStringExtra("SELECTED_TIME");
        populateOptions();
    }

    private void populateOptions() {
        final LinearLayout mainListView = (LinearLayout) findViewById(R.id.mode_item_list);
        // Clears any earlier rows so a second call does not add the list twice.
        mainListView.removeAllViews();

        for (int i = 0; i < timeOptions.length; i++) {

            final LinearLayout mRowLayoutView = (LinearLayout) layoutInflater.inflate(R.layout.row_mode_item, null);
            final RelativeLayout mModeRowItem = (RelativeLayout) mRowLayoutView.findViewById(R.id.mode_item);
            // The tag carries the label so the click handler can read the chosen value back from
            // the clicked view.
            mModeRowItem.setTag(timeOptions[i]);
            TextView optionText = (TextView) mRowLayoutView.findViewById(R.id.tvModeText);
            final ImageView selectedView = (ImageView) mRowLayoutView.findViewById(R.id.imgSelectedRowView);
            optionText.setText(timeOptions[i]);

            // Case is ignored, so an incoming "3 Seconds" still marks the "3 seconds" row.
            if (selectedValue.equalsIgnoreCase(timeOptions[i])) {
                selectedView.setVisibility(View.VISIBLE);
                selectedIcon = selectedView;
            }
            mModeRowItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < mainListView.getChildCount(); i++) {
                        RelativeLayout rowItem = (RelativeLayout) mRowLayoutView.getChildAt(0);
                        rowItem.getChildAt(1).setVisibility(View.GONE);
                    }
                    selectedValue = (String) view.getTag();
                    selectedView.setVisibility(View.VISIBLE);
                    saveAndFinish();
                }
            });
            mainListView.addView(mRowLayoutView);
        }
    }

    private void saveAndFinish() {
        selectedIcon.setVisibility(View.GONE);
        Intent mintent = new Intent();
        mintent.putExtra("SELECTED_TIME", selectedValue);
        // The caller receives result code 3 together with the SELECTED_TIME extra.
        setResult(3, mintent);
        finish();
    }
}
