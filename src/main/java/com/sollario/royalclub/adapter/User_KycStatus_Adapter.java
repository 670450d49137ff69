/*
 * Lists KYC status rows by inflating kyc_adapter_item_layout for each holder; the holder keeps no
 * view references and binding sets nothing, so every row shows the layout as inflated.
 */
package com.sollario.royalclub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.royalclub.R;

public class User_KycStatus_Adapter extends RecyclerView.Adapter<User_KycStatus_Adapter.KycHolder>
{
    Context context;
    public class KycHolder extends RecyclerView.ViewHolder
    {
        public KycHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
    public User_KycStatus_Adapter(Context context)
    {
        this.context = context;
    }

    @NonNull
    @Override
    public User_KycStatus_Adapter.KycHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        //Inflate The Layout Of this adapter
        View view = LayoutInflater.from(context).inflate(R.layout.kyc_adapter_item_layout,parent,false);
        return new KycHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull User_KycStatus_Adapter.KycHolder holder, int position)
    {
    }

    @Override
    public int getItemCount()
    {
        // The count is fixed at two regardless of any data, so exactly two rows are created and
        // bound.
        return 2;
    }


}
