/*
 * Shows one event's chat and sends text messages to it. onCreate reads the user id, event id and
 * title from SessionManagement, builds ThreadAdapter1 with the user id as an int and loads the
 * history once. Loading and sending both go through post, which always sends the same five form
 * fields and passes the raw answer to the caller's listener. The history listener appends every
 * message from a JSON array, while the send listener appends the sent message locally, and only
 * when the server reports success. fetchMessages runs only from onCreate, so the list never
 * reloads while the screen is open.
 */
package com.landalor.Chat;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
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
import com.landalor.R;
import com.landalor.Utils.SessionManagement;
import com.landalor.Webservices.Webservice;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat about one event, ReceiverId in SessionManagement: its messages from the server, and a field
 * to send a text message.
 */
public class ChatRoomActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    EditText editTextMessage;
    Button buttonSend;
    ThreadAdapter1 adapter;
    SessionManagement sharedPrefrense;
    String user_id = "", event_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room);
        sharedPrefrense = new SessionManagement(ChatRoomActivity.this);
        user_id = sharedPrefrense.getSpUserId("USERID");
        event_id = sharedPrefrense.getReceiverId("ReceiverId");
        setTitle(sharedPrefrense.getSpEventtitleId("EVENTTITLEID"));
        recyclerView = findViewById(R.id.chat_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Integer.parseInt throws NumberFormatException unless USERID holds a decimal number, so
        // this screen needs a logged-in user.
        adapter = new ThreadAdapter1(this, Integer.parseInt(user_id));
        recyclerView.setAdapter(adapter);
        editTextMessage = findViewById(R.id.chat_message);
        buttonSend = findViewById(R.id.chat_send);
        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed, so a message of spaces alone is never sent; the field keeps
                // its text until a send succeeds.
                String message = editTextMessage.getText().toString().trim();
                if (!message.isEmpty()) {
                    sendMessage(message);
                }
            }
        });
        fetchMessages();
    }

    private void fetchMessages() {
        // An empty message is passed because post always sends that field.
        post(Webservice.ChatMessagesUrl, "", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The answer must be a top-level JSON array; any element that lacks one of the
                    // six keys makes getInt or getString throw, which ends the loop but keeps the
                    // messages added before it.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        adapter.add(new Message1(jsonObject.getInt("user_id"), jsonObject.getString("type"),
                                jsonObject.getString("message"), jsonObject.getString("caption"),
                                jsonObject.getString("sent_at"), jsonObject.getString("name")));
                    }
                    // Jumps to the newest message, which is the last one added.
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void sendMessage(final String message) {
        post(Webservice.SendMessageUrl, message, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("result").equals("success")) {
                        // Added locally as Text with no caption or name and the server's sent_at,
                        // instead of reloading the history; the field is cleared only here, so a
                        // failed send keeps the typed text.
                        adapter.add(new Message1(Integer.parseInt(user_id), "Text", message, "", jsonObject.getString("sent_at"), ""));
                        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                        editTextMessage.setText("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the user, the event and the given message; the server ignores what an action does not
     * use.
     */
    private void post(String url, final String message, Response.Listener<String> listener) {
        // The error listener does nothing, so a failed load or send leaves both the list and the
        // text field as they were.
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                params.put("event_id", event_id);
                // Type and caption are fixed, so this screen only ever sends plain text.
                params.put("type", "Text");
                params.put("message", message);
                params.put("caption", "");
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A fresh queue for each call, stopped once its request finishes.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.addRequestFinishedListener(finished -> queue.stop());
        queue.add(request);
    }
}
