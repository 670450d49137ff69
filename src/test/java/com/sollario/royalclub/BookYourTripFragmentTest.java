/*
 * Robolectric tests of booking a stay: a member opens a hotel from the home list, picks a date
 * range in the calendar dialog, sets the guest counts and books, and the stub server records the
 * booking. Other tests cover the yearly quota dialog, which replaces the calendar once the year's
 * nights are used up, and the refusals for missing adults, a short phone number or a screen opened
 * without its hotel id. The static helpers pickStay, tapDay, bookThroughServer and textOf are
 * shared with BookingFragmentTest. Every date is computed relative to today, so the chosen days
 * are always selectable in the calendar.
 */
package com.sollario.royalclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.archit.calendardaterangepicker.customviews.CustomDateView;
import com.sollario.royalclub.activity.MainActivity;
import com.sollario.royalclub.config.ApiClient;
import com.sollario.royalclub.config.ApiInterface;
import com.sollario.royalclub.fragment.BookYourTripFragment;
import com.sollario.royalclub.fragment.HomeFragment;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Job 8: booking a stay at a hotel, from its details. */
@Config(qualifiers = "h1600dp")
public class BookYourTripFragmentTest extends AppTestBase {

    /**
     * The same pattern as the screens' date buttons, so expected text can be built from a
     * LocalDate.
     */
    static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);

    @Test
    public void memberBooksAStayAndTheServerHoldsItPending() {
        MainActivity main = signInAsMember();
        View screen = openBooking(main, "Lakeside Retreat");
        // With no nights booked yet the member still has the whole quota of 7 days, the amount the
        // quota test later uses up.
        assertEquals("7 days are left for this year to book.", textOf(screen, R.id.booking_desc_TV));
        assertEquals("Lakeside Retreat", textOf(screen, R.id.place_booking_nameTv));
        // The phone field arrives prefilled with the signed-in member's number.
        assertEquals("9876543210", textOf(screen, R.id.bookTour_EDT_phoneno));

        // Starting tomorrow keeps both days inside the selectable part of the calendar.
        LocalDate in = LocalDate.now().plusDays(1);
        LocalDate out = in.plusDays(3);
        pickStay(screen, R.id.bookTour_EDT_startDate, in, out);
        assertEquals(in.format(SHOWN), textOf(screen, R.id.bookTour_EDT_startDate));
        assertEquals(out.format(SHOWN), textOf(screen, R.id.bookTour_EDT_endDate));
        click(screen, R.id.adult_btn_add);
        click(screen, R.id.adult_btn_add);
        click(screen, R.id.child_btn_add);
        // Adding an infant and removing it again brings the count back to zero, which is sent as
        // infants "0".
        click(screen, R.id.baby_child_btn_add);
        click(screen, R.id.baby_child_btn_sub);
        assertEquals("2", textOf(screen, R.id.bookTour_TV_noOfAdults));

        click(screen, R.id.bookTour_BTN_bookNow);
        // The confirmation dialog appears only once the server has answered, so the test waits for
        // its close button.
        waitFor(() -> dialogWith(R.id.dialogConfirm_IMG_close) != null);
        Dialog confirmed = dialogWith(R.id.dialogConfirm_IMG_close);
        List<Map<String, String>> bookings = server.bookingsOf("member");
        assertEquals(1, bookings.size());
        Map<String, String> booking = bookings.get(0);
        assertEquals("Lakeside Retreat", booking.get("hotel"));
        assertEquals("1", booking.get("hotel_id"));
        // The server stores ISO dates, the same text LocalDate.toString produces, so the dates
        // typed as "dd MMM yyyy" must reach it converted.
        assertEquals(in.toString(), booking.get("check_in"));
        assertEquals(out.toString(), booking.get("check_out"));
        assertEquals("2", booking.get("adult"));
        assertEquals("1", booking.get("children"));
        assertEquals("0", booking.get("infants"));
        assertEquals("9876543210", booking.get("phone"));
        // "0" is the status a new booking gets, shown elsewhere as pending.
        assertEquals("0", booking.get("status"));

        confirmed.findViewById(R.id.dialogConfirm_IMG_close).performClick();
        idle();
        assertFalse(confirmed.isShowing());
        // Closing the confirmation returns the member to the home screen.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mainContainer) instanceof HomeFragment);
    }

    @Test
    public void withTheYearsNightsUsedUpTheQuotaDialogShowsInsteadOfTheCalendar() throws IOException {
        MainActivity main = signInAsMember();
        // Today plus 7 days books 7 nights, the member's whole yearly quota.
        bookThroughServer(main, "3", LocalDate.now(), LocalDate.now().plusDays(7)); // all 7 nights
        View screen = openBooking(main, "Hill Crest Inn");
        // Once the quota is used up, the description names the current year.
        assertTrue(textOf(screen, R.id.booking_desc_TV).startsWith("Your booking quota for " + LocalDate.now().getYear()
                + " is full."));

        click(screen, R.id.bookTour_EDT_startDate);
        idle();
        // Tapping the start date now shows the quota dialog instead of the calendar.
        Dialog full = ShadowDialog.getLatestDialog();
        assertNotNull(full.findViewById(R.id.dialog_booking_full_BTN_ok));
        assertEquals("Your minimum Booking Quota full for this year. Please contact to admin for booking.",
                textOf(full.getWindow().getDecorView(), R.id.remaining_days_tv));
        assertEquals(View.GONE, full.findViewById(R.id.second_text_tv).getVisibility());
        full.findViewById(R.id.dialog_booking_full_BTN_ok).performClick();
        assertFalse(full.isShowing());
        // Dismissing the quota dialog leaves the start date empty.
        assertEquals("", textOf(screen, R.id.bookTour_EDT_startDate));
    }

    @Test
    public void bookingWithoutAdultsOrWithAShortPhoneIsRefused() {
        MainActivity main = signInAsMember();
        View screen = openBooking(main, "Lakeside Retreat");
        LocalDate in = LocalDate.now().plusDays(2);
        pickStay(screen, R.id.bookTour_EDT_startDate, in, in.plusDays(2));

        click(screen, R.id.bookTour_BTN_bookNow);
        // Adults start at zero, so the first attempt is refused for that reason before the phone
        // is even checked.
        assertEquals("No of Adults should not be empty.", ShadowToast.getTextOfLatestToast());

        click(screen, R.id.adult_btn_add);
        // Five digits is too short, which produces the general empty-fields refusal.
        type(screen, R.id.bookTour_EDT_phoneno, "98765");
        click(screen, R.id.bookTour_BTN_bookNow);
        assertEquals("Make sure fields are not empty.", ShadowToast.getTextOfLatestToast());
        idle();
        // Idling first ensures that a request sent by either refused attempt would already have
        // been recorded.
        assertTrue(server.bookingsOf("member").isEmpty());
    }

    @Test
    public void aBookingScreenOpenedWithoutItsHotelRefusesAndClosesItsProgressDialog() {
        MainActivity main = signInAsMember();
        // Built by hand with only the hotel name and no hotel id, unlike the real path from the
        // hotel details.
        BookYourTripFragment trip = new BookYourTripFragment();
        Bundle args = new Bundle();
        args.putString("book_place_name", "Lakeside Retreat");
        trip.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, trip).commitNow();
        View screen = trip.requireView();
        // The description fills in once the quota reply arrives, which shows the screen has
        // finished loading.
        waitFor(() -> textOf(screen, R.id.booking_desc_TV).length() > 0);
        LocalDate in = LocalDate.now().plusDays(2);
        pickStay(screen, R.id.bookTour_EDT_startDate, in, in.plusDays(2));
        click(screen, R.id.adult_btn_add);

        click(screen, R.id.bookTour_BTN_bookNow);
        assertEquals("Make sure fields are not empty.", ShadowToast.getTextOfLatestToast());
        // The refusal must close the progress dialog the booking attempt opened.
        assertFalse(latestDialog(ProgressDialog.class).isShowing());
    }

    /** From the home screen: the hotel's card, then its book button; returns the booking screen. */
    private View openBooking(MainActivity main, String hotel) {
        RecyclerView hotels = main.findViewById(R.id.hotels_items_recyclerview);
        // The hotel cards come from the server, so the test waits until at least one title is
        // listed.
        waitFor(() -> HomeFragmentTest.titles(hotels).size() > 0);
        HomeFragmentTest.tapCard(hotels, hotel);
        idle();
        click(main.findViewById(R.id.mainContainer), R.id.placeDetails_BTN_bookNow);
        View screen = main.findViewById(R.id.mainContainer);
        waitFor(() -> textOf(screen, R.id.booking_desc_TV).length() > 0);
        return screen;
    }

    /** Opens the stay calendar with the given date button and taps the first and the last day. */
    static void pickStay(View screen, int startButton, LocalDate in, LocalDate out) {
        click(screen, startButton);
        // Idling after each tap lets the calendar redraw its selection before the next search for
        // a day view.
        idleMain();
        Dialog calendar = latestDialog(AlertDialog.class);
        tapDay(calendar.getWindow().getDecorView(), in);
        idleMain();
        tapDay(calendar.getWindow().getDecorView(), out);
        idleMain();
        View apply = calendar.findViewById(R.id.apply_date_tv);
        // The apply control must be visible once both ends of the range are picked, before it is
        // clicked.
        assertEquals(View.VISIBLE, apply.getVisibility());
        apply.performClick();
        idleMain();
        assertFalse(calendar.isShowing());
    }

    /** Taps the calendar's day view of that date (its tag is the date as yyyyMMddHHmm). */
    static void tapDay(View root, LocalDate day) {
        // Builds the yyyyMMdd key as year times 10000 plus month times 100 plus day; for example,
        // month 3 and day 7 add 307.
        View dayView = findDay(root, day.getYear() * 10000L + day.getMonthValue() * 100 + day.getDayOfMonth());
        if (dayView == null) throw new AssertionError("no selectable day " + day + " in the calendar");
        dayView.performClick();
    }

    private static View findDay(View view, long yyyyMMdd) {
        // Dividing the Long tag by 10000 drops its four HHmm digits; requiring a click listener
        // and a shown view skips days that cannot be picked and months that are not on screen.
        if (view instanceof CustomDateView && view.getTag() instanceof Long && (Long) view.getTag() / 10000 == yyyyMMdd
                && view.hasOnClickListeners() && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // The search is depth-first and returns the first match, so a date that appears twice
            // resolves to the earlier view.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findDay(((ViewGroup) view).getChildAt(i), yyyyMMdd);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A booking made directly on the server with the signed-in member's token. */
    static void bookThroughServer(Context context, String hotelId, LocalDate in, LocalDate out) throws IOException {
        // Calls the app's own Retrofit interface synchronously on the test thread with the stored
        // token, for 2 adults and no children or infants; a null body would throw here.
        boolean saved = ApiClient.getClient().create(ApiInterface.class)
                .saveBooking(Util.getSharedPrefData(context, SharedPrefKeys.TOKEN), "APL1001", hotelId, "9876543210",
                        in.toString(), out.toString(), "2", "0", "0")
                .execute().body().isStatus();
        assertTrue(saved);
    }

    static String textOf(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void idleMain() {
        // The same main-looper idle as the base class's, but static so the static helpers can call
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
