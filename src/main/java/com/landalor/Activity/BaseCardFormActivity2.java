/*
 * Shows a card-entry form, prefills it from the user's saved card fetched from the server, and
 * posts the entered card back. onCreate reads the user id from session storage, starts the fetch
 * and configures the form. The fetch response later fills the form fields and records, under
 * SPCarddetails, how many saved cards came back. Submitting, from the button or the form's own
 * action, checks the form, copies its values into fields and posts them; success stores "1" under
 * SPCarddetails and shows a thank-you dialog, while an invalid form shows a dialog whose OK button
 * opens HomeActivity. Each network call runs on a fresh Volley queue that stops itself once its
 * single request finishes.
 */
package com.landalor.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.braintreepayments.cardform.OnCardFormSubmitListener;
import com.braintreepayments.cardform.utils.CardType;
import com.braintreepayments.cardform.view.CardEditText;
import com.braintreepayments.cardform.view.CardForm;
import com.braintreepayments.cardform.view.SupportedCardTypesView;
import com.landalor.R;
import com.landalor.Utils.SessionManagement;
import com.landalor.Webservices.Webservice;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseCardFormActivity2 extends AppCompatActivity implements OnCardFormSubmitListener, CardEditText.OnCardTypeChangedListener {
    String user_id;
    String jsonpastlength;
    SessionManagement sharedPrefrense;
    /**
     * Card brands shown as accepted; the same array restores the full icon row whenever the typed
     * number no longer matches a brand.
     */
    private static final CardType[] SUPPORTED_CARD_TYPES = {CardType.VISA, CardType.MASTERCARD, CardType.DISCOVER, CardType.AMEX, CardType.DINERS_CLUB, CardType.JCB, CardType.MAESTRO, CardType.UNIONPAY, CardType.HIPER, CardType.HIPERCARD};
    protected CardForm mCardForm;
    private SupportedCardTypesView mSupportedCardTypesView;
    Button btnCardForm;
    /**
     * Form values are kept in fields because the getParams override reads them when Volley builds
     * the request body, not when the request object is created; the F-prefixed ones hold values
     * from the saved-card fetch.
     */
    String CardholderName = "",CardNumber = "",ExpirationMonth= "",ExpirationYear= "",ExpiryDate= "", FExpiryDate= "",Repstring= ""  ,FcardName= "", Fcardnumber= "", FExpirationMonth= "",FExpirationYear,crdType,FCvv = "",Cvv;

    ProgressDialog pd;
    TextView req_nodata_booking;

    String request_id;
    private static String city;
    private static String state;
    /**
     * Last brand reported by onCardTypeChanged; it stays null until the user types a number, and
     * it is sent as text in the insert request.
     */
    CardType card_type;
    AlertDialog alertDialogSuccess,alertSuccess;
    AlertDialog alertDialogConfirm,alertprizeDialogSuccess,alertDialogInvalid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_form);

        mSupportedCardTypesView = findViewById(R.id.supported_card_types);
        mSupportedCardTypesView.setSupportedCardTypes(SUPPORTED_CARD_TYPES);

        // The dialog must exist before FetchPayCardDetails runs, because that request's response
        // callback dismisses it.
        pd=  new ProgressDialog(BaseCardFormActivity2.this);
        pd.setMessage("please wait");
        pd.setCancelable(false);

        sharedPrefrense = new SessionManagement(BaseCardFormActivity2.this);
        user_id = sharedPrefrense.getSpUserId("USERID");
        // The response writes into mCardForm, which is only assigned further down; this works
        // because Volley posts responses to the main thread, so they run after onCreate has
        // returned.
        FetchPayCardDetails();

        btnCardForm = findViewById(R.id.Submit_Card_Id);
        // The button reuses the same submit handler that the form's own action triggers through
        // setOnCardFormSubmitListener.
        btnCardForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCardFormSubmit();
            }
        });

        mCardForm = findViewById(R.id.card_form);
        // Number, expiry and CVV are required, and the number and CVV are masked; postal code and
        // mobile number are not asked for.
        mCardForm.cardRequired(true)
                .maskCardNumber(true)
                .maskCvv(true)
                .expirationRequired(true)
                .cvvRequired(true)
                .postalCodeRequired(false)
                .mobileNumberRequired(false)
                .saveCardCheckBoxChecked(true)
                .saveCardCheckBoxVisible(true)
                .cardholderName(2)
                .mobileNumberExplanation("Make sure SMS is enabled for this mobile number")
                .actionLabel("purchase")
                .setup(BaseCardFormActivity2.this);
        mCardForm.setOnCardFormSubmitListener(this);
        mCardForm.setOnCardTypeChangedListener(this);

        // FLAG_SECURE keeps the window's contents out of screenshots, screen recordings and the
        // recent-apps preview while card data is on screen.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onCardTypeChanged(CardType cardType) {
        card_type = cardType;
        // EMPTY means no brand matches the digits so far, so all supported icons are shown again;
        // otherwise only the matched brand is highlighted.
        if (cardType == CardType.EMPTY) {
            mSupportedCardTypesView.setSupportedCardTypes(SUPPORTED_CARD_TYPES);
        } else {
            mSupportedCardTypesView.setSelected(cardType);
            Log.e("cardType", String.valueOf(cardType));
        }
    }

    @Override
    public void onCardFormSubmit() {
        // Only a valid form is sent; otherwise validate() marks the bad fields and the
        // invalid-card dialog opens.
        if (mCardForm.isValid()) {
            CardholderName = mCardForm.getCardholderName();
            CardNumber = mCardForm.getCardNumber();
            Cvv =  mCardForm.getCvv();
            ExpirationMonth  = mCardForm.getExpirationMonth();
            ExpirationYear = mCardForm.getExpirationYear();
            // Joins month and year with a slash, e.g. "07" and "27" give "07/27".
            ExpiryDate = ExpirationMonth +"/"+ExpirationYear;
            // The progress dialog stays up until the success or the error listener of
            // InsertCardDetailUrl dismisses it.
            pd.show();
            InsertCardDetailUrl();

        } else {
            mCardForm.validate();
            showCustomInvalidDialog();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        int id = item.getItemId();
        // The scan item hands off to the card form's scanner; any other item returns false, so it
        // is not consumed here.
        if (id == R.id.card_io_item) {
            mCardForm.scanCard(this);
            return true;
        }
        return false;
    }
    /**
     * Standalone entry point that prints the last character of its first argument; it needs at
     * least one non-empty argument, since an empty string makes substring get index -1.
     */
    public static class Test {
        public static void main(String[] args) {
            String s = args[0];
            System.out.println("last character: "
                    + s.substring(s.length() - 1));
        }
    }


    /**
     * Builds a dialog from the thankyou_page layout; its OK button dismisses it and opens
     * HomeActivity without finishing this activity.
     */
    private void showCustomThankYouDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);

        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.thankyou_page, viewGroup, false);

         //Now we need an AlertDialog.Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseCardFormActivity2.this);

        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);

        TextView txtHint = dialogView.findViewById(R.id.txtProSoldHint);

        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads the field rather than a local, so the field must be assigned
                // below before the user can press OK.
                alertDialogSuccess.dismiss();
                startActivity(new Intent(getApplicationContext(),HomeActivity.class));

            }
        });
        alertDialogSuccess = builder.create();
        alertDialogSuccess.show();
    }

    /**
     * Same dialog pattern with the invalidcard_page layout; OK here also leads to HomeActivity
     * rather than back to the form.
     */
    private void showCustomInvalidDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);

        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.invalidcard_page, viewGroup, false);

        //Now we need an AlertDialog.Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseCardFormActivity2.this);

        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);

        TextView txtHint = dialogView.findViewById(R.id.txtinvalidHint);

        Button buttonOk = dialogView.findViewById(R.id.buttonInvalidOk);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogInvalid.dismiss();
                startActivity(new Intent(getApplicationContext(),HomeActivity.class));

            }
        });
        alertDialogInvalid = builder.create();
        alertDialogInvalid.show();

    }

    /**
     * POSTs the entered card as form fields to Webservice.InsertCardDetailUrl and expects a JSON
     * reply with a "result" key.
     */
    private void InsertCardDetailUrl() {

        String url = Webservice.InsertCardDetailUrl;
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("InsertCard",response);
                try {
                   // Dismissed before parsing, so the spinner goes away even when the body is not
                   // valid JSON.
                   pd.dismiss();
                    JSONObject jsonObj =new JSONObject(response) ;
                    String result = jsonObj.getString("result");
                    // Only the exact string "success" counts; any other value, a missing key or
                    // unparsable JSON all end in the same failure toast.
                    if(result.equals("success")){
                        // Marks that the user now has a saved card.
                        SessionManagement.saveSPString("SPCarddetails","1");
                        showCustomThankYouDialog();
                    }
                    else {
                        Toast.makeText(BaseCardFormActivity2.this, "Card Updation Failed!!", Toast.LENGTH_SHORT).show();
                    }

                }catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(BaseCardFormActivity2.this, "Card Updation Failed!!", Toast.LENGTH_SHORT).show();
                }
            }
        };
        Response.ErrorListener errorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(BaseCardFormActivity2.this, "Card Updation Failed!!", Toast.LENGTH_SHORT).show();
            }
        };

        StringRequest postRequest = new StringRequest(Request.Method.POST,url,listener , errorListener)
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<String, String>();
                params.put("user_id",user_id);
                params.put("card_holder_name",CardholderName);
                params.put("card_no",CardNumber);
                params.put("expire_month",ExpirationMonth);
                params.put("expire_year",ExpirationYear);
                // String.valueOf turns a null card_type into the text "null".
                params.put("card_type",String.valueOf(card_type));

                return params;
            }

        };
        // A new queue per call; the finished listener stops it after this one request, whether it
        // succeeded or failed, so its threads do not linger.
        RequestQueue rQueue = Volley.newRequestQueue(getApplicationContext());
        rQueue.addRequestFinishedListener(request -> rQueue.stop());
        int socketTimeout = 20000;
        // 20-second socket timeout with up to two retries, so at most three attempts.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout,2,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(retryPolicy);
        rQueue.add(postRequest);
    }




    /**
     * Asks the server for the user's saved cards and expects a JSON array of card objects.
     */
    private void FetchPayCardDetails() {
        String url = Webservice.fetch_paymentcard_detail;

       StringRequest postRequest = new StringRequest(Request.Method.POST,url,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    pd.dismiss();
                    JSONArray array = new JSONArray(response);

                    // The array length is the count of saved cards, stored under SPCarddetails
                    // after the loop; an empty array leaves the form blank and stores "0".
                    int n = array.length();
                    jsonpastlength = String.valueOf(n);

                    // Each record overwrites the same fields and form inputs, so with several
                    // cards the form shows the last one.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        FcardName = jsonObject.getString("card_holder_name");
                        FExpirationMonth = jsonObject.getString("expire_month");
                        FExpirationYear = jsonObject.getString("expire_year");
                        crdType = jsonObject.getString("card_type");
                        // optString yields an empty string when cvv is absent, while the other
                        // keys use getString and abort the whole loop with a JSONException if
                        // missing.
                        FCvv = jsonObject.optString("cvv");
                        Fcardnumber = jsonObject.getString("card_number");

                        mCardForm.getCardholderNameEditText().setText(FcardName);
                        mCardForm.getCardEditText().setText(Fcardnumber);
                        FExpiryDate = FExpirationMonth + "/" + FExpirationYear;
                        String s = FExpirationYear.substring(Math.max(FExpirationYear.length() - 2, 0));
                        // The expiry field gets month and year run together, e.g. "07" and "27"
                        // give "0727", replacing the slash form built two lines up.
                        FExpiryDate = FExpirationMonth + FExpirationYear;
                        mCardForm.getExpirationDateEditText().setText(FExpiryDate);
                        mCardForm.getCvvEditText().setText(FCvv);
                        // The highlighted brand is derived from the number itself, not from the
                        // card_type value the server sent.
                        mSupportedCardTypesView.setSelected(CardType.forCardNumber(Fcardnumber));

                    }

                    SessionManagement.saveSPString("SPCarddetails",jsonpastlength);
                    Log.e("gjfjgkhjfh",jsonpastlength);

                   } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are ignored, leaving the form empty for manual entry.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<String, String>();
                params.put("user_id",user_id);

                return params;
            }

        };
        RequestQueue rQueue = Volley.newRequestQueue(getApplicationContext());
        rQueue.addRequestFinishedListener(request -> rQueue.stop());
        int socketTimeout = 20000;
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout,2,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(retryPolicy);
        rQueue.add(postRequest);
    }

    /**
     * Back always opens HomeActivity and finishes this screen instead of returning to the previous
     * one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(),HomeActivity.class));
        finish();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
