/*
 * Checks the home screen's hotel list for a signed-in member. It covers voice and typed search,
 * the domestic and international region switch with its saved choice, and the layouts shown when
 * the network or the hotel request fails. Most tests sign in, wait until titles() reads the
 * expected cards from the RecyclerView, act on the views, and read titles() again.
 * signInUntilTheLoginCloses stops before MainActivity is created, so a test can drop connectivity
 * or replace the saved token before the home screen makes its request. titles and tapCard are
 * static helpers with package visibility.
 */
package com.sollario.royalclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollario.royalclub.activity.LoginActivity;
import com.sollario.royalclub.activity.MainActivity;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Job 6: the hotel list of the home screen. A tall screen lays out every card. */
@Config(qualifiers = "h1600dp")
public class HomeFragmentTest extends AppTestBase {

    @Test
    public void memberSearchesByVoiceAndScrollsBackToTheWholeList() {
        MainActivity main = signInAsMember();
        RecyclerView hotels = main.findViewById(R.id.hotels_items_recyclerview);
        // The cards appear only after the hotel request is answered, so the test waits for the two
        // domestic hotels first.
        waitFor(() -> titles(hotels).size() == 2);
        assertEquals(List.of("Lakeside Retreat", "Hill Crest Inn"), titles(hotels));
        // The static list holds six records while the screen shows only two cards. It keeps every
        // hotel from the server, and the screen shows only the selected region's.
        assertEquals(6, MainActivity.hotelRecords.size()); // the server's whole list, kept for later screens

        click(main.findViewById(R.id.mainContainer), R.id.voice_search_query);
        // The voice button starts speech recognition for a result, and the test answers that
        // intent itself.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        // Two candidates come back, and the search box takes only the first one, "udaipur".
        ArrayList<String> heard = new ArrayList<>(List.of("udaipur", "you de poor"));
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        idle();
        assertEquals("udaipur", ((EditText) main.findViewById(R.id.search_edit_text)).getText().toString());
        // "udaipur" matches the location of Lakeside Retreat only.
        assertEquals(List.of("Lakeside Retreat"), titles(hotels));

        click(main.findViewById(R.id.mainContainer), R.id.ivScroll);
        idle();
        // After ivScroll, both domestic cards are listed again.
        assertEquals(List.of("Lakeside Retreat", "Hill Crest Inn"), titles(hotels));
    }

    @Test
    public void regionSwitchShowsOnlyThatRegionAndIsRestored() {
        MainActivity main = signInAsMember();
        RecyclerView hotels = main.findViewById(R.id.hotels_items_recyclerview);
        waitFor(() -> titles(hotels).size() == 2);

        main.findViewById(R.id.radio_btn_international).performClick();
        idle();
        assertEquals(List.of("Palm Bay Resort", "Harbour Suites"), titles(hotels));
        // The chosen region is saved under HOME_CHECKED as the lowercase word "international".
        assertEquals("international", Util.getSharedPrefData(main, SharedPrefKeys.HOME_CHECKED));

        // Another screen and back: the home list is made again with the saved choice.
        shadowOf(main).clickMenuItem(R.id.menu_my_bookings);
        // idle lets the menu's fragment switch finish before back is pressed.
        idle();
        main.onBackPressed();
        idle();
        // Going back builds the home view again, so the list is looked up anew instead of reusing
        // hotels.
        RecyclerView again = main.findViewById(R.id.hotels_items_recyclerview);
        assertTrue(((RadioButton) main.findViewById(R.id.radio_btn_international)).isChecked());
        assertEquals(List.of("Palm Bay Resort", "Harbour Suites"), titles(again));

        main.findViewById(R.id.radio_btn_domestic).performClick();
        idle();
        // Switching back filters the recreated list to the domestic hotels and saves "domestic".
        assertEquals(List.of("Lakeside Retreat", "Hill Crest Inn"), titles(again));
        assertEquals("domestic", Util.getSharedPrefData(main, SharedPrefKeys.HOME_CHECKED));
    }

