/*
 * Walks a member from a hotel card on the home screen into that hotel's details, and on to booking
 * it. It checks the details text, then the image pager and its two popups: one picture at full
 * size, and all pictures in a list. It then checks that Book Now replaces the details with the
 * booking fragment and hands it the hotel's fields as arguments. Back must then unwind one screen
 * at a time. Views are looked up inside mainContainer, so only the fragment shown there is
 * searched.
 */
package com.sollario.royalclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sollario.royalclub.activity.MainActivity;
import com.sollario.royalclub.fragment.BookYourTripFragment;
import com.sollario.royalclub.fragment.PlaceDetailsFragment;
import com.sollario.royalclub.utils.PhotoFullPopupWindow;
import com.sollario.royalclub.utils.ViewAllPhotos;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 7: a hotel's details, opened from its card on the home screen. */
@Config(qualifiers = "h1600dp")
public class PlaceDetailsFragmentTest extends AppTestBase {

    @Test
    public void memberOpensAHotelSeesItsPhotosAndGoesOnToBook() {
        MainActivity main = signInAsMember();
        RecyclerView hotels = main.findViewById(R.id.hotels_items_recyclerview);
        // The two hotel cards load from the server. The HomeFragmentTest helpers wait for them and
        // tap the card with this title.
        waitFor(() -> HomeFragmentTest.titles(hotels).size() == 2);
        HomeFragmentTest.tapCard(hotels, "Hill Crest Inn");
        idle();

        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mainContainer) instanceof PlaceDetailsFragment);
        assertEquals("Hill Crest Inn", text(main, R.id.placeDetails_TV_name));
        assertEquals("Manali", text(main, R.id.placeDetails_TV_location));
        assertEquals("Mountain views and warm rooms.", text(main, R.id.placeDetails_TV_description));
        // The server holds two pictures of this hotel.
        ViewPager pager = main.findViewById(R.id.placeDetails_pager_images);
        // The pager has no adapter until the pictures arrive, so both the adapter and a laid-out
        // page are awaited before getCount is read. Reading it earlier could hit a null adapter.
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        assertEquals(2, pager.getAdapter().getCount());

        pager.getChildAt(0).findViewById(R.id.iv_auto_image_slider).performClick();
        // Only the most recently shown popup is returned, so it is read right after the tap that
        // opens it.
        PopupWindow full = latestPopup();
        assertTrue(full instanceof PhotoFullPopupWindow);
        assertTrue(full.isShowing());
        full.getContentView().findViewById(R.id.ib_close).performClick();
        assertFalse(full.isShowing());

        click(main.findViewById(R.id.mainContainer), R.id.placeDetails_BTN_viewAllPhotos);
        idle();
        PopupWindow all = latestPopup();
        assertTrue(all instanceof ViewAllPhotos);
        assertTrue(all.isShowing());
        RecyclerView photos = all.getContentView().findViewById(R.id.view_allphotos_recyclerview);
        // The list shows the same two pictures the pager counted.
        assertEquals(2, photos.getAdapter().getItemCount());
        all.getContentView().findViewById(R.id.ib_close).performClick();

        click(main.findViewById(R.id.mainContainer), R.id.placeDetails_BTN_bookNow);
        idle();
        Fragment booking = main.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        assertTrue(booking instanceof BookYourTripFragment);
        Bundle args = booking.getArguments();
        assertEquals("Hill Crest Inn", args.getString("book_place_name"));
        // The hotel id travels as the text "2", not as a number, like the other arguments checked
        // here.
        assertEquals("2", args.getString("book_placeID"));
        assertEquals("Manali", args.getString("book_placeLocation"));
        assertEquals("Hotel", args.getString("book_placeType"));
        assertEquals("Mountain views and warm rooms.", args.getString("book_placeDesc"));
        // This lookup also goes through text(), so it passes only if the toolbar title sits inside
        // mainContainer.
        assertEquals("Book: Hill Crest Inn", text(main, R.id.toolbar_title));

        // Back returns to the details, and Back again to the hotel list.
        main.onBackPressed();
        idle();
        assertEquals("Hill Crest Inn", text(main, R.id.placeDetails_TV_name));
        main.onBackPressed();
        idle();
        // The hotel list being visible again shows that the second Back left the details screen.
        assertEquals(View.VISIBLE, main.findViewById(R.id.hotels_items_recyclerview).getVisibility());
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(R.id.mainContainer).findViewById(id)).getText().toString();
    }

    private static PopupWindow latestPopup() {
        // Robolectric's shadow of the application records popup windows as they are shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
