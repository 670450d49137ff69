/*
 * Static helpers shared by the screens: a connectivity check, short toasts, string storage in one
 * private preference file, bitmap decoding and JPEG/Base64 encoding, a modal no-connection dialog,
 * and conversions between the date text the screens show and the patterns the API uses. The
 * preference file is the only state, so a value written with createSharedPreference is what
 * getSharedPrefData later returns for that key. Every date formatter is built per call with
 * Locale.ENGLISH, so month abbreviations parse and print the same on any device language.
 */
package com.sollario.royalclub.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.sollario.royalclub.R;
import com.sollario.royalclub.fragment.EditUserProfileFragment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers shared by the screens: network state, toasts, the preference store, images and dates.
 */
public class Util {

    /**
     * The single preference file behind both the write and the read helper; renaming it would
     * leave every stored value, the sign-in token included, unreadable.
     */
    private static final String PREFERENCES = "RoyalClubPreferences";

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check turns
        // that case into false instead of an exception.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void customToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void createSharedPreference(Context context, String key, String value) {
        // apply() updates the in-memory store at once and writes to disk in the background, so a
        // read straight after this call already sees the value.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * A key never set reads as the text "null", the marker the screens test for.
     */
    public static String getSharedPrefData(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // A key deliberately stored as the text "null" cannot be told apart from a key that was
        // never set.
        return preferences.getString(key, "null");
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        // Delegates to the fragment's static check, so this helper and that fragment always apply
        // the same rule.
        return EditUserProfileFragment.hasPermissions(context, permissions);
    }

    public static Bitmap getBitMapIMG(InputStream inputStream) {
        // BitmapFactory returns null when the stream does not hold a decodable image, and that
        // null reaches the caller unchanged.
        return BitmapFactory.decodeStream(inputStream);
    }

    /**
     * The bitmap as JPEG, in Base64 on one line.
     */
    public static String encodeImage(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Quality 80 of 100 trades some fidelity for a smaller upload; a null bitmap throws a
        // NullPointerException here.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
        return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
    }

    public static void internetConnectionDialog(Context context) {
        // Any exception while building or showing the dialog is caught and dropped, so callers
        // never get an error from this method and simply see no dialog.
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            View dialogView = View.inflate(context, R.layout.no_internet_connection_layout, null);
            // The transparent window background lets the inflated layout's own shape show instead
            // of the default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Button closeBTN = dialogView.findViewById(R.id.internet_connection_btn);
            closeBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setView(dialogView);
            // Back presses and outside taps do not close it; only the layout's close button
            // dismisses it.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * "dd MMM yyyy", as the date buttons show it, to the API's "yyyy-MM-dd".
     */
    public static String convertDateForAPI(String date) throws ParseException {
        // SimpleDateFormat is lenient by default, so an out-of-range day such as "32 Jan" rolls
        // over into February rather than failing; text that does not match the pattern at all
        // throws ParseException to the caller.
        Date parsed = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).parse(date);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(parsed);
    }

    public static String getDate(long milliSeconds, String dateFormat) {
        // Formatting uses the device's default time zone, so the same millisecond value can fall
        // on a different day on a device in another zone.
        return new SimpleDateFormat(dateFormat, Locale.ENGLISH).format(new Date(milliSeconds));
    }

    /**
     * The API's "yyyy-MM-dd" (any time after it is ignored) to "dd MMM yyyy".
     */
    public static String convertDate(String date) throws ParseException {
        // Parsing and formatting both use the default time zone, so the day of the month survives
        // the round trip unchanged.
        Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date);
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(parsed);
    }

    /**
     * The API's "yyyy-MM-dd HH:mm:ss" to the given pattern.
     */
    public static String convertStringToDate(String date, String pattern) throws ParseException {
        // Input without the time part fails to parse and throws ParseException rather than falling
        // back to a date-only read.
        Date parsed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(date);
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(parsed);
    }
}
