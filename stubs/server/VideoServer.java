// Stand-in for the app's video server (stubs/server): run from the repo root as `java stubs/server/VideoServer.java [port]`.
import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public class VideoServer {
  static final Path DIR = Path.of("stubs/server");
  static final List<String[]> V = new ArrayList<>(); // id|name|views|category|language
  static final Pattern MEDIA = Pattern.compile("/app/VideoStatus/res/video(?:/(\\d+)\\.mp4|thum/(\\d+)\\.jpg)");

  public static void main(String[] a) throws Exception {
    for (String l : Files.readAllLines(DIR.resolve("videos.txt"), UTF_8)) if (!l.isBlank()) V.add(l.trim().split("\\|", -1));
    HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), a.length > 0 ? Integer.parseInt(a[0]) : 8080), 0);
    s.createContext("/", VideoServer::handle);
    s.start();
    System.out.println("VideoServer listening on http://localhost:" + s.getAddress().getPort() + "/");
    System.out.flush();
  }

  static void handle(HttpExchange x) throws IOException {
    try (x) {
      String p = x.getRequestURI().getPath(), m = x.getRequestMethod();
      Map<String, String> f = form(new String(x.getRequestBody().readAllBytes(), UTF_8));
      boolean post = m.equals("POST");
      Matcher mm = MEDIA.matcher(p);
      if (mm.matches() && m.equals("GET")) {
        boolean mp4 = mm.group(1) != null;
        if (find(mp4 ? mm.group(1) : mm.group(2)) != null) {
          send(x, 200, mp4 ? "video/mp4" : "image/jpeg", Files.readAllBytes(DIR.resolve(mp4 ? "placeholder.mp4" : "placeholder.jpg")));
          return;
        }
      } else if (p.startsWith("/api/") && post) {
        String r = null;
        synchronized (V) {
          switch (p.substring(5)) {
            case "appRelatedVideoList.php": r = list(f); break;
            case "appIncrementVideoCounterById.php": r = incr(f); break;
            case "appReportingVideo.php":
              System.out.println("REPORT sub=" + f.getOrDefault("sub", "") + " msg=" + f.getOrDefault("msg", "") + " viddetail=" + f.getOrDefault("viddetail", ""));
              System.out.flush();
              r = "{\"status\":\"ok\"}";
          }
        }
        if (r != null) { send(x, 200, "application/json; charset=utf-8", r.getBytes(UTF_8)); return; }
      }
      send(x, 404, null, new byte[0]);
    }
  }

  static String list(Map<String, String> f) {
    String[] v = find(f.get("vId"));
    if (v == null) return "{\"list\":[],\"tpage\":0}";
    List<String[]> o = new ArrayList<>();
    for (String[] w : V) if (w != v && w[3].equals(v[3])) o.add(w);
    long pn = 1;
    try { pn = Math.max(1, Long.parseLong(f.get("pn").trim())); } catch (Exception e) { }
    StringJoiner j = new StringJoiner(",", "{\"list\":[", "],\"tpage\":" + (o.size() + 4) / 5 + "}");
    for (long i = (pn - 1) * 5; i >= 0 && i < o.size() && i < pn * 5; i++) {
      String[] w = o.get((int) i);
      j.add("{\"id\":" + w[0] + ",\"nm\":" + q(w[1]) + ",\"vc\":" + q(w[2]) + ",\"cat\":" + q(w[3]) + ",\"lan\":" + q(w[4]) + "}");
    }
    return j.toString();
  }

  static String incr(Map<String, String> f) {
    String[] v = find(f.get("vId"));
    if (v == null) return "{\"found\":false}";
    v[2] = String.valueOf(Long.parseLong(v[2].trim()) + 1);
    return "{\"found\":true,\"vc\":" + q(v[2]) + "}";
  }

  static String[] find(String id) {
    if (id != null) for (String[] v : V) if (v[0].equals(id.trim())) return v;
    return null;
  }

  static String q(String s) { return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\""; }

  static Map<String, String> form(String b) {
    Map<String, String> f = new HashMap<>();
    for (String kv : b.split("&")) {
      String[] p = kv.split("=", 2);
      if (!p[0].isEmpty()) f.putIfAbsent(dec(p[0]), p.length > 1 ? dec(p[1]) : "");
    }
    return f;
  }

  static String dec(String s) {
    try { return URLDecoder.decode(s, UTF_8); } catch (IllegalArgumentException e) { return s; }
  }

  static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
    if (type != null) x.getResponseHeaders().set("Content-Type", type);
    x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
    x.getResponseBody().write(b);
  }
}
