/*
 * Lets a signed-in member change their password and then signs them out. The button runs
 * validation and then callChangePasswordAPI, which sends the stored token with the three field
 * values. A reply with both status and authentication true clears the fields and opens a
 * confirmation dialog. That dialog's button calls the logout endpoint; on the expected reply it
 * resets the stored profile keys and restarts at LoginActivity in a new task. Without a network, a
 * tap only shows a notice dialog.
 */
package com.sollario.royalclub.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.sollario.royalclub.R;
import com.sollario.royalclub.activity.LoginActivity;
import com.sollario.royalclub.config.ApiClient;
import com.sollario.royalclub.config.ApiInterface;
import com.sollario.royalclub.model.ApiResponseModel;
import com.sollario.royalclub.model.ChangePassResponse;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordFragment extends Fragment {

    private Button changePasswordBTN;
    private EditText changePassword_EDT_old_password, changePassword_EDT_new_password, changePassword_EDT_confirm_password;
    private LinearLayout arrow_back;
    private Context mContext;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        changePasswordBTN = view.findViewById(R.id.changePassword_BTN_password_changed);
        changePassword_EDT_old_password = view.findViewById(R.id.changePassword_EDT_old_password);
        changePassword_EDT_new_password = view.findViewById(R.id.changePassword_EDT_new_password);
        changePassword_EDT_confirm_password = view.findViewById(R.id.changePassword_EDT_confirm_password);

        TextView toolbar_title=view.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Change Password");

        arrow_back=view.findViewById(R.id.arrow_back);
        arrow_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // popBackStackImmediate performs the pop at once rather than queuing it; with an
                // empty back stack it does nothing.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });

        progressBar = view.findViewById(R.id.FProgressBar);

        mContext = container.getContext();
        changePasswordBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network is checked first, so a tap while offline shows the notice and skips
                // validation entirely.
                if (Util.isNetworkConnected(mContext)) {
                    if (validation()) {
                        callChangePasswordAPI();
                    }
                } else {
                    noInternetDialog();
                }
            }
        });
        return view;
    }

    /**
     * The progress bar stays visible until either callback hides it.
     */
    private void callChangePasswordAPI() {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Field text is read at call time and sent unchanged, surrounding spaces included. The
        // confirm value goes to the server too.
        Call<ChangePassResponse> changePassCall = apiInterface.changePassword(Util.getSharedPrefData(mContext, SharedPrefKeys.TOKEN), changePassword_EDT_old_password.getText().toString(),
                changePassword_EDT_new_password.getText().toString(), changePassword_EDT_confirm_password.getText().toString());
        changePassCall.enqueue(new Callback<ChangePassResponse>() {
            @Override
            public void onResponse(Call<ChangePassResponse> call, Response<ChangePassResponse> response) {
                progressBar.setVisibility(View.GONE);
                try {
                    if (response != null) {
                        // Any message other than the exact success text is shown as a toast. So a
                        // reply whose status is true but whose message differs shows both the
                        // toast and the dialog. A null message throws here into the catch, and
                        // nothing after it runs.
                        if (!response.body().getMessage().equals("Password Changed Successfully")) {
                            Util.customToast(mContext, response.body().getMessage());
                        }

                        // Both flags must be true. The fields are emptied before the dialog opens,
                        // so the old and new passwords are not left on screen behind it.
                        if (response.body().getStatus() == true && response.body().getAuthentication() == true) {
                            changePassword_EDT_old_password.setText("");
                            changePassword_EDT_new_password.setText("");
                            changePassword_EDT_confirm_password.setText("");
                            customAlertDialogBox();
                        }
                    } else {

                        Util.customToast(mContext, "Something went wrong");
                    }
                } catch (Exception e) {
                    // Errors such as a null body end here without a toast; the bar was already
                    // hidden above.
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ChangePassResponse> call, Throwable t) {
                // Network or conversion failure: the fields keep their text, so the user can tap
                // again.
                progressBar.setVisibility(View.GONE);
                Util.customToast(mContext, "Something went wrong");
            }
        });
    }

    /**
     * Checks the fields in order and stops at the first failure; an empty field gets focus and an
     * inline error. Only when all three are filled are new and confirm compared, exactly, case and
     * spaces included. For example, "abc1" against "abc1 " fails with a toast. No length rule or
     * old-versus-new comparison is made here.
     */
    private boolean validation() {
        if (changePassword_EDT_old_password.getText().toString().isEmpty()) {
            changePassword_EDT_old_password.requestFocus();
            changePassword_EDT_old_password.setError("enter old password");
            return false;
        } else if (changePassword_EDT_new_password.getText().toString().isEmpty()) {
            changePassword_EDT_new_password.requestFocus();
            changePassword_EDT_new_password.setError("enter new password");
            return false;
        } else if (changePassword_EDT_confirm_password.getText().toString().isEmpty()) {
            changePassword_EDT_confirm_password.requestFocus();
            changePassword_EDT_confirm_password.setError("enter confirm password");
            return false;
        }
        else if (!changePassword_EDT_new_password.getText().toString().equals(changePassword_EDT_confirm_password.getText().toString())) {
            Util.customToast(mContext, "password not match");
            return false;
        } else {
            return true;
        }
    }


    /**
     * Same notice as on the booking screen: not cancelable, transparent window, closed only by its
     * button. Build errors are swallowed.
     */
    private void noInternetDialog() {
        try {
            final AlertDialog dialogBuilder = new AlertDialog.Builder(mContext).create();
            dialogBuilder.setCancelable(false);
            LayoutInflater inflater = this.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.no_internet_connection_layout, null);
            dialogBuilder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Button internet_connection_btn = dialogView.findViewById(R.id.internet_connection_btn);
            internet_connection_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogBuilder.dismiss();
                }
            });

            dialogBuilder.setView(dialogView);
            dialogBuilder.show();
            dialogBuilder.setCancelable(false);
        } catch (Exception ignored) {
        }
    }

    /**
     * Shown after a successful change. It is not cancelable, so its button is the only way on, and
     * that button always starts a logout.
     */
    private void customAlertDialogBox() {
        try {
            final AlertDialog dialogBuilder = new AlertDialog.Builder(getContext()).create();
            LayoutInflater inflater = this.getLayoutInflater();
            dialogBuilder.setCancelable(false);
            View dialogView = inflater.inflate(R.layout.dialog_password_changed_successfully, null);
            dialogBuilder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Button pass_change_success_btn = dialogView.findViewById(R.id.pass_change_success_btn);
            pass_change_success_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Blocks the screen while the logout request is pending.
                    ProgressDialog progressDialog = new ProgressDialog(getContext());
                    progressDialog.setMessage("Please Wait..");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                    // The logout uses the token still stored; that token is overwritten only after
                    // the server's logout message matches.
                    Call<ApiResponseModel> userLogOutApiResponseModelCall = apiInterface.userLogOut(Util.getSharedPrefData(getContext(), SharedPrefKeys.TOKEN));
                    userLogOutApiResponseModelCall.enqueue(new Callback<ApiResponseModel>() {
                        @Override
                        public void onResponse(Call<ApiResponseModel> call, Response<ApiResponseModel> response) {
                            if (response != null) {

                                try {
                                    if (response.isSuccessful()) {
                                        if (response.body() != null) {
                                            // Only this exact message signs the user out locally;
                                            // any other text is shown as a toast.
                                            if (response.body().getMessage().equals("Logout Successfully")) {
                                                // TOKEN and NOTIFICATION_COUNT are set to the text
                                                // "null" and FIRST_TIME_LOGIN to "YES"; the profile
                                                // keys are blanked. BOOKING_CHECKED is not among
                                                // these keys, so the saved booking tab outlives the
                                                // logout.
                                                Util.createSharedPreference(getContext(), SharedPrefKeys.FIRST_TIME_LOGIN, "YES");
                                                Util.createSharedPreference(getContext(), SharedPrefKeys.TOKEN, "null");
                                                Util.createSharedPreference(getContext(), SharedPrefKeys.USER_NAME, "");
                                                Util.createSharedPreference(getContext(), SharedPrefKeys.USER_FIRST_NAME, "");
                                                Util.createSharedPreference(getContext(), SharedPrefKeys.USER_LAST_NAME, "");
                                                Util.createSharedPreference(getContext(), SharedPrefKeys.USER_EMAIL, "");
                                                Util.createSharedPreference(getContext(), SharedPrefKeys.APPLICANT_CODE, "");
                                                Util.createSharedPreference(getContext(), SharedPrefKeys.MEMBERSHIP, "");
                                                Util.createSharedPreference(getContext(), SharedPrefKeys.JOIN_DATE, "");
                                                Util.createSharedPreference(getContext(), SharedPrefKeys.EXPIRE_DATE, "");
                                                Util.createSharedPreference(getContext(), SharedPrefKeys.AMC_PRICE, "");
                                                Util.createSharedPreference(getContext(), SharedPrefKeys.OCCUPATION, "");
                                                Util.createSharedPreference(getContext(), SharedPrefKeys.DESIGNATION, "");
                                                Util.createSharedPreference(getContext(), SharedPrefKeys.COMPANY_NAME, "");
                                                Util.createSharedPreference(getContext(), SharedPrefKeys.DOB, "");
                                                Util.createSharedPreference(getContext(), SharedPrefKeys.ADDRESS_LINE1, "");
                                                Util.createSharedPreference(getContext(), SharedPrefKeys.ADDRESS_LINE2, "");
                                                Util.createSharedPreference(getContext(), SharedPrefKeys.ADDRESS_LINE3, "");
                                                Util.createSharedPreference(getContext(), SharedPrefKeys.CITY, "");
                                                Util.createSharedPreference(getContext(), SharedPrefKeys.STATE, "");
                                                Util.createSharedPreference(getContext(), SharedPrefKeys.NATIONALITY, "");
                                                Util.createSharedPreference(getContext(), SharedPrefKeys.ROLES, "");
                                                Util.createSharedPreference(getContext(), SharedPrefKeys.STATUS, "");
                                                Util.createSharedPreference(getContext(), SharedPrefKeys.CREATEDAT, "");
                                                Util.createSharedPreference(getContext(), SharedPrefKeys.LOGIN_STATUS, "");
                                                Util.createSharedPreference(getContext(), SharedPrefKeys.AVATAR, "");
                                                Util.createSharedPreference(getContext(), SharedPrefKeys.USER_MOBILE, "");
                                                Util.createSharedPreference(getContext(), SharedPrefKeys.NOTIFICATION_COUNT, "null");
                                                // NEW_TASK with CLEAR_TASK removes every activity of
                                                // the current task before LoginActivity starts, so
                                                // Back cannot return to a signed-in screen. finish()
                                                // then ends the host activity as well.
                                                Intent i = new Intent(getContext(), LoginActivity.class);
                                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(i);
                                                getActivity().finish();
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                dialogBuilder.dismiss();
                                            } else {
                                                Util.customToast(getContext(), response.body().getMessage());
                                            }
                                        }
                                    } else {
                                        // An HTTP error code lands here. A successful code with a
                                        // null body shows nothing.
                                        Util.customToast(getContext(), "Something is wrong,please try later.");
                                    }
                                } catch (Exception ex) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                                // Any other answer leaves the user signed in on this screen.
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }

                        }

                        // Only closes the progress dialog; no message is shown and the stored
                        // token stays as it was.
                        @Override
                        public void onFailure(Call<ApiResponseModel> call, Throwable t) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });


                    // Runs right after enqueue, before any reply, so the confirmation dialog is
                    // already gone while the logout is pending. If the logout then fails, the
                    // screen is left with emptied fields and no dialog.
                    dialogBuilder.dismiss();
                }
            });

            dialogBuilder.setView(dialogView);
            dialogBuilder.show();
            dialogBuilder.setCancelable(false);

        } catch (Exception ignored) {

        }
    }

}
