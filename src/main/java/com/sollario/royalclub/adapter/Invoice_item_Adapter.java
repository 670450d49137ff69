/*
 * Shows invoice rows whose two links either open ViewInvoiceActivity or hand a fixed PDF address
 * to the system DownloadManager. Both click handlers first check external storage read and write
 * access through Util.hasPermissions. When that check fails, they request both permissions and
 * stop, so the user has to tap again once access is granted. The download path builds a
 * DownloadManager request that saves into the public Downloads folder under the file name taken
 * from the URL path, and it reports any failure with a toast.
 */
package com.sollario.royalclub.adapter;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.royalclub.R;
import com.sollario.royalclub.activity.ViewInvoiceActivity;
import com.sollario.royalclub.utils.Util;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Paths;

public class Invoice_item_Adapter  extends RecyclerView.Adapter<Invoice_item_Adapter.ViewHolder>
{
    Context context;

    /**
     * Request code passed with the permission request; the grant result comes back to the hosting
     * activity's onRequestPermissionsResult under this code, not to the adapter.
     */
    private int PERMISSION_ALL = 1;

    private String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };


    public Invoice_item_Adapter(FragmentActivity context){
        this.context = context;
    }
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        //Views Here
        TextView viewInvoiceTV,downloadInvoiceTV;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            //Access Views Here



            viewInvoiceTV = itemView.findViewById(R.id.view_invoiceTV);


            downloadInvoiceTV = itemView.findViewById(R.id.invoice_downloadTV);


        }
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        //Inflate The Layout Of this adapter
        View view = LayoutInflater.from(context).inflate(R.layout.invoice_adapter_item_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        // The cast needs the activity given to the constructor to be an AppCompatActivity; any
        // other FragmentActivity throws ClassCastException here on the first bind.
        final AppCompatActivity appCompatActivity = (AppCompatActivity) context;

        holder.viewInvoiceTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (!Util.hasPermissions(context, PERMISSIONS)) {
                    ActivityCompat.requestPermissions(appCompatActivity, PERMISSIONS, PERMISSION_ALL);
                }else {

                    Intent intent  = new Intent(context,ViewInvoiceActivity.class);
                    context.startActivity(intent);

                }


            }
        });

        holder.downloadInvoiceTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (!Util.hasPermissions(context, PERMISSIONS)) {
                    ActivityCompat.requestPermissions(appCompatActivity, PERMISSIONS, PERMISSION_ALL);
                }else {

                    downloadInvoice("https://www.antennahouse.com/XSLsample/pdf/sample-link_1.pdf");

                }


            }
        });

    }

    private void downloadInvoice(String url)
    {


        // Any exception thrown while building or enqueuing the request, e.g. with the download
        // service disabled, is caught below and the user is told that something went wrong.
        try
        {
            // Below API 9 the method returns without enqueuing anything and without showing a
            // toast.
            if (isDownloadManagerAvailable(context))
            {

                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setDescription("Some descrition");
                request.setTitle("Royals Club Payment Invoice");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                }

                String filename = null;
                try {
                    // Only the last path segment is kept, so a path such as /docs/inv_7.pdf saves
                    // as inv_7.pdf. A path of just / has no file name, so toString throws
                    // NullPointerException and the outer catch shows the toast. On a
                    // URISyntaxException no destination is set and the request is still enqueued.
                    filename = Paths.get(new URI(url).getPath()).getFileName().toString();
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }

                DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                // enqueue only queues the download and returns its id, which is dropped here;
                // progress and completion appear in the system notification.
                dm.enqueue(request);
            }
        } catch (Exception e)
        {
            Util.customToast(context, "Something went wrong");
        }

    }

    public static boolean isDownloadManagerAvailable(Context context) {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD;
    }

    private void downloadPdfInvoice() {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
