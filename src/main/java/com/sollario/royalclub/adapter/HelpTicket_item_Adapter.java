/*
 * Binds help-ticket records into rows showing ticket id, issue text, creation date and status. The
 * holder caches four text views. Each bind first clears them and then fills only the fields that
 * are non-null, so recycled rows never show another ticket's values.
 */
package com.sollario.royalclub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.royalclub.R;
import com.sollario.royalclub.model.IssueRecord;

import java.util.List;

public class HelpTicket_item_Adapter extends RecyclerView.Adapter<HelpTicket_item_Adapter.ViewHolder> {

    Context context;
    /**
     * Held by reference from the constructor, so the caller's later changes show up only after the
     * adapter is notified.
     */
    List<IssueRecord> issues;

    public HelpTicket_item_Adapter(FragmentActivity activity, List<IssueRecord> response) {
        this.context = activity;
        this.issues = response;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.need_help_ticket_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        IssueRecord record=issues.get(position);
        // The texts start empty, so a recycled holder keeps none of an earlier ticket's texts.
        holder.tId.setText("");
        holder.issue.setText("");
        holder.myDate.setText("");
        holder.status.setText("");

        if(record.getTicket()!=null){
            holder.tId.setText(record.getTicket());
        }
        if(record.getIssue()!=null){
            holder.issue.setText(record.getIssue());
        }
        if(record.getCreatedAt()!=null){
            // The date is shown exactly as the record holds it, without the Util.convertDate
            // formatting the booking adapter uses.
            holder.myDate.setText(record.getCreatedAt());
        }
        // Status "0" reads Pending. Any other non-null value, including unknown codes, reads
        // Resolve. A null status leaves the view empty.
        if(record.getStatus()!=null){
            if(record.getStatus().equals("0")){
                holder.status.setText("Pending");
            }else{
                holder.status.setText("Resolve");
            }
        }

    }

    @Override
    public int getItemCount() {
        // Reports the list size at call time.
        return issues.size();
    }

    /**
     * Caches the four text views found once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tId,issue,myDate,status;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tId=itemView.findViewById(R.id.help_TV_ticket_ID);
            issue=itemView.findViewById(R.id.help_TV_issue);
            myDate=itemView.findViewById(R.id.help_TV_date);
            status=itemView.findViewById(R.id.help_TV_ticket_status);

        }
    }
}
