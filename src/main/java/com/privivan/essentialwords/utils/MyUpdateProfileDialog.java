/*
 * Shows a profile form prefilled from the locally stored user and sends the edits to the server.
 * The constructor reads the stored user from Db_Other, copies its name, email and id into fields,
 * fills the form, and wires the config button to doUpdate. On a successful reply, doUpdate writes
 * the returned user back to the database and hands the dialog to AfterUpdate, which owns
 * dismissing it.
 */
package com.privivan.essentialwords.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.connection.RetrofitWebServiceAdapter;
import com.privivan.essentialwords.database.Db_Other;
import com.privivan.essentialwords.models.newServerModels.DatumUser;
import com.privivan.essentialwords.models.newServerModels.UserCallBack;
import com.valdesekamdem.library.mdtoast.MDToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyUpdateProfileDialog {
    /**
     * These fields hold the values loaded from storage, not the live edits. The click handler
     * reads name and email from the text views at click time and sends them with this stored id.
     */
    int userId;
    String name, email;
    DatumUser user;
    Db_Other db;
    private AfterUpdate callback;
    Dialog dialog;
    Activity activity;
    TextView alarmText, nameText, emailText;
    Button configButton;


    public MyUpdateProfileDialog(Activity context, final AfterUpdate callback) {
        this.activity = context;
        db = new Db_Other(context);
        user = db.getMKUT();
        dialog = new Dialog(context);
        this.callback = callback;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_update_profile);
        dialog.setCancelable(true);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout(width, height);

        // The views are looked up after show(), and findViewById still finds them because
        // setContentView has already put the layout into the dialog.
        dialog.show();
        alarmText = dialog.findViewById(R.id.txtAlarm);
        nameText = dialog.findViewById(R.id.edtFullName);
        emailText = dialog.findViewById(R.id.edtEmail);
        configButton = dialog.findViewById(R.id.btnConfig);
        // loadUserData must run first, because refreshFields calls equals on name and email and
        // would throw if they were still null.
        loadUserData();
        refreshFields();
        configButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doUpdate(dialog, userId, nameText.getText().toString(), emailText.getText().toString());

            }
        });
    }

    private void refreshFields() {
        // The alarm text is visible while either stored value is empty. For example, a user with a
        // name but an email of "" sees it.
        if (name.equals("")||email.equals("")){
            alarmText.setVisibility(View.VISIBLE);
        }else {
            alarmText.setVisibility(View.GONE);
        }
        nameText.setText(name);
        emailText.setText(email);
    }

    /**
     * The dialog d is never dismissed here; the callback decides. The callback runs only when
     * success is "1". Any other success value shows the server message, a null body reports
     * nothing, and a network failure shows a connection error.
     */
    public void doUpdate(Dialog d, int userId, String name, String email) {
        RetrofitWebServiceAdapter.createAPI().updateProfile(userId, name, email, "YOUR_API_KEY").enqueue(new Callback<UserCallBack>() {
            @Override
            public void onResponse(Call<UserCallBack> call, Response<UserCallBack> response) {

                UserCallBack backCall = response.body();
                if (response.body() != null) {
                    if (response.body().getSuccess().equals("1")) {
                        // The first element of the returned data list is saved together with the
                        // agent list before the success toast and callback, so the callback sees
                        // the updated database.
                        if (backCall.getData() != null) {
                            db.addToMKUT(backCall.getData().get(0), response.body().getAgentList());
                            MDToast.makeText(activity, "اطلاعات با موفقیت بروز رسانی شد", MDToast.TYPE_SUCCESS, MDToast.LENGTH_LONG).show();
                            callback.VenUpdate(d, true, backCall);
                        } else {
                            callback.VenUpdate(d, false, backCall);
                            MDToast.makeText(activity, "خطا در بارگزاری اطلاعات", MDToast.LENGTH_LONG, MDToast.TYPE_ERROR).show();
                        }
                    } else {
                        Toast.makeText(activity, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<UserCallBack> call, Throwable t) {
                Toast.makeText(activity, LocaleStrings.ConnectionError(activity), Toast.LENGTH_SHORT).show();
            }
        });
    }


    public interface AfterUpdate {
        void VenUpdate(Dialog d, boolean isSucces, UserCallBack backCall);
    }

    private void loadUserData() {
        name = user.getName();
        email = user.getEmail();
        userId = user.getId();
    }
}
