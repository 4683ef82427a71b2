// Stand-in for the maker's tools library (no registry serves it): data of the running JVM's host.
package at.letto.tools;

public class ServerStatus {
    public static String getBetriebssystem() {
        return System.getProperty("os.name") + " " + System.getProperty("os.version");
    }

    public static String getSystemHome() {
        return System.getProperty("user.home");
    }

    public static String getUserDir() {
        return System.getProperty("user.dir");
    }

    public static String getServerUsername() {
        return System.getProperty("user.name");
    }
}
