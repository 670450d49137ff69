/*
 * Shows the terms-and-conditions layout under an action bar titled "Terms and Conditions" with an
 * up arrow enabled. Pressing the arrow behaves like Back.
 */
package com.sollario.royalclub.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.sollario.royalclub.R;

/**
 * Shows the terms and conditions; the up arrow goes back to the login screen.
 */
public class TermAndConditionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_and_condition);
        // Null when the theme gives no action bar; then no arrow is shown, but the title is still
        // set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle("Terms and Conditions");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow's id. onBackPressed finishes this screen and reveals
        // the one beneath it.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
