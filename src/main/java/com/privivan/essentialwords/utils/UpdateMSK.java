/*
 * Treats the held DatumUser as logged in only when it is non-null and has a positive id, and
 * declares a callback for version-check results.
 */
package com.privivan.essentialwords.utils;

import com.privivan.essentialwords.models.newServerModels.DatumUser;

public class UpdateMSK {


    DatumUser user;

    public boolean isLogin() {
        return user != null && user.getId() > 0;
    }

    public interface WhenGetResponse {
        void OnGetResponse(boolean hasNewVersion, String versionName);
    }
}
