/*
 * Shows the stored control group number and lets the user pick another through
 * ControlGroupOptionActivity, writing the returned label back into the same text view. The group
 * is read from the private "controller" preferences under "group", with 1 used when nothing is
 * stored. On return, only the label changes; nothing in this class writes the preference.
 */
package com.dalvetec.experia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvetec.experia.R;

public class SettingActivity extends BaseActivity{

    private TextView groupText;
    private Button startButton;
    private RelativeLayout groupLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        headerText.setText("General Settings");
        groupText = (TextView)findViewById(R.id.controlgroupType);
        // Appending "" turns the int into text. Passing a bare int to setText would be taken as a
        // string resource id.
        groupText.setText(loadControlGroup(this)+"");
        startButton = (Button) findViewById(R.id.btnStart);
        groupLayout = (RelativeLayout) findViewById(R.id.controlgroupTypeLayout);

        setClickListeners();
    }
    /**
     * Get control group from shared preference
     */
    private int loadControlGroup(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("controller", Context.MODE_PRIVATE);
        // The default of 1 applies when the key has never been written.
        int value= prefs.getInt("group",1);
        System.out.println("Fetched value is "+value);
        return value;
    }
    private void setClickListeners(){
        groupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent=new Intent(SettingActivity.this,ControlGroupOptionActivity.class);
                // The group goes out under the extra key SELECTED_SCROLL_TIME with request code 4,
                // and onActivityResult reads it back under that same key.
                mIntent.putExtra("SELECTED_SCROLL_TIME", groupText.getText().toString());
                startActivityForResult(mIntent, 4);
            }
        });
    }

    @Override
    public void onActivityResult(int mRequestCode, int mResultCode, Intent mDataIntent) {
        super.onActivityResult(mRequestCode, mResultCode, mDataIntent);
        // Null data, as from a chooser closed without a result, leaves the label unchanged.
        if (mDataIntent != null)
            switch (mRequestCode){
                case 4:
                    String group = mDataIntent.getStringExtra("SELECTED_SCROLL_TIME");
                    groupText.setText(group);
            }
    }
}
