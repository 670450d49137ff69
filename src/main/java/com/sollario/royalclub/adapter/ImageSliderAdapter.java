/*
 * Feeds an auto image slider with place images. Each page loads its record's image URL through
 * Glide into an ImageView with a placeholder. A progress bar is shown until Glide reports success
 * or failure, and tapping the image opens PhotoFullPopupWindow with the same URL. Any exception
 * during binding is swallowed, leaving that page as it was.
 */
package com.sollario.royalclub.adapter;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sollario.royalclub.R;
import com.sollario.royalclub.model.PlaceImagesResponse;
import com.sollario.royalclub.utils.PhotoFullPopupWindow;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

public class ImageSliderAdapter extends
        SliderViewAdapter<ImageSliderAdapter.SliderAdapterVH> {

    public static String TAG = "ImageSliderAdapter";
    private Context context;
    private List<PlaceImagesResponse.PlaceImageRecordsItem> imageList;
    Animator currentAnimator;
    private int shortAnimationDuration;

    /**
     * The raw List is stored as a typed list, so its elements must be PlaceImageRecordsItem;
     * otherwise the getImage call in onBindViewHolder throws and the bind's catch swallows it.
     */
    public ImageSliderAdapter(Context context, List imageList) {
        this.context = context;
        this.imageList = imageList;
        currentAnimator = null;

    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // A null root means no parent layout params are applied to the item's root view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(view);
    }

    @Override
    public void onBindViewHolder(final SliderAdapterVH viewHolder, final int position) {

        try {
            // The bar is shown on every bind because a reused page may have hidden it after an
            // earlier load.
            viewHolder.imageLoadProgressBar.setVisibility(View.VISIBLE);
            Glide.with(context).load(imageList.get(position).getImage())
                    .placeholder(R.drawable.hotel_placeholder)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            viewHolder.imageLoadProgressBar.setVisibility(View.GONE);
                            // Returning false lets Glide carry on with its default failure
                            // handling after the bar is hidden.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            viewHolder.imageLoadProgressBar.setVisibility(View.GONE);
                            // Returning false lets Glide set the drawable into the ImageView
                            // itself.
                            return false;
                        }
                    })
                    .into(viewHolder.placeImageView);

        viewHolder.placeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the popup anchored on the tapped view, with the full image URL for this
                // page.
                new PhotoFullPopupWindow(context, R.layout.pop_up_layout, v, imageList.get(position).getImage(), null);
            }
        });
        } catch (Exception e) {
        }

    }

    //Count size of the list
    @Override
    public int getCount() {
        // Counts the list at call time; the slider asks for this to know how many pages exist.
        return imageList.size();
    }


    /**
     * Holds the image view and progress bar found once per page, with the root view kept in its
     * own field.
     */
    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        View itemView;
        ImageView placeImageView;
        ProgressBar imageLoadProgressBar;


        public SliderAdapterVH(View itemView) {
            super(itemView);
            placeImageView = itemView.findViewById(R.id.iv_auto_image_slider);
            imageLoadProgressBar = itemView.findViewById(R.id.slider_image_load_progressbar);
            this.itemView = itemView;
        }
    }


}
