/*
 * Starts lesson purchases for the current user. The selected lesson numbers 1 to 6 are encoded as
 * six flags joined by "/". Depending on the entry point, the purchase is then redeemed as a coupon
 * through a Retrofit call, sent to a discount dialog, or placed in a payment address opened in the
 * browser. Both constructors assign dbOther before any path that reads it. A successful coupon
 * redemption stores the server's data through dbOther. setParam03 is public and builds its own
 * address from a flag string after a delay.
 */
package com.privivan.essentialwords.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.privivan.essentialwords.connection.RetrofitWebServiceAdapter;
import com.privivan.essentialwords.database.Db_Other;
import com.privivan.essentialwords.models.ActiveUserByCoupon;
import com.privivan.essentialwords.models.newServerModels.DatumUser;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.C;
import com.privivan.essentialwords.utils.LocaleStrings;
import com.privivan.essentialwords.utils.MyDiscountDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each instance handles one purchase, and its constructors start the work themselves.
 */
public class ShoppingManager {
    Db_Other dbOther;
    /**
     * Replaced by each setParam call and then used from that call's delayed callback.
     */
    ProgressDialog progressDialog;

    public ShoppingManager(Dialog dialog, Activity activity, List<Integer> selectedLessonNumbers, String couponCode, int hour, int price, String bonCode) {
        List<String> width = new ArrayList<>();
        DatumUser user = C.getUSER(activity);
        String w = "";

        // Loops i from 1 to 6. Selected lessons [2, 5], for example, give w = "0/1/0/0/1/0";
        // numbers outside 1 to 6 are ignored.
        for (int i = 1; i < 7; i++) {
            if (selectedLessonNumbers.contains(i)) {
                width.add("1");
                if (w.equals("")) {
                    w = "1";
                } else {
                    w += ("/" + "1");
                }
            } else {
                width.add("0");
                if (w.equals("")) {
                    w = "0";
                } else {
                    w += ("/" + "0");
                }

            }
        }

        dbOther = new Db_Other(activity);

        // An hour of exactly 100 takes the coupon path; any other value opens the payment address.
        // bonCode becomes the discount segment and couponCode the charge segment.
        if (hour == 100) {
            activeByCoupon(activity, dialog, user, couponCode);
        } else {
            openPaymentUrl(activity, w, bonCode, couponCode);
        }


    }

