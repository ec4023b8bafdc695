/*
 * Opens another VideoClass screen for a tapped related row, passing the row's id, name, views and
 * language as extras.
 */
package app.video.common;

import android.content.Intent;
import android.view.View;

import com.midedex.hellovideostatus.VideoClass;

/** A tap on a related video's row opens a new video screen for it, starting at page 1. */
public class VideoItemClickListener implements View.OnClickListener {
    private final VideoClass.VideoAdapter adapter;
    private final VideoItem item;

    public VideoItemClickListener(VideoClass.VideoAdapter adapter, VideoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Reset so that the new screen loads its related list from page 1.
        AppState.currentPage = 1;
        Intent intent = new Intent(adapter.context, VideoClass.class);
        intent.putExtra("video", item.id);
        intent.putExtra("name", item.name);
        intent.putExtra("views", item.views);
        intent.putExtra("lan", item.language);
        // Starting an activity from a context that is not an Activity requires this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
