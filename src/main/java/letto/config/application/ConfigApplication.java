/*
 * Keeps the server's settings in a Properties object that is loaded once when the class is first
 * used and rewritten in full on each store, and counts users through JPA. School settings live
 * under keys "schule.<id>.<name>", so get and set meet for the same school and name.
 * aktualisiereSchullizenzen reads each school's "lizenz", checks it at the licence server together
 * with that school's pupil and teacher counts, and stores the licence returned when the check
 * succeeds. restKey is read and decrypted once, at class load.
 */
package letto.config.application;

import at.letto.lettolicense.dto.licensecheck.LizenzCheckSchuleDTO;
import at.letto.lettoserver.licenseservice.impl.BaseLizenzCheck;
import at.letto.tools.ENCRYPT;

import daten.database.Schule;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import javax.annotation.sql.DataSourceDefinition;
import javax.enterprise.context.ApplicationScoped;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/** The server's settings (a properties file, path from the system property settings.file) and user counts. */
@DataSourceDefinition(name = "java:app/jdbc/ipconfig", className = "org.mariadb.jdbc.MariaDbDataSource",
        url = "jdbc:mariadb://localhost:3306/ipconfig", user = "ipconfig", password = "ipconfig")
@ApplicationScoped
public class ConfigApplication {
    /**
     * The path is fixed when the class loads, so settings.file must be set before the class is
     * first used; a later change has no effect.
     */
    private static final Path FILE = Paths.get(System.getProperty("settings.file",
            System.getProperty("user.home") + "/ipconfig-settings.properties"));
    private static final Properties SETTINGS = new Properties();
    /** REST key of this server at the licence server, "" when there is none */
    public static String restKey;

    static {
        // A missing file leaves the settings empty, while any other read error makes class
        // initialisation fail.
        try (Reader r = Files.newBufferedReader(FILE)) {
            SETTINGS.load(r);
        } catch (NoSuchFileException e) {
            // no settings stored yet
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String key = SETTINGS.getProperty("restKey");
        // The key is stored encrypted; a missing key yields "" rather than null.
        restKey = key == null ? "" : ENCRYPT.dec(key);
    }

    @PersistenceContext
    private EntityManager em;

    /**
     * Synchronized so that concurrent stores don't write the file at the same time; every store
     * writes all properties, not just the changed one.
     */
    private static synchronized void store(String name, String value) {
        SETTINGS.setProperty(name, value);
        try (Writer w = Files.newBufferedWriter(FILE)) {
            SETTINGS.store(w, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Stores a global setting; the flags and the info are not kept. */
    public void set(String name, String value, boolean flag1, boolean flag2, String info) {
        // Global settings go under their bare name, without the schule prefix.
        store(name, value);
    }

    /** Stores a setting of school s. */
    public static void set(String name, String value, Schule s) {
        // School id 7 and name "lizenz" give the key "schule.7.lizenz"; a null value throws
        // NullPointerException in Properties.
        store("schule." + s.getId() + "." + name, value);
    }

    /** A setting of school s, null when there is none. */
    public static String get(String name, Schule s) {
        return SETTINGS.getProperty("schule." + s.getId() + "." + name);
    }

    private int count(boolean lehrer, Integer idSchule) {
        // Teachers are users with isLehrer; pupils are users with neither isLehrer nor isGlobal,
        // so global non-teacher accounts count as neither. The school condition and its parameter
        // are added only when idSchule is not null.
        TypedQuery<Long> q = em.createQuery("SELECT COUNT(u) FROM User u WHERE "
                + (lehrer ? "u.isLehrer = TRUE" : "u.isLehrer = FALSE AND u.isGlobal = FALSE")
                + (idSchule == null ? "" : " AND u.idSchule = :idSchule"), Long.class);
        if (idSchule != null) q.setParameter("idSchule", idSchule);
        return q.getSingleResult().intValue();
    }

    public int countSchueler() {
        return count(false, null);
    }

    public int countLehrer() {
        return count(true, null);
    }

    public int countSchueler(int idSchule) {
        return count(false, idSchule);
    }

    public int countLehrer(int idSchule) {
        return count(true, idSchule);
    }

    /** Checks every stored school licence at the licence server; the schools that failed, one a line, "" when none. */
    public String aktualisiereSchullizenzen(BaseLizenzCheck lizenzCheck) {
        StringBuilder failed = new StringBuilder();
        // Needs the injected EntityManager, so this works only on the container's bean, not on an
        // instance made with new.
        for (Schule s : em.createNamedQuery("Schule.findAll", Schule.class).getResultList()) {
            String key = get("lizenz", s);
            // Schools with no stored licence, or an empty one, are skipped and appear neither in
            // the checks nor in the failed list.
            if (key == null || key.isEmpty()) continue;
            LizenzCheckSchuleDTO erg = lizenzCheck.lizenzCheckSchule(key, s.getId(), countSchueler(s.getId()), countLehrer(s.getId()));
            // On OK or updated the returned licence replaces the stored one. Every other result,
            // connectionerror included, keeps the stored licence and adds a line such as "Schule
            // Name: ungueltig".
            if (erg.getResult() == LizenzCheckSchuleDTO.Result.OK || erg.getResult() == LizenzCheckSchuleDTO.Result.updated)
                set("lizenz", erg.getLicense(), s);
            else
                failed.append("Schule ").append(s.getName()).append(": ").append(erg.getResult()).append('\n');
        }
        return failed.toString();
    }
}
