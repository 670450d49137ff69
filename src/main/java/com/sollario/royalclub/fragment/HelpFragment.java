/*
 * Shows the signed-in user's support tickets and lets them raise a new one with an issue type, a
 * name, a description and one gallery image. On creation the fragment loads the ticket list using
 * the stored token. It fills a RecyclerView with the tickets, or shows an empty-state layout when
 * there are none. The raise button first fetches the issue types from the server and then opens a
 * form dialog built from them. The spinner listener, the gallery result callback and the submit
 * handler share state through fields, and both selectedIssueType and encoded64STR must be set
 * before submit passes validation. A successful send shows a confirmation dialog whose button
 * reloads the list.
 */
package com.sollario.royalclub.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sollario.royalclub.R;
import com.sollario.royalclub.adapter.HelpTicket_item_Adapter;
import com.sollario.royalclub.config.ApiClient;
import com.sollario.royalclub.config.ApiInterface;
import com.sollario.royalclub.model.ApiResponseModel;
import com.sollario.royalclub.model.GetIssueListRes;
import com.sollario.royalclub.model.IssueTypeResponseModel;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the spinner selection listener itself, so raiseTicket can pass this fragment as the
 * issue-type spinner's listener and the chosen position lands in a field.
 */
public class HelpFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    /**
     * progressBar covers loading the ticket list, while ticketSubmitProgressBar covers fetching
     * issue types after the raise button is pressed.
     */
    private ProgressBar progressBar, ticketSubmitProgressBar;
    /**
     * Modal indicator shown while a ticket is submitted; it is made non-cancelable in
     * onCreateView, so each path through the submit flow has to dismiss it.
     */
    private ProgressDialog progressDialog;
    private Button raiseTicketBTN;
    private RecyclerView helpTicketRecyclerView;

    private Context mContext;
    private LinearLayout no_ticket_layout;

    /* request codes for gallery and camera intents */
    private final int OPEN_GALLERY = 1, TAKE_PICTURE = 2;
    /**
     * Points at the image view of the most recently opened form dialog; onActivityResult draws the
     * picked image into whatever this holds at that moment.
     */
    private ImageView dialogScreenShotIMG;
    /**
     * Holds the picked image as encoded text; the literal string "null" marks that no image is
     * picked yet, and submit refuses while it still equals that marker.
     */
    private String encoded64STR = "null";
    /* permissions requested when the screen opens */
    private int PERMISSION_ALL = 1;
    /**
     * Storage and camera permissions, requested together when the view is created under request
     * code PERMISSION_ALL.
     */
    private String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * A spinner position, not an issue id: position 0 is the prompt entry, so position n maps to
     * index n - 1 of the issue type list when sending.
     */
    private int selectedIssueType;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        /*initializations*/
        mContext = container.getContext();
        /*raise a new ticket*/
        raiseTicketBTN = view.findViewById(R.id.help_BTN_raiseTicket);
        /*progress bar to indicate loading ticket's list*/
        progressBar = view.findViewById(R.id.HelpProgressBar);
        /*recycler view to show tickets list*/
        helpTicketRecyclerView = view.findViewById(R.id.issue_ticket_items_recyclerview);
        /*incase if there is no tickets raise then show image and text of ticket not available*/
        no_ticket_layout = view.findViewById(R.id.no_ticket_layout);
        /*set linear layout manager*/
        helpTicketRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        /*recycler view has a fixed size*/
        helpTicketRecyclerView.setHasFixedSize(true);

        // The ticket list loads only when a network is available; offline, a blocking dialog
        // appears and the list stays empty until the user reopens the screen or saves a ticket.
        if (Util.isNetworkConnected(mContext)) {
            progressBar.setVisibility(View.VISIBLE);
            getIssueList();
        } else {
            noInternetDialog();
        }
            /*progress bar button indication saving ticket in server*/
        ticketSubmitProgressBar = view.findViewById(R.id.ticket_submit_progressbar);
        /*check required permissions*/
        if (!Util.hasPermissions(getContext(), PERMISSIONS)) {
            // The request goes through the host activity, so the permission result is delivered to
            // the activity's callback rather than to this fragment.
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_ALL);
        }
        // Starts a two-step flow: fetch issue types first, then raiseTicket opens the form with
        // them; the submit progress bar stays visible until the fetch callback hides it.
        raiseTicketBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.isNetworkConnected(getContext())) {
                    /*fetch issue type from server*/
                    ticketSubmitProgressBar.setVisibility(View.VISIBLE);
                    fetchingIssuesType();
                } else {
                    Util.internetConnectionDialog(getContext());
                }
            }
        });
        /*initialize progress dialog object*/
        progressDialog = new ProgressDialog(getContext());
        // Non-cancelable so the user cannot dismiss the indicator with back while a ticket is
        // being sent; only the code paths in the submit flow close it.
        progressDialog.setCancelable(false);
        return view;
    }

    /**
     * Shows a non-cancelable custom no-internet dialog whose only way out is its close button; any
     * exception while building it is swallowed, and then no dialog appears.
     */
    private void noInternetDialog() {
        try {
            final AlertDialog dialogBuilder = new AlertDialog.Builder(mContext).create();
            dialogBuilder.setCancelable(false);
            LayoutInflater inflater = getLayoutInflater();
            @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.no_internet_connection_layout, null);
            // A transparent window background lets the custom layout's own shape show instead of
            // the default dialog frame.
            dialogBuilder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Button closeBTN = dialogView.findViewById(R.id.internet_connection_btn);
            closeBTN.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Fetches the ticket list with the saved token and updates the views when the call returns; it
     * runs on creation and again from the saved-ticket confirmation to refresh the list.
     */
    private void getIssueList() {
        /*show progress bar*/
        progressBar.setVisibility(View.VISIBLE);
        ApiClient.getClient().create(ApiInterface.class).getIssuesList(Util.getSharedPrefData(mContext, SharedPrefKeys.TOKEN))
                .enqueue(new Callback<GetIssueListRes>() {
                    @Override
                    public void onResponse(@NonNull Call<GetIssueListRes> call, @NonNull Response<GetIssueListRes> response) {
                        // Hidden first, so every branch below, including the catch, ends with the
                        // loader off.
                        progressBar.setVisibility(View.GONE);
                        try {
                            if (response != null) {
                                // A null body throws here, into the catch below.
                                if (response.body().getStatus() && response.body().getAuthentication()) {
                                    // Only a true status together with a true authentication flag
                                    // fills the list; an empty record list shows the empty-state
                                    // layout and leaves the current adapter as it is.
                                    if (response.body().getRecords().size() > 0) {
                                        /*instatiation of adapter*/
                                        HelpTicket_item_Adapter helpTicketRecycler_adapter = new HelpTicket_item_Adapter(getActivity(), response.body().getRecords());
                                        /*set adapter to recycler view*/
                                        helpTicketRecyclerView.setAdapter(helpTicketRecycler_adapter);
                                        no_ticket_layout.setVisibility(View.GONE);
                                    } else {
                                        no_ticket_layout.setVisibility(View.VISIBLE);
                                    }
                                }
                                // This message check runs apart from the status check above:
                                // "Record Empty" reveals the empty-state layout, any other message
                                // except "Success" is shown as a toast, and "Success" or a null
                                // message shows nothing.
                                if (response.body().getMessage() != null && !response.body().getMessage().equals("Success")) {
                                    if (response.body().getMessage().equals("Record Empty")) {
                                        no_ticket_layout.setVisibility(View.VISIBLE);
                                    } else {
                                        Util.customToast(mContext, response.body().getMessage());
                                    }
                                }
                            } else {
                                Util.customToast(mContext, "Something went wrong");
                            }
                        } catch (Exception e) {
                            progressBar.setVisibility(View.GONE);
                            Util.customToast(mContext, "Something went wrong");
                        }


                    }

                    @Override
                    public void onFailure(@NonNull Call<GetIssueListRes> call, @NonNull Throwable t) {
                        // A network failure only hides the loader; no message is shown and the
                        // list keeps whatever it held before.
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }


    /*get all issue types*/
    private void fetchingIssuesType() {
        // Requests the issue types; the form dialog opens only when the returned list is
        // non-empty, and every other outcome hides the submit progress bar, with a toast for
        // server-side results but not for network failures or exceptions.
        try {
            ApiClient.getClient().create(ApiInterface.class).
                    getIssueType(Util.getSharedPrefData(getContext(), SharedPrefKeys.TOKEN))
                    .enqueue(new Callback<IssueTypeResponseModel>() {
                        @Override
                        public void onResponse(@NonNull Call<IssueTypeResponseModel> call, @NonNull Response<IssueTypeResponseModel> response) {
                            try {
                                if (response.isSuccessful()) {
                                    if (response.body().isStatus()) {
                                        List<IssueTypeResponseModel.IssueRecordsItem> issueRecordsItemList = response.body().getRecords();
                                        // An empty type list shows the server's message instead of
                                        // opening a form whose spinner would hold only the prompt.
                                        if (issueRecordsItemList.size() != 0) {
                                            ticketSubmitProgressBar.setVisibility(View.GONE);
                                            // The progress bar is hidden before the dialog opens,
                                            // so it is not left showing behind the form.
                                            raiseTicket(issueRecordsItemList);
                                        } else {
                                            Util.customToast(getContext(), response.body().getMessage());
                                            ticketSubmitProgressBar.setVisibility(View.GONE);
                                        }
                                    } else {
                                        /* api failer*/
                                        Util.customToast(getContext(), response.body().getMessage());
                                        ticketSubmitProgressBar.setVisibility(View.GONE);
                                    }
                                } else {
                                    Util.customToast(getContext(), "Something went wrong");
                                    ticketSubmitProgressBar.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                /*server error / response failer*/
                                ticketSubmitProgressBar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<IssueTypeResponseModel> call, @NonNull Throwable t) {
                            ticketSubmitProgressBar.setVisibility(View.GONE);
                        }
                    });
        } catch (Exception e) {
            ticketSubmitProgressBar.setVisibility(View.GONE);

        }

    }

    // raise new ticket
    private void raiseTicket(final List<IssueTypeResponseModel.IssueRecordsItem> issueRecordsItemList) {
        // Builds and shows the ticket form; the spinner lists the prompt first and then each issue
        // title in list order, so with two records titled A and B it holds three entries and
        // choosing B gives position 2, which maps to index 1.
        try {
            /*instance of dialog builder*/
            final AlertDialog dialogBuilder = new AlertDialog.Builder(getContext()).create();
            /*LayoutInflater instance*/
            LayoutInflater inflater = getLayoutInflater();
            /*inflate the layout*/
            @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.dialog_raise_ticket, null);
            // A transparent background lets the form layout draw its own frame.
            dialogBuilder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            ImageView closeBTN = dialogView.findViewById(R.id.dialog_raise_ticket_IMG_close);
            closeBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBuilder.dismiss();
                }
            });
            /*concern image view*/
            dialogScreenShotIMG = dialogView.findViewById(R.id.dialogTicket_IMG_concern_img);
            // Each new form starts without an image, so an earlier ticket's image is never sent.
            encoded64STR = "null";
            /*user's name*/
            final EditText userFullNameEDT = dialogView.findViewById(R.id.dialogTicket_EDT_userName);
            /*enter concern description*/
            final EditText concernDescriptionEDT = dialogView.findViewById(R.id.dialogTicket_EDT_concern);
            // Selections are delivered to this fragment's onItemSelected, which copies the
            // position into selectedIssueType for the submit check and the id lookup.
            Spinner issueSpinner = dialogView.findViewById(R.id.dialogTicket_Spinner_IssueType);
            /*on selected listener*/
            issueSpinner.setOnItemSelectedListener(this);
            List<String> issueTypeList = new ArrayList<String>();
            // The prompt occupies position 0, which validation rejects, and it shifts every real
            // type up by one position.
            issueTypeList.add("select the issue type");
            for (int i = 0; i < issueRecordsItemList.size(); i++) {
                issueTypeList.add(issueRecordsItemList.get(i).getTitle());
            }
            ArrayAdapter<String> issueArrayAdapter = new ArrayAdapter<String>
                    (getContext(), android.R.layout.simple_spinner_item, issueTypeList);
            issueArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            issueSpinner.setAdapter(issueArrayAdapter);

            Button uploadScreenShot = dialogView.findViewById(R.id.dialogTicket_BTN_uploadScreenShot_issue);
            // Upload opens the image picker; the result arrives in onActivityResult, which fills
            // dialogScreenShotIMG and encoded64STR for this dialog.
            uploadScreenShot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /*open gallery*/
                    openGallery();
                }
            });
            /*submit the issue and ticket to server for resolve that issue*/
            Button submitBTN = dialogView.findViewById(R.id.dialogTicket_issue_BTN_submit);
            // Submit shows the progress dialog before validating; it then needs a non-empty name,
            // a non-empty description, a real spinner choice, a picked image and a non-empty type
            // list, or else it closes the progress dialog and shows a toast.
            submitBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        progressDialog.show();
                        progressDialog.setMessage("Please wait...");
                        String issueUserNameSTR = userFullNameEDT.getText().toString();
                        String issueUserConcernSTR = concernDescriptionEDT.getText().toString();
                        /*validations for receive right and correct input from user*/
                        if (!issueUserNameSTR.equals("") && !issueUserConcernSTR.equals("")
                                && selectedIssueType != 0 && !encoded64STR.equals("null") &&
                                issueRecordsItemList.size() != 0) {
                            /*send details to server*/
                            sendIssueTicketToServer(issueUserNameSTR, issueUserConcernSTR,
                                    selectedIssueType, encoded64STR, issueRecordsItemList);
                            // The form closes as soon as the request is queued, while the progress
                            // dialog stays up until the send callback dismisses it.
                            dialogBuilder.dismiss();
                        } else {
                            ticketSubmitProgressBar.setVisibility(View.GONE);
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Util.customToast(getContext(), "Required details are not full filled.");
                        }
                    } catch (Exception e) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }
            });
            dialogBuilder.setView(dialogView);
            dialogBuilder.show();
            // Made non-cancelable, so the close icon and a successful submit are the only ways to
            // close the form.
            dialogBuilder.setCancelable(false);
        } catch (Exception e) {
        }
    }

    //send issue ticket to server for further action
    private void sendIssueTicketToServer(String name, String concern, int selectedIssueType, String selectedImage, List<IssueTypeResponseModel.IssueRecordsItem> issueRecordsItemList) {
        // Sends the ticket with the token, name, chosen type id, encoded image with a fixed "JPEG"
        // format label, and description; success hides both progress indicators and opens the
        // saved confirmation, while other outcomes only close the progress dialog.
        try {
            // The spinner position converts to a list index by subtracting one: position 3 sends
            // the id of the third record, at index 2.
            ApiClient.getClient().create(ApiInterface.class).
                    sendIssue(Util.getSharedPrefData(getContext(), SharedPrefKeys.TOKEN),
                            name, issueRecordsItemList.get(selectedIssueType - 1).getId(),
                            selectedImage, "JPEG", concern)
                    .enqueue(new Callback<ApiResponseModel>() {
                        @Override
                        public void onResponse(@NonNull Call<ApiResponseModel> call, @NonNull Response<ApiResponseModel> response) {
                            try {
                                if (response.isSuccessful()) {
                                    if (response.body() != null) {
                                        if (response.body().isStatus()) {
                                            // The raise-ticket progress bar is hidden only on
                                            // success; validation failure hides it in the submit
                                            // handler instead.
                                            ticketSubmitProgressBar.setVisibility(View.GONE);
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            // The confirmation is the only path that reloads the
                                            // ticket list after a send.
                                            ticketSaveDialog();
                                        } else {
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        }
                                    } else if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                } else if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } catch (Exception e) {
                                /*response failer*/
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                Util.customToast(getContext(), response.body().getMessage());
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<ApiResponseModel> call, @NonNull Throwable t) {
                            /*server error*/
                            Util.customToast(getContext(), t.getMessage());
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        } catch (Exception e) {
            // If building or queueing the call throws, for example on an out-of-range type index,
            // only the progress dialog is closed and nothing is sent.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /*ticket save dialog*/
    private void ticketSaveDialog() {
        // Shows the saved-ticket confirmation; its button reloads the ticket list when online or
        // shows the no-internet dialog otherwise, then closes the confirmation either way.
        try {
            final AlertDialog dialogBuilder = new AlertDialog.Builder(getContext()).create();
            dialogBuilder.setCancelable(false);

            // Casts the host to AppCompatActivity; a host of any other type throws here, and the
            // catch below then skips the confirmation.
            LayoutInflater inflater = ((AppCompatActivity) getActivity()).getLayoutInflater();
            @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.dialog_ticket_saved, null);
            dialogBuilder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Button gotItBTN = dialogView.findViewById(R.id.dialogTicketSaved_BTN_ok);
            gotItBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Util.isNetworkConnected(mContext)) {
                        progressBar.setVisibility(View.VISIBLE);
                        getIssueList();
                    } else {
                        noInternetDialog();
                    }
                    dialogBuilder.dismiss();

                }
            });
            dialogBuilder.setView(dialogView);
            dialogBuilder.show();
            dialogBuilder.setCancelable(false);
        } catch (Exception e) {
        }
    }

    /*open gallery for selecting the image*/
    private void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");
        startActivityForResult(galleryIntent, OPEN_GALLERY);
    }

    /*return result from gallery*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful gallery result is handled; a cancelled pick keeps the previous preview
        // and encoded text.
        if (requestCode == OPEN_GALLERY && resultCode == Activity.RESULT_OK) {
            try {
                // Opens the returned content URI through the content resolver and decodes it to a
                // bitmap, previews it in the current dialog's image view, then stores its
                // encoding; if any step throws, the trace is printed and encoded64STR keeps its
                // earlier value.
                Bitmap bitmap = Util.getBitMapIMG(getActivity().getContentResolver().openInputStream(data.getData()));
                Glide.with(getContext()).load(bitmap).placeholder(R.drawable.upload_file).into(dialogScreenShotIMG);
                encoded64STR = Util.encodeImage(bitmap);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ex) {

                }
            }
        }
    }

    /*Issue Type spinners selected listeners here*/
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stores the raw position; 0 still means the prompt entry, which the submit check rejects.
        selectedIssueType = position;
    }

    /**
     * Nothing is reset here, so selectedIssueType keeps its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
