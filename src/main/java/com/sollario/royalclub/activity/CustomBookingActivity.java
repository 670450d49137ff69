/*
 * Runs a screen where a member asks to book a place of their own choosing. On creation it fetches
 * how many booking days the member has left, and that count decides whether the date picker opens
 * and how long a stay it allows. Picked dates, guest counts, the place fields and the spinner
 * position are all read back from the on-screen text when Book Now is pressed. They are checked
 * and then sent with the stored token through Retrofit. A successful booking clears the form and
 * shows a confirmation dialog whose close icon ends the activity.
 */
package com.sollario.royalclub.activity;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView;
import com.archit.calendardaterangepicker.customviews.CalendarListener;
import com.sollario.royalclub.R;
import com.sollario.royalclub.config.ApiClient;
import com.sollario.royalclub.config.ApiInterface;
import com.sollario.royalclub.model.ApiResponseModel;
import com.sollario.royalclub.model.DaysLeftResponseModel;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;

import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for both the destination spinner and the six guest-counter buttons, so
 * onItemSelected and onClick below serve those views.
 */
public class CustomBookingActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    private static String TAG = "CustomBookingActivity";
    DateRangeCalendarView calendar;
    private ImageButton adultIMG_ADD_BTN, adultIMG_SUB_BTN, childIMG_ADD_BTN, childIMG_SUB_BTN, babyIMG_ADD_BTN, babyIMG_SUB_BTN;
    private String title, placeID, placeName, placeDesc, placeLocation, placeType;
    private LinearLayout goBack; private TextView bookingInfoTV;
    private Button startDateBTN, endDateBTN, bookNowBTN;
    private TextView placeNameTV, placeLocationTV, titleTV, noOfadultsTV, noOfChildrenTV, noOfInfantsTV;
    Date defaultDate;private Spinner destinationSpinner;
    private EditText locationEDT, placeNameEDT, placeAddressEDT;
    /**
     * The array index of the chosen entry is sent to the server as the destination value, so
     * reordering this array changes what the server receives; index 0 is a placeholder that
     * validation rejects.
     */
    private String[] destinationList = {"Select Destination", "Domestic", "International", "Exchange"};
    /**
     * remainingDays starts at 0, which keeps the date picker closed until getRemainingBookingDays
     * stores a nonzero count; destinationSelected starts at the placeholder position 0.
     */
    int destinationSelected, remainingDays = 0;
    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_booking);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle("Custom Booking");
        startDateBTN = findViewById(R.id.customBooking_EDT_startDate);
        endDateBTN = findViewById(R.id.customBooking_EDT_endDate);
        noOfadultsTV = findViewById(R.id.customBooking_TV_noOfAdults);
        noOfChildrenTV = findViewById(R.id.customBooking_TV_noOfchild);
        noOfInfantsTV = findViewById(R.id.customBooking_TV_noOfInfants);
        locationEDT = findViewById(R.id.customBooking_EDT_location);
        placeNameEDT = findViewById(R.id.customBooking_EDT_place_name);
        placeAddressEDT = findViewById(R.id.customBooking_EDT_place_address);
        destinationSpinner = findViewById(R.id.customBooking_Spinner_destination);
        bookNowBTN = findViewById(R.id.customBooking_BTN_bookNow);
        bookingInfoTV = findViewById(R.id.custombooking_info_tv);

        adultIMG_ADD_BTN = findViewById(R.id.adult_btn_add);
        adultIMG_SUB_BTN = findViewById(R.id.adult_btn_sub);
        childIMG_ADD_BTN = findViewById(R.id.child_btn_add);
        childIMG_SUB_BTN = findViewById(R.id.child_btn_sub);
        babyIMG_ADD_BTN = findViewById(R.id.baby_child_btn_add);
        babyIMG_SUB_BTN = findViewById(R.id.baby_child_btn_sub);

        adultIMG_ADD_BTN.setOnClickListener(this);
        adultIMG_SUB_BTN.setOnClickListener(this);
        childIMG_ADD_BTN.setOnClickListener(this);
        childIMG_SUB_BTN.setOnClickListener(this);
        babyIMG_ADD_BTN.setOnClickListener(this);
        babyIMG_SUB_BTN.setOnClickListener(this);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.support_simple_spinner_dropdown_item , destinationList);
        adapter.setDropDownViewResource(android.R.layout.
                simple_spinner_dropdown_item);
        destinationSpinner.setAdapter(adapter);
        destinationSpinner.setOnItemSelectedListener(this);

        defaultDate = Calendar.getInstance().getTime();
        // When offline the quota request is never made, so remainingDays stays 0 and the
        // start-date button only shows the quota toast.
        if(Util.isNetworkConnected(this)){
            getRemainingBookingDays();
        }else {
            Util.internetConnectionDialog(this);
        }try {
            Thread.sleep(100);
        }catch (InterruptedException e) {
            e.printStackTrace();
        }
        startDateBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A value of 0 covers both a full quota and a quota that never loaded, whether
                // from a failed request, a null body or an empty record list.
                if(remainingDays != 0){
                    simpleDateClicked();
                }else {
                    Util.customToast(getApplicationContext(), "Your minimum Booking Quota full for this Year. Please contact to admin for booking.");
                }

            }
        });
        // The form's values are read from the visible texts at the moment of the tap; the dates
        // are turned into the API format before validation runs.
        bookNowBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    customPlaceBooking(Util.convertDateForAPI(startDateBTN.getText().toString()),
                            Util.convertDateForAPI(endDateBTN.getText().toString()),
                            noOfadultsTV.getText().toString(), noOfChildrenTV.getText().toString(), noOfInfantsTV.getText().toString(),
                            placeAddressEDT.getText().toString(), placeNameEDT.getText().toString(), locationEDT.getText().toString(),
                            destinationSelected);
                }catch (Exception e){
                    // Reached when reading the fields or converting either date text throws, so
                    // the request is not made and no progress dialog is shown.
                    Util.customToast(getApplicationContext(), "Make sure fields are not empty.");
                }
            }
        });
    }

    /**
     * Shows a non-cancelable progress dialog first, then either rejects the input with a toast or
     * sends the request asynchronously. Every path that ends without a response dismisses the
     * dialog itself. The adults count and destination get their own messages, checked in that
     * order; for example adults "2" with destination 0 gives "Please select the Destination.".
     */
    private void customPlaceBooking (String stayFrom, String stayTo, String adults, String children, String infants,
                                     String placeNameAddress, String placeName, String location, int destinationSelected){
        try{
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Booking...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // An empty infant count is sent as "0" and never fails validation.
            infants = infants.equals("")?"0":infants;
            // Adults must be something other than "0", while children only has to be non-empty, so
            // zero children passes. Every text field and both dates must be non-empty, and the
            // destination must not be the placeholder.
            if(stayFrom.equals("") || stayTo.equals("") || adults.equals("0") || children.equals("") || placeNameAddress.equals("") ||
                    placeName.equals("") || location.equals("") || destinationSelected == 0) {
                if(adults.equals("0")){
                    Util.customToast(CustomBookingActivity.this, "No of Adults should not be empty.");
                }else if (destinationSelected == 0) {
                    Util.customToast(CustomBookingActivity.this, "Please select the Destination.");
                }
                else{
                    Util.customToast(CustomBookingActivity.this, "Make sure fields are not empty.");
                }
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }else {
                if(Util.isNetworkConnected(this)){
                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                    // The token saved in shared preferences is passed as the first argument of the
                    // request.
                    String token = Util.getSharedPrefData(CustomBookingActivity.this, SharedPrefKeys.TOKEN);

                    Call<ApiResponseModel> call = apiInterface.customBooking(
                            token,
                            destinationSelected,
                            location,
                            placeName,
                            placeNameAddress,
                            stayFrom,
                            stayTo,
                            adults,
                            children,
                            infants
                    );

                    // The callback runs later on the main thread, so the dialog variable and the
                    // views are used after this method has returned.
                    call.enqueue(new Callback<ApiResponseModel>() {
                        @Override
                        public void onResponse(Call<ApiResponseModel> call, final Response<ApiResponseModel> response) {
                            try {
                                // A null body throws inside this try. The catch dismisses the
                                // dialog and says that something went wrong.
                                if(response != null && response.body().isStatus()){
                                    // The confirmation dialog is shown before the form is cleared;
                                    // closing it finishes the activity.
                                    bookingConfirmedDialogBox();
                                    // Clearing both dates means pressing Book Now again fails date
                                    // conversion or validation until new dates are picked.
                                    startDateBTN.setText(""); endDateBTN.setText(""); noOfadultsTV.setText("0");
                                    noOfChildrenTV.setText("0"); noOfInfantsTV.setText("0");

                                    if(progressDialog.isShowing()){
                                        progressDialog.dismiss();
                                    }
                                }else {
                                    if(progressDialog.isShowing()){
                                        progressDialog.dismiss();
                                    }
                                    // A false status shows the server's own message; a null body
                                    // here throws into the catch below instead.
                                    Util.customToast(getApplicationContext(), response.body().getMessage());
                                }
                            }catch (Exception e){
                                if(progressDialog.isShowing()){
                                    progressDialog.dismiss();
                                }
                                Util.customToast(getApplicationContext(), "Something went wrong");
                            }
                        }
                        @Override
                        public void onFailure(Call<ApiResponseModel> call, Throwable t) {
                            if(progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                            Util.customToast(getApplicationContext(), "Something went wrong");
                        }
                    });
                }else{
                    Util.internetConnectionDialog(this);
                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
            }
        }catch (Exception e){ }
    }

    /**
     * Loads the member's remaining booking days into remainingDays and fills the info text. A
     * non-cancelable progress dialog blocks the screen until the reply or a failure dismisses it.
     */
    private void getRemainingBookingDays(){
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        try{
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // The same stored token authenticates this request.
            String token = Util.getSharedPrefData(CustomBookingActivity.this, SharedPrefKeys.TOKEN);
            Call<DaysLeftResponseModel> call = apiInterface.getRemainingDays(
                    token
            );
            call.enqueue(new Callback<DaysLeftResponseModel>() {
                @Override
                public void onResponse(Call<DaysLeftResponseModel> call, Response<DaysLeftResponseModel> response) {
                    try {
                        if(progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        // With a null response or body nothing changes: remainingDays stays 0 and
                        // the info text keeps its layout value.
                        if(response != null && response.body() != null){
                            if(response.body().isStatus()){
                                // Only the first record is used. An empty list throws into the
                                // catch, and remainingDays stays 0.
                                remainingDays = response.body().getRecords().get(0).getDay();
                                // A nonzero count shows the record's remaining-days text, and a
                                // zero count shows its title instead.
                                if(remainingDays != 0){
                                    bookingInfoTV.setText(response.body().getRecords().get(0).getRemain());
                                }else {
                                    bookingInfoTV.setText(response.body().getRecords().get(0).getTitle());
                                }
                            }
                        }
                    }catch (Exception e){
                        // Any exception while reading the records only closes the dialog;
                        // remainingDays keeps whatever value it had reached.
                        if(progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                    }
                }
                @Override
                public void onFailure(Call<DaysLeftResponseModel> call, Throwable t) {
                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
            });
        }catch (Exception e){
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
    }
    /**
     * Builds the booking-confirmed dialog from its own layout with a transparent window
     * background, so only the layout's drawn shape shows.
     */
    private void bookingConfirmedDialogBox(){
        try{
            final AlertDialog dialogBuilder = new AlertDialog.Builder(this).create();
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_booking_confirmed, null);
            dialogBuilder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            ImageView close_IMG = dialogView.findViewById(R.id.dialogConfirm_IMG_close);

            // Closing the dialog also finishes the activity, returning the user to the previous
            // screen.
            close_IMG.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogBuilder.dismiss();
                    finish();
                }
            });
            dialogBuilder.setView(dialogView);
            dialogBuilder.show();
            // Called after show, this still stops back presses and outside taps from dismissing
            // the dialog, so the close icon is the way out.
            dialogBuilder.setCancelable(false);
        }catch (Exception e){

        }
    }
    /**
     * Opens a range calendar in a dialog and uses two listeners in turn. The first tap sets the
     * start date and narrows the calendar to the days the quota allows. A second listener then
     * takes the end date or the full range. Each tap writes its date straight into the date
     * buttons, so nothing waits for Apply.
     */
    public void simpleDateClicked() {
        try {
            final AlertDialog alertDialog = new AlertDialog.Builder(CustomBookingActivity.this).create();
            LayoutInflater inflater = this.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_boking_calendar, null);
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            calendar = dialogView.findViewById(R.id.calendar);
            final TextView applyTV = dialogView.findViewById(R.id.apply_date_tv);
            final TextView startEndDateTV = dialogView.findViewById(R.id.start_end_date_tv);
            Typeface josefinSansRegular = Typeface.createFromAsset(getAssets(), "JosefinSans-Regular.ttf");
            calendar.setFonts(josefinSansRegular);

            // minDate also marks the start of the selectable range below, so days before today
            // cannot be picked.
            Calendar minDate = Calendar.getInstance();
            calendar.setCurrentMonth(minDate);

            Calendar startDate = Calendar.getInstance();
            startDate.add(Calendar.MONTH, 0);
            // The visible range spans twelve months: opened in March, it shows March through
            // February of the next year.
            Calendar endDate = (Calendar) startDate.clone();
            endDate.add(Calendar.MONTH, 11);
            calendar.setVisibleMonthRange(startDate, endDate);

            minDate.add(Calendar.DAY_OF_MONTH, 0);
            Calendar maxDate = (Calendar) endDate.clone();
            // The selectable range ends with the visible range: the calendar refuses one beyond
            // the visible months.
            maxDate.add(Calendar.MONTH, 0);
            // Selection runs from the current moment to the same day eleven months ahead.
            calendar.setSelectableDateRange(minDate, maxDate);

            calendar.setCalendarListener(new CalendarListener() {

                @Override
                public void onFirstDateSelected(Calendar startDate) {
                    // The start date is written as soon as it is tapped, before any end date
                    // exists.
                    startDateBTN.setText(Util.getDate(startDate.getTimeInMillis(), "dd MMM yyyy"));
                    startEndDateTV.setVisibility(View.VISIBLE);
                    startDate.add(Calendar.MONTH, 0);
                    Calendar endDate = (Calendar) startDate.clone();
                    // The stay may cover remainingDays days counting the start day; with 5 days
                    // left and a start of 10 June the last day allowed is 14 June.
                    endDate.add(Calendar.DAY_OF_MONTH, remainingDays-1);
                    // The visible months shrink to the window from the start date to that last
                    // day, so only the allowed span is shown.
                    calendar.setVisibleMonthRange(startDate, endDate);

                    startDate.add(Calendar.DAY_OF_MONTH, 0);
                    Calendar maxDate = (Calendar) endDate.clone();
                    maxDate.add(Calendar.DAY_OF_MONTH, 0);
                    // The selectable range becomes the same window, so no date outside the quota
                    // can be tapped next.
                    calendar.setSelectableDateRange(startDate, maxDate);

                    // Replaces this listener, so the next tap reaches the second-phase handlers
                    // below rather than this method again.
                    calendar.setCalendarListener(new CalendarListener() {
                        @Override
                        public void onFirstDateSelected(Calendar endDate) {
                            // Narrowing the range above cleared the first tap, so this tap is the
                            // end date.
                            endDateBTN.setText(Util.getDate(endDate.getTimeInMillis(), "dd MMM yyyy"));
                            // Apply appears only once an end date is known.
                            applyTV.setVisibility(View.VISIBLE);
                        }
                        @Override
                        public void onDateRangeSelected(Calendar startDate, Calendar endDate) {
                            // Both buttons are rewritten from the range the calendar reports,
                            // which replaces the earlier first-tap text.
                            startDateBTN.setText(Util.getDate(startDate.getTimeInMillis(), "dd MMM yyyy"));
                            endDateBTN.setText(Util.getDate(endDate.getTimeInMillis(), "dd MMM yyyy"));
                            applyTV.setVisibility(View.VISIBLE);
                        }
                    });
                }
                // Ranges are handled by the listener installed after the first tap, so this one
                // has nothing to do.
                @Override
                public void onDateRangeSelected(Calendar startDate, Calendar endDate) {
                }
            });
            // Apply only closes the dialog, because the dates are already in the buttons.
            applyTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.setView(dialogView);
            alertDialog.show();
            // An outside tap also dismisses the dialog, keeping whatever dates were tapped so far,
            // even a start without an end.
            alertDialog.setCanceledOnTouchOutside(true);
        }catch (Exception e){
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow enabled in onCreate behaves like the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNothingSelected (AdapterView<?> parent) { }
    @Override
    public void onItemSelected (AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the placeholder entry, and customPlaceBooking rejects it.
        destinationSelected = position;
    }

    @Override
    public void onClick(View view) {
        // Each counter is stored only as its TextView's text. Plus parses it and adds one, and
        // minus subtracts one only while the count is above zero, so no count goes below 0. Text
        // that is not a number is left as is.
        switch (view.getId()){
            case R.id.adult_btn_add:
                try {
                    int noOfAdults = Integer.parseInt(noOfadultsTV.getText().toString());
                    // A negative value is never incremented, though the buttons alone cannot
                    // produce one.
                    if (noOfAdults >= 0) {
                        noOfAdults++;
                        noOfadultsTV.setText(noOfAdults + "");
                    }
                }catch (Exception e){
                }
                break;
            case R.id.adult_btn_sub:
                try {
                    int noOfAdults = Integer.parseInt(noOfadultsTV.getText().toString());
                    // At 0 the minus tap does nothing, so validation's "0" check is the only guard
                    // on adults.
                    if (noOfAdults > 0) {
                        noOfAdults--;
                        noOfadultsTV.setText(noOfAdults + "");
                    }
                }catch (Exception e){
                }
                break;
            case R.id.child_btn_add:
                try {
                    int noOfChild = Integer.parseInt(noOfChildrenTV.getText().toString());
                    // Children are counted the same way as adults; zero children still passes
                    // validation.
                    if (noOfChild >= 0) {
                        noOfChild++;
                        noOfChildrenTV.setText(noOfChild + "");
                    }
                }catch (Exception e){
                }
                break;
            case R.id.child_btn_sub:
                try {
                    int noOfChild = Integer.parseInt(noOfChildrenTV.getText().toString());
                    if (noOfChild > 0) {
                        noOfChild--;
                        noOfChildrenTV.setText(noOfChild + "");
                    }
                }catch (Exception e){
                }
                break;
            case R.id.baby_child_btn_add:
                try {
                    int noOfInfants = Integer.parseInt(noOfInfantsTV.getText().toString());
                    // Infants follow the same rule, and an empty value is later sent as "0".
                    if (noOfInfants >= 0) {
                        noOfInfants++;
                        noOfInfantsTV.setText(noOfInfants + "");
                    }
                }catch (Exception e){
                }
                break;
            case R.id.baby_child_btn_sub:
                try {
                    int noOfInfants = Integer.parseInt(noOfInfantsTV.getText().toString());
                    if (noOfInfants > 0) {
                        noOfInfants--;
                        noOfInfantsTV.setText(noOfInfants + "");
                    }
                }catch (Exception e){
                }
                break;
        }
    }
}
