// Stand-in for the MDToast library (com.valdesekamdem.library.mdtoast), which no reachable
// registry serves: a toast of the text, coloured by its type.
package com.valdesekamdem.library.mdtoast;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

public class MDToast extends Toast {

    public static final int LENGTH_LONG = Toast.LENGTH_LONG;
    public static final int TYPE_INFO = 0;
    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_ERROR = 3;

    // Type 2 has no name here: it takes the amber.
    private static final int[] COLORS = {0xFF455A64, 0xFF2E7D32, 0xFFF9A825, 0xFFC62828};

    public MDToast(Context context) {
        super(context);
    }

    public static MDToast makeText(Context context, String message, int duration, int type) {
        MDToast toast = new MDToast(context);
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(COLORS[type >= 0 && type < COLORS.length ? type : TYPE_INFO]);
        toast.setView(view);
        toast.setDuration(duration == LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        return toast;
    }
}
