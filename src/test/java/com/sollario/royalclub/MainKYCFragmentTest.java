/*
 * Walks a signed-in member through the KYC wizard. It is a ViewPager with an intro page, two
 * persons' forms and a consent page, plus a stepper indicator. Each test checks what the screen
 * shows and what the stub server stored. fillBothForms moves through the pages in order, filling
 * each form with fillForm and pickImage, and pickImage answers the gallery picker through the main
 * field. The other tests cover a missing consent, a missing proof type, a wizard recreated after
 * going back, and a status request that fails. A successful submit moves the saved KYC status from
 * "not submitted" to "pending".
 */
package com.sollario.royalclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.badoualy.stepperindicator.StepperIndicator;
import com.sollario.royalclub.activity.MainActivity;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;

import org.junit.Test;

import java.io.File;
import java.util.List;
import java.util.Map;

public class MainKYCFragmentTest extends AppTestBase {

    /**
     * Each test sets this before the helpers run, because pickImage delivers its results to this
     * activity.
     */
    private MainActivity main;

    @Test
    public void memberSubmitsKycForTwoPersonsAndSeesTheStatusCards() {
        main = signInAsMember();
        Fragment kyc = openFromMenu(main, R.id.menu_kyc);
        View screen = kyc.requireView();
        // Before any submission, the intro layout is shown and the status cards are hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.initial_kyc_Layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.second_kyc_Layout).getVisibility());

        fillBothForms(kyc);
        View last = page(kyc, 3);
        ((CheckBox) last.findViewById(R.id.kyc_details_consent_chkbox)).setChecked(true);
        // Consent is ticked on the last page before finishing.
        click(last, R.id.finish_kyc_btn);

        waitForToast("KYC Details Submitted Successfully");
        // The status cards fill in only after the server answers, so the test waits for the second
        // person's name.
        waitFor(() -> text(screen, R.id.kyc_status_second_user_name_tv).equals("Ravi Shah"));
        assertStatusCards(screen);
        assertEquals("pending", Util.getSharedPrefData(main, SharedPrefKeys.KYC_STATUS));
        List<Map<String, String>> persons = server.kycPersonsOf("member");
        assertEquals(2, persons.size());
        assertEquals("123412341234", persons.get(0).get("aadhar_number"));
        // Spinner position 4, chosen for the first person, is sent as "pencard", and position 3,
        // chosen for the second, is sent as "voterid".
        assertEquals("pencard", persons.get(0).get("identityprooftype"));
        assertEquals("ABCDE1234F", persons.get(0).get("identityproofid"));
        // Each picked picture reaches the server as a non-empty field.
        assertFalse(persons.get(0).get("pancardpic").isEmpty());
        assertFalse(persons.get(0).get("aadhar_back").isEmpty());
        assertEquals("Ravi", persons.get(1).get("firstname"));
        assertEquals("voterid", persons.get(1).get("identityprooftype"));
        assertEquals("VOT7654321", persons.get(1).get("identityproofid"));
        assertFalse(persons.get(1).get("voter_back").isEmpty());

        // Going back and reopening shows that a submitted KYC hides the intro layout and loads the
        // status cards again.
        click(screen, R.id.arrow_back);
        View again = openFromMenu(main, R.id.menu_kyc).requireView();
        assertEquals(View.GONE, again.findViewById(R.id.initial_kyc_Layout).getVisibility());
        waitFor(() -> text(again, R.id.kyc_status_second_user_name_tv).equals("Ravi Shah"));
        assertStatusCards(again);
    }

    @Test
    public void finishWithoutConsentSendsNothing() {
        main = signInAsMember();
        Fragment kyc = openFromMenu(main, R.id.menu_kyc);
        fillBothForms(kyc);

        click(page(kyc, 3), R.id.finish_kyc_btn);

        waitForToast("Please Checked the 'I consent to share my KYC details' box.");
        // The pager stays on the consent page at index 3.
        assertEquals(3, ((ViewPager) kyc.requireView().findViewById(R.id.pager)).getCurrentItem());
        assertTrue(server.kycPersonsOf("member").isEmpty());
        // The saved status is unchanged because nothing was submitted.
        assertEquals("not submitted", Util.getSharedPrefData(main, SharedPrefKeys.KYC_STATUS));
    }

