/*
 * Shows a non-cancellable dialog in which a coupon code can activate the user's account. OK checks
 * the input with A.isValidName, then asks the server about the coupon. Only a successful answer
 * with percent exactly "100" leads to an activeByCoupon request, whose success stores the returned
 * data through Db_Other.addToMKUT and closes the dialog. Invalid input, network failures and the
 * activation result each produce a toast. A valid coupon below 100 percent, a rejected code or a
 * null body shows nothing.
 */
package com.privivan.essentialwords.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.connection.RetrofitWebServiceAdapter;
import com.privivan.essentialwords.database.Db_Other;
import com.privivan.essentialwords.models.ActiveUserByCoupon;
import com.privivan.essentialwords.models.discountModel.CallDiscount;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyDiscountDialog2 {
    Dialog dialog;
    ProgressBar progressBar;
    EditText couponInput;
    TextView btnOk, btnCancel;
    /**
     * Created in the constructor and used only when activation succeeds.
     */
    Db_Other database;

    public MyDiscountDialog2(Context context, int userId) {
        dialog=new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_discount_dialog2);
        // Back presses and outside taps are ignored; the dialog closes on Cancel or on successful
        // activation.
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        database=new Db_Other(context);

        btnOk=dialog.findViewById(R.id.btnOk);
        btnCancel=dialog.findViewById(R.id.btnCancle);
        progressBar=dialog.findViewById(R.id.progressBar);
        LinearLayout discountLayout = dialog.findViewById(R.id.rootDiscount);
        couponInput=dialog.findViewById(R.id.inputCoupon);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // enqueue returns at once, so hideProgressbar at the end of this handler runs
                // before any response arrives.
                showProgressbar();
                final String coupon = couponInput.getText().toString();
                    if (A.isValidName(couponInput.getText().toString())) {
                        // Retrofit delivers these callbacks on the Android main thread, where the
                        // toasts and dialog calls below run.
                        RetrofitWebServiceAdapter.createAPI().getCoupon(userId, "YOUR_APP_KEY", couponInput.getText().toString()).enqueue(new Callback<CallDiscount>() {
                            @Override
                            public void onResponse(Call<CallDiscount> call, Response<CallDiscount> response) {
                                // A null body or a success value other than "1" ends the flow
                                // silently, with the dialog still open.
                                if (response.body() != null) {
                                    if (response.body().getSuccess().equals("1")) {
                                        // only a full (100%) coupon activates the account directly
                                        if (response.body().getData().getPercent().equals("100")) {
                                            // The second request sends the code that was checked,
                                            // whatever the input holds now.
                                            RetrofitWebServiceAdapter.createAPI().activeByCoupon("YOUR_APP_KEY",
                                                    coupon, userId).enqueue(new Callback<ActiveUserByCoupon>() {
                                                @Override
                                                public void onResponse(Call<ActiveUserByCoupon> call, Response<ActiveUserByCoupon> response) {
                                                    // A null activation body shows nothing and leaves
                                                    // the dialog open.
                                                    if (response.body() != null) {
                                                        if (response.body().getSuccess().equals("1")) {
                                                            // Stores the activation data and closes the dialog;
                                                            // the server message below is shown whether or not
                                                            // activation succeeded.
                                                            database.addToMKUT(response.body().getData());
                                                            dialog.dismiss();
                                                        }
                                                        Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<ActiveUserByCoupon> call, Throwable t) {
                                                    // The dialog stays open, so the user can press OK
                                                    // again.
                                                    Toast.makeText(context, "خطا در اتطبات با سرور", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<CallDiscount> call, Throwable t) {
                                // Shown when the coupon lookup fails; a failed activation request
                                // shows the same.
                                Toast.makeText(context, "خطا در اتطبات با سرور", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        // Input rejected by A.isValidName makes no request.
                        Toast.makeText(context, "کد تخفیف معتبر نیست", Toast.LENGTH_SHORT).show();
                    }
                hideProgressbar();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog without activating anything.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Only the input field is disabled; the OK button stays clickable.
     */
    public void showProgressbar(){
        couponInput.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressbar(){
        couponInput.setEnabled(true);
        progressBar.setVisibility(View.GONE);
    }
}
