/*
 * Shows a searchable list of hotel records limited to destination id "3", with voice input and a
 * scroll-to-top button. When the view is created, the views are bound and records are loaded,
 * either from the shared MainActivity.hotelRecords list or from a Retrofit request that sends the
 * stored token. callFilterMethod then copies the matching records into hotelItemRecordsFinalList
 * and builds a new adapter over that list. Every edit of the search field, including text set by
 * speech recognition or the clear icon, filters that full list by title or location through the
 * TextWatcher and swaps in a new adapter.
 */
package com.sollario.royalclub.fragment;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.royalclub.R;
import com.sollario.royalclub.activity.MainActivity;
import com.sollario.royalclub.adapter.Home_Item_Adapter;
import com.sollario.royalclub.config.ApiClient;
import com.sollario.royalclub.config.ApiInterface;
import com.sollario.royalclub.config.AppConstants;
import com.sollario.royalclub.model.HotelDetailsResponse;
import com.sollario.royalclub.model.HotelItemRecords;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExchangeFragment extends Fragment {

    /**
     * Passed to startActivityForResult and checked again in onActivityResult, so only the speech
     * recognizer's reply is handled there.
     */
    public static final int SPEECH_REQUEST_CODE = 0;
    private static String TAG = "ExchangeFragment";
    private ApiInterface apiInterface;
    private RecyclerView hotelsrecyclerView;
    LinearLayout noRecordLL,noInterNetLayout, backLayout;
    /**
     * Holds the full destination-3 set. Filtering builds new lists from it and never changes it,
     * which is how an emptied query or the scroll button brings every entry back.
     */
    List<HotelItemRecords>hotelItemRecordsFinalList = new ArrayList<>();
    ProgressBar homeFragProgressBar;
    ImageView btnScroll,clearQueryImageView,voiceSearchImageView;
    TextView noSearchResultsFoundText;
    EditText etSearch;
    TextView titletv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exchange, container, false);
        // initViews must run first: it assigns every view field that setListeners attaches to, and
        // it also starts loading the records.
        initViews(view);
        setListeners(view);
        return view;
    }

    private void setListeners(View view) {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppConstants.Called_From = "MainActivity";
                // This finishes the whole host activity, not only the fragment.
                getActivity().finish();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke and always starts from the full list. Typing "go"
                // filters once for "g" and again for "go", not by narrowing the previous result.
                filterWithQuery(s);
                toggleImageView(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        voiceSearchImageView.setOnClickListener(v -> {
            Intent speechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            // The recognizer's answer comes back through onActivityResult with this request code.
            startActivityForResult(speechRecognizerIntent, SPEECH_REQUEST_CODE);

        });

        clearQueryImageView.setOnClickListener(view1 -> {
            // An empty text also fires onTextChanged. contains("") is true for every title, so the
            // whole list returns and the icons switch back to voice.
            etSearch.setText("");
            etSearch.setHint("Search Hotel");
        });

        btnScroll.setOnClickListener(view1 -> {
            // Builds a fresh adapter and layout manager over the full list, which puts the list
            // back at its first item. Any search filter is dropped while the search text stays in
            // the field.
            setHotelDataAdapter(hotelItemRecordsFinalList);
        });
        hotelsrecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Four seconds after scrolling settles, the parent view of btnScroll is hidden,
                // not the button itself.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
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
                // A negative dy means the content moved toward its start, and the button's parent
                // is hidden after four seconds. A positive dy shows it at once. A dy of zero
                // changes nothing.
                if (dy < 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((View) btnScroll.getParent()).setVisibility(View.INVISIBLE);
                        }
                    }, 4000);

                } else if (dy > 0) {
                    ((View) btnScroll.getParent()).setVisibility(View.VISIBLE);
                }
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed recognition returns another result code, so the search field is
        // left unchanged.
        if (requestCode == SPEECH_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            List<String> mResult = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (mResult != null && mResult.size() > 0) {
                // The first entry is the recognizer's top candidate. Setting it fires the
                // TextWatcher, so filtering follows without a separate call.
                etSearch.setText((mResult.get(0)));
            }

        }

    }
    private void toggleImageView(CharSequence s) {
        // Any text shows the clear icon and empty text shows the voice icon. INVISIBLE keeps each
        // icon's space in the layout.
        if (!String.valueOf(s).isEmpty()) {
            clearQueryImageView.setVisibility(View.VISIBLE);
            voiceSearchImageView.setVisibility(View.INVISIBLE);
        } else if (String.valueOf(s).isEmpty()) {
            clearQueryImageView.setVisibility(View.INVISIBLE);
            voiceSearchImageView.setVisibility(View.VISIBLE);
        }
    }


    private void filterWithQuery(CharSequence s) {
        // The null branch restores the full list but leaves the recycler and no-results visibility
        // as they were.
        if (s != null) {
            List<HotelItemRecords> filteredHotelList = onFilterChanged(s);
            setHotelDataAdapter(filteredHotelList);
            // Runs after the adapter is set: an empty result hides the list and shows the
            // no-results text.
            toggleRecyclerView(filteredHotelList);
        } else {
            setHotelDataAdapter(hotelItemRecordsFinalList);
        }

    }

    private List<HotelItemRecords> onFilterChanged(CharSequence searchQuery) {
        // The pattern and both fields are lowercased, so the match ignores case. For example,
        // "Goa" becomes "goa" and matches the title "Taj Goa Resort" or the location "North GOA".
        // Every record needs a non-null title and location here.
        String filteredPattern = searchQuery.toString().toLowerCase();
        List<HotelItemRecords> filteredArrayList = new ArrayList<>();
        for (HotelItemRecords item : hotelItemRecordsFinalList) {
            String title = item.getTitle().toLowerCase();
            String location = item.getLocation().toLowerCase();
            if (title.contains(filteredPattern) || location.contains(filteredPattern)) {
                filteredArrayList.add(item);
            }
        }
        return filteredArrayList;
    }

    private void toggleRecyclerView(List<HotelItemRecords> filteredHotelList) {
        // Uses INVISIBLE rather than GONE, so the list keeps its space while the message shows.
        if (filteredHotelList.isEmpty()) {
            hotelsrecyclerView.setVisibility(View.INVISIBLE);
            noSearchResultsFoundText.setVisibility(View.VISIBLE);
        } else {
            hotelsrecyclerView.setVisibility(View.VISIBLE);
            noSearchResultsFoundText.setVisibility(View.INVISIBLE);
        }
    }



    private void setHotelDataAdapter(List<HotelItemRecords> records) {
        // A new adapter and a new LinearLayoutManager are made on every call, so each filter pass
        // rebuilds the whole visible list.
        Home_Item_Adapter mHomeItemAdapter = new Home_Item_Adapter(getActivity(), records);
        mHomeItemAdapter.notifyDataSetChanged();
        hotelsrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        hotelsrecyclerView.setAdapter(mHomeItemAdapter);
        hotelsrecyclerView.setHasFixedSize(true);
        // Hiding the progress bar here means any path that shows data, including a search pass,
        // ends the loading indicator.
        homeFragProgressBar.setVisibility(View.GONE);
    }

    private void initViews(View v) {
        titletv = v.findViewById(R.id.toolbar_title);
        hotelsrecyclerView = v.findViewById(R.id.exchange_recyclerview);
        homeFragProgressBar = v.findViewById(R.id.homefrag_progressbar);
        backLayout = v.findViewById(R.id.arrow_back);
        noRecordLL=v.findViewById(R.id.no_records_layout);
        noInterNetLayout=v.findViewById(R.id.no_internet_connection_layout);
        titletv.setText("Exchange Booking");
        btnScroll = v.findViewById(R.id.ivScroll);
        etSearch = v.findViewById(R.id.search_edit_text);
        noSearchResultsFoundText = v.findViewById(R.id.no_search_results_found_text);
        clearQueryImageView = v.findViewById(R.id.clear_search_query);
        voiceSearchImageView = v.findViewById(R.id.voice_search_query);
        // The API proxy is built before the network check so it is ready when fetchHotelRecords
        // runs.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // When this check fails, fetchHotelRecords is never called, so even an already filled
        // MainActivity.hotelRecords is not shown offline.
        if (Util.isNetworkConnected(getActivity())) {
            fetchHotelRecords();
        } else {
            noInterNetLayout.setVisibility(View.VISIBLE);
        }
    }

    private void fetchHotelRecords() {

        try {
            // A non-empty shared list in MainActivity.hotelRecords is reused, so the hotel request
            // is made only when nothing has been loaded yet in this process.
            if(MainActivity.hotelRecords.size() > 0){
                callFilterMethod(MainActivity.hotelRecords);
                noInterNetLayout.setVisibility(View.GONE);
                hotelsrecyclerView.setVisibility(View.VISIBLE);
            }
            else if (Util.isNetworkConnected(getActivity())) {

                homeFragProgressBar.setVisibility(View.VISIBLE);
                noInterNetLayout.setVisibility(View.GONE);
                hotelsrecyclerView.setVisibility(View.VISIBLE);
                // enqueue sends the request asynchronously, and the result arrives later in one of
                // the two callbacks below, after onCreateView has returned.
                apiInterface.fetchHotelsData(Util.getSharedPrefData(getActivity(), SharedPrefKeys.TOKEN))
                        .enqueue(new Callback<HotelDetailsResponse>() {
                            @Override
                            public void onResponse(Call<HotelDetailsResponse> call, Response<HotelDetailsResponse> response) {
                                try {
                                    // The list is shown only for a successful HTTP reply with a
                                    // body whose status flag is true; any other reply ends the
                                    // progress bar with a message.
                                    if (response.isSuccessful() && response.body() != null) {
                                        if (response.body().isStatus()) {
                                            HotelDetailsResponse hotelDetailsResponse = response.body();
                                            List<HotelItemRecords> recordsList = hotelDetailsResponse.getRecords();
                                            // Stores the full, unfiltered records in the shared
                                            // list so later screens take the reuse branch instead
                                            // of requesting again.
                                            MainActivity.hotelRecords = hotelDetailsResponse.getRecords();
                                           callFilterMethod(recordsList);
                                        } else {
                                            homeFragProgressBar.setVisibility(View.GONE);
                                            Util.customToast(getActivity(), "Something went wrong");
                                        }
                                    } else {
                                        homeFragProgressBar.setVisibility(View.GONE);
                                        Util.customToast(getActivity(), "Something went wrong");
                                    }
                                } catch (Exception e) {
                                    homeFragProgressBar.setVisibility(View.GONE);
                                    Util.customToast(getActivity(), "Something went wrong");
                                }
                            }

                            @Override
                            public void onFailure(Call<HotelDetailsResponse> call, Throwable t) {
                                // A transport failure only hides the progress bar: no message is
                                // shown and the recycler stays visible but empty.
                                homeFragProgressBar.setVisibility(View.GONE);
                            }
                        });
            } else {
                noInterNetLayout.setVisibility(View.VISIBLE);
                hotelsrecyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Anything thrown while starting the load only ends the progress bar and shows nothing
            // else.
            homeFragProgressBar.setVisibility(View.GONE);

        }
    }

    // Copies only the records whose destination id is "3" into the list shown here
    private void callFilterMethod(List<HotelItemRecords> recordsList) {

            // Clearing first keeps a repeated load from appending a second copy of each record.
            hotelItemRecordsFinalList.clear();
            for (int i = 0; i < recordsList.size(); i++) {
            // equals is called on the record's id, so every record needs a non-null destination
            // id. Records with ids "1", "3", "3" give a final list of two entries.
            if(recordsList.get(i).getDestinationId().equals("3")) {
                // Each matching record is copied field by field into a new object, so this list
                // does not hold the same instances as the shared MainActivity.hotelRecords list.
                HotelItemRecords hotelItemRecords = new HotelItemRecords();
                hotelItemRecords.setId(recordsList.get(i).getId());
                hotelItemRecords.setTitle(recordsList.get(i).getTitle());
                hotelItemRecords.setLocation(recordsList.get(i).getLocation());
                hotelItemRecords.setImage(recordsList.get(i).getImage());
                hotelItemRecords.setType(recordsList.get(i).getType());
                hotelItemRecords.setDescription(recordsList.get(i).getDescription());
                hotelItemRecords.setCreatedAt(recordsList.get(i).getCreatedAt());
                hotelItemRecords.setUpdatedAt(recordsList.get(i).getUpdatedAt());
                hotelItemRecords.setDestinationId(recordsList.get(i).getDestinationId());
                hotelItemRecords.setDestinationName(recordsList.get(i).getDestinationName());
                hotelItemRecordsFinalList.add(hotelItemRecords);
            }
        }
        // noRecordLL reports that no destination-3 record exists at all. noSearchResultsFoundText
        // is used only for an empty search result.
        if(hotelItemRecordsFinalList.size() == 0){
            noRecordLL.setVisibility(View.VISIBLE);
        }
        else{
            noRecordLL.setVisibility(View.GONE);
        }
        // The adapter gets the final list itself, the same list that later search passes read
        // from.
        setHotelDataAdapter(hotelItemRecordsFinalList);
    }
}