    @Test
    public void aFormWithoutAProofTypeDoesNotMoveOn() {
        main = signInAsMember();
        Fragment kyc = openFromMenu(main, R.id.menu_kyc);
        // fillForm is skipped, so the proof type spinner keeps its default. The form refuses it
        // even with both numbers and both Aadhaar images.
        click(page(kyc, 0), R.id.provide_details_btn);
        idle();
        View form = page(kyc, 1);
        type(form, R.id.kyc_EDT_aadharCardNo, "123412341234");
        type(form, R.id.kyc_EDT_id_proofNo, "ABCDE1234F");
        pickImage(form, R.id.kyc_IMG_aadharfrontImageView, "front", Color.RED);
        pickImage(form, R.id.kyc_IMG_aadharbackImageView, "back", Color.GREEN);

        click(form, R.id.kyc_BTN_submitDetails);

        waitForToast("Fields should not be Empty.");
        // The pager stays on the first person's form.
        assertEquals(1, ((ViewPager) kyc.requireView().findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void aReopenedWizardTakesACameraPhotoAndRefusesABlankProofNumber() throws Exception {
        main = signInAsMember();
        // Opening KYC, then membership, then pressing back restores the KYC fragment, and the test
        // checks that the restored wizard still has all four pages.
        openFromMenu(main, R.id.menu_kyc);
        openFromMenu(main, R.id.menu_membership);
        main.onBackPressed();
        idle();
        // After going back, the fragment in mainContainer is the restored KYC screen.
        Fragment kyc = main.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        ViewPager pager = kyc.requireView().findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        click(page(kyc, 0), R.id.provide_details_btn);
        idle();
        View form = page(kyc, 1);
        // The proof number is left blank here, and the proof image comes from the camera instead
        // of the gallery.
        fillForm(form, "123412341234", 4, "");
        click(form, R.id.kyc_IMG_idProofImageView);
        idle();
        click(dialogWith(R.id.dialog_getimage_BTN_takephoto), R.id.dialog_getimage_BTN_takephoto);
        Intent camera = shadowOf(main).getNextStartedActivity();
        // The result below carries no data, so the photo reaches the form only through the camera
        // intent, which is handed to cameraPhoto first.
        cameraPhoto(camera, Color.BLUE);
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent());
        idle();

        click(form, R.id.kyc_BTN_submitDetails);
        // A blank proof number is refused even though every image is present.
        waitForToast("Fields should not be Empty.");
        assertEquals(1, pager.getCurrentItem());
        type(form, R.id.kyc_EDT_id_proofNo, "ABCDE1234F");
        click(form, R.id.kyc_BTN_submitDetails);
        idle();
        assertEquals(2, pager.getCurrentItem());
        // Once the photo is used, no Pic.jpg is left in external storage or in the cache.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Pic.jpg").exists());
        assertFalse(new File(main.getCacheDir(), "Pic.jpg").exists());
    }

    @Test
    public void aStatusThatCannotLoadClosesItsDialog() {
        main = signInAsMember();
        // The saved status "pending" makes the screen request the status on opening, and the
        // changed API address makes that request fail.
        Util.createSharedPreference(main, SharedPrefKeys.KYC_STATUS, "pending");
        System.setProperty("royalclub.api.url", server.url() + "missing/");
        openFromMenu(main, R.id.menu_kyc);

        waitForToast("Something went wrong ");
        // The progress dialog must be closed after the failure.
        assertFalse(latestDialog(ProgressDialog.class).isShowing());
    }

    /** From the intro page through both persons' forms to the consent page. */
    private void fillBothForms(Fragment kyc) {
        ViewPager pager = kyc.requireView().findViewById(R.id.pager);
        StepperIndicator steps = kyc.requireView().findViewById(R.id.stepper_indicator);
        assertEquals("Provide Details", text(page(kyc, 0), R.id.provide_details_btn));
        click(page(kyc, 0), R.id.provide_details_btn);
        idle();
        assertEquals(1, pager.getCurrentItem());

        View first = page(kyc, 1);
        // The first person's form opens prefilled with the member's name.
        assertEquals("Asha", text(first, R.id.kyc_EDT_firstName));
        assertEquals("Verma", text(first, R.id.kyc_EDT_lastName));
        fillForm(first, "123412341234", 4, "ABCDE1234F");
        pickImage(first, R.id.kyc_IMG_idProofImageView, "pan", Color.BLUE);
        click(first, R.id.kyc_BTN_submitDetails);
        idle();
        assertEquals(2, pager.getCurrentItem());

        View second = page(kyc, 2);
        type(second, R.id.kyc_EDT_firstName, "Ravi");
        type(second, R.id.kyc_EDT_lastName, "Shah");
        fillForm(second, "567856785678", 3, "VOT7654321");
        pickImage(second, R.id.kyc_IMG_id_proof_frontImageView, "voter-front", Color.YELLOW);
        pickImage(second, R.id.kyc_IMG_id_proof_backImageView, "voter-back", Color.CYAN);
        click(second, R.id.kyc_BTN_submitDetails);
        idle();
        assertEquals(3, pager.getCurrentItem());
        // The stepper indicator follows the pager to step 3.
        assertEquals(3, steps.getCurrentStep());
    }

    private void fillForm(View form, String aadhaar, int proofType, String proofNumber) {
        type(form, R.id.kyc_EDT_aadharCardNo, aadhaar);
        ((Spinner) form.findViewById(R.id.kyc_spinner_id_proofType)).setSelection(proofType);
        // idle lets the spinner's selection be handled before the proof number is typed.
        idle();
        type(form, R.id.kyc_EDT_id_proofNo, proofNumber);
        // The image names come from the Aadhaar number, so each person's pictures get different
        // names.
        pickImage(form, R.id.kyc_IMG_aadharfrontImageView, aadhaar + "-front", Color.RED);
        pickImage(form, R.id.kyc_IMG_aadharbackImageView, aadhaar + "-back", Color.GREEN);
    }

    /** Taps an image of the form, chooses the gallery in the image dialog and answers with a picture. */
    private void pickImage(View form, int imageView, String name, int colour) {
        click(form, imageView);
        idle();
        // The image dialog is found by its gallery button, and pressing it starts the picker that
        // is answered next.
        click(dialogWith(R.id.dialog_getimage_BTN_pickGallery), R.id.dialog_getimage_BTN_pickGallery);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                galleryImage(name, colour));
        idle();
    }

    private static View page(Fragment kyc, int position) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so a
        // page's fragment is found by that tag in the child fragment manager.
        return kyc.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).requireView();
    }

    private static void assertStatusCards(View screen) {
        // After submission, the second status card is visible and both persons show "Pending".
        assertEquals(View.VISIBLE, screen.findViewById(R.id.second_kyc_Layout).getVisibility());
        assertEquals("Asha Verma", text(screen, R.id.kyc_status_first_user_name_tv));
        assertEquals("Pending", text(screen, R.id.kyc_status_firstperson_status_tv));
        assertEquals("Pending", text(screen, R.id.kyc_status_second_person_status_tv));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
