/*
 * Shows hotel cards with image, title and location, sliding each card in from the left or right by
 * position parity. A tap packs the record's id, description, type and location, plus the shown
 * title, into a bundle for a new PlaceDetailsFragment. It then replaces one of two containers
 * chosen by AppConstants.Called_From and adds the change to the back stack, so back returns to the
 * list.
 */
package com.sollario.royalclub.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sollario.royalclub.R;
import com.sollario.royalclub.config.AppConstants;
import com.sollario.royalclub.fragment.PlaceDetailsFragment;
import com.sollario.royalclub.model.HotelItemRecords;

import java.util.List;

public class Home_Item_Adapter extends RecyclerView.Adapter<Home_Item_Adapter.ViewHolder> {
    Context context;
    List<HotelItemRecords> hotelItemRecordsList;
    /**
     * Read once when the adapter is built, so the container choice follows the value at
     * construction time.
     */
    String calledFrom = AppConstants.Called_From;

    public Home_Item_Adapter(FragmentActivity activity, List<HotelItemRecords> hotelItemRecordsList) {
        this.context = activity;
        this.hotelItemRecordsList = hotelItemRecordsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).
                inflate(R.layout.home_adapter_item_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Animation animation;
        // Even positions (0, 2, 4) enter from the left and odd ones from the right, so position 3
        // slides in from the right. The animation is set on every bind, so rows replay it when
        // scrolled back into view.
        if (position % 2 == 0) {
            animation = AnimationUtils.loadAnimation(context,
                    R.anim.enter_from_left);

        } else {
            animation = AnimationUtils.loadAnimation(context,
                    R.anim.enter_from_right);

        }
        holder.placeCard.setAnimation(animation);


        // Glide shows the placeholder while the image URL loads into the card.
        if (hotelItemRecordsList.size() > 0) {

            Glide.with(context).load(hotelItemRecordsList.get(position).getImage())
                    .placeholder(R.drawable.hotel_placeholder)
                    .into(holder.placeImageIMG);
            holder.placeName.setText(hotelItemRecordsList.get(position).getTitle());
            holder.placeLocation.setText(hotelItemRecordsList.get(position).getLocation());

        }
        // The listener is replaced on every bind, so it always uses the position from this bind.
        holder.placeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle;
                bundle = new Bundle();
                // The name comes from the TextView's current text, while the other values come
                // straight from the record at that position.
                bundle.putString("place_name", holder.placeName.getText().toString());
                bundle.putString("place_id", hotelItemRecordsList.get(position).getId());
                bundle.putString("place_desc", hotelItemRecordsList.get(position).getDescription());
                bundle.putString("place_type", hotelItemRecordsList.get(position).getType());
                bundle.putString("place_location", hotelItemRecordsList.get(position).getLocation());


                PlaceDetailsFragment fragment = new PlaceDetailsFragment();
                fragment.setArguments(bundle);
                // The cast requires the card's context to be an AppCompatActivity, whose fragment
                // manager runs the transaction.
                AppCompatActivity activity = (AppCompatActivity) v.getContext();
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                // "MainActivity" targets mainContainer under back-stack name "transaction". Any
                // other value targets exchange_container under "exchangetransaction".
                if (calledFrom.equals("MainActivity")) {
                    transaction.replace(R.id.mainContainer, fragment).
                            addToBackStack("transaction");
                    transaction.commit();
                } else {
                    transaction.replace(R.id.exchange_container, fragment).
                            addToBackStack("exchangetransaction");
                    transaction.commit();
                }

            }
        });
        setAnimation(holder.itemView, position);

    }

    @Override
    public int getItemCount() {
        return hotelItemRecordsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * placeCard carries both the entry animation and the tap listener.
         */
        CardView placeCard;
        TextView placeName, placeLocation;
        ImageView placeImageIMG;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            placeCard = itemView.findViewById(R.id.places_card_id);
            placeName = itemView.findViewById(R.id.placeAdapter_TV_placeName);
            placeLocation = itemView.findViewById(R.id.placeAdapter_TV_placeLocation);
            placeImageIMG = itemView.findViewById(R.id.placeAdapter_IMG_placeImage);
        }
    }

    private int lastPosition = -1;

    private void setAnimation(View viewToAnimate, int position) {
    }
}
