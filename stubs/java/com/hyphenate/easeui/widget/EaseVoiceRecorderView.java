// Stand-in for the EaseUI kit's EaseVoiceRecorderView: the view a voice input bar records into.
// The app's text-only bar only keeps a reference to it, so it records nothing.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class EaseVoiceRecorderView extends RelativeLayout {
    public EaseVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
