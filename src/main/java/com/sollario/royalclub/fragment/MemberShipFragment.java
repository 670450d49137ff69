/*
 * Shows the signed-in member's plan by fetching it from the server and filling a fixed set of
 * views from the first returned record. onCreateView finds every view, then checks connectivity.
 * When online it shows the progress bar and starts the request; when offline it opens a dialog
 * instead and makes no request. The request is asynchronous, so the view fields found in
 * onCreateView are the shared state the callback later writes into, and they must be assigned
 * before getMemberShipDetails is called. Fields the server leaves null keep whatever text the
 * layout gives them.
 */
package com.sollario.royalclub.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.sollario.royalclub.R;
import com.sollario.royalclub.config.ApiClient;
import com.sollario.royalclub.config.ApiInterface;
import com.sollario.royalclub.model.MemberShipResponseModel;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps no arguments or saved state, so every time its view is created it fetches the membership
 * again, provided the device is online.
 */
public class MemberShipFragment extends Fragment {
    private ImageView memberType;
    /**
     * One view per displayed value; the response callback fills each one only from the matching
     * field of the first record.
     */
    private TextView
            memberShip_TV_memberShip_type,
            memberShip_TV_memberShip_status,
            memberShip_TV_memberShip_no_of_years,
            memberShip_TV_memberShip_perYearNight,
            memberShip_TV_memberShip_usedNight,
            memberShip_TV_memberShip_amc,
            memberShip_TV_memberShip_activeYear,
            memberShip_TV_memberShip_expired_On,
            memberShip_TV_memberShip_price,
            memberShip_TV_memberShip_down_paid,
            memberShip_TV_memberShip_remainingNight,
            memberShip_TV_memberShip_totalNight,
            memberShip_TV_memberShip_remain_paid;
    private ProgressBar progressBar;
    /**
     * Taken from the container in onCreateView. It is later used for the connectivity check, the
     * dialog, preferences, toasts and Glide loads, all of which run after the view exists.
     */
    private Context mContext;
    private static final String TAG ="MemberShipFragment" ;

