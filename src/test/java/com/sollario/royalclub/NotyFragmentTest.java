/*
 * Opens the notifications list from the main menu and checks it against the server. After a member
 * books a stay, exactly one booking notification is listed and the empty-state layout is hidden.
 * With no booking, the empty layout shows instead. Rows arrive from a server reply, so each test
 * waits for the list or the layout before asserting.
 */
package com.sollario.royalclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollario.royalclub.activity.MainActivity;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;

import org.junit.Test;

import java.time.LocalDate;

public class NotyFragmentTest extends AppTestBase {

    @Test
    public void aBookingShowsUpAsANotification() throws Exception {
        MainActivity main = signInAsMember();
        LocalDate day = LocalDate.now().plusDays(10);
        callServer("saveBooking", "token", Util.getSharedPrefData(main, SharedPrefKeys.TOKEN), "hotel_id", "2",
                "arrival_date", day.toString(), "departure_date", day.plusDays(1).toString(), "adult", "1");

        View screen = openFromMenu(main, R.id.menu_notifications).requireView();
        RecyclerView list = screen.findViewById(R.id.noty_recyclerview);
        // Rows appear only after the server answers, so the assertions wait for the first one to
        // be laid out.
        waitFor(() -> list.getChildCount() > 0);

        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        // Only the start of the comment is compared, so the wording after the start date may
        // change. RCB0001 is the code the test expects for this first booking.
        assertTrue(text(row, R.id.tvComment).startsWith("Booking RCB0001 at Hill Crest Inn from " + day));
        assertEquals("Booking", text(row, R.id.notification_type));
        // For example "Thu, 17 Dec 2026 02:05 PM": short day and month names, a one- or two-digit
        // day, and a 12-hour clock with AM or PM.
        assertTrue(text(row, R.id.notification_date).matches("\\w{3}, \\d{1,2} \\w{3} \\d{4} \\d{2}:\\d{2} [AP]M"));
        // The screen is expected to save the number of notifications it listed, as text, in shared
        // preferences.
        assertEquals("1", Util.getSharedPrefData(main, SharedPrefKeys.NOTIFICATION_COUNT));
        assertEquals(View.GONE, screen.findViewById(R.id.noty_layout).getVisibility());
    }

    @Test
    public void withNoNotificationsTheEmptyLayoutShows() {
        MainActivity main = signInAsMember();

        View screen = openFromMenu(main, R.id.menu_notifications).requireView();

        waitFor(() -> screen.findViewById(R.id.noty_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.noty_recyclerview)).getChildCount());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
