/*
 * Robolectric tests of the screen that adds a further person's KYC to a member who already has
 * one. Each test first stores a KYC record for "member" through the API, so the KYC status screen
 * shows its add button, and then opens the add-more screen from that button. fill types the names
 * and numbers and picks the driving licence, and pickImage answers the gallery with a generated
 * picture. The success test reads back what the stub server stored for the second person; the
 * failure tests check the validation toast and that the server still holds only the first person.
 */
package com.sollario.royalclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.Spinner;

import com.sollario.royalclub.activity.AddMoreKYCActivity;
import com.sollario.royalclub.activity.MainActivity;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

public class AddMoreKYCActivityTest extends AppTestBase {

    @Test
    public void aFurtherPersonIsUploadedAndTheScreenCloses() throws Exception {
        AddMoreKYCActivity add = openAddMore();
        View form = fill(add);
        pickImage(add, R.id.addMorekyc_IMG_aadharfrontImageView, "more-front", Color.RED);
        pickImage(add, R.id.addMorekyc_IMG_aadharbackImageView, "more-back", Color.GREEN);
        click(form, R.id.addMorekyc_IMG_idProofImageView); // the licence from the camera
        // Idling lets the image-source dialog appear so dialogWith can find its camera button.
        idle();
        click(dialogWith(R.id.dialog_getimage_BTN_takephoto), R.id.dialog_getimage_BTN_takephoto);
        Intent camera = shadowOf(add).getNextStartedActivity();
        // cameraPhoto writes into the EXTRA_OUTPUT URI the screen put on its capture Intent, so
        // that Intent must be taken before the result is delivered.
        cameraPhoto(camera, Color.BLUE);
        // A camera that writes to EXTRA_OUTPUT returns no data, hence the empty result Intent.
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, new Intent());
        idle();
        // After the photo has been read, no "Pic.jpg" may remain in external storage or in the
        // app's cache folder.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Pic.jpg").exists());
        assertFalse(new File(add.getCacheDir(), "Pic.jpg").exists());

        click(form, R.id.addMorekyc_BTN_submitDetails);

        // The upload runs asynchronously; waitFor keeps idling the main looper until the server's
        // reply has made the activity finish.
        waitFor(add::isFinishing);
        assertEquals("KYC Details Submitted Successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(latestDialog(ProgressDialog.class).isShowing());
        List<Map<String, String>> persons = server.kycPersonsOf("member");
        // Two persons: the one saved in openAddMore and this one, which is why the added person is
        // read at index 1.
        assertEquals(2, persons.size());
        Map<String, String> added = persons.get(1);
        assertEquals("Meera", added.get("firstname"));
        assertEquals("Verma", added.get("lastname"));
        assertEquals("999988887777", added.get("aadhar_number"));
        // Spinner position 2, chosen in fill, is sent as "drivinglicence".
        assertEquals("drivinglicence", added.get("identityprooftype"));
        assertEquals("DL-0420110012345", added.get("identityproofid"));
        assertFalse(added.get("aadhar_front").isEmpty());
        assertFalse(added.get("aadhar_back").isEmpty());
        // With the licence chosen, its photo travels as "drivingpic" and no passport field is sent
        // at all.
        assertFalse(added.get("drivingpic").isEmpty());
        assertNull(added.get("passport_front"));
    }

    @Test
    public void aMissingImageIsToldAndNothingIsSent() throws Exception {
        AddMoreKYCActivity add = openAddMore();
        View form = fill(add);
        pickImage(add, R.id.addMorekyc_IMG_aadharfrontImageView, "more-front", Color.RED);
        click(form, R.id.addMorekyc_BTN_submitDetails); // no Aadhaar back
        assertEquals("Fields should not be null.", ShadowToast.getTextOfLatestToast());

        // Clearing the toast ensures the next assertion can only pass on a toast raised by the
        // second submit.
        ShadowToast.reset();
        pickImage(add, R.id.addMorekyc_IMG_aadharbackImageView, "more-back", Color.GREEN);
        click(form, R.id.addMorekyc_BTN_submitDetails); // no licence photo
        assertEquals("Fields should not be null.", ShadowToast.getTextOfLatestToast());
        // latestDialog throws if no ProgressDialog was ever shown, so this asserts one exists and
        // is no longer showing.
        assertFalse(latestDialog(ProgressDialog.class).isShowing());
        // Running any queued main-thread work first means that a request started by the refused
        // submit would already have reached the server before it is counted.
        idle();
        assertFalse(add.isFinishing());
        assertEquals(1, server.kycPersonsOf("member").size());
    }

    @Test
    public void anEmptyFieldKeepsTheScreenOpenAndSendsNothing() throws Exception {
        AddMoreKYCActivity add = openAddMore();
        // Without fill the last name stays empty and the spinner keeps its initial selection.
        View form = add.getWindow().getDecorView();
        type(form, R.id.addMorekyc_EDT_firstName, "Meera");
        type(form, R.id.addMorekyc_EDT_aadharCardNo, "999988887777");
        type(form, R.id.addMorekyc_EDT_id_proofNo, "DL-0420110012345");

        click(form, R.id.addMorekyc_BTN_submitDetails);

        waitForToast("Fields should not be null.");
        assertFalse(add.isFinishing());
        assertEquals(1, server.kycPersonsOf("member").size());
    }

    /** KYC already sent for the member: the status screen's add button opens the add-more screen. */
    private AddMoreKYCActivity openAddMore() throws Exception {
        MainActivity first = signInAsMember();
        // Stores the first KYC record directly through the API, using the token saved at sign-in,
        // so the status screen has one person to show.
        callServer("saveKyc", "token", Util.getSharedPrefData(first, SharedPrefKeys.TOKEN),
                "aadhar_number", "123412341234", "identityprooftype", "pencard", "identityproofid", "ABCDE1234F");
        // A second sign-in yields a MainActivity opened after the KYC exists on the server.
        MainActivity main = signInAsMember();
        View status = openFromMenu(main, R.id.menu_kyc).requireView();
        // The add button sits in this layout; checking that it is visible first makes a failure
        // point at the status screen rather than at the click.
        assertEquals(View.VISIBLE, status.findViewById(R.id.second_kyc_Layout).getVisibility());

        click(status, R.id.add_more_kyc_fb_btn);
        return follow(main, AddMoreKYCActivity.class);
    }

    /** Fills the names and numbers, driving licence chosen; returns the form. */
    private View fill(AddMoreKYCActivity add) {
        View form = add.getWindow().getDecorView();
        type(form, R.id.addMorekyc_EDT_firstName, "Meera");
        type(form, R.id.addMorekyc_EDT_lastName, "Verma");
        type(form, R.id.addMorekyc_EDT_aadharCardNo, "999988887777");
        ((Spinner) form.findViewById(R.id.addMorekyc_spinner_id_proofType)).setSelection(2);
        // Idling lets the spinner's selection callback run before the proof number is typed.
        idle();
        type(form, R.id.addMorekyc_EDT_id_proofNo, "DL-0420110012345");
        return form;
    }

    /** Taps an image, chooses the gallery in the image dialog and answers with a picture. */
    private void pickImage(AddMoreKYCActivity add, int imageView, String name, int colour) {
        click(add.getWindow().getDecorView(), imageView);
        idle();
        click(dialogWith(R.id.dialog_getimage_BTN_pickGallery), R.id.dialog_getimage_BTN_pickGallery);
        // The started Intent is the screen's gallery request; galleryImage answers it with a
        // content URI registered for this name, so each picked image needs its own name.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                galleryImage(name, colour));
        idle();
    }
}
