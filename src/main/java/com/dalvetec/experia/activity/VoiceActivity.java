/*
 * Listens for spoken colour names with a PocketSphinx grammar search and sends the matching colour
 * through HandleEvent, highlighting its label on screen. onCreate reads the mode and time, creates
 * HandleEvent and, once RECORD_AUDIO is granted, starts recognizer setup on a background task and
 * sends '*' for the mode. Setup syncs the model assets and builds the recognizer; when it finishes
 * on the main thread, listening starts. Each partial hypothesis is matched against the colour
 * words, then listening is restarted so the next word is caught. In "Timed" mode the highlight is
 * cleared after the selected seconds.
 */
package com.dalvetec.experia.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvetec.experia.R;
import com.dalvetec.experia.socket.SocketCommunication;
import com.dalvetec.experia.utility.HandleEvent;

import edu.cmu.pocketsphinx.Assets;
import edu.cmu.pocketsphinx.Hypothesis;
import edu.cmu.pocketsphinx.RecognitionListener;
import edu.cmu.pocketsphinx.SpeechRecognizer;
import edu.cmu.pocketsphinx.SpeechRecognizerSetup;

import java.io.File;
import java.io.IOException;

public class VoiceActivity extends AppCompatActivity implements RecognitionListener {

    /**
     * The name under which the grammar search is registered in setupRecognizer and started in
     * startListening; both must use the same string.
     */
    private static final String COLORS_SEARCH = "colors";
    private static final int REQUEST_RECORD_AUDIO = 1;
    String TAG = "Voice Activity";
    private SpeechRecognizer recognizer;
    private HandleEvent handleEvent;
    private TextView orangeView, redView, magentaView, yellowView, cyanView, greenView, whiteView, blueView;
    String mode;
    /**
     * Seconds from the first token of SELECTED_TIME, used as the hold time for "Timed" resets and
     * passed with each colour send.
     */
    int timeSeconds = 0;

