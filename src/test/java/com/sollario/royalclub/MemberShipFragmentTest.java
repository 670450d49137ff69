/*
 * Signs a member in, books a two-night stay starting today directly through the server, then opens
 * the membership screen from the menu and checks the fields it shows. The screen fills in from a
 * server reply, so the test waits for one field and only then reads the rest. The night counts
 * check that the screen shows what the server counted for this year, not a fixed figure.
 */
package com.sollario.royalclub;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.sollario.royalclub.activity.MainActivity;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;

import org.junit.Test;

import java.time.LocalDate;

public class MemberShipFragmentTest extends AppTestBase {

    @Test
    public void memberSeesTheMembershipWithTheNightsTheServerCounted() throws Exception {
        MainActivity main = signInAsMember();
        LocalDate today = LocalDate.now();
        // Arrival today and departure two days later make two nights. The member's stored token
        // authorises the call.
        callServer("saveBooking", "token", Util.getSharedPrefData(main, SharedPrefKeys.TOKEN), "hotel_id", "1",
                "arrival_date", today.toString(), "departure_date", today.plusDays(2).toString(), "adult", "2");

        View screen = openFromMenu(main, R.id.menu_membership).requireView();
        // Until the reply arrives the fields are not filled yet, so reading them before Gold shows
        // would compare against the wrong text.
        waitFor(() -> text(screen, R.id.memberShip_TV_memberShip_type).equals("Gold"));

        assertEquals("Active", text(screen, R.id.memberShip_TV_memberShip_status));
        assertEquals("10", text(screen, R.id.memberShip_TV_memberShip_no_of_years));
        assertEquals("7", text(screen, R.id.memberShip_TV_memberShip_perYearNight));
        assertEquals("7", text(screen, R.id.memberShip_TV_memberShip_total_perYearNight));
        assertEquals(String.valueOf(today.getYear()), text(screen, R.id.memberShip_TV_memberShip_active_years));
        // These are parsed as numbers with zero tolerance, so "2" and "2.0" both pass. The 7
        // nights a year less the 2 booked leaves the 5 checked next.
        assertEquals(2, Double.parseDouble(text(screen, R.id.memberShip_TV_memberShip_used_perYearNight)), 0);
        assertEquals(5, Double.parseDouble(text(screen, R.id.memberShip_TV_memberShip_remaining_perYearNight)), 0);
        // Rs. 350000 less the Rs. 100000 down payment gives the Rs. 250000 left to pay.
        assertEquals("Rs. 350000", text(screen, R.id.memberShip_TV_memberShip_price));
        assertEquals("Rs. 100000", text(screen, R.id.memberShip_TV_memberShip_down_paid));
        assertEquals("Rs. 250000", text(screen, R.id.memberShip_TV_memberShip_remain_paid));
        assertEquals("Rs. 12000", text(screen, R.id.memberShip_TV_memberShip_amc));
        assertEquals("09 Jan 2033", text(screen, R.id.memberShip_TV_memberShip_expired_On));
    }

    /**
     * Throws if the id names no view in the screen, or names a view that is not a TextView.
     */
    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
