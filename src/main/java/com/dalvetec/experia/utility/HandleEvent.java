/*
 * Turns touches and clicks on on-screen blocks into single-character color commands sent through
 * one SocketCommunication, and runs timed auto-scroll loops. A shared cursor, currentChar, steps
 * through the characters '1' to '9' and wraps to '1'; touch, click and scroll paths all advance
 * the same cursor, so they interleave in one sequence. Delayed work such as resuming a paused
 * scroll or switching a color off is posted to a Handler, while the scroll loops run on their own
 * threads and watch the volatile suspended and running flags. The mode string bound to each block
 * decides how a press is handled.
 */
package com.dalvetec.experia.utility;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalvetec.experia.MainApplication;
import com.dalvetec.experia.socket.SocketCommunication;

public class HandleEvent extends MainApplication
{
    /**
     * Static, so every HandleEvent shares it; while true both scroll loops stop sending, and it is
     * cleared by resumeRunnable or by either start method.
     */
    public static volatile boolean suspended;
    SocketCommunication socket;
    /**
     * lastSelected and toggleState together decide a Toggle press: it switches off only when a
     * color is on and the press targets the same value as the previous one.
     */
    int lastSelected = -1;
    int toggleState = 0;

    /**
     * ASCII '1' (0x31) to '9' (0x39) is the cycling range; after '9' is sent, currentChar becomes
     * 0x3A and is reset to 0x31.
     */
    int currentChar = 0x31;
    int maxChar = 0x39;

    /**
     * Sleep lengths in seconds for scrollLoop and scrollLoopWithRest, set by the start methods
     * before each thread starts.
     */
    private long scrollSeconds = 0;
    private long slowScrollSeconds = 0;


