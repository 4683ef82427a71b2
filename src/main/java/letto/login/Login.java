/*
 * Session-scoped JSF bean: the form fills it through setUserName and setPwd before doLogin, which
 * looks the user up by name and password digest.
 */
package letto.login;

import at.letto.tools.ENCRYPT;

import daten.database.User;

import java.io.Serializable;
import java.util.List;

import javax.enterprise.context.SessionScoped;
import javax.inject.Named;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import letto.components.Msg;

/** The session's login. */
@Named("login")
@SessionScoped
public class Login implements Serializable {
    private static final long serialVersionUID = 1L;
    private String userName = "", pwd = "";
    private User user;

    @PersistenceContext
    private transient EntityManager em;

    /** Logs in with userName and pwd; the outcome of the start page, "" when it fails. */
    public String doLogin() {
        // Name and ENCRYPT.md5falsch of the password are matched in the query itself; with no
        // match the method adds a global error message and returns "", which keeps the browser on
        // the same page.
        List<User> users = em.createQuery("SELECT u FROM User u WHERE u.name = :name AND u.passwort = :passwort", User.class)
                .setParameter("name", userName).setParameter("passwort", ENCRYPT.md5falsch(pwd)).getResultList();
        if (users.isEmpty()) {
            Msg.err("Login fehlgeschlagen", "Benutzername oder Passwort falsch");
            return "";
        }
        // If several users share the name and password, the first one returned becomes the
        // session's user.
        user = users.get(0);
        return "ip";
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
