package com.dalvetec.experia.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.widget.ImageView;

import com.dalvetec.experia.R;
import com.dalvetec.experia.utility.HandleEvent;

/*
 * Handles the scanner in TILT mode: the orientation of the device moves a dot
 * across the screen while the selected scroll commands run
 */
public class ShowScannerTiltActivity extends BaseActivity implements SensorEventListener {
	
	private SensorManager sensorManager;
	private Sensor orientationSensor;
	private long startTime;
	private int spareInt;
	private int displayWidth, displayHeight;
	
	
	
	private int dotX, dotY;
	private HandleEvent handleEvent;
	private int frameCount = 0, tickCount=0;
	String mode;
	String orientation;
	float baseTilt;
	
	int timeSeconds, scrollTime;
	
	// Geometry
	int screenWidth ;
	int screenHeight ;
	
	float roll,pitch;
	double lastPitch = 0, lastRoll = 0;
	
	// Dot size, it will be set to 80dp
	int dotWidth = 0, dotHeight = 0;
	private double pitchRange, minPitch;
	private double rollRange,minRoll;
	
	// These detect that the device is now sitting still
	static final double MIN_DELTA = 0.001;
	// This is the number of frames we need to be still for before we stop updating
	static final int STILL_FRAMES = 200;
	int stillCount;
	boolean isStill;
	
	float[] rotationMatrix = null;
	float[] inclinationMatrix = null;
	float[] rotationScratch, inclinationScratch;
	
	// Used to get the orientation from the method
	float[] accelerometer = new float[3];
	float[] magnetometer = new float[3];
	float[] orientationAngles = new float[3];
	
	AnimatedView animatedView = null;
	boolean isRunning = false;
	Point screenSize;
	
	GradientDrawable indicatorDrawable;
	
	
	// Some numerical constants
	final static double SCALE_FACTOR = 2;
	final static double DEFAULT_SPEED = 100;
	// Approximation of pi used for the tilt ranges
	final static double PI = 3.141593;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); // call on super onCreated
		
		mode = getIntent().getStringExtra("SELECTED_MODE");
		orientation = getIntent().getStringExtra("SELECTED_ORIENTATION");
		
		// Both time extras must begin with an integer followed by a space or the end of the
		// string, or parseInt throws.
		timeSeconds = Integer.parseInt(getIntent().getStringExtra("SELECTED_TIME").split(" ")[0]);
		scrollTime = Integer.parseInt(getIntent().getStringExtra("SELECTED_SCROLL_TIME").split(" ")[0]);
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenHeight = displayMetrics.heightPixels; 
		screenWidth = displayMetrics.widthPixels;
		
		// get the event handler to handle TILT events in the app
		handleEvent = new HandleEvent();
		
		// get the size of the screen
		Display display = getWindowManager().getDefaultDisplay();
		screenSize = new Point();
		display.getSize(screenSize);
		displayWidth = screenSize.x;
		displayHeight = screenSize.y;
		
		// sensor manager to handle the orientation sensor used for TILT
		sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE); 
		orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		startTime = System.currentTimeMillis();
		animatedView = new AnimatedView(this);
		setContentView(animatedView);
		
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		// These angles are in radians and are the defaults. Only "Arm Mounted" and "Head Mounted"
		// override them, and any other orientation string keeps them. For example, PI / 6 ≈
		// 0.5236.
		minPitch = -(PI / 10);
		pitchRange = PI / 6 ;
		rollRange = PI / 8;
		minRoll = PI / 4;
		if (orientation.equals("Arm Mounted")) {
			minPitch = 0;
			pitchRange = PI / 4;
		}
		
		if (orientation.equals("Head Mounted")) {
			minPitch = -(PI / 5);
			pitchRange = PI / 6;
			rollRange = PI / 4;
			minRoll = PI / 2;
		}
		
		try {
			Thread.sleep(100);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The mode is matched in lower case. "scrolling stop" loops with both times, "scrolling
		// start" and "scrolling momentary" start once with scrollTime, and any other mode starts
		// nothing.
		if (mode.toLowerCase().equals("scrolling stop")) {
			handleEvent.startScrollLoop(timeSeconds, scrollTime);
		} else if (mode.toLowerCase().equals("scrolling start") || mode.toLowerCase().equals("scrolling momentary")) {
			handleEvent.startScroll(scrollTime);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handleEvent.stopScroll();
	}

	@Override
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_FASTEST);
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