    final Handler handler = new Handler();
    /**
     * Posted only by scheduleReset and removed in onDestroy.
     */
    Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            resetColors();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice);

        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new
                    StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Only the custom view set on the next line is shown.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);

        mode = getIntent().getStringExtra("SELECTED_MODE");
        // A missing extra or a non-numeric first token throws here, before any view is bound.
        timeSeconds = Integer.parseInt(getIntent().getStringExtra("SELECTED_TIME").split(" ")[0]);

        orangeView = (TextView) findViewById(R.id.color_orange);
        redView = (TextView) findViewById(R.id.color_red);
        magentaView = (TextView) findViewById(R.id.color_magenta);
        yellowView = (TextView) findViewById(R.id.color_yellow);
        cyanView = (TextView) findViewById(R.id.color_cyan);
        greenView = (TextView) findViewById(R.id.color_green);
        whiteView = (TextView) findViewById(R.id.color_white);
        blueView = (TextView) findViewById(R.id.color_blue);

        handleEvent = new HandleEvent();

        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Without the permission the method returns early; onRequestPermissionsResult then runs
        // the same two calls if the user grants it.
        int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.RECORD_AUDIO);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                    REQUEST_RECORD_AUDIO);
            return;
        }

        // Setup runs in the background, so listening starts later, while the '*' send below
        // happens at once.
        initRecognizer();
        handleEvent.sendColorForMode('*', mode, timeSeconds);
    }

    /**
     * Initializes recognizer
     */
    private void initRecognizer() {
        // Recognizer initialization is a time-consuming and it involves IO,
        // so we execute it in async task
        new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] objects) {
                // Runs off the main thread; the raw AsyncTask passes its Object array, which
                // execute fills with an empty Void array.
                return initRecognizerInBackground((Void[]) objects);
            }

            @Override
            protected void onPostExecute(Object o) {
                // A null result means setup succeeded and listening starts, unless the screen has
                // closed meanwhile. Any IOException is shown as a toast, and listening never starts.
                showInitResult((Exception) o);
            }

            /**
             * Initializes recognizer
             * @param voids
             * @return null if successful. Exception otherwise
             */
            protected Exception initRecognizerInBackground(Void... voids) {
                try {
                    Assets assets = new Assets(VoiceActivity.this);
                    // syncAssets returns the local directory that holds the model, dictionary and
                    // grammar files used by setupRecognizer.
                    File assetDir = assets.syncAssets();
                    setupRecognizer(assetDir);
                } catch (IOException e) {
                    // Only IOException is turned into a result; any other exception thrown during
                    // setup escapes doInBackground.
                    return e;
                }
                return null;
            }

            protected void showInitResult(Exception e) {
                if (isDestroyed()) {
                    // The screen closed while setup ran, so onDestroy found no recognizer to
                    // release.
                    if (recognizer != null) {
                        recognizer.shutdown();
                    }
                } else if (e == null) {
                    startListening();
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Failed to init recognizer " + e, Toast.LENGTH_SHORT).show();
                }
            }
        }.execute(new Void[0]);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_RECORD_AUDIO) {
            // An empty grantResults array counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initRecognizer();
                handleEvent.sendColorForMode('*', mode, timeSeconds);
            } else {
                // Refusal closes the screen, since recognition needs audio.
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending reset from touching views after the screen is gone.
        handler.removeCallbacks(resetRunnable);
        handleEvent.stopScroll();

        // Stays null if setup has not finished; showInitResult shuts it down later in that case.
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.shutdown();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Puts all eight labels back to a transparent background with white text; every match calls it
     * before highlighting one label, so at most one stays highlighted.
     */
    public void resetColors() {
        orangeView.setBackground(getResources().getDrawable(R.drawable.transparent_rect));
        orangeView.setTextColor(getResources().getColor(android.R.color.white));

        redView.setBackground(getResources().getDrawable(R.drawable.transparent_rect));
        redView.setTextColor(getResources().getColor(android.R.color.white));

        magentaView.setBackground(getResources().getDrawable(R.drawable.transparent_rect));
        magentaView.setTextColor(getResources().getColor(android.R.color.white));

        yellowView.setBackground(getResources().getDrawable(R.drawable.transparent_rect));
        yellowView.setTextColor(getResources().getColor(android.R.color.white));

        cyanView.setBackground(getResources().getDrawable(R.drawable.transparent_rect));
        cyanView.setTextColor(getResources().getColor(android.R.color.white));

        greenView.setBackground(getResources().getDrawable(R.drawable.transparent_rect));
        greenView.setTextColor(getResources().getColor(android.R.color.white));

        whiteView.setBackground(getResources().getDrawable(R.drawable.transparent_rect));
        whiteView.setTextColor(getResources().getColor(android.R.color.white));

        blueView.setBackground(getResources().getDrawable(R.drawable.transparent_rect));
        blueView.setTextColor(getResources().getColor(android.R.color.white));
    }

    private void startListening() {
        // Stopping first ends any search in progress, so the colours search restarts cleanly after
        // each partial result or timeout.
        recognizer.stop();
        recognizer.startListening(COLORS_SEARCH);
    }

    private void setupRecognizer(File assetsDir) throws IOException {
        // The recognizer can be configured to perform multiple searches
        // of different kind and switch between them

        recognizer = SpeechRecognizerSetup.defaultSetup()
                .setAcousticModel(new File(assetsDir, "en-us-ptm"))
                .setDictionary(new File(assetsDir, "cmudict-en-us.dict"))
                .setRawLogDir(assetsDir)
                .setKeywordThreshold(1e-10f)
                .getRecognizer();
        // This activity receives the recognizer callbacks. The builder above reads the model and
        // dictionary from the synced directory and writes raw logs there.
        recognizer.addListener(this);

        // Register the colors grammar as a named search.
        File colorsGrammar = new File(assetsDir, "colors.gram");
        // The grammar file sets which phrases the colours search can produce.
        recognizer.addGrammarSearch(COLORS_SEARCH, colorsGrammar);
    }

    @Override
    public void onPartialResult(Hypothesis hypothesis) {
        // A null hypothesis returns before restarting listening, so the current search goes on.
        if (hypothesis == null) {
            return;
        }

        String text = hypothesis.getHypstr();

        // Words are checked in this fixed order and the first match wins, so a hypothesis that
        // holds both "yellow" and "red" selects yellow only.
        if (text.toLowerCase().contains("yellow")) {
            resetColors();

            yellowView.setBackground(getResources().getDrawable(R.drawable.rect_yellow));
            yellowView.setTextColor(getResources().getColor(android.R.color.black));

            handleEvent.sendColorForMode(SocketCommunication.COLOR.COLOUR_YELLOW.asChar(), mode, timeSeconds);
            scheduleReset();
        } else if (text.toLowerCase().contains("orange")) {
            resetColors();

            orangeView.setBackground(getResources().getDrawable(R.drawable.rect_orange));
            orangeView.setTextColor(getResources().getColor(android.R.color.black));

            handleEvent.sendColorForMode(SocketCommunication.COLOR.COLOUR_ORANGE.asChar(), mode, timeSeconds);
            scheduleReset();
        } else if (text.toLowerCase().contains("red")) {
            resetColors();

            redView.setBackground(getResources().getDrawable(R.drawable.rect_red));
            redView.setTextColor(getResources().getColor(android.R.color.black));

            handleEvent.sendColorForMode(SocketCommunication.COLOR.COLOUR_RED.asChar(), mode, timeSeconds);
            scheduleReset();
        } else if (text.toLowerCase().contains("magenta")) {
            resetColors();

            magentaView.setBackground(getResources().getDrawable(R.drawable.rect_magenta));
            magentaView.setTextColor(getResources().getColor(android.R.color.black));

            handleEvent.sendColorForMode(SocketCommunication.COLOR.COLOUR_MAGENTA.asChar(), mode, timeSeconds);
            scheduleReset();
        } else if (text.toLowerCase().contains("cyan")) {
            resetColors();

            cyanView.setBackground(getResources().getDrawable(R.drawable.rect_cyan));
            cyanView.setTextColor(getResources().getColor(android.R.color.black));

            handleEvent.sendColorForMode(SocketCommunication.COLOR.COLOUR_CYAN.asChar(), mode, timeSeconds);
            scheduleReset();
        } else if (text.toLowerCase().contains("green")) {
            resetColors();

            greenView.setBackground(getResources().getDrawable(R.drawable.rect_green));
            greenView.setTextColor(getResources().getColor(android.R.color.black));

            handleEvent.sendColorForMode(SocketCommunication.COLOR.COLOUR_GREEN.asChar(), mode, timeSeconds);
            scheduleReset();
        } else if (text.toLowerCase().contains("white")) {
            resetColors();

            whiteView.setBackground(getResources().getDrawable(R.drawable.rect_white));
            whiteView.setTextColor(getResources().getColor(android.R.color.black));

            handleEvent.sendColorForMode(SocketCommunication.COLOR.COLOUR_WHITE.asChar(), mode, timeSeconds);
            scheduleReset();
        } else if (text.toLowerCase().contains("blue")) {
            resetColors();

            blueView.setBackground(getResources().getDrawable(R.drawable.rect_blue));
            // Blue keeps white text on its background, unlike the other colours, which switch to
            // black.
            blueView.setTextColor(getResources().getColor(android.R.color.white));

            handleEvent.sendColorForMode(SocketCommunication.COLOR.COLOUR_BLUE.asChar(), mode, timeSeconds);
            scheduleReset();
        }

        // Runs after any hypothesis, even one with no colour word, so each partial result ends the
        // utterance and begins a new search.
        startListening();
    }

    void scheduleReset() {
        // Only the exact, case-sensitive mode "Timed" schedules a reset; in other modes the
        // highlight stays until the next match.
        if (mode.equals("Timed")) {
            handler.removeCallbacks(resetRunnable);
            // Each new colour restarts the delay, e.g. with timeSeconds 5 the labels clear 5000 ms
            // after the last match.
            handler.postDelayed(resetRunnable, timeSeconds * 1000);
        }
    }

    @Override
    public void onResult(Hypothesis hypothesis) {

    }

    @Override
    public void onBeginningOfSpeech() {

    }

    @Override
    public void onEndOfSpeech() {

    }

    @Override
    public void onTimeout() {
        // A timeout restarts the colours search, so listening continues until the screen closes.
        startListening();
    }

    @Override
    public void onError(Exception e) {

    }
}
