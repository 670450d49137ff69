/*
 * Shows the KYC screen. When the stored KYC status is "not submitted", it shows a four-page pager
 * in which two people's identity details are collected; otherwise it fetches and shows the saved
 * status for both people. Pages advance only when EventBus delivers an AppEvents code to
 * onEventMainThread, which also keeps each person's Bundle. FINISH_KYC uploads both Bundles
 * through updateKYC. After an authenticated success, it stores "pending" and calls kycSuccess,
 * which switches to the status layout and loads the server's view. Registration with EventBus
 * happens in onCreateView and is removed in onDestroy.
 */
package com.sollario.royalclub.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.badoualy.stepperindicator.StepperIndicator;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sollario.royalclub.R;
import com.sollario.royalclub.activity.AddMoreKYCActivity;
import com.sollario.royalclub.activity.MainActivity;
import com.sollario.royalclub.activity.UserKycDetailsActivity;
import com.sollario.royalclub.adapter.PageAdapter;
import com.sollario.royalclub.config.ApiClient;
import com.sollario.royalclub.config.ApiInterface;
import com.sollario.royalclub.config.AppConstants;
import com.sollario.royalclub.model.ApiResponseModel;
import com.sollario.royalclub.model.KycStatusResponseModel;
import com.sollario.royalclub.utils.AppEvents;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainKYCFragment extends Fragment {

    /**
     * Used only as the log tag when the host activity cast fails in onCreateView.
     */
    private static String TAG = "MainKYCFragment";
    private LinearLayout arrow_back;
    private Toolbar customToolbar;
    private RecyclerView kycStatusRecyclerView;
    private ViewPager pager;
    private FloatingActionButton addMore_FloatingBTN;

    /**
     * Each person card opens the details screen. kycSuccess fills the name and status views from
     * the status response.
     */
    CardView firstPersonKYC_Card, secondPersonKYC_Card, kycApprovalCardLayout, kycVerifiedCardLayout;
    TextView firstPNameTv, firstPStatusTv, secondPStatusTv, secondPNameTv;
    /**
     * Backing list for the pager's adapter. Its order decides which page each event lands on.
     */
    private List<Fragment> kycFragmentList = new ArrayList<>();
    /**
     * The initial layout holds the pager for a new submission, and the second layout holds the
     * status cards. The code switches between them by setting one VISIBLE and the other GONE.
     */
    private RelativeLayout initialKYC_Layout, secondKYC_Layout;

    public MainKYCFragment() {
        // Required empty public constructor
    }

    /**
     * Each holds one person's fields as delivered by that person's event. They start as empty
     * Bundles so updateKYC can still read keys if an event never arrived; getString then returns
     * null for every key.
     */
    Bundle firstPersonKYCData, secondPersonKycData;

    /**
     * Builds the view and uses the stored status to choose a layout. It also wires up the pager
     * and click handlers, and hides the host activity's bar.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_kyc, container, false);
        TextView toolbarTitle = view.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("KYC");
        customToolbar = view.findViewById(R.id.toolbar);
        customToolbar.setBackgroundColor(R.color.colorPrimaryDark);
        customToolbar.setBackground(new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));

        initialKYC_Layout = view.findViewById(R.id.initial_kyc_Layout);
        secondKYC_Layout = view.findViewById(R.id.second_kyc_Layout);
        kycStatusRecyclerView = view.findViewById(R.id.kyc_status_recyclerview);
        addMore_FloatingBTN = view.findViewById(R.id.add_more_kyc_fb_btn);
        kycApprovalCardLayout = view.findViewById(R.id.kyc_approval_layout);
        kycVerifiedCardLayout = view.findViewById(R.id.kyc_verified_layout);
        firstPersonKYC_Card = view.findViewById(R.id.first_person_kycdata_card);
        secondPersonKYC_Card = view.findViewById(R.id.second_person_kycdata_card);
        firstPNameTv = view.findViewById(R.id.kyc_status_first_user_name_tv);
        firstPStatusTv = view.findViewById(R.id.kyc_status_firstperson_status_tv);
        secondPStatusTv = view.findViewById(R.id.kyc_status_second_person_status_tv);
        secondPNameTv = view.findViewById(R.id.kyc_status_second_user_name_tv);
        // These are reset each time the view is created, so a rebuilt view has no person data
        // until the events arrive again.
        firstPersonKYCData = new Bundle();
        secondPersonKycData = new Bundle();


        // Only the exact string "not submitted" shows the forms. Any other stored value skips them
        // and goes to the status fetch; for example, "pending" is stored after an upload.
        if (Util.getSharedPrefData(getContext(), SharedPrefKeys.KYC_STATUS).equals("not submitted")) {
            initialKYC_Layout.setVisibility(View.VISIBLE);
            secondKYC_Layout.setVisibility(View.GONE);
        } else {
            // Without a connection, only a dialog is shown. Neither layout's visibility is changed
            // here, and the status cards stay unfilled until the view is built again.
            if (Util.isNetworkConnected(getContext()))
                kycSuccess();
            else
                Util.internetConnectionDialog(getContext());
        }


        // The check avoids registering twice when the view is recreated while this fragment
        // instance, and its registration, still exist.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        arrow_back = view.findViewById(R.id.arrow_back);
        arrow_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops the fragment back stack at once instead of finishing the activity.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });

        pager = view.findViewById(R.id.pager);

        // Page order is the flow: an intro page, the first person's form, the second person's
        // form, then a closing page. Each handled event moves forward exactly one page, so adding
        // or reordering pages shifts which event lands on which page. The list outlives the view,
        // so it is emptied first when the view is created again.
        kycFragmentList.clear();
        kycFragmentList.add(new PageFragment());
        kycFragmentList.add(new UserKYCFragment());
        kycFragmentList.add(new UserKYCFragment());
        kycFragmentList.add(new PageFragment());

        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        pager.setAdapter(new PageAdapter(getChildFragmentManager(), kycFragmentList));
        // Block swiping; steps are advanced only through events
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the pager never receives a drag.
                return true;
            }
        });

        StepperIndicator indicator = view.findViewById(R.id.stepper_indicator);
        // Passes one less than the page count as the step count (4 - 1 = 3), so the closing page
        // gets no step of its own in the indicator.
        indicator.setViewPager(pager, pager.getAdapter().getCount() - 1);

        // If the cast or the call throws, for example because the host is not MainActivity, the
        // error is only logged and view creation carries on.
        try {
            ((MainActivity) getActivity()).hideBar();
        } catch (Exception e) {
            Log.i(TAG, "onCreateView: Context Error=" + e.getMessage());
        }
        firstPersonKYC_Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), UserKycDetailsActivity.class);
                // The "calledBy" extra tells the details screen which card opened it: "first" here
                // and "second" for the other card.
                intent.putExtra("calledBy", "first");
                startActivity(intent);
            }
        });
        addMore_FloatingBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), AddMoreKYCActivity.class));
            }
        });
        secondPersonKYC_Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), UserKycDetailsActivity.class);
                intent.putExtra("calledBy", "second");
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreateView, so events stop arriving once the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it moves the pager, and each matching code advances exactly
     * one page. Starting on page 0, PROCEED_KYC moves to page 1 and FIRST_PERSON_KYC to page 2.
     * SECOND_PERSON_KYC moves to page 3, the closing page. FINISH_KYC then asks for page 4, which
     * ViewPager clamps to the last page, and starts the upload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppEvents events) {
        if (events.getEventCode() == AppConstants.PROCEED_KYC) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
        if (events.getEventCode() == AppConstants.FIRST_PERSON_KYC) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            // Replaces the held Bundle, so a repeated event overwrites the earlier data instead of
            // merging with it.
            firstPersonKYCData = events.getKycData();
        }
        if (events.getEventCode() == AppConstants.SECOND_PERSON_KYC) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            secondPersonKycData = events.getKycData();
        }
        if (events.getEventCode() == AppConstants.FINISH_KYC) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            // Sends whichever Bundles are held right now. A person whose event never arrived is
            // sent as the empty Bundle created in onCreateView.
            updateKYC(firstPersonKYCData, secondPersonKycData);
        }
    }


    /**
     * Uploads both people's fields in one saveKyc call using the stored token. A progress dialog
     * that cannot be cancelled stays up meanwhile, and each handled outcome closes it.
     */
    private void updateKYC(Bundle firstPersonData, Bundle secondPersonData) {

        ProgressDialog pd = new ProgressDialog(getContext());
        pd.setCancelable(false);
        pd.setMessage("Uploading Details");
        pd.show();

        try {

            // The arguments are positional. There are eleven first-person values, then thirteen
            // second-person values. The second person's list starts with the proof type and
            // includes first and last names; the first person's list does not. Any change here
            // must keep the same order as the ApiInterface method.
            ApiClient.getClient().create(ApiInterface.class)
                    .saveKyc(Util.getSharedPrefData(getContext(), SharedPrefKeys.TOKEN),
                            firstPersonData.getString("aadhar_number"),
                            firstPersonData.getString("aadhar_front"),
                            firstPersonData.getString("aadhar_back"),
                            firstPersonData.getString("identityprooftype"),
                            firstPersonData.getString("identityproofid"),
                            firstPersonData.getString("passport_front"),
                            firstPersonData.getString("passport_back"),
                            firstPersonData.getString("voter_front"),
                            firstPersonData.getString("voter_back"),
                            firstPersonData.getString("pancardpic"),
                            firstPersonData.getString("drivingpic"),

                            secondPersonData.getString("identityprooftype"),
                            secondPersonData.getString("firstNameSTR"),
                            secondPersonData.getString("lastNameSTR"),
                            secondPersonData.getString("aadhar_number"),
                            secondPersonData.getString("aadhar_front"),
                            secondPersonData.getString("aadhar_back"),
                            secondPersonData.getString("identityproofid"),
                            secondPersonData.getString("passport_front"),
                            secondPersonData.getString("passport_back"),
                            secondPersonData.getString("voter_front"),
                            secondPersonData.getString("voter_back"),
                            secondPersonData.getString("pancardpic"),
                            secondPersonData.getString("drivingpic")).enqueue(new Callback<ApiResponseModel>() {

                @Override
                public void onResponse(Call<ApiResponseModel> call, Response<ApiResponseModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // A response that fails authentication shows the server's message.
                                // An authenticated one changes local state only when its status
                                // flag is true, and shows the server's message otherwise.
                                if (response.body().isAuthentication()) {
                                    if (response.body().isStatus()) {
                                        Util.customToast(getContext(), response.body().getMessage());
                                        // Storing "pending" means the check in onCreateView will
                                        // skip the forms the next time the view is built.
                                        Util.createSharedPreference(getContext(), SharedPrefKeys.KYC_STATUS, "pending");
                                        // kycSuccess opens its own loading dialog before this
                                        // upload dialog is dismissed.
                                        kycSuccess();
                                        if (pd.isShowing())
                                            pd.dismiss();
                                    } else {
                                        if (pd.isShowing())
                                            pd.dismiss();
                                        Util.customToast(getContext(), response.body().getMessage());
                                    }
                                } else {
                                    if (pd.isShowing())
                                        pd.dismiss();
                                    Util.customToast(getContext(), response.body().getMessage());
                                }
                            }
                        } else {
                            // Reached for HTTP codes outside the success range. The error body is
                            // not read, so only a generic message appears.
                            Util.customToast(getContext(), "Something went wrong ");
                            if (pd.isShowing())
                                pd.dismiss();
                        }
                    } catch (Exception e) {
                        // Any exception thrown while reading the body or showing messages is
                        // reported with the same generic text as a transport failure.
                        Util.customToast(getContext(), "Something went wrong ");
                        if (pd.isShowing())
                            pd.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<ApiResponseModel> call, Throwable t) {
                    // Called when the request cannot complete or its response cannot be converted,
                    // and shows the same generic message.
                    Util.customToast(getContext(), "Something went wrong ");
                    if (pd.isShowing())
                        pd.dismiss();
                }
            });
        } catch (Exception e) {
            // Covers exceptions while building or enqueuing the call, before any response can
            // arrive.
            Util.customToast(getContext(), "Something went wrong ");
            if (pd.isShowing())
                pd.dismiss();
        }
    }


    /**
     * Switches to the status layout straight away, then fills both person cards from getKycStatus.
     * The first card's name comes from the stored user's first and last names. The second card's
     * name comes from the first entry of the response's message list, and that entry's status sets
     * both cards' labels.
     */
    private void kycSuccess() {
        ProgressDialog pd = new ProgressDialog(getContext());
        pd.setCancelable(false);
        pd.setMessage("Loading Details");
        pd.show();

        try {
            initialKYC_Layout.setVisibility(View.GONE);
            secondKYC_Layout.setVisibility(View.VISIBLE);
            ApiClient.getClient().create(ApiInterface.class)
                    .getKycStatus(Util.getSharedPrefData(getContext(), SharedPrefKeys.TOKEN))
                    .enqueue(new Callback<KycStatusResponseModel>() {
                        @Override
                        public void onResponse(Call<KycStatusResponseModel> call, Response<KycStatusResponseModel> response) {
                            try {

                                // A null body shows the error that a failed upload shows.
                                if (response != null && response.body() != null) {
                                    if (response.body().isStatus()) {

                                        firstPNameTv.setText(Util.getSharedPrefData(getContext(), SharedPrefKeys.USER_FIRST_NAME) +
                                                " " + Util.getSharedPrefData(getContext(), SharedPrefKeys.USER_LAST_NAME));

                                        secondPNameTv.setText(response.body().getMessage().get(0).getFirstname() +
                                                " " + response.body().getMessage().get(0).getLastname());

                                        // Only the string "1" counts as approved and shows Success
                                        // on both cards. Any other value, for example "0", shows
                                        // Pending with the pending background on both cards.
                                        if (response.body().getMessage().get(0).getStatus().equals("1")) {

                                            firstPStatusTv.setText("Success");
                                            secondPStatusTv.setText("Success");

                                            firstPStatusTv.setBackgroundResource(R.drawable.confirm_gradient);
                                            secondPStatusTv.setBackgroundResource(R.drawable.confirm_gradient);

                                        } else {
                                            firstPStatusTv.setText("Pending");

                                            firstPStatusTv.setBackgroundResource(R.drawable.pending_gradient);
                                            secondPStatusTv.setBackgroundResource(R.drawable.pending_gradient);
                                            secondPStatusTv.setText("Pending");
                                        }
                                        if (pd.isShowing())
                                            pd.dismiss();
                                    } else {

                                        // When the status flag is false, the first message entry
                                        // is shown, converted to text by string concatenation.
                                        Util.customToast(getContext(), "" + response.body().getMessage().get(0));
                                        if (pd.isShowing())
                                            pd.dismiss();
                                    }
                                } else {
                                    Util.customToast(getContext(), "Something went wrong ");
                                    if (pd.isShowing())
                                        pd.dismiss();
                                }
                            } catch (Exception e) {
                                // An empty message list makes get(0) throw, and that lands here.
                                // The dialog closes and no message is shown.
                                if (pd.isShowing())
                                    pd.dismiss();

                            }
                        }

                        @Override
                        public void onFailure(Call<KycStatusResponseModel> call, Throwable t) {
                            // A transport failure only closes the dialog; unlike updateKYC, no
                            // toast is shown.
                            if (pd.isShowing())
                                pd.dismiss();
                        }
                    });
        } catch (Exception e) {
            // Catches exceptions while building the status call. By this point the layout swap
            // above has already taken effect.
            if (pd.isShowing())
                pd.dismiss();
        }
    }

}
