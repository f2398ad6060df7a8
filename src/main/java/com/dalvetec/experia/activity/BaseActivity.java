/*
 * Base for the settings and info screens. It replaces the support action bar's title with an
 * inflated custom view, centred, and hands that view's header TextView to subclasses, so each can
 * set its own title after calling super.onCreate.
 */
package com.dalvetec.experia.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalvetec.experia.R;

public class BaseActivity extends AppCompatActivity {
    protected LayoutInflater layoutInflater;
    /**
     * Null until onCreate runs, so subclasses may touch it only after super.onCreate.
     */
    protected TextView headerText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so its size and centring come from the params given to
        // setCustomView below.
        View customNavView = layoutInflater.inflate(R.layout.action_bar, null);
        headerText = (TextView) customNavView.findViewById(R.id.headerText);

        getSupportActionBar().setCustomView(customNavView, params);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
}