    /**
     * Runs asynchronously, so the result arrives after the constructor has returned. Only a
     * success value of "1" saves the returned data and closes the purchase dialog. The server
     * message is shown whenever a body exists, while a null body or a network failure shows
     * nothing.
     */
    private void activeByCoupon(Activity activity, Dialog dialog, DatumUser user, String couponCode) {
        RetrofitWebServiceAdapter.createAPI().activeByCoupon("YOUR_APP_KEY", couponCode, user.getId()).enqueue(new Callback<ActiveUserByCoupon>() {
            @Override
            public void onResponse(Call<ActiveUserByCoupon> call, Response<ActiveUserByCoupon> response) {
                if (response.body() != null) {
                    if (response.body().getSuccess().equals("1")) {
                        dbOther.addToMKUT(response.body().getData());
                        dialog.dismiss();
                    }
                    Toast.makeText(activity, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ActiveUserByCoupon> call, Throwable t) {

            }
        });
    }

    /**
     * Opens MyDiscountDialog for the user stored in dbOther. When both the PayPal and bank flags
     * come back true, a progress dialog shows for 3000 ms. When only PayPal is true, a fixed toast
     * appears. The dialog is closed in every case.
     */
    public void setParam02(Activity activity, String flag, int hour) {
        this.progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(LocaleStrings.ConnectToBank(activity));
        progressDialog.setMessage(LocaleStrings.PleaseWait(activity));
        // This replaces the PleaseWait message, so only the VPN text remains on the dialog.
        progressDialog.setMessage(LocaleStrings.TurnOffVpn(activity));

        new MyDiscountDialog(activity, dbOther.getMKUT().getId(), hour, 0, new MyDiscountDialog.setYesDialog() {
            @Override
            public void setOkDialog(Dialog dialog, boolean clicked_PayPal, boolean clicked_Bank, String price, String msg) {
                if (clicked_PayPal) {
                    if (clicked_Bank) {
                        progressDialog.show();
                        A.setDelay(3000, new A.OnDelay() {
                            @Override
                            public void AfterOnDelay() {
                                progressDialog.hide();


                                A.T(flag + "" + hour);
                            }
                        });
                    } else {
                        Toast.makeText(activity, "این درس رایگان شد", Toast.LENGTH_SHORT).show();
                    }
                }

                dialog.dismiss();
            }
        });

    }

    /**
     * Shows progress at once. After 5000 ms it builds the address from the user id, five lesson
     * segments and both amounts, opens it with an ACTION_VIEW intent, then dismisses the progress
     * dialog.
     */
    public void setParam03(Activity activity, String flag, String amount01, String amount02) {
        this.progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(LocaleStrings.ConnectToBank(activity));
        progressDialog.setMessage(LocaleStrings.PleaseWait(activity));
        progressDialog.setMessage(LocaleStrings.TurnOffVpn(activity));
        progressDialog.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Each segment holds the lesson digit when that digit appears anywhere in flag,
                // else "0". Flag "136", for example, gives the segments 1/0/3/0/6.
                String v01 = "0";
                if (flag.contains("1")) {
                    v01 = "1";
                }
                String v02 = "0";
                if (flag.contains("2")) {
                    v02 = "2";
                }
                String v03 = "0";
                if (flag.contains("3")) {
                    v03 = "3";
                }
                String v04 = "0";
                if (flag.contains("4")) {
                    v04 = "4";
                }

                String v05 = "0";
                if (flag.contains("5")) {
                    v05 = "5";
                }
                // the last segment carries lesson 6 if chosen, otherwise lesson 5's value
                String v06 = v05;
                if (flag.contains("6")) {
                    v06 = "6";
                }

                String url01 = "https://shop.example//api/v1/payment/" + C.getUSER(activity).getId() + "/" + v01 + "/" + v02 + "/" + v03 + "/" + v04 + "/" + v06 + "/" + amount01 + "/" + amount02;
                A.T(url01);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url01));
                activity.startActivity(browserIntent);
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        }, 5000);
    }

    /**
     * An empty chargeCode becomes "0", so the address keeps its final segment. For example, width
     * "0/1/0/0/1/0", discount "X" and an empty charge end in "/0/1/0/0/1/0/X/0".
     */
    private void openPaymentUrl(Activity activity, String width, String discountCode, String chargeCode) {
        String bc = "0";

        if (!chargeCode.equals("")) {
            bc = chargeCode;

        }

        String url01 = "https://shop.example//api/v1/payment/" + C.getUSER(activity).getId() + "/" + width + "/" + discountCode + "/" + bc;
        A.T(url01);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url01));
        activity.startActivity(browserIntent);
    }

    /**
     * Encodes the flags the same way and passes them to setParam02, with the price as its hour
     * argument. A non-numeric price makes Integer.valueOf throw NumberFormatException.
     */
    public ShoppingManager(Activity activity, List<Integer> SelectedLessonNumbers, String selectedLessonsPrice) {

        List<String> width = new ArrayList<>();

        String w = "";

        for (int i = 1; i < 7; i++) {
            if (SelectedLessonNumbers.contains(i)) {
                width.add("1");
                if (w.equals("")) {
                    w = "1";
                } else {
                    w += ("/" + "1");
                }
            } else {
                width.add("0");
                if (w.equals("")) {
                    w = "0";
                } else {
                    w += ("/" + "0");
                }

            }
        }

        // Must be set before setParam02, which reads the user id through dbOther.
        dbOther = new Db_Other(activity);

        setParam02(activity, w, Integer.valueOf(selectedLessonsPrice));
    }

}
