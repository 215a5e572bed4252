/*
 * Runs the first screen of hosting an event. It prefills title, description, fee, age range and
 * four photos from a server draft, lets the user pick a party type from a grid, and lets the user
 * replace any photo by camera or gallery. On Next it stores everything in SessionManagement and
 * swaps in DateHostEventFragment. Each photo slot follows one chain: a dialog, an activity result
 * keyed by request code, a downsampled bitmap kept in a field, an ImageCompressTask on a
 * one-thread executor, and a listener that Base64-encodes that field and shows it.
 */
package com.landalor.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.landalor.Activity.HomeActivity;
import com.landalor.Activity.ScrollableGridView;
import com.landalor.ImageCompress.IImageCompressTaskListener;
import com.landalor.ImageCompress.ImageCompressTask;
import com.landalor.Modal.PartyTypeModel;
import com.landalor.R;
import com.landalor.Utils.SessionManagement;
import com.landalor.Webservices.Webservice;
import com.squareup.picasso.Picasso;
import com.yahoo.mobile.client.android.util.rangeseekbar.RangeSeekBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The four photo slots share no code, and each has its own set of fields and methods. Slot 1
 * (Linearimage_basic1, img_event1) uses the Pancard set with b and image_string_pan. Slot 2 uses
 * the LicImg set with bLicImg, slot 3 the IdenImg set with bIden, and slot 4 the VehiIMG set with
 * bVehi. A change to one slot's chain has to be repeated in the other three to keep them alike.
 */
public class BasicInfoHostFragment extends Fragment {
    LinearLayout Linearimage_basic1, Linearimage_basic2, Linearimage_basic3, Linearimage_basic4;
    Button basicInfo_next;
    MyAdapter myAdapter;
    ScrollableGridView grid_view;
    ArrayList<PartyTypeModel> partyTypeModels;
    TextView text_age_limit, textView_seek_id;
    SeekBar seekBar;
    /**
     * These values are copied from the form when Next succeeds and are written to
     * SessionManagement. The img_name fields get fresh timestamped names on each successful tap.
     */
    String e_title = "", e_description = "", e_entrance_fee = "", age_limit = "", img_name1 = "", img_name2 = "", img_name3 = "", img_name4 = "";
    String user_id = "";
    /**
     * Nothing on this screen edits these; they come only from the draft response. Next passes them
     * on unchanged under the Draft* keys, so they stay empty if the draft request fails or its
     * parsing stops before them.
     */
    String startDate = "", endDate = "";
    String startTime = "", endTime = "";
    String address = "";

    CircleImageView birth_img_id;


    EditText editevent_title, editevent_description, editenterance_fee;
    String inviGuestid = "";
    SessionManagement sharedPrefrense;
    CheckBox check_box_entrance;

    /**
     * These hold the last party type parsed in FetchPartyType, so after the loop they describe the
     * final array entry. getBase64EncodedImage1 downloads from party_image.
     */
    String partyName_id = "", party_name = "", party_image = "";
    ImageView new_basicinfo, menu_img;
    ProgressDialog pd;
    /**
     * Filled only by getBase64EncodedImage1.
     */
    String imgstring_profile = "";
    ImageView img_event1, img_event2, img_event3, img_event4;

    /**
     * Camera and gallery codes are 4 and 2 for slot 1, 5 and 6 for slot 2, 11 and 12 for slot 3,
     * and 7 and 8 for slot 4.
     */
    int REQUEST_CAMERA_PAN = 4, SELECT_FILE_PAN = 2;
    int REQUEST_CAMERA_PANLicImg = 5, SELECT_FILE_PANLicImg = 6;
    int REQUEST_CAMERA_PANVehiIMG = 7, SELECT_FILE_PANVehiIMG = 8;
    int REQUEST_CAMERA_PANInsuIMG = 9, SELECT_FILE_PANInsuIMG = 10;
    int REQUEST_CAMERA_PANIdenImg = 11, SELECT_FILE_PANIdenImg = 12;
    /**
     * Each is set to the path part of the picked or captured Uri. For a content Uri this is the
     * Uri path, not a location on disk.
     */
    String path = "", pathLicImg = "", pathIdenImg = "", pathVehiImg = "";
    Uri imageUri;
    /**
     * Per-slot Base64 JPEG text and a generated file name. An empty string means the slot has no
     * new photo, and Next uses that to download the draft image for the slot instead. A conversion
     * overwrites the string but appends to the file name.
     */
    String image_string_pan = "", filename_pancard = "";
    String image_string_panLicImg = "", filename_pancardLicImg = "";
    String image_string_panIdenImg = "", filename_pancardIdenImg = "";
    String image_string_panVehiImg = "", filename_pancardVehiImg = "";

    /**
     * Latest decoded bitmap per slot. The result handlers write it, and the compress listeners
     * read it when their task completes. A second pick before the first task finishes therefore
     * makes both completions encode the newer bitmap.
     */
    Bitmap b = null;
    Bitmap bLicImg = null;
    Bitmap bIden = null;
    Bitmap bVehi = null;
    Uri fileuri;
    /**
     * Camera output Uris, created in the cameraIntent methods before launch. They are saved in
     * onSaveInstanceState and restored in onCreateView, because the host can be recreated while
     * the camera app is in front.
     */
    Uri extrasFrontCam, extrasFrontCamLic, extrasFrontCamIden, extrasFrontCamVehi;
    private String userChoosenTask;
    private String userChoosenTaskLicImg, userChoosenTaskIdenImg, userChoosenTaskVehiImg, getUserChoosenTaskInsu;
    /**
     * One worker thread, so compress tasks from all four slots run one at a time in the order they
     * were queued.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(1);
    private ImageCompressTask imageCompressTask;
    private ImageCompressTask imageCompressTaskLicImg;
    private ImageCompressTask imageCompressTaskIden;
    private ImageCompressTask imageCompressTaskVehi;
    /**
     * Draft values from FetchSaveAsDraftEventsUrl. saveImage1 to saveImage4 are image URLs, used
     * by the Picasso previews and by the getBase64EncodedImage fallbacks.
     */
    String result = "", saveTitle = "", saveDescription = "", saveAge = "", saveImage1 = "", saveImage2 = "", saveImage3 = "", saveImage4 = "", saveEnranceFee = "";
    String Partytype = "";

