package com.dalvetec.experia;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app here: Robolectric, the host, runs the launcher activity with the router
 * stand-in from stubs/ listening on 127.0.0.1:3000, and prints the home menu it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Rule
    public RouterLink link = new RouterLink();

    @Test
    public void start() throws Exception {
        Activity home = RouterLink.launch();
        ListView list = home.findViewById(R.id.list);
        System.out.println(home.getClass().getSimpleName() + " started, home menu:");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.menu_item_name);
            System.out.println("  " + title.getText());
        }
    }
}
