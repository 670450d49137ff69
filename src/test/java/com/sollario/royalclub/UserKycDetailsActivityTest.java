/*
 * Checks the KYC details screen for each of two persons. Each test signs in and sends KYC for the
 * applicant and a second person directly to the server, using small one-colour PNGs as the
 * pictures. It then signs in again, opens the KYC status page from the menu and taps one person's
 * card. Pictures are told apart by the colour at their centre, so each check waits for the
 * expected colour rather than for any image. Native graphics mode makes the bitmaps created,
 * compressed and read here hold real pixels.
 */
package com.sollario.royalclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sollario.royalclub.activity.MainActivity;
import com.sollario.royalclub.activity.UserKycDetailsActivity;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserKycDetailsActivityTest extends AppTestBase {

    @Test
    public void theFirstPersonsCardShowsTheirNumbersAndDocuments() throws Exception {
        View details = openCard(R.id.first_person_kycdata_card, "first");

        // Blue is the PAN card picture sent as the ID proof. The text fields are read only once it
        // shows.
        waitFor(() -> colourOf(details, R.id.kyc_IMG_idProofImageView) == Color.BLUE);
        assertEquals("Asha", text(details, R.id.kyc_EDT_firstName));
        assertEquals("Verma", text(details, R.id.kyc_EDT_lastName));
        assertEquals("123412341234", text(details, R.id.kyc_EDT_aadharCardNo));
        // The type was sent as "pencard" and is expected to read "Pan Card". Only one proof
        // picture was sent, hence the one-sided layout checked next.
        assertEquals("Pan Card", text(details, R.id.kyc_edt_id_proofType));
        assertEquals("ABCDE1234F", text(details, R.id.kyc_EDT_id_proofNo));
        assertEquals(View.VISIBLE, details.findViewById(R.id.id_proof_single_side_layout).getVisibility());
        waitFor(() -> colourOf(details, R.id.kyc_IMG_aadharfrontImageView) == Color.RED
                && colourOf(details, R.id.kyc_IMG_aadharbackImageView) == Color.GREEN);

        // Tapping a picture opens it in a popup, whose image must turn the same green.
        click(details, R.id.kyc_IMG_aadharbackImageView);
        PopupWindow full = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        waitFor(() -> colourOf(full.getContentView(), R.id.image) == Color.GREEN);
        assertTrue(full.isShowing());
    }

    @Test
    public void theSecondPersonsCardShowsTheirOwnDetails() throws Exception {
        View details = openCard(R.id.second_person_kycdata_card, "second");

        // These are the second person's voter ID pictures: yellow front, cyan back. That person's
        // magenta and gray Aadhar pictures are not checked.
        waitFor(() -> colourOf(details, R.id.kyc_IMG_id_proof_frontImageView) == Color.YELLOW
                && colourOf(details, R.id.kyc_IMG_id_proof_backImageView) == Color.CYAN);
        assertEquals("Ravi", text(details, R.id.kyc_EDT_firstName));
        assertEquals("Shah", text(details, R.id.kyc_EDT_lastName));
        assertEquals("567856785678", text(details, R.id.kyc_EDT_aadharCardNo));
        assertEquals("Voter's Id", text(details, R.id.kyc_edt_id_proofType));
        assertEquals("VOT7654321", text(details, R.id.kyc_EDT_id_proofNo));
    }

    /** KYC sent earlier for two persons; the member signs in, opens KYC and taps a status card. */
    private View openCard(int card, String calledBy) throws Exception {
        MainActivity first = signInAsMember();
        // No first-person names are sent, so the Asha Verma checked in the first test must come
        // from the member's own record.
        callServer("saveKyc", "token", Util.getSharedPrefData(first, SharedPrefKeys.TOKEN),
                "aadhar_number", "123412341234", "aadhar_front", png(Color.RED), "aadhar_back", png(Color.GREEN),
                "identityprooftype", "pencard", "identityproofid", "ABCDE1234F", "pancardpic", png(Color.BLUE),
                "secondfirstname", "Ravi", "secondlastname", "Shah", "aadharnumbersecond", "567856785678",
                "aadharfrontsecond", png(Color.MAGENTA), "aadharbacksecond", png(Color.GRAY),
                "identityprooftypesecond", "voterid", "identityproofidsecond", "VOT7654321",
                "voterfrontsecond", png(Color.YELLOW), "voterbacksecond", png(Color.CYAN));
        MainActivity main = signInAsMember();
        View status = openFromMenu(main, R.id.menu_kyc).requireView();
        // Once the status has loaded, the second person's first and last names show joined by a
        // space.
        waitFor(() -> text(status, R.id.kyc_status_second_user_name_tv).equals("Ravi Shah"));

        click(status, card);
        UserKycDetailsActivity details = follow(main, UserKycDetailsActivity.class);
        // The tapped card is expected to pass "first" or "second" as calledBy.
        assertEquals(calledBy, details.getIntent().getStringExtra("calledBy"));
        return details.getWindow().getDecorView();
    }

    private static String png(int colour) {
        // The bitmap is 40 by 30 and filled with one colour. PNG is lossless, so the colour
        // survives exactly; the bytes are then Base64-encoded without line breaks behind an
        // image/png;base64 prefix.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return "image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The colour at the centre of the picture an image view shows (0 when it shows none yet). */
    private static int colourOf(View root, int id) {
        Drawable drawable = ((ImageView) root.findViewById(id)).getDrawable();
        // 0 is returned until a bitmap is shown. Every colour awaited here is opaque, so it is
        // never 0, and the wait keeps going.
        if (!(drawable instanceof BitmapDrawable)) return 0;
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // For a 40 by 30 picture this reads pixel (20, 15).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
