/*
 * Lets the user drag an image across the screen and turns the gesture into scroll commands for the
 * selected mode. onCreate reads the mode, the times and the sound and vibration flags, and
 * installs the touch listener. It then starts scrolling: a loop for "scrolling stop", a plain
 * scroll for "scrolling start" and "scrolling momentary". In the start and momentary modes,
 * pressing clears handleEvent.suspended. In every mode, a drag step that moves the image on both
 * axes suspends scrolling. Lifting the finger pauses scrolling in the start and momentary modes,
 * and in momentary mode also turns the light off. onDestroy stops scrolling and resets the sound
 * and vibration flags.
 */
package com.dalvetec.experia.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalvetec.experia.R;
import com.dalvetec.experia.utility.HandleEvent;
import com.dalvetec.experia.utility.Utils;

/* This activity handles the scanner in TOUCH mode: dragging the image
 * drives the scroll commands for the selected scrolling mode.*/

public class ShowScannerTouchActivity extends BaseActivity {

	private HandleEvent handleEvent;
	private ViewGroup modeLayout;
	private ImageView touchImage;

	String mode;
	/**
	 * Both come from the first word of their extras; "3 sec" gives 3. When suspending, the stop
	 * mode passes timeSeconds and the other modes pass scrollTime.
	 */
	int timeSeconds, scrollTime;

	boolean soundEnabled, vibrateEnabled;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_scanner_touch);
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		modeLayout = (RelativeLayout) findViewById(R.id.modeLayout);
		touchImage = (ImageView) findViewById(R.id.image);

		mode = getIntent().getStringExtra("SELECTED_MODE");
		timeSeconds = Integer.parseInt(getIntent().getStringExtra("SELECTED_TIME").split(" ")[0]);
		scrollTime = Integer.parseInt(getIntent().getStringExtra("SELECTED_SCROLL_TIME").split(" ")[0]);

		soundEnabled = getIntent().getBooleanExtra("SCREEN_SOUND", false);
		vibrateEnabled = getIntent().getBooleanExtra("SCREEN_VIBRATE", false);

		Utils.setVibrationEnabled(vibrateEnabled);
		Utils.setSoundEnabled(soundEnabled);

		handleEvent = new HandleEvent();

		touchImage.setOnTouchListener(new View.OnTouchListener() {

			// touchstart is the finger position inside the view at ACTION_DOWN; imagestart is the
			// image position, moved along after each drag step.
			ImagePoint touchstart = new ImagePoint();
			ImagePoint imagestart = new ImagePoint();

			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {

					case MotionEvent.ACTION_UP :
						touchImage.setImageDrawable(getResources().getDrawable(R.drawable.unslected_ovel));
						// Modes are compared in lower case; in "scrolling stop" lifting the finger
						// sends nothing.
						if (mode.toLowerCase().equals("scrolling start")) {
							handleEvent.pauseScroll();
						} else if (mode.toLowerCase().equals("scrolling momentary")) {
							handleEvent.pauseScroll();
							handleEvent.turnOffLight();
						}
						break;

					case MotionEvent.ACTION_DOWN :
						touchstart.x = event.getX();
						touchstart.y = event.getY();
						imagestart = new ImagePoint(touchImage.getX(), touchImage.getY());
						if (mode.toLowerCase().equals("scrolling start") || mode.toLowerCase().equals("scrolling momentary")) {
							handleEvent.suspended = false;
						}
						break;

					case MotionEvent.ACTION_MOVE :

						touchImage.setImageDrawable(getResources().getDrawable(R.drawable.selected_ovel));
						// Offset of the finger from where it went down, in view coordinates.
						// Example: image at (100, 200), press at (30, 40), move to (35, 46) gives
						// delta (5, 6) and places the image at (105, 206).
						ImagePoint delta = new ImagePoint(event.getX() - touchstart.x, event.getY() - touchstart.y);

						// Send the scroll command only when the image moves on both axes.
						if ((touchImage.getX() != (int) (imagestart.x + delta.x)) && (touchImage.getY() != (int) (imagestart.y + delta.y))) {
							if (mode.toLowerCase().equals("scrolling stop")) {
								handleEvent.suspendScroll(timeSeconds);
							} else if (mode.toLowerCase().equals("scrolling start") || mode.toLowerCase().equals("scrolling momentary")) {
								handleEvent.suspendScroll(scrollTime);
							}
						}

						touchImage.setX((int) (imagestart.x + delta.x));
						touchImage.setY((int) (imagestart.y + delta.y));
						// Storing the new position makes the next move step start from where the
						// image now is.
						imagestart = new ImagePoint(touchImage.getX(), touchImage.getY());
						break;

					default :
						touchImage.setImageDrawable(getResources().getDrawable(R.drawable.unslected_ovel));
						break;
				}
				// Returning true consumes ACTION_DOWN, which lets this listener receive the MOVE
				// and UP events that follow.
				return true;
			}
		});
		try {
			Thread.sleep(100);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mode.toLowerCase().equals("scrolling stop")) {
			handleEvent.startScrollLoop(timeSeconds, scrollTime);
		} else if (mode.toLowerCase().equals("scrolling start") || mode.toLowerCase().equals("scrolling momentary")) {
			handleEvent.startScroll(scrollTime);
		}
	}

	/**
	 * Mutable pair of float coordinates; the no-argument form starts at (0, 0).
	 */
	class ImagePoint {
		public float x = 0, y = 0;

		public ImagePoint() {
		}

		public ImagePoint(float x_, float y_) {
			x = x_;
			y = y_;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flags set from this screen's extras are reset here so they do not stay in effect
		// after it closes.
		Utils.setSoundEnabled(false);
		Utils.setVibrationEnabled(false);		
		handleEvent.stopScroll();
	}
}
