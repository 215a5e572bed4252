package com.landalor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landalor.Activity.HomeActivity;
import com.landalor.Activity.LoginActivity;
import com.landalor.Activity.UploadIdentification;
import com.landalor.Utils.SessionManagement;
import com.landalor.Webservices.Webservice;
import com.landalor.server.PartyServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * What the tests and the start share: the server stand-in, started once per JVM on the address
 * that landalor.server names, and the steps a user takes to reach a screen.
 */
public final class StandIn {
    static PartyServer server;
    static Path data;
    static int users;

    static synchronized void start() throws Exception {
        if (server == null) {
            data = Files.createTempDirectory("party-server");
            offline(false);
        }
    }

    /** Stops the stand-in, as when the network is lost, or starts it again with what it stored. */
    static void offline(boolean off) throws Exception {
        if (off) {
            server.stop();
        } else {
            server = new PartyServer(URI.create(System.getProperty("landalor.server")).getPort(), data);
        }
    }

    /** Runs the main looper until done holds, while the network and Picasso answer. */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Every text that the view and its children show, one a line, as a person reads the screen. */
    static String screen(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder s = new StringBuilder();
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            s.append(t.getText().length() > 0 ? t.getText() : "[" + t.getHint() + "]").append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                s.append(screen(((ViewGroup) view).getChildAt(i)));
            }
        }
        return s.toString();
    }

    /** The activity that the given one started last, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("started " + intent, intent != null && intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Registers a new user through the sign-up's last step, with a picture; returns the name. */
    static String register() throws Exception {
        start();
        String name = "user" + (++users) + "_" + System.nanoTime();
        new SessionManagement(RuntimeEnvironment.getApplication());
        for (String[] kv : new String[][]{{"FIRSTNAMEID", "Ann"}, {"LASTNAMEID", "Lee"}, {"USERNAMEID", name},
                {"EMAILID", name + "@example.com"}, {"PASSWORDID", "secret"}, {"CONTACTID", "0123456789"},
                {"AGEID", "30"}, {"ADDRESSID", "1 Main Street"}, {"GENDERID", "Female"}, {"IMAGEID", name + ".jpg"},
                {"IMAGESTRINGID", Base64.getEncoder().encodeToString(Files.readAllBytes(picture().toPath()))}}) {
            SessionManagement.saveSPString(kv[0], kv[1]);
        }
        UploadIdentification upload = Robolectric.buildActivity(UploadIdentification.class).setup().get();
        upload.findViewById(R.id.upload_register).performClick();
        await(() -> shadowOf(upload).peekNextStartedActivity() != null);
        shadowOf(upload).getNextStartedActivity();
        return name;
    }

    /** Logs the user in from the launcher and returns the HomeActivity it opens. */
    static HomeActivity login(String name) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        new SessionManagement(RuntimeEnvironment.getApplication());
        SessionManagement.saveSPBoolean(SessionManagement.SP_IS_LOGIN, false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_email)).setText(name + "@example.com");
        ((TextView) login.findViewById(R.id.login_password)).setText("secret");
        login.findViewById(R.id.login_button).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, HomeActivity.class);
    }

    /** Posts a form to the stand-in, as another user's app would, and returns its answer. */
    static String call(String action, String... keysAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.append(i > 0 ? "&" : "").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(Webservice.ROOTURL + "process.php?action=" + action).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The id with which the stand-in knows a registered user. */
    static String id(String name) throws Exception {
        return new JSONObject(call("login", "email", name + "@example.com", "password", "secret")).getString("user_id");
    }

    /** A date the days from today, as the date step writes it. */
    static String day(int days) {
        return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("d-M-yyyy"));
    }

    /** Posts an event of the host's, with one picture, as the hosting screens do. */
    static void event(String host, String title, int fromDay, int toDay, String guests) throws Exception {
        call("fetch_event_type");
        call("add_user_event", "user_id", id(host), "event_title", title, "event_details", "Cake and music",
                "entrance_fee", "10", "event_id", "1", "party_type", "Birthday", "party_image", Webservice.ROOTURL + "images/birthday.png",
                "age_limit", "18-60", "image", "event" + System.nanoTime() + ".jpg", "image_string", Base64.getEncoder().encodeToString(Files.readAllBytes(picture().toPath())),
                "event_address", "5 Park Lane", "start_date", day(fromDay), "end_date", day(toDay), "start_time", "20:0:0",
                "end_time", "23:30:0", "guest_id", guests);
    }

    /** Chooses an entry of the home menu by its title. */
    static void menu(HomeActivity home, String title) throws InterruptedException {
        home.findViewById(R.id.menu_img).performClick();
        android.view.Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A small JPEG that the test makes. */
    static File picture() throws Exception {
        return picture(40);
    }

    /** A small JPEG of the width, by which a test tells pictures apart. */
    static File picture(int width) throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Registers a picture as gallery content: its stream, and its MediaStore DATA path. */
    static Uri gallery(File file) {
        Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        resolver.registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public Cursor query(Uri u, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
                cursor.addRow(new Object[]{file.getPath()});
                return cursor;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public String getType(Uri u) {
                return "image/jpeg";
            }

            @Override
            public Uri insert(Uri u, ContentValues values) {
                return uri;
            }

            @Override
            public int delete(Uri u, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri u, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        return uri;
    }
}
