/*
 * JPA entity for a login account in the user table, holding a school id, three role flags, and a
 * name and password of up to 250 characters each; only the name, the password and two of the flags
 * can be set here.
 */
package daten.database;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The persistent class for the user database table.
 * 
 */
@Entity
@Table(name = "user")
public class User implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "ID", unique = true, nullable = false)
	private int id;

	private int idSchule;

	private boolean isAdmin;

	private boolean isGlobal;

	/**
	 * ConfigApplication counts a user as a teacher by isLehrer, and as a pupil only when neither
	 * isLehrer nor isGlobal is set.
	 */
	private boolean isLehrer;

	@Column(length = 250)
	private String name;

	/**
	 * Login compares this with ENCRYPT.md5falsch of the entered password, so it must be stored in
	 * that form.
	 */
	@Column(length = 250)
	private String passwort;

	public User() {
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPasswort(String passwort) {
		this.passwort = passwort;
	}

	public void setIsAdmin(boolean isAdmin) {
		this.isAdmin = isAdmin;
	}

	public void setIsGlobal(boolean isGlobal) {
		this.isGlobal = isGlobal;
	}

}
