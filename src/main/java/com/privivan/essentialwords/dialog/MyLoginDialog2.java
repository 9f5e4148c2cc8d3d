/*
 * Drives a phone-number sign-in flow built from up to three Android dialogs that share this
 * object's fields. The constructor shows the number entry dialog; onLoginClicked validates the
 * number and login2 calls the server. After that, code 98 opens the SMS code dialog, and other
 * codes ask for an email through GetParamDialog and then open the email code dialog. Both code
 * dialogs start a 60 second Timer whose tick tasks, in separate classes, read and write
 * remainingSeconds, resendEnabled, timer and emailResendText directly. A verified code leads to
 * finishLogin, which closes the dialogs, stores the user and calls AfterLogin.VenLogin.
 */
package com.privivan.essentialwords.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.activity.LessonsActivity;
import com.privivan.essentialwords.activity.Main2Activity;
import com.privivan.essentialwords.connection.RetrofitWebServiceAdapter;
import com.privivan.essentialwords.database.Db_Other;
import com.privivan.essentialwords.models.newServerModels.AgentList;
import com.privivan.essentialwords.models.newServerModels.DatumUser;
import com.privivan.essentialwords.models.newServerModels.UserCallBack;
import com.privivan.essentialwords.models.updateModels.UpdateModel;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.C;
import com.privivan.essentialwords.utils.LocaleStrings;
import com.goodiebag.pinview.Pinview;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import java.util.List;
import java.util.Locale;
import java.util.Timer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fields are package-private so the timer, tick and click classes in this package can read and
 * change them.
 */
public class MyLoginDialog2 {

    Activity activity;
    Dialog mainDialog;
    Dialog smsDialog;
    Dialog emailDialog;
    /**
     * Receives the successful login and language changes; set once in the constructor.
     */
    private AfterLogin listener;
    ProgressBar progressBar;
    TextView titleView;
    TextView contentView;
    Button loginButton;
    TextView rulesText;
    EditText phoneInput;
    Db_Other database;
    RelativeLayout changeLanguageRoot;
    TextView changeLanguageText;
    CountryCodePicker countryPicker;
    TextView emailResendText;
    TextView checkSpamText;
    ProgressBar resendProgress;
    /**
     * Gates the back arrow and resend taps in both code dialogs; only the tick tasks set it true,
     * when a countdown reaches zero.
     */
    boolean resendEnabled = false;
    /**
     * Length of each countdown in seconds; copied into remainingSeconds whenever a countdown
     * starts.
     */
    int resendDelaySeconds = 60;
    /**
     * Seconds left in the running countdown, decremented once per tick before it is displayed.
     */
    int remainingSeconds = 60;
    /**
     * Replaced with a new Timer each time a countdown starts; stopTimer cancels whichever one is
     * stored here.
     */
    Timer timer;
    /**
     * Mirrors the phone field through the text watcher and is passed to email verification as the
     * mobile number.
     */
    String phoneNumber;
    /**
     * Device identifier from getUniqueIMEIId, filled in by login2 and sent with the resend and
     * verification calls.
     */
    String imei;
    /**
     * Read from the package info in the constructor and sent with the first login request.
     */
    int versionCode;
    /**
     * Country code chosen when login2 ran; email verification sends this stored value.
     */
    String countryCode;
    /**
     * Last code read from the pin view, kept when a code is submitted.
     */
    String verifyCode = "";
    /**
     * Starts empty and is replaced by the server's first data item after login and again after
     * verification.
     */
    DatumUser user = new DatumUser();

    /**
     * Callbacks to the hosting screen: VenLogin comes from finishLogin with success true plus the
     * verified mobile and user, and AfterChangeLanguage comes after the texts have been
     * re-applied, with the new language name.
     */
    public interface AfterLogin {

        void VenLogin(Dialog dialog, boolean success, String phone, DatumUser user);

        void AfterChangeLanguage(Dialog dialog, String language);
    }

