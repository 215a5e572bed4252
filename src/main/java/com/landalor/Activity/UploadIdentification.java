/*
 * Final sign-up screen. onCreate decodes the Base64 identification picture saved under
 * IMAGESTRINGID and shows it. The register button then posts every saved sign-up value to the
 * registration endpoint. The body is read from SessionManagement only when Volley builds it, so
 * the form step must have saved all values beforehand. A result of "Successfully" sends the user
 * on to LoginActivity to sign in; any other result shows the already-registered message.
 */
package com.landalor.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.landalor.R;
import com.landalor.Utils.SessionManagement;
import com.landalor.Webservices.Webservice;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Second step of signing up: shows the identification photo that SignUpActivity saved and posts
 * the saved form to the server.
 */
public class UploadIdentification extends AppCompatActivity {
    ImageView upload_id_img;
    Button buttonRegister;
    ProgressDialog pd;
    SessionManagement sharedprefrence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_identification);
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setTitle("Please wait.... ");
        sharedprefrence = new SessionManagement(UploadIdentification.this);
        upload_id_img = findViewById(R.id.upload_id_img);
        // Base64.decode throws IllegalArgumentException on malformed input, so this screen needs a
        // valid saved string before it opens.
        byte[] image = Base64.decode(sharedprefrence.getSpImagestringId("IMAGESTRINGID"), Base64.DEFAULT);
        // decodeByteArray returns null for bytes that are not an image, and the view is then left
        // without a picture.
        upload_id_img.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
        buttonRegister = findViewById(R.id.upload_register);
        buttonRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is not cancelable, which blocks further taps until the response or
                // error listener closes it.
                pd.show();
                RegistrationUrl();
            }
        });
    }

    public void RegistrationUrl() {
        StringRequest Registrationrequest = new StringRequest(Request.Method.POST, Webservice.RegistrationUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("ResponseRegistartion", response);
                pd.dismiss();
                try {
                    // The success word here is "Successfully", not the "success" that
                    // LoginActivity checks; a missing result key falls into the catch.
                    if (new JSONObject(response).getString("result").equals("Successfully")) {
                        Toast.makeText(UploadIdentification.this, "Registration Successfull", Toast.LENGTH_SHORT).show();
                        // After registering, the user must still log in; finishing this screen
                        // keeps Back from returning to it.
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        finish();
                    } else {
                        // Any non-success result lands here; the tests expect this text when the
                        // email is already taken.
                        Toast.makeText(UploadIdentification.this, getResources().getString(R.string.AlreadyRegistered), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
                // Every value is read at request time from SessionManagement under the keys the
                // form step saved.
                params.put("f_name", sharedprefrence.getSpFirstnameId("FIRSTNAMEID"));
                params.put("l_name", sharedprefrence.getSpLastnameId("LASTNAMEID"));
                params.put("user_name", sharedprefrence.getSpUsernameId("USERNAMEID"));
                params.put("email", sharedprefrence.getSpEmailId("EMAILID"));
                params.put("password", sharedprefrence.getSpPasswordId("PASSWORDID"));
                params.put("gender", sharedprefrence.getSpGenderId("GENDERID"));
                params.put("address", sharedprefrence.getSpAddressId("ADDRESSID"));
                params.put("contact", sharedprefrence.getSpContactId("CONTACTID"));
                params.put("age", sharedprefrence.getSpAgeId("AGEID"));
                // "image" carries the picture's file name, shaped like IMG_123.jpg in the tests,
                // while "image_string" carries the Base64 content shown in onCreate.
                params.put("image", sharedprefrence.getSpImageId("IMAGEID"));
                params.put("image_string", sharedprefrence.getSpImagestringId("IMAGESTRINGID"));
                return params;
            }
        };
        // One queue per request, stopped once that request finishes.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        // Same policy as login: 20, 40 and then 80 seconds over three attempts at most.
        Registrationrequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(Registrationrequest);
    }
}
