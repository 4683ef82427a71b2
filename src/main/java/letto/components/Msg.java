/*
 * Adds error and info messages with no client id, which makes them global messages of the current
 * JSF request.
 */
package letto.components;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

/** Messages for the current view, shown by its h:messages. */
public class Msg {
    public static void err(String summary, String detail) {
        add(FacesMessage.SEVERITY_ERROR, summary, detail);
    }

    public static void info(String summary, String detail) {
        add(FacesMessage.SEVERITY_INFO, summary, detail);
    }

    private static void add(FacesMessage.Severity severity, String summary, String detail) {
        // Needs a running JSF request; outside one getCurrentInstance gives null and this line
        // throws NullPointerException.
        FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(severity, summary, detail));
    }
}
