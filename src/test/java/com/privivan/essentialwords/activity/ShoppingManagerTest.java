/*
 * Drives the lesson-purchase dialog that ShoppingManager opens, with CouponServer answering coupon
 * lookups and relaying every other call to the StandIn server. Each coupon is typed, submitted and
 * then awaited through the total-price text, since the lookup answers off the test thread. The
 * test goes through a 15 percent code, an unknown code, a two-character code and a 100 percent
 * code, then confirms the free purchase.
 */
package com.privivan.essentialwords.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.connection.CouponServer;
import com.privivan.essentialwords.connection.StandIn;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ShoppingManagerTest {

    private AppServer standIn;
    private HttpServer coupons;

    /**
     * Runs after every test; coupons is still null if the test failed before starting it, and
     * stop(0) closes it without waiting for open exchanges.
     */
    @After
    public void stop() {
        if (coupons != null) coupons.stop(0);
        StandIn.stop(standIn);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Callers pass the exact total text the code should produce, trailing space included, because
     * the wait only ends when the displayed total equals it.
     */
    private static void submit(Dialog dialog, String code, String total) {
        ((EditText) dialog.findViewById(R.id.inputCoupon)).setText(code);
        dialog.findViewById(R.id.btnSubmit).performClick();
        StandIn.waitFor(() -> text(dialog, R.id.txtTotalPrice).equals(total));
    }

    @Test
    public void lessonPurchaseCouponLowersThePriceAndAFullOneMakesItFree() throws Exception {
        standIn = StandIn.start();
        // CouponServer starts after StandIn and sets the server address last, so the app's
        // requests reach it first.
        coupons = CouponServer.start(standIn.address(), Map.of("OFF15", "15", "FREE", "100"));
        Activity activity = Robolectric.setupActivity(Activity.class);

        // as a lesson list hands on the chosen lesson and its price
        new ShoppingManager(activity, Collections.singletonList(1), "999");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("999 تومان ", text(dialog, R.id.txtTotalPrice));

        // 999 at 15 percent off is 849.15, which the dialog shows as 850.
        submit(dialog, "OFF15", "850 تومان ");
        assertEquals("15 درصد ", text(dialog, R.id.txtDiscount));
        // WRONG is not in the percent map, so it is relayed to the StandIn server, which refuses
        // it; the total returns to 999 and the discount to a dash.
        submit(dialog, "WRONG", "999 تومان ");
        assertEquals("-", text(dialog, R.id.txtDiscount));
        assertEquals("This coupon is not valid", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.inputCoupon)).setText("ab");
        // There is no wait here: the rejection toast is expected straight after the click.
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals("کد تخفیف معتبر نیست", ShadowToast.getTextOfLatestToast());

        // A 100 percent code brings the total to 0, and confirming at zero closes the dialog with
        // a toast.
        submit(dialog, "FREE", "0 تومان ");
        dialog.findViewById(R.id.btnOk).performClick();
        assertEquals("این درس رایگان شد", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }
}
