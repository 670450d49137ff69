/*
 * Exercises the change-password screen of a signed-in member, opened from the main menu. It covers
 * a successful change that forces a logout and makes only the new password valid, client-side
 * checks on empty or mismatched fields, a server rejection of the old password, and a logout
 * request that fails after the change. Each test fills the three fields through submit. The two
 * rejection tests end by signing in with the original password, which proves the server kept it.
 */
package com.sollario.royalclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import com.sollario.royalclub.activity.LoginActivity;
import com.sollario.royalclub.activity.MainActivity;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChangePasswordFragmentTest extends AppTestBase {

    @Test
    public void newPasswordSignsInAfterTheForcedLogout() {
        MainActivity main = signInAsMember();
        View screen = openFromMenu(main, R.id.menu_change_password).requireView();

        submit(screen, "member123", "secret456", "secret456");
        // The change request answers asynchronously, so the success dialog is looked up repeatedly
        // until it exists; clicking earlier would find no dialog.
        waitFor(() -> dialogWith(R.id.pass_change_success_btn) != null);
        click(dialogWith(R.id.pass_change_success_btn), R.id.pass_change_success_btn);
        // Pressing the success button logs the member out, so the test waits for the main activity
        // to finish before following the login activity it started.
        waitFor(main::isFinishing);

        LoginActivity login = follow(main, LoginActivity.class);
        // After the forced logout the token reads back as the literal text "null" and the user
        // name as empty, so the session data was cleared rather than kept.
        assertEquals("null", Util.getSharedPrefData(login, SharedPrefKeys.TOKEN));
        assertEquals("", Util.getSharedPrefData(login, SharedPrefKeys.USER_NAME));
        View loginScreen = login.getWindow().getDecorView();
        type(loginScreen, R.id.login_EDT_user_id, "member");
        type(loginScreen, R.id.login_EDT_user_password, "member123");
        click(loginScreen, R.id.loginBtnLogin);
        // The old password must be refused by the server before the new one is tried.
        waitForToast("Invalid username or password");
        signIn("member", "secret456", MainActivity.class);
    }

    @Test
    public void emptyFieldsAndAMismatchAreCaughtBeforeSending() {
        MainActivity main = signInAsMember();
        View screen = openFromMenu(main, R.id.menu_change_password).requireView();

        submit(screen, "", "secret456", "secret456");
        // Each empty field is reported as an error on that field, checked one at a time, while a
        // mismatch between new and confirm shows a toast instead.
        assertEquals("enter old password", error(screen, R.id.changePassword_EDT_old_password));
        submit(screen, "member123", "", "secret456");
        assertEquals("enter new password", error(screen, R.id.changePassword_EDT_new_password));
        submit(screen, "member123", "secret456", "");
        assertEquals("enter confirm password", error(screen, R.id.changePassword_EDT_confirm_password));
        submit(screen, "member123", "secret456", "secret457");
        assertEquals("password not match", ShadowToast.getTextOfLatestToast());

        signIn("member", "member123", MainActivity.class);
    }

    @Test
    public void aWrongOldPasswordShowsTheServersMessage() {
        MainActivity main = signInAsMember();
        View screen = openFromMenu(main, R.id.menu_change_password).requireView();

        submit(screen, "wrong-one", "secret456", "secret456");

        waitForToast("Old password is incorrect");
        signIn("member", "member123", MainActivity.class);
    }

    @Test
    public void aFailedLogoutClosesItsProgressDialog() {
        MainActivity main = signInAsMember();
        View screen = openFromMenu(main, R.id.menu_change_password).requireView();
        submit(screen, "member123", "secret456", "secret456");
        waitFor(() -> dialogWith(R.id.pass_change_success_btn) != null);
        // The API base moves to an unserved path only after the change has succeeded, so the
        // change request works and only the logout call fails.
        System.setProperty("royalclub.api.url", server.url() + "missing/");

        click(dialogWith(R.id.pass_change_success_btn), R.id.pass_change_success_btn);

        waitForToast("Something is wrong,please try later.");
        // The progress dialog opened for the logout must be dismissed on the failure path too, not
        // left over the screen.
        assertFalse(latestDialog(ProgressDialog.class).isShowing());
    }

    /**
     * Types all three passwords and presses the change button; idle lets the resulting validation
     * or posted work run, so callers can assert right after.
     */
    private void submit(View screen, String old, String fresh, String confirm) {
        type(screen, R.id.changePassword_EDT_old_password, old);
        type(screen, R.id.changePassword_EDT_new_password, fresh);
        type(screen, R.id.changePassword_EDT_confirm_password, confirm);
        click(screen, R.id.changePassword_BTN_password_changed);
        idle();
    }

    /**
     * String.valueOf turns a missing error into "null", so a field without an error compares
     * unequal to any expected message instead of throwing.
     */
    private static String error(View screen, int id) {
        return String.valueOf(((EditText) screen.findViewById(id)).getError());
    }
}