    boolean iscolor = true;
    private int selectedPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_basic_info_host, container, false);
        // The Uris are restored before any result is delivered, so a camera result arriving after
        // recreation still finds its output Uri. The keys must match those written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            extrasFrontCam = savedInstanceState.getParcelable("extrasFrontCam");
            extrasFrontCamLic = savedInstanceState.getParcelable("extrasFrontCamLic");
            extrasFrontCamIden = savedInstanceState.getParcelable("extrasFrontCamIden");
            extrasFrontCamVehi = savedInstanceState.getParcelable("extrasFrontCamVehi");
        }
        ((TextView) ((HomeActivity) getActivity()).findViewById(R.id.text)).setText("Host An Event");
        menu_img = ((HomeActivity) getActivity()).findViewById(R.id.menu_img);
        menu_img.setVisibility(View.VISIBLE);
        new_basicinfo = (ImageView) view.findViewById(R.id.new_basicinfo);
        new_basicinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts Profile as a new activity on top of the host.
                startActivity(new Intent(getActivity(), Profile.class));
            }
        });
        // Non-cancelable. The handlers of the two requests below dismiss it, so whichever
        // answer or failure arrives first closes it.
        pd = new ProgressDialog(getActivity());
        pd.setCancelable(false);
        pd.setTitle("Please wait.... ");
        sharedPrefrense = new SessionManagement(getActivity());
        // user_id is read once here and sent later as the only parameter of the draft request.
        user_id = sharedPrefrense.getSpUserId("USERID");
        Log.e("gfgghgh", user_id);
        // The adapter reads partyTypeModels, which starts empty and is filled by FetchPartyType.
        // The adapter is attached to the grid only when that response arrives.
        grid_view = (ScrollableGridView) view.findViewById(R.id.grid_view);
        myAdapter = new MyAdapter();
        partyTypeModels = new ArrayList<>();
        // Both requests start at once on separate queues, so their answers can arrive in either
        // order. The form fields are filled from the draft whenever it arrives, even if the user
        // has already started typing.
        pd.show();
        FetchPartyType();
        FetchSaveAsDraftEventsUrl();
        // This uses the same view id as text_age_limit below. The seek bar output and the draft's
        // saved age both land in one TextView, and Next reads age_limit from it.
        textView_seek_id = (TextView) view.findViewById(R.id.text_age_limit);


        RangeSeekBar rangeSeekBar = new RangeSeekBar<Integer>(getActivity());
        rangeSeekBar = (RangeSeekBar) view.findViewById(R.id.rangeSeekbar);
        // Range is 0 to 100. With notify-while-dragging on, moving the thumbs to 18 and 60 writes
        // "18-60" into the age text while the user is still dragging.
        rangeSeekBar.setRangeValues(0, 100);


