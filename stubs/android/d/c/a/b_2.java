// Stand-in for the image loader's entry point (d.c.a.b_2): d(Context) gives the request manager.
package d.c.a;

import android.content.Context;

public class b_2 {
    public static i d(Context context) {
        return new i();
    }
}
