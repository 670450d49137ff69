/*
 * Tests the welcome form an employee fills after signing in with employee credentials. The full
 * test picks radio options, fills text fields and spinners, sets in and out times through a
 * date-time picker dialog and picks a country from the country list. It then reads the stored form
 * back from the server to check how values are combined and formatted. Other tests check that a
 * partly filled form is refused before sending and that confirming logout returns to the login
 * screen. pickTime uses find to reach the picker inside a dialog by walking its view tree.
 */
package com.sollario.royalclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.sollario.royalclub.activity.EmployeeFormActivity;
import com.sollario.royalclub.activity.LoginActivity;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class EmployeeFormActivityTest extends AppTestBase {

    @Test
    public void filledFormIsSavedOnTheServer() {
        EmployeeFormActivity form = signIn("employee", "employee123", EmployeeFormActivity.class);
        View root = form.getWindow().getDecorView();
        click(root, R.id.radio_btn_mgm);
        click(root, R.id.radio_btn_venue_sale);
        ((RadioGroup) form.findViewById(R.id.radio_group_3)).check(R.id.radio_group_3_yes);
        ((RadioGroup) form.findViewById(R.id.radio_group_4)).check(R.id.radio_group_4_yes);
        ((RadioGroup) form.findViewById(R.id.radio_group_5)).check(R.id.radio_group_5_no);
        type(root, R.id.add_employee_EDT_firstName, "Asha");
        type(root, R.id.add_employee_EDT_lastName, "Rao");
        type(root, R.id.add_employee_EDT_spouse_fn, "Vikram");
        type(root, R.id.add_employee_EDT_spouse_ln, "Rao");
        type(root, R.id.add_employee_EDT_age, "41");
        type(root, R.id.add_employee_EDT_email, "asha@example.com");
        type(root, R.id.add_employee_EDT_mobile, "9876543210");
        type(root, R.id.add_employee_EDT_alt_mobile, "2025550123");
        type(root, R.id.add_employee_EDT_address, "12 MG Road, Pune");
        type(root, R.id.add_employee_EDT_vehicle, "Car");
        type(root, R.id.add_employee_EDT_location, "Pune");
        ((Spinner) form.findViewById(R.id.add_employee_spinner_Profession)).setSelection(1);
        ((Spinner) form.findViewById(R.id.add_employee_spinner_spouse_Profession)).setSelection(2);
        // Hours are given on a 24-hour clock: 14:05 and 16:30 come back as "02:05 PM" and "04:30
        // PM" in the saved form.
        pickTime(root, R.id.add_employee_EDT_time_in, 14, 5);
        pickTime(root, R.id.add_employee_EDT_time_out, 16, 30);
        click(root, R.id.ccp2);
        // The entry is found by its visible label, so the test depends on the exact text "India
        // (+91)" being in the list.
        ShadowAlertDialog countries = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        List<CharSequence> names = java.util.Arrays.asList(countries.getItems());
        countries.clickOnItem(names.indexOf("India (+91)"));
        idle();

        click(root, R.id.add_employee_BTN_add_employee);
        waitForToast("Welcome form saved successfully");

        // First and last names are joined with one space into "name", and the spouse's names the
        // same way into "spouse_name".
        Map<String, String> saved = server.welcomeForms().get(0);
        assertEquals("MGM", saved.get("lead_activity"));
        assertEquals("Venue Sales", saved.get("channel"));
        assertEquals("Asha Rao", saved.get("name"));
        assertEquals("Business", saved.get("profession"));
        assertEquals("Vikram Rao", saved.get("spouse_name"));
        // Spinner position 1 gives "Business" and position 2 gives a value ending in a space; the
        // assertion keeps that trailing space.
        assertEquals("Self Employed ", saved.get("spouse_profession"));
        assertEquals("02:05 PM", saved.get("time_in"));
        assertEquals("04:30 PM", saved.get("out_time"));
        // A country was picked only for the alternate number, so the main mobile code stays "1"
        // while the alternate carries code 91 and flag IN.
        assertEquals("1", saved.get("mobile_code"));
        assertEquals("91", saved.get("alternate_no_code"));
        assertEquals("IN", saved.get("alternate_no_flag"));
    }

    @Test
    public void incompleteFormIsNotSent() {
        EmployeeFormActivity form = signIn("employee", "employee123", EmployeeFormActivity.class);
        View root = form.getWindow().getDecorView();
        type(root, R.id.add_employee_EDT_firstName, "Asha");
        click(root, R.id.add_employee_BTN_add_employee);
        // Filling only the first name trips the required-fields check, and the server must hold no
        // form afterwards.
        waitForToast("Please fill all the required details.");
        assertTrue(server.welcomeForms().isEmpty());
    }

    @Test
    public void logoutReturnsToTheLoginScreen() {
        EmployeeFormActivity form = signIn("employee", "employee123", EmployeeFormActivity.class);
        click(form.getWindow().getDecorView(), R.id.user_logout_img);
        // The logout confirmation is an AndroidX AlertDialog, not the platform one, so it is
        // looked up by that class and its yes button by a layout id.
        androidx.appcompat.app.AlertDialog confirm = latestDialog(androidx.appcompat.app.AlertDialog.class);
        confirm.findViewById(R.id.dialog_logout_BTN_yes).performClick();
        follow(form, LoginActivity.class);
        assertTrue(form.isFinishing());
        // After logout the FIRST_TIME_LOGIN flag reads "YES".
        assertEquals("YES", Util.getSharedPrefData(form, SharedPrefKeys.FIRST_TIME_LOGIN));
    }

    /**
     * Opens the time dialog for the given field, sets the picker inside it to hour:minute today,
     * and confirms with the positive button; idle after each step lets the dialog appear and the
     * chosen time be written back to the field.
     */
    private void pickTime(View root, int button, int hour, int minute) {
        click(root, button);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        // The date and seconds keep their current values; only hour and minute affect the
        // formatted time.
        find(dialog.getWindow().getDecorView(), SingleDateAndTimePicker.class).setDate(time.getTime());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Depth-first search that returns the first view of the given class, the start view included,
     * trying children in index order; returns null when none matches.
     */
    private static <T extends View> T find(View view, Class<T> kind) {
        if (kind.isInstance(view)) return kind.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), kind);
                if (found != null) return found;
            }
        }
        return null;
    }
}
