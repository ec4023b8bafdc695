/*
 * Opens one video screen against the stub server, with its extras taken from system properties. It
 * prints the screen's title, name, views and every related row, then draws the whole window into
 * target/screen.png. Screens.open already waits for the related list, but the thumbnails arrive
 * later, so a timed wait follows.
 */
package com.midedex.hellovideostatus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: opens the video screen as the app's list does, with the extras given as system properties
 * (mvn test -Dtest=Launch -Dvideo=3 -Dname=Sunrise -Dviews=120 -Dlan=English), prints what it shows and
 * saves its picture as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        VideoClass screen = Screens.open(Integer.parseInt(System.getProperty("video", "3")),
                System.getProperty("name", "Sunrise"), System.getProperty("views", "120"),
                System.getProperty("lan", "English")).get();
        ListAdapter rows = screen.recyclerView.getAdapter();
        // Nothing signals that the thumbnails are done, so the test waits a fixed 1.5 seconds
        // while waitFor keeps idling the main looper for their results.
        long thumbnailsDue = System.currentTimeMillis() + 1500;
        Screens.waitFor("the thumbnails", () -> System.currentTimeMillis() > thumbnailsDue);
        System.out.println("title: " + screen.titleText.getText());
        System.out.println("name:  " + screen.nameText.getText());
        System.out.println("views: " + screen.viewsText.getText());
        for (int i = 0; i < rows.getCount(); i++) {
            // A null convertView makes the adapter create and bind a fresh row for position i.
            View row = rows.getView(i, null, screen.recyclerView);
            System.out.println("row " + (i + 1) + ": " + ((TextView) row.findViewById(R.id.name)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.views)).getText());
        }
        View window = screen.getWindow().getDecorView();
        // The bitmap takes the size of the laid-out decor view, and the native graphics mode makes
        // draw produce real pixels.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File file = new File("target", "screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file.getAbsolutePath());
    }
}
