/*
 * Displays 1, 2, 4 or 8 touch blocks and wires each one to a shared HandleEvent. Each binding
 * carries the selected mode, the block's colour as both a char and an integer from
 * SocketCommunication.COLOR, and a duration. Settings arrive as intent extras: block count, mode,
 * time and scroll time labels, and sound and vibration flags, which are copied into Utils while
 * this screen lives. The mode decides the duration: the time setting for the timed-style modes,
 * momentaryDuration for "Momentary" and racingDuration for "Racing". In "Scrolling Stop" a scroll
 * loop starts after binding, and onDestroy clears the flags and stops scrolling.
 */
package com.dalvetec.experia.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvetec.experia.R;
import com.dalvetec.experia.socket.SocketCommunication;
import com.dalvetec.experia.utility.HandleEvent;
import com.dalvetec.experia.utility.Utils;

public class ShowBlockActivity extends BaseActivity {

    String TAG = "ShowBlockActivity";
    private LinearLayout blockContainer;
    String mode;
    private HandleEvent eventhandler;
    boolean soundEnabled, vibrateEnabled;
    /**
     * Fixed duration given to every block in "Momentary" mode, in place of the chosen time.
     */
    long momentaryDuration = 75L;
    /**
     * Fixed duration given to every block in "Racing" mode.
     */
    long racingDuration = 5000L;
    /**
     * Whole numbers parsed from the time and scroll time labels. They stay 0 only until onCreate
     * sets them.
     */
    int timeSeconds = 0, scrollSeconds = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_block_view);
        // A permit-all StrictMode thread policy lets blocking work, such as network or disk
        // access, run on the UI thread without StrictMode penalties. SDK levels 9 and below skip
        // this.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        blockContainer = (LinearLayout) findViewById(R.id.row_item);
        String blockCount = getIntent().getStringExtra("SELECTED_NUMBER");
        System.out.println("Blocks : " + blockCount);
        mode = getIntent().getStringExtra("SELECTED_MODE");
        // The label's leading number is taken: "3 seconds" split on the space gives "3", which
        // parses to 3. A label without a leading integer throws NumberFormatException, and a
        // missing extra throws NullPointerException; either makes onCreate fail.
        timeSeconds = Integer.parseInt(getIntent().getStringExtra("SELECTED_TIME").split(" ")[0]);
        scrollSeconds = Integer.parseInt(getIntent().getStringExtra("SELECTED_SCROLL_TIME").split(" ")[0]);

        soundEnabled = getIntent().getBooleanExtra("SCREEN_SOUND", false);
        vibrateEnabled = getIntent().getBooleanExtra("SCREEN_VIBRATE", false);
        // Set before any block is bound. onDestroy sets both back to false, so they do not outlast
        // this screen.
        Utils.setVibrationEnabled(vibrateEnabled);
        Utils.setSoundEnabled(soundEnabled);
        // The handler must exist before showBlocks, because every add method binds views to it.
        eventhandler = new HandleEvent();
        // The count must parse to 1, 2, 4 or 8 to build anything. A null or non-numeric count
        // throws here.
        showBlocks(Integer.parseInt(blockCount));
        System.out.println("Mode : " + mode);
        // Only "Scrolling Stop" starts anything here. Other modes rely on the block bindings made
        // above.
        if (mode.equals("Scrolling Stop")) {
            try {
                // This one-second pause runs on the UI thread inside onCreate, after the blocks
                // are bound and before the loop starts with the time and scroll seconds.
                Thread.sleep(1000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            eventhandler.startScrollLoop(timeSeconds, scrollSeconds);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utils.setSoundEnabled(false);
        Utils.setVibrationEnabled(false);
        // stopScroll is called in every mode, including those that never started a loop.
        eventhandler.stopScroll();

    }

    private void showBlocks(int num) {
        // Emptying the container first keeps a repeated call from stacking block layouts.
        if (blockContainer != null)
            blockContainer.removeAllViews();
        // Counts other than 1, 2, 4 and 8 match no case and leave the container empty.
        switch (num) {
            case 1:
                addSingleBlock();
                break;
            case 2:
                addTwoBlocks();
                break;
            case 4:
                addFourBlocks();
                break;
            case 8:
                addEightBlocks();
                break;

        }
    }


    private void addSingleBlock() {
        // The row is inflated without a parent and then added to the container. Its views are
        // looked up on the row itself.
        final View mRowLayoutView = layoutInflater.inflate(R.layout.single_block_item, null);
        blockContainer.addView(mRowLayoutView);
        TextView singleView = (TextView) mRowLayoutView.findViewById(R.id.one_white);
        // The single block uses bindBlock without a colour. It is bound only in "Toggle",
        // "Scrolling Next", "Scrolling Stop" and "Momentary"; in "Locked", "Timed" or "Racing" it
        // is shown but left unbound.
        if (mode.equals("Toggle") || mode.equals("Scrolling Next") || mode.equals("Scrolling Stop"))
            eventhandler.bindBlock(singleView, mode, timeSeconds);
        else if (mode.equals("Momentary")) {
            eventhandler.bindBlock(singleView, mode, momentaryDuration);
        }
    }

    private void addTwoBlocks() {
        final View mRowLayoutView = layoutInflater.inflate(R.layout.vertical_row_block_item, null);
        blockContainer.addView(mRowLayoutView);
        TextView redView = (TextView) mRowLayoutView.findViewById(R.id.two_red);
        TextView yellowView = (TextView) mRowLayoutView.findViewById(R.id.two_yellow);
        // Compared with the single block, this list adds "Locked" and "Timed". A mode outside all
        // three branches leaves both blocks unbound.
        if (mode.equals("Locked") || mode.equals("Toggle") || mode.equals("Timed") || mode.equals("Scrolling Next") || mode.equals("Scrolling Stop")) {
            // Each colour's char and integer come from the same enum constant, so the two forms
            // always match the block.
            eventhandler.bindColorBlock(redView, mode, SocketCommunication.COLOR.COLOUR_RED.asChar(), SocketCommunication.COLOR.COLOUR_RED.asInteger(), timeSeconds);
            eventhandler.bindColorBlock(yellowView, mode, SocketCommunication.COLOR.COLOUR_YELLOW.asChar(), SocketCommunication.COLOR.COLOUR_YELLOW.asInteger(), timeSeconds);
        } else if (mode.equals("Momentary")) {
            // In "Momentary", the chosen time is ignored and momentaryDuration is passed instead.
            eventhandler.bindColorBlock(redView, mode, SocketCommunication.COLOR.COLOUR_RED.asChar(), SocketCommunication.COLOR.COLOUR_RED.asInteger(), momentaryDuration);
            eventhandler.bindColorBlock(yellowView, mode, SocketCommunication.COLOR.COLOUR_YELLOW.asChar(), SocketCommunication.COLOR.COLOUR_YELLOW.asInteger(), momentaryDuration);

        } else if (mode.equals("Racing")) {
            // "Racing" is accepted for two or more blocks but not for the single block.
            eventhandler.bindColorBlock(redView, mode, SocketCommunication.COLOR.COLOUR_RED.asChar(), SocketCommunication.COLOR.COLOUR_RED.asInteger(), racingDuration);
            eventhandler.bindColorBlock(yellowView, mode, SocketCommunication.COLOR.COLOUR_YELLOW.asChar(), SocketCommunication.COLOR.COLOUR_YELLOW.asInteger(), racingDuration);
        }
    }


    private void addFourBlocks() {
        // Four blocks in red, yellow, blue and green, using the same three mode groups as the
        // two-block layout.
        final View mRowLayoutView = layoutInflater.inflate(R.layout.row_block_4, null);
        blockContainer.addView(mRowLayoutView);
        TextView redView = (TextView) mRowLayoutView.findViewById(R.id.four_red);
        TextView yellowView = (TextView) mRowLayoutView.findViewById(R.id.four_yellow);
        TextView blueView = (TextView) mRowLayoutView.findViewById(R.id.four_blue);
        TextView greenView = (TextView) mRowLayoutView.findViewById(R.id.four_green);
        // Same mode grouping as addTwoBlocks: each branch binds all four colours with one shared
        // duration.
        if (mode.equals("Locked") || mode.equals("Toggle") || mode.equals("Timed") || mode.equals("Scrolling Next") || mode.equals("Scrolling Stop")) {
            eventhandler.bindColorBlock(redView, mode, SocketCommunication.COLOR.COLOUR_RED.asChar(), SocketCommunication.COLOR.COLOUR_RED.asInteger(), timeSeconds);
            eventhandler.bindColorBlock(yellowView, mode, SocketCommunication.COLOR.COLOUR_YELLOW.asChar(), SocketCommunication.COLOR.COLOUR_YELLOW.asInteger(), timeSeconds);
            eventhandler.bindColorBlock(blueView, mode, SocketCommunication.COLOR.COLOUR_BLUE.asChar(), SocketCommunication.COLOR.COLOUR_BLUE.asInteger(), timeSeconds);
            eventhandler.bindColorBlock(greenView, mode, SocketCommunication.COLOR.COLOUR_GREEN.asChar(), SocketCommunication.COLOR.COLOUR_GREEN.asInteger(), timeSeconds);
        } else if (mode.equals("Momentary")) {
            eventhandler.bindColorBlock(redView, mode, SocketCommunication.COLOR.COLOUR_RED.asChar(), SocketCommunication.COLOR.COLOUR_RED.asInteger(), momentaryDuration);
            eventhandler.bindColorBlock(yellowView, mode, SocketCommunication.COLOR.COLOUR_YELLOW.asChar(), SocketCommunication.COLOR.COLOUR_YELLOW.asInteger(), momentaryDuration);
            eventhandler.bindColorBlock(blueView, mode, SocketCommunication.COLOR.COLOUR_BLUE.asChar(), SocketCommunication.COLOR.COLOUR_BLUE.asInteger(), momentaryDuration);
            eventhandler.bindColorBlock(greenView, mode, SocketCommunication.COLOR.COLOUR_GREEN.asChar(), SocketCommunication.COLOR.COLOUR_GREEN.asInteger(), momentaryDuration);

        } else if (mode.equals("Racing")) {
            eventhandler.bindColorBlock(redView, mode, SocketCommunication.COLOR.COLOUR_RED.asChar(), SocketCommunication.COLOR.COLOUR_RED.asInteger(), racingDuration);
            eventhandler.bindColorBlock(yellowView, mode, SocketCommunication.COLOR.COLOUR_YELLOW.asChar(), SocketCommunication.COLOR.COLOUR_YELLOW.asInteger(), racingDuration);
            eventhandler.bindColorBlock(blueView, mode, SocketCommunication.COLOR.COLOUR_BLUE.asChar(), SocketCommunication.COLOR.COLOUR_BLUE.asInteger(), racingDuration);
            eventhandler.bindColorBlock(greenView, mode, SocketCommunication.COLOR.COLOUR_GREEN.asChar(), SocketCommunication.COLOR.COLOUR_GREEN.asInteger(), racingDuration);

        }
    }


    private void addEightBlocks() {
        // Eight blocks: the four colours of the four-block layout plus orange, white, cyan and
        // magenta.
        final View mRowLayoutView = layoutInflater.inflate(R.layout.row_block_8, null);
        blockContainer.addView(mRowLayoutView);
        TextView redView = (TextView) mRowLayoutView.findViewById(R.id.eight_red);
        TextView yellowView = (TextView) mRowLayoutView.findViewById(R.id.eight_yellow);
        TextView blueView = (TextView) mRowLayoutView.findViewById(R.id.eight_blue);
        TextView greenView = (TextView) mRowLayoutView.findViewById(R.id.eight_green);
        TextView orangeView = (TextView) mRowLayoutView.findViewById(R.id.eight_orange);
        TextView whiteView = (TextView) mRowLayoutView.findViewById(R.id.eight_white);
        TextView cyanView = (TextView) mRowLayoutView.findViewById(R.id.eight_cyan);
        // The view with id eight_purple is bound to the COLOUR_MAGENTA constant below.
        TextView magentaView = (TextView) mRowLayoutView.findViewById(R.id.eight_purple);


        // Same mode grouping as the smaller layouts. Any mode outside these branches shows all
        // eight blocks with no bindings.
        if (mode.equals("Locked") || mode.equals("Toggle") || mode.equals("Timed") || mode.equals("Scrolling Next") || mode.equals("Scrolling Stop")) {
            eventhandler.bindColorBlock(redView, mode, SocketCommunication.COLOR.COLOUR_RED.asChar(), SocketCommunication.COLOR.COLOUR_RED.asInteger(), timeSeconds);

            eventhandler.bindColorBlock(yellowView, mode, SocketCommunication.COLOR.COLOUR_YELLOW.asChar(), SocketCommunication.COLOR.COLOUR_YELLOW.asInteger(), timeSeconds);
            eventhandler.bindColorBlock(blueView, mode, SocketCommunication.COLOR.COLOUR_BLUE.asChar(), SocketCommunication.COLOR.COLOUR_BLUE.asInteger(), timeSeconds);
            eventhandler.bindColorBlock(greenView, mode, SocketCommunication.COLOR.COLOUR_GREEN.asChar(), SocketCommunication.COLOR.COLOUR_GREEN.asInteger(), timeSeconds);
            eventhandler.bindColorBlock(orangeView, mode, SocketCommunication.COLOR.COLOUR_ORANGE.asChar(), SocketCommunication.COLOR.COLOUR_ORANGE.asInteger(), timeSeconds);
            eventhandler.bindColorBlock(whiteView, mode, SocketCommunication.COLOR.COLOUR_WHITE.asChar(), SocketCommunication.COLOR.COLOUR_WHITE.asInteger(), timeSeconds);
            eventhandler.bindColorBlock(cyanView, mode, SocketCommunication.COLOR.COLOUR_CYAN.asChar(), SocketCommunication.COLOR.COLOUR_CYAN.asInteger(), timeSeconds);
            eventhandler.bindColorBlock(magentaView, mode, SocketCommunication.COLOR.COLOUR_MAGENTA.asChar(), SocketCommunication.COLOR.COLOUR_MAGENTA.asInteger(), timeSeconds);


        } else if (mode.equals("Momentary")) {
            // "Momentary" gives all eight blocks momentaryDuration.
            eventhandler.bindColorBlock(redView, mode, SocketCommunication.COLOR.COLOUR_RED.asChar(), SocketCommunication.COLOR.COLOUR_RED.asInteger(), momentaryDuration);
            eventhandler.bindColorBlock(yellowView, mode, SocketCommunication.COLOR.COLOUR_YELLOW.asChar(), SocketCommunication.COLOR.COLOUR_YELLOW.asInteger(), momentaryDuration);
            eventhandler.bindColorBlock(blueView, mode, SocketCommunication.COLOR.COLOUR_BLUE.asChar(), SocketCommunication.COLOR.COLOUR_BLUE.asInteger(), momentaryDuration);
            eventhandler.bindColorBlock(greenView, mode, SocketCommunication.COLOR.COLOUR_GREEN.asChar(), SocketCommunication.COLOR.COLOUR_GREEN.asInteger(), momentaryDuration);
            eventhandler.bindColorBlock(orangeView, mode, SocketCommunication.COLOR.COLOUR_ORANGE.asChar(), SocketCommunication.COLOR.COLOUR_ORANGE.asInteger(), momentaryDuration);
            eventhandler.bindColorBlock(whiteView, mode, SocketCommunication.COLOR.COLOUR_WHITE.asChar(), SocketCommunication.COLOR.COLOUR_WHITE.asInteger(), momentaryDuration);
            eventhandler.bindColorBlock(cyanView, mode, SocketCommunication.COLOR.COLOUR_CYAN.asChar(), SocketCommunication.COLOR.COLOUR_CYAN.asInteger(), momentaryDuration);
            eventhandler.bindColorBlock(magentaView, mode, SocketCommunication.COLOR.COLOUR_MAGENTA.asChar(), SocketCommunication.COLOR.COLOUR_MAGENTA.asInteger(), momentaryDuration);

        } else if (mode.equals("Racing")) {
            // "Racing" gives all eight blocks racingDuration.
            eventhandler.bindColorBlock(redView, mode, SocketCommunication.COLOR.COLOUR_RED.asChar(), SocketCommunication.COLOR.COLOUR_RED.asInteger(), racingDuration);
            eventhandler.bindColorBlock(yellowView, mode, SocketCommunication.COLOR.COLOUR_YELLOW.asChar(), SocketCommunication.COLOR.COLOUR_YELLOW.asInteger(), racingDuration);
            eventhandler.bindColorBlock(blueView, mode, SocketCommunication.COLOR.COLOUR_BLUE.asChar(), SocketCommunication.COLOR.COLOUR_BLUE.asInteger(), racingDuration);
            eventhandler.bindColorBlock(greenView, mode, SocketCommunication.COLOR.COLOUR_GREEN.asChar(), SocketCommunication.COLOR.COLOUR_GREEN.asInteger(), racingDuration);
            eventhandler.bindColorBlock(orangeView, mode, SocketCommunication.COLOR.COLOUR_ORANGE.asChar(), SocketCommunication.COLOR.COLOUR_ORANGE.asInteger(), racingDuration);
            eventhandler.bindColorBlock(whiteView, mode, SocketCommunication.COLOR.COLOUR_WHITE.asChar(), SocketCommunication.COLOR.COLOUR_WHITE.asInteger(), racingDuration);
            eventhandler.bindColorBlock(cyanView, mode, SocketCommunication.COLOR.COLOUR_CYAN.asChar(), SocketCommunication.COLOR.COLOUR_CYAN.asInteger(), racingDuration);
            eventhandler.bindColorBlock(magentaView, mode, SocketCommunication.COLOR.COLOUR_MAGENTA.asChar(), SocketCommunication.COLOR.COLOUR_MAGENTA.asInteger(), racingDuration);

        }
    }
}
