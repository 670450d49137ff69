/*
 * Lists the user's notifications fetched from the server and offers a back arrow that leaves the
 * screen. onCreateView sets up the list and the toolbar, then either starts the request or, when
 * offline, shows a dialog and makes no request. The response callback fills the list through
 * NotyAdapter and shows the empty-state layout when there is nothing to list. It also stores the
 * number of received notifications in shared preferences.
 */
package com.sollario.royalclub.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.royalclub.R;
import com.sollario.royalclub.adapter.NotyAdapter;
import com.sollario.royalclub.config.ApiClient;
import com.sollario.royalclub.config.ApiInterface;
import com.sollario.royalclub.model.NotificationResponseModel;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotyFragment extends Fragment {

    private RecyclerView recyclerView;
    private LinearLayout arrow_back,noty_layout;
    private ProgressBar progressBar;
    private Context mContext;
    private static final String TAG = "NotyFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_noty, container, false);
        progressBar = view.findViewById(R.id.notyProgressBar);
        noty_layout = view.findViewById(R.id.noty_layout);
        mContext = container.getContext();
        recyclerView = view.findViewById(R.id.noty_recyclerview);
        // Uses a vertical linear layout manager. setHasFixedSize tells RecyclerView that adapter
        // changes do not alter its own size, so it can skip re-measuring.
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        TextView toolbarTitle = view.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Notifications");

        arrow_back =view.findViewById(R.id.arrow_back);
        arrow_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the top back stack entry at once, returning to the fragment shown before
                // this one; if the stack is empty, nothing is popped.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });


        if (Util.isNetworkConnected(mContext) == true) {
            progressBar.setVisibility(View.VISIBLE);
            getNotyDetails();
        }else {
            noInternetDialog();
        }

        return view;
    }

    /**
     * Shows a non-cancelable no-internet dialog that only its button closes. Closing it does not
     * retry, so the list stays empty until the view is recreated. Exceptions while building the
     * dialog are ignored.
     */
    private void noInternetDialog() {
        try {
            Button internet_connection_btn;
            final AlertDialog dialogBuilder = new AlertDialog.Builder(mContext).create();
            dialogBuilder.setCancelable(false);

            LayoutInflater inflater = getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.no_internet_connection_layout, null);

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

    private void getNotyDetails() {
        progressBar.setVisibility(View.VISIBLE);
        String uAuth;


        // Sends the saved login token with the request. The result comes back in onResponse or
        // onFailure, and both hide the progress bar first.
        uAuth= Util.getSharedPrefData(getContext(),SharedPrefKeys.TOKEN);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<NotificationResponseModel> notificationResponseModelCall = apiInterface.getNotifications(uAuth);
        notificationResponseModelCall.enqueue(new Callback<NotificationResponseModel>() {
            @Override
            public void onResponse(Call<NotificationResponseModel> call, Response<NotificationResponseModel> response) {
                progressBar.setVisibility(View.GONE);
                try {
                    if (response != null){
                        // A message other than "Success" is handled first: "Record Empty" reveals
                        // the empty-state layout, and any other text is toasted. Because
                        // getMessage is read through body() here, a null body throws and ends in
                        // the catch's "Something went wrong" toast.
                        if  (response.body().getMessage()!=null && !response.body().getMessage() .equals("Success")){
                            if  (response.body().getMessage()!=null && !response.body().getMessage() .equals("Success")){
                                if (response.body().getMessage().equals("Record Empty")){
                                    noty_layout.setVisibility(View.VISIBLE);
                                }else {
                                    Util.customToast(mContext,response.body().getMessage());
                                }
                            }
                        }
                        if (response.body() != null){
                            // Non-empty records get a new adapter, and the count is stored as
                            // text, so 3 notifications saves "3". An empty list shows the
                            // empty-state layout, and a null list throws into the catch.
                            if (!response.body().getRecords().isEmpty()) {
                                adapter = new NotyAdapter(mContext,response.body().getRecords());
                                recyclerView.setAdapter(adapter);
                                Util.createSharedPreference(getContext(),SharedPrefKeys.NOTIFICATION_COUNT,response.body().getRecords().size()+"");
                            }else {
                                noty_layout.setVisibility(View.VISIBLE);
                            }
                        }
                    }else {
                        Util.customToast(mContext,"Something went wrong");
                    }
                }catch (Exception e){
                    progressBar.setVisibility(View.GONE);
                    Util.customToast(mContext,"Something went wrong");
                }
            }
            @Override
            public void onFailure(Call<NotificationResponseModel> call, Throwable t) {
                // A failure only hides the bar; neither a toast nor the empty-state layout is
                // shown.
                progressBar.setVisibility(View.GONE);

            }
        });
    }
    /**
     * Holds the adapter from the latest successful load; each load creates a new adapter rather
     * than updating the old one.
     */
    private NotyAdapter adapter;

}
