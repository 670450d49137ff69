/*
 * Shows a form that collects a person's and spouse's details, contact numbers with country codes,
 * a program, a channel, answers to three radio groups, two professions and in and out times, and
 * sends them to the server in one call with the saved token. Input reaches the submit step in two
 * ways: text fields are read only when the add button is pressed, while radio, spinner, country
 * picker and time picker choices are written into String fields by listeners as the user picks
 * them. Choice fields start as the text "null", and submission is refused while any of them still
 * holds it. The screen also offers a logout that returns to the login screen.
 */
package com.sollario.royalclub.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.sollario.royalclub.R;
import com.sollario.royalclub.config.ApiClient;
import com.sollario.royalclub.config.ApiInterface;
import com.sollario.royalclub.model.ApiResponseModel;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;
import com.rilixtech.widget.countrycodepicker.Country;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for the three radio groups, for the program and channel buttons and the two
 * time buttons, and for both profession spinners, so each shared callback below tells its sources
 * apart by view id.
 */
public class EmployeeFormActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, AdapterView.OnItemSelectedListener {
    private static String TAG = "EmployeeFormActivity";
    /**
     * radioGroup_ProgramName and radioGroup_Chanel are looked up but never given a listener;
     * program and channel choices are caught by button clicks in onClick instead.
     */
    RadioGroup radioGroup_ProgramName, radioGroup_Chanel, radioGroup_3, radioGroup_4, radioGroup_5;
    /**
     * The first six buttons pick a program and the last five a channel; onClick unchecks the
     * others in each set by hand.
     */
    RadioButton radioButton_ADVT, radioButton_DM, radioButton_TM, radioButton_MGM, radioButton_E_Marketing, radioButton_others,
            radioButton_BSN_PRTN, radioButton_Mobile_VenueSales, radioButton_VenueSales, radioButton_OnSite, radioButton_DST;
    Spinner spinner_userProfession,spinner_spouseProfession;

    EditText EDT_UserFirstName, EDT_UserLastName, EDT_SpouseFirstName, EDT_SpouseLastName, EDT_age, EDT_email,
            EDT_mobile,EDT_alt_mobile, EDT_address, EDT_which_Vehicle, EDT_location, EDT_programName_other;
    Button BTN_addEmployee, BTN_time_in, BTN_time_out;
    CountryCodePicker mobileCCP,alt_mobileCCP;
    /**
     * Phone code and country ISO code for each number, first taken from the picker defaults and
     * then replaced whenever the user picks another country.
     */
    String STR_mobileCode,STR_mobileFlag,STR_altMobileCode,STR_altMobileFlag;
    /**
     * The text "null" marks a choice the user has not made yet; the check in validateFormData
     * compares against this exact text, so the starting values and that check must stay in step.
     */
    String STR_programName = "null", STR_programNameOther = "null", STR_chanel = "null", STR_presentation = "null", STR_withSpouse = "null", STR_idProof = "null", STR_userProfession = "null",
            STR_SpouseProfession = "null";
    /**
     * Snapshot of the text fields, taken each time the add button is pressed.
     */
    String STR_userFN, STR_userLN, STR_spouseFN, STR_spouseLN, STR_age, STR_email, STR_mobile,STR_alt_mobile, STR_address, STR_which_Vehicle, STR_time_in, STR_time_out, STR_location;
    /**
     * Shared by both spinners and read by position in onItemSelected, so the adapter order and
     * this array must match; entries keep their trailing spaces, so "Salaried " is sent with the
     * space.
     */
    String[] professionList={"Salaried ", "Business", "Self Employed ", "Others "};
    private ImageView userLogoutIMG;
    /**
     * Created anew on each submit attempt and dismissed on every path that ends one.
     */
    private ProgressDialog progressDialog;

