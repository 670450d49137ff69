/*
 * Shows the signed-in member's bookings in one list under three tabs. onCreateView starts
 * getBookingDetails when a network is present, restores the tab saved under BOOKING_CHECKED and
 * wires the radio group. getBookingDetails fills backDate, upComeDate and confirm from the server
 * reply, then showRecycler repeats the tab choice so that the now-filled list gets bound. Each
 * radioBtn method binds one of the three shared lists or shows the empty layout. The fragment
 * registers with EventBus in onCreateView and unregisters in onDestroy; in between, an
 * UPDATE_BOOKING event runs the fetch again.
 */
package com.sollario.royalclub.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sollario.royalclub.R;
import com.sollario.royalclub.adapter.Booking_item_Adapter;
import com.sollario.royalclub.config.ApiClient;
import com.sollario.royalclub.config.ApiInterface;
import com.sollario.royalclub.config.AppConstants;
import com.sollario.royalclub.model.BookingRecord;
import com.sollario.royalclub.model.BookingHistory;
import com.sollario.royalclub.utils.AppEvents;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookingFragment extends Fragment {
    private Context mContext;
    private ProgressBar progressBar;
    private TextView errorname;
    private RecyclerView recyclerView;
    /**
     * One button per tab; the checked one decides which of the three lists is on screen.
     */
    private RadioButton radio_btn_current, radio_btn_upcoming, radio_btn_confirm;
    /**
     * Last tab choice read from preferences: "current", "upcoming" or "confirm". The text "null"
     * is treated as upcoming.
     */
    private String whatIsChecked;
    RadioGroup bookingRadioGroup;
    private LinearLayout no_bookings_layout;
    private static final String TAG = "BookingFragment";


    /**
     * Bookings whose check-in day is before today. Only getBookingDetails fills these three lists,
     * and it empties them before each fetch.
     */
    private List<BookingRecord> backDate = new ArrayList<>();
    /**
     * Bookings with status "1", whatever their date, so each of them also sits in backDate or
     * upComeDate.
     */
    private List<BookingRecord> confirm = new ArrayList<>();
    /**
     * Bookings that check in today or later.
     */
    private List<BookingRecord> upComeDate = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booking, container, false);
        mContext = container.getContext();
        progressBar = view.findViewById(R.id.bookingProgressBar);
        errorname = view.findViewById(R.id.errorname);
        recyclerView = view.findViewById(R.id.booking_items_recyclerview);
        no_bookings_layout = view.findViewById(R.id.no_bookings_layout);

        radio_btn_current = view.findViewById(R.id.radio_btn_current);
        radio_btn_upcoming = view.findViewById(R.id.radio_btn_upcoming);
        radio_btn_confirm = view.findViewById(R.id.radio_btn_confirm);


        bookingRadioGroup = view.findViewById(R.id.radio_group_my_bookings);
        CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.toolbar_layout);
        collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
        // Without a network no fetch starts, and the lists keep whatever an earlier fetch left in
        // this fragment instance.
        if (Util.isNetworkConnected(mContext)) {
            progressBar.setVisibility(View.VISIBLE);
            getBookingDetails();
        } else {
            noInternetDialog();
        }
        // On a fresh fetch getBookingDetails has just emptied the lists and its reply comes later,
        // so this first pass shows the empty layout. showRecycler makes the same choice again once
        // the lists are filled. The buttons are checked here before the listener below exists, so
        // this does not rewrite the preference.
        whatIsChecked = Util.getSharedPrefData(getActivity(), SharedPrefKeys.BOOKING_CHECKED);
        if (whatIsChecked.equals("null")) {
            radio_btn_upcoming.setChecked(true);
            radioBtnUpcoming();
        } else {
            // A stored value other than the four handled leaves the buttons as the layout set them
            // and binds no list.
            if (whatIsChecked.equals("current")) {
                radio_btn_current.setChecked(true);
                radioBtnCurrent();
            } else if (whatIsChecked.equals("upcoming")) {
                radio_btn_upcoming.setChecked(true);
                radioBtnUpcoming();
            } else if (whatIsChecked.equals("confirm")) {
                radio_btn_confirm.setChecked(true);
                radioBtnConfirm();
            }
        }


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        // A cancel in the list posts UPDATE_BOOKING; see onEventMainThread.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Each change saves the new tab under BOOKING_CHECKED before binding it. That way the same
        // tab comes back when the view is made again and after each refetch.
        bookingRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_btn_upcoming:
                        Util.createSharedPreference(getContext(), SharedPrefKeys.BOOKING_CHECKED, "upcoming");

                        radioBtnUpcoming();
                        break;
                    case R.id.radio_btn_current:
                        Util.createSharedPreference(getContext(), SharedPrefKeys.BOOKING_CHECKED, "current");
                        radioBtnCurrent();
                        break;
                    case R.id.radio_btn_confirm:
                        Util.createSharedPreference(getContext(), SharedPrefKeys.BOOKING_CHECKED, "confirm");
                        radioBtnConfirm();
                        break;
                }
            }
        });
        return view;
    }

    /**
     * Builds a fresh adapter over the shared confirm list on each call. Any exception is
     * swallowed, which leaves the views as they were.
     */
    private void radioBtnConfirm() {
        try {
            if (confirm.isEmpty()) {
                errorname.setText("Looks empty, you've no confirm history .");
                no_bookings_layout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                no_bookings_layout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                Booking_item_Adapter orderListAdapter = new Booking_item_Adapter(getActivity(), confirm);
                recyclerView.setAdapter(orderListAdapter);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Same pattern over backDate, the bookings sorted as past by getBookingDetails.
     */
    private void radioBtnCurrent() {
        try {
            if (backDate.isEmpty()) {
                errorname.setText("Looks empty, you've no bookings history .");
                no_bookings_layout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                no_bookings_layout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                Booking_item_Adapter orderListAdapter = new Booking_item_Adapter(getActivity(), backDate);
                recyclerView.setAdapter(orderListAdapter);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Same pattern over upComeDate. This is also the tab shown when no choice is stored.
     */
    private void radioBtnUpcoming() {
        try {
            if (upComeDate.isEmpty()) {
                errorname.setText("Looks empty, you've no upcoming history .");
                no_bookings_layout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                no_bookings_layout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                Booking_item_Adapter orderListAdapter = new Booking_item_Adapter(getActivity(), upComeDate);
                recyclerView.setAdapter(orderListAdapter);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Modal notice whose window background is transparent, so the inflated layout draws its own
     * shape; only its button closes it. If building the dialog throws, the error is swallowed and
     * no dialog appears.
     */
    private void noInternetDialog() {
        try {
            final AlertDialog dialogBuilder = new AlertDialog.Builder(mContext).create();
            dialogBuilder.setCancelable(false);
            LayoutInflater inflater = this.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.no_internet_connection_layout, null);
            dialogBuilder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Button internet_connection_btn = dialogView.findViewById(R.id.internet_connection_btn);
            internet_connection_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogBuilder.dismiss();
                }
            });

            dialogBuilder.setView(dialogView);
            dialogBuilder.show();
            dialogBuilder.setCancelable(false);
        } catch (Exception ignored) {
        }
    }

    /**
     * Fetches every record for the stored token and sorts it into the three lists, which are
     * emptied first, so a view made again from the back stack lists each booking once.
     */
    private void getBookingDetails() {

        backDate.clear();
        upComeDate.clear();
        confirm.clear();
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<BookingHistory> bookingHistoryCall = apiInterface.getBookingHistory(Util.getSharedPrefData(mContext, SharedPrefKeys.TOKEN));
        bookingHistoryCall.enqueue(new Callback<BookingHistory>() {
            @Override
            public void onResponse(Call<BookingHistory> call, Response<BookingHistory> response) {

                try {
                    progressBar.setVisibility(View.GONE);

                    if (response != null) {
                        // With status false the records are not read, but the message check below
                        // still runs.
                        if (response.body().getStatus() == true) {
                            if (!response.body().getRecords().isEmpty()) {


                                // Today is formatted and parsed back to get midnight of the
                                // current day. parse(String) stops once the pattern is matched, so
                                // the trailing space in the output pattern is ignored. Each
                                // check-in is parsed the same way, so only its leading yyyy-MM-dd
                                // part counts.
                                DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");

                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd ");
                                Date date = inputFormat.parse(simpleDateFormat.format(new Date()));

                                for (int i = 0; i < response.body().getRecords().size(); i++) {
                                    // after() is strict: a check-in of yesterday goes to backDate,
                                    // one of today or later goes to upComeDate. A check-in that
                                    // cannot be parsed throws into the catch, which leaves the
                                    // lists partly filled and skips showRecycler.
                                    if (date.after(inputFormat.parse(response.body().getRecords().get(i).getCheckIn()))) {
                                        backDate.add(response.body().getRecords().get(i));
                                    } else {
                                        upComeDate.add(response.body().getRecords().get(i));
                                    }
                                }

                                // Second pass over the same records, independent of date. A null
                                // status throws into the catch.
                                for (int i = 0; i < response.body().getRecords().size(); i++) {
                                    if (response.body().getRecords().get(i).getStatus().equals("1")) {

                                        confirm.add(response.body().getRecords().get(i));
                                    }
                                }
                               // Binds the saved tab again now that the lists hold data.
                               showRecycler();
                            } else {
                                no_bookings_layout.setVisibility(View.VISIBLE);
                            }
                        }

                        // Runs whatever the status is. "Success" stays silent, "Record Empty"
                        // shows the empty layout and any other text is shown as a toast.
                        if (response.body().getMessage() != null) {
                            if (!response.body().getMessage().equals("Success")) {
                                if (response.body().getMessage().equals("Record Empty")) {
                                    no_bookings_layout.setVisibility(View.VISIBLE);
                                } else {
                                    Util.customToast(mContext, response.body().getMessage());
                                }
                            }
                        }


                    } else {
                        Util.customToast(mContext, "Something went wrong");
                    }
                } catch (Exception e) {
                    // A null body also ends up here.
                    progressBar.setVisibility(View.GONE);
                    Util.customToast(mContext, "Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<BookingHistory> call, Throwable t) {
                // The lists stay as the clear at the start of this method left them.
                progressBar.setVisibility(View.GONE);
                Util.customToast(mContext, "Something went wrong");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView. Events are still received after the view
        // is destroyed, until the fragment itself is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A booking was cancelled: the lists are loaded again, so its row shows the new status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppEvents events) {
        // Other event codes are ignored. No network check is made before refetching.
        if (events.getEventCode() == AppConstants.UPDATE_BOOKING) {
            backDate.clear();
            upComeDate.clear();
            confirm.clear();
            getBookingDetails();
        }
    }

    /**
     * Called only after a successful, non-empty fetch. It mirrors the restore in onCreateView, but
     * now the radio listener is attached. If the chosen button was not already checked, the
     * listener also fires: it saves the same value and binds the list once before this method
     * binds it again.
     */
    private void showRecycler() {
        try {
            whatIsChecked = Util.getSharedPrefData(getActivity(), SharedPrefKeys.BOOKING_CHECKED);
            if (whatIsChecked.equals("null")) {
                radio_btn_upcoming.setChecked(true);
                radioBtnUpcoming();
            } else if (whatIsChecked.equals("current")) {
                radio_btn_current.setChecked(true);
                radioBtnCurrent();
            } else if (whatIsChecked.equals("upcoming")) {
                radio_btn_upcoming.setChecked(true);
                radioBtnUpcoming();
            } else if (whatIsChecked.equals("confirm")) {

                radio_btn_confirm.setChecked(true);
                radioBtnConfirm();
            }
        } catch (Exception ignored) {

        }


    }
}
