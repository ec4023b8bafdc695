// Stand-in for UniversalVideoView under the short names VideoClass calls: the framework's VideoView.
package com.universalvideoview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.widget.VideoView;

public class UniversalVideoView extends VideoView {
    /** The player's callback; VideoClass, its only implementer, implements none of it. */
    public interface h {
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean c() {
        return isPlaying();
    }

    public void f() {
        pause();
    }

    public void h(int position) {
        seekTo(position);
    }

    public void k() {
        start();
    }

    /** h declares nothing, so there is nothing to call back. */
    public void setVideoViewCallback(h callback) {
    }

    public void setFullscreen(boolean fullscreen) {
        ((Activity) getContext()).setRequestedOrientation(fullscreen
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
