/*
 * Robolectric tests of the member's booking list, reached from the action bar's "My Bookings".
 * Bookings are created on the stub server first, through bookThroughServer or a raw callServer
 * request, and some are then confirmed on the server before the list is opened. The tests drive
 * the list's tabs (upcoming shown first, current and confirm), a booking's cancel button, and Back
 * navigation, checking the row text against the server's stored status. The selected tab is read
 * back from shared preferences, and that stored value is what keeps the same tab when the list is
 * reopened.
 */
package com.sollario.royalclub;

import static com.sollario.royalclub.BookYourTripFragmentTest.bookThroughServer;
import static com.sollario.royalclub.BookYourTripFragmentTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.sollario.royalclub.activity.MainActivity;
import com.sollario.royalclub.adapter.Booking_item_Adapter;
import com.sollario.royalclub.fragment.BookingFragment;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.LocalDate;

/** Job 11: the member's bookings, from the action bar's "My Bookings". */
@Config(qualifiers = "h1600dp")
public class BookingFragmentTest extends AppTestBase {

    @Test
    public void memberCancelsAPendingBookingAndItsRowSaysCancelled() throws IOException {
        MainActivity main = signInAsMember();
        LocalDate in = LocalDate.now().plusDays(10);
        // Hotel "1" is the one whose row later reads "Lakeside Retreat Domestic".
        bookThroughServer(main, "1", in, in.plusDays(2));
        RecyclerView rows = openBookings(main);
        BookingFragment bookings = (BookingFragment) main.getSupportFragmentManager().findFragmentById(R.id.mainContainer);

        waitFor(() -> rows.getChildCount() == 1); // under "upcoming", the tab shown first
        View row = rows.getChildAt(0);
        // "RCB0001" is the id the server gives the member's first booking.
        assertEquals("RCB0001", textOf(row, R.id.booking_TV_bookingId));
        assertEquals("Lakeside Retreat Domestic", textOf(row, R.id.booking_TV_bookedPlace));
        assertEquals("Pending", textOf(row, R.id.booking_TV_booking_status));
        assertEquals(View.VISIBLE, row.findViewById(R.id.booking_TV_booking_cancel).getVisibility());

        row.findViewById(R.id.booking_TV_booking_cancel).performClick();
        waitFor(() -> rows.getChildCount() == 1
                && textOf(rows.getChildAt(0), R.id.booking_TV_booking_status).equals("Cancelled"));
        // Cancelling sets the stored status to "3", and the row then reads "Cancelled" and hides
        // its cancel button.
        assertEquals("3", server.bookingsOf("member").get(0).get("status"));
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.booking_TV_booking_cancel).getVisibility());
        // The cancel reloads the list inside the same fragment instead of replacing it.
        assertSame(bookings, main.getSupportFragmentManager().findFragmentById(R.id.mainContainer)); // same screen

        // Another screen and Back: this same screen lists its one booking once.
        openFromMenu(main, R.id.menu_notifications);
        main.onBackPressed();
        idle();
        View progress = main.findViewById(R.id.bookingProgressBar);
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertSame(bookings, main.getSupportFragmentManager().findFragmentById(R.id.mainContainer));
        // Exactly one item checks that returning does not add the reloaded booking onto the list
        // already held.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.booking_items_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void aConfirmedBookingHasNoCancelAndIsUnderTheConfirmTabWhichIsKept() throws IOException {
        MainActivity main = signInAsMember();
        LocalDate in = LocalDate.now().plusDays(20);
        bookThroughServer(main, "1", in, in.plusDays(1));
        bookThroughServer(main, "4", in.plusDays(5), in.plusDays(6));
        // Only the second booking is confirmed, so the list holds one pending row and one
        // confirmed row.
        server.confirmBooking("RCB0002");
        RecyclerView rows = openBookings(main);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("Pending", textOf(rows.getChildAt(0), R.id.booking_TV_booking_status));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.booking_TV_booking_cancel).getVisibility());
        assertEquals("Confirmed", textOf(rows.getChildAt(1), R.id.booking_TV_booking_status));
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.booking_TV_booking_cancel).getVisibility());

        // Both stays start 20 days ahead, so the current tab has nothing to list.
        main.findViewById(R.id.radio_btn_current).performClick();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_bookings_layout).getVisibility());
        assertEquals("Looks empty, you've no bookings history .", textOf(main.findViewById(R.id.mainContainer), R.id.errorname));

        main.findViewById(R.id.radio_btn_confirm).performClick();
        idle();
        assertEquals(1, rows.getChildCount());
        assertEquals("RCB0002", textOf(rows.getChildAt(0), R.id.booking_TV_bookingId));
        // The chosen tab is stored under BOOKING_CHECKED, and reopening the list later reads it
        // from there.
        assertEquals("confirm", Util.getSharedPrefData(main, SharedPrefKeys.BOOKING_CHECKED));

        // Back home and again to My Bookings: the confirm tab is still the one shown.
        main.onBackPressed();
        idle();
        RecyclerView again = openBookings(main);
        waitFor(() -> again.getChildCount() == 1);
        assertTrue(((RadioButton) main.findViewById(R.id.radio_btn_confirm)).isChecked());
        assertEquals("Confirmed", textOf(again.getChildAt(0), R.id.booking_TV_booking_status));
    }

    @Test
    public void aPendingRowsHolderReboundToAConfirmedBookingWithAChildShowsThatBooking() throws IOException {
        MainActivity main = signInAsMember();
        LocalDate in = LocalDate.now().plusDays(20);
        bookThroughServer(main, "1", in, in.plusDays(1)); // 2 adults, no children
        // Sent through callServer because bookThroughServer always sends no children, and this
        // booking needs one child.
        callServer("saveBooking", "token", Util.getSharedPrefData(main, SharedPrefKeys.TOKEN), "hotel_id", "4",
                "arrival_date", in.plusDays(5).toString(), "departure_date", in.plusDays(6).toString(),
                "adult", "2", "children", "1");
        server.confirmBooking("RCB0002");
        RecyclerView rows = openBookings(main);
        waitFor(() -> rows.getChildCount() == 2);
        View row = rows.getChildAt(0);
        // A booking without children hides the children layout.
        assertEquals(View.GONE, row.findViewById(R.id.childLayout).getVisibility());

        // The list reuses the pending row's holder for the confirmed booking, as when it scrolls.
        ((Booking_item_Adapter) rows.getAdapter()).onBindViewHolder(
                (Booking_item_Adapter.ViewHolder) rows.getChildViewHolder(row), 1);
        assertEquals("RCB0002", textOf(row, R.id.booking_TV_bookingId));
        assertEquals("Confirmed", textOf(row, R.id.booking_TV_booking_status));
        assertEquals(View.GONE, row.findViewById(R.id.booking_TV_booking_cancel).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.childLayout).getVisibility());
        assertEquals("1", textOf(row, R.id.booking_TV_chld));
    }

    @Test
    public void withoutBookingsTheEmptyLayoutShows() {
        MainActivity main = signInAsMember();
        openBookings(main);
        View progress = main.findViewById(R.id.bookingProgressBar);
        waitFor(() -> progress.getVisibility() == View.GONE); // the server answered "Record Empty"
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_bookings_layout).getVisibility());
        assertEquals("Looks empty, you've no upcoming history .", textOf(main.findViewById(R.id.mainContainer), R.id.errorname));
    }

    private RecyclerView openBookings(MainActivity main) {
        // Opened from the menu item itself, unlike openFromMenu, so the test also checks that the
        // fragment put in the container is the booking list.
        shadowOf(main).clickMenuItem(R.id.menu_my_bookings);
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mainContainer) instanceof BookingFragment);
        return main.findViewById(R.id.booking_items_recyclerview);
    }
}
