package edu.cmu.pocketsphinx;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for pocketsphinx-android's Assets: syncAssets only makes an empty sync directory, as
 * the stand-in recognizer reads no model files.
 */
public class Assets {
    private final Context context;

    public Assets(Context context) throws IOException {
        this.context = context;
    }

    public File syncAssets() throws IOException {
        File dir = new File(context.getFilesDir(), "sync");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        return dir;
    }
}
