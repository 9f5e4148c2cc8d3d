package com.privivan.essentialwords.models.paymentList;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The payment methods: the title shown and the name sent with the payment.
 */
@Keep
public class CallPaymentList {

    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    @Keep
    public static class Datum {

        private String title;
        private String name;

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }
    }
}
