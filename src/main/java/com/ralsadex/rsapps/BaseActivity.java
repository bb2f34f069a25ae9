package com.ralsadex.rsapps;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Base of every screen: sets the layout the screen names in getLayoutResource() and, where that
 * layout holds a toolbar, makes it the action bar with the up arrow shown. Each screen handles
 * android.R.id.home itself in onOptionsItemSelected.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /** Set once the screen is destroyed, for replies that come back after it. */
    protected boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    protected abstract int getLayoutResource();

    protected Toolbar getToolbar() {
        return toolbar;
    }

    /** A count typed in a number field: true for 0, and for text that is no int (empty, or too large). */
    public static boolean isZeroOrInvalid(String s) {
        try {
            return Integer.parseInt(s) == 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
