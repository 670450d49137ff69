/*
 * Shows a read-only view of a user's KYC record fetched from the server, either for the primary
 * applicant or for the co-applicant. onCreate binds the views, reads the "calledBy" intent extra
 * and, only when a network is available, calls setKycDetails. That method enqueues a Retrofit
 * request with the stored token, and its callback fills the text fields, chooses which ID-proof
 * image layout to show, and loads each document image with Glide. The callback also saves each
 * image URL in a field. onClick reads those fields to open a full-size popup, so a tap before the
 * response arrives finds the URL still null.
 */
package com.sollario.royalclub.activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.sollario.royalclub.R;
import com.sollario.royalclub.config.ApiClient;
import com.sollario.royalclub.config.ApiInterface;
import com.sollario.royalclub.model.KycStatusResponseModel;
import com.sollario.royalclub.utils.PhotoFullPopupWindow;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserKycDetailsActivity extends AppCompatActivity implements View.OnClickListener
{

    /**
     * Document thumbnails, each bound in onCreate and routed to onClick; the ID-proof views used
     * depend on whether the proof type has one photo or two.
     */
    private ImageView aadharFrontSideIMG, aadharBackSideIMG, idProofFrontIMG, idProofBackIMG, idProofPhotoIMG;
    /**
     * Full image URLs built in the response callback and read back by onClick; each stays null
     * until a response sets it, and a proof type not shown leaves its URLs unset.
     */
    private String aadharFrontSideIMG_URL, aadharBackSideIMG_URL, idProofFrontIMG_URL, idProofBackIMG_URL, idProofPhotoIMG_URL;
    private EditText firstNameEDT, lastNameEDT, aadharCardNoEDT, idProofTypeEDT,
            idProofNoEDT;
    /**
     * Only one of the two ID-proof layouts is made visible: the single-side layout for PAN or
     * driving licence, the both-side layout for voter ID or passport.
     */
    private LinearLayout arrow_back, idProofSingleIMG_Layout, idProofBothIMG_Layout;
    private Button submitKYC_DetailsBTN, provideDetailsBTN;
    private LinearLayout kycDetailsLayout, kycFormLayout;
    /**
     * Tag for the two Log.i calls that report exceptions caught while loading details.
     */
    private static String TAG = "UserKYCFragment";
    private ProgressBar kycUpdateProgressBar;
    final private int  OPEN_GALLERY = 1 ;
    final private int TAKE_PICTURE = 2 ;
    Uri imageUri;
    int whichPersonKyc;
    /**
     * Copied from the intent extra "calledBy" in onCreate; the value "first" selects the primary
     * applicant's fields in the response, and any other value selects the co-applicant ("Coap")
     * fields.
     */
    String calledBy;
    boolean singleIdProofPhoto = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_user_kyc_details);

        kycUpdateProgressBar = findViewById(R.id.kyc_update_progressbar);
        firstNameEDT = findViewById(R.id.kyc_EDT_firstName);
        lastNameEDT = findViewById(R.id.kyc_EDT_lastName);
        aadharCardNoEDT = findViewById(R.id.kyc_EDT_aadharCardNo);
        idProofNoEDT = findViewById(R.id.kyc_EDT_id_proofNo);
        aadharBackSideIMG = findViewById(R.id.kyc_IMG_aadharbackImageView);
        aadharFrontSideIMG = findViewById(R.id.kyc_IMG_aadharfrontImageView);
        idProofBackIMG = findViewById(R.id.kyc_IMG_id_proof_backImageView);
        idProofFrontIMG = findViewById(R.id.kyc_IMG_id_proof_frontImageView);
        idProofPhotoIMG = findViewById(R.id.kyc_IMG_idProofImageView);
        idProofSingleIMG_Layout = findViewById(R.id.id_proof_single_side_layout);
        idProofBothIMG_Layout = findViewById(R.id.id_proof_both_side_layout);
        idProofTypeEDT = findViewById(R.id.kyc_edt_id_proofType);

        // Enables the up arrow, which onOptionsItemSelected handles as android.R.id.home.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle("User Kyc Details");
        // If the extra is absent this is null, and calledBy.equals in the callback then throws;
        // the callback's catch logs it and dismisses the dialog, leaving the form empty.
        calledBy = getIntent().getStringExtra("calledBy");

        // Offline, no request is made at all, so the fields stay blank and the image URLs stay
        // null.
        if (Util.isNetworkConnected(getApplicationContext())) {
            setKycDetails();
        } else {
            Util.internetConnectionDialog(getApplicationContext());
        }

        // All five thumbnails share this activity's onClick, which tells them apart by view id.
        aadharFrontSideIMG.setOnClickListener(this);
        aadharBackSideIMG.setOnClickListener(this);
        idProofFrontIMG.setOnClickListener(this);
        idProofBackIMG.setOnClickListener(this);
        idProofPhotoIMG.setOnClickListener(this);
    }

    /**
     * Index doubles as the label chosen in the callback: 0 passport, 1 driving licence, 2 voter
     * ID, 3 PAN card.
     */
    private String[] idProofList = { "Passport", "Driving Licence", "Voter's Id", "Pan Card" };
    /**
     * Shows a modal dialog, then enqueues an asynchronous KYC-status request. Every path out
     * (success, empty or unsuccessful body, exception in the callback, network failure, or an
     * exception before enqueueing) dismisses the dialog, so the user is never left blocked.
     */
    private void setKycDetails()
    {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot interact with the empty form until the request ends
        // and one of the dismiss calls runs.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading Details");
        progressDialog.show();
        try
        {
            final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            // The auth token saved in shared preferences is the only argument to the status call.
            String token = Util.getSharedPrefData(getApplicationContext(), SharedPrefKeys.TOKEN);
            Call<KycStatusResponseModel> responseCall = apiService.getKycStatus(token);
            // enqueue returns at once; on Android, Retrofit delivers onResponse and onFailure on
            // the main thread, which is what lets them touch views directly.
            responseCall.enqueue(new Callback<KycStatusResponseModel>()
            {
                @Override
                public void onResponse(Call<KycStatusResponseModel> call, Response<KycStatusResponseModel> response)
                {
                    try
                    {
                        // If the body is missing or isStatus() is false, nothing is filled in and
                        // control falls through to the dismiss below.
                        if (response != null) {
                            if (response.body() != null) {
                                if (response.body().isStatus())
                                {
                                    // The two branches mirror each other. They differ only in
                                    // which getters they read and in the base path, getFilePath
                                    // versus getKcapfilepath.
                                    if(calledBy.equals("first"))
                                    {
                                        // In this branch the names come from locally stored
                                        // preferences, not from the response; only the
                                        // co-applicant branch reads names from the server.
                                        firstNameEDT.setText(Util.getSharedPrefData(getApplicationContext(), SharedPrefKeys.USER_FIRST_NAME));
                                        lastNameEDT.setText(Util.getSharedPrefData(getApplicationContext(), SharedPrefKeys.USER_LAST_NAME));
                                        // Only the first entry of the message list is used; an
                                        // empty list throws IndexOutOfBoundsException, which the
                                        // catch below handles.
                                        aadharCardNoEDT.setText(response.body().getMessage().get(0).getAadharNumber());

                                        // Plain concatenation with no separator added, so the base
                                        // path must end with "/": a base of "root/" and a file
                                        // name of "f.jpg" give "root/aadhar/f.jpg".
                                        aadharFrontSideIMG_URL = response.body().getMessage().get(0).getFilePath() + "aadhar/" + response.body().getMessage().get(0).getAadharFront();
                                        aadharBackSideIMG_URL = response.body().getMessage().get(0).getFilePath() + "aadhar/" + response.body().getMessage().get(0).getAadharBack();
                                        // The placeholder shows until the download finishes, and
                                        // also if it never does.
                                        Glide.with(getApplicationContext()).load(aadharFrontSideIMG_URL).placeholder(R.drawable.user_id).into(aadharFrontSideIMG);
                                        Glide.with(getApplicationContext()).load(aadharBackSideIMG_URL).placeholder(R.drawable.user_id).into(aadharBackSideIMG);

                                        // The string "0" marks a missing number. Proof types are
                                        // tried in the fixed order PAN, voter, driving, then
                                        // passport, so a record with both PAN "123" and voter
                                        // "456" shows only the PAN card.
                                        if(!response.body().getMessage().get(0).getPancardNumber().equals("0"))
                                        {
                                            // PAN is stored as a single photo, so only
                                            // idProofPhotoIMG_URL is set here and the front/back
                                            // URLs stay null.
                                            idProofSingleIMG_Layout.setVisibility(View.VISIBLE);
                                            idProofNoEDT.setText(response.body().getMessage().get(0).getPancardNumber());
                                            idProofTypeEDT.setText(idProofList[3]);
                                            idProofPhotoIMG_URL = response.body().getMessage().get(0).getFilePath() + "pencard/" + response.body().getMessage().get(0).getPancardpic();
                                            Glide.with(getApplicationContext()).load(idProofPhotoIMG_URL).placeholder(R.drawable.user_id).into(idProofPhotoIMG);
                                        }
                                        else if(!response.body().getMessage().get(0).getVoterNumber().equals("0"))
                                        {
                                            // Voter ID has two sides, so the both-side layout is
                                            // shown and the front and back URLs are set instead of
                                            // the single photo URL.
                                            idProofBothIMG_Layout.setVisibility(View.VISIBLE);
                                            idProofNoEDT.setText(response.body().getMessage().get(0).getVoterNumber());
                                            idProofTypeEDT.setText(idProofList[2]);
                                            idProofFrontIMG_URL = response.body().getMessage().get(0).getFilePath() + "voter/" + response.body().getMessage().get(0).getVoterFront();
                                            idProofBackIMG_URL = response.body().getMessage().get(0).getFilePath() + "voter/" + response.body().getMessage().get(0).getVoterBack();
                                            Glide.with(getApplicationContext()).load(idProofFrontIMG_URL).placeholder(R.drawable.user_id).into(idProofFrontIMG);
                                            Glide.with(getApplicationContext()).load(idProofBackIMG_URL).placeholder(R.drawable.user_id).into(idProofBackIMG);
                                        }
                                        else if(!response.body().getMessage().get(0).getDrivingNumber().equals("0")) {
                                            // Like PAN, the driving licence uses the single-photo
                                            // layout and idProofPhotoIMG_URL.
                                            idProofSingleIMG_Layout.setVisibility(View.VISIBLE);
                                            idProofTypeEDT.setText(idProofList[1]);
                                            idProofNoEDT.setText(response.body().getMessage().get(0).getDrivingNumber());
                                            idProofPhotoIMG_URL = response.body().getMessage().get(0).getFilePath() + "driving/" + response.body().getMessage().get(0).getDrivingpic();
                                            Glide.with(getApplicationContext()).load(idProofPhotoIMG_URL).placeholder(R.drawable.user_id).into(idProofPhotoIMG);
                                        }
                                        else
                                        {
                                            // Passport is the fallback and is not checked against
                                            // "0", so a record with no proof at all still shows
                                            // this layout with the passport values.
                                            idProofBothIMG_Layout.setVisibility(View.VISIBLE);
                                            idProofNoEDT.setText(response.body().getMessage().get(0).getPassportNumber());
                                            idProofTypeEDT.setText(idProofList[0]);
                                            idProofFrontIMG_URL = response.body().getMessage().get(0).getFilePath() + "passport/" + response.body().getMessage().get(0).getPassportFront();
                                            idProofBackIMG_URL = response.body().getMessage().get(0).getFilePath() + "passport/" + response.body().getMessage().get(0).getPassportBack();
                                            Glide.with(getApplicationContext()).load(idProofFrontIMG_URL).placeholder(R.drawable.user_id).into(idProofFrontIMG);
                                            Glide.with(getApplicationContext()).load(idProofBackIMG_URL).placeholder(R.drawable.user_id).into(idProofBackIMG);
                                        }
                                    }
                                    else
                                    {
                                        // Co-applicant branch: names, numbers and file names all
                                        // come from the response's Coap getters, and images are
                                        // resolved against getKcapfilepath.
                                        firstNameEDT.setText(response.body().getMessage().get(0).getFirstname());
                                        lastNameEDT.setText(response.body().getMessage().get(0).getLastname());
                                        aadharCardNoEDT.setText(response.body().getMessage().get(0).getCoapAadharNumber());

                                        aadharFrontSideIMG_URL = response.body().getMessage().get(0).getKcapfilepath() + "aadhar/" + response.body().getMessage().get(0).getCoapAadharFront();
                                        aadharBackSideIMG_URL = response.body().getMessage().get(0).getKcapfilepath() + "aadhar/" + response.body().getMessage().get(0).getCoapAadharBack();
                                        Glide.with(getApplicationContext()).load(aadharFrontSideIMG_URL).placeholder(R.drawable.user_id).into(aadharFrontSideIMG);
                                        Glide.with(getApplicationContext()).load(aadharBackSideIMG_URL).placeholder(R.drawable.user_id).into(aadharBackSideIMG);

                                        // The same "0" test and PAN, voter, driving, passport
                                        // order as the primary branch, applied to the co-applicant
                                        // numbers.
                                        if(!response.body().getMessage().get(0).getCoapPancardNumber().equals("0"))
                                        {
                                            idProofSingleIMG_Layout.setVisibility(View.VISIBLE);
                                            idProofNoEDT.setText(response.body().getMessage().get(0).getCoapPancardNumber());
                                            idProofTypeEDT.setText(idProofList[3]);
                                            idProofPhotoIMG_URL = response.body().getMessage().get(0).getKcapfilepath() + "pencard/" + response.body().getMessage().get(0).getCoapPancardpic();
                                            Glide.with(getApplicationContext()).load(idProofPhotoIMG_URL).placeholder(R.drawable.user_id).into(idProofPhotoIMG);
                                        }
                                        else if(!response.body().getMessage().get(0).getCoapVoterNumber().equals("0"))
                                        {
                                            idProofBothIMG_Layout.setVisibility(View.VISIBLE);
                                            idProofNoEDT.setText(response.body().getMessage().get(0).getCoapVoterNumber());
                                            idProofTypeEDT.setText(idProofList[2]);
                                            idProofFrontIMG_URL = response.body().getMessage().get(0).getKcapfilepath() + "voter/" + response.body().getMessage().get(0).getCoapVoterFront();
                                            idProofBackIMG_URL = response.body().getMessage().get(0).getKcapfilepath() + "voter/" + response.body().getMessage().get(0).getCoapVoterBack();
                                            Glide.with(getApplicationContext()).load(idProofFrontIMG_URL).placeholder(R.drawable.user_id).into(idProofFrontIMG);
                                            Glide.with(getApplicationContext()).load(idProofBackIMG_URL).placeholder(R.drawable.user_id).into(idProofBackIMG);
                                        }
                                        else if(!response.body().getMessage().get(0).getCoapDrivingNumber().equals("0")) {
                                            idProofSingleIMG_Layout.setVisibility(View.VISIBLE);
                                            idProofNoEDT.setText(response.body().getMessage().get(0).getCoapDrivingNumber());
                                            idProofTypeEDT.setText(idProofList[1]);
                                            idProofPhotoIMG_URL = response.body().getMessage().get(0).getKcapfilepath() + "driving/" + response.body().getMessage().get(0).getCoapDrivingpic();
                                            Glide.with(getApplicationContext()).load(idProofPhotoIMG_URL).placeholder(R.drawable.user_id).into(idProofPhotoIMG);
                                        }
                                        else
                                        {
                                            // Fallback as in the primary branch, using the
                                            // co-applicant getters named in the lines below for
                                            // the front and back file names.
                                            idProofBothIMG_Layout.setVisibility(View.VISIBLE);
                                            idProofNoEDT.setText(response.body().getMessage().get(0).getCoapPassportNumber());
                                            idProofTypeEDT.setText(idProofList[0]);
                                            idProofFrontIMG_URL = response.body().getMessage().get(0).getKcapfilepath() + "passport/" + response.body().getMessage().get(0).getCoapPasswordFront();
                                            idProofBackIMG_URL = response.body().getMessage().get(0).getKcapfilepath() + "passport/" + response.body().getMessage().get(0).getCoapPasswordBack();
                                            Glide.with(getApplicationContext()).load(idProofFrontIMG_URL).placeholder(R.drawable.user_id).into(idProofFrontIMG);
                                            Glide.with(getApplicationContext()).load(idProofBackIMG_URL).placeholder(R.drawable.user_id).into(idProofBackIMG);
                                        }
                                    }
                                }
                            }
                        }
                        // Reached after a successful fill and also when the body is null or
                        // unsuccessful, since those cases skip straight here.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    catch (Exception e)
                    {
                        // Any exception while filling, such as a null getter value, a null
                        // calledBy or an empty list, stops the fill part-way: fields set before it
                        // keep their values.
                        Log.i(TAG, "kycSuccess: Error=" + e.getMessage());
                        if (progressDialog.isShowing())
                        {
                            progressDialog.dismiss();
                        }
                    }
                }
                @Override
                public void onFailure(Call<KycStatusResponseModel> call, Throwable t)
                {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
        catch (Exception e)
        {
            // Catches exceptions thrown while building the client or the call, before any callback
            // exists to dismiss the dialog.
            Log.i(TAG, "kycSuccess: Error=" + e.getMessage());
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.kyc_IMG_aadharbackImageView:
                new PhotoFullPopupWindow(this, R.layout.pop_up_layout, view, aadharBackSideIMG_URL, null);
                break;
            case R.id.kyc_IMG_aadharfrontImageView:
                new PhotoFullPopupWindow(this, R.layout.pop_up_layout, view, aadharFrontSideIMG_URL, null);
                break;
            case R.id.kyc_IMG_idProofImageView:
                new PhotoFullPopupWindow(this, R.layout.pop_up_layout, view, idProofPhotoIMG_URL, null);
                break;
            case R.id.kyc_IMG_id_proof_backImageView:
                new PhotoFullPopupWindow(this, R.layout.pop_up_layout, view, idProofBackIMG_URL, null);
                break;
            case R.id.kyc_IMG_id_proof_frontImageView:
                new PhotoFullPopupWindow(this, R.layout.pop_up_layout, view, idProofFrontIMG_URL, null);
                break;
        }
    }
}
