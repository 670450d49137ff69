/*
 * Shows a list of hotels for one of two regions, "domestic" or "international", and lets the user
 * narrow it with typed or spoken search text. The region choice is read from shared preferences
 * when the view is built and saved again on each radio change. fetchHotelRecords takes the records
 * from the static MainActivity.hotelRecords cache or from the server. callFilterMethod then copies
 * the chosen region's records into hotelItemRecordsFinalList, and filterWithQuery matches that
 * list against the current search text before setHotelDataAdapter shows the result. A floating
 * action menu opens the custom booking and exchange screens.
 */
package com.sollario.royalclub.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sollario.royalclub.R;
import com.sollario.royalclub.activity.CustomBookingActivity;
import com.sollario.royalclub.activity.ExchangeActivity;
import com.sollario.royalclub.activity.MainActivity;
import com.sollario.royalclub.adapter.Home_Item_Adapter;
import com.sollario.royalclub.base.BaseFragment;
import com.sollario.royalclub.config.ApiClient;
import com.sollario.royalclub.config.ApiInterface;
import com.sollario.royalclub.model.HotelDetailsResponse;
import com.sollario.royalclub.model.HotelItemRecords;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends BaseFragment {

    /**
     * Holds the current region's records, unaffected by search text; each search and the scroll
     * button start from this list, and callFilterMethod rebuilds it.
     */
    List<HotelItemRecords> hotelItemRecordsFinalList = new ArrayList<>();
    EditText etSearch;
    RecyclerView hotelsrecyclerView;
    /**
     * Read once in onCreateView to choose which radio button starts checked and which region is
     * fetched first.
     */
    private String whatIsChecked;
    private ApiInterface apiInterface;
    private static String TAG = HomeFragment.class.getSimpleName();
    TextView noSearchResultsFoundText;
    ImageView btnScroll;
    LinearLayout noInterNetLayout;
    ProgressBar homeFragProgressBar;
    private FloatingActionMenu menuLabelsRight;
    private List<FloatingActionMenu> menus = new ArrayList<>();
    FloatingActionButton customFAB, exchangeFAB;
    /**
     * Lets onActivityResult tell the speech recognizer's result apart from other results delivered
     * to this fragment.
     */
    public static final int SPEECH_REQUEST_CODE = 0;

    ImageView clearQueryImageView;
    ImageView voiceSearchImageView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        RadioGroup radioGroup = view.findViewById(R.id.radio_group_domestic_or_international);
        RadioButton radio_domestic_btn = view.findViewById(R.id.radio_btn_domestic);
        RadioButton radio_international_btn = view.findViewById(R.id.radio_btn_international);
        homeFragProgressBar = view.findViewById(R.id.homefrag_progressbar);
        hotelsrecyclerView = view.findViewById(R.id.hotels_items_recyclerview);
        noInterNetLayout = view.findViewById(R.id.no_internet_connection_layout);
        btnScroll = view.findViewById(R.id.ivScroll);
        etSearch = view.findViewById(R.id.search_edit_text);
        noSearchResultsFoundText = view.findViewById(R.id.no_search_results_found_text);
        clearQueryImageView = view.findViewById(R.id.clear_search_query);
        voiceSearchImageView = view.findViewById(R.id.voice_search_query);

        CollapsingToolbarLayout ctl = view.findViewById(R.id.toolbar_layout);
        // The toolbar title is hidden while the bar is expanded.
        ctl.setExpandedTitleColor(Color.TRANSPARENT);

        // checking the state of "domestic" and "international" radio buttons from home fragment

        whatIsChecked = Util.getSharedPrefData(getActivity(), SharedPrefKeys.HOME_CHECKED);
        // Built once per view creation and used by fetchHotelRecords for the hotel request.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // Shows the whole region list again with a fresh adapter and layout manager, so the
            // list starts from its first item; the text in the search field is left in place but
            // no longer applied.
            btnScroll.setOnClickListener(v -> setHotelDataAdapter(hotelItemRecordsFinalList));
        hotelsrecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The scroll button hides 4 seconds after scrolling stops.
                if(newState==RecyclerView.SCROLL_STATE_IDLE){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((View) btnScroll.getParent()).setVisibility(View.INVISIBLE);
                        }
                    }, 4000);
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A negative dy means the user scrolled back toward the top, which schedules a
                // hide; scrolling down shows the button at once. Visibility is set on the button's
                // parent, so anything else in that container shows and hides with it.
                if(dy<0){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((View) btnScroll.getParent()).setVisibility(View.INVISIBLE);
                        }
                    }, 4000);
                }else if(dy>0){
                    ((View) btnScroll.getParent()).setVisibility(View.VISIBLE);
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every character change, so each keystroke refilters the full region list
                // and builds a new adapter before the search icons are swapped.
                filterWithQuery(s);
                toggleImageView(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // the search bar speech to text
        voiceSearchImageView.setOnClickListener(v -> {
            // The recognizer's answer comes back through onActivityResult under
            // SPEECH_REQUEST_CODE.
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            startActivityForResult(intent, SPEECH_REQUEST_CODE);
        });

        //Calling fetchHotelRecords method
        if(whatIsChecked.equals("null")){
            // The stored string "null" selects domestic without saving it to preferences. A stored
            // value matching none of the three cases checks no button and fetches nothing. These
            // setChecked calls happen before the group listener is attached below, so they do not
            // trigger a second save or fetch.
            radio_domestic_btn.setChecked(true);
            radio_domestic_btn.setTextAppearance(requireActivity(), R.style.mySelectedStyle);
            radio_international_btn.setTextAppearance(requireActivity(), R.style.myUnSelectedStyle);
            fetchHotelRecords("domestic");
        }else if(whatIsChecked.equals("domestic")){
            radio_domestic_btn.setChecked(true);
            radio_domestic_btn.setTextAppearance(requireActivity(), R.style.mySelectedStyle);
            radio_international_btn.setTextAppearance(requireActivity(), R.style.myUnSelectedStyle);
            fetchHotelRecords(whatIsChecked);
        }else if(whatIsChecked.equals("international")){
            radio_international_btn.setChecked(true);
            radio_domestic_btn.setTextAppearance(requireActivity(), R.style.myUnSelectedStyle);
            radio_international_btn.setTextAppearance(requireActivity(), R.style.mySelectedStyle);
            fetchHotelRecords(whatIsChecked);
        }

        //domestic or international button OnCheckedChangeListener
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each case saves the choice, swaps the selected and unselected text styles, and
                // refetches; when the cache already holds records, this only refilters them
                // locally.
                switch (i){

                    case R.id.radio_btn_domestic:{
                        Util.createSharedPreference(getContext(), SharedPrefKeys.HOME_CHECKED, "domestic");
                        radio_domestic_btn.setTextAppearance(requireActivity(), R.style.mySelectedStyle);
                        radio_international_btn.setTextAppearance(requireActivity(), R.style.myUnSelectedStyle);
                        fetchHotelRecords("domestic");
                        break;
                    }

                    case R.id.radio_btn_international:{
                        Util.createSharedPreference(getContext(), SharedPrefKeys.HOME_CHECKED, "international");
                        radio_domestic_btn.setTextAppearance(requireActivity(), R.style.myUnSelectedStyle);
                        radio_international_btn.setTextAppearance(requireActivity(), R.style.mySelectedStyle);
                        fetchHotelRecords("international");
                        break;
                    }
                }
            }
        });


