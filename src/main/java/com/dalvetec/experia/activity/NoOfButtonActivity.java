/*
 * Picker for the button count, offering 2, 4 or 8. onCreate marks the arrow for the count passed
 * in "SELECTED_NUMBER". A tap on a row moves the arrow, stores the count and finishes at once,
 * returning the count as text under the same key with result code 1.
 */
package com.dalvetec.experia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalvetec.experia.R;

public class NoOfButtonActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout buttonTwoLayout, buttonFourLayout, buttonEightLayout;
    private ImageView arrowTwo, arrowFour, arrowEight;

    /**
     * Starts as the parsed incoming value and is overwritten by a tap, so a tap replies with the
     * count of the row tapped.
     */
    private int selectedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_of_button);
        headerText.setText("Number Of Buttons");
        arrowTwo = findViewById(R.id.selectedArrow_2);
        arrowFour = findViewById(R.id.selectedArrow_4);
        arrowEight = findViewById(R.id.selectedArrow_8);

        buttonTwoLayout = findViewById(R.id.numberOfButtons_2);
        buttonTwoLayout.setOnClickListener(this);
        buttonFourLayout = findViewById(R.id.numberOfButtons_4);
        buttonFourLayout.setOnClickListener(this);
        buttonEightLayout = findViewById(R.id.numberOfButtons_8);
        buttonEightLayout.setOnClickListener(this);

        Intent intent = getIntent();
        String selectedNumber = intent.getStringExtra("SELECTED_NUMBER");
        // The extra must be a decimal integer string, since Integer.parseInt throws otherwise. A
        // value such as "1" parses but matches no case below, so this code makes no arrow visible.
        selectedCount = Integer.parseInt(selectedNumber);
        switch (selectedNumber) {
            case "2":
                highlightArrow(arrowTwo);
                break;
            case "4":
                highlightArrow(arrowFour);
                break;
            case "8":
                highlightArrow(arrowEight);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.numberOfButtons_2:
                highlightArrow(arrowTwo);
                selectedCount = 2;
                break;
            case R.id.numberOfButtons_4:
                highlightArrow(arrowFour);
                selectedCount = 4;
                break;
            case R.id.numberOfButtons_8:
                highlightArrow(arrowEight);
                selectedCount = 8;
                break;
        }
        finishWithResult();
    }

    /**
     * Hides all three arrows first, so only the given one is visible afterwards.
     */
    private void highlightArrow(ImageView imageView) {
        arrowTwo.setVisibility(View.GONE);
        arrowFour.setVisibility(View.GONE);
        arrowEight.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("SELECTED_NUMBER", String.valueOf(selectedCount));
        // A back press skips this method, so the caller gets no data and keeps its old count.
        setResult(1, intent);
        finish();
    }

}
