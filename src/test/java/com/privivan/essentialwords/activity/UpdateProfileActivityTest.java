/*
 * Signs a user in through SignedIn, opens Main2Activity, taps the profile entry and builds
 * UpdateProfileActivity from the intent that tap queues. The tests cover the local checks on name
 * and email, a save whose stored result and static main-menu views are then read, and a sign-out
 * that the StandIn server refuses. Each test starts its own server in open and stops it in stop.
 */
package com.privivan.essentialwords.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.connection.SignedIn;
import com.privivan.essentialwords.connection.StandIn;
import com.privivan.essentialwords.database.Db_Other;
import com.privivan.essentialwords.models.newServerModels.DatumUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateProfileActivityTest {

    private AppServer server;
    private UpdateProfileActivity profile;

    @Before
    public void open() throws Exception {
        server = StandIn.start();
        SignedIn.user(server, RuntimeEnvironment.getApplication(), "98", "09121234567");
        Main2Activity main = Robolectric.setupActivity(Main2Activity.class);
        main.findViewById(R.id.rootProfile).performClick();
        // Building from the queued intent gives the profile screen whatever extras Main2Activity
        // put on it.
        profile = Robolectric.buildActivity(UpdateProfileActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @After
    public void stop() {
        StandIn.stop(server);
    }

    /**
     * Fills both fields and taps btnConfig with no wait, so a check straight after sees only what
     * the click did on the test thread.
     */
    private void save(String name, String email) {
        ((TextView) profile.findViewById(R.id.edtFullName)).setText(name);
        ((TextView) profile.findViewById(R.id.edtEmail)).setText(email);
        profile.findViewById(R.id.btnConfig).performClick();
    }

    @Test
    public void editProfileChecksTheFieldsAndStoresTheAnswer() {
        assertEquals(View.VISIBLE, profile.findViewById(R.id.txtAlarm).getVisibility());
        assertEquals("09121234567", ((TextView) profile.findViewById(R.id.txtPhone)).getText().toString());
        // A two-character name is rejected with its toast even though the email is valid.
        save("ab", "sara@mail.example");
        assertEquals("نام کاربری باید بیش از سه کاراکتر باشد", ShadowToast.getTextOfLatestToast());
        // An email whose domain has no dot is rejected with its own toast.
        save("Sara", "sara@mail");
        assertEquals("ایمیل نا معتبر است", ShadowToast.getTextOfLatestToast());

        save("Sara", "sara@mail.example");
        // The valid save goes to the server, and the screen finishes only after the answer, so the
        // wait comes before the stored user is read.
        StandIn.waitFor(profile::isFinishing);
        DatumUser stored = new Db_Other(profile).getMKUT();
        assertEquals("Sara", stored.getName());
        assertEquals("sara@mail.example", stored.getEmail());
        // Main2Activity.txtName is static, so the new name shows on the main menu without
        // rebuilding it.
        assertEquals("Sara", Main2Activity.txtName.getText().toString());
        // The screen returns result code 10 after a successful save.
        assertEquals(10, shadowOf(profile).getResultCode());
    }

    @Test
    public void signOutRefusedByTheServerKeepsTheUser() {
        profile.findViewById(R.id.txtExit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnOk).performClick();
        // The StandIn server refuses to release the device, so only a toast follows: the user
        // stays stored, the screen stays open and the profile entry stays visible.
        StandIn.waitFor(() -> "The device cannot be released".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new Db_Other(profile).getMKUT().getId() > 0);
        assertFalse(profile.isFinishing());
        assertEquals(View.VISIBLE, Main2Activity.rootProfile.getVisibility());
    }
}
