/*
 * Tests the exchange booking screen, opened from the home screen's exchange button, whose
 * fragments swap inside exchange_container: the hotel list, a hotel's details and the booking
 * form. The main test searches the list, opens a hotel, books it and checks the stored exchange
 * booking, then closes the confirmation back to the list. A second test checks that after the
 * exchange screen closes, by its back arrow or by system Back, home cards still open details in
 * the main activity's own container. openExchange and backHome drive the main activity's lifecycle
 * by hand, stopping it while covered and restarting it afterwards.
 */
package com.sollario.royalclub;

import static com.sollario.royalclub.BookYourTripFragmentTest.pickStay;
import static com.sollario.royalclub.BookYourTripFragmentTest.textOf;
import static com.sollario.royalclub.HomeFragmentTest.tapCard;
import static com.sollario.royalclub.HomeFragmentTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.royalclub.activity.ExchangeActivity;
import com.sollario.royalclub.activity.MainActivity;
import com.sollario.royalclub.fragment.BookYourTripFragment;
import com.sollario.royalclub.fragment.ExchangeFragment;
import com.sollario.royalclub.fragment.PlaceDetailsFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Job 10: exchange hotels, from the home screen's exchange booking button. */
@Config(qualifiers = "h1600dp")
public class ExchangeActivityTest extends AppTestBase {

    @Test
    public void memberBooksAnExchangeHotelInsideTheExchangeScreen() {
        MainActivity main = signInAsMember();
        // Waiting for the home list first means the hotel records are already kept when the
        // exchange screen opens; the error test empties them to force a server fetch.
        waitFor(() -> titles(main.findViewById(R.id.hotels_items_recyclerview)).size() == 2);
        ExchangeActivity exchange = openExchange(main);
        View screen = exchange.findViewById(R.id.exchange_container);
        RecyclerView hotels = exchange.findViewById(R.id.exchange_recyclerview);
        waitFor(() -> titles(hotels).size() > 0);
        assertEquals("Exchange Booking", textOf(screen, R.id.toolbar_title));
        assertEquals(List.of("Coral Sands", "Pine Valley Lodge"), titles(hotels));
        // "SHIML" in capitals still keeps Pine Valley Lodge although its title lacks those
        // letters, so the filter ignores case and matches more than the title.
        type(screen, R.id.search_edit_text, "SHIML");
        idle();
        assertEquals(List.of("Pine Valley Lodge"), titles(hotels));

        tapCard(hotels, "Pine Valley Lodge");
        idle();
        assertTrue(shown(exchange) instanceof PlaceDetailsFragment);
        assertEquals("Pine Valley Lodge", textOf(screen, R.id.placeDetails_TV_name));
        click(screen, R.id.placeDetails_BTN_bookNow);
        idle();
        assertTrue(shown(exchange) instanceof BookYourTripFragment);
        // The booking form is used only after its description text is filled, which marks its load
        // as done.
        waitFor(() -> textOf(screen, R.id.booking_desc_TV).length() > 0);
        LocalDate in = LocalDate.now().plusDays(3);
        pickStay(screen, R.id.bookTour_EDT_startDate, in, in.plusDays(4));
        click(screen, R.id.adult_btn_add);
        click(screen, R.id.bookTour_BTN_bookNow);
        waitFor(() -> dialogWith(R.id.dialogConfirm_IMG_close) != null);

        List<Map<String, String>> bookings = server.bookingsOf("member");
        assertEquals(1, bookings.size());
        assertEquals("Pine Valley Lodge", bookings.get(0).get("hotel"));
        // A hotel booked here is stored with destination "Exchange"; with in = today+3, the
        // four-night stay gives a check_out of today+7.
        assertEquals("Exchange", bookings.get(0).get("destination"));
        assertEquals(in.plusDays(4).toString(), bookings.get(0).get("check_out"));

        dialogWith(R.id.dialogConfirm_IMG_close).findViewById(R.id.dialogConfirm_IMG_close).performClick();
        idle();
        // Closing the confirmation returns to ExchangeFragment instead of finishing the activity;
        // only the back arrow then finishes it.
        assertTrue(shown(exchange) instanceof ExchangeFragment);
        click(screen, R.id.arrow_back);
        assertTrue(exchange.isFinishing());
    }

    @Test
    public void afterTheExchangeScreenAHomeCardOpensItsDetailsOnTheHomeScreen() {
        MainActivity main = signInAsMember();
        RecyclerView home = main.findViewById(R.id.hotels_items_recyclerview);
        waitFor(() -> titles(home).size() == 2);

        ExchangeActivity exchange = openExchange(main);
        click(exchange.findViewById(R.id.exchange_container), R.id.arrow_back); // its back arrow
        backHome(main, exchange);
        // The card must open its details in the main activity's mainContainer, not in the closed
        // exchange screen.
        openDetailsFromHome(main, "Lakeside Retreat");

        // Back leaves the details page before the second round opens the exchange screen again.
        main.onBackPressed();
        idle();
        exchange = openExchange(main);
        exchange.onBackPressed(); // the system Back
        backHome(main, exchange);
        openDetailsFromHome(main, "Hill Crest Inn");
    }

    @Test
    public void anErrorReplyEndsTheSpinnerWithAMessage() {
        MainActivity main = signInAsMember();
        waitFor(() -> titles(main.findViewById(R.id.hotels_items_recyclerview)).size() == 2);
        MainActivity.hotelRecords = new ArrayList<>(); // none kept, so the exchange screen asks the server
        System.setProperty("royalclub.api.url", server.url() + "missing/");
        // Starting the activity directly skips the home screen, so only the exchange screen's own
        // fetch hits the failing URL.
        ExchangeActivity exchange = launch(ExchangeActivity.class);
        waitForToast("Something went wrong");
        System.setProperty("royalclub.api.url", server.url());
        // The progress bar must be hidden after the error, not left spinning.
        assertEquals(View.GONE, exchange.findViewById(R.id.homefrag_progressbar).getVisibility());
    }

    /** Searching makes the list anew; its card then opens the details in mainContainer. */
    private void openDetailsFromHome(MainActivity main, String hotel) {
        // Typing the first four letters, such as "Lake" for Lakeside Retreat, rebuilds the list,
        // so the tapped card belongs to the fresh adapter.
        type(main.findViewById(R.id.mainContainer), R.id.search_edit_text, hotel.substring(0, 4));
        idle();
        tapCard(main.findViewById(R.id.hotels_items_recyclerview), hotel);
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mainContainer) instanceof PlaceDetailsFragment);
        assertEquals(hotel, textOf(main.findViewById(R.id.mainContainer), R.id.placeDetails_TV_name));
    }

    /**
     * Each call leaves the main activity stopped, so it must be paired with backHome before the
     * home screen is used again.
     */
    private ExchangeActivity openExchange(MainActivity main) {
        click(main.findViewById(R.id.mainContainer), R.id.exchange_fab_BTN);
        controllerOf(main).pause().stop(); // covered by the exchange screen
        return follow(main, ExchangeActivity.class);
    }

    /**
     * Requires the exchange screen to be finishing already, then restarts and resumes the main
     * activity as a device would when it is uncovered.
     */
    private void backHome(MainActivity main, ExchangeActivity exchange) {
        assertTrue(exchange.isFinishing());
        controllerOf(main).restart().resume();
        idle();
    }

    /**
     * Returns the fragment now in exchange_container, or null when there is none.
     */
    private static Fragment shown(ExchangeActivity exchange) {
        return exchange.getSupportFragmentManager().findFragmentById(R.id.exchange_container);
    }
}
