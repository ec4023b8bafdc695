// Stand-in for the networking library's JSON answer listener (d.b.f.f_2).
package d.b.f;

import org.json.JSONObject;

public interface f_2 {
    /** The answer, on the main thread. */
    void b(JSONObject response);

    /** The failure of the request or of the parsing, on the main thread. */
    void a(d.b.d.a error);
}
