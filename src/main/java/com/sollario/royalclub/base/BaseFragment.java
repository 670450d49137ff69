/*
 * Gives fragments one shared loading dialog. showLoaderInFragment builds and shows a cancelable
 * dialog, and hideLoaderInFragment dismisses the one last shown.
 */
package com.sollario.royalclub.base;

import android.app.Activity;
import android.app.ProgressDialog;

import androidx.fragment.app.Fragment;

/**
 * Fragment with a loader: a progress dialog the user can cancel.
 */
public class BaseFragment extends Fragment {
    private ProgressDialog loader;

    public void showLoaderInFragment(Activity activity) {
        // Each call makes a new dialog and overwrites the field, so only the most recent one can
        // be dismissed by hideLoaderInFragment.
        loader = new ProgressDialog(activity);
        loader.setMessage("Loading...");
        loader.setCancelable(true);
        loader.show();
    }

    public void hideLoaderInFragment() {
        // Does nothing when no loader was ever made or it was already dismissed or cancelled.
        if (loader != null && loader.isShowing()) {
            loader.dismiss();
        }
    }
}
