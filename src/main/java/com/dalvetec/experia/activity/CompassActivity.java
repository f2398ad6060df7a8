/*
 * Shows an eight-wedge pie that turns with the device's orientation sensor, and sends a colour
 * through HandleEvent each time the heading moves into a different 45-degree sector. onCreate
 * sizes a square container to the screen width, builds MyGraphview from the normalized sector
 * angles, reads mode, time and the sound and vibration flags from the launching intent, and
 * creates handleEvent. onResume then registers for orientation events and onPause unregisters.
 * onSensorChanged updates the shared heading field, which both picks the colour to send and,
 * inside onDraw, picks which wedge is drawn at full opacity.
 */
package com.dalvetec.experia.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.speech.SpeechRecognizer;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalvetec.experia.R;
import com.dalvetec.experia.utility.HandleEvent;
import com.dalvetec.experia.utility.Utils;

public class CompassActivity extends AppCompatActivity implements SensorEventListener
{
	SensorManager sensorManager;
	int screenHeight, screenWidth;
	String mode;
	boolean soundEnabled, vibrateEnabled;
	SpeechRecognizer speechRecognizer;
	Intent recognizerIntent;

	String tag = "CompassActivity";

	protected long		timestamp	= 0;
	int					counter		= 0;
	int timeSeconds = 0;

	/**
	 * Sweep of each wedge in degrees. onCreate passes it through normalizeToCircle, which leaves
	 * these eight 45s unchanged because they already sum to 360.
	 */
	float[] sectorAngles = { 45, 45, 45, 45, 45, 45, 45, 45 };

	
	/**
	 * Azimuth from the last sensor event, truncated to whole degrees. heading/45 is the sector
	 * index, 0 to 7 for 0 to 359, and it is used both to index sendColors and to choose the
	 * highlighted wedge in onDraw.
	 */
	private int heading = 0;
	private int lastHeading = 0;

	MyGraphview graphView;
	LinearLayout containerLayout;
	private HandleEvent handleEvent;

	/**
	 * Scales the angles in place so they sum to 360 and returns the same array: {1, 1, 2} has a
	 * total of 4 and becomes {90, 90, 180}. An all-zero array divides 0 by 0 in float and gives
	 * NaN entries.
	 */
	private float[] normalizeToCircle(float[] angles)
    {
		float totalSum = 0;
		for(int i = 0; i < angles.length; i++)
		{
			totalSum += angles[i];
		}
		for(int i = 0; i < angles.length; i++)
		{
			angles[i] = ((angles[i]) / totalSum) * 360;
		}

		return angles;
    }

	@Override
	protected void onPause()
	{
		super.onPause();
		// Pairs with the registration in onResume, so no sensor events arrive while the activity
		// is paused.
		sensorManager.unregisterListener(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// for the system's orientation sensor registered listeners
		boolean supported = sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_GAME);

		// registerListener returns false when the default orientation sensor can't be registered.
		// The dialog then tells the user, and no heading updates follow.
		if (!supported) {
			System.out.println("Magneto meter sensor is not available.....");
			showSensorMissingDialog();

		}
	}

