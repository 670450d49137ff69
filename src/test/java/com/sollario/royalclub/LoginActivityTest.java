/*
 * Drives LoginActivity against the test server. It covers member and employee sign-in, required
 * fields, a wrong password, a reply lacking a kyc status, the password eye, offline sign-in,
 * forgot password and the terms link. Most tests type into the login fields through the decor view
 * and press the button. They then check toasts, field errors, the progress bar, shared preferences
 * or the activity that follows. One test points the API address at a local HttpServer with a fixed
 * reply, so it can serve a malformed record.
 */
package com.sollario.royalclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.royalclub.activity.EmployeeFormActivity;
import com.sollario.royalclub.activity.LoginActivity;
import com.sollario.royalclub.activity.MainActivity;
import com.sollario.royalclub.activity.TermAndConditionActivity;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void memberSignsInAndSeesTheHotels() {
        MainActivity main = signInAsMember();
        RecyclerView hotels = main.findViewById(R.id.hotels_items_recyclerview);
        waitFor(() -> hotels.getAdapter() != null && hotels.getAdapter().getItemCount() > 0);
        // The member's adapter holds two hotel entries once loaded.
        assertEquals(2, hotels.getAdapter().getItemCount());
        // A length above 10 only shows that a server token was saved, without checking its value.
        assertTrue(Util.getSharedPrefData(main, SharedPrefKeys.TOKEN).length() > 10);
        assertEquals("member", Util.getSharedPrefData(main, SharedPrefKeys.USER_NAME));
        assertEquals("not submitted", Util.getSharedPrefData(main, SharedPrefKeys.KYC_STATUS));
    }

    @Test
    public void employeeSignsInToTheWelcomeForm() {
        EmployeeFormActivity form = signIn("employee", "employee123", EmployeeFormActivity.class);
        // The employee's role is saved as the string "2", and signing in with it leads to
        // EmployeeFormActivity instead of MainActivity.
        assertEquals("2", Util.getSharedPrefData(form, SharedPrefKeys.ROLES));
    }

    @Test
    public void emptyFieldsAreRequired() {
        LoginActivity login = launch(LoginActivity.class);
        // With both fields empty, only the id field error is checked here. The password error is
        // checked after the id has been filled.
        click(login.getWindow().getDecorView(), R.id.loginBtnLogin);
        assertEquals("Field Required", ((EditText) login.findViewById(R.id.login_EDT_user_id)).getError().toString());

        type(login.getWindow().getDecorView(), R.id.login_EDT_user_id, "member");
        click(login.getWindow().getDecorView(), R.id.loginBtnLogin);
        assertEquals("Field Required", ((EditText) login.findViewById(R.id.login_EDT_user_password)).getError().toString());
        // No request is sent while a field is empty, so the login stays open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = launch(LoginActivity.class);
        View root = login.getWindow().getDecorView();
        type(root, R.id.login_EDT_user_id, "member");
        type(root, R.id.login_EDT_user_password, "wrong");
        click(root, R.id.loginBtnLogin);
        waitForToast("Invalid username or password");
        assertFalse(login.isFinishing());
        // The progress bar is hidden again after the refused reply.
        assertEquals(View.GONE, login.findViewById(R.id.login_progressBar).getVisibility());
    }

    @Test
    public void aRecordWithoutKycStatusHidesTheSpinnerAndSaysSo() throws Exception {
        // The record has roles "1" but an empty kycstatus array, and the login answers it with the
        // generic error toast.
        byte[] reply = ("{\"status\":true,\"message\":\"Login Successfully\",\"token\":\"t\","
                + "\"records\":[{\"roles\":[\"1\"],\"kycstatus\":[]}]}").getBytes();
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort().
        HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same 200 reply with this fixed body, and ex.close ends each
        // exchange.
        api.createContext("/", ex -> {
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        api.start();
        try {
            // The API address is set before the launch, so this login's request goes to the local
            // server.
            System.setProperty("royalclub.api.url", "http://127.0.0.1:" + api.getAddress().getPort() + "/");
            LoginActivity login = launch(LoginActivity.class);
            View root = login.getWindow().getDecorView();
            type(root, R.id.login_EDT_user_id, "member");
            type(root, R.id.login_EDT_user_password, "member123");
            click(root, R.id.loginBtnLogin);
            waitForToast("Something went wrong please try later.");
            assertEquals(View.GONE, login.findViewById(R.id.login_progressBar).getVisibility());
        } finally {
            // The server is stopped in finally, even when an assertion fails, and stop(0) does not
            // wait for open exchanges.
            api.stop(0);
        }
    }

    @Test
    public void eyeShowsAndHidesThePassword() {
        LoginActivity login = launch(LoginActivity.class);
        EditText password = login.findViewById(R.id.login_EDT_user_password);
        click(login.getWindow().getDecorView(), R.id.login_IMG_password_eye);
        // The first tap shows the password in plain text, and the second tap masks it again.
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(login.getWindow().getDecorView(), R.id.login_IMG_password_eye);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void offlineShowsTheNoInternetDialog() {
        LoginActivity login = launch(LoginActivity.class);
        ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network before the click makes the login see no connection and show
        // its dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        View root = login.getWindow().getDecorView();
        type(root, R.id.login_EDT_user_id, "member");
        type(root, R.id.login_EDT_user_password, "member123");
        click(root, R.id.loginBtnLogin);
        AlertDialog dialog = latestDialog(AlertDialog.class);
        assertNotNull(dialog.findViewById(R.id.internet_connection_btn));
        dialog.findViewById(R.id.internet_connection_btn).performClick();
        // The dialog's button dismisses it.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forgotPasswordDialogSendsTheEmail() {
        LoginActivity login = launch(LoginActivity.class);
        click(login.getWindow().getDecorView(), R.id.login_TV_forgotPassword);
        AlertDialog dialog = latestDialog(AlertDialog.class);
        View reset = dialog.findViewById(R.id.forgotPassword_BTN_reset);
        EditText email = dialog.findViewById(R.id.forgotPassword_EDT_emailID);

        reset.performClick();
        // An empty email is refused locally, and the toast is read right after the click without
        // waiting.
        assertEquals("Field should not be empty.", ShadowToast.getTextOfLatestToast());

        email.setText("nobody@example.com");
        reset.performClick();
        // The server's answer for an unknown email is shown as a toast, and the dialog stays open
        // for another try.
        waitForToast("Email is not registered");
        assertTrue(dialog.isShowing());

        email.setText("member@example.com");
        reset.performClick();
        // A registered email closes the dialog once the server answers.
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void termsLinkOpensTheTerms() {
        LoginActivity login = launch(LoginActivity.class);
        click(login.getWindow().getDecorView(), R.id.login_TV_terms);
        TermAndConditionActivity terms = follow(login, TermAndConditionActivity.class);
        assertEquals("Terms and Conditions", terms.getTitle().toString());
        // The terms page's content root holds a ScrollView whose first child is the TextView
        // showing the terms string resource.
        ScrollView page = (ScrollView) ((ViewGroup) terms.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(terms.getString(R.string.terms_and_conditions), ((TextView) page.getChildAt(0)).getText().toString());
    }
}
