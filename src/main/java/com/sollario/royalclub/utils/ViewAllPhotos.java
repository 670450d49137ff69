/*
 * Shows a full-screen popup with a horizontally scrolling list of place images, each zoomable and
 * set on a blurred or tinted background drawn from the image itself. The constructor inflates the
 * popup layout, wires the close button, attaches the private adapter to the RecyclerView and shows
 * the popup right away, so creating an instance is what displays it. The adapter gets no preset
 * bitmap, so each bind loads its item's image with Glide. The popup-wide progress bar is shown
 * when a load starts and hidden when a load succeeds.
 */
package com.sollario.royalclub.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.sollario.royalclub.R;
import com.sollario.royalclub.model.PlaceImagesResponse;

import java.util.List;

public class ViewAllPhotos extends PopupWindow {

    private static ViewAllPhotos instance;
    View view;
    RecyclerView viewAllPhotosRC;
    ProgressBar loading;
    Context mContext;
    ViewGroup parent;


    /**
     * imageList is read by position at bind time, so it must stay non-null and keep its entries
     * while the popup is shown.
     */
    public ViewAllPhotos(Context context, int width, View parentView,
                         List<PlaceImagesResponse.PlaceImageRecordsItem> imageList) {
        // Inflated with a null root, so the layout root's own size attributes are not applied; the
        // popup itself fills the screen in both directions.
        super(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_all_photos_poplayout, null), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Elevation exists only from Lollipop on, so older versions get a flat popup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            setElevation(5.0f);
        this.mContext = context;
        view = getContentView();

        ImageButton ib_close = view.findViewById(R.id.ib_close);
        // Together with focus, this lets a touch outside the popup dismiss it, as the close button
        // does.
        setOutsideTouchable(true);
        setFocusable(true);
        ib_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        viewAllPhotosRC = view.findViewById(R.id.view_allphotos_recyclerview);
        loading = view.findViewById(R.id.loading);


        parent = (ViewGroup) viewAllPhotosRC.getParent();

        // Passing a null bitmap means onBindViewHolder always takes the Glide branch.
        ViewAllIMGAdapter viewAllIMGAdapter = new ViewAllIMGAdapter(mContext, imageList, null);

        // Horizontal and not reversed, so item 0 sits at the left edge.
        viewAllPhotosRC.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        viewAllPhotosRC.setAdapter(viewAllIMGAdapter);
        viewAllPhotosRC.setHasFixedSize(true);
        // Shown over the caller's view, whose window is attached; the items bind once it shows.
        showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    /**
     * Binds one zoomable PhotoView per image record, either from a preset bitmap or from a Glide
     * load of the record's image, and colors each item's background from that image.
     */
    private class ViewAllIMGAdapter extends RecyclerView.Adapter<ViewAllIMGAdapter.ViewHolder> {
        Bitmap bitmap;
        Context context;
        List<PlaceImagesResponse.PlaceImageRecordsItem> imageList;

        public ViewAllIMGAdapter(Context context, List<PlaceImagesResponse.PlaceImageRecordsItem> imageList, Bitmap bitmap) {
            this.context = context;
            this.imageList = imageList;
            this.bitmap = bitmap;
        }

        @Override
        public ViewAllIMGAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.pop_up_layout, parent, false);

            return new ViewAllIMGAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewAllIMGAdapter.ViewHolder holder, int position) {
            // Lets pinch zoom reach six times the fitted size.
            holder.photoView.setMaximumScale(6);
            // Each item's own container, so a late image load blurs the background of its item.
            final ViewGroup parent = (ViewGroup) holder.photoView.getParent();

            // A preset bitmap is shown for every item as is, with no load.
            if (bitmap != null) {
                loading.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Blurred, downscaled copy of the image as the background
                    parent.setBackground(new BitmapDrawable(mContext.getResources(), Constants.fastblur(Bitmap.createScaledBitmap(bitmap, 50, 50, true))));
                } else
                    onPalette(Palette.from(bitmap).generate(), holder.photoView);
                holder.photoView.setImageBitmap(bitmap);

            } else {
                // The bar belongs to the popup, not the item, so every item's load shows the same
                // bar and any load that succeeds hides it.
                loading.setIndeterminate(true);
                loading.setVisibility(View.VISIBLE);

                // Glide caches both the original and the resized image on disk; on failure it
                // shows the user_profile drawable.
                Glide.with(context)
                        .asBitmap()
                        .load(imageList.get(position).getImage())
                        .error(R.drawable.user_profile)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // The bar stops spinning and turns gray but stays visible;
                                // returning false lets Glide still apply the error drawable.
                                loading.setIndeterminate(false);
                                loading.setBackgroundColor(Color.LTGRAY);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // setBackground does not exist below Jelly Bean, so older versions
                                // get a palette color instead.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    parent.setBackground(new BitmapDrawable(mContext.getResources(), Constants.fastblur(Bitmap.createScaledBitmap(bitmap, 50, 50, true))));
                                } else
                                    onPalette(Palette.from(bitmap).generate(), holder.photoView);
                                // Returning false lets Glide also deliver the same bitmap into the
                                // PhotoView target.
                                holder.photoView.setImageBitmap(bitmap);

                                loading.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.photoView);
            }
        }

        @Override
        public int getItemCount() {
            return imageList.size();
        }

        /**
         * Tints the item's grandparent view, one level above the container the blur path uses,
         * with the palette's dark vibrant color, or gray if the palette has none; a null palette
         * leaves the background unchanged.
         */
        public void onPalette(Palette palette, final PhotoView photoView) {
            if (null != palette) {
                ViewGroup parent = (ViewGroup) photoView.getParent().getParent();
                parent.setBackgroundColor(palette.getDarkVibrantColor(Color.GRAY));
            }
        }

        /**
         * Looks up the item views from pop_up_layout once by id, so binding does not search the
         * view tree again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            PhotoView photoView;
            ImageView closeIMG;
            ProgressBar progressBar;


            public ViewHolder(View itemView) {
                super(itemView);
                photoView = itemView.findViewById(R.id.image);
                closeIMG = itemView.findViewById(R.id.ib_close);
                progressBar = itemView.findViewById(R.id.loading);
            }
        }
    }

}
