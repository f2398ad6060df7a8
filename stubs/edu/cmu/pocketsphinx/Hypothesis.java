package edu.cmu.pocketsphinx;

/** Stand-in for pocketsphinx's Hypothesis: a recognized phrase (score and probability unused). */
public class Hypothesis {
    private final String hypstr;

    public Hypothesis(String hypstr, int bestScore, int prob) {
        this.hypstr = hypstr;
    }

    public String getHypstr() {
        return hypstr;
    }
}
