// Stand-in for the Pinview library (com.goodiebag.pinview), which no reachable registry serves:
// a row of one-digit boxes; the listener fires when every box is filled.
package com.goodiebag.pinview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

public class Pinview extends LinearLayout {

    public interface PinViewEventListener {
        void onDataEntered(Pinview pinview, boolean fromUser);
    }

    /**
     * This stub always has four boxes, and its constructor reads nothing from attrs; the library
     * takes the box count and look from XML attributes such as pinLength.
     */
    private static final int LENGTH = 4;
    private final EditText[] boxes = new EditText[LENGTH];
    private PinViewEventListener listener;

    public Pinview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < LENGTH; i++) {
            final int next = i + 1;
            EditText box = new EditText(context);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setGravity(Gravity.CENTER);
            box.setEms(2);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() == 0) {
                        return;
                    }
                    if (next < LENGTH) {
                        boxes[next].requestFocus();
                    }
                    if (listener != null && getValue().length() == LENGTH) {
                        listener.onDataEntered(Pinview.this, true);
                    }
                }
            });
            boxes[i] = box;
            addView(box);
        }
    }

    public void setPinViewEventListener(PinViewEventListener listener) {
        this.listener = listener;
    }

    public String getValue() {
        StringBuilder value = new StringBuilder();
        for (EditText box : boxes) {
            value.append(box.getText());
        }
        return value.toString();
    }
}
