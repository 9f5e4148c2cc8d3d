/*
 * Builds and immediately shows a title-less confirmation dialog with a title, a message and up to
 * two buttons. Any of those four views whose text is empty is hidden. Each button hands the dialog
 * and a yes/no flag to the AfterClick callback; the buttons never dismiss the dialog themselves,
 * so closing it is left to the callback.
 */
package com.privivan.essentialwords.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.privivan.essentialwords.R;

public class DialogSimpleText {
    Dialog dialog;
    TextView title,message,yesButton,noButton;
    private AfterClick listener;

    /**
     * Receives the visible dialog and true for the yes button or false for the no button; the
     * dialog stays open until the implementation dismisses it.
     */
    public interface AfterClick {
        public void VenClick(Dialog dialog, boolean isYes);
    }

    public DialogSimpleText(Activity activity,String getTitle,String getMessage,String _yesButtonText,String _noButtonText,boolean cancelable,AfterClick listener) {
        this.dialog=new Dialog(activity);
        this.listener=listener;
        // The no-title feature removes the title bar. It has to be requested before setContentView, or
        // the platform throws.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.layout_dialog_simple_text);
        this.dialog.setCancelable(cancelable);
        // A background with alpha 0 makes the window frame fully transparent, so only the layout's
        // own drawing shows; MATCH_PARENT then stretches the dialog across the screen width.
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0,200,200,200)));
        this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The lookups below still work after show because setContentView has already inflated the
        // layout; show only makes the window visible.
        this.dialog.show();
        this.title=(TextView) dialog.findViewById(R.id.txtTitle00);
        this.message=(TextView) dialog.findViewById(R.id.txtTitle);
        this.noButton=(TextView) dialog.findViewById(R.id.btnNo);
        this.yesButton=(TextView) dialog.findViewById(R.id.btnYes);
        // An empty string hides the view with GONE, which also frees its space. A null string
        // would throw from equals, so callers pass "" for a part they don't want.
        if (_yesButtonText.equals(""))
            yesButton.setVisibility(View.GONE);
        if (_noButtonText.equals(""))
           noButton.setVisibility(View.GONE);
        if(getTitle.equals(""))
            title.setVisibility(View.GONE);
        if(getMessage.equals(""))
            message.setVisibility(View.GONE);
        // Text is set even on hidden views, where it has no visible effect.
        this.yesButton.setText(_yesButtonText);
        this.noButton.setText(_noButtonText);
        this.title.setText(getTitle);
        this.message.setText(getMessage);
        this.noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.VenClick(dialog, false);
            }
        });
        this.yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.VenClick(dialog, true);
            }
        });
    }
}
