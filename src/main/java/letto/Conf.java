package letto;

import daten.database.Schule;

import letto.config.application.ConfigApplication;

/** Access to the server's settings. */
public class Conf {
    /** Stores school s's setting; the info is not kept. */
    public static void setGlobal(String name, String value, Schule s, String info) {
        ConfigApplication.set(name, value, s);
    }
}
