/*
 * Lets a user book a place passed in the fragment arguments. It fetches from the server how many
 * booking days remain, then collects a phone number, start and end dates and counts of adults,
 * children and infants, and posts them. The fetched remainingDays is the shared state that gates
 * the date picker: the picker opens only when the value is neither 0 nor 1, and the value caps the
 * end date. Picked dates and counters live only as text in their views, so bookingPlace reads the
 * booking back from them. A successful booking resets those views and shows a confirmation dialog
 * whose close button pops the back stack.
 */
package com.sollario.royalclub.fragment;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView;
import com.archit.calendardaterangepicker.customviews.CalendarListener;
import com.sollario.royalclub.R;
import com.sollario.royalclub.config.ApiClient;
import com.sollario.royalclub.config.ApiInterface;
import com.sollario.royalclub.model.DaysLeftResponseModel;
import com.sollario.royalclub.model.PlaceBookingResponseModel;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;

import java.util.Calendar;
import java.util.Date;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the six plus/minus counter buttons, and onClick tells them apart
 * by view id.
 */
public class BookYourTripFragment extends Fragment implements View.OnClickListener{

    private static String TAG = "BookYourTripFragment";
    private LinearLayout goBack;
    private TextView titleTV,placeLocationTV,noOfadultsTV,noOfChildrenTV,bookingInfoTV;
    private TextView placeNameTV,noOfInfantsTV;
    private Button startDateBTN,endDateBTN,bookNowBTN;
    private String title,placeID;
    private EditText phoneNoEDT;
    private String placeLocation,placeDesc,placeType,placeName;
    private ImageButton adultIMG_ADD_BTN,adultIMG_SUB_BTN,childIMG_ADD_BTN,childIMG_SUB_BTN,babyIMG_ADD_BTN,babyIMG_SUB_BTN;
    /**
     * Days the user may still book, as returned by the server. It stays 0 until a successful
     * response arrives, and a value of 0 or 1 blocks the date picker.
     */
    private int remainingDays = 0;
    private boolean isStartDateSet = false;
    private Calendar startDateCal;
    Date defaultDate;
    /**
     * Calendar view of the date dialog that is currently open. It is reassigned each time
     * simpleDateClicked builds a new dialog, and its listeners read it to reset the selection.
     */
    DateRangeCalendarView calendar ;
    /**
     * Apply button of the date dialog. It is shown after an end date is tapped and hidden again
     * when a completed range is cleared.
     */
    TextView applyTV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_your_tour, container, false);

        goBack = view.findViewById(R.id.arrow_back);
        titleTV = view.findViewById(R.id.toolbar_title);
        placeLocationTV = view.findViewById(R.id.place_booking_locationTv);
        placeNameTV = view.findViewById(R.id.place_booking_nameTv);
        bookingInfoTV = view.findViewById(R.id.booking_desc_TV);

        startDateBTN = view.findViewById(R.id.bookTour_EDT_startDate);
        endDateBTN = view.findViewById(R.id.bookTour_EDT_endDate);
        noOfadultsTV = view.findViewById(R.id.bookTour_TV_noOfAdults);
        noOfChildrenTV = view.findViewById(R.id.bookTour_TV_noOfchild);
        noOfInfantsTV = view.findViewById(R.id.bookTour_TV_noOfInfants);
        bookNowBTN = view.findViewById(R.id.bookTour_BTN_bookNow);
        phoneNoEDT = view.findViewById(R.id.bookTour_EDT_phoneno);


        adultIMG_ADD_BTN = view.findViewById(R.id.adult_btn_add);
        adultIMG_SUB_BTN = view.findViewById(R.id.adult_btn_sub);
        childIMG_ADD_BTN = view.findViewById(R.id.child_btn_add);
        childIMG_SUB_BTN  = view.findViewById(R.id.child_btn_sub);
        babyIMG_ADD_BTN = view.findViewById(R.id.baby_child_btn_add);
        babyIMG_SUB_BTN = view.findViewById(R.id.baby_child_btn_sub);

        // All six counter buttons share this fragment's onClick.
        adultIMG_ADD_BTN.setOnClickListener(this);
        adultIMG_SUB_BTN.setOnClickListener(this);
        childIMG_ADD_BTN.setOnClickListener(this);
        childIMG_SUB_BTN.setOnClickListener(this);
        babyIMG_ADD_BTN.setOnClickListener(this);
        babyIMG_SUB_BTN.setOnClickListener(this);
        defaultDate = Calendar.getInstance().getTime();


        // The fetch runs once per view creation. Without a connection, remainingDays keeps its
        // default of 0, so tapping the start date shows the quota-full dialog instead of the
        // calendar.
        if (Util.isNetworkConnected(getActivity()))
            getRemainingBookingDays();
        else Util.internetConnectionDialog(getActivity());


        startDateBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With remainingDays at 5 the calendar opens. At 1 or 0 the quota dialog appears:
                // 1 prints the one-day-left message and 0 prints the quota-full text. endDateBTN
                // gets no click listener in this class, so both dates are chosen through this one
                // calendar.
                if (remainingDays != 0 && remainingDays != 1){
                    simpleDateClicked();
                }
                else {
                    bookingFullAlertDialog(remainingDays);
                }

            }
        });

        // If arguments are missing, getArguments() returns null and the exception is swallowed,
        // which skips the title, the place fields and the phone prefill. placeID then stays null,
        // and bookingPlace rejects a null place id. The listeners below sit outside this try, so
        // they are still registered.
        try {
            title = getArguments().getString("book_place_name");
            placeID = getArguments().getString("book_placeID");
            placeDesc = getArguments().getString("book_placeDesc");
            placeType = getArguments().getString("book_placeType");
            placeLocation = getArguments().getString("book_placeLocation");

            titleTV.setText("Book: "+ title);
            placeNameTV.setText(title);
            placeLocationTV.setText(placeLocation);
            // Prefills the phone field with the mobile number stored in shared preferences.
            phoneNoEDT.setText(Util.getSharedPrefData(getContext(), SharedPrefKeys.USER_MOBILE));

        }catch (Exception e){}

        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bundle sends the place fields back under place_* keys, mirroring the book_*
                // keys this fragment received.
                PlaceDetailsFragment placeDetailsFragment = new PlaceDetailsFragment();
                Bundle detailsBundle = new Bundle();
                detailsBundle.putString("place_name",title);
                detailsBundle.putString("place_id",placeID);
                detailsBundle.putString("place_desc",placeDesc);
                detailsBundle.putString("place_type",placeType);
                detailsBundle.putString("place_location",placeLocation);
                placeDetailsFragment.setArguments(detailsBundle);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.fab_slide_in_from_left,R.anim.fab_slide_out_to_right,
                        R.anim.fab_slide_in_from_right,R.anim.fab_slide_out_to_left);

                fragmentTransaction.remove(placeDetailsFragment);
                fragmentTransaction.commit();
                // popBackStack runs asynchronously, so the screen returns to the previous back
                // stack entry after this handler finishes.
                fragmentManager.popBackStack();
            }
        });

        bookNowBTN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Everything is read back as text: the dates from the two buttons and the
                    // counts from the counter TextViews.
                    String phoneNo,startDate,endDate,noOfAdults,noOfChild,noOfBaby,placeId;
                    phoneNo = phoneNoEDT.getText().toString();

                    // The buttons hold dd MMM yyyy text written by the calendar listeners. Any
                    // exception thrown while converting that text, or while reading any field,
                    // lands in the catch, which shows the dates toast instead of booking.
                    startDate = Util.convertDateForAPI(startDateBTN.getText().toString());
                    endDate = Util.convertDateForAPI(endDateBTN.getText().toString());

                    noOfAdults = noOfadultsTV.getText().toString();
                    noOfChild = noOfChildrenTV.getText().toString();
                    noOfBaby = noOfInfantsTV.getText().toString();
                    placeId = placeID;
                    bookingPlace(phoneNo,startDate,endDate,noOfAdults,noOfChild,noOfBaby,placeId);
                }catch (Exception e){Util.customToast(getContext(),"Make sure Start and End Date are set.");}
            }
        });
        return view;
    }

    /**
     * Shown when the start date is tapped while remainingDays is 0 or 1. The parameter shadows the
     * field and selects the message.
     */
    public void bookingFullAlertDialog(int remainingDays){
        try {
            AlertDialog dialogBuilder = new AlertDialog.Builder(getContext()).create();
            // With cancelling disabled, the OK button is the only way to close the dialog.
            dialogBuilder.setCancelable(false);
            LayoutInflater inflater = getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.dialog_booking_full, null);
            // A transparent window background lets the inflated layout show in place of the
            // default dialog frame.
            dialogBuilder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            TextView remainingDaysTV = dialogView.findViewById(R.id.remaining_days_tv);
            TextView secondTextTV = dialogView.findViewById(R.id.second_text_tv);
            // With 1, the text reads "1 day is left for this year to book." and the second line is
            // visible. With 0, the quota-full message is shown and the second line is removed from
            // the layout.
            if (remainingDays != 0){
                remainingDaysTV.setText(remainingDays+" day is left for this year to book.");
                secondTextTV.setVisibility(View.VISIBLE);
            }else {
                remainingDaysTV.setText("Your minimum Booking Quota full for this year. Please contact to admin for booking.");
                secondTextTV.setVisibility(View.GONE);
            }

            Button okBTN = dialogView.findViewById(R.id.dialog_booking_full_BTN_ok);
            okBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBuilder.dismiss();

                }
            });

            dialogBuilder.setView(dialogView);
            dialogBuilder.show();
            dialogBuilder.setCancelable(false);
        }catch (Exception e){}
    }


    private void getRemainingBookingDays(){
        // The progress dialog blocks the screen until the request settles. Every outcome path
        // below, including the swallowed exceptions, dismisses it.
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        pd.show();
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // The stored token is the only request argument. The response carries a list of
            // records, and only the first record is read.
            retrofit2.Call<DaysLeftResponseModel> daysLeftResponseModelCall = apiInterface.getRemainingDays(Util.getSharedPrefData(getContext(), SharedPrefKeys.TOKEN));
            daysLeftResponseModelCall.enqueue(new Callback<DaysLeftResponseModel>() {
                @Override
                public void onResponse(retrofit2.Call<DaysLeftResponseModel> call, Response<DaysLeftResponseModel> response) {
                    try {
                        if (response != null) {
                            if (response.body() != null ){
                                if (response.body().isStatus()){
                                    // If the records list is empty, this line throws; the catch
                                    // only dismisses the dialog, and remainingDays keeps its
                                    // previous value. A day of 5 sets remainingDays to 5 and shows
                                    // the record's remain text, while a day of 0 shows its title
                                    // text instead.
                                    remainingDays = response.body().getRecords().get(0).getDay();
                                    if (remainingDays != 0)
                                        bookingInfoTV.setText(response.body().getRecords().get(0).getRemain());
                                    else bookingInfoTV.setText(response.body().getRecords().get(0).getTitle());
                                    if (pd.isShowing()) pd.dismiss();
                                }
                                else {
                                    if (pd.isShowing()) pd.dismiss();
                                }

                            }else {
                                if (pd.isShowing())
                                    pd.dismiss();
                            }
                        }else {
                            if (pd.isShowing())
                                pd.dismiss();
                        }
                    }catch (Exception e){
                        if (pd.isShowing())
                            pd.dismiss();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<DaysLeftResponseModel> call, Throwable t) {
                    if (pd.isShowing())
                        pd.dismiss();
                }
            });
        }catch (Exception e){
            if (pd.isShowing())
                pd.dismiss();
        }
    }

    /**
     * All parameters are strings read from the views, and the counts are sent as text. Validation
     * runs after the progress dialog is shown, so every early exit must dismiss it.
     */
    private void bookingPlace(String phoneNo, String startDate, String endDate, String adults, String children, String babies, String placeId){
        try {
            final ProgressDialog progressDialog  = new ProgressDialog(getContext());
            progressDialog.setMessage("Booking...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Rejects any of these: an empty phone or one shorter than 10 characters, an empty
            // date, an adult count of exactly "0", an empty child count, or a null place id. The
            // infant count is not checked. For example, a 9-digit phone with 2 adults gets the
            // generic empty-fields toast.
            if (phoneNo.equals("") || phoneNo.length() < 10 || startDate.equals("") ||
                    endDate.equals("") || adults.equals("0") || children.equals("") || placeId == null){

                // A zero adult count gets its own message even when other fields are also empty.
                if (adults.equals("0"))
                    Util.customToast(getContext(), "No of Adults should not be empty.");
                else Util.customToast(getContext(), "Make sure fields are not empty.");
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }else {
                if (Util.isNetworkConnected(getContext())){
                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                    // The token and applicant code come from shared preferences, and the remaining
                    // values follow in the order saveBooking takes them.
                    retrofit2.Call<PlaceBookingResponseModel> placeBookingResponseModel = apiInterface.saveBooking(Util.getSharedPrefData(getContext(), SharedPrefKeys.TOKEN),
                            Util.getSharedPrefData(getContext(), SharedPrefKeys.APPLICANT_CODE),placeId,phoneNo,startDate,endDate,adults,children,babies);
                    placeBookingResponseModel.enqueue(new Callback<PlaceBookingResponseModel>() {
                        @Override
                        public void onResponse(retrofit2.Call<PlaceBookingResponseModel> call, Response<PlaceBookingResponseModel> response) {
                            try {
                                if (response != null){
                                    // A null body throws here, and the catch below handles it by
                                    // showing the generic error toast.
                                    if (response.body().isStatus()){
                                        // After the confirmation is shown, both dates are cleared
                                        // and the three counters reset to "0". Another tap on book
                                        // now is therefore rejected until new dates and adults are
                                        // entered.
                                        bookingConfirmedDialogBox();
                                        startDateBTN.setText("");
                                        endDateBTN.setText("");
                                        noOfadultsTV.setText("0");
                                        noOfChildrenTV.setText("0");
                                        noOfInfantsTV.setText("0");
                                        if (progressDialog.isShowing())
                                            progressDialog.dismiss();
                                    }else {
                                        if (progressDialog.isShowing())
                                            progressDialog.dismiss();
                                        // On a false status, the server's own message is shown.
                                        Util.customToast(getContext(),response.body().getMessage());
                                    }
                                }else {
                                    if (progressDialog.isShowing())
                                        progressDialog.dismiss();
                                }
                            }catch (Exception e){
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                                Util.customToast(getContext(), "Something went wrong");
                            }

                        }

                        @Override
                        public void onFailure(retrofit2.Call<PlaceBookingResponseModel> call, Throwable t) {
                            // A transport failure only dismisses the dialog, and no toast is
                            // shown.
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        }
                    });
                }else {
                    // When offline, the connection dialog is shown and no request is sent.
                    Util.internetConnectionDialog(getContext());
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }
        }catch (Exception e){}
    }

    /**
     * Shows the booking confirmation dialog; closing it pops this screen
     * and the place details screen off the back stack.
     */
    private void bookingConfirmedDialogBox(){
        try {
            AlertDialog dialogBuilder = new AlertDialog.Builder(getContext()).create();
            LayoutInflater inflater = getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.dialog_booking_confirmed, null);
            dialogBuilder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            ImageView close = dialogView.findViewById(R.id.dialogConfirm_IMG_close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fragments passed to remove are new instances built here, and the two
                    // queued popBackStack calls perform the navigation in order after this handler
                    // returns.
                    dialogBuilder.dismiss();
                    PlaceDetailsFragment placeDetailsFragment;
                    BookYourTripFragment bookYourTripDisposeFragment;
                    FragmentTransaction ft;
                    FragmentManager fm;

                    placeDetailsFragment = new PlaceDetailsFragment();
                    bookYourTripDisposeFragment = new BookYourTripFragment();
                    fm = getActivity().getSupportFragmentManager();
                    ft = fm.beginTransaction();
                    ft.remove(bookYourTripDisposeFragment);
                    ft.commit();
                    fm.popBackStack();

                    ft = fm.beginTransaction();
                    ft.setCustomAnimations(R.anim.fade_in,R.anim.fade_out);
                    ft.remove(placeDetailsFragment);
                    ft.commit();
                    fm.popBackStack();
                }
            });
            dialogBuilder.setView(dialogView);
            dialogBuilder.show();
            dialogBuilder.setCancelable(false);

        }catch (Exception e){}
    }

    public void simpleDateClicked(){
        try {
            // Repeats the caller's remainingDays check, so a direct call still shows only a toast
            // when 0 or 1 days remain.
            if (remainingDays != 0 && remainingDays != 1){
                final AlertDialog dialogBuilder = new AlertDialog.Builder(getContext()).create();
                final LayoutInflater inflater = getLayoutInflater();
                final View dialogView = inflater.inflate(R.layout.dialog_boking_calendar, null);
                dialogBuilder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                calendar = dialogView.findViewById(R.id.calendar);
                applyTV = dialogView.findViewById(R.id.apply_date_tv);
                final TextView startEndDateTV = dialogView.findViewById(R.id.start_end_date_tv);
                TextView cancelTV = dialogView.findViewById(R.id.cancel_date_tv);

                cancelTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel clears both dates, so an aborted pick cannot leave a half-set
                        // range for bookingPlace.
                        startDateBTN.setText(null);
                        endDateBTN.setText(null);
                        dialogBuilder.dismiss();
                    }
                });

                // The font is loaded from the app's assets each time the dialog opens.
                Typeface josefinSans = Typeface.createFromAsset(getActivity().getAssets(), "JosefinSans-Regular.ttf");
                calendar.setFonts(josefinSans);

                // The visible range covers the current month and the 11 months after it, twelve
                // months in all. Selection runs from today to the same day 11 months on: the
                // calendar refuses a selectable range beyond the visible months.
                Calendar currentCal = Calendar.getInstance();
                calendar.setCurrentMonth(currentCal);

                Calendar futureCal = Calendar.getInstance();
                // futureCal stays at the current time because 0 months are added, and
                // visibleMaxCal adds 11 months to it. A dialog opened in March therefore shows
                // March through the following February.
                futureCal.add(Calendar.MONTH,0);
                Calendar visibleMaxCal = (Calendar) futureCal.clone();
                visibleMaxCal.add(Calendar.MONTH,11);

                calendar.setVisibleMonthRange(futureCal, visibleMaxCal);
                currentCal.add(Calendar.DATE,0);
                Calendar activeMaxCal = (Calendar) visibleMaxCal.clone();
                activeMaxCal.add(Calendar.MONTH,0);
                // The selectable range starts at the current time, so days before today cannot be
                // picked as a start.
                calendar.setSelectableDateRange(currentCal, activeMaxCal);

                // Picking happens in two stages: this listener takes the start date, then swaps in
                // a second listener that takes the end date within the remaining-days window.
                calendar.setCalendarListener(new CalendarListener() {
                    @Override
                    public void onFirstDateSelected(final Calendar startDate) {
                        // The text is written before startDate is shifted below, so the button
                        // shows the day actually tapped.
                        startDateBTN.setText(Util.getDate(startDate.getTimeInMillis(),"dd MMM yyyy"));

                        try {
                            startEndDateTV.setVisibility(View.VISIBLE);
                            // The end date may lie at most remainingDays - 1 days after the start date
                            startDate.add(Calendar.MONTH,0);
                            // With remainingDays 5 and start day D, the visible range is D to D+4.
                            // startDate then moves to D+1, so the end date is selectable from D+1
                            // to D+4 and can never be the start day itself.
                            Calendar visibleMaxCalendar = (Calendar) startDate.clone();
                            visibleMaxCalendar.add(Calendar.DATE, remainingDays-1);
                            calendar.setVisibleMonthRange(startDate, visibleMaxCalendar);

                            // This changes the Calendar the library passed in; the start date
                            // already written to the button is unaffected.
                            startDate.add(Calendar.DATE,1);
                            Calendar activeMaxCalendar = (Calendar) visibleMaxCalendar.clone();
                            activeMaxCalendar.add(Calendar.DATE,0);
                            calendar.setSelectableDateRange(startDate, activeMaxCalendar);

                            calendar.setCalendarListener(new CalendarListener() {
                                @Override
                                public void onFirstDateSelected(final Calendar endDate) {
                                    // Each end-date tap overwrites the end date text and reveals
                                    // the apply button.
                                    endDateBTN.setText(Util.getDate(endDate.getTimeInMillis(),"dd MMM yyyy"));
                                    applyTV.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onDateRangeSelected(Calendar startDate1, Calendar endDate1) {
                                    applyTV.setVisibility(View.GONE);
                                    calendar.resetAllSelectedViews();
                                    calendar.setSelected(false);
                                }
                            });
                        }catch (Exception e){}
                    }

                    @Override
                    public void onDateRangeSelected(Calendar startDate, Calendar endDate) {
                        calendar.resetAllSelectedViews();
                        calendar.setSelected(false);
                    }
                });
                applyTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Apply only closes the dialog, because the chosen dates are already in
                        // the buttons.
                        dialogBuilder.dismiss();
                    }
                });

                dialogBuilder.setView(dialogView);
                dialogBuilder.show();
                // Back presses and outside taps are disabled, so cancel and apply are the only
                // ways out.
                dialogBuilder.setCancelable(false);
                dialogBuilder.setCanceledOnTouchOutside(false);
            }else {
                // Reached only when remainingDays is 0 or 1.
                Util.customToast(getContext(),"Your minimum Booking Quota almost full for this year. Please contact to admin for booking.");
            }

        }catch (Exception e){}
    }

    @Override
    public void onClick(View v) {
        // Each branch parses the counter text, changes it by one and writes it back. Text that
        // fails to parse leaves the counter unchanged.
        switch (v.getId()){
            case R.id.adult_btn_add:
                try {
                    int countInt = Integer.parseInt(noOfadultsTV.getText().toString());
                    // Adds only from a non-negative value.
                    if (countInt >= 0){
                        countInt+=1;
                        noOfadultsTV.setText(""+countInt);
                    }
                }catch (Exception e){}
                break;
            case R.id.adult_btn_sub:
                try {
                    int countInt = Integer.parseInt(noOfadultsTV.getText().toString());
                    // Subtracts only above zero, so the count never drops below 0: 1 becomes 0,
                    // and a further tap changes nothing. bookingPlace rejects an adult count of 0.
                    if (countInt > 0){
                        countInt-=1;
                        noOfadultsTV.setText(""+countInt);
                    }
                }catch (Exception e){}

                break;
            case R.id.child_btn_add:
                try {
                    // Children and infants follow the same add and subtract rules as adults.
                    // Unlike adults, a child or infant count of zero passes validation.
                    int countInt = Integer.parseInt(noOfChildrenTV.getText().toString());
                    if (countInt >= 0){
                        countInt+=1;
                        noOfChildrenTV.setText(""+countInt);
                    }
                }catch (Exception e){}
                break;
            case R.id.child_btn_sub:
                try {
                    int countInt = Integer.parseInt(noOfChildrenTV.getText().toString());
                    if (countInt > 0){
                        countInt-=1;
                        noOfChildrenTV.setText(""+countInt);
                    }
                }catch (Exception e){}
                break;
            case R.id.baby_child_btn_add:
                try {
                    int countInt = Integer.parseInt(noOfInfantsTV.getText().toString());
                    if (countInt >= 0){
                        countInt+=1;
                        noOfInfantsTV.setText(""+countInt);
                    }
                }catch (Exception e){}
                break;
            case R.id.baby_child_btn_sub:
                try {
                    int countInt = Integer.parseInt(noOfInfantsTV.getText().toString());
                    if (countInt > 0){
                        countInt-=1;
                        noOfInfantsTV.setText(""+countInt);
                    }
                }catch (Exception e){}
                break;
        }
    }

}
