/*
 * Shows the main menu as a list of feature rows, each of which opens a settings or information
 * activity. data holds one key per row and rowName holds the label shown for it. Both lists go to
 * LazyAdapter and are matched by position, so a new entry must be added at the same index in both.
 * The click handler switches on the key at the tapped position to build the intent, and starts it
 * only if a case matched.
 */
package com.dalvetec.experia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dalvetec.experia.R;
import com.dalvetec.experia.utility.LazyAdapter;

import java.util.ArrayList;

public class ExperiaActivity extends BaseActivity {


    
    ListView listView;
    LazyAdapter adapter;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_experia);
		 
		 listView = (ListView) findViewById(R.id.list);
		 
		 // Keys are compared in the click switch. Their order here is the on-screen order of the
		 // rows.
		 final ArrayList<String> data =  new ArrayList<String>();
		 data.add("multiple");
		 data.add("single");
         data.add("qube");
		 data.add("compass");
         data.add("sound");
		 data.add("vibration");
		 data.add("scanner_touch");
		 data.add("scanner_tilt");

         data.add("slider");

		 data.add("colour_wheel");
         data.add("calming");
		 data.add("setting");
		 data.add("setting_up_iris");
		 data.add("about");
		 
		 // Labels, one per key, in the same order: position 3 has the key compass and the label
		 // Compass.
		 ArrayList<String> rowName = new ArrayList<String>();
		 rowName.add("Multiple Buttons");
		 rowName.add("Single Button");
         rowName.add("Qube");
		 rowName.add("Compass");
         rowName.add("Sound");
		 rowName.add("Vibration");
		 rowName.add("Scanner Touch");
		 rowName.add("Scanner Tilt");

         rowName.add("RGB Slider");

		 rowName.add("RGB Colour Wheel");
		 rowName.add("Calming");
		 rowName.add("General Settings");
		 rowName.add("Setting Up IRiS");
		 rowName.add("About Experia IRiS");
		 

         
        adapter = new LazyAdapter(this, rowName, data);
        listView.setAdapter(adapter);
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){ 
            
        	@Override 
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
                Intent intent = null;
                switch(data.get(position))
                {
					case "multiple":
						intent = new Intent(getApplicationContext(), com.dalvetec.experia.activity.MultipleActivity.class);
						// The multiple and single rows both open MultipleActivity; only the
						// SELECTED_SCREEN extra distinguishes them.
						intent.putExtra("SELECTED_SCREEN", "SCREEN_MULTIPLE");
						break;
					case "single":
						intent = new Intent(getApplicationContext(), com.dalvetec.experia.activity.MultipleActivity.class);
						intent.putExtra("SELECTED_SCREEN", "SCREEN_SINGLE");
						break;
					case "qube":
						intent = new Intent(getApplicationContext(), com.dalvetec.experia.activity.QubeSettingActivity.class);
						break;
					case "compass":
						intent = new Intent(getApplicationContext(), com.dalvetec.experia.activity.CompassSettingActivity.class);
						break;
					case "scanner_touch":
						intent = new Intent(getApplicationContext(), com.dalvetec.experia.activity.ScannerTouchActivity.class);
						break;
					case "scanner_tilt":
						intent = new Intent(getApplicationContext(), com.dalvetec.experia.activity.ScannerTiltActivity.class);
						break;
					case "slider":
						intent = new Intent(getApplicationContext(), com.dalvetec.experia.activity.RGBSLiderSettingActivity.class);
						break;
					case "colour_wheel":
						intent = new Intent(getApplicationContext(), com.dalvetec.experia.activity.ColorWheelSettingActivity.class);
						break;
					case "sound":
						// The sound row opens VoiceSettingActivity.
						intent = new Intent(getApplicationContext(), com.dalvetec.experia.activity.VoiceSettingActivity.class);
						break;
					case "voice":
                        System.out.println("Voice");
                        intent = new Intent(getApplicationContext(), com.dalvetec.experia.activity.VoiceSettingActivity.class);
						break;
					case "vibration":
						intent = new Intent(getApplicationContext(), com.dalvetec.experia.activity.VibrationSettingActivity.class);
						break;
					case "calming":
						intent = new Intent(getApplicationContext(), com.dalvetec.experia.activity.CalmingSettingActivity.class);
						break;
					case "setting":
						intent = new Intent(getApplicationContext(), com.dalvetec.experia.activity.SettingActivity.class);
						break;
					case "setting_up_iris":
						intent = new Intent(getApplicationContext(), com.dalvetec.experia.activity.AboutExperiaActivity.class);
						break;
					case "about":
						intent = new Intent(getApplicationContext(), com.dalvetec.experia.activity.AboutExperiaIrisActivity.class);
						break;
					// A key with no case shows a toast and leaves intent null, so nothing is
					// started.
					default:
						Toast.makeText(getApplicationContext(), "Unable to find handler...", Toast.LENGTH_SHORT).show();
						break;
				}
                if(intent != null)
                	startActivity(intent);
            }
        });      
	}
}
