package com.privivan.essentialwords.models.discountModel;

import androidx.annotation.Keep;

/**
 * The answer to a coupon check: success "1" with the coupon's percent as a whole number text.
 */
@Keep
public class CallDiscount {

    private String success;
    private String msg;
    private Data data;

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {

        private String percent;

        public String getPercent() {
            return percent;
        }
    }
}