//  This is called whenever the Sensor being watched changes
	@Override
	public void onSensorChanged(SensorEvent event) {
		
		switch (event.sensor.getType()) {
	    case Sensor.TYPE_ACCELEROMETER:
	        accelerometer = event.values.clone();
	        break;
	    case Sensor.TYPE_MAGNETIC_FIELD:
	        magnetometer = event.values.clone();
	        break;
	    default:
	        break;
		}

		// Both fields are set to null after use, so each pass pairs a fresh accelerometer reading
		// with a fresh magnetometer reading.
		if ((magnetometer != null) && (accelerometer != null)) {

	        // create the empty rotation matrix
	        rotationMatrix = new float[9];
	        inclinationMatrix = new float[9];
	        SensorManager.getRotationMatrix(rotationMatrix,
	        		inclinationMatrix, accelerometer, magnetometer);
	        
			 // Remap the co-ordinate system, keeping the X axis and using Z as the Y axis
			 float[] outR = new float[9];
			 SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, outR);
			 SensorManager.getOrientation(outR, orientationAngles);
			 // Pull out the roll and pitch
			 pitch = orientationAngles[1]/(float)SCALE_FACTOR;
			 roll = orientationAngles[2];
			 
			 // Count the frames in which the device has not moved
			 if ((Math.abs(lastPitch-pitch) < MIN_DELTA) &&
				     (Math.abs(lastRoll-roll) < MIN_DELTA)) {
			     if (stillCount < STILL_FRAMES) {
			         stillCount++;
			         // after enough still frames, clear the flag
			         if (stillCount == STILL_FRAMES) {
			             isStill = false;}}
			 }
			 else {
			     // Otherwise reset the count
			     if (!isStill) isStill = true;
			     stillCount = 0; }
			 // Map the previous pitch and roll to the dot position
			 dotX = (int)(((lastRoll+rollRange)/minRoll*(screenWidth-dotWidth)))+dotWidth/2;
			 // With the defaults, a previous pitch of PI/10 gives (0.3142 − 0.3142) / 0.5236 = 0,
			 // so dotY = dotHeight / 2.
			 dotY = (int)(((lastPitch+minPitch)/pitchRange*(screenHeight-dotHeight)))+dotHeight/2;
				
			 System.out.println(screenWidth+", "+screenHeight+", , "+dotWidth+", , "+dotHeight+", "+roll+", "+pitch+", "+dotX+", "+dotY);
			 
			 // Outside the limit
			 if (dotX > (screenWidth-dotWidth)) dotX = screenWidth-dotWidth;
			 if (dotY > (screenHeight-dotHeight)) dotY = screenHeight-dotHeight;
			 if (dotX <= 0) dotX = 0;
			 if (dotY <= 0) dotY = 0;	 
			 // These are stored after mapping, so the next reading maps these values.
			 lastPitch = pitch;
			 lastRoll = roll;
			 	
			 // Ready for the next round
			 magnetometer = null;
			 accelerometer = null;
		}
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

	// This is our animated view, it just draws a dot on a background and moves it around
	public class AnimatedView extends ImageView {
		// Margin around the screen
		private static final int MARGIN = 25;
		// View size
		private int viewWidth, viewHeight;
		
		public AnimatedView(Context context) {
			super(context);
			indicatorDrawable = new GradientDrawable();
			indicatorDrawable.setShape(GradientDrawable.OVAL);
			indicatorDrawable.setColor(context.getResources().getColor(android.R.color.holo_orange_dark));
			indicatorDrawable.setStroke(10, context.getResources().getColor(android.R.color.white));
			indicatorDrawable.setBounds(dotX, dotY, dotX + dotWidth, dotY + dotHeight);
			// 80 dp is converted to pixels for this display. For example, density 3.0 gives 240.
			// The bounds set just above are replaced on every draw.
			dotWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
			dotHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			
			// The background is decoded and scaled again on every draw.
			Bitmap backgroundImage = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.darklinen), canvas.getWidth(), canvas.getHeight(), true);

			canvas.drawBitmap(backgroundImage, 0, 0, null);
			
			indicatorDrawable.setBounds(dotX, dotY, dotX + dotWidth, dotY + dotHeight);
			indicatorDrawable.draw(canvas);
			// Invalidating inside onDraw asks for another frame. The view therefore redraws
			// continuously and shows dotX and dotY as the sensor callback updates them.
			invalidate();
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			viewWidth = w;
			viewHeight = h;
		}

		// Move the dot with the accelerometer
		public void moveDot(SensorEvent event) {
			dotX -= (int) event.values[0];
			dotY += (int) event.values[1];
			
			// Don't let the dot go off the screen
			if (dotX <= MARGIN) dotX = MARGIN;
			if (dotX >= viewWidth - MARGIN) dotX = viewWidth - MARGIN;
			if (dotY <= MARGIN) dotY = MARGIN;
			if (dotY >= viewHeight - MARGIN) dotY = viewHeight - MARGIN;
		}
	}
}
