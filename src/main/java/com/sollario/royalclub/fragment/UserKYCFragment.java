/*
 * Collects one person's KYC form and posts the finished set on the default EventBus. The form
 * holds a name, an Aadhar number and two Aadhar card images, plus an ID-proof type, number and one
 * or two images. Tapping an image view opens a dialog that starts the camera or a gallery picker.
 * onActivityResult then decodes the returned image, shows it with Glide and stores its encoded
 * text in allImagesBundle under the matching calledFrom key. The spinner picks the proof type and
 * which proof layout is visible. Submitting runs getKYCDetails, which checks the typed fields and
 * Aadhar images, and then updateKYC, which fills personKycDetails for the chosen type and posts it
 * only when that type's images are present.
 */
package com.sollario.royalclub.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.sollario.royalclub.R;
import com.sollario.royalclub.config.AppConstants;
import com.sollario.royalclub.utils.AppEvents;
import com.sollario.royalclub.utils.SharedPrefKeys;
import com.sollario.royalclub.utils.Util;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment is its own spinner listener, so onItemSelected can set idProofType and
 * singleIdProofPhoto and switch the two proof-image layouts that updateKYC later relies on.
 */
public class UserKYCFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    private static String TAG = "UserKYCFragment";
    /**
     * Request codes passed to startActivityForResult; onActivityResult compares against them to
     * tell a gallery pick from a camera capture, so the two values must differ.
     */
    private final int OPEN_GALLERY = 1;
    private final int TAKE_PICTURE = 2;
    /**
     * True after spinner positions 2 (Driving Licence) and 4 (Pan Card), false after 1 and 3;
     * updateKYC reads it to choose the one-photo or two-sided branch.
     */
    boolean singleIdProofPhoto = false;
    private LinearLayout arrow_back;
    private LinearLayout kycDetailsLayout, kycFormLayout, idProofBothIMG_Layout, idProofSingleIMG_Layout;
    private Button provideDetailsBTN, submitKYC_DetailsBTN;
    private Spinner idProofTypeSpinner;
    private ProgressBar kycUpdateProgressBar;
    /**
     * Content URI of the camera's output file, built in takePhoto and read back in the
     * TAKE_PICTURE branch of onActivityResult.
     */
    Uri imageUri;
    /**
     * Holds one of the calledFrom names, set just before an image request is launched, so the
     * result can be routed to the right ImageView and bundle key.
     */
    private String fetchImageFor;
    private EditText firstNameEDT, lastNameEDT, aadharCardNoEDT, idProofNoEDT;
    private ImageView aadharFrontSideIMG, aadharBackSideIMG, idProofFrontIMG, idProofBackIMG, idProofPhotoIMG;
    int PERMISSION_ALL = 1;
    /**
     * Requested together in onCreateView if any is missing; because the request goes through the
     * activity, the grant result is delivered to the activity rather than this fragment.
     */
    String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA
    };
    /**
     * Every image string placed in personKycDetails is this prefix followed by the encoded text
     * that Util.encodeImage produced.
     */
    private String imagePreFixSTR = "image/jpeg;base64,";
    /**
     * Shown in the spinner, so a label's index is the spinner position and becomes idProofType;
     * index 0 is a prompt that getKYCDetails rejects.
     */
    private String[] idProofList = {"Select the ID-Proof", "Passport", "Driving Licence", "Voter's Id", "Pan Card"};
    /**
     * Parallel to idProofList and indexed by idProofType to get the value sent as
     * identityprooftype, e.g. position 3 shows "Voter's Id" and sends "voterid".
     */
    private String[] final_idProofList = {"Select the ID-Proof", "passport", "drivinglicence", "voterid", "pencard"};
    /**
     * Each entry serves as both the dialog tag and the allImagesBundle key; the case labels in
     * onActivityResult repeat these literals, so renaming one means renaming both.
     */
    private String[] calledFrom = new String[]{"aadharFrontSideIMG", "aadharBackSideIMG", "idProofFrontIMG", "idProofBackIMG", "idProofPhotoIMG"};

    /**
     * Maps calledFrom names to encoded image text; a missing key means that image was never
     * picked. It is created anew in onCreateView, so a recreated view starts empty.
     */
    Bundle allImagesBundle;

    /**
     * The literal text "null" marks a value not filled yet. Images never picked also read back as
     * "null" through the getString default, and the image checks compare against it. A typed field
     * counts as filled when it is not empty.
     */
    private String firstNameSTR = "null";
    private String lastNameSTR = "null";
    private String aadharCardNoSTR = "null";
    private String idProofNoSTR = "null";
    private String aadharFrontImageSTR = "null";
    private String aadharBackImageSTR = "null";
    private String idProofFrontImageSTR = "null";
    private String idProofBackImageSTR = "null";
    private String idProofMainImageSTR = "null";
    /**
     * Spinner position 0 to 4; 0 means no proof type is chosen yet.
     */
    private int idProofType = 0;
    /**
     * Compared with AppConstants.FIRST_PERSON_KYC; every other value is posted as the second
     * person.
     */
    int whichPersonKyc;
    /**
     * One Bundle is reused, so each submission overwrites the same keys in the same object that is
     * posted.
     */
    Bundle personKycDetails;


    /**
     * Of these arguments, this class reads only whichPersonKyc. isLast is stored only when true,
     * so a reader needs a false default.
     */
    public static Fragment newInstance(int page, boolean isLastMember, int withWhichPerson) {
        Bundle bundle = new Bundle();
        bundle.putInt("page", page);
        bundle.putInt("whichPersonKyc", withWhichPerson);
        if (isLastMember) bundle.putBoolean("isLast", true);
        UserKYCFragment f = new UserKYCFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_kyc, container, false);

        kycUpdateProgressBar = v.findViewById(R.id.kyc_update_progressbar);
        firstNameEDT = v.findViewById(R.id.kyc_EDT_firstName);
        lastNameEDT = v.findViewById(R.id.kyc_EDT_lastName);
        aadharCardNoEDT = v.findViewById(R.id.kyc_EDT_aadharCardNo);
        idProofNoEDT = v.findViewById(R.id.kyc_EDT_id_proofNo);
        aadharBackSideIMG = v.findViewById(R.id.kyc_IMG_aadharbackImageView);
        aadharFrontSideIMG = v.findViewById(R.id.kyc_IMG_aadharfrontImageView);
        idProofBackIMG = v.findViewById(R.id.kyc_IMG_id_proof_backImageView);
        idProofFrontIMG = v.findViewById(R.id.kyc_IMG_id_proof_frontImageView);
        idProofPhotoIMG = v.findViewById(R.id.kyc_IMG_idProofImageView);
        idProofSingleIMG_Layout = v.findViewById(R.id.id_proof_single_side_layout);
        idProofBothIMG_Layout = v.findViewById(R.id.id_proof_both_side_layout);
        idProofTypeSpinner = v.findViewById(R.id.kyc_spinner_id_proofType);
        submitKYC_DetailsBTN = v.findViewById(R.id.kyc_BTN_submitDetails);
        // Permissions are checked each time the view is built, and the request is made only when
        // Util.hasPermissions reports something missing.
        if (!Util.hasPermissions(getContext(), PERMISSIONS)) {
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_ALL);
        }

        allImagesBundle = new Bundle();

        // The five image listeners pass calledFrom entries 0 to 4 in the same order as the views,
        // which keeps each picked image tied to its own key.
        aadharFrontSideIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageDialog(calledFrom[0]);
            }
        });

        aadharBackSideIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageDialog(calledFrom[1]);
            }
        });

        idProofFrontIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageDialog(calledFrom[2]);
            }
        });

        idProofBackIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageDialog(calledFrom[3]);
            }
        });

        idProofPhotoIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageDialog(calledFrom[4]);
            }
        });

        // The adapter shows idProofList, so the position reported to onItemSelected lines up with
        // both label arrays.
        idProofTypeSpinner.setOnItemSelectedListener(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, idProofList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        idProofTypeSpinner.setAdapter(adapter);

        // Falls back to 0 when the argument is missing, and that case is handled as whichever
        // person 0 compares to in AppConstants.
        whichPersonKyc = getArguments().getInt("whichPersonKyc", 0);
        personKycDetails = new Bundle();

        // Only the first person's name is prefilled; the second person's fields start empty.
        if (whichPersonKyc == AppConstants.FIRST_PERSON_KYC) {
            /* first person's name is prefilled from the saved user details */
            firstNameEDT.setText(Util.getSharedPrefData(getContext(), SharedPrefKeys.USER_FIRST_NAME));
            lastNameEDT.setText(Util.getSharedPrefData(getContext(), SharedPrefKeys.USER_LAST_NAME));

        }

        submitKYC_DetailsBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getKYCDetails();
            }
        });
        return v;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getArguments().getInt("whichPersonKyc", 0);
    }

    /**
     * Copies the four text fields and the two Aadhar images into the fields, then passes to
     * updateKYC only when each is filled and a proof type is chosen. Proof images are not checked
     * here, because which ones are needed depends on the type, so updateKYC checks them. Any
     * exception ends the method without a message.
     */
    private void getKYCDetails() {
        try {
            firstNameSTR = firstNameEDT.getText().toString();
            lastNameSTR = lastNameEDT.getText().toString();
            aadharCardNoSTR = aadharCardNoEDT.getText().toString();
            idProofNoSTR = idProofNoEDT.getText().toString();

            aadharFrontImageSTR = allImagesBundle.getString(calledFrom[0], "null");
            aadharBackImageSTR = allImagesBundle.getString(calledFrom[1], "null");

            // Example: all four texts typed, type 1, and both Aadhar images picked; this goes on
            // to updateKYC even if no passport photo exists yet. A missing Aadhar image shows the
            // generic empty-fields toast instead.
            if (!lastNameSTR.isEmpty() && !firstNameSTR.isEmpty() && !aadharCardNoSTR.isEmpty() && !idProofNoSTR.isEmpty() && idProofType != 0 && !aadharBackImageSTR.equals("null") && !aadharFrontImageSTR.equals("null")) {
                updateKYC(firstNameSTR, lastNameSTR, aadharCardNoSTR, idProofNoSTR);
            } else
                Util.customToast(getContext(), "Fields should not be Empty.");

        } catch (Exception e) {
        }
    }

    /**
     * Copies the form into personKycDetails and posts it over EventBus for the host to collect.
     * idProofNo carries the ID-proof number passed from getKYCDetails and is stored under
     * "identityproofid".
     */
    private void updateKYC(String fName, String lName, String aadharNo, String idProofNo) {
        try {
            // Shown and hidden within this one call on the main thread, including in the catch.
            kycUpdateProgressBar.setVisibility(View.VISIBLE);
            ArrayList<String> all_images_str = new ArrayList<>();
            ArrayList<String> labels = new ArrayList<>();

            if (!aadharFrontImageSTR.equals("null") && !aadharBackImageSTR.equals("null")) {
                all_images_str.add(aadharFrontImageSTR);
                all_images_str.add(aadharBackImageSTR);
                labels.add("JPEG");
                labels.add("JPEG");
            }

            // Name and Aadhar entries are written first, so they sit in the bundle even when the
            // proof check below refuses to post.
            personKycDetails.putString("firstNameSTR", fName);
            personKycDetails.putString("lastNameSTR", lName);
            personKycDetails.putString("aadhar_number", aadharNo);
            personKycDetails.putString("aadhar_front", imagePreFixSTR + aadharFrontImageSTR);
            personKycDetails.putString("aadhar_back", imagePreFixSTR + aadharBackImageSTR);
            personKycDetails.putString("identityproofid", idProofNo);

            // One-photo branch, handling only types 2 and 4. Keys for the other types are put as
            // null so that the reused bundle drops images left from an earlier submission of
            // another type.
            if (singleIdProofPhoto) {
                idProofMainImageSTR = allImagesBundle.getString(calledFrom[4], "null");
                switch (idProofType) {
                    case 2:
                        personKycDetails.putString("identityprooftype", final_idProofList[idProofType]);
                        personKycDetails.putString("passport_front", null);
                        personKycDetails.putString("passport_back", null);
                        personKycDetails.putString("voter_front", null);
                        personKycDetails.putString("voter_back", null);
                        personKycDetails.putString("pancardpic", null);
                        personKycDetails.putString("drivingpic", imagePreFixSTR + idProofMainImageSTR);
                        break;
                    case 4:
                        personKycDetails.putString("identityprooftype", final_idProofList[idProofType]);
                        personKycDetails.putString("passport_front", null);
                        personKycDetails.putString("passport_back", null);
                        personKycDetails.putString("voter_front", null);
                        personKycDetails.putString("voter_back", null);
                        personKycDetails.putString("pancardpic", imagePreFixSTR + idProofMainImageSTR);
                        personKycDetails.putString("drivingpic", null);
                        break;
                }
            } else {
                // Two-sided branch for types 1 and 3. It reads the front and back slots, which
                // stay "null" when the matching image was never picked.
                idProofFrontImageSTR = allImagesBundle.getString(calledFrom[2], "null");
                idProofBackImageSTR = allImagesBundle.getString(calledFrom[3], "null");
                switch (idProofType) {
                    case 1:
                        personKycDetails.putString("identityprooftype", final_idProofList[idProofType]);
                        personKycDetails.putString("passport_front", imagePreFixSTR + idProofFrontImageSTR);
                        personKycDetails.putString("passport_back", imagePreFixSTR + idProofBackImageSTR);
                        personKycDetails.putString("voter_front", null);
                        personKycDetails.putString("voter_back", null);
                        personKycDetails.putString("pancardpic", null);
                        personKycDetails.putString("drivingpic", null);
                        break;

                    case 3:
                        personKycDetails.putString("identityprooftype", final_idProofList[idProofType]);
                        personKycDetails.putString("passport_front", null);
                        personKycDetails.putString("passport_back", null);
                        personKycDetails.putString("voter_front", imagePreFixSTR + idProofFrontImageSTR);
                        personKycDetails.putString("voter_back", imagePreFixSTR + idProofBackImageSTR);
                        personKycDetails.putString("pancardpic", null);
                        personKycDetails.putString("drivingpic", null);
                        break;
                }
            }


            // This second switch decides whether anything is posted. Example: type 3 with a front
            // image but no back shows "Please upload Voter's Id photos." and posts nothing, though
            // the bundle is already filled.
            switch (idProofType) {
                case 1:
                    if (!idProofFrontImageSTR.equals("null") && !idProofBackImageSTR.equals("null")) {
                        if (whichPersonKyc == AppConstants.FIRST_PERSON_KYC) {
                            // The event carries the person code and the filled bundle, and a
                            // subscriber elsewhere picks it up.
                            EventBus.getDefault().post(new AppEvents(AppConstants.FIRST_PERSON_KYC, personKycDetails));
                        } else {
                            EventBus.getDefault().post(new AppEvents(AppConstants.SECOND_PERSON_KYC, personKycDetails));
                        }
                    } else Util.customToast(getContext(), "Please upload Passport photos.");
                    break;
                case 2:
                    if (!idProofMainImageSTR.equals("null")) {
                        if (whichPersonKyc == AppConstants.FIRST_PERSON_KYC) {
                            EventBus.getDefault().post(new AppEvents(AppConstants.FIRST_PERSON_KYC, personKycDetails));
                        } else {
                            EventBus.getDefault().post(new AppEvents(AppConstants.SECOND_PERSON_KYC, personKycDetails));
                        }
                    } else Util.customToast(getContext(), "Please upload Driving Licence photo.");
                    break;
                case 3:
                    if (!idProofFrontImageSTR.equals("null") && !idProofBackImageSTR.equals("null")) {
                        if (whichPersonKyc == AppConstants.FIRST_PERSON_KYC) {
                            EventBus.getDefault().post(new AppEvents(AppConstants.FIRST_PERSON_KYC, personKycDetails));
                        } else {
                            EventBus.getDefault().post(new AppEvents(AppConstants.SECOND_PERSON_KYC, personKycDetails));
                        }
                    } else
                        Util.customToast(getContext(), "Please upload Voter's Id photos.");
                    break;
                case 4:
                    if (!idProofMainImageSTR.equals("null")) {
                        if (whichPersonKyc == AppConstants.FIRST_PERSON_KYC) {
                            EventBus.getDefault().post(new AppEvents(AppConstants.FIRST_PERSON_KYC, personKycDetails));
                        } else {
                            EventBus.getDefault().post(new AppEvents(AppConstants.SECOND_PERSON_KYC, personKycDetails));
                        }
                    } else Util.customToast(getContext(), "please upload Pan Card photo.");
                    break;
            }
            kycUpdateProgressBar.setVisibility(View.GONE);

        } catch (Exception e) {
            kycUpdateProgressBar.setVisibility(View.GONE);
        }

    }

    //***********  GET IMAGE DIALOG ************//
    private void getImageDialog(String whichIMG_View) {
        try {

            AlertDialog dialogBuilder = new AlertDialog.Builder(getContext()).create();
            dialogBuilder.setCancelable(false);
            final View dialogView = ((AppCompatActivity) getActivity()).getLayoutInflater().inflate(R.layout.dialog_get_image, null);

            // A transparent window background lets the inflated layout draw its own shape without
            // the default dialog frame.
            dialogBuilder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            Button takePhotoBTN = dialogView.findViewById(R.id.dialog_getimage_BTN_takephoto);
            Button pickImageFromGallery = dialogView.findViewById(R.id.dialog_getimage_BTN_pickGallery);
            ImageView closeIMG = dialogView.findViewById(R.id.dialog_getimage_IMG_close);

            takePhotoBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePhoto(whichIMG_View);
                    dialogBuilder.dismiss();
                }
            });

            pickImageFromGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGallery(whichIMG_View);
                    dialogBuilder.dismiss();
                }
            });

            closeIMG.setOnClickListener(new View.OnClickListener() {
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

    private void openGallery(String whichIMG_View) {
        fetchImageFor = whichIMG_View;
        Intent getGalleryimage = new Intent(Intent.ACTION_GET_CONTENT);
        getGalleryimage.setType("image/*");
        startActivityForResult(getGalleryimage, OPEN_GALLERY);
    }

    /**
     * fetchImageFor is stored before launching so the result can be routed to the right view. The
     * camera writes to the fixed file Pic.jpg in the app's private cache, so each capture replaces
     * the previous one, and the file is deleted once the result has been read.
     */
    private void takePhoto(String whichIMG_View) {
        fetchImageFor = whichIMG_View;
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photo = new File(getContext().getCacheDir(), "Pic.jpg");
        // The authority must match a FileProvider declared under the package name plus
        // ".provider"; otherwise getUriForFile throws IllegalArgumentException and no capture
        // starts.
        imageUri = FileProvider.getUriForFile(getContext(), getActivity().getPackageName() + ".provider", photo);
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(takePhotoIntent, TAKE_PICTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Bitmap bitMapIMG;

        if (requestCode == OPEN_GALLERY) {
            try {                               //Image picked by Gallery
                // A cancelled pick does not give RESULT_OK, so the earlier image and bundle entry
                // stay as they were.
                if (resultCode == getActivity().RESULT_OK) {

                    switch (fetchImageFor) {
                        case "aadharFrontSideIMG":
                            try {
                                // Each case has its own try, so a stream or decode failure only
                                // logs, and that slot keeps its earlier value.
                                bitMapIMG = Util.getBitMapIMG(getActivity().getContentResolver().openInputStream(data.getData()));
                                Glide.with(getContext()).load(bitMapIMG).placeholder(R.drawable.user_id).into(aadharFrontSideIMG);
                                String encodedImage_0 = Util.encodeImage(bitMapIMG);

                                allImagesBundle.putString(calledFrom[0], encodedImage_0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case "aadharBackSideIMG":
                            try {
                                bitMapIMG = Util.getBitMapIMG(getActivity().getContentResolver().openInputStream(data.getData()));
                                Glide.with(getContext()).load(bitMapIMG).placeholder(R.drawable.user_id).into(aadharBackSideIMG);
                                String encodedImage_1 = Util.encodeImage(bitMapIMG);

                                allImagesBundle.putString(calledFrom[1], encodedImage_1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case "idProofFrontIMG":
                            try {
                                bitMapIMG = Util.getBitMapIMG(getActivity().getContentResolver().openInputStream(data.getData()));
                                Glide.with(getContext()).load(bitMapIMG).placeholder(R.drawable.user_id).into(idProofFrontIMG);
                                String encodedImage_2 = Util.encodeImage(bitMapIMG);

                                allImagesBundle.putString(calledFrom[2], encodedImage_2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case "idProofBackIMG":
                            try {
                                bitMapIMG = Util.getBitMapIMG(getActivity().getContentResolver().openInputStream(data.getData()));
                                Glide.with(getContext()).load(bitMapIMG).placeholder(R.drawable.user_id).into(idProofBackIMG);
                                String encodedImage_3 = Util.encodeImage(bitMapIMG);

                                allImagesBundle.putString(calledFrom[3], encodedImage_3);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case "idProofPhotoIMG":
                            try {
                                bitMapIMG = Util.getBitMapIMG(getActivity().getContentResolver().openInputStream(data.getData()));
                                Glide.with(getContext()).load(bitMapIMG).placeholder(R.drawable.user_id).into(idProofPhotoIMG);
                                String encodedImage_4 = Util.encodeImage(bitMapIMG);

                                allImagesBundle.putString(calledFrom[4], encodedImage_4);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }

                }
            } catch (Exception e) {
            }
        } else if (requestCode == TAKE_PICTURE) {        //Image picked by Camera
            try {
                // The null check keeps a result that arrives without a pending slot from reaching
                // the switch.
                if (resultCode == getActivity().RESULT_OK && fetchImageFor != null) {
                    switch (fetchImageFor) {
                        case "aadharFrontSideIMG":
                            try {
                                bitMapIMG = Util.getBitMapIMG(getActivity().getContentResolver().openInputStream(imageUri));
                                Glide.with(getContext()).load(bitMapIMG).placeholder(R.drawable.user_id).into(aadharFrontSideIMG);
                                String encodedImage_0 = Util.encodeImage(bitMapIMG);

                                allImagesBundle.putString(calledFrom[0], encodedImage_0);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case "aadharBackSideIMG":
                            try {
                                bitMapIMG = Util.getBitMapIMG(getActivity().getContentResolver().openInputStream(imageUri));
                                Glide.with(getContext()).load(bitMapIMG).placeholder(R.drawable.user_id).into(aadharBackSideIMG);
                                String encodedImage_1 = Util.encodeImage(bitMapIMG);

                                allImagesBundle.putString(calledFrom[1], encodedImage_1);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case "idProofFrontIMG":
                            try {
                                bitMapIMG = Util.getBitMapIMG(getActivity().getContentResolver().openInputStream(imageUri));
                                Glide.with(getContext()).load(bitMapIMG).placeholder(R.drawable.user_id).into(idProofFrontIMG);
                                String encodedImage_2 = Util.encodeImage(bitMapIMG);

                                allImagesBundle.putString(calledFrom[2], encodedImage_2);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case "idProofBackIMG":
                            try {
                                bitMapIMG = Util.getBitMapIMG(getActivity().getContentResolver().openInputStream(imageUri));
                                Glide.with(getContext()).load(bitMapIMG).placeholder(R.drawable.user_id).into(idProofBackIMG);
                                String encodedImage_3 = Util.encodeImage(bitMapIMG);

                                allImagesBundle.putString(calledFrom[3], encodedImage_3);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case "idProofPhotoIMG":
                            try {
                                bitMapIMG = Util.getBitMapIMG(getActivity().getContentResolver().openInputStream(imageUri));
                                Glide.with(getContext()).load(bitMapIMG).placeholder(R.drawable.user_id).into(idProofPhotoIMG);
                                String encodedImage_4 = Util.encodeImage(bitMapIMG);

                                allImagesBundle.putString(calledFrom[4], encodedImage_4);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }

            } catch (Exception e) {
            }   //onActivityResult - TAKE_PICTURE
            // Runs after every camera result, cancelled or failed ones included; takePhoto points
            // the next capture at the same path again.
            new File(getContext().getCacheDir(), "Pic.jpg").delete();
        }

    }

    /**
     * Position i becomes idProofType. Positions 1 and 3 show the two-sided layout; 2 and 4 show
     * the single-photo layout; 0 hides both and leaves singleIdProofPhoto as it was. Example:
     * choosing "Pan Card" gives i = 4, singleIdProofPhoto true, and the pancardpic key in
     * updateKYC.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        if (i == 3 || i == 1) {
            singleIdProofPhoto = false;
            idProofType = i;
            idProofBothIMG_Layout.setVisibility(View.VISIBLE);
            idProofSingleIMG_Layout.setVisibility(View.GONE);
        } else if (i == 0) {
            idProofType = i;
            idProofBothIMG_Layout.setVisibility(View.GONE);
            idProofSingleIMG_Layout.setVisibility(View.GONE);
        } else {
            singleIdProofPhoto = true;
            idProofType = i;
            idProofBothIMG_Layout.setVisibility(View.GONE);
            idProofSingleIMG_Layout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Leaves idProofType and both layouts in their current state.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
