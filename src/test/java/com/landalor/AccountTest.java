/*
 * Drives LoginActivity, SignUpActivity and UploadIdentification under Robolectric by typing into
 * fields and performing clicks. Each test then checks the toasts, field errors, started activities
 * and SessionManagement values those screens leave behind. Answers that arrive later come through
 * StandIn.await, which takes a condition such as a particular toast text. Several tests first
 * create an account with StandIn.register or the signUp helper, and the name they return gives the
 * email as that name followed by @example.com.
 */
package com.landalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.landalor.Activity.HomeActivity;
import com.landalor.Activity.LoginActivity;
import com.landalor.Activity.SignUpActivity;
import com.landalor.Activity.UploadIdentification;
import com.landalor.Utils.SessionManagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 and 2: logging in and signing up. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void loginOfRegisteredUserOpensHomeAndIsRemembered() throws Exception {
        // Reads inside out: register an account, log in with it through StandIn.login, and the
        // screen that comes back must show the title Home in R.id.text.
        assertEquals("Home", StandIn.text(StandIn.login(StandIn.register()).findViewById(R.id.text)));
        SessionManagement session = new SessionManagement(RuntimeEnvironment.getApplication());
        assertTrue(session.getIsLogin());
        // The stored id must be all digits, because ChatRoomActivity parses it with
        // Integer.parseInt.
        assertTrue(session.getSpUserId("USERID").matches("\\d+"));
        // With the flag now set, a new LoginActivity must start HomeActivity straight from
        // onCreate.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordSaysSo() throws Exception {
        String name = StandIn.register();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_email)).setText(name + "@example.com");
        ((TextView) login.findViewById(R.id.login_password)).setText("wrong");
        login.findViewById(R.id.login_button).performClick();
        // The InvalidLogin string must read exactly this; the test waits because the answer
        // arrives on the Volley response listener.
        StandIn.await(() -> "Wrong email or password".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected login must neither open another screen nor set the login flag.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(!new SessionManagement(login).getIsLogin());
    }

    @Test
    public void emptyLoginFieldsAreMarked() {
        // With both fields empty the first tap marks only email, since email is checked first;
        // once email is filled, the second tap marks password.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_button).performClick();
        assertEquals("Please enter email", ((EditText) login.findViewById(R.id.login_email)).getError().toString());
        ((TextView) login.findViewById(R.id.login_email)).setText("a@example.com");
        login.findViewById(R.id.login_button).performClick();
        assertEquals("Please enter password", ((EditText) login.findViewById(R.id.login_password)).getError().toString());
    }

    /** Fills the sign-up form field by field: each tap stops at the next field with its message. */
    @Test
    public void signUpChecksEachFieldInOrder() throws Exception {
        // Each step taps Next, checks the error or toast that stopped it, then fixes that field,
        // so the following tap must stop at the next check.
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // Each row is {field id, expected error, value to type}; a null id means the message comes
        // as a toast and the loop does the fix. Example: user_password appears twice, because abc
        // fails the four-character rule and abcd then passes.
        Object[][] steps = {{R.id.First_name, "Please enter first name", "Ann"}, {R.id.Last_name, "Please enter last name", "Lee"},
                {R.id.user_name, "Please enter user name", "annlee"}, {R.id.email_address, "Please enter email", "ann@"},
                {null, "Please enter a valid email", null}, {R.id.user_password, "Please enter password", "abc"},
                {R.id.user_password, "Password must have at least 4 characters", "abcd"},
                {R.id.confirm_password, "Passwords do not match", "abcd"}, {R.id.contact_number, "Please enter a 10-digit contact number", "0123456789"},
                {R.id.Reg_Age, "Please enter age", "30"}, {R.id.Reg_Address, "Please enter address", "1 Main Street"},
                {null, "Please select gender", null}, {null, "Please select image", null}};
        for (Object[] step : steps) {
            signUp.findViewById(R.id.sign_next).performClick();
            if (step[0] == null) {
                assertEquals(step[1], ShadowToast.getTextOfLatestToast());
                // Only two toast rows get a fix, a full email address and the Female choice; the
                // final image toast is left unfixed.
                if (step[1].equals("Please enter a valid email")) {
                    ((TextView) signUp.findViewById(R.id.email_address)).setText("ann@example.com");
                } else if (step[1].equals("Please select gender")) {
                    signUp.findViewById(R.id.Female).performClick();
                }
            } else {
                EditText field = signUp.findViewById((Integer) step[0]);
                // String.valueOf turns a missing error into "null", so a field without an error
                // fails with a readable mismatch rather than a NullPointerException.
                assertEquals(step[1], String.valueOf(field.getError()));
                field.setText((String) step[2]);
            }
        }
        // Because the image was never chosen, the form must not have moved on to another screen.
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    /** The whole sign-up: form, identification photo from the gallery, registration, then login. */
    @Test
    public void signUpWithGalleryPhotoRegisters() throws Exception {
        StandIn.start();
        // nanoTime makes the user name, and the email built from it, different on every run, so
        // registration does not hit an address that is already taken.
        String name = "signup" + System.nanoTime();
        UploadIdentification upload = signUp(name);
        SessionManagement session = new SessionManagement(upload);
        assertEquals(name + "@example.com", session.getSpEmailId(""));
        // The saved picture name must look like IMG_ followed by digits and .jpg.
        assertTrue(session.getSpImageId("").matches("IMG_\\d+\\.jpg"));
        // The Base64 picture saved by sign-up must decode into a bitmap on this screen.
        assertTrue(((BitmapDrawable) ((ImageView) upload.findViewById(R.id.upload_id_img)).getDrawable()).getBitmap() != null);
        upload.findViewById(R.id.upload_register).performClick();
        StandIn.await(() -> "Registration Successfull".equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast, the next screen must be LoginActivity, and logging in with the
        // new name must reach Home.
        StandIn.next(upload, LoginActivity.class);
        assertEquals("Home", StandIn.text(StandIn.login(name).findViewById(R.id.text)));
    }

    @Test
    public void registeringTakenEmailSaysAlreadyRegistered() throws Exception {
        String name = StandIn.register();
        // Only the saved user name changes, so the email stays whatever StandIn.register left
        // saved, and the server must still refuse it.
        SessionManagement.saveSPString("USERNAMEID", "other" + name);
        UploadIdentification upload = Robolectric.buildActivity(UploadIdentification.class).setup().get();
        upload.findViewById(R.id.upload_register).performClick();
        StandIn.await(() -> "This email or user name is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(upload).getNextStartedActivity());
    }

    /**
     * Fills every field with a valid value, picks male, chooses the gallery option, returns a
     * picture as the pick result and taps Next once the preview shows it, then returns the
     * UploadIdentification that opens.
     */
    static UploadIdentification signUp(String name) throws Exception {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        int[] ids = {R.id.First_name, R.id.Last_name, R.id.user_name, R.id.email_address, R.id.user_password,
                R.id.confirm_password, R.id.contact_number, R.id.Reg_Age, R.id.Reg_Address};
        String[] values = {"Ann", "Lee", name, name + "@example.com", "secret", "secret", "0123456789", "30", "1 Main Street"};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) signUp.findViewById(ids[i])).setText(values[i]);
        }
        signUp.findViewById(R.id.male).performClick();
        signUp.findViewById(R.id.img_linear_reg).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Item 1 of the image chooser must be the gallery choice; the ACTION_PICK assertion below
        // confirms it.
        shadowOf(dialog).clickOnItem(1);
        Intent pick = shadowOf(signUp).getNextStartedActivityForResult().intent;
        // Robolectric records startActivityForResult in its plain started list too; taking the
        // pick intent off that list lets StandIn.next find the screen opened by Next.
        shadowOf(signUp).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers RESULT_OK with a gallery Uri as the data, as a real gallery pick would.
        shadowOf(signUp).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(StandIn.gallery(StandIn.picture())));
        // The wait ensures the image check passes; otherwise the Next tap would stop at Please
        // select image.
        StandIn.await(() -> ((ImageView) signUp.findViewById(R.id.Reg_upload_img)).getDrawable() instanceof BitmapDrawable);
        signUp.findViewById(R.id.sign_next).performClick();
        return StandIn.next(signUp, UploadIdentification.class);
    }
}
