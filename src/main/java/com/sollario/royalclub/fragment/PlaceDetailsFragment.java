/*
 * Builds one hotel's detail screen from its fragment arguments, then requests the hotel's photos
 * with the stored token and puts them in the image pager. The images field is shared between the
 * request and the view-all button. Before a reply arrives, or if none succeeds, the button passes
 * the empty starting list. Book now copies the same arguments under book_ keys into a
 * BookYourTripFragment, which replaces this fragment in its container on the back stack.
 */
package com.sollario.royalclub.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sollario.royalclub.R;
import com.sollario.royalclub.adapter.ImageSliderAdapter;
import com.sollario.royalclub.config.ApiClient;
import com.sollario.royalclub.config.ApiInterface;
import com.sollario.royalclub.model.PlaceImagesResponse;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;
import com.sollario.royalclub.utils.ViewAllPhotos;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One hotel: its name, location, description and photos, and the way to book it. Its arguments are
 * those a hotel card gives: place_name, place_id, place_desc, place_type and place_location.
 */
public class PlaceDetailsFragment extends Fragment {

    /**
     * Starts empty so view-all always has a list. A successful reply replaces this list object
     * rather than adding to it.
     */
    private List<PlaceImagesResponse.PlaceImageRecordsItem> images = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_place_details, container, false);
        // Not null-checked: arguments must be set before this fragment is shown, or the getString
        // calls throw. A missing key gives null, which the TextView shows as empty.
        Bundle arguments = getArguments();
        ((TextView) view.findViewById(R.id.placeDetails_TV_name)).setText(arguments.getString("place_name"));
        ((TextView) view.findViewById(R.id.placeDetails_TV_location)).setText(arguments.getString("place_location"));
        ((TextView) view.findViewById(R.id.placeDetails_TV_description)).setText(arguments.getString("place_desc"));
        ViewPager imagePager = view.findViewById(R.id.placeDetails_pager_images);

        // With no connection nothing is requested and only the dialog appears; the pager is left
        // without an adapter.
        if (Util.isNetworkConnected(getContext())) {
            ApiClient.getClient().create(ApiInterface.class)
                    .fetchHotelsDetails(Util.getSharedPrefData(getContext(), SharedPrefKeys.TOKEN), arguments.getString("place_id"))
                    .enqueue(new Callback<PlaceImagesResponse>() {
                        @Override
                        public void onResponse(Call<PlaceImagesResponse> call, Response<PlaceImagesResponse> response) {
                            try {
                                // A null body, as on an HTTP error reply, throws here and is
                                // caught below, so the screen simply stays without photos.
                                if (response.body().isStatus()) {
                                    images = response.body().getRecords();
                                    // Callbacks run on the main thread through ApiClient's
                                    // executor, so the pager can be updated directly here.
                                    imagePager.setAdapter(new ImageSliderAdapter(getContext(), images));
                                } else {
                                    Util.customToast(getContext(), response.body().getMessage());
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onFailure(Call<PlaceImagesResponse> call, Throwable t) {
                        }
                    });
        } else {
            Util.internetConnectionDialog(getContext());
        }

        Button viewAllPhotosBTN = view.findViewById(R.id.placeDetails_BTN_viewAllPhotos);
        viewAllPhotosBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so it passes whichever list the reply last
                // stored.
                new ViewAllPhotos(getContext(), ViewGroup.LayoutParams.MATCH_PARENT, v, images);
            }
        });

        Button bookNowBTN = view.findViewById(R.id.placeDetails_BTN_bookNow);
        bookNowBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same five values move from place_ keys to book_ keys for the booking screen.
                Bundle bookingArguments = new Bundle();
                bookingArguments.putString("book_place_name", arguments.getString("place_name"));
                bookingArguments.putString("book_placeID", arguments.getString("place_id"));
                bookingArguments.putString("book_placeDesc", arguments.getString("place_desc"));
                bookingArguments.putString("book_placeType", arguments.getString("place_type"));
                bookingArguments.putString("book_placeLocation", arguments.getString("place_location"));
                BookYourTripFragment bookYourTripFragment = new BookYourTripFragment();
                bookYourTripFragment.setArguments(bookingArguments);
                // getId is the id of the container this fragment sits in, so the booking screen
                // takes its place there and Back returns here.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(getId(), bookYourTripFragment).addToBackStack(null).commit();
            }
        });
        return view;
    }
}
