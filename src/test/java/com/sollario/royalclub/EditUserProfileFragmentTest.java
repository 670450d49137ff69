/*
 * Tests the My Profile screen opened from the menu. It covers the three update buttons, each
 * sending its own part of the profile, and two ways of changing the avatar: from the gallery, and
 * from the camera after the activity is recreated. Profile changes are proved by signing in again
 * and reading what the new login stored in shared preferences, not what the screen typed. update
 * records the toast count before pressing a button and waits for it to grow, which ties each
 * checked message to that press.
 */
package com.sollario.royalclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.sollario.royalclub.activity.MainActivity;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

public class EditUserProfileFragmentTest extends AppTestBase {

    @Test
    public void eachUpdateButtonSendsTheProfileToTheServer() {
        MainActivity main = signInAsMember();
        View screen = openFromMenu(main, R.id.menu_my_profile).requireView();
        assertEquals("My Profile", text(screen, R.id.toolbar_title));
        // Before any edit, the fields must already show the signed-in member's stored profile.
        assertEquals("APL1001", text(screen, R.id.myProfile_TV_memberId));
        assertEquals("Gold", text(screen, R.id.myProfile_TV_memberShip));
        assertEquals("member", text(screen, R.id.myprofile_EDT_userName));
        assertEquals("Asha", text(screen, R.id.myprofile_EDT_firstName));
        assertEquals("9876543210", text(screen, R.id.myprofile_EDT_phoneNo));
        assertEquals("Pune", text(screen, R.id.myprofile_EDT_cityName));

        // Each button is pressed right after its own fields are typed, and each press waits for
        // its toast, so the three requests run one after another.
        type(screen, R.id.myprofile_EDT_firstName, "Ashwini");
        update(screen, R.id.myprofile_BTN_updateApplicantDetails);
        type(screen, R.id.myprofile_EDT_phoneNo, "9000000001");
        update(screen, R.id.myprofile_BTN_updatePhoneNo);
        type(screen, R.id.myprofile_EDT_cityName, "Nashik");
        type(screen, R.id.myprofile_EDT_pincode, "422001");
        update(screen, R.id.myprofile_BTN_updateAddressDetails);

        MainActivity later = signInAsMember();
        assertEquals("Ashwini", Util.getSharedPrefData(later, SharedPrefKeys.USER_FIRST_NAME));
        assertEquals("9000000001", Util.getSharedPrefData(later, SharedPrefKeys.USER_MOBILE));
        assertEquals("Nashik", Util.getSharedPrefData(later, SharedPrefKeys.CITY));
        assertEquals("422001", Util.getSharedPrefData(later, SharedPrefKeys.PINCODE));
        // The last name was never edited, so it must survive the three partial updates unchanged.
        assertEquals("Verma", Util.getSharedPrefData(later, SharedPrefKeys.USER_LAST_NAME));
    }

    @Test
    public void aPhotoFromTheGalleryBecomesTheAvatarOnTheServer() throws Exception {
        MainActivity main = signInAsMember();
        View screen = openFromMenu(main, R.id.menu_my_profile).requireView();

        click(screen, R.id.openGallaryOption);
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the chooser is the gallery entry; item 0, used in the camera test, starts the
        // camera.
        assertEquals("Choose From Gallery", options.getListView().getAdapter().getItem(1).toString());
        shadowOf(options).clickOnItem(1);
        // The result for the started pick intent carries a generated blue image, so the screen
        // uploads it as if the member had chosen it.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                galleryImage("profile-photo", Color.BLUE));
        waitForToast("Profile Updated Successfully");

        String avatar = Util.getSharedPrefData(main, SharedPrefKeys.AVATAR);
        // The stored avatar must be a URL under the server's avatars path, and fetching it must
        // return an image, so the upload was saved and is served.
        assertTrue(avatar, avatar.startsWith(server.url() + "avatars/"));
        HttpURLConnection served = (HttpURLConnection) new URL(avatar).openConnection();
        assertEquals(200, served.getResponseCode());
        assertTrue(served.getContentType().startsWith("image/"));
        // A fresh sign-in must bring back the same avatar URL.
        assertEquals(avatar, Util.getSharedPrefData(signInAsMember(), SharedPrefKeys.AVATAR));
    }

    @Test
    public void theRecreatedScreenUploadsACameraPhotoAndDeletesIt() throws Exception {
        MainActivity main = signInAsMember();
        openFromMenu(main, R.id.menu_my_profile);
        // Recreating the activity rebuilds the fragment in mainContainer, so the screen is looked
        // up again on the new activity; the old view would belong to the destroyed one.
        main = controllerOf(main).recreate().get();
        idle();
        View screen = main.getSupportFragmentManager().findFragmentById(R.id.mainContainer).requireView();
        assertEquals("My Profile", text(screen, R.id.toolbar_title));

        click(screen, R.id.openGallaryOption);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent camera = shadowOf(main).getNextStartedActivity();
        // cameraPhoto receives the camera intent to produce the red photo before the result
        // arrives; the result intent itself is empty, so the screen must read the photo from the
        // camera's output rather than from the result data.
        cameraPhoto(camera, Color.RED);
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent());
        waitForToast("Profile Updated Successfully");

        assertTrue(Util.getSharedPrefData(main, SharedPrefKeys.AVATAR).startsWith(server.url() + "avatars/"));
        // The temporary Pic.jpg must be gone from both external storage and the cache directory
        // once the upload is done.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Pic.jpg").exists());
        assertFalse(new File(main.getCacheDir(), "Pic.jpg").exists());
    }

    /** Presses an update button and waits for the server's answer to be toasted. */
    private void update(View screen, int button) {
        // Counting toasts first means only a toast raised after this press ends the wait; an
        // earlier success toast would otherwise satisfy it at once.
        int toasts = ShadowToast.shownToastCount();
        click(screen, button);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Profile Updated Successfully", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Works for the EditText fields too, since EditText is a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
