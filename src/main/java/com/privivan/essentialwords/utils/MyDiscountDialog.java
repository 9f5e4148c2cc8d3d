/*
 * Builds and shows a non-cancellable purchase dialog with the base price, a hidden coupon section
 * and a payment gateway spinner. The submit button hands this object to SubmitCouponListener,
 * whose CouponCallback later writes totalPrice, discountPercent, couponCode and the price texts
 * back into it. The OK button passes the dialog, whether payment is still due, the chosen gateway
 * key and the coupon code to the caller's setYesDialog, and leaves closing the dialog to the
 * caller. All setup happens in the constructor, which ends by showing the dialog.
 */
package com.privivan.essentialwords.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.privivan.essentialwords.R;

import java.util.ArrayList;

public class MyDiscountDialog {
    Dialog dialog;
    ProgressBar progressBar;
    LinearLayout discountLayout;
    EditText couponInput;
    TextView btnOk, btnCancel,btnShowDiscount;
    Button btnSubmit;
    Spinner gatewaySpinner;
    TextView priceText,discountText,totalPriceText;
    /**
     * totalPrice starts at the base price. discountPercent holds a percent in mode 0 and a fixed
     * amount otherwise, depending on how CouponCallback reads it.
     */
    int totalPrice,discountPercent;
    /**
     * couponCode stays "0" until a code is accepted, and CouponCallback sets it back to "0" on
     * rejection or failure. paymentGateway is null until the spinner reports a selection.
     */
    String paymentGateway,couponCode="0";

    public MyDiscountDialog(Context context, int userId,int price, int mode,setYesDialog setYesDialog) {
        dialog=new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_discount_dialog);
        // Back presses and outside taps do not close the dialog, so it ends through Cancel or
        // through the caller's handling of OK.
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


        btnSubmit=dialog.findViewById(R.id.btnSubmit);
        btnOk=dialog.findViewById(R.id.btnOk);
        btnCancel=dialog.findViewById(R.id.btnCancle);
        progressBar=dialog.findViewById(R.id.progressBar);
        discountLayout=dialog.findViewById(R.id.rootDiscount);
        btnShowDiscount=dialog.findViewById(R.id.btnShowDiscount);
        gatewaySpinner=dialog.findViewById(R.id.spinner);
        priceText=dialog.findViewById(R.id.txtPrice);
        discountText=dialog.findViewById(R.id.txtDiscount);
        totalPriceText=dialog.findViewById(R.id.txtTotalPrice);
        couponInput=dialog.findViewById(R.id.inputCoupon);

        // totalPrice begins equal to the price, so pressing OK without a coupon reports the full
        // amount as due.
        priceText.setText(price+" تومان ");
        totalPriceText.setText(price+" تومان ");
        totalPrice=price;

        // Toggles the coupon section between shown and gone.
        btnShowDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (discountLayout.getVisibility() == View.VISIBLE){
                    discountLayout.setVisibility(View.GONE);
                }else {
                    discountLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // The listener holds this dialog so that the coupon response can update its fields and
        // views.
        btnSubmit.setOnClickListener(new SubmitCouponListener(this, userId, mode, price, context));

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the pay flag differs. A coupon that brings the total to 0, such as 100
                // percent or an amount equal to the price, gives pay false; show is always true.
                if (totalPrice > 0){
                    setYesDialog.setOkDialog(dialog, true,true, paymentGateway,couponCode);
                }else {
                    setYesDialog.setOkDialog(dialog, true,false, paymentGateway,couponCode);
                }
            }
        });

        // These labels line up by index with paymentGateways. Both lists must keep the same order
        // and length, because the selected position indexes the second list.
        ArrayList<String> paymentOptions = new ArrayList<>();
        paymentOptions.add("ملت");
        paymentOptions.add("سامان");
        paymentOptions.add("زرینپال");

        ArrayList<String> paymentGateways = new ArrayList<>();
        paymentGateways.add("mellat");
        paymentGateways.add("saman");
        paymentGateways.add("zarinpal");


        // The casts rely on the item layout being a plain TextView, which ArrayAdapter also
        // requires when given only a layout id. Drop-down rows are centered, and the collapsed
        // view uses 16sp text.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context,R.layout.layout_text_spinner,paymentOptions) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                tv.setGravity(Gravity.CENTER);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View selectedView =super.getView(position, convertView, parent);
                TextView tv = (TextView) selectedView;
                tv.setTextSize(16);
                return selectedView;
            }
        };

        gatewaySpinner.setAdapter(arrayAdapter);

        gatewaySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps the selected position to the gateway key that is passed on when OK is
                // pressed.
                paymentGateway=paymentGateways.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        dialog.show();
    }

    /**
     * Disables the coupon field and submit button while a check is in progress, so a second code
     * cannot be submitted meanwhile.
     */
    public void showProgressbar(){
        couponInput.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        btnSubmit.setEnabled(false);
    }

    /**
     * Re-enables what showProgressbar disabled and hides the spinner.
     */
    public void hideProgressbar(){
        couponInput.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        btnSubmit.setEnabled(true);
    }

    /**
     * Implemented by the caller to receive the result when OK is pressed.
     */
    public interface setYesDialog{
        void setOkDialog(Dialog dialog, boolean show,boolean pay,String gateway,String couponCode);
    }
}
