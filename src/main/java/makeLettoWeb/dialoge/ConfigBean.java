/*
 * Application-scoped bean that passes lookups of a school's settings on to ConfigApplication.get,
 * giving null when none is stored.
 */
package makeLettoWeb.dialoge;

import daten.database.Schule;

import javax.enterprise.context.ApplicationScoped;

import letto.config.application.ConfigApplication;

/** Reads the schools' settings. */
@ApplicationScoped
public class ConfigBean {
    public String get(String name, Schule s) {
        return ConfigApplication.get(name, s);
    }
}
