/*
 * Applies the server's answer to a coupon check to the MyDiscountDialog behind the
 * SubmitCouponListener that sent the request. On an accepted code it stores the typed code, reads
 * the discount and recomputes the total price. On a rejected code or a network failure it puts
 * back couponCode "0", a zero discount and the undiscounted price. It reads and writes the
 * dialog's package-private fields and views directly, and takes the base price, mode and context
 * from the listener.
 */
package com.privivan.essentialwords.utils;

import android.widget.Toast;

import com.privivan.essentialwords.models.discountModel.CallDiscount;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The listener is the only state kept; every value and view is reached through it.
 */
class CouponCallback implements Callback<CallDiscount> {
    private final SubmitCouponListener listener;

    CouponCallback(SubmitCouponListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<CallDiscount> call, Response<CallDiscount> response) {
        // A null body leaves every field and text of the dialog as it was, with no message shown.
        if (response.body() != null){
            if (response.body().getSuccess().equals("1")){
                // The typed code is stored as soon as the server reports success, even if the data
                // part turns out to be null.
                listener.discountDialog.couponCode=listener.discountDialog.couponInput.getText().toString();
                if (response.body().getData() != null){
                    // mode 0: percentage discount, otherwise a fixed amount
                    if (listener.mode == 0){
                        // The percent arrives as a string; Integer.valueOf throws
                        // NumberFormatException if it is not a whole number.
                        listener.discountDialog.discountPercent = Integer.valueOf(response.body().getData().getPercent());
                        if (listener.discountDialog.discountPercent == 100){
                            listener.discountDialog.totalPrice = 0;
                        }else {
                            // Integer math with the multiplication first, so the result rounds
                            // down. For example, price 999 and 15 percent give 15*999/100 = 149,
                            // leaving a total of 850.
                            listener.discountDialog.totalPrice = listener.price - (listener.discountDialog.discountPercent * listener.price / 100);
                        }
                        listener.discountDialog.hideProgressbar();
                        listener.discountDialog.discountText.setText(listener.discountDialog.discountPercent + " درصد ");
                    }else {
                        // Equal amounts give a total of 0, and a smaller amount is subtracted
                        // (price 30000, amount 5000 gives 25000). If the amount is larger than the
                        // price, totalPrice keeps its previous value.
                        if (listener.discountDialog.discountPercent == listener.price){
                            listener.discountDialog.totalPrice = 0;
                        }  else if (listener.price > listener.discountDialog.discountPercent) {
                            listener.discountDialog.totalPrice = listener.price - listener.discountDialog.discountPercent;
                        }
                        listener.discountDialog.discountText.setText(listener.discountDialog.discountPercent + " تومان ");
                    }
                    listener.discountDialog.totalPriceText.setText(listener.discountDialog.totalPrice+" تومان ");
                }
            }else {
                // A rejected code resets the dialog to its no-coupon state, and the server's
                // message is shown as a toast.
                listener.discountDialog.couponCode="0";
                listener.discountDialog.discountPercent=0;
                listener.discountDialog.totalPrice=listener.price;
                listener.discountDialog.totalPriceText.setText(listener.discountDialog.totalPrice+" تومان ");
                listener.discountDialog.discountText.setText("-");
                Toast.makeText(listener.context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Call<CallDiscount> call, Throwable t) {
        // A network failure resets the dialog to its no-coupon state in the same way, but shows no
        // toast.
        listener.discountDialog.couponCode="0";
        listener.discountDialog.discountPercent=0;
        listener.discountDialog.totalPrice=listener.price;
        listener.discountDialog.discountPercent=0;
        listener.discountDialog.totalPrice=listener.price;
        listener.discountDialog.totalPriceText.setText(listener.discountDialog.totalPrice+" تومان ");
        listener.discountDialog.discountText.setText("-");
    }
}
