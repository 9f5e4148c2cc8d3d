/*
 * Fetches the advert list from the server when the screen is created and shows each advert's title
 * in a plain list. Tapping a row opens that advert's link through an ACTION_VIEW intent.
 * loadAdvertisements queues the request, and its callback either hands the data to showList or
 * reveals the empty text. A network failure also shows a connection-error toast. onCreate looks up
 * both views before the request starts, because the callbacks use them.
 */
package com.privivan.essentialwords.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.connection.RetrofitWebServiceAdapter;
import com.privivan.essentialwords.models.advertisement.CallAdvertisementList;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.C;
import com.privivan.essentialwords.utils.LocaleStrings;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the adverts that getAdvertisement returns, with the same arguments as the main menu's
 * count; a tap opens the advert's page. No advert shows the empty text.
 */
public class AdvertisementListActivity extends AppCompatActivity {

    ListView listView;
    TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement_list);
        A.A();
        setTitle(LocaleStrings.Advertisement(this));
        listView = findViewById(R.id.lvAdvertisement);
        emptyText = findViewById(R.id.txtEmpty);
        loadAdvertisements();
    }

    private void loadAdvertisements() {
        // createAPI builds a client whose callbacks are posted to the main looper, so both
        // callbacks below may change emptyText and listView directly.
        RetrofitWebServiceAdapter.createAPI()
                .getAdvertisement("ADVERTISEMENT_APP_ID", C.getUSERId(this))
                .enqueue(new Callback<CallAdvertisementList>() {
                    @Override
                    public void onResponse(Call<CallAdvertisementList> call, Response<CallAdvertisementList> response) {
                        // The list is shown only when the body exists, success is "1" and data has
                        // at least one entry. A missing body, any other success value, null data
                        // or an empty list all fall to the empty text, with no toast.
                        if (response.body() != null && response.body().getSuccess().equals("1")
                                && response.body().getData() != null && response.body().getData().size() > 0) {
                            showList(response.body().getData());
                        } else {
                            emptyText.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<CallAdvertisementList> call, Throwable t) {
                        emptyText.setVisibility(View.VISIBLE);
                        Toast.makeText(AdvertisementListActivity.this, LocaleStrings.ConnectionError(AdvertisementListActivity.this), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Titles are added in the same order as adverts, so a tapped row's position indexes the advert
     * whose link is opened. adverts is final so the click lambda can read it after showList
     * returns.
     */
    private void showList(final List<CallAdvertisementList.Datum> adverts) {
        List<String> titles = new ArrayList<>();
        for (CallAdvertisementList.Datum advert : adverts) titles.add(advert.getTitle());
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adverts.get(position).getLink()))));
    }
}
