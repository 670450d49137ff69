/*
 * Shows the invoice screen with its list hidden and a not-found message visible, asks for the
 * external storage permissions if they are not granted, and returns to the previous screen when
 * the back arrow is pressed. Two helpers attach an invoice adapter and request data from the
 * server; the server reply only produces toast messages.
 */
package com.sollario.royalclub.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.royalclub.R;
import com.sollario.royalclub.adapter.Invoice_item_Adapter;
import com.sollario.royalclub.config.ApiClient;
import com.sollario.royalclub.config.ApiInterface;
import com.sollario.royalclub.model.ApiResponseModel;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvoiceFragment extends Fragment {

    private LinearLayout arrow_back;
    RecyclerView invoiceRecyclerView;
    private static String TAG = InvoiceFragment.class.getSimpleName();
    private TextView tvNotFound;
    private View layoutList;
    private String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Request code passed to ActivityCompat.requestPermissions. Because the request is made
     * through the host activity, the result goes to that activity's callback rather than to this
     * fragment.
     */
    private int PERMISSION_ALL = 1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_invoice, container,false);

        invoiceRecyclerView = view.findViewById(R.id.invoice_items_recyclerview);
        layoutList = view.findViewById(R.id.layoutList);
        tvNotFound = view.findViewById(R.id.tvNotFound);
        // The view starts with the empty state, and nothing in onCreateView changes that.
        invoiceRecyclerView.setVisibility(View.INVISIBLE);
        tvNotFound.setVisibility(View.VISIBLE);

        TextView toolbarTitle = view.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Invoice");

        // The permission dialog is shown each time the view is built while either permission is
        // missing.
        if (!Util.hasPermissions(getContext(), PERMISSIONS)) {

            //Here we request the missing storage permissions from the user
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_ALL);

        }

        arrow_back = view.findViewById(R.id.arrow_back);

        arrow_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops the host activity's fragment back stack synchronously, returning to
                // whatever screen was there before.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });

        return view;


    }

    private void setUpInvoiceAdapter() {


            // The adapter is given only the activity and no list of invoices.
            Invoice_item_Adapter itemAdapter = new Invoice_item_Adapter(getActivity());
            invoiceRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            invoiceRecyclerView.setAdapter(itemAdapter);
            invoiceRecyclerView.setHasFixedSize(true);


        }

    private void getInvoiceFromServer() {

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Sends the saved token with the request. The server's message is shown as a toast
        // whenever a body was parsed.
        apiInterface.getNotification(Util.getSharedPrefData(getContext(), SharedPrefKeys.TOKEN)).enqueue(new Callback<ApiResponseModel>() {
            @Override
            public void onResponse(Call<ApiResponseModel> call, Response<ApiResponseModel> response) {

                try {

                    // Retrofit gives a null body for responses outside the 2xx range, so those
                    // responses show no toast; any exception inside the handler is swallowed.
                    if (response!=null && response.body()!=null) {
                        if (response.isSuccessful()) {

                            Util.customToast(getContext(), response.body().getMessage());
                                ArrayList<String> invoices = new ArrayList<>();
                            for (int i = 0; i < 5; i++) {

                            }

                            } else {
                                Util.customToast(getContext(), response.body().getMessage());
                            }
                    }

                }catch (Exception e){


                }
            }

            @Override
            public void onFailure(Call<ApiResponseModel> call, Throwable t) {
            }
        });

    }


}
