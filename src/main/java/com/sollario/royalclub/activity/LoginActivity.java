/*
 * Drives the sign-in screen: it checks that both credential fields are filled and the device is
 * online, sends them through the Retrofit ApiInterface, and on success stores the returned token
 * and the first user record in shared preferences before opening the next screen and finishing. A
 * second path opens a forgot-password dialog whose reset button sends an email address to the API
 * and closes the dialog only when the response reports success. Results arrive asynchronously in
 * Retrofit callbacks, and each callback branch hides the matching progress bar. The dialog's
 * progress bar is kept in a field so that the forgotPassword callbacks can reach the view that
 * forgotPasswordDialogBox created. Other controls toggle password visibility, record the
 * remember-me choice in a static flag and open the terms screen.
 */
package com.sollario.royalclub.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sollario.royalclub.R;
import com.sollario.royalclub.config.ApiClient;
import com.sollario.royalclub.config.ApiInterface;
import com.sollario.royalclub.config.AppConstants;
import com.sollario.royalclub.model.LoginResponseModel;
import com.sollario.royalclub.model.UserRecordsItem;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;
import com.rengwuxian.materialedittext.MaterialEditText;

import jp.wasabeef.glide.transformations.BlurTransformation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    /**
     * Used only as the log tag in the forgot-password close handler.
     */
    private static String TAG = "LoginActivity";

    private Button loginBtn;
    private TextView forgotPasswordTV,termAndCDTV;
    private MaterialEditText userIdEDT,userPasswordEDT;
    /**
     * dialogProgressBar is assigned only when the forgot-password dialog is built, so it stays
     * null until forgotPasswordDialogBox has run; the forgotPassword callbacks read it.
     */
    private ProgressBar progressBar,dialogProgressBar;
    private CheckBox checkBoxRemember;
    ImageView passwordEyeIMG;
    /**
     * Starts false to match the masked password field; the eye handler flips it, and its value
     * decides what the next tap does.
     */
    boolean isPasswordVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 28 and later, short-edges cutout mode lets the layout draw into the notch area,
        // and the translucent status bar lets the blurred background show behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The layout must be set before the findViewById calls below, or every lookup would return
        // null.
        setContentView(R.layout.activity_login);
        loginBtn=findViewById(R.id.loginBtnLogin);
        forgotPasswordTV=findViewById(R.id.login_TV_forgotPassword);
        userIdEDT=findViewById(R.id.login_EDT_user_id);
        userPasswordEDT=findViewById(R.id.login_EDT_user_password);
        progressBar=findViewById(R.id.login_progressBar);
        checkBoxRemember=findViewById(R.id.login_chkBox_rememberme);
        passwordEyeIMG=findViewById(R.id.login_IMG_password_eye);
        termAndCDTV=findViewById(R.id.login_TV_terms);

        ImageView loginImage = findViewById(R.id.login_image);

        // Glide loads the drawable asynchronously and blurs it with radius 10 and sampling factor
        // 3 before placing it in the header image.
        Glide.with(this)
                .load(R.drawable.slider_2)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(10, 3)))
                .into(loginImage);

        checkBoxRemember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the choice to a static flag in AppConstants on every change; this class
                // itself never reads the flag.
                AppConstants.isCHECKED_REMEMBER_ME=isChecked;
            }
        });
        // forgot password textView
        forgotPasswordTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotPasswordDialogBox();
            }
        });
        //terms and condition
        termAndCDTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), TermAndConditionActivity.class));
            }
        });

        // hide show the password on eye click.
        passwordEyeIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible password is masked again and gets the closed-eye icon; a masked one is
                // shown as plain text with the open-eye icon. Because the flag starts false, the
                // first tap reveals the password.
                if (isPasswordVisible) {
                    isPasswordVisible = false;
                    userPasswordEDT.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordEyeIMG.setImageResource(R.drawable.eye_off);
                } else {
                    userPasswordEDT.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordEyeIMG.setImageResource(R.drawable.eye);
                    isPasswordVisible = true;
                }
            }
        });
        //login button click
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 try {
                        // Values are taken as typed, without trimming, so a field holding only
                        // spaces passes the emptiness checks below.
                        String userName=userIdEDT.getText().toString();
                        String userPass=userPasswordEDT.getText().toString();
                 // Checks run in order: user ID first, then password. Only the first empty field
                 // gets focus and an error. When both are non-empty, the connectivity check
                 // decides between calling userLogin and showing the offline dialog.
                 if (userName.equals("")){
                     userIdEDT.requestFocus();
                     userIdEDT.setError("Field Required");
                 } else if (userPass.equals("")) {
                     userPasswordEDT.requestFocus();
                     userPasswordEDT.setError("Field Required");
                 }
                 else if (Util.isNetworkConnected(getApplicationContext())) {
                        userLogin(userName,userPass);
                     }else {
                     noInternetDialog();
                 }
                 }
                  catch (Exception e){

                  }
               }
        });

    }
    /**
     * Shows a non-cancelable offline notice, so back presses and outside taps do not close it;
     * only its button dismisses it. The transparent window background lets the inflated layout
     * define how the dialog looks.
     */
    private void noInternetDialog() {
        try {
            AlertDialog dialogBuilder = new AlertDialog.Builder(this).create();
            dialogBuilder.setCancelable(false);
            View dialogView = getLayoutInflater().inflate(R.layout.no_internet_connection_layout, null);
            dialogBuilder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            Button internetConnectionBtn;
            internetConnectionBtn = dialogView.findViewById(R.id.internet_connection_btn);
            internetConnectionBtn.setOnClickListener(new View.OnClickListener() {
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

    // do login and call this method
    private void userLogin(String userName, String userPass) {
        // The bar is shown before the request is queued. Each failure branch below hides it again,
        // and on success saveUserData hides it.
        progressBar.setVisibility(View.VISIBLE);
        // A new ApiInterface proxy is created for each login from the client returned by
        // ApiClient.getClient().
        ApiInterface anInterface=ApiClient.getClient().create(ApiInterface.class);
        Call<LoginResponseModel> loginResponseModelCall=anInterface.userLogin(userName,userPass);
        // enqueue runs the request off the main thread. On Android, Retrofit delivers onResponse
        // and onFailure on the main thread, so they can update views directly.
        loginResponseModelCall.enqueue(new Callback<LoginResponseModel>() {
            @Override
            public void onResponse(Call<LoginResponseModel> call, Response<LoginResponseModel> response) {
                try {
                    if (response.isSuccessful()){
                        if (response.body()!=null){
                            // With a non-null body, the server message is shown and the token
                            // saved first; then the first record goes to saveUserData, which hides
                            // the bar and navigates. If the records list is empty, get(0) throws
                            // here and the catch only hides the bar.
                            Util.customToast(getApplicationContext(), response.body().getMessage());
                            Util.createSharedPreference(getApplicationContext(), SharedPrefKeys.TOKEN, response.body().getToken());
                            saveUserData(response.body().getRecords().get(0));

                        }else {
                            Util.customToast(getApplicationContext(), "Something went wrong please try later.");
                            progressBar.setVisibility(View.GONE);
                        }


                    }else {
                        // A non-2xx HTTP status gets the same generic toast as an empty body.
                        Util.customToast(getApplicationContext(), "Something went wrong please try later.");
                        progressBar.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<LoginResponseModel> call, Throwable t) {
                // A transport failure such as a timeout only hides the bar; no message is shown.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    // Save the user data into shared Preference.
    private void saveUserData(UserRecordsItem userRecordsItem) {
        // Each profile value is written under its own SharedPrefKeys key before navigation, so
        // later screens can read it. An exception, for example from an empty roles or kycstatus
        // list, stops the writes at that point, shows a generic toast and keeps the user on this
        // screen.
        try {
            Util.createSharedPreference(getApplicationContext(), SharedPrefKeys.USER_NAME, userRecordsItem.getUsername());
            Util.createSharedPreference(getApplicationContext(), SharedPrefKeys.USER_FIRST_NAME, userRecordsItem.getFirstname());
            Util.createSharedPreference(getApplicationContext(), SharedPrefKeys.USER_LAST_NAME, userRecordsItem.getLastname());
            Util.createSharedPreference(getApplicationContext(), SharedPrefKeys.USER_EMAIL, userRecordsItem.getEmail());
            Util.createSharedPreference(getApplicationContext(), SharedPrefKeys.APPLICANT_CODE, userRecordsItem.getApplicantCode());
            Util.createSharedPreference(getApplicationContext(), SharedPrefKeys.MEMBERSHIP, userRecordsItem.getMembership());
            Util.createSharedPreference(getApplicationContext(), SharedPrefKeys.JOIN_DATE, userRecordsItem.getJoined_date());
            Util.createSharedPreference(getApplicationContext(), SharedPrefKeys.EXPIRE_DATE, userRecordsItem.getExpiry_date());
            Util.createSharedPreference(getApplicationContext(), SharedPrefKeys.AMC_PRICE, userRecordsItem.getAmc_price());
            Util.createSharedPreference(getApplicationContext(), SharedPrefKeys.OCCUPATION, userRecordsItem.getOccupation());
            Util.createSharedPreference(getApplicationContext(), SharedPrefKeys.DESIGNATION, userRecordsItem.getDesignation());
            Util.createSharedPreference(getApplicationContext(), SharedPrefKeys.COMPANY_NAME, userRecordsItem.getCompanyName());
            Util.createSharedPreference(getApplicationContext(), SharedPrefKeys.DOB, userRecordsItem.getDob());

            Util.createSharedPreference(getApplicationContext(), SharedPrefKeys.ADDRESS_LINE1, userRecordsItem.getAddressLine1());
            Util.createSharedPreference(getApplicationContext(), SharedPrefKeys.ADDRESS_LINE2, userRecordsItem.getAddressLine2());
            Util.createSharedPreference(getApplicationContext(), SharedPrefKeys.ADDRESS_LINE3, userRecordsItem.getAddressLine3());
            Util.createSharedPreference(getApplicationContext(), SharedPrefKeys.CITY, userRecordsItem.getCity());
            Util.createSharedPreference(getApplicationContext(), SharedPrefKeys.STATE, userRecordsItem.getState());
            Util.createSharedPreference(getApplicationContext(), SharedPrefKeys.NATIONALITY, userRecordsItem.getNationality());
            // Only the first role is stored; the same value picks the destination screen below.
            Util.createSharedPreference(getApplicationContext(), SharedPrefKeys.ROLES, userRecordsItem.getRoles().get(0));
            Util.createSharedPreference(getApplicationContext(), SharedPrefKeys.STATUS, userRecordsItem.getStatus());
            Util.createSharedPreference(getApplicationContext(), SharedPrefKeys.CREATEDAT, userRecordsItem.getCreatedat());
            // The boolean is stored as the string "true" or "false".
            Util.createSharedPreference(getApplicationContext(), SharedPrefKeys.LOGIN_STATUS, "" + userRecordsItem.isLoginStatus());
            Util.createSharedPreference(getApplicationContext(), SharedPrefKeys.AVATAR, userRecordsItem.getAvatar());
            Util.createSharedPreference(getApplicationContext(), SharedPrefKeys.PINCODE, userRecordsItem.getPin_code());
            Util.createSharedPreference(getApplicationContext(), SharedPrefKeys.USER_MOBILE, userRecordsItem.getMobileNo());
            // Stores only the message of the first KYC status entry.
            Util.createSharedPreference(getApplicationContext(), SharedPrefKeys.KYC_STATUS, userRecordsItem.getKycstatus().get(0).getMessage());
            progressBar.setVisibility(View.GONE);
            // A first role of "2" opens EmployeeFormActivity, and any other role opens
            // MainActivity. Both branches set FIRST_TIME_LOGIN to "NO" and call finish(), so
            // pressing back does not return to the login screen.
            if (userRecordsItem.getRoles().get(0).equals("2")) {
                Util.createSharedPreference(getApplicationContext(), SharedPrefKeys.FIRST_TIME_LOGIN, "NO");
                startActivity(new Intent(getApplicationContext(), EmployeeFormActivity.class));
                finish();
            } else {
                Util.createSharedPreference(getApplicationContext(), SharedPrefKeys.FIRST_TIME_LOGIN, "NO");
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
            }
        }catch (Exception e){
            Util.customToast(getApplicationContext(), "Something went wrong please try later.");
            progressBar.setVisibility(View.GONE);
        }
    }
    /**
     * Builds a fresh forgot-password dialog on each open and rebinds the dialogProgressBar field
     * to this dialog's bar, which the forgotPassword callbacks later hide.
     */
    private void forgotPasswordDialogBox() {
        try {
            AlertDialog dialogBuilder = new AlertDialog.Builder(this).create();
            View dialogView = getLayoutInflater().inflate(R.layout.forgot_password_layout, null);
            dialogBuilder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            ImageView forgotPasswordIMG=dialogView.findViewById(R.id.forgotPassword_IMG);
            dialogProgressBar=dialogView.findViewById(R.id.dialog_forgot_prograssbar);

            // asGif makes Glide decode the drawable as an animated GIF rather than a still bitmap.
            Glide.with(this)
                    .asGif()
                    .load(R.drawable.forgot_password)
                    .into(forgotPasswordIMG);


            final EditText emailID;
            Button resetButton;

            emailID = dialogView.findViewById(R.id.forgotPassword_EDT_emailID);
            resetButton = dialogView.findViewById(R.id.forgotPassword_BTN_reset);
            resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked before the field. When offline, the offline dialog
                    // opens on top of this one, which stays open.
                    if (Util.isNetworkConnected(getApplicationContext())) {

                        try {
                            // Emptiness is tested on the raw text, but the trimmed text is sent.
                            // The progress bar is shown just before the request is queued.
                            if (!emailID.getText().toString().equals("")){
                                dialogProgressBar.setVisibility(View.VISIBLE);
                                forgotPassword(emailID.getText().toString().trim(),dialogBuilder);

                            }else {
                                Util.customToast(getApplicationContext(),"Field should not be empty.");
                            }

                        } catch (Exception e) {
                        }
                    } else {
                        noInternetDialog();
                    }

                }
            });
            // this close button is for forgot password dialog box
            ImageView closeDialog = dialogView.findViewById(R.id.img_close_dialog_forgotPassword);
            closeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "onClick: ");
                    // Apart from a successful reset, this button is the only way to close the
                    // dialog, because it is made non-cancelable after showing.
                    dialogBuilder.dismiss();
                }
            });
            // The custom view is attached before show() so the dialog renders this layout.
            dialogBuilder.setView(dialogView);
            dialogBuilder.show();
            dialogBuilder.setCancelable(false);
        }catch (Exception e){ }

    }
    // forgotPassword api call
    private void forgotPassword(String emailID, AlertDialog alert) {

        ApiInterface apiInterface=ApiClient.getClient().create(ApiInterface.class);
        Call<LoginResponseModel> call=apiInterface.forgotPassword(emailID);
        call.enqueue(new Callback<LoginResponseModel>() {
            @Override
            public void onResponse(Call<LoginResponseModel> call, Response<LoginResponseModel> response) {
                try {
                    // With a non-null body, the server message is shown whatever the outcome. The
                    // dialog is dismissed only when isStatus() is true, so a rejected email leaves
                    // it open for another try.
                    if (response.isSuccessful()){
                        if (response.body()!=null){
                              Util.customToast(getApplicationContext(), response.body().getMessage());
                              dialogProgressBar.setVisibility(View.GONE);
                              if (response.body().isStatus()){
                                   alert.dismiss();
                              }
                        }else {
                            Util.customToast(getApplicationContext(), "Something went wrong please try later.");
                            dialogProgressBar.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-2xx status only hides the bar, with no toast.
                        dialogProgressBar.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    dialogProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<LoginResponseModel> call, Throwable t) {
                // A transport failure hides the bar and leaves the dialog open so the user can
                // retry.
                dialogProgressBar.setVisibility(View.GONE);

            }
        });

    }

}
