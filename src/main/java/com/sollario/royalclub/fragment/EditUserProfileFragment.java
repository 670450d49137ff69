/*
 * Shows the signed-in member's profile, fills it from values kept in shared preferences, and sends
 * edits to the server. onCreateView binds the views, wires the buttons, loads the stored avatar
 * and then calls inits to fill the fields. Each of the three update buttons sends the full set of
 * field values through update. A new picture comes from selectImage, which opens the camera or a
 * gallery chooser; onActivityResult turns the returned image into a bitmap, encodes it with
 * Util.encodeImage and sends it through the same update call. When a response reports success with
 * authentication data, update writes the sent values back to shared preferences, so the next inits
 * shows them.
 */
package com.sollario.royalclub.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.sollario.royalclub.R;
import com.sollario.royalclub.config.ApiClient;
import com.sollario.royalclub.config.ApiInterface;
import com.sollario.royalclub.model.EditProfileResponse;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.app.Activity.RESULT_OK;

public class EditUserProfileFragment extends Fragment {
    /**
     * Read-only labels that inits fills from shared preferences; they are never sent to the
     * server.
     */
    private TextView tvMemberId, tvPlan, tvTenure, discp; //tv memberId, memberShip, memberShip tenure, and description
    /**
     * Editable fields whose text is read when a button is clicked or an image returns, then passed
     * to update; uName and Ocupt are filled by inits but are not among the values update sends.
     */
    private EditText uName, uFname, Ocupt, uLname, email, natlity, pincodeedt, phone,
            bName, street, lArea, city, state;
    Button upDatephone, UpdateAddr, BtnUpdateApplicantDetails;
    private ImageView openGallaryOption;
    private CircleImageView profile_image;

    /**
     * Request codes that tell the two kinds of result apart in onActivityResult, so they must stay
     * different from each other.
     */
    private static final int PICK_IMAGE_CAMERA = 1;
    private static final int PICK_IMAGE_GALLERY = 2;
    private static final String TAG = "EditUserProfileFragment";

    private Context mContext;
    private TextView titletv;
    private String title;
    private ProgressBar progressBar;
    /**
     * Content URI of the camera output file; selectImage sets it just before launching the camera,
     * and onActivityResult reads it back for PICK_IMAGE_CAMERA.
     */
    Uri imageUri;
    private LinearLayout arrow_back;

    public EditUserProfileFragment() {
        // Required empty public constructor, used when the system recreates the fragment
    }

    public EditUserProfileFragment(String title) {

    }

    /**
     * Request code passed with the permission request made in onCreateView.
     */
    int PERMISSION_ALL = 1;

