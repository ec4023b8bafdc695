// Stand-in for AppCompat's activity base class (c.b.k.h in the app's build): the framework's Activity
// with the two calls VideoClass makes.
package c.b.k;

import android.app.Activity;
import androidx.appcompat.widget.Toolbar;

public class h extends Activity {
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public a y() {
        return new a(getActionBar());
    }
}
