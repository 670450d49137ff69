package com.sollario.royalclub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollario.royalclub.R;
import com.sollario.royalclub.model.NotyRecord;
import com.sollario.royalclub.utils.Util;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row per NotyRecord, with its comment, its type and its creation date formatted
 * for display.
 */
public class NotyAdapter extends RecyclerView.Adapter<NotyAdapter.MyViewHolder> {

    Context mContext;
    List<NotyRecord> notyRecords = new ArrayList<>();

    public NotyAdapter(Context context , List<NotyRecord>  noty) {
        mContext = context;
        // The caller's list is kept by reference, not copied. It must not be null, because
        // getItemCount reads its size.
        notyRecords = noty;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder  {

        ImageView icon ;
        TextView comment, notificationDate , notificationType;
        public MyViewHolder(View view) {
            super(view);
            icon =  view.findViewById(R.id.notyIcon);
            comment = view.findViewById(R.id.tvComment);
            notificationDate = view.findViewById(R.id.notification_date);

            notificationType = view.findViewById(R.id.notification_type);

        }

    }



        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adp_noty, parent, false);

            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            NotyRecord n = notyRecords.get(position);
            // The texts start empty, so a recycled holder keeps none of the row it showed before,
            // also when the comment is null or the date does not parse.
            holder.comment.setText("");
            holder.notificationType.setText("");
            holder.notificationDate.setText("");
            if (n.getComment() != null){
                try {
                    holder.comment.setText(n.getComment());
                    holder.notificationType.setText(n.getType());
                    // hh is a 12-hour hour and a adds the AM/PM marker. If parsing fails, the
                    // comment and type are already set and the date stays empty.
                    holder.notificationDate.setText(Util.convertStringToDate(n.getCreatedAt(), "EEE, d MMM yyyy hh:mm a"));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            n.getIcons();
        }

        @Override
        public int getItemCount() {
            return notyRecords.size();
        }


    }