    /**
     * All three permissions are requested together whenever any one of them is missing.
     */
    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_edit_user_profile, container, false);
        titletv = root.findViewById(R.id.toolbar_title);
        titletv.setText(title);
        // This context is used by every later Util, Glide and dialog call in the fragment.
        mContext = container.getContext();

        // hasPermissions returns false as soon as one permission is not granted; the request is
        // asynchronous, so view setup continues without waiting for the answer.
        if (!hasPermissions(getContext(), PERMISSIONS)) {
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_ALL);
        }
        tvMemberId = root.findViewById(R.id.myProfile_TV_memberId);
        tvPlan = root.findViewById(R.id.myProfile_TV_memberShip);
        tvTenure = root.findViewById(R.id.myProfile_TV_memberShip_tenure);
        discp = root.findViewById(R.id.myProfile_TV_description);
        openGallaryOption = root.findViewById(R.id.openGallaryOption);
        uFname = root.findViewById(R.id.myprofile_EDT_firstName);
        uName = root.findViewById(R.id.myprofile_EDT_userName);
        uLname = root.findViewById(R.id.myprofile_EDT_lastName);
        Ocupt = root.findViewById(R.id.myprofile_EDT_occupation);
        email = root.findViewById(R.id.myprofile_EDT_emailId);
        phone = root.findViewById(R.id.myprofile_EDT_phoneNo);
        upDatephone = root.findViewById(R.id.myprofile_BTN_updatePhoneNo);
        bName = root.findViewById(R.id.myprofile_EDT_buildingName);
        street = root.findViewById(R.id.myprofile_EDT_street);
        lArea = root.findViewById(R.id.myprofile_EDT_areaLocality);
        city = root.findViewById(R.id.myprofile_EDT_cityName);
        state = root.findViewById(R.id.myprofile_EDT_stateName);
        natlity = root.findViewById(R.id.myprofile_EDT_nationality);
        pincodeedt = root.findViewById(R.id.myprofile_EDT_pincode);
        UpdateAddr = root.findViewById(R.id.myprofile_BTN_updateAddressDetails);
        BtnUpdateApplicantDetails = root.findViewById(R.id.myprofile_BTN_updateApplicantDetails);
        progressBar = root.findViewById(R.id.ProfileProgressBar);
        profile_image = root.findViewById(R.id.profile_image);



        ((TextView) root.findViewById(R.id.toolbar_title)).setText("My Profile");
        // The toolbar's back arrow leaves this screen by popping the activity's fragment back
        // stack.
        arrow_back = root.findViewById(R.id.arrow_back);
        arrow_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popBackStackImmediate performs the pop synchronously instead of scheduling it.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });

        // The stored avatar URL may name localhost as its host; that text is replaced with the
        // host of the Retrofit base URL so the device can reach the image. The placeholder shows
        // while loading and when the load fails.
        Glide.with(this).load(Util.getSharedPrefData(mContext, SharedPrefKeys.AVATAR).replace("localhost", ApiClient.getClient().baseUrl().host())).placeholder(R.drawable.user_profile).into(profile_image);

        openGallaryOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });

        // All three buttons send the same full payload; an empty profileImage string means no new
        // picture, with "png" as the type.
        BtnUpdateApplicantDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Util.isNetworkConnected(mContext)) {
                    // The date of birth has no field on this screen, so the stored value is sent
                    // unchanged.
                    update(uFname.getText().toString(), uLname.getText().toString(), email.getText().toString(), "",
                            phone.getText().toString(), Util.getSharedPrefData(mContext, SharedPrefKeys.DOB),
                            bName.getText().toString(), street.getText().toString(), lArea.getText().toString(),
                            city.getText().toString(), state.getText().toString(), natlity.getText().toString(),
                            pincodeedt.getText().toString(),
                            "png");

                } else noInternetDialog();
            }
        });

        // The phone button sends every field, not only the phone number.
        upDatephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Util.isNetworkConnected(mContext)) {
                    update(uFname.getText().toString(), uLname.getText().toString(), email.getText().toString(), "",
                            phone.getText().toString(), Util.getSharedPrefData(mContext, SharedPrefKeys.DOB),
                            bName.getText().toString(), street.getText().toString(), lArea.getText().toString(),
                            city.getText().toString(), state.getText().toString(), natlity.getText().toString(),
                            pincodeedt.getText().toString(),
                            "png");

                } else noInternetDialog();
            }
        });

        // The address button also sends every field, so unsaved edits elsewhere on the screen go
        // out too.
        UpdateAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Util.isNetworkConnected(mContext)) {
                    update(uFname.getText().toString(), uLname.getText().toString(), email.getText().toString(), "",
                            phone.getText().toString(), Util.getSharedPrefData(mContext, SharedPrefKeys.DOB),
                            bName.getText().toString(), street.getText().toString(), lArea.getText().toString(),
                            city.getText().toString(), state.getText().toString(), natlity.getText().toString(),
                            pincodeedt.getText().toString(),
                            "png");

                } else noInternetDialog();

            }
        });

        // inits must run after the findViewById calls above, because it writes into those views.
        inits();

        return root;
    }

    // init method
    private void inits() {

        // Each field shows whatever is stored under its key, so the screen reflects the last
        // successful update or the last login data.
        tvMemberId.setText(Util.getSharedPrefData(mContext, SharedPrefKeys.APPLICANT_CODE));
        tvPlan.setText(Util.getSharedPrefData(mContext, SharedPrefKeys.MEMBERSHIP));
        // Tenure is a fixed text and does not come from preferences.
        tvTenure.setText("soon update");
        discp.setText(Util.getSharedPrefData(mContext, SharedPrefKeys.DESIGNATION));
        uName.setText(Util.getSharedPrefData(mContext, SharedPrefKeys.USER_NAME));
        uFname.setText(Util.getSharedPrefData(mContext, SharedPrefKeys.USER_FIRST_NAME));
        uLname.setText(Util.getSharedPrefData(mContext, SharedPrefKeys.USER_LAST_NAME));
        Ocupt.setText(Util.getSharedPrefData(mContext, SharedPrefKeys.OCCUPATION));
        email.setText(Util.getSharedPrefData(mContext, SharedPrefKeys.USER_EMAIL));
        phone.setText(Util.getSharedPrefData(mContext, SharedPrefKeys.USER_MOBILE));
        bName.setText(Util.getSharedPrefData(mContext, SharedPrefKeys.ADDRESS_LINE1));
        street.setText(Util.getSharedPrefData(mContext, SharedPrefKeys.ADDRESS_LINE2));
        lArea.setText(Util.getSharedPrefData(mContext, SharedPrefKeys.ADDRESS_LINE3));
        city.setText(Util.getSharedPrefData(mContext, SharedPrefKeys.CITY));
        state.setText(Util.getSharedPrefData(mContext, SharedPrefKeys.STATE));
        natlity.setText(Util.getSharedPrefData(mContext, SharedPrefKeys.NATIONALITY));
        pincodeedt.setText(Util.getSharedPrefData(mContext, SharedPrefKeys.PINCODE));

    }

    /**
     * Shows a non-cancelable dialog built from a custom layout, so only its own button closes it;
     * any exception while building it is swallowed and nothing is shown.
     */
    private void noInternetDialog() {
        try {

            final AlertDialog dialogBuilder = new AlertDialog.Builder(mContext).create();
            dialogBuilder.setCancelable(false);
            LayoutInflater inflater = getLayoutInflater();

            View dialogView = inflater.inflate(R.layout.no_internet_connection_layout, null);
            // The window background is made transparent so the layout's own shape and background
            // are what appear.
            dialogBuilder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Button internet_connection_btn = dialogView.findViewById(R.id.internet_connection_btn);

            internet_connection_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBuilder.dismiss();
                }
            });

            dialogBuilder.setView(dialogView);
            dialogBuilder.show();
            dialogBuilder.setCancelable(false);

        } catch (Exception e) {

        }
    }


    //send profile details (and optionally an encoded image) to the server
    private void update(String uFname, String uLname, String email, String profileImage, String mobile,
                        String dob, String bName, String street, String lArea, String city, String state,
                        String nationality, String pincode, String imageType) {
        // Two indicators are shown, the inline bar and a blocking dialog; every path of the
        // callback below hides the bar and dismisses the dialog.
        progressBar.setVisibility(View.VISIBLE);


        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Updating Profile..");
        progressDialog.show();

        // A Retrofit service is created from the shared client on each call.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // The stored token goes first, followed by the fields in the order the API method declares
        // them.
        Call<EditProfileResponse> updateAllData = apiInterface.updateProfile(Util.getSharedPrefData(mContext, SharedPrefKeys.TOKEN),//token
                uFname,//First Name
                uLname,//Last Name
                email,//Email
                profileImage,//encoded image
                mobile,//mobile
                dob,//DOB
                bName,//Building name
                street,//street / apartment
                lArea,//Landmark
                city,//City
                state,//State
                nationality,//Nationality
                pincode,//Pin
                imageType//image type
        );

        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so views can be touched directly.
        updateAllData.enqueue(new Callback<EditProfileResponse>() {
            @Override
            public void onResponse(Call<EditProfileResponse> call, Response<EditProfileResponse> response) {
                progressBar.setVisibility(View.GONE);
                try {

                    // body() is null for non-2xx responses; those take the "Something went wrong"
                    // branch below.
                    if (response.body() != null) {
                        // Preferences are written only when status is true and authentication is
                        // present; they receive the values that were sent, not values echoed by
                        // the server.
                        if (response.body().getStatus()) {
                            if (response.body().getAuthentication() != null) {
                                Util.createSharedPreference(mContext, SharedPrefKeys.USER_FIRST_NAME, uFname);
                                Util.createSharedPreference(mContext, SharedPrefKeys.USER_LAST_NAME, uLname);
                                Util.createSharedPreference(mContext, SharedPrefKeys.USER_EMAIL, email);
                                Util.createSharedPreference(mContext, SharedPrefKeys.USER_MOBILE, mobile);
                                Util.createSharedPreference(mContext, SharedPrefKeys.ADDRESS_LINE1, bName);
                                Util.createSharedPreference(mContext, SharedPrefKeys.ADDRESS_LINE2, street);
                                Util.createSharedPreference(mContext, SharedPrefKeys.ADDRESS_LINE3, lArea);
                                Util.createSharedPreference(mContext, SharedPrefKeys.CITY, city);
                                Util.createSharedPreference(mContext, SharedPrefKeys.STATE, state);
                                Util.createSharedPreference(mContext, SharedPrefKeys.PINCODE, pincode);
                                Util.createSharedPreference(mContext, SharedPrefKeys.NATIONALITY, nationality);


                                // When the server returns an image URL, it replaces the stored
                                // avatar and is loaded straight from that stored value.
                                if (response.body().getmImage() != null) {
                                    Util.createSharedPreference(mContext, SharedPrefKeys.AVATAR, response.body().getmImage());
                                    Glide.with(mContext)
                                            .load(Util.getSharedPrefData(mContext, SharedPrefKeys.AVATAR)).placeholder(R.drawable.user_profile)
                                            .into(profile_image);
                                }
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        }

                        // The server message is toasted whatever the status, so a rejected update
                        // still shows its reason.
                        if (response.body().getMessage() != null) {

                            Util.customToast(mContext, response.body().getMessage());
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                        } else if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } else {
                        // A null body, such as from a non-2xx response, gets this generic toast.
                        Util.customToast(mContext, "Something went wrong");
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    // Any exception thrown while handling the body is only logged; both indicators
                    // are still hidden.
                    Log.i(TAG, "onResponse: Error=" + e.getMessage());
                    progressBar.setVisibility(View.GONE);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

            }

            @Override
            public void onFailure(Call<EditProfileResponse> call, Throwable t) {
                // Network or conversion failures show no toast; they are logged and the indicators
                // hidden.
                Log.i(TAG, "onFailure: faliure response=" + t.getMessage());
                progressBar.setVisibility(View.GONE);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    //select image option
    private void selectImage() {
        try {
            // The choice is matched by its label text, so these strings and the equals checks
            // below must stay identical.
            final CharSequence[] options = {"Take Photo", "Choose From Gallery"};
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
            builder.setTitle("Select Option");
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    if (options[item].equals("Take Photo")) {
                        Intent takePicture = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera always writes to the same file name in the app's private
                        // cache, so each capture overwrites the previous one; the file is deleted
                        // once the result has been read.
                        File file = new File(mContext.getCacheDir(), "Pic.jpg");
                        // The authority must match a FileProvider configured as the package name
                        // plus ".provider" that shares the cache directory, or getUriForFile
                        // throws; the try around this method covers only building and showing the
                        // dialog, not this click.
                        imageUri = FileProvider.getUriForFile(mContext, getActivity().getPackageName() + ".provider", file);
                        // With EXTRA_OUTPUT the camera writes the full image to the file instead
                        // of returning it in the intent, which is why imageUri is kept in a field.
                        takePicture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(takePicture, PICK_IMAGE_CAMERA);
                        dialog.dismiss();

                    } else if (options[item].equals("Choose From Gallery")) {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        // The chooser lets the user pick any app that can return an image; the
                        // result arrives with PICK_IMAGE_GALLERY.
                        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_GALLERY);
                        dialog.dismiss();

                    }
                }
            });
            builder.show();
        } catch (Exception e) {
            Toast.makeText(mContext, "Camera Permission error", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Returns true when context or permissions is null or the list is empty; otherwise it stops at
     * the first permission not granted, so with camera granted but write storage denied it returns
     * false on the first entry.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    //taking camera or gallery
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calling super keeps result delivery working for the host activity and any child
        // fragments.
        super.onActivityResult(requestCode, resultCode, data);
        // Camera results are read from imageUri, not from data, because the image was written to
        // the output file.
        if (requestCode == PICK_IMAGE_CAMERA) {
            if (resultCode == RESULT_OK) {
                try {

                    // The bitmap is decoded through the content resolver using the FileProvider
                    // URI created before the camera launched.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), imageUri);
                    String encodedImage = Util.encodeImage(bitmap);
                    // Camera pictures are sent with the type "JPEG", while gallery pictures use
                    // "png".
                    update(uFname.getText().toString(), uLname.getText().toString(), email.getText().toString(), encodedImage,
                            phone.getText().toString(), Util.getSharedPrefData(mContext, SharedPrefKeys.DOB), bName.getText().toString(),
                            street.getText().toString(), lArea.getText().toString(), city.getText().toString(), state.getText().toString(),
                            natlity.getText().toString(), pincodeedt.getText().toString(), "JPEG");
                } catch (Exception e) {
                    // A failed read or encode is printed and toasted, and no upload happens.
                    e.printStackTrace();
                    Util.customToast(mContext, "Something went wrong");
                }
            }
            // The capture file is deleted whether the result was OK or cancelled, so no leftover
            // picture stays in the cache.
            new File(mContext.getCacheDir(), "Pic.jpg").delete();
        } else {
            if (requestCode == PICK_IMAGE_GALLERY) {
                if (resultCode == RESULT_OK) {
                    // The chooser returns the selected image as a content URI; a null URI skips
                    // the upload without any message.
                    Uri selectedImageUri = data.getData();
                    if (null != selectedImageUri) {
                        try {

                            // The picked image is decoded at its full size before encoding.
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), selectedImageUri);
                            String encodedImage = Util.encodeImage(bitmap);
                            update(uFname.getText().toString(), uLname.getText().toString(), email.getText().toString(), encodedImage,
                                    phone.getText().toString(), Util.getSharedPrefData(mContext, SharedPrefKeys.DOB), bName.getText().toString(),
                                    street.getText().toString(), lArea.getText().toString(), city.getText().toString(), state.getText().toString(),
                                    natlity.getText().toString(), pincodeedt.getText().toString(), "png");

                        } catch (IOException e) {
                            // Only IOException is caught here, so a read failure toasts and skips
                            // the upload, while other exceptions propagate.
                            e.printStackTrace();
                            Util.customToast(mContext, "Something went wrong");
                        }
                    }
                }
            }
        }


    }
}
