/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, not served): the list view a custom dislike
 * dialog shows its reasons in.
 */
package com.bytedance.sdk.openadsdk.dislike;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class TTDislikeListView extends ListView {

    public TTDislikeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
