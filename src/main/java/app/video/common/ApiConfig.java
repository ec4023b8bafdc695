package app.video.common;

/** Where the server's services are. */
public class ApiConfig {
    /** The folder of the server's PHP services under ServerConfig.baseUrl. */
    public static String servicePath = "api";

    /** Reads the server setting again into ServerConfig. */
    public static void load() {
        // Setting server.url afterwards changes nothing until load() is called again.
        ServerConfig.baseUrl = System.getProperty("server.url", "http://localhost:8080/");
    }
}
