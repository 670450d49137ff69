/*
 * Binds a list of booking records to booking cards and lets the user cancel a pending booking.
 * Each bind clears the texts, formats check-in and check-out through Util.convertDate, shows or
 * hides the guest rows, and maps the status code to a label and background. For pending records it
 * wires a cancel button that sends cancelBooking with the stored token and the record id, behind a
 * blocking dialog. On success it posts an UPDATE_BOOKING AppEvents on EventBus and does not change
 * the list itself, so any refresh comes from whoever handles that event.
 */
package com.sollario.royalclub.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.royalclub.R;
import com.sollario.royalclub.config.ApiClient;
import com.sollario.royalclub.config.ApiInterface;
import com.sollario.royalclub.config.AppConstants;
import com.sollario.royalclub.model.ApiResponseModel;
import com.sollario.royalclub.model.BookingRecord;
import com.sollario.royalclub.utils.AppEvents;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Booking_item_Adapter extends RecyclerView.Adapter<Booking_item_Adapter.ViewHolder> {

    private static String TAG = "Booking_item_Adapter";
    private Context context;
    /**
     * Holds the caller's list by reference, replacing the empty list from the initializer. If null
     * is passed, getItemCount reports 0 through its catch.
     */
    private List<BookingRecord> records = new ArrayList<>();
    /**
     * A single dialog field is shared by every row. Each cancel click replaces it with a new
     * dialog, and the callbacks dismiss whatever the field holds when they run.
     */
    ProgressDialog progressDialog;

    /**
     * The activity is the context for inflating rows, building dialogs, reading shared preferences
     * and showing toasts.
     */
    public Booking_item_Adapter(FragmentActivity activity, List<BookingRecord> response) {
        this.context = activity;
        this.records = response;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params, and attachToRoot is false because RecyclerView
        // attaches the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.mybooking_adapter_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        try {
            // Any exception from here on is swallowed by the outer catch, so binding stops for
            // this row and later views keep whatever the holder last showed.
            BookingRecord currentItem = records.get(position);
            // The texts start empty, so a recycled holder keeps none of an earlier record's texts
            // where this record has no value.
            holder.bID.setText("");
            holder.cIN.setText("");
            holder.cOut.setText("");
            holder.status.setText("");
            holder.place.setText("");

            // A null code leaves the id text empty, from the reset above.
            if (currentItem.getBookingCode() != null) {
                holder.bID.setText(currentItem.getBookingCode());

            }
            if (currentItem.getCheckIn() != null) {
                String beforeUpdate = currentItem.getCheckIn();

                try {
                    // If the date cannot be parsed, this text view stays empty for the row.
                    String afterUpdate = Util.convertDate(beforeUpdate);
                    holder.cIN.setText(afterUpdate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (currentItem.getCheckOut() != null) {
                String beforeUpdate = currentItem.getCheckOut();

                try {
                    String afterUpdate = Util.convertDate(beforeUpdate);
                    holder.cOut.setText(afterUpdate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Counts arrive as strings. A null or exactly "0" hides the whole adults row, while a
            // value like "00" would still be shown. A row hidden for an earlier record of a
            // recycled holder is shown again.
            if (currentItem.getAdult() != null && !currentItem.getAdult().equals("0")) {
                holder.adult.setText(currentItem.getAdult());
                holder.adltLayout.setVisibility(View.VISIBLE);
            } else {
                holder.adltLayout.setVisibility(View.GONE);
            }
            if (currentItem.getChildren() != null && !currentItem.getChildren().equals("0")) {
                holder.child.setText(currentItem.getChildren());
                holder.childLayout.setVisibility(View.VISIBLE);
            } else {
                holder.childLayout.setVisibility(View.GONE);
            }
            if (currentItem.getInfants() != null && !currentItem.getInfants().equals("0")) {
                holder.infant.setText(currentItem.getInfants());
                holder.infantLayout.setVisibility(View.VISIBLE);
            } else {
                holder.infantLayout.setVisibility(View.GONE);
            }

            // Status codes: "0" pending, "1" confirmed, "2" not available, "3" cancelled. Any
            // other value leaves the status text empty. The cancel button is hidden and
            // without a listener unless the record is pending, also in a recycled holder.
            holder.cancelBTN.setVisibility(View.GONE);
            holder.cancelBTN.setOnClickListener(null);
            if (currentItem.getStatus() != null) {
                if (currentItem.getStatus().equals("0")) {
                    holder.status.setText("Pending");
                    holder.status.setBackgroundResource(R.drawable.pending_gradient);
                    holder.cancelBTN.setVisibility(View.VISIBLE);


                    // currentItem is captured here, so the click cancels the record bound at this
                    // bind, not whatever the holder shows later.
                    holder.cancelBTN.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                progressDialog = new ProgressDialog(context);
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("Please wait...");
                                progressDialog.show();
                                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                                // The token is read from shared preferences at click time, so the
                                // token saved then is the one that is sent.
                                Call<ApiResponseModel> call = apiInterface.cancelBooking(Util.getSharedPrefData(context, SharedPrefKeys.TOKEN), currentItem.getId());

                                // enqueue sends the request in the background. Retrofit on Android
                                // delivers both callbacks on the main thread, which lets them
                                // touch the dialog and toasts.
                                call.enqueue(new Callback<ApiResponseModel>() {
                                    @Override
                                    public void onResponse(Call<ApiResponseModel> call, Response<ApiResponseModel> response) {
                                        try {
                                            // The isShowing check avoids dismissing a dialog that
                                            // is already closed.
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();

                                            }
                                            // A null body, which Retrofit gives for non-2xx HTTP
                                            // codes, closes the dialog and says something went wrong.
                                            if (response.body() != null) {
                                                if (response.body().isStatus()) {
                                                    // The adapter's list is left as it is; the booking
                                                    // only looks cancelled after a handler of this event
                                                    // reloads the data.
                                                    EventBus.getDefault().post(new AppEvents(AppConstants.UPDATE_BOOKING));
                                                } else {
                                                    // A false status shows the server's message, and the
                                                    // row stays pending.
                                                    Util.customToast(context, response.body().getMessage());
                                                }
                                            } else {
                                                Util.customToast(context, "Something went wrong");
                                            }

                                        } catch (Exception e) {
                                            // An exception while handling the body only closes the
                                            // dialog, with no toast.
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();

                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ApiResponseModel> call, Throwable t) {
                                        // A network failure closes the dialog and says something
                                        // went wrong.
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();

                                        }
                                        Util.customToast(context, "Something went wrong");
                                    }
                                });

                            } catch (Exception e) {
                                // If building or sending the call throws, the dialog opened above
                                // is closed and nothing is reported.
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();

                                }
                            }

                        }
                    });

                } else if (currentItem.getStatus().equals("1")) {
                    holder.status.setText("Confirmed");
                    holder.status.setBackgroundResource(R.drawable.confirm_gradient);


                } else if (currentItem.getStatus().equals("2")) {
                    holder.status.setText("Not Available");
                    // Codes "2" and "3" share the cancel gradient and differ only in label.
                    holder.status.setBackgroundResource(R.drawable.cancel_gradient);


                } else if (currentItem.getStatus().equals("3")) {
                    holder.status.setText("Cancelled");
                    holder.status.setBackgroundResource(R.drawable.cancel_gradient);


                }
            }

            if (currentItem.getHotel() != null) {
                // Hotel and destination are joined with one space. If the destination is null,
                // Java concatenation writes the word null, so "Palm" with no destination shows
                // "Palm null".
                holder.place.setText(currentItem.getHotel() + " " + currentItem.getDestination());

            }


        } catch (Exception e) {

        }

    }

    @Override
    public int getItemCount() {
        try {
            // Reads the size at call time, so callers that change the shared list must notify the
            // adapter.
            return records.size();
        } catch (Exception e) {
            return 0;
        }


    }

    /**
     * Looks up the row's views once when the row is inflated, and each bind reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView bID, cIN, cOut, adult, child, infant, status, place;
        LinearLayout adltLayout, childLayout, infantLayout;
        Button cancelBTN;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            bID = itemView.findViewById(R.id.booking_TV_bookingId);
            cIN = itemView.findViewById(R.id.booking_TV_checkInDate);
            cOut = itemView.findViewById(R.id.booking_TV_checkOutDate);
            adult = itemView.findViewById(R.id.booking_TV_adults);
            child = itemView.findViewById(R.id.booking_TV_chld);
            infant = itemView.findViewById(R.id.booking_TV_Infants);
            status = itemView.findViewById(R.id.booking_TV_booking_status);
            place = itemView.findViewById(R.id.booking_TV_bookedPlace);
            childLayout = itemView.findViewById(R.id.childLayout);
            infantLayout = itemView.findViewById(R.id.infantLayout);
            adltLayout = itemView.findViewById(R.id.adltLayout);
            cancelBTN = itemView.findViewById(R.id.booking_TV_booking_cancel);

        }
    }
}
