/*
 * Collects the text fields and document images for a KYC submission, then posts them through the
 * API. Tapping an image view opens a chooser dialog. The gallery or camera path records which slot
 * is pending in fetchImageFor and starts an intent. onActivityResult then decodes the picture,
 * previews it and stores its encoded form in allImagesBundle under that slot's key. The spinner
 * sets idProofType and singleIdProofPhoto, which pick the visible image layout and later decide
 * which bundle keys are read. Submitting runs getKYCDetails to check the text fields, then
 * updateKYC to build and send the request.
 */
package com.sollario.royalclub.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.sollario.royalclub.R;
import com.sollario.royalclub.config.ApiClient;
import com.sollario.royalclub.config.ApiInterface;
import com.sollario.royalclub.model.ApiResponseModel;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own spinner listener, so onItemSelected below receives ID-proof type changes.
 */
public class AddMoreKYCActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener{
    private static String TAG = AddMoreKYCActivity.class.getSimpleName();
    private LinearLayout arrow_back,kycFormLayout,kycDetailsLayout;
    private EditText firstNameEDT,lastNameEDT,aadharCardNoEDT,idProofNoEDT;
    private Button provideDetailsBTN,submitKYC_DetailsBTN;
    private ImageView aadharFrontSideIMG,aadharBackSideIMG,idProofFrontIMG,idProofBackIMG,idProofPhotoIMG;
    private LinearLayout idProofSingleIMG_Layout, idProofBothIMG_Layout ;
    private Spinner idProofTypeSpinner;
    private ProgressBar kycUpdateProgressBar;
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to tell a
     * gallery pick from a camera capture.
     */
    private final int OPEN_GALLERY = 1, TAKE_PICTURE = 2;
    /**
     * Set only in onItemSelected. When true, updateKYC reads the single-photo slot; when false, it
     * reads the front and back pair. Position 0 leaves it at its previous value.
     */
    boolean singleIdProofPhoto = false;
    /**
     * Request code for the permission prompt started in onCreate.
     */
    int PERMISSION_ALL = 1;
    String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA };
    /**
     * Filled from allImagesBundle only inside updateKYC, just before the request is built.
     */
    private String aadharFrontImageSTR,aadharBackImageSTR,idProofFrontImageSTR,idProofBackImageSTR,idProofMainImageSTR;
    private String firstNameSTR,lastNameSTR,aadharCardNoSTR,idProofNoSTR;
    /**
     * Spinner position from 0 to 4. It indexes final_idProofList and decides which saveKyc image
     * arguments carry the ID-proof images.
     */
    private int idProofType;
    /**
     * Content URI of the camera output file, set in takePhoto. The capture result carries no data
     * of its own, so the TAKE_PICTURE branch reads the photo from here.
     */
    Uri imageUri;
    /**
     * Labels shown in the spinner. Each position lines up with final_idProofList, so both arrays
     * must keep the same order.
     */
    private String[] idProofList = {"Select the ID-Proof", "Passport", "Driving Licence", "Voter's Id", "Pan Card"};
    /**
     * As in UserKYCFragment: the proof type sent for each spinner position, and the prefix of every
     * image sent.
     */
    private String[] final_idProofList = {"Select the ID-Proof", "passport", "drivinglicence", "voterid", "pencard"};
    /**
     * Prepended in updateKYC only. The bundle holds the bare encoded strings, and each sent image
     * becomes this prefix followed by the encoded text.
     */
    private String imagePreFixSTR = "image/jpeg;base64,";
    /**
     * One key per image view. Each string is both the allImagesBundle key and a case label in
     * onActivityResult, so the two must match exactly.
     */
    private String[] calledFrom = {"aadharFrontSideIMG", "aadharBackSideIMG", "idProofFrontIMG", "idProofBackIMG", "idProofPhotoIMG"};
    /**
     * Slot waiting for an image result. It is set just before a gallery or camera intent starts
     * and routes the result when it returns.
     */
    private String fetchImageFor;
    /**
     * Encoded image per calledFrom key. A new pick for the same key replaces the old value. A key
     * never picked is simply absent.
     */
    Bundle allImagesBundle;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_more_kyc);
        // The up arrow shown here is handled as android.R.id.home in onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle("Add More Kyc Details");
        kycUpdateProgressBar = findViewById(R.id.addMorekyc_update_progressbar);
        
        firstNameEDT = findViewById(R.id.addMorekyc_EDT_firstName);
        lastNameEDT = findViewById(R.id.addMorekyc_EDT_lastName);
        aadharCardNoEDT = findViewById(R.id.addMorekyc_EDT_aadharCardNo);
        idProofNoEDT = findViewById(R.id.addMorekyc_EDT_id_proofNo);
        
        aadharBackSideIMG = findViewById(R.id.addMorekyc_IMG_aadharbackImageView);
        aadharFrontSideIMG = findViewById(R.id.addMorekyc_IMG_aadharfrontImageView);
        idProofBackIMG = findViewById(R.id.addMorekyc_IMG_id_proof_backImageView);
        idProofFrontIMG = findViewById(R.id.addMorekyc_IMG_id_proof_frontImageView);
        idProofPhotoIMG = findViewById(R.id.addMorekyc_IMG_idProofImageView);
        
        idProofSingleIMG_Layout = findViewById(R.id.id_proof_single_side_layout);
        idProofBothIMG_Layout = findViewById(R.id.id_proof_both_side_layout);
        
        idProofTypeSpinner = findViewById(R.id.addMorekyc_spinner_id_proofType);
        submitKYC_DetailsBTN = findViewById(R.id.addMorekyc_BTN_submitDetails);
        
        // Asks only when some permission is missing. Setup carries on at once without waiting for
        // the user's answer.
        if (!Util.hasPermissions(AddMoreKYCActivity.this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(AddMoreKYCActivity.this, PERMISSIONS, PERMISSION_ALL);
        }
        // Created before the image listeners are attached, so any image result that arrives finds
        // the bundle ready.
        allImagesBundle = new Bundle();
        // Each image view passes its own calledFrom key into the dialog, and that key travels on
        // to the bundle entry it fills.
        aadharFrontSideIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getImageDialog(calledFrom[0]);
            }
        });
        aadharBackSideIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getImageDialog(calledFrom[1]);
            }
        });
        idProofFrontIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getImageDialog(calledFrom[2]);
            }
        });
        idProofBackIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getImageDialog(calledFrom[3]);
            }
        });
        idProofPhotoIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getImageDialog(calledFrom[4]);
            }
        });

        idProofTypeSpinner.setOnItemSelectedListener(this);
        // Raw ArrayAdapter over the display labels; the selected position, not the label text, is
        // what the rest of the code uses.
        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, idProofList);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        idProofTypeSpinner.setAdapter(aa);

        // Submission starts here; getKYCDetails checks the text fields before any upload work is
        // done.
        submitKYC_DetailsBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getKYCDetails();
            }
        });
    }
    
    /**
     * Reads the four text fields; all must be non-empty before updateKYC runs. The check compares
     * against "" exactly, so a field holding only spaces passes. Any exception here is swallowed
     * with no message.
     */
    private void getKYCDetails() {
        try{
            firstNameSTR = firstNameEDT.getText().toString();
            lastNameSTR = lastNameEDT.getText().toString();
            aadharCardNoSTR = aadharCardNoEDT.getText().toString();
            idProofNoSTR = idProofNoEDT.getText().toString();

            // For example, first name "A", last name "B", aadhar number "1", ID number empty: the
            // check fails and only the toast is shown.
            if (!lastNameSTR.equals("") && !firstNameSTR.equals("") && !aadharCardNoSTR.equals("")&& !idProofNoSTR.equals("")) {
                updateKYC(firstNameSTR,lastNameSTR,aadharCardNoSTR,idProofNoSTR);
            } else {
                Util.customToast(AddMoreKYCActivity.this, "Fields should not be null.");
            }
        }
        catch (Exception e){

        }
    }
    
    /**
     * Gathers the picked images into parallel lists of image strings and types and sends them, with
     * the names and numbers, as a further person's KYC details. A blocking progress dialog is shown
     * first and closed on every path; a success closes this screen.
     */
    private void updateKYC(String firstNameSTR, String lastNameSTR,String aadharNo,String idProofNo) {
        
        // Non-cancelable, so the user cannot touch the form while the upload runs. Every exit path
        // below dismisses it, guarded by isShowing.
        final ProgressDialog pd = new ProgressDialog(AddMoreKYCActivity.this);
        pd.setCancelable(false);
        pd.setMessage("Uploading Details");
        pd.show();
        try {
            kycUpdateProgressBar.setVisibility(View.VISIBLE);
            //put the Bundles images to array list
            ArrayList<String> aadharImagesSTRList = new ArrayList<String>();
            ArrayList<String> aadharImagesType = new ArrayList<String>();
            ArrayList<String> idProofImagesSTRList = new ArrayList<String>();
            ArrayList<String> idProofImagesType = new ArrayList<String>();
    
            //take images from Bundle Object and put them in String
            // An image never picked reads as "", so the checks below leave its list short.
            aadharFrontImageSTR = allImagesBundle.getString(calledFrom[0], "");
            aadharBackImageSTR = allImagesBundle.getString(calledFrom[1], "");
            // Both aadhar sides are required together. A front without a back leaves the list
            // empty and stops the submission below.
            if (!aadharFrontImageSTR.equals("") && !aadharBackImageSTR.equals("")) {
                aadharImagesSTRList.add(aadharFrontImageSTR);
                aadharImagesSTRList.add(aadharBackImageSTR);
                aadharImagesType.add("JPEG");
                aadharImagesType.add("JPEG");
            }
            
            // Single-photo mode reads only the idProofPhotoIMG key. Otherwise both the front and
            // back keys must hold values, or the list stays empty.
            if (singleIdProofPhoto) {
                idProofMainImageSTR = allImagesBundle.getString(calledFrom[4], "");
                if (!idProofMainImageSTR.equals("")) {
                    idProofImagesSTRList.add(idProofMainImageSTR);
                    idProofImagesType.add("JPEG");
                }
            } else {
                idProofFrontImageSTR = allImagesBundle.getString(calledFrom[2], "");
                idProofBackImageSTR = allImagesBundle.getString(calledFrom[3], "");
                if (!idProofFrontImageSTR.equals("") && !idProofBackImageSTR.equals("")) {
                    idProofImagesSTRList.add(idProofFrontImageSTR);
                    idProofImagesSTRList.add(idProofBackImageSTR);
                    idProofImagesType.add("JPEG");
                    idProofImagesType.add("JPEG");
                }
            }

            // A missing image sends nothing; the user is told as for an empty field.
            if (aadharImagesSTRList.isEmpty() || idProofImagesSTRList.isEmpty()) {
                kycUpdateProgressBar.setVisibility(View.GONE);
                if (pd.isShowing()) pd.dismiss();
                Util.customToast(AddMoreKYCActivity.this, "Fields should not be null.");
                return;
            }
            // In single-photo mode the list has one entry, so proofFront is the prefixed photo and
            // proofBack is null. In both-sides mode each is the prefixed front or back image.
            String proofFront = idProofImagesSTRList.isEmpty() ? null : imagePreFixSTR + idProofImagesSTRList.get(0);
            String proofBack = idProofImagesSTRList.size() < 2 ? null : imagePreFixSTR + idProofImagesSTRList.get(1);
            // The token comes from shared preferences and eleven leading arguments are null. The
            // type string comes from final_idProofList at idProofType. The aadhar list's get(1) is
            // reached only after the emptiness check guarantees two entries. ID images go to the
            // slot pair for Passport (1) or Voter's Id (3), or to the single slot for Pan Card (4)
            // or Driving Licence (2). For example, Voter's Id sends front and back in its own
            // pair, and every other image slot is null.
            ApiClient.getClient().create(ApiInterface.class)
                    .saveKyc(Util.getSharedPrefData(this, SharedPrefKeys.TOKEN),
                            null, null, null, null, null, null, null, null, null, null, null,
                            final_idProofList[idProofType], firstNameSTR, lastNameSTR, aadharNo,
                            imagePreFixSTR + aadharImagesSTRList.get(0), imagePreFixSTR + aadharImagesSTRList.get(1), idProofNo,
                            idProofType == 1 ? proofFront : null, idProofType == 1 ? proofBack : null,
                            idProofType == 3 ? proofFront : null, idProofType == 3 ? proofBack : null,
                            idProofType == 4 ? proofFront : null, idProofType == 2 ? proofFront : null)
                    .enqueue(new Callback<ApiResponseModel>() {
                        // Runs on the main thread. A null body, such as from an error response,
                        // gets a generic toast. Otherwise the server message is shown, and the
                        // screen closes only when the status is true.
                        @Override
                        public void onResponse(Call<ApiResponseModel> call, Response<ApiResponseModel> response) {
                            kycUpdateProgressBar.setVisibility(View.GONE);
                            if (pd.isShowing()) pd.dismiss();
                            if (response.body() != null) {
                                Util.customToast(AddMoreKYCActivity.this, response.body().getMessage());
                                if (response.body().isStatus()) finish();
                            } else {
                                Util.customToast(AddMoreKYCActivity.this, "Something went wrong ");
                            }
                        }

                        // Network or conversion failure: the form stays open with its entries, so
                        // the user can submit again.
                        @Override
                        public void onFailure(Call<ApiResponseModel> call, Throwable t) {
                            kycUpdateProgressBar.setVisibility(View.GONE);
                            if (pd.isShowing()) pd.dismiss();
                            Util.customToast(AddMoreKYCActivity.this, "Something went wrong ");
                        }
                    });
        } catch (Exception e) {
            kycUpdateProgressBar.setVisibility(View.GONE);
            if (pd.isShowing()) pd.dismiss();
        }
    }
    
    /**
     * Builds a non-cancelable dialog from dialog_get_image with camera, gallery and close
     * controls. The calledFrom key is handed to whichever path the user picks. Any exception while
     * building it is swallowed, so no dialog appears.
     */
    private void getImageDialog(final String calledFrom) {

        try {
            final AlertDialog dialogBuilder = new AlertDialog.Builder(this).create();
            dialogBuilder.setCancelable(false);
            LayoutInflater inflater = this.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_get_image, null);
            // A transparent window background leaves only the inflated layout's own drawing
            // visible.
            dialogBuilder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Button takePhoto = dialogView.findViewById(R.id.dialog_getimage_BTN_takephoto);
            takePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent is launched before the dialog closes; the key is already stored
                    // in fetchImageFor by then.
                    takePhoto(calledFrom);
                    dialogBuilder.dismiss();
                }
            });
        
            Button openGallery = dialogView.findViewById(R.id.dialog_getimage_BTN_pickGallery);
            openGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGallery(calledFrom);
                    dialogBuilder.dismiss();
                }
            });
        
            ImageView close = dialogView.findViewById(R.id.dialog_getimage_IMG_close);
            close.setOnClickListener(new View.OnClickListener() {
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
    
    private void openGallery(String calledFrom) {
        // declare the string to differentiate image is from which field of document
        this.fetchImageFor = calledFrom;
        // call the Gallery
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT); //This will trigger the intent action
        gallery.setType("image/*");
        startActivityForResult(gallery, OPEN_GALLERY); //This used to start the destined activity.
    }
    
    /**
     * Records the target slot and starts the camera with a file URI to write into. The result
     * arrives as TAKE_PICTURE.
     */
    private void takePhoto(String calledFrom) {

        this.fetchImageFor = calledFrom;
        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Every capture uses the same file name in the app's private cache, so each new photo
        // replaces the previous one. It is read, then deleted, in onActivityResult.
        File file = new File(getCacheDir(), "Pic.jpg");
        // The authority must match a FileProvider declared in the manifest as the package name
        // plus ".provider", or getUriForFile throws.
        imageUri = FileProvider.getUriForFile(AddMoreKYCActivity.this,
                getPackageName() +".provider",file);
        // With EXTRA_OUTPUT the camera writes the full image to imageUri instead of returning data
        // in the result intent.
        takePicture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(takePicture, TAKE_PICTURE);

    }
    
    /**
     * Routes by request code, then by fetchImageFor. Each case opens a stream, decodes a Bitmap
     * with Util.getBitMapIMG, previews it with Glide, encodes it and stores it under the same key.
     * A failure in one case prints the trace and leaves that slot unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case OPEN_GALLERY:
                try {
                    if (resultCode == RESULT_OK) {
                        // The gallery branch does not check fetchImageFor for null. A null value
                        // makes the string switch throw, and the outer catch swallows it, so
                        // nothing is stored.
                        switch (fetchImageFor) {
                            case "aadharFrontSideIMG"://aadhaar card proof front side
                                try {
                                    // getData returns the content URI of the chosen image.
                                    InputStream inputStream = getContentResolver().openInputStream(data.getData());
                                    Bitmap bitmapIMG = Util.getBitMapIMG(inputStream);
                                    Glide.with(this).load(bitmapIMG)
                                            .placeholder(R.drawable.user_id)
                                            .into(aadharFrontSideIMG);
                    
                                    String aadharFrontIMG = Util.encodeImage(bitmapIMG);//converting bitmap into base64 string
                                    allImagesBundle.putString(calledFrom[0], aadharFrontIMG);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "aadharBackSideIMG"://aadhaar card proof back side
                                try {
                                    InputStream inputStream = getContentResolver().openInputStream(data.getData());
                                    Bitmap bitmapIMG = Util.getBitMapIMG(inputStream);
                                    Glide.with(this).load(bitmapIMG)
                                            .placeholder(R.drawable.user_id)
                                            .into(aadharBackSideIMG);

                                    String aadharBackIMG = Util.encodeImage(bitmapIMG);//converting bitmap into base64 string
                                    allImagesBundle.putString(calledFrom[1], aadharBackIMG);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "idProofFrontIMG"://id proof front side
                                try {
                                    InputStream inputStream = getContentResolver().openInputStream(data.getData());
                                    Bitmap bitmapIMG = Util.getBitMapIMG(inputStream);
                                    Glide.with(this).load(bitmapIMG)
                                            .placeholder(R.drawable.user_id)
                                            .into(idProofFrontIMG);

                                    String idProofFrontIMG = Util.encodeImage(bitmapIMG);//converting bitmap into base64 string
                                    allImagesBundle.putString(calledFrom[2], idProofFrontIMG);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "idProofBackIMG"://id proof back side
                                try {
                                    InputStream inputStream = getContentResolver().openInputStream(data.getData());
                                    Bitmap bitmapIMG = Util.getBitMapIMG(inputStream);
                                    Glide.with(this).load(bitmapIMG)
                                            .placeholder(R.drawable.user_id)
                                            .into(idProofBackIMG);

                                    String idProofBackIMG = Util.encodeImage(bitmapIMG);//converting bitmap into base64 string
                                    allImagesBundle.putString(calledFrom[3], idProofBackIMG);//id proof back side
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "idProofPhotoIMG"://id proof front and back side are same
                                try {
                                    InputStream inputStream = getContentResolver().openInputStream(data.getData());
                                    Bitmap bitmapIMG = Util.getBitMapIMG(inputStream);
                                    Glide.with(this).load(bitmapIMG)
                                            .placeholder(R.drawable.user_id)
                                            .into(idProofPhotoIMG);

                                    String idProofPhotoIMG = Util.encodeImage(bitmapIMG);//converting bitmap into base64 string
                                    allImagesBundle.putString(calledFrom[4], idProofPhotoIMG);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                } catch (Exception e) {
    
                }
                break;
            // Here the result intent is empty, so each case reads the photo through imageUri
            // instead of data.
            case TAKE_PICTURE:
                try {
                    if (resultCode == RESULT_OK && fetchImageFor != null) {
                        //here data is null and only result code is success
                        switch (fetchImageFor) {
                            case "aadharFrontSideIMG"://aadhaar card proof front side
                                try {
                                    Uri selectedImage = imageUri;
                                    InputStream inputStream = getContentResolver().openInputStream(selectedImage);
                                    Bitmap bitmapIMG = Util.getBitMapIMG(inputStream);
                                    Glide.with(this).load(bitmapIMG)
                                            .placeholder(R.drawable.user_id)
                                            .into(aadharFrontSideIMG);

                                    String aadharFrontIMG = Util.encodeImage(bitmapIMG);//converting bitmap into base64 string
                                    allImagesBundle.putString(calledFrom[0], aadharFrontIMG);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "aadharBackSideIMG"://aadhaar card proof back side
                                try {
                                    Uri selectedImage = imageUri;
                                    InputStream inputStream = getContentResolver().openInputStream(selectedImage);
                                    Bitmap bitmapIMG = Util.getBitMapIMG(inputStream);
                                    Glide.with(this).load(bitmapIMG)
                                            .placeholder(R.drawable.user_id)
                                            .into(aadharBackSideIMG);

                                    String aadharBackIMG = Util.encodeImage(bitmapIMG);//converting bitmap into base64 string
                                    allImagesBundle.putString(calledFrom[1], aadharBackIMG);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "idProofFrontIMG"://id proof front side
                                try {
                                    Uri selectedImage = imageUri;
                                    InputStream inputStream = getContentResolver().openInputStream(selectedImage);
                                    Bitmap bitmapIMG = Util.getBitMapIMG(inputStream);
                                    Glide.with(this).load(bitmapIMG)
                                            .placeholder(R.drawable.user_id)
                                            .into(idProofFrontIMG);

                                    String idProofFrontIMG = Util.encodeImage(bitmapIMG);//converting bitmap into base64 string
                                    allImagesBundle.putString(calledFrom[2], idProofFrontIMG);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "idProofBackIMG"://id proof back side
                                try {
                                    Uri selectedImage = imageUri;
                                    InputStream inputStream = getContentResolver().openInputStream(selectedImage);
                                    Bitmap bitmapIMG = Util.getBitMapIMG(inputStream);
                                    Glide.with(this).load(bitmapIMG)
                                            .placeholder(R.drawable.user_id)
                                            .into(idProofBackIMG);

                                    String idProofBackIMG = Util.encodeImage(bitmapIMG);//converting bitmap into base64 string
                                    allImagesBundle.putString(calledFrom[3], idProofBackIMG);//id proof back side
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "idProofPhotoIMG"://id proof front and back side are same
                                try {
                                    Uri selectedImage = imageUri;
                                    InputStream inputStream = getContentResolver().openInputStream(selectedImage);
                                    Bitmap bitmapIMG = Util.getBitMapIMG(inputStream);
                                    Glide.with(this).load(bitmapIMG)
                                            .placeholder(R.drawable.user_id)
                                            .into(idProofPhotoIMG);

                                    String idProofPhotoIMG = Util.encodeImage(bitmapIMG);//converting bitmap into base64 string
                                    allImagesBundle.putString(calledFrom[4], idProofPhotoIMG);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                } catch (Exception e) {
                
                }
                // Runs after every camera result, successful or cancelled, once any read has
                // finished, so the cached photo does not persist between captures.
                new File(getCacheDir(), "Pic.jpg").delete();
                break;
        }
    }
    
    /**
     * The action bar's up arrow acts like the back button; other items fall through to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Position 3 (Voter's Id) needs front and back images, so it shows the two-image layout.
     * Position 0 is the prompt and hides both layouts. Any other position, for example 1
     * (Passport), shows the single-photo layout. Switching types does not clear images already
     * stored in allImagesBundle.
     */
    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
        if(position == 3) {
            singleIdProofPhoto = false;
            idProofType = position;
            // Id-Proof Specification is in Both Sides
            idProofBothIMG_Layout.setVisibility(View.VISIBLE);
            idProofSingleIMG_Layout.setVisibility(View.GONE);
        }else if(position == 0){
            idProofType = position;
            idProofBothIMG_Layout.setVisibility(View.GONE);
            idProofSingleIMG_Layout.setVisibility(View.GONE);
        }else {
            singleIdProofPhoto = true;
            idProofType = position;
            // Id-Proof Specification is in one Sides
            idProofBothIMG_Layout.setVisibility(View.GONE);
            idProofSingleIMG_Layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * No action is taken; idProofType and singleIdProofPhoto keep their last values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
