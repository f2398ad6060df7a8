package edu.cmu.pocketsphinx;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for pocketsphinx-android's SpeechRecognizerSetup: accepts the settings VoiceActivity
 * makes and ignores them, since the stand-in recognizer decodes nothing.
 */
public class SpeechRecognizerSetup {
    public static SpeechRecognizerSetup defaultSetup() {
        return new SpeechRecognizerSetup();
    }

    public SpeechRecognizerSetup setAcousticModel(File model) {
        return this;
    }

    public SpeechRecognizerSetup setDictionary(File dictionary) {
        return this;
    }

    public SpeechRecognizerSetup setRawLogDir(File dir) {
        return this;
    }

    public SpeechRecognizerSetup setKeywordThreshold(float threshold) {
        return this;
    }

    public SpeechRecognizer getRecognizer() throws IOException {
        return new SpeechRecognizer();
    }
}
