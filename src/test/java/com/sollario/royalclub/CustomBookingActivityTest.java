/*
 * Drives the custom booking screen, reached from the home screen's custom booking button, where a
 * member books a stay at a place they name. openCustomBooking signs in, presses the button,
 * follows the started activity and waits until the yearly quota text is filled, which marks the
 * quota fetch as done. The first test fills destination, dates, guests and place and checks the
 * fields the server stored. The second walks the validation messages in the order the screen
 * checks them. The third makes the quota fetch fail in two ways and checks that its progress
 * dialog closes each time.
 */
package com.sollario.royalclub;

import static com.sollario.royalclub.BookYourTripFragmentTest.SHOWN;
import static com.sollario.royalclub.BookYourTripFragmentTest.pickStay;
import static com.sollario.royalclub.BookYourTripFragmentTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Spinner;

import com.sollario.royalclub.activity.CustomBookingActivity;
import com.sollario.royalclub.activity.MainActivity;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/** Job 9: a stay at a place the member names, from the home screen's custom booking button. */
@Config(qualifiers = "h1600dp")
public class CustomBookingActivityTest extends AppTestBase {

    @Test
    public void memberBooksACustomStayAndTheServerHoldsIt() {
        CustomBookingActivity custom = openCustomBooking();
        View screen = custom.getWindow().getDecorView();
        // The member starts with 7 bookable days for this year, as reported by the server.
        assertEquals("7 days are left for this year to book.", textOf(screen, R.id.custombooking_info_tv));

        ((Spinner) custom.findViewById(R.id.customBooking_Spinner_destination)).setSelection(2); // International
        idle();
        // Dates are relative to today so the stay always lies in the future: a stay from today+5
        // to today+7.
        LocalDate in = LocalDate.now().plusDays(5);
        LocalDate out = in.plusDays(2);
        pickStay(screen, R.id.customBooking_EDT_startDate, in, out);
        // Picked dates are shown in the SHOWN format but reach the server in ISO form from
        // LocalDate.toString, as the check_in and check_out assertions below show.
        assertEquals(in.format(SHOWN), textOf(screen, R.id.customBooking_EDT_startDate));
        assertEquals(out.format(SHOWN), textOf(screen, R.id.customBooking_EDT_endDate));
        // One adult click and two child clicks give the "1" adult and "2" children checked in the
        // stored booking.
        click(screen, R.id.adult_btn_add);
        click(screen, R.id.child_btn_add);
        click(screen, R.id.child_btn_add);
        type(screen, R.id.customBooking_EDT_location, "Bali");
        type(screen, R.id.customBooking_EDT_place_name, "Ubud Garden Villas");
        type(screen, R.id.customBooking_EDT_place_address, "Jalan Raya 7, Ubud");

        click(screen, R.id.customBooking_BTN_bookNow);
        // The booking is read only after the confirmation dialog appears, which marks the server's
        // reply as received.
        waitFor(() -> dialogWith(R.id.dialogConfirm_IMG_close) != null);
        List<Map<String, String>> bookings = server.bookingsOf("member");
        assertEquals(1, bookings.size());
        Map<String, String> booking = bookings.get(0);
        assertEquals("Ubud Garden Villas", booking.get("hotel"));
        assertEquals("International", booking.get("destination"));
        assertEquals("Bali", booking.get("location"));
        assertEquals("Jalan Raya 7, Ubud", booking.get("palace_address"));
        assertEquals(in.toString(), booking.get("check_in"));
        assertEquals(out.toString(), booking.get("check_out"));
        assertEquals("1", booking.get("adult"));
        assertEquals("2", booking.get("children"));
        // A new custom booking is stored with status "0".
        assertEquals("0", booking.get("status"));

        Dialog confirmed = dialogWith(R.id.dialogConfirm_IMG_close);
        confirmed.findViewById(R.id.dialogConfirm_IMG_close).performClick();
        // Closing the confirmation finishes the custom booking activity.
        assertTrue(custom.isFinishing());
    }

    @Test
    public void eachMissingPartHasItsMessageAndNothingIsSent() {
        CustomBookingActivity custom = openCustomBooking();
        View screen = custom.getWindow().getDecorView();
        LocalDate in = LocalDate.now().plusDays(1);
        // A valid one-night stay is picked first, so each press gets past the dates and stops at
        // the next missing part: adults, then destination, then place details.
        pickStay(screen, R.id.customBooking_EDT_startDate, in, in.plusDays(1));

        click(screen, R.id.customBooking_BTN_bookNow);
        assertEquals("No of Adults should not be empty.", ShadowToast.getTextOfLatestToast());

        click(screen, R.id.adult_btn_add);
        click(screen, R.id.customBooking_BTN_bookNow);
        assertEquals("Please select the Destination.", ShadowToast.getTextOfLatestToast());

        ((Spinner) custom.findViewById(R.id.customBooking_Spinner_destination)).setSelection(1);
        idle();
        click(screen, R.id.customBooking_BTN_bookNow); // no place given
        assertEquals("Make sure fields are not empty.", ShadowToast.getTextOfLatestToast());
        // idle lets any request the last press might have queued run before checking that the
        // server holds no booking for the member.
        idle();
        assertTrue(server.bookingsOf("member").isEmpty());
    }

    @Test
    public void aFailedQuotaFetchStillClosesItsDialog() {
        MainActivity main = signInAsMember();
        System.setProperty("royalclub.api.url", server.url() + "missing/"); // no body
        // With the API base on an unserved path the quota request fails; the test passes only if
        // the progress dialog is dismissed afterwards.
        click(main.findViewById(R.id.mainContainer), R.id.custom_fab_BTN);
        follow(main, CustomBookingActivity.class);
        waitFor(() -> !latestDialog(ProgressDialog.class).isShowing());

        // The second round restores the real server but stores an unknown token, so the reply
        // arrives with a failure status rather than a transport error, and the dialog must close
        // on that path as well.
        System.setProperty("royalclub.api.url", server.url());
        Util.createSharedPreference(main, SharedPrefKeys.TOKEN, "stale"); // status false
        click(main.findViewById(R.id.mainContainer), R.id.custom_fab_BTN);
        follow(main, CustomBookingActivity.class);
        waitFor(() -> !latestDialog(ProgressDialog.class).isShowing());
    }

    /**
     * Waiting for the quota text ensures the fetch and its dialog are finished before a test
     * touches the form.
     */
    private CustomBookingActivity openCustomBooking() {
        MainActivity main = signInAsMember();
        click(main.findViewById(R.id.mainContainer), R.id.custom_fab_BTN);
        CustomBookingActivity custom = follow(main, CustomBookingActivity.class);
        waitFor(() -> textOf(custom.getWindow().getDecorView(), R.id.custombooking_info_tv).length() > 0);
        return custom;
    }
}
