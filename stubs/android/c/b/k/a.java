// Stand-in for AppCompat's action bar (c.b.k.a): o(CharSequence) sets the title of the framework's bar.
package c.b.k;

import android.app.ActionBar;

public class a {
    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    public void o(CharSequence title) {
        bar.setTitle(title);
    }
}
