/*
 * Checks that Fehler, Filebeurteilung and Filebeurteilungschueler rows are written and read back
 * through their findAll named queries. emf opens the project's persistence unit directly against
 * the database and is also used by IpConfigIT.
 */
package daten.database;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.junit.jupiter.api.Test;

public class EntitiesTest {
    /** The project's persistence unit outside the server, on the MariaDB that .ci/run starts. */
    public static EntityManagerFactory emf() {
        // Lets the unit run without the server: resource-local transactions, no JTA data source,
        // and the same JDBC URL and account as the application's data source definition.
        return Persistence.createEntityManagerFactory("ipconfig", Map.of(
                "javax.persistence.transactionType", "RESOURCE_LOCAL", "javax.persistence.jtaDataSource", "",
                "javax.persistence.jdbc.url", "jdbc:mariadb://localhost:3306/ipconfig",
                "javax.persistence.jdbc.user", "ipconfig", "javax.persistence.jdbc.password", "ipconfig"));
    }

    @Test
    void storedEntitiesAreReadBackByTheirFindAllQueries() {
        EntityManager em = emf().createEntityManager();
        // A clock value masked to 28 bits, so it fits a positive int; it tells this run's rows
        // from those that earlier runs left in the shared database.
        int mark = (int) (System.nanoTime() & 0xfffffff);
        Fehler f = new Fehler();
        f.setFehlerBeschreibung("Beamer defekt " + mark);
        Filebeurteilung fb = new Filebeurteilung();
        fb.setIdFile(mark);
        Filebeurteilungschueler fs = new Filebeurteilungschueler();
        fs.setIdFile(mark);
        em.getTransaction().begin();
        em.persist(f);
        em.persist(fb);
        em.persist(fs);
        em.getTransaction().commit();
        // clear detaches the persisted objects, so the queries build the entities from the
        // database rows instead of returning the same instances.
        em.clear();
        // Each check matches on the id that the provider assigned to the persisted object,
        // together with the marked value.
        assertTrue(em.createNamedQuery("Fehler.findAll", Fehler.class).getResultList().stream()
                .anyMatch(x -> x.getId() == f.getId() && f.getFehlerBeschreibung().equals(x.getFehlerBeschreibung())));
        assertTrue(em.createNamedQuery("Filebeurteilung.findAll", Filebeurteilung.class).getResultList().stream()
                .anyMatch(x -> x.getId() == fb.getId() && x.getIdFile() == mark));
        assertTrue(em.createNamedQuery("Filebeurteilungschueler.findAll", Filebeurteilungschueler.class).getResultList().stream()
                .anyMatch(x -> x.getId() == fs.getId() && x.getIdFile() == mark));
    }
}
