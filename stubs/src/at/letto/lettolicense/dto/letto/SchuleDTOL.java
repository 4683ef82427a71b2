// Stand-in for the maker's licence library (no registry serves it): a school as the licence server holds it.
package at.letto.lettolicense.dto.letto;

public class SchuleDTOL {
    public enum Status { OK, CREATED, NOTFOUND, DELETED, FORBIDDEN, INKONSISTENT, NOCONNECTION, RESTKEYFAIL, UNDEFINED, UNIQUEFAIL, UPDATED }

    public static class Reststatus {
        public Status reststatus = Status.UNDEFINED;
        public String message = "";

        public Status getReststatus() {
            return reststatus;
        }

        public String getMessage() {
            return message;
        }
    }

    public Reststatus reststatus = new Reststatus();
    public String currentLicense;

    public Reststatus getReststatus() {
        return reststatus;
    }

    public String getCurrentLicense() {
        return currentLicense;
    }
}
