/*
 * Checks under Robolectric that the manifest's launcher intent targets LoginActivity and that the
 * login screen it builds shows the email and password fields and a log-in label.
 */
package com.landalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.landalor.Activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherFromManifestShowsLoginForm() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        String screen = StandIn.screen(login.getWindow().getDecorView());
        // StandIn.screen prints an empty field's hint in brackets, so "[Email]" means that field
        // is visible and still blank; the whole dump is the failure message.
        assertTrue(screen, screen.contains("[Email]") && screen.contains("[Password]") && screen.contains("Log in"));
    }
}