// --------------------------------------------------------  custom booking and exchange option -----------------------------------------------------

        ((MainActivity) requireActivity()).showBar();
        menuLabelsRight = view.findViewById(R.id.menu_labels_right);
        // The menu button is hidden at once without animation so that the delayed task below can
        // bring it in with an animation.
        menuLabelsRight.hideMenuButton(false);
        menuLabelsRight.setClosedOnTouchOutside(true);
        menus.clear(); // only this view's menu, not those of views made before it
        menus.add(menuLabelsRight);

        // The first menu appears after 300 ms and each following one 150 ms later; with the single
        // menu added above, only the 300 ms delay is used.
        int delay = 300;
        for (FloatingActionMenu menu : menus) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    menu.showMenuButton(true);
                }
            }, delay);
            delay += 150;
        }

        customFAB = view.findViewById(R.id.custom_fab_BTN);
        exchangeFAB = view.findViewById(R.id.exchange_fab_BTN);

        customFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CustomBookingActivity.class));
            }
        });
        exchangeFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ExchangeActivity.class));
            }
        });

        // Clearing the text fires onTextChanged with empty text, which shows the full region list
        // again and brings back the voice icon.
        clearQueryImageView.setOnClickListener(v -> {
            etSearch.setText("");
            etSearch.setHint("Search Hotel");
        });
        return  view;
    }


    /**
     * An empty query shows the voice icon and any other text shows the clear icon. String.valueOf
     * turns a null argument into "null", so null counts as non-empty here.
     */
    private void toggleImageView(CharSequence s) {
        if ((!String.valueOf(s).isEmpty())){
            clearQueryImageView.setVisibility(View.VISIBLE);
            voiceSearchImageView.setVisibility(View.INVISIBLE);
        }else if (String.valueOf(s).isEmpty()){
            clearQueryImageView.setVisibility(View.INVISIBLE);
            voiceSearchImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or unrelated results are ignored. Only the first candidate is used, and
        // setting it fires the TextWatcher, which runs the search.
        if (requestCode == SPEECH_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            List<String> results = data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS);
            if (results != null && results.size() > 0){
                etSearch.setText(results.get(0));
            }
        }
    }

    private void filterWithQuery(CharSequence s) {

        // An empty query still takes the filtering branch; every title contains "", so it returns
        // the whole list and resets the no-results text. A null query shows the list without
        // touching that text.
        if (s != null) {
            List<HotelItemRecords> filteredList = onFilterChanged(s);
            setHotelDataAdapter(filteredList);
            toggleRecyclerView(filteredList);
        } else {
            setHotelDataAdapter(hotelItemRecordsFinalList);
        }
    }

    /**
     * Matching is a case-insensitive substring test on title or location, and records keep their
     * order. For example, "view" matches a title of "Sea View Resort".
     */
    private List<HotelItemRecords> onFilterChanged(CharSequence text) {
        text = text.toString().toLowerCase();
        List<HotelItemRecords> newList = new ArrayList<>();

        for (HotelItemRecords model : hotelItemRecordsFinalList) {
            String title = model.getTitle().toLowerCase();
            String location = model.getLocation().toLowerCase();
            if (title.contains(text) || location.contains(text)) {
                newList.add(model);
            }
        }
        return newList;
    }

    /**
     * An empty result hides the list and shows the no-results text in its place; any match
     * reverses this.
     */
    private void toggleRecyclerView(List<HotelItemRecords> filteredList) {

        if (filteredList.isEmpty()) {
            hotelsrecyclerView.setVisibility(View.INVISIBLE);
            noSearchResultsFoundText.setVisibility(View.VISIBLE);
        } else {
            hotelsrecyclerView.setVisibility(View.VISIBLE);
            noSearchResultsFoundText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * MainActivity.hotelRecords acts as a cache. When it is non-empty, no request is made and
     * switching region only refilters it. When it is empty, a request is made if the network is
     * connected; otherwise the no-internet layout replaces the list. Any exception here only hides
     * the progress bar.
     */
    private void fetchHotelRecords(String checkedItem) {
        try {
            // The cache is static, so it is shared by every instance of this fragment and outlives
            // this view; once it is filled, later region switches make no request.
            if (MainActivity.hotelRecords.size() > 0) {
                callFilterMethod(MainActivity.hotelRecords, checkedItem);
                noInterNetLayout.setVisibility(View.GONE);
                hotelsrecyclerView.setVisibility(View.VISIBLE);
            } else if (Util.isNetworkConnected(getContext())) {
                homeFragProgressBar.setVisibility(View.VISIBLE);
                noInterNetLayout.setVisibility(View.GONE);
                hotelsrecyclerView.setVisibility(View.VISIBLE);
                // Two loading indicators are shown: the fragment's own progress bar and the base
                // class loader. Both callbacks hide the loader, and the progress bar is hidden on
                // every path, including a successful list display.
                showLoaderInFragment(requireActivity());
                // The saved token from shared preferences is passed with the request.
                apiInterface.fetchHotelsData(Util.getSharedPrefData(getActivity(), SharedPrefKeys.TOKEN))
                        .enqueue(new Callback<HotelDetailsResponse>() {
                            @Override
                            public void onResponse(Call<HotelDetailsResponse> call, Response<HotelDetailsResponse> response) {

                                hideLoaderInFragment();

                                try {

                                    // A response counts only if it is 2xx, has a body and carries
                                    // a true status flag. Otherwise the list keeps whatever it
                                    // showed before.
                                    if (response.isSuccessful() && response.body() != null && response.body().isStatus()) {
                                        HotelDetailsResponse hotelRecord = response.body();
                                        List<HotelItemRecords> records = hotelRecord.getRecords();
                                        // The cache keeps the full, unfiltered response, so
                                        // switching region later only needs callFilterMethod.
                                        MainActivity.hotelRecords = hotelRecord.getRecords();
                                        callFilterMethod(records, checkedItem);
                                    } else {
                                        homeFragProgressBar.setVisibility(View.GONE);
                                    }

                                } catch (Exception e) {
                                      homeFragProgressBar.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onFailure(Call<HotelDetailsResponse> call, Throwable t) {
                                hideLoaderInFragment();
                                homeFragProgressBar.setVisibility(View.GONE);
                            }
                        });
        } else {
                // No cache and no network: the list is removed from layout and the no-internet
                // layout is shown instead.
                noInterNetLayout.setVisibility(View.VISIBLE);
                hotelsrecyclerView.setVisibility(View.GONE);
        }
    } catch (Exception e) {
        homeFragProgressBar.setVisibility(View.GONE);
    }
}


    /**
     * "domestic" keeps records whose destination id is "1", and any other value keeps id "2".
     * Records with other ids appear in neither list. Each kept record is copied field by field, so
     * this list shares no instances with the cache. The list shown is filtered by the search text.
     */
    private void callFilterMethod(List<HotelItemRecords> records, String checkedItem) {

        // Cleared first so that switching region never mixes records of the old region with the
        // new one.
        hotelItemRecordsFinalList.clear();

        if(checkedItem.equals("domestic")){

            for(int i=0; i<records.size(); i++){
                if(records.get(i).getDestinationId().equals("1")){
                    HotelItemRecords obj = new HotelItemRecords();
                    obj.setId(records.get(i).getId());
                    obj.setTitle(records.get(i).getTitle());
                    obj.setLocation(records.get(i).getLocation());
                    obj.setImage(records.get(i).getImage());
                    obj.setType(records.get(i).getType());
                    obj.setDescription(records.get(i).getDescription());
                    obj.setCreatedAt(records.get(i).getCreatedAt());
                    obj.setUpdatedAt(records.get(i).getUpdatedAt());
                    obj.setDestinationId(records.get(i).getDestinationId());
                    obj.setDestinationName(records.get(i).getDestinationName());
                    hotelItemRecordsFinalList.add(obj);
                }
            }
            // Reapplying the current search text keeps the user's query in force after a region
            // switch or a fresh load.
            filterWithQuery(etSearch.getText());

        }else {

            for(int i=0; i<records.size(); i++){
                if(records.get(i).getDestinationId().equals("2")){
                    HotelItemRecords obj = new HotelItemRecords();
                    obj.setId(records.get(i).getId());
                    obj.setTitle(records.get(i).getTitle());
                    obj.setLocation(records.get(i).getLocation());
                    obj.setImage(records.get(i).getImage());
                    obj.setDescription(records.get(i).getDescription());
                    obj.setCreatedAt(records.get(i).getCreatedAt());
                    obj.setUpdatedAt(records.get(i).getUpdatedAt());
                    obj.setType(records.get(i).getType());
                    obj.setDestinationId(records.get(i).getDestinationId());
                    obj.setDestinationName(records.get(i).getDestinationName());
                    hotelItemRecordsFinalList.add(obj);
                }
            }
            filterWithQuery(etSearch.getText());
        }

    }

    /**
     * Called with either the full region list or a search result. A new adapter and layout manager
     * are created on every call instead of updating the existing ones.
     */
    private void setHotelDataAdapter( List<HotelItemRecords> hotelRecord) {
        Home_Item_Adapter itemAdapter = new Home_Item_Adapter(getActivity(), hotelRecord);
        itemAdapter.notifyDataSetChanged();
        hotelsrecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        hotelsrecyclerView.setAdapter(itemAdapter);
        hotelsrecyclerView.setHasFixedSize(true);
        // Hiding the progress bar here ends loading whenever any list is put on screen.
        homeFragProgressBar.setVisibility(View.GONE);
    }

}
