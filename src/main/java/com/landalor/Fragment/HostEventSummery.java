/*
 * Shows the summary of an event being hosted, lets the user add one more photo, and sends the
 * event either as a draft or as a final post. onCreateView reads the stored event fields from
 * SessionManagement and starts two Volley fetches that fill the guest list and the event views. It
 * also starts the map, whose onMapReady geocodes Event_address on a background thread. A picked or
 * captured photo is decoded into b, compressed on a single worker thread, and then Base64-encoded
 * into string_multiple_imgs, which Add_user_eventurl sends. Posting runs a chain of three
 * requests, each started from the previous one's success handler, while the draft button sends a
 * single request.
 */
package com.landalor.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.landalor.Activity.DBManager;
import com.landalor.Activity.HomeActivity;
import com.landalor.Activity.NestedListView;
import com.landalor.Helper.GPSTracker;
import com.landalor.ImageCompress.IImageCompressTaskListener;
import com.landalor.ImageCompress.ImageCompressTask;
import com.landalor.Interface.OnBackPressedListener;
import com.landalor.Modal.MyListData;
import com.landalor.Modal.PartyTypeModel;
import com.landalor.Modal.SummeryGuestlistModels;
import com.landalor.R;
import com.landalor.Utils.SessionManagement;
import com.landalor.Webservices.Webservice;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HostEventSummery extends Fragment implements OnMapReadyCallback, OnBackPressedListener {
    /**
     * Identifiers and stored event fields, filled from SessionManagement in onCreateView. event_id
     * and partytype are read again each time a request body is built, so the values sent are the
     * stored ones at send time.
     */
    String user_id="" ,event_id="",partytype = "",partyName_id="",party_name="",party_image="",
            e_title="",e_description="",e_entrance_fee="",age_limit="" ,img_name1="", img_name2="", img_name3="",
            img_name4="",multi_imgs = "";

    ImageView eventsummary, img_upcoming_partytye ,menu_img;
    RecyclerView id_recycler;
    TextView Event_upcoming_title ,text_upcoming_partytype,text_upcoming_date,text_upcoming_time,text_upcoming_age,
            text_upcoming_entrancefee,text_upcoming_details,text_upcoming_adress ,editUName;
    GPSTracker gpsTracker;
    /**
     * Holds the vertical manager set in onCreateView; FetchTempEventsUrl later gives id_recycler a
     * horizontal manager of its own.
     */
    RecyclerView.LayoutManager RecyclerViewLayoutManager;
    ArrayList<SummeryGuestlistModels> summeryGuestlistModels;
    ProgressDialog pd;
    AlertDialog alertDialogConfirm;
    DBManager dbManager;
    Button btn_savedraft, btn_post;
    SessionManagement sharedPrefrense;
    GoogleMap googleMap;
    MapView summary_map_view;
    GoogleMap.OnCameraIdleListener onCameraIdleListener;
    /**
     * Written and read on the geocoding thread in onMapReady. Both start at 0.0 and change only
     * when a lookup finds a match.
     */
    double latitude, longtitude;
    NestedListView listview_horiScrollImg, listview_summery_guest;
    LinearLayout linear_viewAll_guest;
    MyAdapter myAdapter;
    CheckBox editSourceAdds;
    CircleImageView editUContact;
    /**
     * Request codes that let onActivityResult tell a camera result (4) from a gallery result (2),
     * so the two values must stay distinct.
     */
    int REQUEST_CAMERA_PAN = 4;
    int SELECT_FILE_PAN = 2;
    Uri imageUri;
    /**
     * string_multiple_imgs holds the Base64 text of the most recently encoded photo and is
     * replaced on every encoding. filename_multiple_imgs grows by one name per encoding.
     */
    String string_multiple_imgs="", filename_multiple_imgs = "";
    /**
     * Sent as multiple_imgstring and multiple_img. Add_user_eventurl appends to them,
     * comma-separated, every time it builds a request body.
     */
    String mString_multi_imgs="", mFilename_multi_imgs = "";
    Uri extrasFrontCam;
    /**
     * Last bitmap decoded by decodeUri from a picked or captured photo, or null when decoding
     * threw. The compression listener reads it when its task finishes.
     */
    Bitmap b=null;
    /**
     * A single worker thread, so compression tasks run one at a time in the order they were
     * queued.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(1);
    String path="";
    private ImageCompressTask imageCompressTask;
    private String userChoosenTask;
    /**
     * Base64 image strings read from SessionManagement and sent unchanged as image_string to
     * image_string3 by both the draft request and the post request.
     */
    String image_string_pan="", image_string_panLicImg="", image_string_panIdenImg ="",
            image_string_panVehiImg ="";
    private static final int ALL_PERMISSIONS_RESULT = 101;
    Button addMore_images;
    /**
     * Event fields filled by FetchTempEventsUrl when its answer reports success. Until then they
     * keep their empty defaults, and a request sent earlier sends them empty.
     */
    String startdate="", enddate="",starttime="",endtime="", Event_address ="",Date="",Time="",
            GpsLat="" ,GpsLong="", sele_guest_id="", saveTitle = "", saveDescription = "", saveAge ="",
            saveImage1 ="",saveImage2 ="" ,saveImage3 ="" ,saveImage4 = "", saveEnranceFee ="", Partytype ="" ,
            invite_guest_id = "", guest_name = "",guest_image = "" ;
    /**
     * Image URLs from the fetched event, shown by imgAdapter in the horizontal list.
     */
    ArrayList<MyListData> imglist;
    MyListAdapter imgAdapter;
    /**
     * Called by ImageCompressTask. The compressed file is only measured for the log; the text that
     * is uploaded is encoded from b, the bitmap decoded earlier from the same photo.
     */
    private IImageCompressTaskListener iImageCompressTaskListenerPan = new IImageCompressTaskListener() {
        @Override
        public void onComplete(List<File> compressedFiles) {
            // Single compressed image will be available in first element
            Log.e("ImageCompressor", "New photo size ==> " + compressedFiles.get(0).length());

            // b is null when decodeUri threw. In that case nothing is encoded and
            // string_multiple_imgs keeps its earlier value.
            if (b!= null){
                Log.e("bLicImg",String.valueOf(b));
                convertBitmapToStringPan(b);
            }
        }

        @Override
        public void onError(Throwable error) {
            Log.e("ImageCompressor", "Error occurred", error);
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container , final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_host_event_summery, container, false);
        // The cast means the fragment must be hosted by HomeActivity; any other host throws
        // ClassCastException here.
        TextView title= (TextView) ((HomeActivity) getActivity()).findViewById(R.id.text);
        title.setText("Host An Event Summary");

        eventsummary = (ImageView) view.findViewById(R.id.event_summary);
        eventsummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to HostEventFragment, the same move onBackPressed makes.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frm, new HostEventFragment()).commit();
            }
        });

        Event_upcoming_title = (TextView) view.findViewById(R.id.Event_upcoming_title);
        img_upcoming_partytye = (ImageView) view.findViewById(R.id.img_upcoming_partytye);
        text_upcoming_partytype = (TextView) view.findViewById(R.id.text_upcoming_partytype);
        text_upcoming_date = (TextView) view.findViewById(R.id.text_upcoming_date);
        text_upcoming_time = (TextView) view.findViewById(R.id.text_upcoming_time);
        text_upcoming_age = (TextView) view.findViewById(R.id.text_upcoming_age);
        text_upcoming_entrancefee = (TextView) view.findViewById(R.id.text_upcoming_entrancefee);
        text_upcoming_details = (TextView) view.findViewById(R.id.text_upcoming_details);
        text_upcoming_adress = (TextView) view.findViewById(R.id.text_upcoming_adress);
        // One progress dialog is shared by the first fetches, the draft request and the post
        // chain. Because it can't be cancelled, it stays up until a request handler dismisses it.
        pd = new ProgressDialog(getActivity());
        pd.setCancelable(false);
        pd.setTitle("Please wait.... ");
        imglist = new ArrayList<>();
        id_recycler = (RecyclerView)view.findViewById(R.id.id_recycler);
        RecyclerViewLayoutManager = new LinearLayoutManager(getActivity());
        id_recycler.setLayoutManager(RecyclerViewLayoutManager);
        // Created empty and attached to id_recycler once FetchTempEventsUrl has images to show. It
        // reads imglist directly.
        imgAdapter = new MyListAdapter();

        listview_summery_guest = (NestedListView) view.findViewById(R.id.  listview_summery_guest);
        myAdapter = new MyAdapter();
        // Must exist before FetchInvitedGuestUrl is called below, because its response handler
        // appends to this list. Nothing here clears it, so each answered fetch adds to what is
        // already there.
        summeryGuestlistModels = new ArrayList<SummeryGuestlistModels>();


        sharedPrefrense = new SessionManagement(getActivity());
        user_id = sharedPrefrense.getSpUserId("USERID");
        Log.e("gfgghgh",user_id);

        event_id = sharedPrefrense.getSpEventId("EVENTID");
        partytype = sharedPrefrense.getSpPartynameId("PARTYNAMEID");
        party_image = sharedPrefrense.getSpEventtymeimgId("EVENTTYMEIMGID");
        Log.e("party_image",party_image);


        // Both fetches dismiss pd in their handlers, so the dialog closes when the first one
        // answers or fails.
        pd.show();
        // Each fetch builds its own request queue, so the two requests run side by side and either
        // may answer first.
        FetchInvitedGuestUrl();
        FetchTempEventsUrl();


        // Reading these after the fetches are queued still comes before any answer, because Volley
        // delivers responses on the main thread, which is busy in this method until it returns.
        e_title = sharedPrefrense.getSpEventtitleId("EVENTTITLEID");
        img_name1 = sharedPrefrense.getSpEvepic1Id("EVEPIC1ID");
        img_name2 = sharedPrefrense.getSpEvepic2Id("EVEPIC2ID");
        img_name3 = sharedPrefrense.getSpEvepic3Id("EVEPIC3ID");
        img_name4 = sharedPrefrense.getSpEvepic4Id("EVEPIC4ID");

        image_string_pan = sharedPrefrense.getSpEvepicstr1Id("EVEPIC1STRID");
        image_string_panLicImg = sharedPrefrense.getSpEvepicstr2Id("EVEPIC2STRID");
        image_string_panIdenImg = sharedPrefrense.getSpEvepicstr3Id("EVEPIC3STRID");
        image_string_panVehiImg = sharedPrefrense.getSpEvepicstr4Id("EVEPIC4STRID");
        addMore_images = (Button) view.findViewById(R.id.addMore_images);
        addMore_images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImagePancard();
            }
        });
        btn_savedraft = (Button) view.findViewById(R.id.btn_savedraft);
        btn_savedraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pd.show();
                InsertSaveAsDraftEventsUrl();
            }
        });
        btn_post = (Button) view.findViewById(R.id.btn_post);
        btn_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPrefrense.getSPCarddetails("SPCarddetails");
                String spCarddetails1 = sharedPrefrense.getSPCarddetails("SPCarddetails");
                Log.e("djfhg",spCarddetails1);
                // A stored value of "0" blocks posting with a toast. Any other value shows the
                // dialog and starts the post chain.
                if (spCarddetails1.equals("0")) {
                    Toast.makeText(getActivity(), "Please insert Payment Details", Toast.LENGTH_SHORT).show();
                } else {
                    pd.show();
                    Add_user_eventurl();
                }
            }
        });

        String[] PERMISSIONS = {Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};

        // Asks only when at least one permission is missing. Below API level M, hasPermissions
        // reports true and nothing is requested. The result, under request code 1, goes to the
        // host activity.
        if (!hasPermissions(getActivity(), PERMISSIONS)) {
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, 1);
        }

        try{
            // If construction throws, the exception is dropped and gpsTracker stays null.
            gpsTracker = new GPSTracker(getActivity());
        }catch (Exception e){

        }

        summary_map_view =(MapView) view.findViewById(R.id.summary_map_view);
        // MapView renders only after its lifecycle calls are forwarded: onCreate and onResume here,
        // onDestroy in onDestroyView.
        summary_map_view.onCreate(savedInstanceState);
        summary_map_view.getMapAsync(this);
        summary_map_view.onResume();
        // This is only the starting value for the lookup in onMapReady. FetchTempEventsUrl
        // overwrites it with the fetched address, so which address gets geocoded depends on which
        // of the two runs first.
        Event_address = sharedPrefrense.getSpEventaddressId("EVENTADDRESSID");

        return view;
    }
    private void selectImagePancard() {
        // Items are matched by their label text in the click handler, so renaming an entry means
        // changing the comparisons below as well.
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


    private void cameraIntentPancard() {
        // Inserting an empty MediaStore row gives a content URI for the camera app to write into.
        // It is kept in extrasFrontCam because the camera result handler reads the photo back from
        // it.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
        extrasFrontCam = getActivity().getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, extrasFrontCam);
        startActivityForResult(intent, REQUEST_CAMERA_PAN);
    }
    private void galleryIntentPancard() {
        // Picks from the shared image collection. The result arrives under SELECT_FILE_PAN with
        // the chosen item's URI in the intent data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_FILE_PAN);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("ISGHGHG",String.valueOf(SELECT_FILE_PAN));
        Log.e("data",String.valueOf(data));
        // A gallery result is handled only with RESULT_OK and a non-null intent; a cancelled pick
        // is ignored.
        if( requestCode == SELECT_FILE_PAN)
        {
            if (resultCode == Activity.RESULT_OK && data != null)
                onSelectFromGalleryResultPancard(data);

        }
        else if (requestCode ==REQUEST_CAMERA_PAN && resultCode == Activity.RESULT_OK) {
            // The camera writes the full image to extrasFrontCam through EXTRA_OUTPUT. The
            // returned intent is not used and may be null; a cancelled camera is ignored.
            try {
                onCaptureImageResultPancard(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResultPancard(Intent data) {

        // path holds the path part of the returned URI. The file path handed to the compressor
        // comes from the DATA column queried below.
        File file = new File(data.getData().getPath());
        path=file.getPath();
        try {
            // decodeUri opens the URI twice through the content resolver. On
            // FileNotFoundException, b is cleared so the listener encodes nothing.
            b = decodeUri(data.getData());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            b = null;
        }
        Uri photoUri = data.getData();
        // Resolve the file path of the picked image and compress it in the background
        Cursor cursor = MediaStore.Images.Media.query(getActivity().getContentResolver(), photoUri, new String[]{MediaStore.Images.ImageColumns.DATA});

        // With no cursor or no row, no compression is queued, so nothing is encoded for this pick.
        if (cursor != null && cursor.moveToFirst()) {
            String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
            imageCompressTask = new ImageCompressTask(getContext(), filePath, iImageCompressTaskListenerPan);
            mExecutorService.execute(imageCompressTask);
        }
        if (cursor != null) {
            cursor.close();
        }
    }
    private void onCaptureImageResultPancard(Intent data) throws IOException {
        Log.e("Intentdata",String.valueOf(data));
        // Everything here is read from extrasFrontCam, the row created before the camera was
        // launched, so cameraIntentPancard must have run in this same instance.
        File file = new File(extrasFrontCam.getPath());
        path = file.getPath();

        try {
            b = decodeUri(extrasFrontCam);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            b = null;
        }
        if (b !=null){
            Log.e("gsdgsfhgd",String.valueOf(b));
        }
        Uri photoUri = extrasFrontCam;
        Cursor cursor = MediaStore.Images.Media.query(getActivity().getContentResolver(), photoUri, new String[]{MediaStore.Images.ImageColumns.DATA});

        // Same path as for a gallery pick: the DATA column gives the file path, and the
        // compression task is queued on the single worker.
        if (cursor != null && cursor.moveToFirst()) {
            String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
            imageCompressTask = new ImageCompressTask(getActivity(), filePath, iImageCompressTaskListenerPan);
            mExecutorService.execute(imageCompressTask);
        }
        if (cursor != null) {
            cursor.close();
        }
    }
    /**
     * Decodes the image behind the URI, scaled down by a power of two. Throws
     * FileNotFoundException when the resolver can't open the URI; the callers catch it and clear b.
     */
    private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException
    {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // This first decode reads only the image size into o.outWidth and o.outHeight, without
        // allocating pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(selectedImage), null, o);

        // The new size we want to scale to
        final int REQUIRED_SIZE = 300;

        // Find the correct scale value. It should be the power of 2.
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        // Halves both sides while both halves stay at least 300. For 1200 x 900: 600 x 450 passes,
        // then 300 passes but 225 fails, so scale is 2. For 4000 x 3000 the halving stops at 500 x
        // 375 with scale 8.
        int scale = 1;
        while (true) {
            if (width_tmp / 2 < REQUIRED_SIZE
                    || height_tmp / 2 < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        // A second stream is opened because the bounds pass consumed the first. inSampleSize then
        // decodes each side at 1/scale of its size.
        return  BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(selectedImage), null, o2);
    }

    /**
     * Encodes the bitmap as a JPEG at quality 100 and then as Base64, stores the text in
     * string_multiple_imgs and returns it. On OutOfMemoryError it tries once more at quality 50.
     */
    public String convertBitmapToStringPan(Bitmap btmPan_multi_imgs)
    {
        String str = null;

        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        btmPan_multi_imgs.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayBitmapStream);
        // This local array shadows the field b; the stored bitmap is not changed here.
        byte[] b = byteArrayBitmapStream.toByteArray();

        try {
            System.gc();

            if( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO)
                str = Base64.encodeToString(b, Base64.DEFAULT);

            Log.e("eeeeee",str);
            string_multiple_imgs= str;

            if( !string_multiple_imgs.equals(""))
            {
                // The name is appended, not replaced: after two encodings it reads
                // "_Multiple_IMG<stamp1>.jpg_Multiple_IMG<stamp2>.jpg". The pattern uses hh, a
                // 12-hour clock, so each stamp is 14 digits with no AM/PM marker.
                filename_multiple_imgs = filename_multiple_imgs + "_Multiple_IMG" + new SimpleDateFormat("ddMMyyyyhhmmss").format(new Date()) + ".jpg";
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e)
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 50 gives a smaller array, a second chance for the encoding after the first
            // attempt ran out of memory.
            btmPan_multi_imgs.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            b = baos.toByteArray();

            if( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO)
                str = Base64.encodeToString(b, Base64.DEFAULT);

            string_multiple_imgs = str;

            if( !string_multiple_imgs.equals(""))
            {
                filename_multiple_imgs = filename_multiple_imgs + "_Multiple_IMG" + new SimpleDateFormat("ddMMyyyyhhmmss").format(new Date()) + ".jpg";
                Log.e("_Multiple_IMG",filename_multiple_imgs);
            }
            Log.e("EWN","Out of memory error catched");
        }
        return str;
    }

    /**
     * Backs the invited-guest list, building rows from summeryGuestlistModels. A row is inflated
     * anew on every call because convertView is not reused.
     */
    private class MyAdapter extends BaseAdapter {
        View v;

        @Override
        public int getCount() {
            return summeryGuestlistModels.size();
        }

        @Override
        public Object getItem(int position) {
            return summeryGuestlistModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                // v is a field, so if inflating or binding throws, the row built by the previous
                // call is returned instead.
                v = getActivity().getLayoutInflater().inflate(R.layout.row_guest_summery, parent, false);
                ImageView img_summeryGuest = (ImageView) v.findViewById(R.id.img_summeryGuest);
                TextView text_summeryGuest = (TextView) v.findViewById(R.id.textname_Summeryguest);
                text_summeryGuest.setText(summeryGuestlistModels.get(position).getGuest_name());
                // Picasso loads the guest image URL asynchronously into the row's image view.
                Picasso.with(getActivity()).load(summeryGuestlistModels.get(position).getGuest_image()).into(img_summeryGuest);
            } catch (Exception e) {

            }

            return v;
        }

        private void remove(PartyTypeModel myListData) {
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap=googleMap;
        Geocoder geoCoder = new Geocoder(getActivity(), Locale.getDefault());

        // The lookup waits on the network, so it runs on a thread of its own and the map is moved
        // on the main thread.
        new Thread(() -> {
            try {
                // Asks for at most one match. An empty list leaves latitude and longtitude as they
                // were.
                List<Address> addresses = geoCoder.getFromLocationName(Event_address, 1);
                if (addresses.size() > 0) {
                    latitude = addresses.get(0).getLatitude();
                    longtitude = addresses.get(0).getLongitude();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // With no match the marker lands at 0.0, 0.0, the starting value of both fields, since
            // only this method sets them.
            LatLng eventPlace = new LatLng(latitude, longtitude);
            summary_map_view.post(() -> {
                googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE)).
                        position(eventPlace));
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(eventPlace, 15.5f));
            });
        }).start();

    }

    @Override
    public void onDestroyView() {
        // The map view is created and resumed with the fragment's view, and released with it.
        summary_map_view.onDestroy();
        super.onDestroyView();
    }

    /**
     * Loads the invited guests for user_id. The answer must be a JSON array of objects carrying
     * invite_guest_id, guest_name and guest_image, and each object becomes one
     * SummeryGuestlistModels appended to the list. A body that can't be parsed is logged, and only
     * the items read before the failure are kept.
     */
    private void FetchInvitedGuestUrl() {
        StringRequest strReq = new StringRequest(Request.Method.POST, Webservice.FetchTempGuestUrl1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("FetchInvitedGuestUrl", response);
                try {
                    // Dismissed before parsing, so a malformed body still closes the dialog.
                    pd.dismiss();
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i =0 ; i<jsonArray.length(); i++ ){
                        JSONObject e = jsonArray.getJSONObject(i) ;
                        invite_guest_id = e.getString("invite_guest_id");
                        guest_name = e.getString("guest_name");
                        guest_image = e.getString("guest_image");
                        Log.e("Invitedguest_id",invite_guest_id);
                        Log.e("Invitedguest_name",guest_name);
                        Log.e("Invitedguest_image",guest_image);

                        SummeryGuestlistModels dataDtaa = new SummeryGuestlistModels(invite_guest_id,guest_name,guest_image);
                        summeryGuestlistModels.add(dataDtaa);
                        Log.e("dataDtaa",String.valueOf(dataDtaa));
                        // A fresh adapter is attached for every item, so n guests rebind the list
                        // view n times. With an empty array no adapter is set and the list stays
                        // blank.
                        myAdapter = new MyAdapter();
                        listview_summery_guest.setAdapter(myAdapter);
                        myAdapter.notifyDataSetChanged();
                    }
                    listview_summery_guest.getAdapter();

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id",user_id);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        // Each request gets its own queue, and the queue is stopped as soon as its single request
        // finishes, shutting down that queue's dispatcher threads.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        // 20 s first timeout and up to two retries. With Volley's default multiplier the timeout
        // doubles per retry: 20 s, then 40 s, then 80 s.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(strReq);


    }
    /**
     * Loads the stored event for user_id. When "result" is "success" it fills the summary views,
     * the event fields used by both send requests, the stored address, and imglist from the nested
     * image list. Any other result shows a toast.
     */
    private void FetchTempEventsUrl() {
        StringRequest strReq = new StringRequest(Request.Method.POST, Webservice.FetchTempEventsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("FetchDraftEventsUrl", response);
                try {
                    pd.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    // The fetch and the two delete steps test for "success", while the post and
                    // the draft insert test for "Successfully". Each check is an exact,
                    // case-sensitive match.
                    String result = jsonObject.getString("result");
                    if (result.equals("success")) {

                        saveTitle = jsonObject.getString("event_title");
                        saveDescription = jsonObject.getString("event_details");
                        saveAge = jsonObject.getString("age_limit");
                        Partytype = jsonObject.getString("party_type");
                        enddate =jsonObject.getString("end_date");
                        endtime =jsonObject.getString("end_time");
                        starttime =jsonObject.getString("start_time");
                        startdate =jsonObject.getString("start_date");
                        Event_address =jsonObject.getString("address");
                        saveEnranceFee =jsonObject.getString("entrance_fee");
                        party_image = jsonObject.getString("party_image");
                        sharedPrefrense = new SessionManagement(getActivity());
                        // Stored through the static helper under the same key onCreateView reads,
                        // so the next summary starts from the fetched address.
                        SessionManagement.saveSPString("EVENTADDRESSID", Event_address);

                        Log .e("startdate",startdate);
                        Log .e("enddate",enddate);
                        // Joined as "start - end"; for a start A and an end B the view shows "A -
                        // B". Time is built the same way.
                        Date =startdate +" - "+enddate;
                        Log .e("Date",Date);
                        Time =starttime +" - "+endtime;
                        Log .e("Time",Time);
                        Event_upcoming_title.setText(saveTitle);
                        text_upcoming_partytype.setText(Partytype);
                        text_upcoming_date.setText(Date);
                        text_upcoming_time.setText(Time);
                        text_upcoming_age.setText(saveAge);
                        text_upcoming_entrancefee.setText(saveEnranceFee);
                        text_upcoming_details.setText(saveDescription);
                        text_upcoming_adress.setText(Event_address);
                        Picasso.with(getActivity()) .load(party_image).into(img_upcoming_partytye);

                        // The "image" value is read as text and parsed again as a JSON array. Each
                        // entry's event_img URL becomes one MyListData in imglist.
                        saveImage2 = jsonObject.getString("image");
                        JSONArray arrayImg1 = new JSONArray(saveImage2);
                        for (int i = 0 ; i<arrayImg1.length(); i ++ ){
                            JSONObject eventimg1 = arrayImg1.getJSONObject(i);
                            saveImage1 = eventimg1.getString("event_img");
                            Log.e("khghghv",saveImage1);

                            MyListData dataDtaa = new MyListData(saveImage1);
                            imglist.add(dataDtaa);

                            // Layout and adapter are set again for every image. The horizontal
                            // manager replaces the vertical one set in onCreateView.
                            id_recycler .setHasFixedSize(true);
                            id_recycler.setNestedScrollingEnabled(true);
                            id_recycler.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
                            id_recycler.setAdapter(imgAdapter);

                        }
                    }else {
                        Toast.makeText(getActivity(), "please check....", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id",user_id);
                Log.e("user_id",user_id);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(strReq);
    }
    /**
     * Posts the event built from the summary views and the stored fields. On "Successfully" it
     * chains to DeleteSaveAsDraftEventsUrl, then DeleteSaveAsDraftEventsUrl1, and opens
     * HomeActivity only if both answer "success". The progress dialog is dismissed in that last
     * step, or when a step's request fails.
     */
    public void Add_user_eventurl() {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Webservice.add_user_eventurl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("ResponseIdentification",response.toString());

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.getString("result");

                    if (result.equals("Successfully")) {
                        DeleteSaveAsDraftEventsUrl();

                    } else {
                        Toast.makeText(getActivity(), "please check....", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("VolleyError", String.valueOf(error));
                        pd.dismiss();
                        Toast.makeText(getActivity(), "please check....", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Guest, event and party identifiers are read from SessionManagement when the body
                // is built, not when the button was pressed.
                sele_guest_id = sharedPrefrense.getSpUguestId("UGUESTID");
                Log.e("select",sele_guest_id);
                event_id = sharedPrefrense.getSpEventId("EVENTID");
                partytype = sharedPrefrense.getSpPartynameId("PARTYNAMEID");

                // A fresh name for each body, stamped with the current time in milliseconds.
                multi_imgs = "_Multiple_IMG" + System.currentTimeMillis() + ".jpg";

                // Example: with one photo encoded as S1, the first body sends "S1". If a body is
                // built again, it sends "S1,S2" when S2 was encoded in between, or "S1,S1" when
                // not. multiple_img gains a second name the same way.
                if (mString_multi_imgs.equals(""))
                {
                    mString_multi_imgs = string_multiple_imgs;
                } else
                {
                    mString_multi_imgs = mString_multi_imgs + "," + string_multiple_imgs;
                }

                if (mFilename_multi_imgs.equals(""))
                {
                    mFilename_multi_imgs = multi_imgs;
                } else
                {
                    mFilename_multi_imgs = mFilename_multi_imgs+ "," + multi_imgs;
                }

                Map<String, String> params2 = new HashMap<String, String>();

                params2.put("user_id", user_id);
                Log.e("Draftuser_id",user_id);

                // event_title comes from the stored e_title, while details, fee and age are read
                // from the summary views as FetchTempEventsUrl left them.
                params2.put("event_title", e_title);
                Log.e("Draftevent_title",e_title);

                params2.put("event_details", text_upcoming_details.getText().toString());
                Log.e("Drafte_description",text_upcoming_details.getText().toString());

                params2.put("entrance_fee", text_upcoming_entrancefee.getText().toString());
                Log.e("Draft_e_entrance_fee",text_upcoming_entrancefee.getText().toString());

                params2.put("event_id", event_id);
                Log.e("Draft_event_id",event_id);

                params2.put("party_type", partytype);
                Log.e("Draft_partytype",partytype);

                params2.put("age_limit", text_upcoming_age.getText().toString());
                Log.e("Draft_age_limit",text_upcoming_age.getText().toString());

                params2.put("image", img_name1);
                Log.e("Draft_img_name1",img_name1);

                params2.put("image1", img_name2);
                Log.e("Draft_img_name2",img_name2);

                params2.put("image2", img_name3);
                Log.e("Draft_img_name3",img_name3);

                params2.put("image3", img_name4);
                Log.e("Draft_img_name4",img_name4);

                params2.put("image_string", image_string_pan);
                Log.e("Draft_image_string_pan",image_string_pan);

                params2.put("image_string1", image_string_panLicImg);
                Log.e("Draft_string_panLicImg",image_string_panLicImg);

                params2.put("image_string2", image_string_panIdenImg);
                Log.e("Draft_string_panIdenImg",image_string_panIdenImg);

                params2.put("image_string3", image_string_panVehiImg);
                Log.e("Draft_string_panVehiImg",image_string_panVehiImg);

                // The post sends the Event_address field, whereas the draft request sends the
                // address shown in text_upcoming_adress.
                params2.put("event_address", Event_address);
                Log.e("Draft_Event_address",Event_address);

                params2.put("start_date", startdate);
                Log.e("Draft_startdate",startdate);

                params2.put("end_date", enddate);
                Log.e("Draft_enddate",enddate);

                params2.put("start_time", starttime);
                Log.e("Draft_starttime",starttime);

                params2.put("end_time", endtime);
                Log.e("Draft_endtime",endtime);

                params2.put("guest_id", sele_guest_id);
                Log.e("Draftsele_guest_id",sele_guest_id);

                // party_image holds the stored value from onCreateView, or the URL from the
                // fetched event once FetchTempEventsUrl has succeeded.
                params2.put("party_image",party_image);
                Log.e("party_imageparty_image",party_image);

                params2.put("multiple_img",mFilename_multi_imgs);
                Log.e("multiple_img",mFilename_multi_imgs);

                params2.put("multiple_imgstring",mString_multi_imgs);
                Log.e("multiple_imgstring",mString_multi_imgs);

                Log.e("IdentificationParams==", params2.toString());
                return params2;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        // 20 s for the answer and no retry, so the event is never posted twice.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(strReq);

    }
    /**
     * Saves the summary as a draft in one request. On "Successfully" it replaces this fragment
     * with BasicInfoHostFragment; otherwise it shows a toast.
     */
    public void InsertSaveAsDraftEventsUrl() {
        StringRequest strReq = new StringRequest(Request.Method.POST, Webservice.InsertSaveAsDraftEventsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("InsertRespSaveAsDraft", response);
                // Dismissed before parsing, so the dialog closes even when the body is not JSON.
                pd.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.getString("result");
                    if (result.equals("Successfully")) {
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frm, new BasicInfoHostFragment()).commit();
                    } else {
                        Toast.makeText(getActivity(), "please check....", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(getActivity(), "please check....", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // As in the post request, these identifiers are taken from SessionManagement at
                // the moment the body is built.
                sele_guest_id = sharedPrefrense.getSpUguestId("UGUESTID");
                Log.e("seghbgjjlect",sele_guest_id);
                event_id = sharedPrefrense.getSpEventId("EVENTID");
                partytype = sharedPrefrense.getSpPartynameId("PARTYNAMEID");
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                params.put("event_title", e_title);
                params.put("age_limit", text_upcoming_age.getText().toString());
                params.put("party_type", partytype);
                params.put("entrance_fee", text_upcoming_entrancefee.getText().toString());
                params.put("event_details", text_upcoming_details.getText().toString());
                params.put("image", img_name1);
                params.put("image_string", image_string_pan);
                params.put("image1", img_name2);
                params.put("image_string1", image_string_panLicImg);
                params.put("image2", img_name3);
                params.put("image_string2", image_string_panIdenImg);
                params.put("image3", img_name4);
                params.put("image_string3", image_string_panVehiImg);
                params.put("event_id", event_id);
                // The draft sends no party_image, multiple_img or multiple_imgstring, so a photo
                // added on this screen is not part of it; only the four stored images go with it.
                params.put("event_address", text_upcoming_adress.getText().toString());
                params.put("start_date", startdate);
                params.put("end_date", enddate);
                params.put("start_time", starttime);
                params.put("end_time", endtime);
                params.put("guest_id", sele_guest_id);
                Log.e("user_id",user_id);
                Log.e("e_title",e_title);
                Log.e("text_upcoming_age",text_upcoming_age.getText().toString());
                Log.e("partytype",text_upcoming_partytype.getText().toString());
                Log.e("entrancefeetoString()",text_upcoming_entrancefee.getText().toString());
                Log.e("e_description",text_upcoming_details.getText().toString());
                Log.e("img_name1",img_name1);
                Log.e("img_name2",img_name2);
                Log.e("image_string_pan",image_string_pan);
                Log.e("string_panIdenImg",image_string_panIdenImg);
                Log.e("img_name3",img_name3);
                Log.e("img_name4",img_name4);
                Log.e("string_panLicImg",image_string_panLicImg);
                Log.e("string_panVehiImg",image_string_panVehiImg);
                Log.e("event_id",event_id);
                Log.e("Event_address",text_upcoming_adress.getText().toString());
                Log.e("startdate",startdate);
                Log.e("enddate",enddate);
                Log.e("starttime",starttime);
                Log.e("end_time",endtime);
                Log.e("guestsec_id",sele_guest_id);

                Log.e("InsertSaveAsDraft==", params.toString());
                return params;
            }

        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        // 20 s as for posting. With -1 retries the first failure is final, so the draft
        // insert is never sent a second time.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000,-1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(strReq);

    }
    /**
     * Second step of the post chain, run only after the event was accepted. It sends just user_id,
     * and only a "success" answer moves on to DeleteSaveAsDraftEventsUrl1.
     */
    public void DeleteSaveAsDraftEventsUrl() {
        StringRequest strReq = new StringRequest(Request.Method.POST, Webservice.DeleteSaveAsDraftEventsUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("RespDeleteSaveAsDraft", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.getString("result");

                    if (result.equals("success")) {
                        DeleteSaveAsDraftEventsUrl1();
                    } else {
                        Toast.makeText(getActivity(), "please check....", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(getActivity(), "please check....", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                Log.e("user_id==",user_id);
                return params;
            }

        };

        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(strReq);

    }
    /**
     * Last step of the post chain. It sends user_id to a second endpoint, dismisses the dialog on
     * any answer, and opens HomeActivity on "success".
     */
    public void DeleteSaveAsDraftEventsUrl1() {
        StringRequest strReq = new StringRequest(Request.Method.POST, Webservice.DeleteSaveAsDraftEventsUrl1, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("RespDeleteSaveAsDraft", response);
                pd.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.getString("result");

                    if (result.equals("success")) {
                        // HomeActivity is started as a new activity; nothing here finishes the
                        // current one.
                        startActivity(new Intent(getActivity(), HomeActivity.class));
                    } else {
                        Toast.makeText(getActivity(), "please check....", Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(getActivity(), "please check....", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                Log.e("user_id==",user_id);
                return params;
            }

        };

        // Same per-request queue as the other calls, built from the fragment's context, and
        // stopped after this request finishes.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(strReq);

    }

    @Override
    public void onBackPressed() {
        // Leaves the summary for HostEventFragment without sending anything.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frm, new HostEventFragment()).commit();
    }
    /**
     * Binds each URL in imglist to a row_images cell. It keeps no copy, so getItemCount follows
     * imglist as FetchTempEventsUrl appends to it.
     */
    public class MyListAdapter extends RecyclerView.Adapter<MyListAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_images, parent, false);
            ViewHolder itemHolder = new ViewHolder(v);

            return itemHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            Log.e("hghghghg",imglist.get(position).getSaveImage1());
            // Picasso fetches the URL asynchronously, so a row may show empty until its image
            // arrives.
            Picasso.with(getActivity()).load(imglist.get(position).getSaveImage1()).into(holder.imageView);


        }


        @Override
        public int getItemCount() {
            return imglist.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public RelativeLayout relativeLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                this.imageView = (ImageView) itemView.findViewById(R.id.images_row);
            }
        }
    }

    /**
     * Returns false at the first permission that is not granted. It returns true below API level
     * M, and also when the context or the array is null or the array is empty, so those cases
     * count as all granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }

        }
        return true;
    }
}