    /**
     * The system re-creates fragments through this no-argument constructor, so it must stay public
     * and take no parameters.
     */
    public MemberShipFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_member_ship, container, false);
        mContext = container.getContext();
        progressBar = view.findViewById(R.id.mShipProgressBar);
        memberType = view.findViewById(R.id.memberType);
        memberShip_TV_memberShip_type = view.findViewById(R.id.memberShip_TV_memberShip_type);
        memberShip_TV_memberShip_status = view.findViewById(R.id.memberShip_TV_memberShip_status);
        memberShip_TV_memberShip_no_of_years = view.findViewById(R.id.memberShip_TV_memberShip_no_of_years);
        memberShip_TV_memberShip_perYearNight = view.findViewById(R.id.memberShip_TV_memberShip_perYearNight);
        memberShip_TV_memberShip_usedNight = view.findViewById(R.id.memberShip_TV_memberShip_used_perYearNight);
        memberShip_TV_memberShip_totalNight = view.findViewById(R.id.memberShip_TV_memberShip_total_perYearNight);
        memberShip_TV_memberShip_remainingNight = view.findViewById(R.id.memberShip_TV_memberShip_remaining_perYearNight);
        memberShip_TV_memberShip_amc = view.findViewById(R.id.memberShip_TV_memberShip_amc);
        memberShip_TV_memberShip_activeYear = view.findViewById(R.id.memberShip_TV_memberShip_active_years);
        memberShip_TV_memberShip_expired_On = view.findViewById(R.id.memberShip_TV_memberShip_expired_On);
        memberShip_TV_memberShip_price = view.findViewById(R.id.memberShip_TV_memberShip_price);
        memberShip_TV_memberShip_down_paid = view.findViewById(R.id.memberShip_TV_memberShip_down_paid);
        memberShip_TV_memberShip_remain_paid = view.findViewById(R.id.memberShip_TV_memberShip_remain_paid);

        // The request starts only when a connection is reported. The bar is made visible here and
        // again inside getMemberShipDetails, and it stays visible until one of the callbacks hides
        // it.
        if (Util.isNetworkConnected(mContext) == true) {
            progressBar.setVisibility(View.VISIBLE);
            getMemberShipDetails();
        }else {
            noInternetDialog();
        }

        return view;
    }

    /**
     * Builds a non-cancelable dialog from the no-internet layout, so back presses and outside taps
     * do not close it and only its button dismisses it. Dismissing it does not retry the request,
     * so the screen stays without data until the view is created again. Any exception while
     * building the dialog is swallowed, and then no dialog appears.
     */
    private void noInternetDialog() {
        try {
            Button internet_connection_btn;
            final AlertDialog dialogBuilder = new AlertDialog.Builder(mContext).create();
            dialogBuilder.setCancelable(false);

            LayoutInflater inflater = getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.no_internet_connection_layout, null);

            // Clearing the window background means only the inflated layout is drawn, without the
            // default dialog background behind it.
            dialogBuilder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            internet_connection_btn = dialogView.findViewById(R.id.internet_connection_btn);


            internet_connection_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBuilder.dismiss();
                }
            });
            dialogBuilder.setView(dialogView);
            dialogBuilder.show();
            dialogBuilder.setCancelable(false);

        } catch (Exception e) {
        }
    }


    //user membership details
    private void getMemberShipDetails() {
        // Reads the saved login token and sends it with the membership request. The result arrives
        // later in one of the two callbacks below, and each of them hides the progress bar first.
        progressBar.setVisibility(View.VISIBLE);
        String uAuth;
        uAuth= Util.getSharedPrefData(mContext, SharedPrefKeys.TOKEN);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<MemberShipResponseModel> memberShipModelCall = apiInterface.getUserMemberShip(uAuth);
        memberShipModelCall.enqueue(new Callback<MemberShipResponseModel>() {
            @Override
            public void onResponse(Call<MemberShipResponseModel> call, Response<MemberShipResponseModel> response) {
                // The bar is hidden before parsing so it goes away even when parsing throws; the
                // catch hides it again.
                progressBar.setVisibility(View.GONE);
                // A null body, as an HTTP error gives, shows "Something went wrong". An empty
                // records list throws inside this block, and the catch then leaves all fields as
                // they were.
                try {
                    if (response.body() !=null){
                        if (response.body().isStatus()){
                            if (response.body().getRecords().get(0).getMembership()!=null){
                                // Picks the badge image by exact, case-sensitive match. "Gold" and
                                // "Silver" get their own drawables, and any other non-null value,
                                // such as "gold" or "Platinum", gets plat_membership.
                                if (response.body().getRecords().get(0).getMembership().equals("Gold")){
                                    Glide.with(mContext).load(R.drawable.gold_membership).into(memberType);
                                }else if (response.body().getRecords().get(0).getMembership().equals("Silver")){
                                    Glide.with(mContext).load(R.drawable.silver_membership).into(memberType);

                                }else {
                                    Glide.with(mContext).load(R.drawable.plat_membership).into(memberType);
                                }
                                memberShip_TV_memberShip_type.setText(response.body().getRecords().get(0).getMembership());
                            }
                            if (response.body().getRecords().get(0).getNoYears()!=null){
                                memberShip_TV_memberShip_no_of_years.setText(response.body().getRecords().get(0).getNoYears());
                            }
                            if (response.body().getRecords().get(0).getDaysPerYear()!=null){
                                memberShip_TV_memberShip_perYearNight.setText(response.body().getRecords().get(0).getDaysPerYear());
                            }
                            // Money fields show a "Rs. " prefix followed by the value exactly as
                            // sent, so a price of 250000 shows "Rs. 250000"; no number formatting
                            // is applied.
                            if (response.body().getRecords().get(0).getMembershipPrice()!=null){
                                memberShip_TV_memberShip_price.setText("Rs. "+response.body().getRecords().get(0).getMembershipPrice());
                            }
                            if (response.body().getRecords().get(0).getDownPaymentPaid()!=null){
                                memberShip_TV_memberShip_down_paid.setText("Rs. "+response.body().getRecords().get(0).getDownPaymentPaid());
                            }
                            if (response.body().getRecords().get(0).getRemainingPaid()!=null){
                                memberShip_TV_memberShip_remain_paid.setText("Rs. "+response.body().getRecords().get(0).getRemainingPaid());
                            }
                            if (response.body().getRecords().get(0).getAmcPrice()!=null){
                                memberShip_TV_memberShip_amc.setText("Rs. "+response.body().getRecords().get(0).getAmcPrice());
                            }
                            if (response.body().getRecords().get(0).getStatus()!=null){
                                // Only the exact string "1" counts as active; "0", "2" or "true"
                                // all show Inactive.
                                if (response.body().getRecords().get(0).getStatus().equals("1")){
                                    memberShip_TV_memberShip_status.setText("Active");
                                }else {
                                    memberShip_TV_memberShip_status.setText("Inactive");
                                }
                            }
                            if (response.body().getRecords().get(0).getExpireAt()!=null){
                                // The expiry value is passed through Util.convertDate to be
                                // reformatted before it is displayed.
                                memberShip_TV_memberShip_expired_On.setText(Util.convertDate(response.body().getRecords().get(0).getExpireAt()));
                            }


                            // These counts test for the text "null" sent by the server. For used
                            // nights, remaining nights and active year, that text is replaced by
                            // "----", and appending "" converts any other value to text.
                            if ( !"null".equals(response.body().getRecords().get(0).getNoOfDayUsed())   ){
                                memberShip_TV_memberShip_usedNight.setText(response.body().getRecords().get(0).getNoOfDayUsed()+"");
                            }else {
                                memberShip_TV_memberShip_usedNight.setText("----");
                            }

                            if ( !"null".equals(response.body().getRecords().get(0).getNoOfDayRemaining()) ){
                                memberShip_TV_memberShip_remainingNight.setText(response.body().getRecords().get(0).getNoOfDayRemaining()+"");
                            }else {
                                memberShip_TV_memberShip_remainingNight.setText("----");
                            }

                            // Unlike its neighbours, total nights has no placeholder branch, so
                            // when the server sends "null" the view keeps its previous text.
                            if (!"null".equals(response.body().getRecords().get(0).getTotalDay())){
                                memberShip_TV_memberShip_totalNight.setText(response.body().getRecords().get(0).getTotalDay()+"");
                            }

                            if (!"null".equals(response.body().getRecords().get(0).getYear())){
                                memberShip_TV_memberShip_activeYear.setText(response.body().getRecords().get(0).getYear()+"");
                            }else {
                                memberShip_TV_memberShip_activeYear.setText("----");
                            }

                        }else if (response.body().getMessage()!=null){
                            Util.customToast(mContext,response.body().getMessage());
                        }

                    }else {
                        Util.customToast(mContext,"Something went wrong");
                    }
                }catch (Exception e){
                    progressBar.setVisibility(View.GONE);
                }
            }
            // A network or conversion failure only hides the bar; no message is shown and the
            // fields keep their layout text.
            @Override
            public void onFailure(Call<MemberShipResponseModel> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });

    }
}
