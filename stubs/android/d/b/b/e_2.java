// Stand-in for the networking library's request (d.b.b.e_2) and its builder (e_2.e_3): g sends the
// parameters form-encoded in a POST on a background thread and hands the JSON answer, or the error,
// to the listener on the main thread.
package d.b.b;

import android.os.Handler;
import android.os.Looper;

import d.b.f.f_2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class e_2<T> {
    public static class e_3<T> {
        public final String url;
        public final HashMap<String, String> j = new HashMap<>();
        public String d_4;
        /**
         * The priority in a is never read in this stub, whereas the library uses a request's
         * priority to order its queued requests.
         */
        public i a;

        public e_3(String url) {
            this.url = url;
        }
    }

    private final e_3<T> request;

    public e_2(e_3<T> request) {
        this.request = request;
    }

    public void g(final f_2 listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject answer = new JSONObject(post());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.b(answer);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.a(new d.b.d.a(e));
                        }
                    });
                }
            }
        }, "request " + request.d_4).start();
    }

    private String post() throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> p : request.j.entrySet()) {
            String value = p.getValue() == null ? "" : p.getValue();
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(p.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // An error status makes getInputStream throw, so the listener gets only that exception as
        // the cause, whereas the library's error carries the status code and body.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString("UTF-8");
        }
    }
}
