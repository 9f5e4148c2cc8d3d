/*
 * Drives the sign-in dialog against the local AppServer. Refused numbers raise a toast and keep
 * the first page. An accepted number opens an SMS code page: a wrong code stores no user, and
 * after the resend countdown a fresh code signs the user in. The number entered at picker position
 * 1 gets its code by email instead, and a button retries the check. The language row reports each
 * new language and relabels both the dialog and the main menu.
 */
package com.privivan.essentialwords.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.goodiebag.pinview.Pinview;
import com.privivan.essentialwords.R;
import com.privivan.essentialwords.activity.Main2Activity;
import com.privivan.essentialwords.connection.APIWebService;
import com.privivan.essentialwords.connection.StandIn;
import com.privivan.essentialwords.database.Db_Other;
import com.privivan.essentialwords.models.newServerModels.DatumUser;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.LocaleStrings;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MyLoginDialog2Test {

    private AppServer server;
    private Main2Activity main;
    /**
     * The callback fills this with one user per finished sign-in, and the tests poll it to learn
     * when the dialog reported success.
     */
    private final List<DatumUser> signedIn = new ArrayList<>();
    /**
     * Each language the dialog reported, in the order of the clicks.
     */
    private final List<String> languages = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        main = Robolectric.setupActivity(Main2Activity.class);
    }

    @After
    public void stop() {
        // Runs even after a failing test, so the server stops and the adapters are pointed at the
        // closed port rather than a stale address.
        StandIn.stop(server);
    }

    /** Opens the dialog as a lesson list does, with the main menu behind it. */
    private MyLoginDialog2 open() {
        return new MyLoginDialog2(main, new MyLoginDialog2.AfterLogin() {
            @Override
            public void VenLogin(Dialog dialog, boolean success, String phone, DatumUser user) {
                signedIn.add(user);
            }

            @Override
            public void AfterChangeLanguage(Dialog dialog, String language) {
                languages.add(language);
            }
        });
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Types the number under the picker's code and presses the button; returns the next page. */
    private static Dialog login(Dialog dialog, int codePosition, String number) {
        ((CountryCodePicker) dialog.findViewById(R.id.ccp)).setSelection(codePosition);
        ((EditText) dialog.findViewById(R.id.edtPhoneNumber)).setText(number);
        // A valid number makes the dialog open its next page only after the server replies, so the
        // wait lasts until a newer dialog is the latest one; an invalid number would make it fail
        // after 10 s.
        dialog.findViewById(R.id.button).performClick();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        return ShadowDialog.getLatestDialog();
    }

    private static void pin(Dialog page, String code) {
        Pinview pinview = page.findViewById(R.id.pinview);
        // Pinview holds one EditText per digit as its children, so digit i goes into child i; for
        // example, "0427" fills children 0 to 3.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) pinview.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void phoneSignInChecksTheNumberAndTheSmsCodeAndResends() {
        MyLoginDialog2 login = open();
        // A one-second delay keeps the wait for the resend row short.
        login.resendDelaySeconds = 1;
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each row holds picker position, number and expected toast: a 10-digit number and an
        // 11-digit number not starting with 0 at position 0, and a 7-digit number at position 1.
        String[][] refused = {{"0", "0912123456", "تعداد ارقام وارد شده صحیح نیست"}, {"0", "19121234567", "شماره تلفن اشتباه است"},
                {"1", "2025550", "تعداد ارقام وارد شده صحیح نیست"}};
        for (String[] number : refused) {
            ((CountryCodePicker) dialog.findViewById(R.id.ccp)).setSelection(Integer.parseInt(number[0]));
            ((EditText) dialog.findViewById(R.id.edtPhoneNumber)).setText(number[1]);
            dialog.findViewById(R.id.button).performClick();
            assertEquals(number[2], ShadowToast.getTextOfLatestToast());
            assertSame(dialog, ShadowDialog.getLatestDialog());
        }

        Dialog sms = login(dialog, 0, "09121234567");
        assertEquals(LocaleStrings.TaidShomareh(main), text(sms, R.id.txtTitle));
        String code = server.code("09121234567");
        // Whatever code the server issued, this picks a different one, so the check has to fail.
        pin(sms, code.equals("0000") ? "1111" : "0000");
        StandIn.waitFor(() -> LocaleStrings.VeriFyIsNotOk(main).equals(ShadowToast.getTextOfLatestToast()));
        // A failed check stores nothing, so the user read back is the guest with id 0.
        assertEquals(0, new Db_Other(main).getMKUT().getId());

        // the countdown ends, the resend row asks for a new code
        StandIn.waitFor(() -> login.resendEnabled);
        sms.findViewById(R.id.rootReSendCode).performClick();
        // Resending replaces the code the server holds for the number, so a changed code proves
        // the request arrived.
        StandIn.waitFor(() -> !code.equals(server.code("09121234567")));
        pin(sms, server.code("09121234567"));
        StandIn.waitFor(() -> !signedIn.isEmpty());
        DatumUser stored = new Db_Other(main).getMKUT();
        assertEquals(signedIn.get(0).getId(), stored.getId());
        assertEquals("09121234567", stored.getMobile());
        // A successful sign-in also shows the profile row on the main menu and closes both pages.
        assertEquals(View.VISIBLE, Main2Activity.rootProfile.getVisibility());
        assertTrue(!sms.isShowing() && !dialog.isShowing());
    }

    @Test
    public void abroadSignInSendsTheCodeByEmailAndItsButtonChecksIt() {
        open();
        // A ten-digit number at position 1 leads to a page that asks for an email address instead
        // of sending an SMS code.
        Dialog ask = login(ShadowDialog.getLatestDialog(), 1, "2025550123");
        ((EditText) ask.findViewById(R.id.edtParam)).setText("user@mail.example");
        ask.findViewById(R.id.btnYes).performClick();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != ask);
        Dialog email = ShadowDialog.getLatestDialog();
        assertEquals(LocaleStrings.TaidShomareh2(main), text(email, R.id.txtTitle));
        assertEquals(View.VISIBLE, email.findViewById(R.id.txtCheckSpam).getVisibility());

        // the full pin is sent at once; with the server out of reach, the button sends it again
        StandIn.unreachable();
        pin(email, server.code("user@mail.example"));
        StandIn.waitFor(() -> LocaleStrings.VeriFyIsNotOk(main).equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty(APIWebService.SERVER, server.address());
        // The button resends the pin still in the boxes, this time to the reachable server.
        email.findViewById(R.id.button02).performClick();
        StandIn.waitFor(() -> !signedIn.isEmpty());
        assertEquals("user@mail.example", new Db_Other(main).getMKUT().getEmail());
        assertEquals("user@mail.example", Main2Activity.txtEmail.getText().toString());
    }

    @Test
    public void theLanguageSwitchTellsTheHostTheNewLanguage() {
        open();
        View language = ShadowDialog.getLatestDialog().findViewById(R.id.rootChangeLanguage);
        language.performClick();
        // Two clicks toggle from the default persian to english and back again, and each toggle is
        // reported.
        language.performClick();
        assertEquals(List.of("english", "persian"), languages);
    }

    @Test
    public void languageToggleAndTermsLink() {
        // Here the main menu's premium row opens the dialog instead of open(), so signedIn and
        // languages stay unused.
        main.findViewById(R.id.rootUpdateToPremium).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rootChangeLanguage).performClick();
        // The toggle stores the choice under the "language" preference, and the dialog title and
        // the main menu label switch to English at once.
        assertEquals("english", A.getString(main, "language", "persian"));
        assertEquals("Sign in", text(dialog, R.id.txtTitle));
        assertEquals("Upgrade to premium", ((TextView) main.findViewById(R.id.txtUpdateToPrimum)).getText().toString());

        TextView rules = dialog.findViewById(R.id.txtRulesF);
        Spanned sentence = (Spanned) rules.getText();
        // The terms sentence carries a clickable span over exactly the link words, and clicking it
        // opens the server's terms page in a browser.
        ClickableSpan link = sentence.getSpans(0, sentence.length(), ClickableSpan.class)[0];
        assertEquals("terms and conditions", sentence.subSequence(sentence.getSpanStart(link), sentence.getSpanEnd(link)).toString());
        link.onClick(rules);
        StandIn.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.address() + "pages/terms.html", browser.getDataString());
    }
}
