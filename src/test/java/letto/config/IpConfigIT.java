/*
 * Makes a fresh settings file and two new schools, one with a stored licence. It then starts the
 * licence-server process on port 8099 and Payara Micro with the built war, and waits for both.
 * Each test loads or posts ip.xhtml through one cookie-keeping HTTP client, so all requests share
 * one server session, and checks the page text for the licence server's refusal or absence. The
 * tests share these processes and the database, so the test that stops the licence server restarts
 * it before it ends.
 */
package letto.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import daten.database.EntitiesTest;
import daten.database.Schule;

import java.io.File;
import java.net.CookieManager;
import java.net.Socket;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;

import letto.config.application.ConfigApplication;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Drives ip.xhtml in Payara Micro as a browser does, with the licence-server stand-in. */
class IpConfigIT {
    static final String PAGE = "http://localhost:8080/ipconfig/ip.xhtml";
    static final String JAVA = System.getProperty("java.home") + "/bin/java";
    /**
     * The cookie manager keeps the JSF session cookie, so the view state read by a GET stays valid
     * for the POST that follows.
     */
    static final HttpClient HTTP = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    static final EntityManager EM = EntitiesTest.emf().createEntityManager();
    static final Schule MIT_LIZENZ = new Schule(), OHNE_LIZENZ = new Schule();
    static Process payara, standIn;

    @BeforeAll
    static void start() throws Exception {
        File settings = new File("target/it-settings.properties").getAbsoluteFile();
        // Deleted so that settings from earlier runs are gone. The property is set before
        // ConfigApplication is first used at the set call below, because that class fixes its file
        // path when it loads.
        settings.delete();
        System.setProperty("settings.file", settings.getPath());
        // The nanoTime suffix keeps the licensed school's name unique among rows that earlier runs
        // left in the database.
        MIT_LIZENZ.setName("Lizenzschule " + System.nanoTime());
        OHNE_LIZENZ.setName("Neue Schule");
        EM.getTransaction().begin();
        EM.persist(MIT_LIZENZ);
        EM.persist(OHNE_LIZENZ);
        EM.getTransaction().commit();
        // Needs the commit above so the school has its real id. Written before Payara starts, so
        // the server reads this licence when it loads the same file.
        ConfigApplication.set("lizenz", "gespeicherte Lizenz", MIT_LIZENZ);
        startStandIn();
        payara = new ProcessBuilder(JAVA, "-Dsettings.file=" + settings, "-jar", "target/dependency/payara-micro.jar",
                "--nocluster", "--disablephonehome", "--deploy", "target/ipconfig.war")
                .redirectErrorStream(true).redirectOutput(new File("target/payara.log")).start();
        // Tries up to 180 times, a second apart, for the page to answer 200; after that the setup
        // goes on and the tests fail on their own requests.
        for (int i = 0; i < 180 && status(PAGE) != 200; i++) Thread.sleep(1000);
    }

    static void startStandIn() throws Exception {
        standIn = new ProcessBuilder(JAVA, "stubs/LizenzServerStandIn.java").redirectErrorStream(true)
                .redirectOutput(new File("target/standin.log")).start();
        // Ready once the root answers 403, trying up to 60 times half a second apart.
        for (int i = 0; i < 60 && status("http://localhost:8099") != 403; i++) Thread.sleep(500);
    }

    @AfterAll
    static void stop() {
        payara.destroy();
        standIn.destroy();
    }

    static int status(String url) {
        try {
            return HTTP.send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.discarding()).statusCode();
        } catch (Exception e) {
            // Any connection failure gives -1, so the wait loops keep trying.
            return -1;
        }
    }

    static String open() throws Exception {
        return HTTP.send(HttpRequest.newBuilder(URI.create(PAGE)).build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    /** Opens the page, fills the fields and presses the button; the page that comes back. */
    static String press(String button) throws Exception {
        // Each press fetches the page first to read the current javax.faces.ViewState from its
        // hidden field; JSF needs it to restore the view on the POST.
        Matcher vs = Pattern.compile("ViewState:0\" value=\"([^\"]+)\"").matcher(open());
        assertTrue(vs.find());
        // f=f names the submitted form, and button=x tells JSF which button was pressed.
        String form = "f=f&ip1=10.0.0.1&dns1=schule.example&info=Testserver&loginName=admin&pwd=geheim&pwdWH=geheim&"
                + button + "=x&javax.faces.ViewState=" + URLEncoder.encode(vs.group(1), StandardCharsets.UTF_8);
        return HTTP.send(HttpRequest.newBuilder(URI.create(PAGE)).header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    @Test
    void openingThePageShowsTheLicenceServersAnswer() throws Exception {
        String page = open();
        // Opening the page alone reaches the licence server: its 403 appears in refusal's form,
        // and the ping counts any HTTP answer as reachable.
        assertTrue(page.contains("id=\"status\">HTTP 403: Zugriff verweigert<"), page);
        assertTrue(page.contains("- Ping OK</span>"), page);
        assertTrue(page.contains("id=\"serverstatus\">BS:"), page);
    }

    @Test
    void withoutLicenceServerThePageSaysSo() throws Exception {
        // Waits for the process to end so the page really finds no connection; the finally block
        // starts it again for the other tests.
        standIn.destroy();
        standIn.waitFor();
        try {
            String page = open();
            assertTrue(page.contains("keine Verbindung zum Lizenzserver"), page);
            assertTrue(page.contains("Ping nicht erfolgreich!"), page);
            assertTrue(press("requestRestKey").contains("Verbindungsfehler: REST-Key konnte nicht geladen werden"));
        } finally {
            startStandIn();
        }
    }

    @Test
    void requestRestKeyIsRefused() throws Exception {
        assertTrue(press("requestRestKey").contains("FAIL: REST-Key konnte nicht geladen werden HTTP 403"));
    }

    @Test
    void requestNewRestKeyIsRefused() throws Exception {
        assertTrue(press("requestNewRestKey").contains("FAIL: REST-Key konnte nicht geladen werden HTTP 403"));
    }

    @Test
    void setAdminWithoutRestKeyStoresNoUser() throws Exception {
        long users = EM.createQuery("SELECT COUNT(u) FROM User u", Long.class).getSingleResult();
        assertTrue(press("setAdmin").contains("Die IP-Konfiguration ist nicht korrekt. Es konnte kein REST-KEY bezogen werden FAIL"));
        // A failed REST-key request must leave the number of users unchanged.
        assertEquals(users, EM.createQuery("SELECT COUNT(u) FROM User u", Long.class).getSingleResult());
    }

    @Test
    void actualSchullizenzenNamesTheSchoolWhoseLicenceFailed() throws Exception {
        String page = press("actualSchullizenzen");
        assertTrue(page.contains("Schule " + MIT_LIZENZ.getName() + ": ungueltig"), page);
        // The school without a licence must not be named, because schools with no stored licence
        // are skipped.
        assertTrue(!page.contains(OHNE_LIZENZ.getName()), page);
    }
}
