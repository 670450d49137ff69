/*
 * Hosts the member's screens in one container, mainContainer. HomeFragment is added on a fresh
 * start. Each recognised action-bar menu item builds a new fragment that replaces the current one
 * and is pushed on the back stack, so Back returns to the previous screen. onStart marks this
 * activity in AppConstants.Called_From each time it becomes visible. The static hotelRecords list
 * is shared state read and written outside this class. showBar and hideBar let other code toggle
 * the action bar.
 */
package com.sollario.royalclub.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.sollario.royalclub.R;
import com.sollario.royalclub.config.AppConstants;
import com.sollario.royalclub.fragment.BookingFragment;
import com.sollario.royalclub.fragment.ChangePasswordFragment;
import com.sollario.royalclub.fragment.EditUserProfileFragment;
import com.sollario.royalclub.fragment.HelpFragment;
import com.sollario.royalclub.fragment.HomeFragment;
import com.sollario.royalclub.fragment.InvoiceFragment;
import com.sollario.royalclub.fragment.MainKYCFragment;
import com.sollario.royalclub.fragment.MemberShipFragment;
import com.sollario.royalclub.fragment.NotyFragment;
import com.sollario.royalclub.model.HotelItemRecords;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's home: the hotel list first, and every other member screen from the action bar's
 * menu, opened into mainContainer on the back stack.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The hotels of the last successful getHotels call, shared by the home and exchange lists.
     */
    public static List<HotelItemRecords> hotelRecords = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Skipped on recreation because the fragment manager restores the fragments it already
        // had, and adding HomeFragment again would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.mainContainer, new HomeFragment()).commit();
        }
    }

    /**
     * Runs before the hotel list is made and whenever this screen comes back to the front, so a
     * hotel card opens its details here.
     */
    @Override
    protected void onStart() {
        // Set before super.onStart, which starts the attached fragments, so those fragments
        // already see this value.
        AppConstants.Called_From = "MainActivity";
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment;
        // Each case builds a new instance, so reopening a screen never reuses old state. Any id
        // not listed falls through to the default handling, whose result is returned.
        switch (item.getItemId()) {
            case R.id.menu_my_bookings:
                fragment = new BookingFragment();
                break;
            case R.id.menu_membership:
                fragment = new MemberShipFragment();
                break;
            case R.id.menu_notifications:
                fragment = new NotyFragment();
                break;
            case R.id.menu_help:
                fragment = new HelpFragment();
                break;
            case R.id.menu_my_profile:
                // The profile screen receives its title as a constructor argument rather than as
                // fragment arguments.
                fragment = new EditUserProfileFragment("My Profile");
                break;
            case R.id.menu_change_password:
                fragment = new ChangePasswordFragment();
                break;
            case R.id.menu_kyc:
                fragment = new MainKYCFragment();
                break;
            case R.id.menu_invoice:
                fragment = new InvoiceFragment();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // replace removes whatever mainContainer holds, and addToBackStack(null) lets Back bring
        // it back. For example, choosing Help from the hotel list and then pressing Back shows the
        // list again.
        getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, fragment)
                .addToBackStack(null).commit();
        return true;
    }

    public void showBar() {
        // getSupportActionBar returns null when the activity has no action bar, so both methods
        // then do nothing.
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
    }

    public void hideBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }
}
