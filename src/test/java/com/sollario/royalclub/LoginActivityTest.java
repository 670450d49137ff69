package com.sollario.royalclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.sollario.royalclub.activity.MainActivity;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;

import org.junit.Test;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void memberSignsInAndSeesTheHotels() {
        MainActivity main = signInAsMember();
        RecyclerView hotels = main.findViewById(R.id.hotels_items_recyclerview);
        waitFor(() -> hotels.getAdapter() != null && hotels.getAdapter().getItemCount() > 0);
        assertEquals(2, hotels.getAdapter().getItemCount());
        assertTrue(Util.getSharedPrefData(main, SharedPrefKeys.TOKEN).length() > 10);
        assertEquals("member", Util.getSharedPrefData(main, SharedPrefKeys.USER_NAME));
    }
}