    @Test
    public void searchMatchesTitleOrLocationIgnoringCase() {
        MainActivity main = signInAsMember();
        RecyclerView hotels = main.findViewById(R.id.hotels_items_recyclerview);
        View noResults = main.findViewById(R.id.no_search_results_found_text);
        waitFor(() -> titles(hotels).size() == 2);

        // "CREST" finds "Hill Crest Inn" although the case differs.
        type(main.findViewById(R.id.mainContainer), R.id.search_edit_text, "CREST");
        idle();
        assertEquals(List.of("Hill Crest Inn"), titles(hotels));
        type(main.findViewById(R.id.mainContainer), R.id.search_edit_text, "uDaIpUr");
        idle();
        assertEquals(List.of("Lakeside Retreat"), titles(hotels));
        // While there are matches, the no-results text stays INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, noResults.getVisibility());

        // An international hotel is not found among the domestic ones.
        type(main.findViewById(R.id.mainContainer), R.id.search_edit_text, "Phuket");
        idle();
        // "Phuket" matches only an international hotel, so the domestic search finds nothing. The
        // message shows and the list is made INVISIBLE.
        assertEquals(View.VISIBLE, noResults.getVisibility());
        assertEquals(View.INVISIBLE, hotels.getVisibility());
    }

    @Test
    public void withoutInternetTheHomeScreenShowsTheNoInternetLayout() {
        LoginActivity login = signInUntilTheLoginCloses();
        // The connection drops between the sign-in and the home screen.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // follow picks up the MainActivity that the finished login started, which is now created
        // with no active network.
        MainActivity main = follow(login, MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_internet_connection_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.hotels_items_recyclerview).getVisibility());
        // No hotel request is made offline, so the static record list stays empty.
        assertTrue(MainActivity.hotelRecords.isEmpty());
    }

    @Test
    public void aRefusedOrFailedHotelRequestLeavesNeitherSpinnerNorLoader() {
        LoginActivity login = signInUntilTheLoginCloses();
        // The token is overwritten after sign-in but before MainActivity opens, so the home
        // request carries it.
        Util.createSharedPreference(login, SharedPrefKeys.TOKEN, "stale"); // refused: status false
        MainActivity main = follow(login, MainActivity.class);
        View progress = main.findViewById(R.id.homefrag_progressbar);
        // Both the progress dialog and the inline progress bar must end hidden after the refused
        // reply.
        waitFor(() -> !latestDialog(ProgressDialog.class).isShowing());
        assertEquals(View.GONE, progress.getVisibility());

        server.stop(); // the next request fails
        main.findViewById(R.id.radio_btn_international).performClick();
        // A failed request must also leave the progress bar GONE and the dialog dismissed.
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertFalse(latestDialog(ProgressDialog.class).isShowing());
    }

    /** Signs the member in and returns the login screen once it closes, before the home screen opens. */
    private LoginActivity signInUntilTheLoginCloses() {
        LoginActivity login = launch(LoginActivity.class);
        View root = login.getWindow().getDecorView();
        type(root, R.id.login_EDT_user_id, "member");
        type(root, R.id.login_EDT_user_password, "member123");
        click(root, R.id.loginBtnLogin);
        // Returning once the login is finishing, but before follow creates MainActivity, gives the
        // caller a point to change state first.
        waitFor(login::isFinishing);
        return login;
    }

    /** The hotel names on the cards the list shows. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Only attached children are read, so any card not laid out would be missing from the
        // result.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.placeAdapter_TV_placeName)).getText().toString());
        }
        return titles;
    }

    /** Taps the card of the named hotel. */
    static void tapCard(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            if (((TextView) card.findViewById(R.id.placeAdapter_TV_placeName)).getText().toString().equals(title)) {
                // The click goes to places_card_id inside the row, not to the row view itself.
                card.findViewById(R.id.places_card_id).performClick();
                return;
            }
        }
        // When no title matches, the test fails and lists the titles that were shown.
        throw new AssertionError("no card " + title + " among " + titles(list));
    }
}
