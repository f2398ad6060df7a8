/*
 * Builds the scanner touch settings screen: the mode, time and scroll time rows each open a
 * chooser activity with the row's current label, and the chosen label comes back through
 * onActivityResult to replace that row's text. The labels themselves hold the settings. The start
 * button reads them, along with the sound and vibration switches, and hands everything to
 * ShowScannerTouchActivity. Picking a mode also decides whether the time row is shown. Request
 * codes 2, 3 and 4 pair each chooser with the row it updates.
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

public class ScannerTouchActivity extends BaseActivity {

    private TextView modeText, timeText, scrollTimeText;
    private LinearLayout timeLayout,scrollTimeLayout;
    private Button startButton;
    private RelativeLayout modeLayout;
    Switch vibrationSwitch;
    Switch soundSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple);
        headerText.setText("Scanner Touch Settings");
        scrollTimeLayout=(LinearLayout)findViewById(R.id.scrollTimeLayout);
        modeLayout = (RelativeLayout)findViewById(R.id.modeLayout);
        timeLayout = (LinearLayout)findViewById(R.id.timeLayout);
        modeText = (TextView)findViewById(R.id.modeViewType);
        timeText = (TextView) findViewById(R.id.timeViewType);
        scrollTimeText=(TextView) findViewById(R.id.scrollTimeViewType);
        // The mode label starts as "Scrolling Start". This text, not a separate field, is what the
        // mode chooser and the start screen receive.
        modeText.setText("Scrolling Start");
        startButton = (Button) findViewById(R.id.btnStart);
        // The scroll time row is made visible here, and no branch in this class ever hides it
        // again.
        scrollTimeLayout.setVisibility(View.VISIBLE);
        soundSwitch=(Switch)findViewById(R.id.sound);
        vibrationSwitch=(Switch)findViewById(R.id.vibrationswitch);
        setClickListeners();
    }

    private void setClickListeners(){
        modeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent=new Intent(ScannerTouchActivity.this,ModeOptionActivity.class);
                mIntent.putExtra("SELECTED_MODE",modeText.getText().toString());
                // Tells the shared mode chooser which screen's mode list it is serving.
                mIntent.putExtra("SELECTED_MODE_TYPE","SCREEN_SCANNER_TOUCH");
                // Request code 2 routes the reply to the mode case in onActivityResult.
                startActivityForResult(mIntent,2);
            }
        });
        scrollTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent=new Intent(ScannerTouchActivity.this,ScrollTimeOptionActivity.class);
                mIntent.putExtra("SELECTED_SCROLL_TIME",scrollTimeText.getText().toString());
                startActivityForResult(mIntent,4);
            }
        });
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent=new Intent(ScannerTouchActivity.this,TimeOptionActivity.class);
                mIntent.putExtra("SELECTED_TIME",timeText.getText().toString());
                startActivityForResult(mIntent,3);
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Times are sent as their display labels, for example "2 seconds", not as numbers.
                // The two switches are sent as booleans.
                Intent mIntent=new Intent(ScannerTouchActivity.this,ShowScannerTouchActivity.class);
                mIntent.putExtra("SELECTED_MODE",modeText.getText().toString());
                mIntent.putExtra("SELECTED_TIME",timeText.getText().toString());
                mIntent.putExtra("SELECTED_SCROLL_TIME",scrollTimeText.getText().toString());
                mIntent.putExtra("SCREEN_SOUND",soundSwitch.isChecked());
                mIntent.putExtra("SCREEN_VIBRATE",vibrationSwitch.isChecked());
                startActivity(mIntent);
            }
        });
    }

    @Override
    public void onActivityResult(int mRequestCode, int mResultCode, Intent mDataIntent) {
        super.onActivityResult(mRequestCode, mResultCode, mDataIntent);
        // A chooser that closes without setting a result, such as through the back key, returns no
        // data, so every row keeps its old text. The result code is never checked; only the
        // request code picks the row.
        if (mDataIntent != null)
            switch (mRequestCode){
                case 2:
                    String mSelectedOption = mDataIntent.getStringExtra("SELECTED_MODE");
                    modeText.setText(mSelectedOption);

                    // Example: choosing "Scrolling Momentary" hides the time row but keeps the
                    // scroll time row. "Scrolling Stop" shows both rows. Any other mode, including
                    // "Scrolling Start", only hides the time row. A null mode extra would throw
                    // here, because a switch on a null String raises NullPointerException.
                    switch (mSelectedOption) {
                        case "Scrolling Stop" :
                            timeLayout.setVisibility(View.VISIBLE);
                            scrollTimeLayout.setVisibility(View.VISIBLE);
                            break;
                        case "Scrolling Momentary" :
                            timeLayout.setVisibility(View.GONE);
                            scrollTimeLayout.setVisibility(View.VISIBLE);
                            break;
                        default:
                            timeLayout.setVisibility(View.GONE);
                            break;
                    }
                    break;
                case 3:
                    String mSelectedTime = mDataIntent.getStringExtra("SELECTED_TIME");
                    timeText.setText(mSelectedTime);
                    break;
                case 4:
                    String scrollTime = mDataIntent.getStringExtra("SELECTED_SCROLL_TIME");
                    // Being the last case, this one falls out of the switch without a break.
                    scrollTimeText.setText(scrollTime);
            }
    }

}