// set listener
        rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                // handle changed range values

                textView_seek_id.setText(minValue + "-" + maxValue);
            }
        });
        rangeSeekBar.setNotifyWhileDragging(true);


        check_box_entrance = (CheckBox) view.findViewById(R.id.check_box_entrance);
        editevent_title = (EditText) view.findViewById(R.id.event_title);
        editevent_description = (EditText) view.findViewById(R.id.event_description);
        editenterance_fee = (EditText) view.findViewById(R.id.enterance_fee);
        text_age_limit = (TextView) view.findViewById(R.id.text_age_limit);

        Linearimage_basic1 = (LinearLayout) view.findViewById(R.id.Linearimage_basic1);
        Linearimage_basic2 = (LinearLayout) view.findViewById(R.id.Linearimage_basic2);
        Linearimage_basic3 = (LinearLayout) view.findViewById(R.id.Linearimage_basic3);
        Linearimage_basic4 = (LinearLayout) view.findViewById(R.id.Linearimage_basic4);

        img_event1 = (ImageView) view.findViewById(R.id.img_event1);
        img_event2 = (ImageView) view.findViewById(R.id.img_event2);
        img_event3 = (ImageView) view.findViewById(R.id.img_event3);
        img_event4 = (ImageView) view.findViewById(R.id.img_event4);

        // Each slot area opens its own camera-or-gallery dialog. No state is passed; which select
        // method runs decides the slot.
        Linearimage_basic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImagePancard();
            }
        });
        Linearimage_basic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImagePancardLicImg();
            }
        });
        Linearimage_basic3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImagePancardIdenImg();
            }
        });
        Linearimage_basic4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImagePancardVehiIMG();
            }
        });
        basicInfo_next = (Button) view.findViewById(R.id.basicInfo_next);
        // Slots with no new pick are refilled from the draft image URLs. Slot 2 holds the LicImg
        // fields and falls back to saveImage2. Slot 3 holds the IdenImg fields and falls back to
        // saveImage3. These downloads run on the main thread inside the click, so the tap returns
        // only after up to four image fetches finish or fail.
        basicInfo_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // These downloads run before validation, so a tap with an empty title still
                // performs them. If saveImage1 is empty or unreachable, the download fails inside
                // its own catch and the slot string stays empty.
                if (image_string_pan.equals("")) {
                    getBase64EncodedImage11();
                }
                if (image_string_panLicImg.equals("")) {
                    getBase64EncodedImage2();
                }
                if (image_string_panIdenImg.equals("")) {
                    getBase64EncodedImage3();
                }
                if (image_string_panVehiImg.equals("")) {
                    getBase64EncodedImage4();
                }


                // Checks stop at the first empty field, in the order title, description, fee. Only
                // that field shows an error and takes focus.
                if (editevent_title.getText().toString().length() == 0) {
                    editevent_title.setError(getResources().getString(R.string.Title));
                    editevent_title.requestFocus();
                    return;
                } else if (editevent_description.getText().toString().length() == 0) {
                    editevent_description.setError(getResources().getString(R.string.Description));
                    editevent_description.requestFocus();
                    return;
                } else if (editenterance_fee.getText().toString().length() == 0) {
                    editenterance_fee.setError(getResources().getString(R.string.EntranceFee));
                    editenterance_fee.requestFocus();
                    return;
                }
                // With the entrance checkbox ticked, the tap marks the fee field, unticks the box
                // and stores nothing. A second tap with the box unticked goes on to save and
                // navigate.
                if (check_box_entrance.isChecked()) {
                    editenterance_fee.setError(getResources().getString(R.string.EntranceFee));
                    editenterance_fee.requestFocus();
                }
                if (check_box_entrance.isChecked()) {
                    check_box_entrance.setChecked(false);
                } else {
                    e_title = editevent_title.getText().toString();
                    e_description = editevent_description.getText().toString();
                    e_entrance_fee = editenterance_fee.getText().toString();
                    age_limit = textView_seek_id.getText().toString();
                    // Four separate currentTimeMillis calls are made, so the names can differ by a
                    // millisecond.
                    img_name1 = "IMG_" + System.currentTimeMillis() + ".jpg";
                    img_name2 = "DIdenIMG_" + System.currentTimeMillis() + ".jpg";
                    img_name3 = "DVehiIMG_" + System.currentTimeMillis() + ".jpg";
                    img_name4 = "DLicIMG_" + System.currentTimeMillis() + ".jpg";

                    sharedPrefrense.saveSPString("EVENTTITLEID", e_title);
                    sharedPrefrense.saveSPString("EVENTDETAILSID", e_description);
                    sharedPrefrense.saveSPString("ENTERANCEFEEID", e_entrance_fee);
                    sharedPrefrense.saveSPString("AGELIMITID", age_limit);
                    sharedPrefrense.saveSPString("DraftSrtDate", startDate);
                    sharedPrefrense.saveSPString("DraftEndDate", endDate);
                    sharedPrefrense.saveSPString("DraftSrtTime", startTime);
                    sharedPrefrense.saveSPString("DraftEndTime", endTime);
                    sharedPrefrense.saveSPString("DraftAddress", address);

                    // EVEPIC2ID gets the DIdenIMG_ name and EVEPIC4ID the DLicIMG_ name. The
                    // EVEPIC*STRID strings below follow slot order 1 to 4.
                    sharedPrefrense.saveSPString("EVEPIC1ID", img_name1);
                    sharedPrefrense.saveSPString("EVEPIC2ID", img_name2);
                    sharedPrefrense.saveSPString("EVEPIC3ID", img_name3);
                    sharedPrefrense.saveSPString("EVEPIC4ID", img_name4);

                    // A slot string can still be empty here if no photo was picked and the draft
                    // download failed. The empty string is saved as it is.
                    sharedPrefrense.saveSPString("EVEPIC1STRID", image_string_pan);
                    sharedPrefrense.saveSPString("EVEPIC2STRID", image_string_panLicImg);
                    sharedPrefrense.saveSPString("EVEPIC3STRID", image_string_panIdenImg);
                    sharedPrefrense.saveSPString("EVEPIC4STRID", image_string_panVehiImg);
                    // The new fragment gets no Bundle and reads nothing from this one directly;
                    // everything travels through SessionManagement. replace runs without
                    // addToBackStack, so Back does not undo this transaction.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frm, new DateHostEventFragment()).commit();
                }
            }
        });
        return view;
    }

    /**
     * Only the four camera Uris are saved. Bitmaps, Base64 strings and draft values start empty
     * after recreation, and onCreateView fetches the draft again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("extrasFrontCam", extrasFrontCam);
        outState.putParcelable("extrasFrontCamLic", extrasFrontCamLic);
        outState.putParcelable("extrasFrontCamIden", extrasFrontCamIden);
        outState.putParcelable("extrasFrontCamVehi", extrasFrontCamVehi);
    }

    /**
     * The chosen item is found by comparing labels, so changing a label's text means changing the
     * matching equals check too. Cancel only dismisses the dialog, and neither it nor a dismissal
     * from outside launches anything.
     */
    private void selectImagePancard() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    cameraIntentPancard();
                } else if (items[item].equals("Choose from Gallery")) {
                    userChoosenTask = "Choose from Gallery";
                    galleryIntentPancard();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * insert creates an empty MediaStore image row and returns its content Uri, and the camera app
     * writes the photo into it through EXTRA_OUTPUT. The Uri is stored in extrasFrontCam before
     * launch so the result handler can read it.
     */
    private void cameraIntentPancard() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
        extrasFrontCam = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, extrasFrontCam);
        startActivityForResult(intent, REQUEST_CAMERA_PAN);
    }

    /**
     * ACTION_PICK on the external images table. The result Intent's data is the chosen image's
     * content Uri, handled under code 2.
     */
    private void galleryIntentPancard() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_FILE_PAN);
    }

    /**
     * Results are routed by request code alone, so every REQUEST_CAMERA_* and SELECT_FILE_* value
     * must stay distinct. Only the slot 1 gallery branch checks RESULT_OK; the other gallery
     * branches check only that data is present. Camera branches run only on RESULT_OK. They
     * read the photo from the Uri stored before launch, not from data, which can be null when
     * EXTRA_OUTPUT is used; onSaveInstanceState keeps those Uris if the fragment is recreated meanwhile.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("ISGHGHG", String.valueOf(SELECT_FILE_PAN));
        Log.e("data", String.valueOf(data));
        if (requestCode == SELECT_FILE_PAN) {
            if (resultCode == Activity.RESULT_OK && data != null)
                onSelectFromGalleryResultPancard(data);
        } else if (requestCode == REQUEST_CAMERA_PAN && resultCode == Activity.RESULT_OK) {
            try {
                onCaptureImageResultPancard(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == SELECT_FILE_PANLicImg) {
            if (data != null) {
                onSelectFromGalleryResultPancardLicImg(data);
            }
        } else if (requestCode == REQUEST_CAMERA_PANLicImg && resultCode == Activity.RESULT_OK) {
            try {
                onCaptureImageResultPancardLicImg(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == SELECT_FILE_PANIdenImg) {
            if (data != null) {
                onSelectFromGalleryResultPancardIdenImg(data);
            }
        } else if (requestCode == REQUEST_CAMERA_PANIdenImg && resultCode == Activity.RESULT_OK) {
            try {
                onCaptureImageResultPancardIdenImg(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == SELECT_FILE_PANVehiIMG) {
            if (data != null) {
                onSelectFromGalleryResultPancardVehiIMG(data);
            }
        } else if (requestCode == REQUEST_CAMERA_PANVehiIMG && resultCode == Activity.RESULT_OK) {
            try {
                onCaptureImageResultPancardVehiIMG(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes a downsampled bitmap from the Uri into b, then looks up the file path in
     * MediaStore's DATA column for the compressor. If the cursor is null or empty, no task is
     * queued and the listener never runs. image_string_pan then keeps its earlier value even
     * though b was updated.
     */
    private void onSelectFromGalleryResultPancard(Intent data) {
        File file = new File(data.getData().getPath());
        path = file.getPath();
        try {
            b = decodeUri(data.getData());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            b = null;
        }
        Uri selectedImageUri = data.getData();
        Cursor c = MediaStore.Images.Media.query(getActivity().getContentResolver(),
                selectedImageUri, new String[]{MediaStore.Images.Media.DATA});
        if (c != null) {
            if (c.moveToFirst()) {
                final int columIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                String filePath = c.getString(columIndex);
                // The task gets the file path from MediaStore, not the Uri. Its completion is what
                // triggers the Base64 conversion of b.
                imageCompressTask = new ImageCompressTask(getContext(), filePath, iImageCompressTaskListenerPan);
                mExecutorService.execute(imageCompressTask);
            }
        }
    }

    /**
     * Reads the photo from extrasFrontCam, set by cameraIntentPancard, or restored in onCreateView
     * when the fragment was recreated while the camera was open.
     */
    private void onCaptureImageResultPancard(Intent data) throws IOException {
        Log.e("Intentdata", String.valueOf(data));
        File file = new File(extrasFrontCam.getPath());
        path = file.getPath();
        try {
            b = decodeUri(extrasFrontCam);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            b = null;
        }
        if (b != null) {
            Log.e("gsdgsfhgd", String.valueOf(b));
        }
        Uri selectedImageUri = extrasFrontCam;
        Cursor c = MediaStore.Images.Media.query(getActivity().getContentResolver(),
                selectedImageUri, new String[]{MediaStore.Images.Media.DATA});
        if (c != null) {
            if (c.moveToFirst()) {
                final int columIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                String filePath = c.getString(columIndex);
                imageCompressTask = new ImageCompressTask(getActivity(), filePath, iImageCompressTaskListenerPan);
                mExecutorService.execute(imageCompressTask);
            }
        }
    }

    /**
     * The compressed file is used only in the log line. The bitmap that gets converted is b, which
     * was decoded in the result handler before the task was queued. compressed.get(0) assumes the
     * task reports at least one file. If decodeUri threw, b is null and nothing is converted.
     */
    private IImageCompressTaskListener iImageCompressTaskListenerPan = new IImageCompressTaskListener() {
        @Override
        public void onComplete(List<File> compressed) {

            Log.e("ImageCompressor", "New photo size ==> " + compressed.get(0).length());
            if (b!=null){
                Log.e("bLicImg", String.valueOf(b));
                convertBitmapToStringPan(b);
            }
        }

        @Override
        public void onError(Throwable error) {

            Log.wtf("ImageCompressor", "Error occurred", error);
        }
    };

    /**
     * Makes two passes over the stream: the first, with inJustDecodeBounds, reads only the size;
     * the second decodes at the chosen sample size. The loop keeps halving while both halves stay
     * at least 300. For 4000x3000 it goes to 2000x1500, 1000x750, then 500x375; the next half,
     * 250, is under 300, so scale is 8. If the bounds pass fails, outWidth is -1, -1/2 is 0, and
     * scale stays 1.
     */
    private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(selectedImage), null, o);
        final int REQUIRED_SIZE = 300;
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        while (true) {
            if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        return BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(selectedImage), null, o2);
    }

    /**
     * Encodes the bitmap as JPEG at quality 100, then as Base64 with Base64.DEFAULT, which breaks
     * lines every 76 characters. It stores the result in image_string_pan and shows the bitmap in
     * img_event1. The listener ignores the return value; Next reads the field.
     */
    public String convertBitmapToStringPan(Bitmap Upload_image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Upload_image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = null;
        try {
            System.gc();
            encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            Log.e("eeeeee", encodedImage);
            image_string_pan = encodedImage;
            if (!image_string_pan.equals("")){
                filename_pancard = filename_pancard + "IMG_" + new SimpleDateFormat("ddMMyyyyhhmmss").format(new Date()) + ".jpg";
                img_event1.setImageBitmap(Upload_image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            baos = new ByteArrayOutputStream();
            Upload_image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            imageBytes = baos.toByteArray();
            encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            image_string_pan = encodedImage;
            if (!image_string_pan.equals("")) {
                filename_pancard = filename_pancard + "IMG_" + new SimpleDateFormat("ddMMyyyyhhmmss").format(new Date()) + ".jpg";
                img_event1.setImageBitmap(Upload_image);
                Log.e("IMG_IMG_IMG_IMG_", filename_pancard);
            }
            Log.e("EWN", "Out of memory error catched");
        }
        return encodedImage;
    }

    /**
     * Same dialog as slot 1. It leads to the slot 2 camera launch (code 5) or gallery launch (code
     * 6).
     */
    private void selectImagePancardLicImg() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (items[item].equals("Take Photo")) {
                    userChoosenTaskLicImg = "Take Photo";
                    cameraIntentPancardLicImg();
                } else if (items[item].equals("Choose from Gallery")) {
                    userChoosenTaskLicImg = "Choose from Gallery";
                    galleryIntentPancardLicImg();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * The slot 2 output Uri goes to extrasFrontCamLic, which is the field
     * onCaptureImageResultPancardLicImg reads.
     */
    private void cameraIntentPancardLicImg() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
        extrasFrontCamLic = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, extrasFrontCamLic);
        startActivityForResult(intent, REQUEST_CAMERA_PANLicImg);
    }

    private void galleryIntentPancardLicImg() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_FILE_PANLicImg);
    }

    /**
     * Slot 2 version of the gallery handler. bLicImg is set first, and the compress task is queued
     * only if MediaStore returns a DATA path.
     */
    private void onSelectFromGalleryResultPancardLicImg(Intent data) {
        File file = new File(data.getData().getPath());
        Log.e("yyyyyyyyyy", file.getPath());
        pathLicImg = file.getPath();
        try {
            bLicImg = decodeUriLicImg(data.getData());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            bLicImg = null;
        }
        Uri selectedImageUri = data.getData();
        Cursor c = MediaStore.Images.Media.query(getActivity().getContentResolver(),
                selectedImageUri, new String[]{MediaStore.Images.Media.DATA});
        if (c != null) {
            if (c.moveToFirst()) {
                final int columIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                String filePath = c.getString(columIndex);
                imageCompressTaskLicImg = new ImageCompressTask(getContext(), filePath, iImageCompressTaskListenerPanLicImg);
                mExecutorService.execute(imageCompressTaskLicImg);
            }
        }
    }

    /**
     * Reads extrasFrontCamLic instead of data, for the same reason as slot 1. The Uri survives
     * recreation through onSaveInstanceState.
     */
    private void onCaptureImageResultPancardLicImg(Intent data) throws IOException {
        Log.e("Intentdata", String.valueOf(data));
        File file = new File(extrasFrontCamLic.getPath());
        pathLicImg = file.getPath();
        try {
            bLicImg = decodeUriLicImg(extrasFrontCamLic);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            bLicImg = null;
        }
        Uri selectedImageUri = extrasFrontCamLic;
        Cursor c = MediaStore.Images.Media.query(getActivity().getContentResolver(),
                selectedImageUri, new String[]{MediaStore.Images.Media.DATA});
        if (c != null) {
            if (c.moveToFirst()) {
                final int columIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                String filePath = c.getString(columIndex);
                imageCompressTaskLicImg = new ImageCompressTask(getActivity(), filePath, iImageCompressTaskListenerPanLicImg);
                mExecutorService.execute(imageCompressTaskLicImg);
            }
        }
    }

    /**
     * On completion it reads bLicImg at that moment and encodes it into image_string_panLicImg and
     * img_event2. onError only logs, so the slot string is left unchanged.
     */
    private IImageCompressTaskListener iImageCompressTaskListenerPanLicImg = new IImageCompressTaskListener() {
        @Override
        public void onComplete(List<File> compressed) {
            Log.e("ImageCompressor", "New photo size ==> " + compressed.get(0).length());
            Log.e("bLicImg", String.valueOf(bLicImg));
            if (bLicImg!=null){
                Log.e("bLicImg", String.valueOf(bLicImg));
                convertBitmapToStringPanLicImg(bLicImg);
            }
        }

        @Override
        public void onError(Throwable error) {

            Log.wtf("ImageCompressor", "Error occurred", error);
        }
    };

    /**
     * Same halving rule as decodeUri: halving stops as soon as either half would drop under 300
     * pixels.
     */
    private Bitmap decodeUriLicImg(Uri selectedImage) throws FileNotFoundException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(selectedImage), null, o);
        final int REQUIRED_SIZE = 300;
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        while (true) {
            if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        return BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(selectedImage), null, o2);
    }

    /**
     * Slot 2 encoder. It writes image_string_panLicImg and img_event2, with the same fallback from
     * quality 100 to 50.
     */
    public String convertBitmapToStringPanLicImg(Bitmap Upload_image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Log.e("baosLi", String.valueOf(baos));
        Upload_image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = null;
        try {
            System.gc();
            encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            Log.e("eeeeee", encodedImage);
            image_string_panLicImg = encodedImage;
            if (!image_string_panLicImg.equals("")) {
                filename_pancardLicImg = filename_pancardLicImg + "DLicIMG_" + new SimpleDateFormat("ddMMyyyyhhmmss").format(new Date()) + ".jpg";
                img_event2.setImageBitmap(Upload_image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            baos = new ByteArrayOutputStream();
            Upload_image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            imageBytes = baos.toByteArray();
            encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            image_string_panLicImg = encodedImage;
            if (!image_string_panLicImg.equals("")) {
                filename_pancardLicImg = filename_pancardLicImg + "DLicIMG_" + new SimpleDateFormat("ddMMyyyyhhmmss").format(new Date()) + ".jpg";
                img_event2.setImageBitmap(Upload_image);
                Log.e("IMG_IMG_IMG_IMG_", filename_pancardLicImg);
            }
            Log.e("EWN", "Out of memory error catched");
        }
        return encodedImage;
    }


    /**
     * Slot 3 dialog. It launches camera code 11 or gallery code 12.
     */
    private void selectImagePancardIdenImg() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (items[item].equals("Take Photo")) {
                    userChoosenTaskIdenImg = "Take Photo";
                    cameraIntentPancardIdenImg();
                } else if (items[item].equals("Choose from Gallery")) {
                    userChoosenTaskIdenImg = "Choose from Gallery";
                    galleryIntentPancardIdenImg();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * The slot 3 camera output Uri is kept in extrasFrontCamIden.
     */
    private void cameraIntentPancardIdenImg() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
        extrasFrontCamIden = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, extrasFrontCamIden);
        startActivityForResult(intent, REQUEST_CAMERA_PANIdenImg);
    }

    /**
     * Gallery pick for slot 3; the result comes back under code 12.
     */
    private void galleryIntentPancardIdenImg() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_FILE_PANIdenImg);
    }

    /**
     * Slot 3 gallery handler. bIden is replaced even when the MediaStore lookup finds no path, and
     * in that case no encode follows.
     */
    private void onSelectFromGalleryResultPancardIdenImg(Intent data) {
        File file = new File(data.getData().getPath());
        pathIdenImg = file.getPath();
        try {
            bIden = decodeUriIdenImg(data.getData());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            bIden = null;
        }
        Uri selectedImageUri = data.getData();
        Cursor c = MediaStore.Images.Media.query(getActivity().getContentResolver(),
                selectedImageUri, new String[]{MediaStore.Images.Media.DATA});
        if (c != null) {
            if (c.moveToFirst()) {
                final int columIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                String filePath = c.getString(columIndex);
                imageCompressTaskIden = new ImageCompressTask(getContext(), filePath, iImageCompressTaskListenerPanIdenImg);
                mExecutorService.execute(imageCompressTaskIden);
            }
        }
    }

    /**
     * Camera result for slot 3. It decodes from extrasFrontCamIden, which was set before launch,
     * and queues work under iImageCompressTaskListenerPanIdenImg.
     */
    private void onCaptureImageResultPancardIdenImg(Intent data) throws IOException {
        File file = new File(extrasFrontCamIden.getPath());
        pathIdenImg = file.getPath();
        try {
            bIden = decodeUriIdenImg(extrasFrontCamIden);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            bIden = null;
        }
        Uri selectedImageUri = extrasFrontCamIden;
        Cursor c = MediaStore.Images.Media.query(getActivity().getContentResolver(),
                selectedImageUri, new String[]{MediaStore.Images.Media.DATA});
        if (c != null) {
            if (c.moveToFirst()) {
                final int columIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                String filePath = c.getString(columIndex);
                imageCompressTaskIden = new ImageCompressTask(getActivity(), filePath, iImageCompressTaskListenerPanIdenImg);
                mExecutorService.execute(imageCompressTaskIden);
            }
        }
    }

    /**
     * On completion it encodes bIden into image_string_panIdenImg. A null bIden, left by a failed
     * decode, skips the encode.
     */
    private IImageCompressTaskListener iImageCompressTaskListenerPanIdenImg = new IImageCompressTaskListener() {
        @Override
        public void onComplete(List<File> compressed) {
            Log.d("ImageCompressor", "New photo size ==> " + compressed.get(0).length());
            Log.e("WOWWOW", String.valueOf(bIden));
            if (bIden!=null){
                Log.e("bLicImg", String.valueOf(bIden));
                convertBitmapToStringPanIdenImg(bIden);
            }
        }

        @Override
        public void onError(Throwable error) {

            Log.wtf("ImageCompressor", "Error occurred", error);
        }
    };

    /**
     * Same size rule. For 1200x900 the first halving gives 600x450 with scale 2; the next half of
     * 450 is 225, under 300, so scale stays 2.
     */
    private Bitmap decodeUriIdenImg(Uri selectedImage) throws FileNotFoundException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(selectedImage), null, o);
        final int REQUIRED_SIZE = 300;
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        while (true) {
            if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        return BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(selectedImage), null, o2);
    }

    /**
     * Slot 3 encoder, writing image_string_panIdenImg and img_event3.
     */
    public String convertBitmapToStringPanIdenImg(Bitmap Upload_image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Upload_image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = null;
        try {
            System.gc();
            encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            Log.e("eeeeee111", encodedImage);
            image_string_panIdenImg = encodedImage;
            if (!image_string_panIdenImg.equals("")) {
                filename_pancardIdenImg = filename_pancardIdenImg + "DIdenIMG_" + new SimpleDateFormat("ddMMyyyyhhmmss").format(new Date()) + ".jpg";
                img_event3.setImageBitmap(Upload_image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            baos = new ByteArrayOutputStream();
            Upload_image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            imageBytes = baos.toByteArray();
            encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            image_string_panIdenImg = encodedImage;
            if (!image_string_panIdenImg.equals("")) {
                filename_pancardIdenImg = filename_pancardIdenImg + "DIdenIMG_" + new SimpleDateFormat("ddMMyyyyhhmmss").format(new Date()) + ".jpg";
                img_event3.setImageBitmap(Upload_image);
                Log.e("IMG_IMG_IMG_IMG_", filename_pancardIdenImg);
            }
            Log.e("EWN", "Out of memory error catched");
        }
        return encodedImage;
    }

    /**
     * Slot 4 dialog, with camera code 7 and gallery code 8.
     */
    private void selectImagePancardVehiIMG() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (items[item].equals("Take Photo")) {
                    userChoosenTaskVehiImg = "Take Photo";
                    cameraIntentPancardVehiIMG();
                } else if (items[item].equals("Choose from Gallery")) {
                    userChoosenTaskVehiImg = "Choose from Gallery";
                    galleryIntentPancardVehiIMG();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * The slot 4 camera output Uri is kept in extrasFrontCamVehi.
     */
    private void cameraIntentPancardVehiIMG() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
        extrasFrontCamVehi = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, extrasFrontCamVehi);
        startActivityForResult(intent, REQUEST_CAMERA_PANVehiIMG);
    }

    private void galleryIntentPancardVehiIMG() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_FILE_PANVehiIMG);
    }

    /**
     * Slot 4 gallery handler. If the Uri cannot be opened, decodeUriVehiIMG throws
     * FileNotFoundException. bVehi is then null and the listener encodes nothing.
     */
    private void onSelectFromGalleryResultPancardVehiIMG(Intent data) {
        File file = new File(data.getData().getPath());
        pathVehiImg = file.getPath();
        try {
            bVehi = decodeUriVehiIMG(data.getData());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            bVehi = null;
        }
        Uri selectedImageUri = data.getData();
        Cursor c = MediaStore.Images.Media.query(getActivity().getContentResolver(),
                selectedImageUri, new String[]{MediaStore.Images.Media.DATA});
        if (c != null) {
            if (c.moveToFirst()) {
                final int columIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                String filePath = c.getString(columIndex);
                imageCompressTaskVehi = new ImageCompressTask(getActivity(), filePath, iImageCompressTaskListenerPanVehiIMG);
                mExecutorService.execute(imageCompressTaskVehi);
            }
        }
    }

    /**
     * Slot 4 camera handler, reading extrasFrontCamVehi.
     */
    private void onCaptureImageResultPancardVehiIMG(Intent data) throws IOException {
        File file = new File(extrasFrontCamVehi.getPath());
        pathVehiImg = file.getPath();
        try {
            bVehi = decodeUriVehiIMG(extrasFrontCamVehi);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            bVehi = null;
        }
        Uri selectedImageUri = extrasFrontCamVehi;
        Cursor c = MediaStore.Images.Media.query(getActivity().getContentResolver(),
                selectedImageUri, new String[]{MediaStore.Images.Media.DATA});
        if (c != null) {
            if (c.moveToFirst()) {
                final int columIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                String filePath = c.getString(columIndex);
                imageCompressTaskVehi = new ImageCompressTask(getActivity(), filePath, iImageCompressTaskListenerPanVehiIMG);
                mExecutorService.execute(imageCompressTaskVehi);
            }
        }
    }

    /**
     * Slot 4 completion encodes bVehi into image_string_panVehiImg and img_event4.
     * compressed.get(0) is read before the null check on bVehi.
     */
    private IImageCompressTaskListener iImageCompressTaskListenerPanVehiIMG = new IImageCompressTaskListener() {
        @Override
        public void onComplete(List<File> compressed) {
            Log.d("ImageCompressor", "New photo size ==> " + compressed.get(0).length());
            if (bVehi!=null){
                Log.e("bLicImg", String.valueOf(bVehi));
                convertBitmapToStringPanVehiIMG(bVehi);
            }
        }

        @Override
        public void onError(Throwable error) {

            Log.wtf("ImageCompressor", "Error occurred", error);
        }
    };

    /**
     * Same halving rule. An image whose shorter side is under 600 pixels keeps scale 1, because
     * its first half is already under 300.
     */
    private Bitmap decodeUriVehiIMG(Uri selectedImage) throws FileNotFoundException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(selectedImage), null, o);
        final int REQUIRED_SIZE = 300;
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        while (true) {
            if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        return BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(selectedImage), null, o2);
    }

    /**
     * Slot 4 encoder, writing image_string_panVehiImg and img_event4.
     */
    public String convertBitmapToStringPanVehiIMG(Bitmap Upload_image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Upload_image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = null;
        try {
            System.gc();
            encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            Log.e("eeeeee2222", encodedImage);
            image_string_panVehiImg = encodedImage;
            if (!image_string_panVehiImg.equals("")) {
                filename_pancardVehiImg = filename_pancardVehiImg + "DVehiIMG_" + new SimpleDateFormat("ddMMyyyyhhmmss").format(new Date()) + ".jpg";
                img_event4.setImageBitmap(Upload_image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            baos = new ByteArrayOutputStream();
            Upload_image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            imageBytes = baos.toByteArray();
            encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            image_string_panVehiImg = encodedImage;
            if (!image_string_panVehiImg.equals("")) {
                filename_pancardVehiImg = filename_pancardVehiImg + "DVehiIMG_" + new SimpleDateFormat("ddMMyyyyhhmmss").format(new Date()) + ".jpg";
                img_event4.setImageBitmap(Upload_image);
                Log.e("IMG_IMG_IMG_IMG_", filename_pancardVehiImg);
            }
            Log.e("EWN", "Out of memory error catched");
        }
        return encodedImage;
    }

    /**
     * Backs the party type grid from partyTypeModels. getView inflates a new row on every call
     * instead of reusing the recycled view. Each call also reattaches the same item click handler
     * to the grid.
     */
    private class MyAdapter extends BaseAdapter {
        View v;
        int row_index;

        @Override
        public int getCount() {
            // Follows partyTypeModels directly, so the grid size changes once notifyDataSetChanged
            // runs after an add.
            return partyTypeModels.size();
        }

        @Override
        public Object getItem(int i) {
            return 0;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            try {
                v = getActivity().getLayoutInflater().inflate(R.layout.row_party_type, viewGroup, false);
                LinearLayout linearbirth_img = v.findViewById(R.id.linearbirth_img);
                ImageView birth_img_id = v.findViewById(R.id.birth_img_id);
                TextView textparty_name = v.findViewById(R.id.textparty_name);
                textparty_name.setText(partyTypeModels.get(i).getParty_name());
                // Picasso loads the type's image URL into the row asynchronously, so the name
                // shows before the picture does.
                Picasso.with(getActivity()).load(partyTypeModels.get(i).getParty_image()).into(birth_img_id);

                // A tap stores the chosen type's id, name and image in SessionManagement at once,
                // with no separate confirm step. A later tap overwrites them.
                grid_view.setOnItemClickListener((parent, v, clickPosition, id) -> {
                    // parent = gridView
                    // position = position of a child view, relative to parent
                    // v = child view that was clicked
                    Log.e("EventEvent", partyTypeModels.get(clickPosition).getPartyName_id());
                    sharedPrefrense.saveSPString("EVENTID", partyTypeModels.get(clickPosition).getPartyName_id());
                    sharedPrefrense.saveSPString("PARTYNAMEID", partyTypeModels.get(clickPosition).getParty_name());
                    sharedPrefrense.saveSPString("EVENTTYMEIMGID", partyTypeModels.get(clickPosition).getParty_image());
                    // Highlighting compares the child index j with the adapter position. The two
                    // match while the grid's first child is position 0, as when the whole list is
                    // laid out.
                    for (int j = 0; j < grid_view.getChildCount(); j++) {
                        // change background color of each child, except the clicked one
                        if (clickPosition != j) {
                            grid_view.getChildAt(j).setBackgroundColor(Color.TRANSPARENT);


                        } else {
                            grid_view.getChildAt(j).setBackground(getActivity().getDrawable(R.drawable.login_edit_back));
                        }
                    }

                });
            } catch (Exception ex) {

            }
            return v;
        }

        public void setSelectedPosition(int pos) {
            selectedPosition = pos;
        }

        private void remove(PartyTypeModel partyTypeModels) {
        }
    }

    /**
     * POSTs with no parameters and expects a JSON array of objects with Event_id, Event_name and
     * event_image. Each element becomes a PartyTypeModel appended to partyTypeModels. A missing
     * key, or a response that is not an array, throws JSONException, which stops the loop and
     * keeps the entries added so far.
     */
    private void FetchPartyType() {
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, Webservice.FetchPartyTypeUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String ServerResponse) {
                        Log.e("FetchpartyTypeUrl", ServerResponse);
                        try {
                            // The dialog is dismissed before parsing, so a malformed response does
                            // not leave it on screen.
                            pd.dismiss();
                            JSONArray last_message = new JSONArray(ServerResponse);
                            int lengthofResult = last_message.length();
                            for (int i = 0; i < last_message.length(); i++) {
                                JSONObject last_times = last_message.getJSONObject(i);
                                partyName_id = last_times.getString("Event_id");
                                party_name = last_times.getString("Event_name");
                                party_image = last_times.getString("event_image");

                                PartyTypeModel partyTypeModel = new PartyTypeModel(partyName_id, party_name, party_image);
                                partyTypeModels.add(partyTypeModel);
                                // The adapter is set and notified on every iteration. For three
                                // entries the grid is reset three times and ends showing all
                                // three.
                                grid_view.setAdapter(myAdapter);
                                grid_view.setExpanded(true);
                                myAdapter.notifyDataSetChanged();
                            }
                            grid_view.getAdapter();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        pd.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // Each call creates a new queue. The finished listener stops it once this single request
        // completes, whether it succeeded or failed.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        int socketTimeout = 20000;
        // The first timeout is 20 s with 2 retries. With Volley's default backoff multiplier of 1,
        // the timeout doubles on each retry: 20 s, 40 s, 80 s. Three attempts can take up to 140 s
        // before the error handler runs.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        volleyRequest.setRetryPolicy(retryPolicy);
        requestQueue.add(volleyRequest);
    }

    /**
     * Downloads party_image, the last parsed party type's image, re-encodes it as JPEG at quality
     * 100 and stores the Base64 in imgstring_profile. StrictMode is first relaxed to permitAll for
     * the calling thread, because the download runs synchronously on whatever thread calls this.
     */
    public String getBase64EncodedImage1() {
        try {
            StrictMode.ThreadPolicy policy = new
                    StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            URL imageURL = new URL(party_image);
            Bitmap bitmap = BitmapFactory.
                    decodeStream(imageURL.openConnection().
                            getInputStream());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            imgstring_profile = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            Log.e("sssssssssssssss", imgstring_profile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imgstring_profile;
    }

    /**
     * Fetches saveImage1 synchronously and stores its Base64 JPEG in image_string_pan. permitAll
     * stays set on the calling thread after return. Any failure is caught and leaves
     * image_string_pan unchanged: an empty or unreachable URL, or a stream BitmapFactory cannot
     * decode into a bitmap.
     */
    public String getBase64EncodedImage11() {
        try {
            StrictMode.ThreadPolicy policy = new
                    StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            URL imageURL = new URL(saveImage1);
            Bitmap bitmap = BitmapFactory.
                    decodeStream(imageURL.openConnection().
                            getInputStream());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            image_string_pan = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            Log.e("sssssssssssssss", image_string_pan);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image_string_pan;
    }

    /**
     * Same download as getBase64EncodedImage11, from saveImage2 into image_string_panLicImg, the
     * slot 2 string.
     */
    public String getBase64EncodedImage2() {
        try {
            StrictMode.ThreadPolicy policy = new
                    StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            URL imageURL = new URL(saveImage2);
            Bitmap bitmap = BitmapFactory.
                    decodeStream(imageURL.openConnection().
                            getInputStream());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            image_string_panLicImg = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            Log.e("sssssssssssssss", image_string_panLicImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image_string_panLicImg;
    }

    /**
     * Same download, from saveImage3 into image_string_panIdenImg, the slot 3 string.
     */
    public String getBase64EncodedImage3() {
        try {
            StrictMode.ThreadPolicy policy = new
                    StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            URL imageURL = new URL(saveImage3);
            Bitmap bitmap = BitmapFactory.
                    decodeStream(imageURL.openConnection().
                            getInputStream());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            image_string_panIdenImg = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            Log.e("sssssssssssssss", image_string_panIdenImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image_string_panIdenImg;
    }

    /**
     * Same download, from saveImage4 into image_string_panVehiImg, the slot 4 string.
     */
    public String getBase64EncodedImage4() {
        try {
            StrictMode.ThreadPolicy policy = new
                    StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            URL imageURL = new URL(saveImage4);
            Bitmap bitmap = BitmapFactory.
                    decodeStream(imageURL.openConnection().
                            getInputStream());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            image_string_panVehiImg = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            Log.e("sssssssssssssss", image_string_panVehiImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image_string_panVehiImg;
    }

    /**
     * POSTs user_id and expects one JSON object. Fields are read in order with getString, which
     * throws on a missing key. The catch then swallows the error: fields already read stay
     * updated, while later fields and the form are left untouched.
     */
    private void FetchSaveAsDraftEventsUrl() {
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, Webservice.FetchSaveAsDraftEventsUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String ServerResponse) {
                        Log.e("FetchDraftEventsUrl", ServerResponse);
                        try {
                            // Closing the dialog before parsing means a response that fails to
                            // parse still dismisses it.
                            pd.dismiss();
                            JSONObject last_message = new JSONObject(ServerResponse);
                            saveTitle = last_message.getString("event_title");
                            saveDescription = last_message.getString("event_details");
                            saveAge = last_message.getString("age_limit");
                            saveImage1 = last_message.getString("event_img1");
                            saveImage2 = last_message.getString("event_img2");
                            saveImage3 = last_message.getString("event_img3");
                            saveImage4 = last_message.getString("event_img4");
                            saveEnranceFee = last_message.getString("entrance_fee");
                            Partytype = last_message.getString("party_type");
                            startDate = last_message.getString("start_date");
                            endDate = last_message.getString("end_date");
                            startTime = last_message.getString("start_time");
                            endTime = last_message.getString("end_time");
                            address = last_message.getString("address");
                            inviGuestid = last_message.getString("guest_id");
                            Log.e("saveTitle", saveTitle);
                            Log.e("saveTitle", saveDescription);
                            Log.e("saveTitle", saveAge);
                            Log.e("saveTitle", saveEnranceFee);
                            Log.e("saveTitle", Partytype);
                            Log.e("saveTitle", saveImage1);
                            Log.e("saveTitle", saveImage2);
                            Log.e("saveTitle", saveImage3);
                            Log.e("saveTitle", saveImage4);
                            Log.e("saveTitle", Partytype);
                            // These calls overwrite whatever the user typed if the response
                            // arrives late. The age text also replaces any range set with the seek
                            // bar.
                            editevent_title.setText(saveTitle);
                            editevent_description.setText(saveDescription);
                            text_age_limit.setText(saveAge);
                            editenterance_fee.setText(saveEnranceFee);

                            // These are previews only. Picasso fills the ImageViews, but the slot
                            // strings stay empty until Next downloads these URLs or the user picks
                            // a photo.
                            Picasso.with(getActivity()).load(saveImage1).into(img_event1);
                            Picasso.with(getActivity()).load(saveImage2).into(img_event2);
                            Picasso.with(getActivity()).load(saveImage3).into(img_event3);
                            Picasso.with(getActivity()).load(saveImage4).into(img_event4);

                        } catch (Exception e) {
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        pd.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                // The only parameter. user_id was read from SessionManagement in onCreateView
                // before this request was built.
                params.put("user_id", user_id);
                Log.e("user_id", user_id);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        int socketTimeout = 20000;
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        volleyRequest.setRetryPolicy(retryPolicy);
        requestQueue.add(volleyRequest);
    }
}
