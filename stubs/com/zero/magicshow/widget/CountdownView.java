/*
 * Stand-in for magicshow's CountdownView (com.zero.magicshow, not served): shows the timer's seconds and,
 * once started, counts them down one a second, then reports the end to its OnFinishListener.
 */
package com.zero.magicshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountdownView extends TextView {
    private OnFinishListener listener;

    public interface OnFinishListener {
        void onFinish();
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSecond(String second) {
        setText(second);
    }

    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public void start(int seconds) {
        if (seconds <= 0) {
            setText("");
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        setText(String.valueOf(seconds));
        postDelayed(() -> start(seconds - 1), 1000);
    }
}
