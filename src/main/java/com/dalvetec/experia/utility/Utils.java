/*
 * Holds the intent keys, request codes and screen tags shared across activities, plus app-wide
 * feedback settings: vibration and sound flags that the send paths check before buzzing or playing
 * a toggle click.
 */
package com.dalvetec.experia.utility;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.dalvetec.experia.MainApplication;
import com.dalvetec.experia.R;

public class Utils {

    /**
     * Activity request codes, one per picker, so they must stay distinct.
     */
    public static final int numberRequest = 1;
    public static final int modeRequest = 2;
    public static final int timeRequest = 3;
    public static final int scrollTimeRequest = 4;
    public static final int orientationRequest = 5;

    /**
     * Extra keys; the sender and receiver of each Intent must use the same constant.
     */
    public static final String selectedNumberKey = "SELECTED_NUMBER";
    public static final String selectedModeKey = "SELECTED_MODE";
    public static final String selectedModeTypeKey = "SELECTED_MODE_TYPE";
    public static final String selectedTimeKey = "SELECTED_TIME";
    public static final String selectedScrollTimeKey = "SELECTED_SCROLL_TIME";
    public static final String selectedOrientationKey = "SELECTED_ORIENTATION";
    public static final String selectedScreenKey = "SELECTED_SCREEN";
    public static final String selectedVibrationKey = "SELECTED_VIBRATION";

    /**
     * Screen tags passed as extras so a shared picker knows which screen opened it.
     */
    public static final String screenSingle = "SCREEN_SINGLE";
    public static final String screenQube = "SCREEN_QUBE";
    public static final String screenScannerTouch = "SCREEN_SCANNER_TOUCH";
    public static final String screenMultiple = "SCREEN_MULTIPLE";
    public static final String screenVibrate = "SCREEN_VIBRATE";
    public static final String screenSound = "SCREEN_SOUND";

    /**
     * Static process-wide state read on every send; both flags start off until a setter runs.
     */
    static boolean vibrationEnabled = false;
    static boolean soundEnabled = false;
    static MediaPlayer togglePlayer = null;

    public static final TextView createHeaderView(Context context, String title) {

        LayoutInflater headerViewInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so only the header TextView is returned and the rest of the
        // layout is attached nowhere.
        View actionBarLayout = headerViewInflater.inflate(R.layout.action_bar, null);
        TextView headerText = actionBarLayout.findViewById(R.id.headerText);
        headerText.setText(title);
        return headerText;
    }

    public static void bindVibrationSwitch(Switch vibrator) {

        final Vibrator v = (Vibrator) MainApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Preview only: checking buzzes for one second and unchecking stops any
                    // vibration, without changing vibrationEnabled.
                    if (isChecked) {
                        v.vibrate(1000);
                    } else {
                        v.cancel();
                    }
                }
            });
        }
    }

    public static void setVibrationEnabled(boolean value) {
        vibrationEnabled = value;
    }

    public static void vibrateIfEnabled() {
        if (vibrationEnabled) {
            Vibrator v = (Vibrator) MainApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
            // A 200 ms pulse per send.
            v.vibrate(200);
        }
    }

    public static void setSoundEnabled(boolean value) {
        soundEnabled = value;

        // Both enabling and disabling set the music stream volume to 20 and replace the player
        // with a fresh one, releasing the old.
        AudioManager mgr = (AudioManager) MainApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        // Volume 20 is passed as is; flags 0 means no volume UI is shown.
        mgr.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
        if (togglePlayer != null) {
            togglePlayer.release();
        }
        togglePlayer = MediaPlayer.create(MainApplication.getInstance(), R.raw.switch_toggle);
    }

    public static void playSoundIfEnabled() {
        if (soundEnabled) {
            // A click already playing is not restarted, so rapid sends give one sound rather than
            // overlapping ones.
            if (togglePlayer != null && togglePlayer.isPlaying()) {
                return;
            }
            togglePlayer.start();
        }
    }
}
