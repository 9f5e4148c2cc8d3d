/*
 * Click handler for MyDiscountDialog's submit button. It checks the typed code and sends the
 * coupon request with a CouponCallback built around itself. It also carries the dialog, user id,
 * mode, price and context that the callback reads back through it.
 */
package com.privivan.essentialwords.utils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.privivan.essentialwords.connection.RetrofitWebServiceAdapter;

class SubmitCouponListener implements View.OnClickListener {
    final MyDiscountDialog discountDialog;
    final int userId;
    /**
     * 0 means a percentage discount; any other value means a fixed amount, as interpreted by
     * CouponCallback.
     */
    final int mode;
    /**
     * The undiscounted base price, used both to compute the total and to restore it.
     */
    final int price;
    final Context context;


    SubmitCouponListener(MyDiscountDialog discountDialog, int userId, int mode, int price, Context context) {
        this.discountDialog = discountDialog;
        this.userId = userId;
        this.mode = mode;
        this.price = price;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        discountDialog.showProgressbar();
        // Only input accepted by A.isValidName is sent; otherwise a toast is shown and no
        // request is made.
        if (A.isValidName(discountDialog.couponInput.getText().toString())){
            RetrofitWebServiceAdapter.createAPI().getCoupon(userId,"YOUR_APP_KEY",discountDialog.couponInput.getText().toString()).enqueue(new CouponCallback(this));
        }else {
            Toast.makeText(context, "کد تخفیف معتبر نیست", Toast.LENGTH_SHORT).show();
        }
        // Runs right after enqueue returns, before the response; in mode 0, CouponCallback calls
        // hideProgressbar again after a successful check.
        discountDialog.hideProgressbar();
    }
}
