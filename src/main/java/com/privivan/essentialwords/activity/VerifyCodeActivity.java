/*
 * Shows a screen for entering a verification code in a PIN field. onCreate binds the header views
 * and the Pinview, then reads the verifyCode and phoneNumber extras from the launching intent.
 * Filling the PIN hides the keyboard and shows the entered value in a toast.
 */
package com.privivan.essentialwords.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.C;
import com.goodiebag.pinview.Pinview;
import com.google.android.material.textfield.TextInputLayout;

public class VerifyCodeActivity extends AppCompatActivity {

    /**
     * Set in initViews so the PIN listener can hide the keyboard through it.
     */
    Activity activity;

    protected ImageView imgBack;
    protected ImageView imgLogo;
    protected TextView txtTitle;
    protected TextView txtContent;
    Pinview pinView;
    protected TextInputLayout rootInput;
    protected ProgressButton button;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_verify_code);
        if (C.screenShotIsOn) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        A.A();
        initViews();
        readExtras();
    }

    private void initViews() {
        activity = this;
        imgBack = findViewById(R.id.imgBack);
        imgLogo = findViewById(R.id.imgLogo);
        txtTitle = findViewById(R.id.txtTitle);
        txtContent = findViewById(R.id.txtContent);
        pinView = findViewById(R.id.pinview);
        // Called when the PIN is filled in. The entered value is only shown in a toast, and the
        // handler does nothing else with it.
        pinView.setPinViewEventListener(new Pinview.PinViewEventListener() {
            @Override
            public void onDataEntered(Pinview pinview, boolean fromUser) {
                A.hideSoftKeyboard(activity);
                Toast.makeText(VerifyCodeActivity.this, pinview.getValue(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void readExtras() {
        // The intent must carry extras, because the bundle is used without a null check. Either
        // string is null if its key is absent.
        Bundle bundle = getIntent().getExtras();
        String verifyCode = bundle.getString("verifyCode");
        String phoneNumber = bundle.getString("phoneNumber");
    }

}
