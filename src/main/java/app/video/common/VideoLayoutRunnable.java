package app.video.common;

import android.view.ViewGroup;

import com.midedex.hellovideostatus.VideoClass;

/** Runs once the video area is laid out: sizes it to the screen's width at 16:9 and gives the player its address. */
public class VideoLayoutRunnable implements Runnable {
    private final VideoClass activity;

    public VideoLayoutRunnable(VideoClass activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams params = activity.videoLayout.getLayoutParams();
        // Multiplying before dividing keeps precision: 1080 px wide gives 1080 * 9 / 16 = 607, the
        // half dropped.
        params.height = activity.getResources().getDisplayMetrics().widthPixels * 9 / 16;
        activity.videoLayout.setLayoutParams(params);
        activity.videoView.setVideoPath(activity.videoUrl);
    }
}
