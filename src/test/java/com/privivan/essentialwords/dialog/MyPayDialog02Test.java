/*
 * Drives the purchase dialog for a user signed in through the local AppServer, with a coupon
 * server that knows three codes. For a number with code 98 it shows pack buttons priced in toman
 * and builds a cart with a counter and a total. Choosing three packs turns them into the bundle,
 * pack 4. OK opens a payment URL whose path holds the user id, six pack flags, the method and the
 * coupon. A 100 percent coupon takes an activation path instead, which is refused here, and a
 * number with code 1 gets a single dollar pack.
 */
package com.privivan.essentialwords.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.connection.CouponServer;
import com.privivan.essentialwords.connection.SignedIn;
import com.privivan.essentialwords.connection.StandIn;
import com.privivan.essentialwords.database.Db_Other;
import com.privivan.essentialwords.models.newServerModels.DatumUser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MyPayDialog02Test {

    private AppServer server;
    private HttpServer coupons;
    private Activity activity;
    private DatumUser user;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        activity = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void stop() {
        if (coupons != null) coupons.stop(0);
        StandIn.stop(server);
    }

    /** Opens the pay dialog as a lesson list does for a signed-in user; it shows once the server answers. */
    private Dialog open(int shownView) throws Exception {
        // Each code maps to its percent off; the coupon server does not know any other code.
        coupons = CouponServer.start(server.address(), Map.of("OFF20", "20", "OFF50", "50", "FREE", "100"));
        new MyPayDialog02(activity, (dialog, items, price) -> {
        });
        // The dialog appears only after the server replies, so the wait looks for a latest dialog
        // that holds the expected root: rootBtnPack01 for the pack list, rootPay for the single
        // dollar pack.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(shownView) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Titles and prices come from a later reply; the pack list's price starts with "0" until
        // then, so that is what the else branch waits out.
        if (shownView == R.id.rootPay) {
            StandIn.waitFor(() -> !text(dialog, R.id.txtTitle).isEmpty());
        } else {
            StandIn.waitFor(() -> !text(dialog, R.id.txtPrice02).startsWith("0"));
        }
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void coupon(Dialog dialog, String code, int view, String shown) {
        ((EditText) dialog.findViewById(R.id.inputCoupon)).setText(code);
        dialog.findViewById(R.id.btnSubmit).performClick();
        // The server checks the coupon, so the wait polls the shown text until it reaches the
        // expected value.
        StandIn.waitFor(() -> text(dialog, view).equals(shown));
    }

    private static String toastAfter(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private Intent browser() {
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void ownedPacksAreGreyedAndTheCartOpensThePaymentPage() throws Exception {
        user = SignedIn.user(server, activity, "98", "09121234567");
        // paid for pack 1, as only a test may do
        user.setPackage1("1");
        // Storing the changed user makes the dialog treat pack 1 as owned: its button is greyed
        // and the bundle button hidden.
        new Db_Other(activity).addToMKUT(user);
        Dialog dialog = open(R.id.rootBtnPack01);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rootDisablePack01).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.rootBtnPack04).getVisibility());
        assertEquals("مرور هوشمند", text(dialog, R.id.txtTitle02));
        assertEquals("30,000 تومان", text(dialog, R.id.txtPrice02));

        dialog.findViewById(R.id.rootBtnPack02).performClick();
        assertEquals("جمع کل :(30,000) تومان ", text(dialog, R.id.txtTotalPrice));
        Spinner methods = dialog.findViewById(R.id.spinner);
        // The payment methods load after a reply, and position 1 is the one that appears as
        // "paypal" in the URL.
        StandIn.waitFor(() -> methods.getCount() == 2);
        methods.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.btnOk).performClick();
        // After the user id come the flags for packs 1 to 6, where only pack 2 is 1, then the
        // method and "0" for no coupon.
        assertEquals("https://shop.example//api/v1/payment/" + user.getId() + "/0/1/0/0/0/0/paypal/0", browser().getDataString());
    }

    @Test
    public void cartRules() throws Exception {
        user = SignedIn.user(server, activity, "98", "09121234567");
        Dialog dialog = open(R.id.rootBtnPack01);
        assertEquals("لطفا یک بسته انتخاب کنید", toastAfter(dialog, R.id.btnOk));
        // Packs 2 and 3 cannot be bought alone, so each one refuses while the cart is empty.
        assertEquals("پکیج مرور هوشمند به تنهایی قابل خرید نیست", toastAfter(dialog, R.id.rootBtnPack02));
        assertEquals("پکیج املا به تنهایی قابل خرید نیست", toastAfter(dialog, R.id.rootBtnPack03));
        assertEquals(View.GONE, dialog.findViewById(R.id.txtCounter).getVisibility());

        dialog.findViewById(R.id.rootBtnPack01).performClick();
        dialog.findViewById(R.id.rootBtnPack02).performClick();
        assertEquals("2", text(dialog, R.id.txtCounter));
        // Pack 1 at 50,000 plus pack 2 at 30,000 gives 80,000.
        assertEquals("جمع کل :(80,000) تومان ", text(dialog, R.id.txtTotalPrice));
        // a third pack makes the whole bundle, pack 4
        dialog.findViewById(R.id.rootBtnPack03).performClick();
        assertEquals("1", text(dialog, R.id.txtCounter));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.imgTick04).getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.imgTick01).getVisibility());
        assertEquals("جمع کل :(90,000) تومان ", text(dialog, R.id.txtTotalPrice));
        dialog.findViewById(R.id.rootBtnPack04).performClick();
        // Clicking the chosen bundle again deselects it, and with nothing chosen the counter
        // hides.
        assertEquals(View.GONE, dialog.findViewById(R.id.txtCounter).getVisibility());

        dialog.findViewById(R.id.rootBtnPack01).performClick();
        dialog.findViewById(R.id.rootBtnPack05).performClick();
        assertEquals("2", text(dialog, R.id.txtCounter));
        dialog.findViewById(R.id.rootBtnPack01).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.txtCounter).getVisibility());
    }

    @Test
    public void couponLowersTheTotalAndAFullOneIsRefusedActivation() throws Exception {
        user = SignedIn.user(server, activity, "98", "09121234567");
        Dialog dialog = open(R.id.rootBtnPack01);
        // The coupon button refuses while no pack is chosen.
        assertEquals("ابتدا یک پیکج انتخاب کنید", toastAfter(dialog, R.id.btnSubmit));
        dialog.findViewById(R.id.rootBtnPack01).performClick();
        dialog.findViewById(R.id.txtCoupon).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rootShowDiscount).getVisibility());

        // Pack 1 costs 50,000, so 20 percent off leaves 40,000; an unknown code restores the full
        // price and FREE brings it to 0.
        coupon(dialog, "OFF20", R.id.txtTotalPrice, "40000 تومان ");
        coupon(dialog, "WRONG", R.id.txtTotalPrice, "50000 تومان ");
        assertEquals("This coupon is not valid", ShadowToast.getTextOfLatestToast());
        coupon(dialog, "FREE", R.id.txtTotalPrice, "0 تومان ");
        assertEquals("تخفیف 100 درصد اعمال شد", ShadowToast.getTextOfLatestToast());
        // With a total of 0, OK sends an activation request instead of opening the payment page;
        // it is refused here, so package1 stays "0" and no browser starts.
        dialog.findViewById(R.id.btnOk).performClick();
        StandIn.waitFor(() -> "This coupon is not valid".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", new Db_Other(activity).getMKUT().getPackage1());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(dialog.isShowing());
        // a new cart drops the coupon: it goes to the payment page
        dialog.findViewById(R.id.rootBtnPack05).performClick();
        dialog.findViewById(R.id.btnOk).performClick();
        assertTrue(browser().getDataString().startsWith("https://shop.example//api/v1/payment/" + user.getId() + "/1/0/0/0/1/0/"));
    }

    @Test
    public void foreignUserGetsTheDollarPackWithCoupon() throws Exception {
        user = SignedIn.user(server, activity, "1", "2025550123");
        Dialog dialog = open(R.id.rootPay);
        // Numbers with code 1 see one pack priced in dollars, and 20 and 50 percent off 10 give 8
        // and 5.
        assertEquals("All lessons", text(dialog, R.id.txtTitle));
        assertEquals("10 دلار ", text(dialog, R.id.txtPrice));
        StandIn.waitFor(() -> dialog.findViewById(R.id.rootShowDiscount).getVisibility() == View.VISIBLE);
        coupon(dialog, "OFF20", R.id.txtPrice, "8دلار");
        coupon(dialog, "OFF50", R.id.txtPrice, "5دلار");
        // Applying OFF20 again after OFF50 shows that each coupon works from the base price and
        // not from the last result; the last code applied is the one sent.
        coupon(dialog, "OFF20", R.id.txtPrice, "8دلار");
        dialog.findViewById(R.id.rootPay).performClick();
        // All six flags are set for the single pack, and the method segment reads "payment".
        assertEquals("https://shop.example//api/v1/payment/" + user.getId() + "/1/1/1/1/1/1/payment/OFF20", browser().getDataString());
    }
}
