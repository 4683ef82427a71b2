package at.letto.service;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Where the licence server is: system property lizenzserver.url, by default the stand-in on this machine. */
public class RestParameter {
    public static String getRestURILizenzserver() {
        return System.getProperty("lizenzserver.url", "http://localhost:8099");
    }

    /** true when the licence server answers an HTTP request within 3 seconds, whatever the answer. */
    public static boolean pingLicenseServer() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(getRestURILizenzserver()).openConnection();
            c.setConnectTimeout(3000);
            c.setReadTimeout(3000);
            c.getResponseCode();
            c.disconnect();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
