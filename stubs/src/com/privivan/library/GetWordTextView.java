// Stand-in for GetWordTextView (com.privivan.library), the maker's own separate library, which
// is not served: a text view that reports the word the user taps.
package com.privivan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public class GetWordTextView extends AppCompatTextView {

    public interface OnWordClickListener {
        void onClick(String word);
    }

    private OnWordClickListener listener;

    public GetWordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnWordClickListener(OnWordClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            String word = wordAt(getOffsetForPosition(event.getX(), event.getY()));
            if (!word.isEmpty()) {
                listener.onClick(word);
            }
            performClick();
        }
        return true;
    }

    private String wordAt(int offset) {
        CharSequence text = getText();
        if (offset < 0 || offset > text.length()) {
            return "";
        }
        int start = offset;
        int end = offset;
        while (start > 0 && isWordChar(text.charAt(start - 1))) {
            start--;
        }
        while (end < text.length() && isWordChar(text.charAt(end))) {
            end++;
        }
        while (start < end && !Character.isLetterOrDigit(text.charAt(start))) {
            start++;
        }
        while (end > start && !Character.isLetterOrDigit(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end).toString();
    }

    private static boolean isWordChar(char c) {
        return Character.isLetterOrDigit(c) || c == '\'' || c == '-' || c == '\u200C';
    }
}
