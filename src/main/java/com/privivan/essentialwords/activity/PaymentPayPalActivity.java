/*
 * Shows the activity_payment_pay_pal layout and adds nothing beyond the standard lifecycle calls.
 */
package com.privivan.essentialwords.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.privivan.essentialwords.R;

public class PaymentPayPalActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_pay_pal);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
