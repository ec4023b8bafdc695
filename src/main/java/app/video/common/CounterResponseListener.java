package app.video.common;

import android.util.Log;

import com.midedex.hellovideostatus.VideoClass;

import d.b.f.f_2;

import org.json.JSONObject;

/** The answer of the view-counter request of a video screen; it is only logged. */
public class CounterResponseListener implements f_2 {
    /**
     * The tests search the log under this tag, so renaming it breaks countsTheView.
     */
    private static final String TAG = "CounterResponse";
    private final VideoClass activity;

    public CounterResponseListener(VideoClass activity) {
        this.activity = activity;
    }

    @Override
    public void b(JSONObject response) {
        // The video's id leads each line; countsTheView waits for "3: " here.
        Log.d(TAG, activity.videoIdString + ": " + response);
    }

    @Override
    public void a(d.b.d.a error) {
        Log.d(TAG, activity.videoIdString + ": " + error);
    }
}
