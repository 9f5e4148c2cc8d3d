package com.privivan.essentialwords.connection;

import android.content.Context;
import android.provider.Settings;

import com.privivan.essentialwords.database.Db_Other;
import com.privivan.essentialwords.models.newServerModels.DatumUser;
import com.privivan.essentialwords.models.newServerModels.UserCallBack;

import java.io.IOException;

import stubserver.AppServer;

/**
 * Test helper: signs a number in at the stand-in (its login and verify calls, with the code it
 * gives out) from this device, and stores the user as the sign-in dialog does.
 */
public final class SignedIn {

    private SignedIn() {
    }

    public static DatumUser user(AppServer server, Context context, String countryCode, String mobile) throws IOException {
        APIWebService api = RetrofitWebServiceAdapter.createAPI();
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        api.login(countryCode, mobile, device, 1, "key").execute();
        UserCallBack answer = api.verify(mobile, countryCode, server.code(mobile), device, "key").execute().body();
        new Db_Other(context).addToMKUT(answer.getData().get(0), answer.getAgentList());
        return answer.getData().get(0);
    }
}
