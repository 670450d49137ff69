/*
 * Opens the exchange booking screen: it records itself in AppConstants.Called_From, then places
 * ExchangeFragment in exchange_container, but only on a fresh start.
 */
package com.sollario.royalclub.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sollario.royalclub.R;
import com.sollario.royalclub.config.AppConstants;
import com.sollario.royalclub.fragment.ExchangeFragment;

/**
 * Exchange booking: the exchange hotels, whose details and booking open in exchange_container.
 */
public class ExchangeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstants.Called_From = "ExchangeActivity";
        setContentView(R.layout.activity_exchange);
        // On recreation the fragment manager restores the fragment it already holds, so adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.exchange_container, new ExchangeFragment()).commit();
        }
    }
}
