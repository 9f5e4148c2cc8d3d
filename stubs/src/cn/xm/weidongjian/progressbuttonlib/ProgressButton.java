// Stand-in for the ProgressButton library (cn.xm.weidongjian.progressbuttonlib), which no
// reachable registry serves. The code only declares a field of this type: a plain button.
package cn.xm.weidongjian.progressbuttonlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ProgressButton extends Button {

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
