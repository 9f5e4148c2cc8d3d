/*
 * Shows the payment details layout after reading the "PaymentDetais" and "PaymentAmount" string
 * extras from the starting intent.
 */
package com.privivan.essentialwords.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.privivan.essentialwords.R;

public class PaymentDetailsActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_details);

        Intent intent = getIntent();
        // getStringExtra returns null for a key that is absent.
        String price = intent.getStringExtra("PaymentDetais");
        String price2 = intent.getStringExtra("PaymentAmount");




    }
}
