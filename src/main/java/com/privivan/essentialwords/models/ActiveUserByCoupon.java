package com.privivan.essentialwords.models;

import androidx.annotation.Keep;

import com.privivan.essentialwords.models.newServerModels.DatumUser;

/**
 * The answer to a coupon activation: success "1" with the user and the packages it now owns.
 */
@Keep
public class ActiveUserByCoupon {

    private String success;
    private String msg;
    private DatumUser data;

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DatumUser getData() {
        return data;
    }
}
