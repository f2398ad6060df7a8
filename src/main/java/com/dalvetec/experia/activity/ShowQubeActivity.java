/*
 * Turns accelerometer readings into colour commands. When one axis reads above 9 or below -9, the
 * face pointing up maps to a colour, which is sent through HandleEvent only when the face changes.
 * onResume registers the activity as a listener and onPause unregisters it, so readings arrive
 * only while the activity is in the foreground. In Timed mode each colour send also schedules
 * colorOffTask on the main-thread handler, which sends COLOUR_OFF after the selected time;
 * onDestroy cancels any pending task.
 */
package com.dalvetec.experia.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;

import com.dalvetec.experia.R;
import com.dalvetec.experia.socket.SocketCommunication;
import com.dalvetec.experia.utility.HandleEvent;
import com.dalvetec.experia.utility.Utils;

/* This activity handles the QUBE mode: the side of the device facing up picks the colour
 * that is sent; in Timed mode the colour is turned off after the selected time.
 */

public class ShowQubeActivity extends BaseActivity implements SensorEventListener {
	
	String tag = "ShowQubeActivity";
	
	private SensorManager sensorManager; 
	private HandleEvent handleEvent;
	/**
	 * Holds milliseconds once onCreate has run; the initial 5 is always replaced there.
	 */
	private int timeoutMillis = 5;
	/**
	 * Colour codes of the face now up and of the face up on the reading before; both start at 0
	 * and are compared to detect a change of face.
	 */
	private int currentColor = 0;
	private int previousColor = 0;
	
	private  String mode;
	private long lastEventTime;
	boolean screenSound;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_qube);
		
		if (Build.VERSION.SDK_INT > 9) {
			// permitAll turns off every StrictMode thread check, so blocking work such as network
			// I/O on the main thread is not flagged.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		
		// Takes the number before the first space of the time extra. Example: "10 sec" gives 10,
		// which the multiplication below turns into 10000 ms. A missing extra or a non-numeric
		// first word throws here.
		timeoutMillis = Integer.parseInt(getIntent().getStringExtra("SELECTED_TIME").split(" ")[0]);
		mode = getIntent().getStringExtra("SELECTED_MODE");
		timeoutMillis = timeoutMillis * 1000; 
		
		
		
		screenSound =  getIntent().getBooleanExtra("SCREEN_SOUND", false);
		// The sound setting is held globally in Utils; onDestroy sets it back to false.
		Utils.setSoundEnabled(screenSound);
		
		sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE); //Get an instance of the system Sensor service
		
		try {
			// Pauses the main thread for one second before HandleEvent is created.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		handleEvent = new HandleEvent();
		
		

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Utils.setSoundEnabled(false);
		// Cancels a pending colour-off so it cannot send after the activity is gone.
		handler.removeCallbacks(colorOffTask);
		handleEvent.stopScroll();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registration here is undone in onPause, so readings arrive only while the activity is
		// resumed.
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
	}
	
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

	final Handler handler = new Handler();
	/**
	 * Runs on the main thread through handler. It is posted only in Timed mode and re-posted on
	 * each face change, so the light goes off timeoutMillis after the latest change.
	 */
	Runnable colorOffTask = new Runnable() {

		@Override
		public void run() {
			handleEvent.sendChar(SocketCommunication.COLOR.COLOUR_OFF.asChar());
		}
	};

	@Override
	public void onSensorChanged(SensorEvent event) {

		// Only the accelerometer is registered; this check keeps processSensorEvent, which reads
		// three values, to that sensor.
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			processSensorEvent(event);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	private void processSensorEvent(SensorEvent event) {
		float x=0, y=0, z=0;
		float[] values = event.values;

		x = values[0];
		y = values[1];
		z = values[2];
		
		// A colour is sent only when the face pointing up changes. A reading that matches no
		// branch leaves currentColor as it was, so nothing is re-sent, except in Timed mode, where
		// it clears currentColor so a face turned off by the timeout lights again when turned back.
		previousColor = currentColor;
		
		// Gravity is about 9.8 m/s², so an axis above 9 or below -9 means that face is almost
		// straight up or down. Axes are tested z, then x, then y, so a reading past two thresholds
		// picks the earlier axis. Example: lying flat screen-up gives z near 9.8 and sends blue.
		if(z>9){
			currentColor = SocketCommunication.COLOR.COLOUR_BLUE.asInteger();
			if(currentColor!=previousColor){
				if(mode.equals("Timed")){
					// Removing before posting keeps a single pending colour-off, so the timer
					// restarts from this change.
					handler.removeCallbacks(colorOffTask);
					handler.postDelayed(colorOffTask, timeoutMillis);
				}
				handleEvent.sendChar(SocketCommunication.COLOR.COLOUR_BLUE.asChar());
				
			}
			
			
		}else if(z<-9){
			currentColor = SocketCommunication.COLOR.COLOUR_MAGENTA.asInteger();
			if(currentColor!=previousColor){
				if(mode.equals("Timed")){
					handler.removeCallbacks(colorOffTask);
					handler.postDelayed(colorOffTask, timeoutMillis);
				}
				handleEvent.sendChar(SocketCommunication.COLOR.COLOUR_MAGENTA.asChar());
				
			}
			
			
		}else if(x>9){
			currentColor = SocketCommunication.COLOR.COLOUR_RED.asInteger();
			if(currentColor!=previousColor){
				if(mode.equals("Timed")){
					handler.removeCallbacks(colorOffTask);
					handler.postDelayed(colorOffTask, timeoutMillis);
				}
				handleEvent.sendChar(SocketCommunication.COLOR.COLOUR_RED.asChar());
				
			}
			
			
		}else if(x<-9){
			currentColor = SocketCommunication.COLOR.COLOUR_GREEN.asInteger();
			if(currentColor!=previousColor){
				if(mode.equals("Timed")){
					handler.removeCallbacks(colorOffTask);
					handler.postDelayed(colorOffTask, timeoutMillis);
				}
				handleEvent.sendChar(SocketCommunication.COLOR.COLOUR_GREEN.asChar());
				
			}
			
			
		}else if(y>9){
			currentColor = SocketCommunication.COLOR.COLOUR_WHITE.asInteger();
			if(currentColor!=previousColor){
				if(mode.equals("Timed")){
					handler.removeCallbacks(colorOffTask);
					handler.postDelayed(colorOffTask, timeoutMillis);
				}
				handleEvent.sendChar(SocketCommunication.COLOR.COLOUR_WHITE.asChar());
				
			}
			
			
		}else if(y<-9){
			currentColor = SocketCommunication.COLOR.COLOUR_YELLOW.asInteger();
			if(currentColor!=previousColor){
				if(mode.equals("Timed")){
					handler.removeCallbacks(colorOffTask);
					handler.postDelayed(colorOffTask, timeoutMillis);
				}
				handleEvent.sendChar(SocketCommunication.COLOR.COLOUR_YELLOW.asChar());
				
			}
			
			
		}else if(mode.equals("Timed")){
			currentColor = 0;
		}
		

	}
}