    /**
     * Builds and shows the number entry dialog at once, so creating the object starts the flow.
     * Views are looked up after setContentView, and applyLocalizedTexts must run after the view
     * fields are assigned because it writes to them.
     */
    public MyLoginDialog2(final Activity activity, AfterLogin listener) {
        A.D();
        this.activity = activity;
        this.database = new Db_Other(this.activity);
        this.mainDialog = new Dialog(activity);
        this.listener = listener;
        this.mainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mainDialog.setContentView(R.layout.layout_login01);
        // Not cancelable, so back and outside taps do not close it; it is dismissed by the back
        // image or by a successful verification.
        this.mainDialog.setCancelable(false);
        PackageInfo packageInfo = null;
        try {
            // Looks up the package named here to obtain the version code sent with the login
            // request.
            packageInfo = activity.getPackageManager().getPackageInfo("com.privivan.essentialwords", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.versionCode = packageInfo.versionCode;
        // Alpha 0 makes the window background fully transparent so only the layout draws; the
        // window then fills the width and wraps its height.
        this.mainDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 200, 200, 200)));
        this.mainDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.mainDialog.show();
        // Hides the loading overlay on LessonsActivity, if that static view exists, once the
        // dialog is up.
        hideLoading();
        final ImageView backImage = this.mainDialog.findViewById(R.id.imgBack);
        this.loginButton = this.mainDialog.findViewById(R.id.button);
        this.titleView = this.mainDialog.findViewById(R.id.txtTitle);
        this.contentView = this.mainDialog.findViewById(R.id.txtContent);
        this.progressBar = this.mainDialog.findViewById(R.id.progressBar);
        this.rulesText = this.mainDialog.findViewById(R.id.txtRulesF);
        this.phoneInput = this.mainDialog.findViewById(R.id.edtPhoneNumber);
        this.changeLanguageRoot = this.mainDialog.findViewById(R.id.rootChangeLanguage);
        this.changeLanguageText = this.mainDialog.findViewById(R.id.txtChangeLanguage);
        this.countryPicker = this.mainDialog.findViewById(R.id.ccp);
        // Links the phone field to the country picker; onLoginClicked and login2 read the picker's
        // selected code separately.
        this.countryPicker.registerPhoneNumberTextView(this.phoneInput);
        applyLocalizedTexts(activity);
        this.phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps phoneNumber equal to the field's full text after each change.
                phoneNumber = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainDialog.dismiss();
            }
        });
        this.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLoginClicked();
            }
        });
        this.changeLanguageRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The branch depends on whether the language value equals persian: if so english
                // is set, otherwise persian; the texts are refreshed before the listener is told
                // the new name.
                String language = A.getString(MyLoginDialog2.this.activity, "language", "persian");
                if (language.equals("persian")) {
                    A.setString(MyLoginDialog2.this.activity, "language", "english");
                    applyLocalizedTexts(activity);
                    listener.AfterChangeLanguage(MyLoginDialog2.this.mainDialog, "english");
                } else {
                    A.setString(MyLoginDialog2.this.activity, "language", "persian");
                    applyLocalizedTexts(activity);
                    listener.AfterChangeLanguage(MyLoginDialog2.this.mainDialog, "persian");
                }
            }
        });
        LocaleStrings.setFonts(activity, new TextView[]{this.titleView, this.contentView, this.loginButton, this.changeLanguageText, this.rulesText, this.phoneInput});
    }

    // The ANDROID_ID is used as the device identifier sent to the server
    public String getUniqueIMEIId() {
        return Settings.Secure.getString(this.activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    /**
     * Both loading helpers touch only the static LessonsActivity.rootLoading view and do nothing
     * when it is null.
     */
    public void hideLoading() {
        if (LessonsActivity.rootLoading != null) {
            LessonsActivity.rootLoading.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        if (LessonsActivity.rootLoading != null) {
            LessonsActivity.rootLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancels the Timer currently stored in timer and purges cancelled tasks from its queue, so no
     * further tick runs; it does nothing when no timer was created.
     */
    public void stopTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
        }
    }

    /**
     * Shows the email code dialog for the given address and starts its 60 second resend countdown.
     * The email resend link reopens GetParamDialog, whose confirmed value calls this method again,
     * so each resend builds a new dialog and a new Timer over the same shared fields. A complete
     * pin or the confirm button sends the code to verifyEmailCode.
     */
    private void showEmailVerifyDialog(final String email) {
        this.emailDialog = new Dialog(this.activity);
        this.emailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.emailDialog.setContentView(R.layout.layout_login_verify_email);
        this.emailDialog.setCancelable(false);
        this.emailDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 200, 200, 200)));
        this.emailDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.emailDialog.show();
        if (LessonsActivity.rootLoading != null) {
            LessonsActivity.rootLoading.setVisibility(View.GONE);
        }
        final ImageView backImage = this.emailDialog.findViewById(R.id.imgBack);
        final TextView titleText = this.emailDialog.findViewById(R.id.txtTitle);
        final TextView contentText = this.emailDialog.findViewById(R.id.txtContent);
        final TextView prevText = this.emailDialog.findViewById(R.id.btnReSendCodePrev);
        final TextView timeText = this.emailDialog.findViewById(R.id.btnReSendCodeTime);
        final TextView lastText = this.emailDialog.findViewById(R.id.btnReSendCodeLast);
        // emailResendText, confirmButton, resendProgress and checkSpamText are fields, so they now
        // point at this dialog's views; the tick tasks and server callbacks use whichever dialog
        // was shown last.
        this.emailResendText = this.emailDialog.findViewById(R.id.btnReSendCodeByEmail);
        this.confirmButton = this.emailDialog.findViewById(R.id.button02);
        this.resendProgress = this.emailDialog.findViewById(R.id.progResend);
        this.checkSpamText = this.emailDialog.findViewById(R.id.txtCheckSpam);
        this.confirmButton.setText(LocaleStrings.Ok(this.activity));
        this.checkSpamText.setText(LocaleStrings.CheckSpam(this.activity));
        // The spam hint is shown here and hidden in the SMS dialog.
        this.checkSpamText.setVisibility(View.VISIBLE);
        titleText.setText(LocaleStrings.TaidShomareh2(this.activity));
        contentText.setText(LocaleStrings.SendCodeContentToEmail(this.activity, email));
        backImage.setImageResource(R.drawable.ic_arrow_left_gray);
        // Order matters: resendEnabled is cleared and remainingSeconds reset before scheduling,
        // because the first tick runs at once (delay 0) and then repeats every 1000 ms.
        this.resendEnabled = false;
        this.timer = new Timer();
        this.remainingSeconds = this.resendDelaySeconds;
        this.timer.schedule(new EmailResendTimerTask(this, lastText, timeText, prevText, backImage), 0, 1000);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back is ignored while the countdown runs, so the dialog can only be left after
                // the 60 seconds end.
                if (!resendEnabled) {
                    return;
                }
                emailDialog.dismiss();
                if (LessonsActivity.rootLoading != null) {
                    LessonsActivity.rootLoading.setVisibility(View.GONE);
                }
            }
        });
        this.emailResendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!resendEnabled) {
                    return;
                }
                // Asks for an email through GetParamDialog; a callback with show true opens a
                // fresh email dialog for the returned value.
                new GetParamDialog(activity, user.getId(), emailDialog, user.getEmailStar(), LocaleStrings.getEmailTitle0(activity), LocaleStrings.getEmailTitle1(activity), LocaleStrings.send(activity), LocaleStrings.Cancel(activity), new GetParamDialog.SetOnClikListener() {
                    @Override
                    public void OnClickListener(Dialog dialog, String value, boolean show) {
                        if (show) {
                            showEmailVerifyDialog(value);
                        }
                    }
                });
            }
        });
        LocaleStrings.setFonts(this.activity, new TextView[]{titleText, contentText, this.loginButton, this.changeLanguageText, this.rulesText, prevText, timeText, lastText, this.emailResendText});
        final Pinview pinView = this.emailDialog.findViewById(R.id.pinview);
        // Called when the pin view reports entered data; the code is sent for checking right away,
        // without waiting for the confirm button.
        pinView.setPinViewEventListener(new Pinview.PinViewEventListener() {
            @Override
            public void onDataEntered(Pinview pinview, boolean fromUser) {
                A.hideSoftKeyboard(activity);
                verifyCode = pinView.getValue();
                // Uses the phoneNumber and countryCode captured during login, not the current
                // field and picker values.
                verifyEmailCode(user, phoneNumber, imei, countryCode, email, pinview.getValue());
            }
        });
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyCode = pinView.getValue();
                verifyEmailCode(user, phoneNumber, imei, countryCode, email, verifyCode);
            }
        });
    }

    /**
     * Re-sends the login request for the SMS resend path, using the picker's current code and the
     * phone text, and shows the server's message as a toast. Every exit path hides resendProgress,
     * which ResendClickListener showed, including the early return when no network is available.
     */
    final void requestLogin() {
        if (!A.isNetworkAvailable(this.activity)) {
            this.resendProgress.setVisibility(View.GONE);
            return;
        }
        RetrofitWebServiceAdapter.createAPI().login(this.countryPicker.getSelectedCountryCode(), this.phoneInput.getText().toString(), this.imei, C.verNumber, "YOUR_API_KEY").enqueue(new Callback<UserCallBack>() {
            @Override
            public void onResponse(Call<UserCallBack> call, Response<UserCallBack> response) {
                if (response.body() != null) {
                    Toast.makeText(activity, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
                resendProgress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<UserCallBack> call, Throwable t) {
                Toast.makeText(activity, LocaleStrings.ConnectionError(activity), Toast.LENGTH_SHORT).show();
                Log.e("Throwable", t.toString());
                resendProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the SMS code dialog for the user's mobile and starts the same 60 second countdown as
     * the email dialog, through SmsResendTimerTask. Besides the email fallback link, it wires the
     * rootReSendCode area to ResendClickListener, which restarts the countdown and requests a new
     * SMS. A complete pin or the confirm button sends the code to verifySms.
     */
    private void showSmsVerifyDialog() {
        this.smsDialog = new Dialog(this.activity);
        this.smsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.smsDialog.setContentView(R.layout.layout_login_verify_sms);
        this.smsDialog.setCancelable(false);
        this.smsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 200, 200, 200)));
        this.smsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.smsDialog.show();
        if (LessonsActivity.rootLoading != null) {
            LessonsActivity.rootLoading.setVisibility(View.GONE);
        }
        final ImageView backImage = this.smsDialog.findViewById(R.id.imgBack);
        final TextView titleText = this.smsDialog.findViewById(R.id.txtTitle);
        final TextView contentText = this.smsDialog.findViewById(R.id.txtContent);
        final TextView prevText = this.smsDialog.findViewById(R.id.btnReSendCodePrev);
        final TextView timeText = this.smsDialog.findViewById(R.id.btnReSendCodeTime);
        final TextView lastText = this.smsDialog.findViewById(R.id.btnReSendCodeLast);
        // Reassigns the shared emailResendText to this dialog's email fallback link, which
        // SmsResendTickTask disables during the countdown.
        this.emailResendText = this.smsDialog.findViewById(R.id.btnReSendCodeByEmail);
        this.confirmButton = this.smsDialog.findViewById(R.id.button02);
        this.resendProgress = this.smsDialog.findViewById(R.id.progResend);
        this.checkSpamText = this.smsDialog.findViewById(R.id.txtCheckSpam);
        this.confirmButton.setText(LocaleStrings.Ok(this.activity));
        this.checkSpamText.setText(LocaleStrings.CheckSpam(this.activity));
        this.checkSpamText.setVisibility(View.GONE);
        titleText.setText(LocaleStrings.TaidShomareh(this.activity));
        contentText.setText(LocaleStrings.SendCodeContent(this.activity, this.user.getMobile()));
        // Colors the countdown as a gray prefix and suffix around a red time.
        prevText.setTextColor(this.activity.getResources().getColor(R.color.gray500));
        timeText.setTextColor(this.activity.getResources().getColor(R.color.red));
        lastText.setTextColor(this.activity.getResources().getColor(R.color.gray500));
        backImage.setImageResource(R.drawable.ic_arrow_left_gray);
        // Reset before scheduling for the same reason as in the email dialog: the first tick fires
        // immediately.
        this.resendEnabled = false;
        this.timer = new Timer();
        this.remainingSeconds = this.resendDelaySeconds;
        this.timer.schedule(new SmsResendTimerTask(this, lastText, timeText, prevText, backImage), 0, 1000);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!resendEnabled) {
                    return;
                }
                smsDialog.dismiss();
                if (LessonsActivity.rootLoading != null) {
                    LessonsActivity.rootLoading.setVisibility(View.GONE);
                }
            }
        });
        this.emailResendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!resendEnabled) {
                    return;
                }
                // Switches to email verification; a confirmed address opens the email code dialog
                // for it.
                new GetParamDialog(activity, user.getId(), smsDialog, user.getEmailStar(), LocaleStrings.getEmailTitle0(activity), LocaleStrings.getEmailTitle1(activity), LocaleStrings.send(activity), LocaleStrings.Cancel(activity), new GetParamDialog.SetOnClikListener() {
                    @Override
                    public void OnClickListener(Dialog dialog, String value, boolean show) {
                        if (show) {
                            showEmailVerifyDialog(value);
                        }
                    }
                });
            }
        });
        // Tapping the resend area restarts the countdown through ResendClickListener; the tap is
        // ignored while resendEnabled is false.
        this.smsDialog.findViewById(R.id.rootReSendCode).setOnClickListener(new ResendClickListener(this, backImage, lastText, timeText, prevText));
        LocaleStrings.setFonts(this.activity, new TextView[]{titleText, contentText, this.loginButton, this.changeLanguageText, this.rulesText, prevText, timeText, lastText, this.emailResendText});
        final Pinview pinView = this.smsDialog.findViewById(R.id.pinview);
        pinView.setPinViewEventListener(new Pinview.PinViewEventListener() {
            @Override
            public void onDataEntered(Pinview pinview, boolean fromUser) {
                A.hideSoftKeyboard(activity);
                verifyCode = pinView.getValue();
                verifySms(user, pinview.getValue());
            }
        });
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyCode = pinView.getValue();
                verifySms(user, verifyCode);
            }
        });
    }

    /**
     * Sets the entry dialog's title, prompt, button, language switch and rules texts from
     * LocaleStrings. Calling it after the language value changes therefore redraws those texts,
     * including the clickable rules link, in the new language.
     */
    private void applyLocalizedTexts(Activity activity) {
        this.titleView.setText(LocaleStrings.SignInTitle(activity));
        this.contentView.setText(LocaleStrings.SignInPrompt(activity));
        this.loginButton.setText(LocaleStrings.Ok(activity));
        this.changeLanguageText.setText(LocaleStrings.chnageLanguage(activity));
        setClickableRules(LocaleStrings.RulesSentence(this.activity), LocaleStrings.RulesClickWords(this.activity));
    }

    /**
     * Validates the typed number against the picker's code before login2 runs. When the number
     * passes, it disables the login button and shows the progress bar, and login2's callbacks undo
     * both.
     */
    private void onLoginClicked() {
        // Iranian numbers need 11 digits starting with 09, others at least 8 digits
        if (this.countryPicker.getSelectedCountryCode().equals("98") || this.countryPicker.getSelectedCountryCode().equals("+98")) {
            // For code 98, a 10 character entry such as 0912345678 fails the length check while
            // 09123456789 passes both checks. Because the length check comes first, substring(0,
            // 2) below always has at least two characters.
            if (this.phoneInput.getText().toString().length() < 11) {
                Toast.makeText(this.activity, "تعداد ارقام وارد شده صحیح نیست", Toast.LENGTH_SHORT).show();
                return;
            }
            String substring = this.phoneInput.getText().toString().substring(0, 2);
            if (!substring.equals("09")) {
                Toast.makeText(this.activity, "شماره تلفن اشتباه است", Toast.LENGTH_SHORT).show();
                return;
            }
            this.loginButton.setEnabled(false);
            String selectedCountryCode = this.countryPicker.getSelectedCountryCode();
            this.progressBar.setVisibility(View.VISIBLE);
            login2(selectedCountryCode);
            return;
        }
        // Other codes only need 8 or more characters and have no prefix rule; shorter input falls
        // through to the toast below.
        if (this.phoneInput.getText().toString().length() >= 8) {
            this.phoneInput.getText().toString().substring(0, 2);
            this.loginButton.setEnabled(false);
            String selectedCountryCode2 = this.countryPicker.getSelectedCountryCode();
            this.progressBar.setVisibility(View.VISIBLE);
            login2(selectedCountryCode2);
            return;
        }
        Toast.makeText(this.activity, "تعداد ارقام وارد شده صحیح نیست", Toast.LENGTH_SHORT).show();
    }

    /**
     * Splits seconds into zero-padded minutes and seconds, so 59 gives 00:59 and 125 gives 02:05.
     * Locale.ENGLISH keeps the digits Latin even when the device locale would print other digits.
     */
    String formatTime(int totalSeconds) {
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return String.format(Locale.ENGLISH, "%02d", minutes) + ":" + String.format(Locale.ENGLISH, "%02d", seconds);
    }


    /**
     * OK button of whichever code dialog was shown last; both dialogs reassign it.
     */
    Button confirmButton;


    /**
     * Stores the chosen country code and the device id, then sends the login request. On success
     * the first data item becomes user, and the picker's code at response time picks SMS
     * verification for 98 or the email prompt otherwise. A body without success 1 shows the server
     * message; a missing body or a failure shows a fixed error toast.
     */
    private void login2(String countryCode) {
        this.countryCode = countryCode;
        this.imei = getUniqueIMEIId();
        RetrofitWebServiceAdapter.createAPI().login(countryCode, this.phoneInput.getText().toString(), this.imei, this.versionCode, "YOUR_API_KEY").enqueue(new Callback<UserCallBack>() {
            @Override
            public void onResponse(Call<UserCallBack> call, Response<UserCallBack> response) {
                // The button and progress bar are restored before any branch, so the user can
                // retry after every outcome.
                loginButton.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    if (response.body().getSuccess().equals("1")) {
                        A.L("Ver", response.body().getData().get(0).getVerify());
                        C.USER = response.body().getData().get(0);
                        user = response.body().getData().get(0);
                        // Iranian users verify by SMS, everyone else by e-mail
                        if (countryPicker.getSelectedCountryCode().equals("98") || countryPicker.getSelectedCountryCode().equals("+98")) {
                            MyLoginDialog2.this.showSmsVerifyDialog();
                            return;
                        } else {
                            // Codes other than 98 are asked for an email over the entry dialog;
                            // confirming opens the email code dialog for that value.
                            new GetParamDialog(activity, user.getId(), mainDialog, user.getEmailStar(), LocaleStrings.getEmailTitle0(activity), LocaleStrings.getEmailTitle1(activity), LocaleStrings.send(activity), LocaleStrings.Cancel(activity), new GetParamDialog.SetOnClikListener() {
                                @Override
                                public void OnClickListener(Dialog dialog, String value, boolean show) {
                                    if (show) {
                                        showEmailVerifyDialog(value);
                                    }
                                }
                            });
                            return;
                        }
                    }
                    Toast.makeText(activity, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    loginButton.setEnabled(true);
                    return;
                }
                loginButton.setEnabled(true);
                Toast.makeText(activity, "اشکالی در برقراری ارتباط بوجود آمده است", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<UserCallBack> call, Throwable t) {
                A.L("Throwable", t.getMessage());
                loginButton.setEnabled(true);
                Toast.makeText(activity, "ارتباط با سرور برقرار نشد", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends the SMS code with the user's mobile, the picker's current code and the stored device
     * id. On success, user is replaced with the first returned item, which goes with the agent
     * list to finishLogin. A rejected code or a failure shows the not-verified toast, and a
     * missing body only hides the progress bar.
     */
    private void verifySms(DatumUser user, String verifyCode) {

        RetrofitWebServiceAdapter.createAPI()
                .verify(user.getMobile(), countryPicker.getSelectedCountryCode(), verifyCode
                        , imei, "YOUR_API_KEY").enqueue(new Callback<UserCallBack>() {
            @Override
            public void onResponse(Call<UserCallBack> call, Response<UserCallBack> response) {
                resendProgress.setVisibility(View.GONE);
                if (response.body() != null) {
                    if (response.body().getSuccess().equals("1")) {
                        MyLoginDialog2.this.user = response.body().getData().get(0);
                        mainDialog.dismiss();
                        finishLogin(MyLoginDialog2.this.user, response.body().getAgentList());
                    } else {
                        Toast.makeText(activity, LocaleStrings.VeriFyIsNotOk(activity), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserCallBack> call, Throwable t) {
                resendProgress.setVisibility(View.GONE);
                Toast.makeText(activity, LocaleStrings.VeriFyIsNotOk(activity), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void setClickableRules(String sentence, final String word) {
        rulesText.setMovementMethod(LinkMovementMethod.getInstance());
        int startIndexOfLink = sentence.indexOf(word);
        int endOfLink = startIndexOfLink + word.length();
        SpannableStringBuilder spanTxt = new SpannableStringBuilder(sentence);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // A tap shows the progress bar, rebuilds the spans and fetches the link;
                // openRulesLink hides the bar on both response and failure.
                progressBar.setVisibility(View.VISIBLE);
                setClickableRules(sentence, word);
                openRulesLink();
            }
        };
        spanTxt.setSpan(clickableSpan, startIndexOfLink, endOfLink, 0);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.colorBlue));
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spanTxt.setSpan(foregroundColorSpan, startIndexOfLink, endOfLink, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spanTxt.setSpan(underlineSpan, startIndexOfLink, endOfLink, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        rulesText.setText(spanTxt);
    }

    /**
     * Fetches the rules address from the server and opens it with an ACTION_VIEW intent; the
     * address is the value of the first field of the first topic in the response.
     */
    private void openRulesLink() {
        RetrofitWebServiceAdapter.createAPI().getLinkRoles().enqueue(new Callback<UpdateModel>() {
            @Override
            public void onResponse(Call<UpdateModel> call, Response<UpdateModel> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    String link = response.body().getTopics().get(0).getFields().get(0).getValue();
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(link));
                    activity.startActivity(browserIntent);
                }
            }

            @Override
            public void onFailure(Call<UpdateModel> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends the email code with the mobile, address, device id and country code given by the
     * caller. Response and failure are handled as in verifySms, ending in finishLogin when the
     * server returns success 1.
     */
    private void verifyEmailCode(DatumUser user, String mobile, String imei, String countryCode, String email, String verifyCode) {
        RetrofitWebServiceAdapter.createAPI()
                .verifyEmail(mobile, email, verifyCode
                        , imei, countryCode, "YOUR_API_KEY").enqueue(new Callback<UserCallBack>() {
            @Override
            public void onResponse(Call<UserCallBack> call, Response<UserCallBack> response) {
                resendProgress.setVisibility(View.GONE);
                if (response.body() != null) {
                    if (response.body().getSuccess().equals("1")) {
                        MyLoginDialog2.this.user = response.body().getData().get(0);
                        mainDialog.dismiss();
                        finishLogin(MyLoginDialog2.this.user, response.body().getAgentList());
                    } else {
                        Toast.makeText(activity, LocaleStrings.VeriFyIsNotOk(activity), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserCallBack> call, Throwable t) {
                resendProgress.setVisibility(View.GONE);
                Toast.makeText(activity, LocaleStrings.VeriFyIsNotOk(activity), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Closes the entry dialog and the last SMS and email dialogs, where created, and saves the
     * user and agent list through the database. It then updates the static name and email views on
     * Main2Activity, shows its profile area and reports success to the listener.
     */
    private void finishLogin(DatumUser user, List<AgentList> agentList) {
        if (this.mainDialog != null) {
            this.mainDialog.dismiss();
        }
        if (this.smsDialog != null) {
            this.smsDialog.dismiss();
        }
        if (this.emailDialog != null) {
            this.emailDialog.dismiss();
        }
        this.database.addToMKUT(user, agentList);
        // A null or empty name shows a fixed profile label instead of the name; a null email
        // becomes an empty string.
        if (this.user.getName() != null && !this.user.getName().equals("")) {
            if (Main2Activity.txtName != null) {
                Main2Activity.txtName.setText(this.user.getName());
            }
        } else if (Main2Activity.txtName != null) {
            Main2Activity.txtName.setText("ویرایش پروفایل");
        }
        if (Main2Activity.txtEmail != null) {
            Main2Activity.txtEmail.setText(this.user.getEmail() != null ? this.user.getEmail() : "");
        }
        Main2Activity.rootProfile.setVisibility(View.VISIBLE);
        // The listener receives mainDialog, already dismissed, with success true.
        this.listener.VenLogin(this.mainDialog, true, user.getMobile(), user);
    }
}
