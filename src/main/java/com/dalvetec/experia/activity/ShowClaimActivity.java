package com.dalvetec.experia.activity;

import android.os.Bundle;

import com.dalvetec.experia.utility.HandleEvent;

/**
 * Calming screen: the router's colours cycle every scroll time until the screen closes.
 */
public class ShowClaimActivity extends BaseActivity {

    private HandleEvent handleEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headerText.setText("Calming");
        // The label's leading number is the scroll time in seconds, e.g. "3 seconds" gives 3.
        int scrollSeconds = Integer.parseInt(getIntent().getStringExtra("SELECTED_SCROLL_TIME").split(" ")[0]);

        handleEvent = new HandleEvent();
        handleEvent.startScroll(scrollSeconds);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handleEvent.stopScroll();
    }
}