    public HandleEvent()
    {
        // The connection is opened off the main thread, because SocketCommunication opens a
        // network socket in its constructor. Every other method here uses socket, so the
        // constructor waits for this thread to assign it.
        Thread connecting = new Thread(new Runnable() {
            public void run() {
                socket = new SocketCommunication(MainApplication.getInstance());
            }
        });
        connecting.start();
        try {
            connecting.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void closeConnection() {
        socket.closeConnection();
    }

    /**
     * Sends the current character, then advances the cursor for the next call.
     */
    public void changeColor() {
        socket.sendDataNow((char) currentChar);
        currentChar++;
        if (currentChar > maxChar)
            currentChar = 0x31;
    }

    public void bindBlock(TextView block, String mode, long time) {

        block.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning false while touches are disabled leaves the event to other handlers;
                // touchEnabled is cleared only during a Racing press.
                if (!touchEnabled) return false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        socket.sendDataNow((char) currentChar);
                        currentChar++;
                        if (currentChar > maxChar)
                            currentChar = 0x31;
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                        socket.sendDataNow(SocketCommunication.COLOR.COLOUR_OFF.asChar());
                        break;
                }
                return true;
            }
        });
    }

    /**
     * The int versus long type of time decides whether a caller gets this click binding or the
     * touch binding above.
     */
    public void bindBlock(TextView block, final String mode, final int time) {
        block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println(mode + " --> : " + toggleState);
                if (mode.equals("Toggle")) {
                    // Example: the first press sends '1' and records lastSelected 0x31; the second
                    // sees toggleState 1 and a match, sends COLOUR_OFF and moves to '2'; since
                    // lastSelected is then 0x32 and toggleState 0, the third press sends '2'.
                    if (toggleState != 0 && lastSelected == currentChar) {

                        toggleState = 0;
                        socket.sendDataNow(SocketCommunication.COLOR.COLOUR_OFF.asChar());

                        currentChar++;
                        if (currentChar > maxChar)
                            currentChar = 0x31;
                    } else {
                        toggleState = 1;
                        socket.sendDataNow((char) currentChar);
                    }
                    lastSelected = currentChar;
                } else if (mode.equals("Scrolling Next")) {
                    socket.sendDataNow((char) currentChar);
                    currentChar++;
                    if (currentChar > maxChar)
                        currentChar = 0x31;
                } else if (mode.equals("Scrolling Stop")) {
                    suspendScroll(time);
                }
            }
        });
    }

    /**
     * Pauses with no resume scheduled; only a later suspendScroll or start call clears suspended.
     */
    public void pauseScroll() {
        suspended = true;
        handler.removeCallbacks(resumeRunnable);
    }

    /**
     * Any pending resume is cancelled first, so repeated presses restart the countdown rather than
     * stack, e.g. a press 3 s into a 5 s pause resumes 5 s after that press.
     */
    public void suspendScroll(int time) {
        suspended = true;
        handler.removeCallbacks(resumeRunnable);
        handler.postDelayed(resumeRunnable, time * 1000);
    }

    public void bindColorBlock(TextView block, final String mode, final char color, final int colorCode, final int time) {
        block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Locked sends the block's color on every click with no off step.
                if (mode.equals("Locked")) {
                    socket.sendDataNow(color);
                } else if (mode.equals("Toggle")) {
                    // Same toggle rule as the click bindBlock, but keyed on the button's own
                    // colorCode instead of the cycling char.
                    if (toggleState != 0 && lastSelected == colorCode) {
                        toggleState = 0;
                        socket.sendDataNow(SocketCommunication.COLOR.COLOUR_OFF.asChar());
                    } else {
                        toggleState = 1;
                        socket.sendDataNow(color);
                    }
                    lastSelected = colorCode;
                } else if (mode.equals("Timed")) {
                    // Cancelling first means only the latest Timed click's countdown switches the
                    // color off.
                    handler.removeCallbacks(colorOffRunnable);
                    handler.postDelayed(colorOffRunnable, time * 1000);
                    socket.sendDataNow(color);
                } else if (mode.equals("Scrolling Next")) {
                    socket.sendDataNow((char) currentChar);
                    currentChar++;
                    if (currentChar > maxChar)
                        currentChar = 0x31;
                } else if (mode.equals("Scrolling Stop")) {
                    suspendScroll(time);
                }
            }
        });
    }

    volatile boolean running = true;
    Runnable scrollLoopWithRest = new Runnable() {
        public void run() {
            // running is read on each pass, so stopScroll ends the loop after its current sleep
            // finishes.
            while (running) {
                if (!suspended) {
                    socket.sendDataNow((char) currentChar);
                    currentChar++;
                    if (currentChar > maxChar)
                        currentChar = 0x31;

                    try {
                        // The delay is slowScrollSeconds seconds, e.g. 3 gives 3000 ms between
                        // characters.
                        Thread.sleep(slowScrollSeconds * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    Runnable scrollLoop = new Runnable() {
        public void run() {
            while (running) {
                if (!suspended) {
                    socket.sendDataNow((char) currentChar);
                    currentChar++;
                    if (currentChar > maxChar)
                        currentChar = 0x31;

                    try {
                        Thread.sleep(scrollSeconds * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Unlike startScroll, this does not reset running, and it starts the loop that sleeps for ltime
     * seconds.
     */
    public void startScrollLoop(int time, int ltime) {
        scrollSeconds = time;
        slowScrollSeconds = ltime;
        suspended = false;
        new Thread(scrollLoopWithRest).start();
    }

    public void startScroll(int time) {
        scrollSeconds = time;
        suspended = false;
        // Resetting running lets a scroll start again after stopScroll cleared it.
        running = true;
        new Thread(scrollLoop).start();
    }

    public void stopScroll() {
        running = false;
        // Stopping also closes the shared connection, not just the loop.
        closeConnection();
    }

    public void bindColorBlock(TextView block, final String mode, final char color, final int colorCode, final long time) {
        block.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (!touchEnabled) return false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {

                        socket.sendDataNow(color);
                        // Racing keeps the color on for time milliseconds (not seconds, unlike the
                        // other timers), ignores touches meanwhile, then re-enables touch and
                        // sends COLOUR_OFF; release does nothing in this mode.
                        if (mode.equals("Racing")) {
                            touchEnabled = false;
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    touchEnabled = true;
                                    socket.sendDataNow(SocketCommunication.COLOR.COLOUR_OFF.asChar());
                                }
                            }, time);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                        // Outside Racing, lifting the finger switches the color off.
                        if (!mode.equals("Racing")) {
                            socket.sendDataNow(SocketCommunication.COLOR.COLOUR_OFF.asChar());
                        }
                        break;
                }
                return true;
            }
        });
    }

    public void sendChar(char ch) {
        socket.sendDataNow(ch);
    }

    /**
     * Sends a color and, in Timed mode, schedules turnOffRunnable after time seconds, replacing
     * any earlier pending one.
     */
    public void sendColorForMode(char ch, String mode, long time) {
        socket.sendDataNow(ch);
        if (mode.equals("Timed")) {
            System.out.println("Timed Mode : " + time);
            handler.removeCallbacks(turnOffRunnable);
            handler.postDelayed(turnOffRunnable, time * 1000);
        }
    }

    public void sendScannerMessage(byte data, byte extra, byte header) {
        socket.sendScannerMessage(data, extra, header);
    }

    /**
     * RGB counterpart of sendColorForMode: in Timed mode the off step is a 0,0,0 command sent
     * through sendCommand.
     */
    public void sendColorWithMode(int r, int g, int b, String mode, long time) {
        socket.sendCommand(r, g, b);
        if (mode.equals("Timed")) {
            System.out.println("Timed Mode : " + time);
            handler.removeCallbacks(lightOffRunnable);
            handler.postDelayed(lightOffRunnable, time * 1000);
        }
    }

    Runnable lightOffRunnable = new Runnable() {
        public void run() {
            System.out.println("Turn off the light...");
            socket.sendCommand(0, 0, 0);
        }
    };

    Runnable colorOffRunnable = new Runnable() {
        public void run() {
            socket.sendDataNow(SocketCommunication.COLOR.COLOUR_OFF.asChar());
        }
    };


    boolean touchEnabled = true;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs HandleEvent.
     */
    final Handler handler = new Handler();
    Runnable resumeRunnable = new Runnable() {
        public void run() {
            suspended = false;
        }
    };

    Runnable turnOffRunnable = new Runnable() {
        public void run() {
            System.out.println("Turn off the light...");
            turnOffLight();
        }
    };

    public void turnOffLight() {
        socket.sendDataNow(SocketCommunication.COLOR.COLOUR_OFF.asChar());
    }
}
