/*
 * Settings screen for the calming mode. Tapping the scroll-time row opens ScrollTimeOptionActivity
 * for a result, and the returned choice replaces the row's text. The start button passes whatever
 * that text holds to ShowClaimActivity as SELECTED_SCROLL_TIME, so the TextView itself is the only
 * store of the setting.
 */
package com.dalvetec.experia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvetec.experia.R;

public class CalmingSettingActivity extends BaseActivity {

    private RelativeLayout scrollTimeLayout;
    private TextView scrollTimeView;
    private Button startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calming);
        headerText.setText("Calming Settings");
        scrollTimeView = (TextView) findViewById(R.id.scrollTimeViewType);
        startButton = (Button) findViewById(R.id.btnStart);
        scrollTimeLayout = (RelativeLayout) findViewById(R.id.viewscrollTimeLayout);

        setupClickListeners();
    }

    private void setupClickListeners() {

        scrollTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent scrollTimeOptionIntent = new Intent(CalmingSettingActivity.this, ScrollTimeOptionActivity.class);
                // Sends the current choice under the same key the reply uses.
                scrollTimeOptionIntent.putExtra("SELECTED_SCROLL_TIME", scrollTimeView.getText().toString());
                // Request code 4 is the one matched in onActivityResult below.
                startActivityForResult(scrollTimeOptionIntent, 4);
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent showClaimIntent = new Intent(CalmingSettingActivity.this, ShowClaimActivity.class);
                showClaimIntent.putExtra("SELECTED_SCROLL_TIME", scrollTimeView.getText().toString());
                startActivity(showClaimIntent);
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked: any reply intent for request 4 updates the text, while a
        // screen closed with no intent leaves it unchanged.
        if (data != null) {
            switch (requestCode) {
                case 4:
                    String scrollTimeType = data.getStringExtra("SELECTED_SCROLL_TIME");
                    scrollTimeView.setText(scrollTimeType);
                    break;
                default:
                    break;
            }
        }
    }
}
