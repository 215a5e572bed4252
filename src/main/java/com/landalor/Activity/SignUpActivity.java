/*
 * Collects a new user's sign-up details, checks them, attaches a profile photo and saves
 * everything to SessionManagement before opening UploadIdentification. For the photo, a click on
 * img_linear_reg opens a camera-or-gallery dialog. onActivityResult sends the result to a handler
 * that decodes a downsampled bitmap into b and queues an ImageCompressTask on a one-thread
 * executor. When that task completes, its listener Base64-encodes b into image_string_pan and
 * shows the preview. The Next button will not proceed until image_string_pan is non-empty, so the
 * photo must be encoded first. RegistrationUrl posts the same fields with Volley and returns to
 * LoginActivity when the server reports success.
 */
package com.landalor.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.landalor.ImageCompress.IImageCompressTaskListener;
import com.landalor.ImageCompress.ImageCompressTask;
import com.landalor.R;
import com.landalor.Utils.SessionManagement;
import com.landalor.Webservices.Webservice;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form values live in fields rather than locals because the Next handler, the photo callbacks and
 * RegistrationUrl's getParams all read and write the same state.
 */
public class SignUpActivity extends AppCompatActivity {
    Button buttonSignNext;
    private String userChoosenTask;
    EditText editFirst_name, editLast_name, edituser_name, editemail_address, edituser_password, editconfirm_password, editcontact_number, editReg_Age, editReg_Address;
    AlertDialog alertDialogSuccess;
    /**
     * The fields from f_name through address are filled only in the successful branch of the Next
     * click, so RegistrationUrl sends empty strings for them unless that branch has run first.
     */
    String f_name = "";
    String l_name = "";
    String u_name = "";
    String e_address = "";
    String u_password = "";
    String c_password = "";
    String con_number = "";
    String age = "";
    String address = "";
    /**
     * Stays empty until a radio button is checked, and the Next click treats empty as "no gender
     * chosen".
     */
    String gender = "";
    /**
     * Null until the Next click builds a timestamped name for it.
     */
    String img_name;
    ImageView img_sign_back;
    ImageView Reg_upload_img;
    String upload_img = "";
    Uri imageUri;
    String imgString = "";
    public static final String DATALicImg = "LicImg";
    /**
     * Holds the MediaStore row created just before the camera starts; the camera writes the photo
     * there, and the capture handler reads this URI instead of the result Intent.
     */
    Uri extrasFrontCam;
    //For PanCard Images
    private static final Object IMAGE_DIRECTORY = 256;
    LinearLayout img_linear_reg;
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    int REQUEST_CAMERA_PAN = 4;
    int SELECT_FILE_PAN = 2;
    int RESULT_OKLicImg = 122;
    int w = 0;
    int h = 0;
    String path = "";
    /**
     * Base64 JPEG of the chosen photo; it is empty until the compression callback has encoded b,
     * and the Next click blocks on that.
     */
    String image_string_pan = "";
    /**
     * Each successful encode appends another name instead of replacing the old one, so several
     * picks join several names together.
     */
    String filename_pancard = "";
    Bitmap bitmap = null;
    /**
     * Downsampled bitmap decoded by the result handlers and later encoded by the compression
     * listener; a newer pick overwrites it.
     */
    Bitmap b = null;
    private ImageCompressTask imageCompressTask;
    /**
     * With one thread, compression tasks run one at a time in the order they were queued.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(1);
    ProgressDialog pd;
    SessionManagement sharedprefrence;
    /**
     * Only the size of the compressed file is logged; the string that gets stored is encoded from
     * b, the bitmap decoded before compression.
     */
    private IImageCompressTaskListener iImageCompressTaskListenerPan = new IImageCompressTaskListener() {
        @Override
        public void onComplete(List<File> compressed) {
            Log.d("ImageCompressor", "New photo size ==> " + compressed.get(0).length()); //Size in bytes
            // b is null when decoding failed, and then nothing is encoded and the form stays
            // blocked at the image check.
            if (b != null) {
                convertBitmapToStringPan(b);
            }
        }

        @Override
        public void onError(Throwable error) {
            Log.wtf("ImageCompressor", "Error occurred", error);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // The dialog cannot be cancelled by the user; only the response handler in RegistrationUrl
        // dismisses it.
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setTitle("Please wait.... ");
        img_linear_reg = findViewById(R.id.img_linear_reg);
        sharedprefrence = new SessionManagement(SignUpActivity.this);
        editFirst_name =findViewById(R.id.First_name);
        editLast_name = findViewById(R.id.Last_name);
        edituser_name = findViewById(R.id.user_name);
        editemail_address = findViewById(R.id.email_address);
        edituser_password = findViewById(R.id.user_password);
        editconfirm_password = findViewById(R.id.confirm_password);
        editcontact_number = findViewById(R.id.contact_number);
        editReg_Age = findViewById(R.id.Reg_Age);
        editReg_Address = findViewById(R.id.Reg_Address);
        RadioGroup rgMale_Female = findViewById(R.id.radio_group);
        RadioButton male = findViewById(R.id.male);
        RadioButton female = findViewById(R.id.Female);
        img_sign_back = findViewById(R.id.img_sign_back);
        img_sign_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new LoginActivity without calling finish, so this screen stays on the
                // back stack.
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            }
        });
        Reg_upload_img = findViewById(R.id.Reg_upload_img);
        img_linear_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImagePancard();
            }
        });
        rgMale_Female.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Gender is stored as the text of a string resource, so the saved value follows
                // the app's current resource language.
                if (checkedId == R.id.male) {
                    gender = getResources().getString(R.string.male);
                } else if (checkedId == R.id.Female) {
                    gender = getResources().getString(R.string.female);
                }
            }
        });
        buttonSignNext = findViewById(R.id.sign_next);
        buttonSignNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pattern email_pattern = Pattern.compile("\\b[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}\\b");
                Matcher m = email_pattern.matcher(editemail_address.getText().toString());
                String pass = edituser_password.getText().toString();
                String conpass = editconfirm_password.getText().toString();
                // The checks stop at the first failure, which gets the error mark and focus, so
                // their order decides which message the user sees first.
                if (editFirst_name.getText().toString().length() == 0) {
                    editFirst_name.setError(getResources().getString(R.string.FirstName));
                    editFirst_name.requestFocus();
                } else if (editLast_name.getText().toString().length() == 0) {
                    editLast_name.setError(getResources().getString(R.string.LastName));
                    editLast_name.requestFocus();
                } else if (edituser_name.getText().toString().length() == 0) {
                    edituser_name.setError(getResources().getString(R.string.UserName));
                    edituser_name.requestFocus();
                } else if (editemail_address.getText().toString().length() == 0) {
                    editemail_address.setError(getResources().getString(R.string.EnterEmail));
                    editemail_address.requestFocus();
                } else if (!m.find()) {
                    Toast.makeText(SignUpActivity.this, getResources().getString(R.string.invalid_email), Toast.LENGTH_SHORT).show();
                    editemail_address.requestFocus();
                } else if (edituser_password.getText().toString().length() == 0) {
                    edituser_password.setError(getResources().getString(R.string.EnterPassword));
                    edituser_password.requestFocus();
                } else if (edituser_password.getText().toString().length() < 4) {
                    edituser_password.setError(getResources().getString(R.string.password_length));
                    edituser_password.requestFocus();
                } else if (!pass.equals(conpass)) {
                    editconfirm_password.setError(getResources().getString(R.string.password_confirm));
                    editconfirm_password.requestFocus();
                } else if (editcontact_number.getText().toString().length() < 10) {
                    editcontact_number.setError(getResources().getString(R.string.EnterContact));
                    editcontact_number.requestFocus();
                } else if (editReg_Age.getText().toString().length() == 0) {
                    editReg_Age.setError(getResources().getString(R.string.age));
                    editReg_Age.requestFocus();
                } else if (editReg_Address.getText().toString().length() == 0) {
                    editReg_Address.setError(getResources().getString(R.string.EnterAddress));
                    editReg_Address.requestFocus();

                } else if (gender.isEmpty()) {
                    Toast.makeText(SignUpActivity.this, getResources().getString(R.string.gender), Toast.LENGTH_SHORT).show();
                } else if (image_string_pan.equals("")) {
                    Toast.makeText(SignUpActivity.this, "Please select image", Toast.LENGTH_SHORT).show();
                } else {
                    f_name = editFirst_name.getText().toString();
                    Log.e("f_name",f_name);
                    l_name = editLast_name.getText().toString();
                    Log.e("l_name",l_name);
                    u_name = edituser_name.getText().toString();
                    Log.e("user_name",u_name);
                    u_password = edituser_password.getText().toString();
                    c_password = editconfirm_password.getText().toString();
                    e_address = editemail_address.getText().toString();
                    Log.e("e_address",e_address);
                    age = editReg_Age.getText().toString();
                    Log.e("u_name",age);
                    con_number = editcontact_number.getText().toString();
                    address = editReg_Address.getText().toString();
                    // Gives a name such as IMG_<current millis>.jpg, built once per successful
                    // submit.
                    img_name = "IMG_" + System.currentTimeMillis() + ".jpg";
                    // Every value, the Base64 photo included, is saved under fixed keys and
                    // UploadIdentification is started; no network request happens on this screen.
                    sharedprefrence.saveSPString("FIRSTNAMEID", f_name);
                    sharedprefrence.saveSPString("LASTNAMEID", l_name);
                    sharedprefrence.saveSPString("USERNAMEID", u_name);
                    sharedprefrence.saveSPString("EMAILID", e_address);
                    sharedprefrence.saveSPString("PASSWORDID", u_password);
                    sharedprefrence.saveSPString("CONTACTID", con_number);
                    sharedprefrence.saveSPString("AGEID", age);
                    sharedprefrence.saveSPString("ADDRESSID", address);
                    sharedprefrence.saveSPString("GENDERID", gender);
                    sharedprefrence.saveSPString("IMAGEID", img_name);
                    sharedprefrence.saveSPString("IMAGESTRINGID", image_string_pan);
                    startActivity(new Intent(getApplicationContext(),UploadIdentification.class));

                }
            }
        });
    }
    /**
     * The chosen row is matched by its text, so renaming an item in the array also requires
     * changing the matching comparison.
     */
    private void selectImagePancard() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery","Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(SignUpActivity.this);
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
    private void cameraIntentPancard()
    {
        // An empty MediaStore row is inserted first to get an output URI, so the camera saves a
        // full-size file instead of returning only a thumbnail in the Intent.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION,"From your Camera");
        extrasFrontCam = getApplicationContext().getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent cameraFrontIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        cameraFrontIntent.putExtra(MediaStore.EXTRA_OUTPUT, extrasFrontCam);
        startActivityForResult(cameraFrontIntent, REQUEST_CAMERA_PAN);
    }
    private void galleryIntentPancard()
    {
        // The gallery result comes back under SELECT_FILE_PAN with the picked content URI in the
        // Intent data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_FILE_PAN);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("ISGHGHG", String.valueOf(SELECT_FILE_PAN));
        if (requestCode == SELECT_FILE_PAN) {
            if (resultCode == SignUpActivity.RESULT_OK)
                if (data != null) {
                    onSelectFromGalleryResultPancard(data);
                }
        } else if (requestCode == REQUEST_CAMERA_PAN && resultCode == SignUpActivity.RESULT_OK) {
            try {
                onCaptureImageResultPancard(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * The File path taken from the content URI is only stored and is not used to read the image.
     * The bitmap comes from the URI itself, and the filesystem path for compression comes from the
     * DATA column. When the cursor is null or empty, no compression runs and image_string_pan
     * keeps its old value.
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
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = getApplicationContext().getContentResolver().query(data.getData(), projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                String imagePath = cursor.getString(columnIndex);
                imageCompressTask = new ImageCompressTask(getApplicationContext(), imagePath, iImageCompressTaskListenerPan);
                mExecutorService.execute(imageCompressTask);
            }
            cursor.close();
        }
    }
    /**
     * Reads the photo the camera wrote to extrasFrontCam, then follows the same
     * decode-then-compress steps as the gallery handler.
     */
    private void onCaptureImageResultPancard(Intent data) throws IOException {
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
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = getApplicationContext().getContentResolver().query(extrasFrontCam, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                String imagePath = cursor.getString(columnIndex);
                imageCompressTask = new ImageCompressTask(getApplicationContext(), imagePath, iImageCompressTaskListenerPan);
                mExecutorService.execute(imageCompressTask);
            }
            cursor.close();
        }
    }
    /**
     * The first decode reads only the image size, and the second decodes the pixels with the
     * sampling chosen in between. Each pass opens a new stream because decodeStream uses up the
     * one it reads. The loop keeps halving while both halves stay at least REQUIRED_SIZE. For
     * 4000x3000 it halves to 2000x1500, 1000x750 and 500x375, then stops because 250 is below 300.
     * That gives scale 8 and a bitmap of about 500x375. An image under 600 on either side is
     * decoded with scale 1.
     */
    private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {
        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(getApplicationContext().getContentResolver().openInputStream(selectedImage), null, o);
        // The new size we want to scale to
        final int REQUIRED_SIZE = 300;
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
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

        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        return BitmapFactory.decodeStream(getApplicationContext().getContentResolver().openInputStream(selectedImage), null, o2);
    }
    /**
     * Also records the bitmap's size in w and h. It returns 270 for a landscape bitmap, such as
     * 400x300, and 0 for a square one, a portrait one or null.
     */
    private int fixOrientation(Bitmap mBitmap) {
        if (mBitmap != null) {
            w = mBitmap.getWidth();
            h = mBitmap.getHeight();
            if (w != 0 && w > h) {
                return 270;
            }
        }

        return 0;
    }
    public String convertBitmapToStringPan(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first attempt uses full JPEG quality; only an OutOfMemoryError makes it fall back to
        // quality 50.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos); //bm is the bitmap object
        byte[] byteArrayImage = baos.toByteArray();
        String encodedImage = null;
        try {
            System.gc();
            // Base64.DEFAULT adds line breaks to the output, and the stored and posted string
            // keeps them.
            encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
            Log.e("eeeeee", encodedImage);
            image_string_pan = encodedImage;
            if (!image_string_pan.equals("")) {
                // Adds a name built from the current day, month, year, hour, minute and second,
                // and shows the encoded bitmap as the preview.
                filename_pancard = filename_pancard + "IMG_" + new SimpleDateFormat("ddMMyyyyhhmmss").format(new Date()) + ".jpg";
                Reg_upload_img.setImageBitmap(bm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);

            byte[] b = baos.toByteArray();
            encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
            image_string_pan = encodedImage;
            if (!image_string_pan.equals("")) {
                filename_pancard = filename_pancard + "IMG_" + new SimpleDateFormat("ddMMyyyyhhmmss").format(new Date()) + ".jpg";
                Reg_upload_img.setImageBitmap(bm);
                Log.e("IMG_IMG_IMG_IMG_", filename_pancard);
            }
            Log.e("EWN", "Out of memory error catched");
        }
        return encodedImage;

    }
    /**
     * Sends the form as a POST with form-encoded fields. Any reply whose "result" is not
     * "Successfully" is shown as the already-registered message. A reply that cannot be parsed is
     * only logged, and the progress dialog has already been dismissed by then.
     */
    public void RegistrationUrl() {
        StringRequest Registrationrequest = new StringRequest((Request.Method.POST), Webservice.RegistrationUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("ResponseRegistartion", response);
                pd.dismiss();
                try {
                    JSONObject jesonObject = new JSONObject(response);
                    String jesonOBJECTRESULT = jesonObject.getString("result");
                    // Only this exact text counts as success; on success the screen goes to
                    // LoginActivity and closes itself.
                    if (jesonOBJECTRESULT.equals("Successfully")) {
                        Toast.makeText(SignUpActivity.this, "Registration Successfull", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        finish();
                    } else {
                        Toast.makeText(SignUpActivity.this, getResources().getString(R.string.AlreadyRegistered), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("f_name", f_name);
                params.put("l_name", l_name);
                params.put("user_name", u_name);
                params.put("email", e_address);
                params.put("password", u_password);
                params.put("gender", gender);
                params.put("address", address);
                params.put("contact", con_number);
                params.put("age", age);
                params.put("image", img_name);
                params.put("image_string", image_string_pan);
                Log.e("RegistrationUrlparams", params.keySet().toString());
                return params;
            }
        };
        // A new request queue is created for every call to this method.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        // Each try waits up to 20 seconds, with at most 2 retries using Volley's default backoff
        // multiplier.
        Registrationrequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(Registrationrequest);
    }
}
