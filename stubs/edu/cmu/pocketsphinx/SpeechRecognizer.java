package edu.cmu.pocketsphinx;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for pocketsphinx-android's SpeechRecognizer. It keeps listeners and named searches and
 * decodes nothing; a test or other host hands in a heard phrase with hear(), which reaches the
 * listeners on the main thread as a partial result while a search is active.
 */
public class SpeechRecognizer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<RecognitionListener> listeners = new ArrayList<>();
    private final Map<String, File> searches = new HashMap<>();
    private String activeSearch;

    SpeechRecognizer() {
    }

    public void addListener(RecognitionListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public synchronized void addGrammarSearch(String name, File grammar) {
        searches.put(name, grammar);
    }

    /** Starts listening on a named search; false if already listening. */
    public synchronized boolean startListening(String searchName) {
        if (activeSearch != null) {
            return false;
        }
        if (!searches.containsKey(searchName)) {
            throw new IllegalArgumentException("No such search: " + searchName);
        }
        activeSearch = searchName;
        return true;
    }

    /** Stops listening; false if not listening. */
    public synchronized boolean stop() {
        boolean wasListening = activeSearch != null;
        activeSearch = null;
        return wasListening;
    }

    public boolean cancel() {
        return stop();
    }

    public void shutdown() {
        stop();
        synchronized (listeners) {
            listeners.clear();
        }
    }

    /** Hands in a heard phrase: a partial result to every listener while a search is active. */
    public synchronized void hear(String phrase) {
        if (activeSearch == null) {
            return;
        }
        final Hypothesis hypothesis = new Hypothesis(phrase, 0, 0);
        final List<RecognitionListener> targets;
        synchronized (listeners) {
            targets = new ArrayList<>(listeners);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (RecognitionListener listener : targets) {
                    listener.onPartialResult(hypothesis);
                }
            }
        });
    }
}