    /**
     * Binds every view, seeds the country codes from the pickers' defaults and wires all
     * listeners; nothing is sent until the add button calls validateFormData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_form);

        radioGroup_ProgramName = findViewById(R.id.add_employee_program_radio_group);
        radioGroup_Chanel = findViewById(R.id.add_employee_chanel_radio_group);
        radioGroup_3 = findViewById(R.id.radio_group_3);
        radioGroup_4 = findViewById(R.id.radio_group_4);
        radioGroup_5 = findViewById(R.id.radio_group_5);

        radioButton_ADVT = findViewById(R.id.radio_btn_advt);
        radioButton_DM = findViewById(R.id.radio_btn_dm);
        radioButton_TM = findViewById(R.id.radio_btn_tm);
        radioButton_MGM = findViewById(R.id.radio_btn_mgm);
        radioButton_E_Marketing = findViewById(R.id.radio_btn_e_marketing);
        radioButton_others = findViewById(R.id.radio_btn_others);
        radioButton_BSN_PRTN = findViewById(R.id.radio_btn_bsn_partner);
        radioButton_Mobile_VenueSales = findViewById(R.id.radio_btn_mob_venue_sale);
        radioButton_VenueSales = findViewById(R.id.radio_btn_venue_sale);
        radioButton_OnSite = findViewById(R.id.radio_btn_onsite);
        radioButton_DST = findViewById(R.id.radio_btn_dst);

        EDT_UserFirstName = findViewById(R.id.add_employee_EDT_firstName);
        EDT_UserLastName = findViewById(R.id.add_employee_EDT_lastName);
        EDT_SpouseFirstName = findViewById(R.id.add_employee_EDT_spouse_fn);
        EDT_SpouseLastName = findViewById(R.id.add_employee_EDT_spouse_ln);
        EDT_age = findViewById(R.id.add_employee_EDT_age);
        EDT_email = findViewById(R.id.add_employee_EDT_email);
        EDT_mobile = findViewById(R.id.add_employee_EDT_mobile);
        EDT_alt_mobile = findViewById(R.id.add_employee_EDT_alt_mobile);
        EDT_address = findViewById(R.id.add_employee_EDT_address);
        EDT_which_Vehicle = findViewById(R.id.add_employee_EDT_vehicle);
        BTN_time_in = findViewById(R.id.add_employee_EDT_time_in);
        BTN_time_out = findViewById(R.id.add_employee_EDT_time_out);
        EDT_location = findViewById(R.id.add_employee_EDT_location);
        EDT_programName_other = findViewById(R.id.add_employee_EDT_other);
        spinner_userProfession = findViewById(R.id.add_employee_spinner_Profession);
        spinner_spouseProfession = findViewById(R.id.add_employee_spinner_spouse_Profession);
        mobileCCP=findViewById(R.id.ccp1);
        alt_mobileCCP=findViewById(R.id.ccp2);

        // Seeded here so the codes are set even if the user never opens a picker.
        STR_mobileCode=mobileCCP.getDefaultCountryCode();
        STR_mobileFlag=mobileCCP.getDefaultCountryNameCode();
        STR_altMobileCode=alt_mobileCCP.getDefaultCountryCode();
        STR_altMobileFlag=alt_mobileCCP.getDefaultCountryNameCode();

        // Each country pick overwrites both the phone code and ISO code, keeping the pair from the
        // same country.
        mobileCCP.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected(Country selectedCountry) {
                STR_mobileCode=selectedCountry.getPhoneCode();
                STR_mobileFlag=selectedCountry.getIso();
            }
        });
        alt_mobileCCP.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected(Country selectedCountry) {
                STR_altMobileCode=selectedCountry.getPhoneCode();
                STR_altMobileFlag=selectedCountry.getIso();
            }
        });

        BTN_addEmployee = findViewById(R.id.add_employee_BTN_add_employee);
        BTN_addEmployee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateFormData();
            }
        });

        userLogoutIMG = findViewById(R.id.user_logout_img);
        userLogoutIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutConfirmDialog();
            }
        });
        // Spinners report through onItemSelected, which maps the picked position into
        // professionList.
        spinner_userProfession.setOnItemSelectedListener(EmployeeFormActivity.this);
        spinner_spouseProfession.setOnItemSelectedListener(EmployeeFormActivity.this);
        // One adapter serves both spinners, so both show the same list in the same order.
        ArrayAdapter<String> aa = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, professionList);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_userProfession.setAdapter(aa);
        spinner_spouseProfession.setAdapter(aa);

        // Only these three groups use the checked-change callback; their chosen button's text
        // becomes the answer.
        radioGroup_3.setOnCheckedChangeListener(this);
        radioGroup_4.setOnCheckedChangeListener(this);
        radioGroup_5.setOnCheckedChangeListener(this);
        // Program and channel buttons, and the two time buttons, all go through the shared
        // onClick.
        radioButton_ADVT.setOnClickListener(this);
        radioButton_DM.setOnClickListener(this);
        radioButton_TM.setOnClickListener(this);
        radioButton_MGM.setOnClickListener(this);
        radioButton_E_Marketing.setOnClickListener(this);
        radioButton_others.setOnClickListener(this);
        radioButton_BSN_PRTN.setOnClickListener(this);
        radioButton_Mobile_VenueSales.setOnClickListener(this);
        radioButton_VenueSales.setOnClickListener(this);
        radioButton_OnSite.setOnClickListener(this);
        radioButton_DST.setOnClickListener(this);
        BTN_time_in.setOnClickListener(this);
        BTN_time_out.setOnClickListener(this);
    }

    /**
     * Shows a progress dialog, reads every text field, checks that all text is non-empty and no
     * choice is still "null", then either sends the form or shows a prompt to fill everything in.
     * Each branch, the server reply, the network failure and any exception, dismisses the dialog,
     * so a new exit path must do the same.
     */
    private void validateFormData() {
        try {
            // The dialog is shown before any check so it also covers the network wait; the
            // branches below take it down.
            progressDialog = new ProgressDialog(EmployeeFormActivity.this);
            progressDialog.setMessage("Please wait..");
            progressDialog.show();

            STR_userFN = EDT_UserFirstName.getText().toString();
            STR_userLN = EDT_UserLastName.getText().toString();
            STR_spouseFN = EDT_SpouseFirstName.getText().toString();
            STR_spouseLN = EDT_SpouseLastName.getText().toString();
            STR_age = EDT_age.getText().toString();
            STR_email = EDT_email.getText().toString();
            STR_mobile = EDT_mobile.getText().toString();
            STR_alt_mobile = EDT_alt_mobile.getText().toString();
            STR_address = EDT_address.getText().toString();
            STR_which_Vehicle = EDT_which_Vehicle.getText().toString();
            // The in and out times are read from the button labels that simpleDateClicked sets.
            STR_time_in = BTN_time_in.getText().toString();
            STR_time_out = BTN_time_out.getText().toString();
            STR_location = EDT_location.getText().toString();
            // The extra text box is read only when the chosen program's label is exactly "OTHERS";
            // for any other program STR_programNameOther keeps whatever it already held, "null" at
            // first.
            if (!STR_programName.equals("null")) {
                if (STR_programName.equals("OTHERS")) {
                    STR_programNameOther = EDT_programName_other.getText().toString();
                }
            }
            Log.i(TAG, "validateFormData: STR_presentation=" + STR_presentation +
                    " STR_withSpouse=" + STR_withSpouse +
                    " STR_idProof=" + STR_idProof +
                    " STR_chanel=" + STR_chanel +
                    " STR_programName=" + STR_programName +
                    " STR_userFN=" + STR_userFN +
                    " STR_userLN=" + STR_userLN +
                    " STR_spouseFN=" + STR_spouseFN +
                    " STR_age=" + STR_age +
                    " STR_email=" + STR_email +
                    " STR_mobile=" + STR_mobile +
                    " STR_alt_mobile=" + STR_alt_mobile +
                    " STR_address=" + STR_address +
                    " STR_which_Vehicle=" + STR_which_Vehicle +
                    " STR_time_in=" + STR_time_in +
                    " STR_time_out=" + STR_time_out +
                    " STR_location=" + STR_location +
                    " STR_programNameOther=" + STR_programNameOther +
                    " STR_userProfession=" + STR_userProfession +
                    " STR_SpouseProfession=" + STR_SpouseProfession);

            // Every text value must be non-empty and every choice must differ from "null"; a
            // single blank field, for example an empty alternate mobile, sends the user to the
            // else branch.
            if (!STR_userFN.equals("") && !STR_userLN.equals("") && !STR_spouseFN.equals("") && !STR_spouseLN.equals("") &&
                    !STR_age.equals("") && !STR_email.equals("") && !STR_mobile.equals("") && !STR_alt_mobile.equals("") && !STR_address.equals("") &&
                    !STR_which_Vehicle.equals("") && !STR_time_out.equals("") && !STR_time_in.equals("") && !STR_location.equals("") &&
                    !STR_presentation.equals("null") && !STR_withSpouse.equals("null") && !STR_idProof.equals("null") &&
                    !STR_chanel.equals("null") && !STR_programName.equals("null") && !STR_userProfession.equals("null")
                    && !STR_SpouseProfession.equals("null")) {

                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                // Names are sent as "first last" joined by one space, for example "Asha" and "Rao"
                // become "Asha Rao"; each number goes with its ISO code and phone code.
                apiInterface.employeeWelcomeForm(Util.getSharedPrefData(EmployeeFormActivity.this, SharedPrefKeys.TOKEN),
                        STR_programName, STR_programNameOther, STR_chanel, STR_presentation, STR_withSpouse, STR_idProof,
                        (STR_userFN+" "+STR_userLN), STR_userProfession, (STR_spouseFN+" "+STR_spouseLN),
                        STR_SpouseProfession, STR_age, STR_address, STR_mobileFlag, STR_mobileCode, STR_mobile,STR_altMobileFlag,
                        STR_altMobileCode,STR_alt_mobile, STR_email, STR_which_Vehicle, STR_time_in, STR_time_out, STR_location)
                        .enqueue(new Callback<ApiResponseModel>() {
                            @Override
                            public void onResponse(Call<ApiResponseModel> call, Response<ApiResponseModel> response) {
                                try {
                                    if (response != null) {
                                        // Success and failure both show the server's message and
                                        // dismiss the dialog. If the body is absent this line
                                        // throws, and the catch below dismisses the dialog and
                                        // says that something went wrong.
                                        if (response.body().isStatus()) {
                                            // On a true status the server's message is shown but
                                            // the form stays open and its fields are not cleared.
                                            Util.customToast(EmployeeFormActivity.this.getApplicationContext(), response.body().getMessage());
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        } else {
                                            Util.customToast(EmployeeFormActivity.this.getApplicationContext(), response.body().getMessage());
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        }
                                    } else {
                                        // A null response only closes the dialog, with no message.
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                } catch (Exception err) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    Util.customToast(EmployeeFormActivity.this.getApplicationContext(), "Something went wrong");
                                }
                            }

                            @Override
                            public void onFailure(Call<ApiResponseModel> call, Throwable t) {
                                // On a network failure the dialog is dismissed and the user is
                                // told that something went wrong.
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                Util.customToast(EmployeeFormActivity.this.getApplicationContext(), "Something went wrong");
                            }
                        });

            } else {
                // The prompt is shown before the dialog is dismissed; nothing is sent.
                Util.customToast(getApplicationContext(), "Please fill all the required details.");
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception err) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Asks for confirmation in a custom dialog; yes marks the next start as a first login and
     * opens the login screen as a fresh task, no just closes the dialog.
     */
    private void logoutConfirmDialog() {
        try {
            final AlertDialog dialogBuilder = new AlertDialog.Builder(this).create();
            // Not cancelable, so only the two buttons can close the dialog; this is set again
            // after show.
            dialogBuilder.setCancelable(false);
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_confirm_logout, null);
            // The transparent window background lets the inflated layout's own shape show.
            dialogBuilder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            Button yesBTN = dialogView.findViewById(R.id.dialog_logout_BTN_yes);
            Button noBTN = dialogView.findViewById(R.id.dialog_logout_BTN_no);

            yesBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writes FIRST_TIME_LOGIN as "YES" before leaving.
                    Util.createSharedPreference(getApplicationContext(), SharedPrefKeys.FIRST_TIME_LOGIN, "YES");
                    Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK clears the back stack, so back from the login
                    // screen does not return here.
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(loginIntent);
                    finish();
                    dialogBuilder.dismiss();
                }
            });
            noBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBuilder.dismiss();
                }
            });
            // The view must be set before show for the custom layout to appear.
            dialogBuilder.setView(dialogView);
            dialogBuilder.show();
            dialogBuilder.setCancelable(false);
        } catch (Exception err) {
        }
    }

    /**
     * Copies the label of the newly checked button into the answer field for its group, for
     * example a checked "Yes" in radio_group_4 makes STR_withSpouse "Yes".
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (radioGroup.getId()) {
            case R.id.radio_group_3:
                // checkedId is looked up inside the group that reported it.
                RadioButton radioButton = radioGroup.findViewById(checkedId);
                STR_presentation = radioButton.getText().toString();
                break;
            case R.id.radio_group_4:
                RadioButton radioButton_4 = radioGroup.findViewById(checkedId);
                STR_withSpouse = radioButton_4.getText().toString();
                break;
            case R.id.radio_group_5:
                RadioButton radioButton_5 = radioGroup.findViewById(checkedId);
                STR_idProof = radioButton_5.getText().toString();
                break;
        }
    }

    /**
     * The first two branches open the time picker; the rest make the program buttons behave as one
     * set and the channel buttons as another by unchecking the other buttons of the set and
     * storing the clicked button's label. Each branch returns, so only one runs per click.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.add_employee_EDT_time_in) {
            simpleDateClicked("timeIn");
            return;
        }
        if (view.getId() == R.id.add_employee_EDT_time_out) {
            simpleDateClicked("timeOut");
            return;
        }
        // Clicking a program button unchecks the other five and hides the extra text box.
        if (view.getId() == R.id.radio_btn_mgm) {
            radioButton_ADVT.setChecked(false);
            radioButton_DM.setChecked(false);
            radioButton_TM.setChecked(false);
            radioButton_E_Marketing.setChecked(false);
            radioButton_others.setChecked(false);
            EDT_programName_other.setVisibility(View.GONE);
            STR_programName = radioButton_MGM.getText().toString();
            return;
        }
        if (view.getId() == R.id.radio_btn_advt) {
            radioButton_DM.setChecked(false);
            radioButton_TM.setChecked(false);
            radioButton_MGM.setChecked(false);
            radioButton_E_Marketing.setChecked(false);
            radioButton_others.setChecked(false);
            EDT_programName_other.setVisibility(View.GONE);
            STR_programName = radioButton_ADVT.getText().toString();
            return;
        }
        if (view.getId() == R.id.radio_btn_dm) {
            radioButton_ADVT.setChecked(false);
            radioButton_TM.setChecked(false);
            radioButton_MGM.setChecked(false);
            radioButton_E_Marketing.setChecked(false);
            radioButton_others.setChecked(false);
            EDT_programName_other.setVisibility(View.GONE);
            STR_programName = radioButton_DM.getText().toString();
            return;
        }
        if (view.getId() == R.id.radio_btn_tm) {
            radioButton_ADVT.setChecked(false);
            radioButton_DM.setChecked(false);
            radioButton_MGM.setChecked(false);
            radioButton_E_Marketing.setChecked(false);
            radioButton_others.setChecked(false);
            EDT_programName_other.setVisibility(View.GONE);
            STR_programName = radioButton_TM.getText().toString();
            return;
        }
        if (view.getId() == R.id.radio_btn_e_marketing) {
            radioButton_ADVT.setChecked(false);
            radioButton_DM.setChecked(false);
            radioButton_TM.setChecked(false);
            radioButton_MGM.setChecked(false);
            radioButton_others.setChecked(false);
            EDT_programName_other.setVisibility(View.GONE);
            STR_programName = radioButton_E_Marketing.getText().toString();
            return;
        }
        // The only program button that shows the extra text box, read later by validateFormData.
        if (view.getId() == R.id.radio_btn_others) {
            radioButton_ADVT.setChecked(false);
            radioButton_DM.setChecked(false);
            radioButton_TM.setChecked(false);
            radioButton_MGM.setChecked(false);
            radioButton_E_Marketing.setChecked(false);
            EDT_programName_other.setVisibility(View.VISIBLE);
            STR_programName = radioButton_others.getText().toString();
            return;
        }
        // The channel branches uncheck the other four channel buttons and leave the program set
        // alone.
        if (view.getId() == R.id.radio_btn_bsn_partner) {
            radioButton_Mobile_VenueSales.setChecked(false);
            radioButton_VenueSales.setChecked(false);
            radioButton_OnSite.setChecked(false);
            radioButton_DST.setChecked(false);
            STR_chanel = radioButton_BSN_PRTN.getText().toString();
            return;
        }
        if (view.getId() == R.id.radio_btn_mob_venue_sale) {
            radioButton_BSN_PRTN.setChecked(false);
            radioButton_VenueSales.setChecked(false);
            radioButton_OnSite.setChecked(false);
            radioButton_DST.setChecked(false);
            STR_chanel = radioButton_Mobile_VenueSales.getText().toString();
            return;
        }
        if (view.getId() == R.id.radio_btn_venue_sale) {
            radioButton_BSN_PRTN.setChecked(false);
            radioButton_Mobile_VenueSales.setChecked(false);
            radioButton_OnSite.setChecked(false);
            radioButton_DST.setChecked(false);
            STR_chanel = radioButton_VenueSales.getText().toString();
            return;
        }
        if (view.getId() == R.id.radio_btn_onsite) {
            radioButton_BSN_PRTN.setChecked(false);
            radioButton_Mobile_VenueSales.setChecked(false);
            radioButton_VenueSales.setChecked(false);
            radioButton_DST.setChecked(false);
            STR_chanel = radioButton_OnSite.getText().toString();
            return;
        }
        if (view.getId() == R.id.radio_btn_dst) {
            radioButton_BSN_PRTN.setChecked(false);
            radioButton_Mobile_VenueSales.setChecked(false);
            radioButton_VenueSales.setChecked(false);
            radioButton_OnSite.setChecked(false);
            STR_chanel = radioButton_DST.getText().toString();
            return;
        }
    }

    /**
     * Opens a time-only picker; setDate decides which button shows the result, "timeIn" for the in
     * time and any other value for the out time.
     */
    public void simpleDateClicked(final String setDate) {
        try {
            // Month, day and year wheels are hidden, so only the time part of the picked Date is
            // used.
            new SingleDateAndTimePickerDialog.Builder(this).curved()
                    .displayMonth(false).displayDays(false).displayYears(false)
                    .displayListener(new SingleDateAndTimePickerDialog.DisplayListener() {
                        @Override
                        public void onDisplayed(SingleDateAndTimePicker picker) {
                        }
                    })
                    .title("Select Time")
                    .listener(new SingleDateAndTimePickerDialog.Listener() {
                        @Override
                        public void onDateSelected(Date date) {
                            // Formats with a 12-hour clock and AM or PM marker in the device
                            // locale; in an English locale 14:05 becomes "02:05 PM".
                            SimpleDateFormat formatter = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
                            String dateTime = formatter.format(date);
                            // The label set here is what validateFormData later reads and sends as
                            // the time.
                            if (setDate.equals("timeIn")) {
                                BTN_time_in.setText(dateTime);
                            } else {
                                BTN_time_out.setText(dateTime);
                            }

                        }
                    }).display();
        } catch (Exception err) {
        }
    }

    /**
     * Stores professionList[position] for the spinner that reported, for example position 1 on the
     * user spinner gives "Business".
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        switch (parent.getId()){
            case R.id.add_employee_spinner_Profession:
                STR_userProfession=professionList[position];
                break;
            case R.id.add_employee_spinner_spouse_Profession:
                STR_SpouseProfession=professionList[position];
                break;
        }
    }

    /**
     * Nothing is cleared here, so the last chosen profession stays in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
