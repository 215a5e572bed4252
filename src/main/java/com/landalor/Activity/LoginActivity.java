/*
 * Launch screen that signs the user in against the server and records the session. When
 * SessionManagement's login flag is already set, onCreate jumps to HomeActivity without inflating
 * the form. Otherwise the button validates the two fields, copies them into e_address and
 * u_password, shows the progress dialog and calls LoginUrl. A success answer stores the user id
 * and the login flag before HomeActivity opens, and that stored flag is what lets the next launch
 * skip the form.
 */
package com.landalor.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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
 * Launcher. A remembered login opens HomeActivity at once; otherwise email and password are
 * checked by the server, which answers {"result":"success","user_id":...} or another result.
 */
public class LoginActivity extends AppCompatActivity {
    EditText editemail_address, edituser_password;
    Button buttonLogin;
    TextView textSignUp;
    /**
     * Copied from the fields just before each request; getParams reads them when Volley builds the
     * body, not when the request object is made.
     */
    String e_address = "";
    String u_password = "";
    ProgressDialog pd;
    SessionManagement sharedprefrence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedprefrence = new SessionManagement(LoginActivity.this);
        if (sharedprefrence.getIsLogin()) {
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
            finish();
            // Returning here keeps onCreate from inflating the layout and wiring views for an
            // activity that is already finishing.
            return;
        }
        setContentView(R.layout.activity_login);
        pd = new ProgressDialog(this);
        // Not cancelable, so no second login can be started while one is in flight; only the
        // response or error listener dismisses it.
        pd.setCancelable(false);
        pd.setTitle("Please wait.... ");
        editemail_address = findViewById(R.id.login_email);
        edituser_password = findViewById(R.id.login_password);
        textSignUp = findViewById(R.id.login_signup);
        textSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), SignUpActivity.class));
            }
        });
        buttonLogin = findViewById(R.id.login_button);
        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in order and only the first empty one gets the error and
                // focus; with both empty, only email is marked.
                if (editemail_address.getText().toString().length() == 0) {
                    editemail_address.setError(getResources().getString(R.string.EnterEmail));
                    editemail_address.requestFocus();
                } else if (edituser_password.getText().toString().length() == 0) {
                    edituser_password.setError(getResources().getString(R.string.EnterPassword));
                    edituser_password.requestFocus();
                } else {
                    e_address = editemail_address.getText().toString();
                    u_password = edituser_password.getText().toString();
                    pd.show();
                    LoginUrl();
                }
            }
        });
    }

    public void LoginUrl() {
        StringRequest loginRequest = new StringRequest(Request.Method.POST, Webservice.Loginurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("ResponseLogin", response);
                // Dismissed before parsing, so the dialog closes even when the answer is not valid
                // JSON.
                pd.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "result" key makes getString throw, which lands in the catch with
                    // no message shown; any other value, such as "failed", shows the InvalidLogin
                    // toast.
                    if (jsonObject.getString("result").equals("success")) {
                        // Both values are written before HomeActivity starts, so the screens it
                        // opens can already read them.
                        SessionManagement.saveSPString(SessionManagement.SP_USER_ID, jsonObject.getString("user_id"));
                        SessionManagement.saveSPBoolean(SessionManagement.SP_IS_LOGIN, true);
                        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                        // Finishing removes the login form, so Back from HomeActivity does not
                        // return to it.
                        finish();
                    } else {
                        Toast.makeText(LoginActivity.this, getResources().getString(R.string.InvalidLogin), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure, or a timeout after the retries, only the dialog closes;
                // the fields keep their text so the user can tap again.
                pd.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Sent as form fields of the POST body under the keys "email" and "password".
                params.put("email", e_address);
                params.put("password", u_password);
                return params;
            }
        };
        // Each login builds its own queue, and the listener stops it once its single request
        // finishes, so its dispatcher threads do not outlive the request.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        // 20 s for the first attempt and up to two retries; with the default multiplier Volley
        // adds the current timeout to itself on each retry, giving 20, 40 and then 80 seconds, so
        // an unreachable server can hold the dialog for about 140 seconds.
        loginRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(loginRequest);
    }
}