	void showSensorMissingDialog() {
		AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setTitle("Sensor Not Available");
		alert.setMessage("Unable to find Magnetic sensor");
		alert.setCancelMessage(null);
		alert.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Utils.setSoundEnabled(false);
		Utils.setVibrationEnabled(false);
		// handleEvent is created at the end of onCreate, so this relies on onCreate having
		// completed.
		handleEvent.stopScroll();
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		heading = (int) event.values[0];
		if(lastHeading != heading) // The sensor is fluctuating a lot. Process it if the value has changed.
		{
			// Sends a colour only when the 45-degree sector changes. Moving from 44 to 46 crosses
			// from sector 0 to sector 1 and sends sendColors[1], while moving from 46 to 80 sends
			// nothing. Because lastHeading starts at 0, a first reading below 45 sends no colour.
			if(lastHeading/45 != heading/45)
			{
				int red = sendColors[heading/45][0];
				int green = sendColors[heading/45][1];
				int blue = sendColors[heading/45][2];
				handleEvent.sendColorWithMode(red, green, blue, mode, timeSeconds);
			}
			lastHeading = heading;
			// Rotates the whole pie view by the heading in degrees and redraws it, so the wedge
			// highlight follows the new sector.
			graphView.setRotation(heading);
			graphView.invalidate();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{}

	public class MyGraphview extends View {

		private Paint	fillPaint	= new Paint();
		private Paint	strokePaint	= new Paint();
		private Paint borderPaint = new Paint();
		/**
		 * Square inset by screenWidth/16 on each side of a screenWidth square; with screenWidth
		 * 1080 it spans 67 to 1013 on both axes. It reads screenWidth when the view is
		 * constructed, so onCreate must set screenWidth before building the view.
		 */
		RectF bounds = new RectF(screenWidth/2 - screenWidth/2 + screenWidth/16, screenWidth/2 - screenWidth/2 + screenWidth/16, screenWidth/2 + screenWidth/2 - screenWidth/16, screenWidth/2 + screenWidth/2 - screenWidth/16);
		private float[] sweepAngles;
		private Matrix matrix;
		private Point point;

		float startAngle = 0;


		/**
		 * Copies the sweep angles, so later changes to the caller's array don't alter the drawn
		 * pie.
		 */
		public MyGraphview(Context context, float[] _sweepAngles) {
			super(context);
			sweepAngles = new float[_sweepAngles.length];
			for(int i = 0; i < _sweepAngles.length; i++)
			{
				sweepAngles[i] = _sweepAngles[i];
			}

		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			int color = Color.argb(255, 153, 153, 153);
			strokePaint.setColor(color);
			strokePaint.setStrokeWidth(2.0f);
			strokePaint.setStyle(Paint.Style.STROKE);

			color = Color.argb(255, 102, 102, 102);
			borderPaint.setColor(color);
			borderPaint.setStrokeWidth(10.0f);
			borderPaint.setStyle(Paint.Style.STROKE);

			// Draws each wedge from startAngle, which is the sum of the sweeps before it (with
			// 45s, wedge 3 starts at 135), filling it and then outlining it in 2px grey.
			for(int i = 0; i < sweepAngles.length; i++)
			{
				if(i==0)
				{
					startAngle = 0;
					color = i==0&&(heading/45) == 5?Color.argb(255, highlightColors[i][0], highlightColors[i][1], highlightColors[i][2]):Color.argb(150, highlightColors[i][0], highlightColors[i][1], highlightColors[i][2]);
					fillPaint.setColor(color);
					canvas.drawArc(bounds, 0, sweepAngles[i], true, fillPaint);
					canvas.drawArc(bounds, 0, sweepAngles[i], true, strokePaint);
				}
				else
				{
					startAngle += sweepAngles[i-1];
					// Wedge i gets full alpha when the heading sector h satisfies i = (5 - h) mod
					// 8, and alpha 150 otherwise. For example, heading 100 gives h = 2 and lights
					// wedge 3, and the i==0 branch above covers h = 5.
					color = i==7&&(heading/45) == 6?Color.argb(255, highlightColors[i][0], highlightColors[i][1], highlightColors[i][2]):
							i==6&&(heading/45) == 7?Color.argb(255, highlightColors[i][0], highlightColors[i][1], highlightColors[i][2]):
									i==5&&(heading/45) == 0?Color.argb(255, highlightColors[i][0], highlightColors[i][1], highlightColors[i][2]):
											i==4&&(heading/45) == 1?Color.argb(255, highlightColors[i][0], highlightColors[i][1], highlightColors[i][2]):
													i==3&&(heading/45) == 2?Color.argb(255, highlightColors[i][0], highlightColors[i][1], highlightColors[i][2]):
															i==2&&(heading/45) == 3?Color.argb(255, highlightColors[i][0], highlightColors[i][1], highlightColors[i][2]):
																	i==1&&(heading/45) == 4?Color.argb(255, highlightColors[i][0], highlightColors[i][1], highlightColors[i][2]):
																			Color.argb(150, highlightColors[i][0], highlightColors[i][1], highlightColors[i][2]);
					fillPaint.setColor(color);
					canvas.drawArc(bounds, startAngle, sweepAngles[i], true, fillPaint);
					canvas.drawArc(bounds, startAngle, sweepAngles[i], true, strokePaint);
				}
			}

			float boundHeight = bounds.height();
			float boundWidth = bounds.width();

			// Draws a 10px darker ring over the outer wedge edges, with a radius of half the
			// bounds width.
			canvas.drawCircle(bounds.centerX(), bounds.centerY(), boundWidth / 2, borderPaint);

		}


	}

	/**
	 * Fill colours indexed by wedge position in drawing order, not by heading sector.
	 */
	int[][] highlightColors = 
			{{0, 255, 255},
	             {192, 192, 192},
	             {255, 51, 51},
	             {255, 255, 0},
	             {0, 255, 0},
	             {0, 0, 255},
	             {255, 128, 0 },
	             {153, 0, 153 } };

	/**
	 * RGB triples sent through HandleEvent, indexed by the heading sector heading/45.
	 */
	int[][] sendColors =
			{ {0, 0, 255},
					{0, 255, 0},
					{255, 255, 0},
					{255, 0, 0},
					{255, 255, 255},
					{0, 255, 255},
					{255, 0, 255},
					{255, 125, 0} };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);

		if (Build.VERSION.SDK_INT > 9) 
        {
	      // permitAll lifts every StrictMode thread-policy check for this thread.
	      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	      StrictMode.setThreadPolicy(policy);
	    }

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        setContentView(R.layout.activity_pi);
        containerLayout = (LinearLayout) findViewById(R.id.linear);
		ViewGroup.LayoutParams params = containerLayout.getLayoutParams();
		// Makes the container square at the screen width, so the pie, whose bounds also derive
		// from screenWidth, fits inside it.
		params.height = screenWidth;
		params.width = screenWidth;
		containerLayout.setLayoutParams(params);

		// Must run before MyGraphview is built, because the view copies the angles at
		// construction.
		sectorAngles = normalizeToCircle(sectorAngles);
			graphView = new MyGraphview(this, sectorAngles);
		    containerLayout.addView(graphView);
		    
        mode = getIntent().getStringExtra("SELECTED_MODE");
        String time = getIntent().getStringExtra("SELECTED_TIME");
        // The time text must begin with an integer token. "5 seconds" gives 5. A missing extra or
        // a non-numeric first word throws here.
        String[] times = time.split(" ");
        timeSeconds = Integer.parseInt(times[0]);
        
    	soundEnabled = getIntent().getBooleanExtra("SCREEN_SOUND", false);
		vibrateEnabled = getIntent().getBooleanExtra("SCREEN_VIBRATE", false);
		
		// These Utils flags stay set until onDestroy turns both off.
		Utils.setVibrationEnabled(vibrateEnabled);
		Utils.setSoundEnabled(soundEnabled);

		handleEvent = new HandleEvent();

		try {
			// Blocks the main thread for one second before onCreate returns.
			Thread.sleep(1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    


}
