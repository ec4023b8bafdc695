// Stand-in for the image loader's request (d.c.a.h): y(ImageView) shows the placeholder at once, then
// fetches and decodes the image on a background thread and shows it on the main thread; a failed
// fetch leaves the placeholder.
package d.c.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class h {
    private final String url;
    private int placeholder;

    h(String url) {
        this.url = url;
    }

    public h j(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    /**
     * Unlike the real loader, an earlier request on this view is not cancelled.
     */
    public void y(final ImageView view) {
        view.setImageResource(placeholder);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) {
                        return;
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    Log.w("ImageLoader", "fetch failed: " + url, e);
                }
            }
        }, "image " + url).start();
    }
}
