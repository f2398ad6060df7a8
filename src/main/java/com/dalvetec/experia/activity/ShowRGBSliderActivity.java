/*
 * Sends an RGB colour, together with the selected mode and time, whenever one of three vertical
 * sliders moves. onCreate sets each slider to 50 of 100 and colours its track and thumb. It then
 * sets the static SocketCommunication message format to 2, creates HandleEvent and sends the
 * starting colour. Each later progress change sends the values read from all three sliders. Slider
 * values run from 0 to 100 and are scaled to 0 to 255 before sending.
 */
package com.dalvetec.experia.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalvetec.experia.R;
import com.dalvetec.experia.socket.SocketCommunication;
import com.dalvetec.experia.utility.HandleEvent;
import com.dalvetec.experia.utility.VerticalSeekBar;

/*
 * Handle the RGB Slider mode: three vertical sliders set the red, green and blue
 * levels that are sent together with the selected mode and time
 */


public class ShowRGBSliderActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

	//variables for the red, green and blue labels
    private TextView redLabel;
    private TextView greenLabel;
    private TextView blueLabel;
    
    //variables for the red, green and blue Vertical seek bar
    private VerticalSeekBar redSlider;
    private VerticalSeekBar greenSlider;
    private VerticalSeekBar blueSlider;
    
    private HandleEvent handleEvent;
    
    String mode;
    /**
     * Parsed from the first word of the time extra and passed unchanged with every send.
     */
    int timeSeconds = 0;
    int maxLevel = 255;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_rgb_slider);
		
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
	      redLabel = (TextView) findViewById(R.id.tvProgressNumber);
	      greenLabel = (TextView) findViewById(R.id.tvProgressNumber2);
	      blueLabel = (TextView) findViewById(R.id.tvProgressNumber3);
	      redSlider = (VerticalSeekBar) findViewById(R.id.seekbar);
	      greenSlider = (VerticalSeekBar) findViewById(R.id.seekbar2);
	      blueSlider = (VerticalSeekBar) findViewById(R.id.seekbar3);
	      
	      // These start values sit at the middle of the 0 to 100 range set below.
	      redSlider.setProgress(50);
	      greenSlider.setProgress(50);
	      blueSlider.setProgress(50);
	      
	      redLabel.setText(String.valueOf(redSlider.getProgress()));
	      greenLabel.setText(String.valueOf(greenSlider.getProgress()));
	      blueLabel.setText(String.valueOf(blueSlider.getProgress()));
		
	      redSlider.setMax(100);
	      greenSlider.setMax(100);
	      blueSlider.setMax(100);
	      
	      redSlider.setThumb(getResources().getDrawable(R.drawable.red_thumb));
	      redSlider.setOnSeekBarChangeListener(this);
	      
	      greenSlider.setOnSeekBarChangeListener(this);
	      greenSlider.setThumb(getResources().getDrawable(R.drawable.green_thumb));
	      
	      blueSlider.setThumb(getResources().getDrawable(R.drawable.blue_thumb));
	      blueSlider.setOnSeekBarChangeListener(this);
	      
	      
	     // SRC_IN tints the progress track with the slider's colour while keeping its shape;
	     // SRC_OVER lays the colour over the thumb.
	     redSlider.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
	     redSlider.getThumb().setColorFilter(Color.RED, PorterDuff.Mode.SRC_OVER);
	     redSlider.setOnSeekBarChangeListener(this);
	     
	     greenSlider.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
	     greenSlider.getThumb().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_OVER);
	     greenSlider.setOnSeekBarChangeListener(this);
	     
	     blueSlider.getProgressDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
	     blueSlider.getThumb().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_OVER);
	     blueSlider.setOnSeekBarChangeListener(this);
	     
	     mode = getIntent().getStringExtra("SELECTED_MODE");
	     // A missing time extra or a non-numeric first word throws here, before any colour is
	     // sent.
	     timeSeconds = Integer.parseInt(getIntent().getStringExtra("SELECTED_TIME").split(" ")[0]);
	     
	     // Set on the shared static field before HandleEvent is created and before the first send.
	     SocketCommunication.messageFormat = 2;
	     handleEvent = new HandleEvent();
	     try {
			Thread.sleep(1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	     // Integer scaling: 50 * 255 / 100 = 127, so the first send is (127, 127, 127); 100 gives
	     // 255 and 0 gives 0.
	     handleEvent.sendColorWithMode(redSlider.getProgress()*255/100, greenSlider.getProgress()*255/100, blueSlider.getProgress()*255/100, mode, timeSeconds);
	     
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handleEvent.stopScroll();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
	          boolean fromUser) {
		// All three labels are refreshed, since any of the sliders may be the one that changed.
		redLabel.setText(String.valueOf(redSlider.getProgress()));
		greenLabel.setText(String.valueOf(greenSlider.getProgress()));
		blueLabel.setText(String.valueOf(blueSlider.getProgress()));
		
		// Each change starts its own thread. The thread waits 100 ms and then reads all three
		// sliders, so the send carries the whole current colour rather than only this slider's
		// progress, and the send stays off the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(100);
					handleEvent.sendColorWithMode(redSlider.getProgress()*255/100, greenSlider.getProgress()*255/100, blueSlider.getProgress()*255/100, mode, timeSeconds);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}
	/**
	 * Only progress changes trigger a send; touch start and release need no action.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
}
