/*
 * Asks the server for the support links once, on creation, and fills two text views from the first
 * and second topics. Each filled view opens its link when tapped. loadLinks sends a missing or
 * empty body through the same failure path as a network error, which shows a connection-error
 * toast. showLink takes the first field's value of a topic, shows it after the given label, and
 * appends it to the given address prefix to form the link.
 */
package com.privivan.essentialwords.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.connection.RetrofitWebServiceAdapter;
import com.privivan.essentialwords.models.contactUs.CallContackotUs;
import com.privivan.essentialwords.models.updateModels.Topic;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.LocaleStrings;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the support links from the server (getLinkSupport): the WhatsApp number of the first topic
 * and the Telegram name of the second. A tap opens the link.
 */
public class ContactUsActivity extends AppCompatActivity {

    TextView whatsAppText;
    TextView telegramText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        A.A();
        setTitle(R.string.contact_us);
        whatsAppText = findViewById(R.id.txtWhatsApp);
        telegramText = findViewById(R.id.txtTelegram);
        loadLinks();
    }

    private void loadLinks() {
        RetrofitWebServiceAdapter.createAPI().getLinkSupport().enqueue(new Callback<CallContackotUs>() {
            @Override
            public void onResponse(Call<CallContackotUs> call, Response<CallContackotUs> response) {
                // A null body or zero topics is handled by calling onFailure with a null
                // Throwable, which only shows the toast.
                if (response.body() == null || response.body().getTopicsCount() == 0) {
                    onFailure(call, null);
                    return;
                }
                showLink(whatsAppText, R.string.whatsapp, "http://api.whatsapp.com/send?phone=", response.body().getTopics().get(0));
                // With a single topic, the Telegram view keeps its layout text and gets no click
                // listener.
                if (response.body().getTopicsCount() > 1)
                    showLink(telegramText, R.string.telegram, "https://t.me/", response.body().getTopics().get(1));
            }

            @Override
            public void onFailure(Call<CallContackotUs> call, Throwable t) {
                Toast.makeText(ContactUsActivity.this, LocaleStrings.ConnectionError(ContactUsActivity.this), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showLink(TextView view, int name, String address, Topic topic) {
        // The value is shown and also appended unchanged to the prefix. For example, a value "abc"
        // on the Telegram row opens the prefix followed by "abc". It is final so the click lambda
        // can capture it.
        final String value = topic.getFields().get(0).getValue();
        view.setText(getString(name) + ": " + value);
        view.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address + value))));
    }
}
