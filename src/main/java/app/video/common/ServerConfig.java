package app.video.common;

/** The app's server, from the system property server.url (this machine's stub server by default). */
public class ServerConfig {
    public static String baseUrl;

    static {
        // baseUrl is read only once, here, so server.url must be set before this class is first
        // used.
        ApiConfig.load();
    }
}
