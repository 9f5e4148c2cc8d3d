/*
 * Shows the locally stored user profile for editing, sends name and email changes to the web
 * service, and signs the user out on request. onCreate runs bindViews, loadProfile, showProfile
 * and setupListeners in that order, because each step reads fields set by the step before it.
 * bindViews sets the views and the database, and loadProfile sets name, email, mobile and userId.
 * The configuration button checks the inputs and passes them to doUpdate. On success, doUpdate
 * rewrites the local user record, refreshes Main2Activity's static name and email labels, and
 * finishes with result code 10. The exit action resets the account through the service. When the
 * reply code is "1", it removes the local record and switches Main2Activity's static views to the
 * guest state.
 */
package com.privivan.essentialwords.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.connection.RetrofitWebServiceAdapter;
import com.privivan.essentialwords.database.Db_Other;
import com.privivan.essentialwords.models.CallResetImei;
import com.privivan.essentialwords.models.newServerModels.DatumUser;
import com.privivan.essentialwords.models.newServerModels.UserCallBack;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.C;
import com.privivan.essentialwords.utils.LocaleStrings;
import com.privivan.essentialwords.utils.MyDialog;
import com.valdesekamdem.library.mdtoast.MDToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateProfileActivity extends AppCompatActivity {
    /**
     * Set in bindViews so the anonymous listeners and Retrofit callbacks can use it as their
     * Context.
     */
    Activity activity;
    TextView alarmText;
    TextView fullNameInput;
    TextView emailInput;
    Button configButton;
    TextView exitText;
    TextView phoneText;

    /**
     * Local store for the user record, which getMKUT reads, updateToMKUT and addToMKUT write, and
     * removeMKUT clears.
     */
    Db_Other db;
    DatumUser user;

    /**
     * Read once in loadProfile from C.UserId. It is sent with each profile update and used as the
     * key for the local setting writes.
     */
    int userId;

    /**
     * Hold the stored values with every "null" substring removed, so a field saved as "null" shows
     * as an empty string.
     */
    String name;
    String email;
    String mobile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        if (C.screenShotIsOn) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        A.A();
        bindViews();
        loadProfile();
        showProfile();
        setupListeners();
    }


    private void bindViews() {
        activity = this;
        db = new Db_Other(activity);
        // Clears Main2Activity's static user and blanks its name label as soon as this screen
        // opens. Only a successful update or sign-out puts text back in that label.
        Main2Activity.user = null;
        Main2Activity.txtName.setText("");
        alarmText = findViewById(R.id.txtAlarm);
        fullNameInput = findViewById(R.id.edtFullName);
        emailInput = findViewById(R.id.edtEmail);
        configButton = findViewById(R.id.btnConfig);
        exitText = findViewById(R.id.txtExit);
        phoneText = findViewById(R.id.txtPhone);
    }


    private void loadProfile() {
        // Assumes a stored user exists, because the record and its name, email and mobile getters
        // are dereferenced without a null check.
        user = db.getMKUT();
        // replace removes every occurrence of "null", not just a whole value equal to it. For
        // example, "nullify" becomes "ify".
        name = user.getName().replace("null", "");
        email = user.getEmail().replace("null", "");
        mobile = (user.getMobile()).replace("null", "");
        userId = C.UserId(activity);
    }

    private void showProfile() {
        // The warning shows when either field is empty after cleaning. For example, a stored email
        // of "null" becomes "" and makes the warning visible.
        if (name.equals("") || email.equals("")) {
            alarmText.setVisibility(View.VISIBLE);
        } else {
            alarmText.setVisibility(View.GONE);
        }
        fullNameInput.setText(name);
        emailInput.setText(email);
        phoneText.setText(mobile);
    }

    private void setupListeners() {
        // The checks run in order and the first match wins: first the fixed literal name, then
        // name validity, then email validity. Only input that passes both validators reaches
        // doUpdate.
        configButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A special developer code in the name field updates local user settings
                if (fullNameInput.getText().toString().equals("IAM_DEVELOPER_11**")) {
                    // Writes the local settings keyed "e" and "f" for this user. It does not check
                    // the email or contact the server.
                    db.updateToMKUT(String.valueOf(userId), "e", "3");
                    db.updateToMKUT(String.valueOf(userId), "f", "20");
                    Toast.makeText(activity, "Alex" + "." + "Morgan", Toast.LENGTH_SHORT).show();
                } else if (!A.isValidName(fullNameInput.getText().toString().trim())) {
                    Toast.makeText(activity, "نام کاربری باید بیش از سه کاراکتر باشد", Toast.LENGTH_SHORT).show();
                    fullNameInput.requestFocus();
                } else if (!A.isValidEmail(emailInput.getText().toString().trim())) {
                    Toast.makeText(activity, "ایمیل نا معتبر است", Toast.LENGTH_SHORT).show();
                    emailInput.requestFocus();
                } else {
                    // Passes the untrimmed text, so any leading or trailing spaces around a valid
                    // value are sent as typed.
                    doUpdate(userId, fullNameInput.getText().toString(), emailInput.getText().toString());
                }
            }
        });

        exitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MyDialog(activity, LocaleStrings.exitUser(activity),
                        LocaleStrings.SignOutQuestion(activity),
                        LocaleStrings.Exit(activity),
                        LocaleStrings.Cancel(activity),
                        new MyDialog.setYesDialog() {
                            @Override
                            public void setOkDialog(final Dialog dialog, boolean isTrue) {
                                if (isTrue) {
                                    // Sign-out needs a connection, because local data is cleared
                                    // only after the server reply arrives.
                                    if (A.isNetworkAvailable(activity)) {
                                        RetrofitWebServiceAdapter.createAPI().resetImei(
                                                C.getUSERId(activity), "402139903076513"
                                        ).enqueue(new Callback<CallResetImei>() {
                                            @Override
                                            public void onResponse(Call<CallResetImei> call, Response<CallResetImei> response) {
                                                // A null body shows no message and leaves the dialog
                                                // open.
                                                if (response.body() != null) {
                                                    // Only code "1" clears local state. The dialog
                                                    // closes, the stored user is removed, Main2Activity
                                                    // hides the profile, shows the guest label and the
                                                    // premium row, and then this activity finishes.
                                                    if (response.body().getCode().equals("1")) {
                                                        dialog.dismiss();
                                                        db.removeMKUT();
                                                        Main2Activity.rootProfile.setVisibility(View.GONE);
                                                        Main2Activity.txtName.setText("کاربر مهمان");
                                                        Main2Activity.txtEmail.setText("");
                                                        Main2Activity.rootUpdateToPremium.setVisibility(View.VISIBLE);
                                                        finish();
                                                    }
                                                    // The server's message is shown for every non-null
                                                    // body, whether or not the reset succeeded.
                                                    Toast.makeText(activity, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<CallResetImei> call, Throwable t) {
                                                // On a failed call the dialog stays open and local
                                                // data is left unchanged.
                                                Toast.makeText(activity, "اشکال در برقراری ارتباط", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } else {
                                        Toast.makeText(activity, "لطفا برای خروج از حساب به اینترنت متصل شوید", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // Cancelling only closes the dialog and makes no request.
                                    dialog.dismiss();
                                }
                            }
                        });
            }
        });
    }

    /**
     * Sends the update asynchronously, so the callbacks run after onClick has returned. They rely
     * on the activity and db fields set in bindViews.
     */
    public void doUpdate(int userid, String username, String email) {
        RetrofitWebServiceAdapter.createAPI().updateProfile(userid, username, email, "402139903076513").enqueue(new Callback<UserCallBack>() {
            @Override
            public void onFailure(Call<UserCallBack> call, Throwable t) {
                A.L("Error Response", t.toString());
                Toast.makeText(activity, "اشکال در برقراری ارتباط", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<UserCallBack> call, Response<UserCallBack> response) {
                UserCallBack mUserResponse = response.body();
                if (response.body() != null) {
                    if (response.body().getSuccess().equals("1")) {
                        if (mUserResponse.getData() != null) {
                            // On success "1" with data present, the first element of the returned
                            // list and the agent list are written through addToMKUT.
                            db.addToMKUT(mUserResponse.getData().get(0), response.body().getAgentList());
                            // Main2Activity's labels are filled from the reply, because bindViews
                            // blanked the name label when this screen opened.
                            Main2Activity.txtName.setText(mUserResponse.getData().get(0).getName());
                            Main2Activity.txtEmail.setText(mUserResponse.getData().get(0).getEmail());
                            user = db.getMKUT();
                            MDToast mdToast = MDToast.makeText(activity, "اطلاعات با موفقیت بروز رسانی شد", MDToast.LENGTH_LONG, MDToast.TYPE_SUCCESS);
                            mdToast.show();
                            Intent intent = new Intent();
                            // Returns result code 10 with an empty intent, then closes the screen.
                            setResult(10, intent);
                            finish();
                        } else {
                            // Success with no data shows an error and keeps the screen open.
                            MDToast mdToast = MDToast.makeText(activity, "خطا در بارگزاری اطلاعات", MDToast.LENGTH_LONG, MDToast.TYPE_ERROR);
                            mdToast.show();
                        }
                    } else {
                        // Any other success value shows the server's message. A null body does
                        // nothing.
                        Toast.makeText(activity, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

}
