/*
 * Shows a full-screen popup holding a zoomable PhotoView. The constructor inflates the layout,
 * wires the close button, loads the picture and shows the window, so callers only need to
 * construct it. A bitmap passed in is shown at once. When the bitmap is null, Glide loads imageUrl
 * while a progress bar is visible, and hides it on success or on failure.
 */
package com.sollario.royalclub.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.sollario.royalclub.R;

/**
 * Shows one photo full screen, zoomable, over the given view: the bitmap when one is given, else
 * the image at the URL. It shows itself as soon as it is made; its close button dismisses it.
 */
public class PhotoFullPopupWindow extends PopupWindow {

    public PhotoFullPopupWindow(Context context, int layout, View parentView, String imageUrl, Bitmap bitmap) {
        // The layout is inflated with no parent because a popup has none. It must contain
        // ib_close, image and loading, or the lookups below return null and the calls on them
        // throw.
        super(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layout, null),
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setElevation(5.0f);
        setOutsideTouchable(true);
        // Focusable, so the popup takes key events such as Back, which dismisses it;
        // outside-touchable allows a tap outside to close it too.
        setFocusable(true);
        View view = getContentView();
        ImageButton closeBTN = view.findViewById(R.id.ib_close);
        closeBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        PhotoView photoView = view.findViewById(R.id.image);
        final ProgressBar loading = view.findViewById(R.id.loading);
        // Lets the user zoom up to six times the fitted size.
        photoView.setMaximumScale(6);
        // A bitmap passed in takes precedence, and imageUrl is then ignored.
        if (bitmap != null) {
            loading.setVisibility(View.GONE);
            photoView.setImageBitmap(bitmap);
        } else {
            loading.setVisibility(View.VISIBLE);
            // When loading fails, Glide shows the user_profile drawable instead.
            Glide.with(context).load(imageUrl).error(R.drawable.user_profile)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            loading.setVisibility(View.GONE);
                            // Returning false lets Glide go on to put the error drawable or the
                            // loaded image into the view; true would leave that to this listener.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            loading.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(photoView);
        }
        // Shown in the centre of the window that holds parentView; the 0,0 offsets keep it
        // centred.
        showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }
}
