/*
 * JPA entity for a school, with a generated integer id and a name of up to 250 characters; the
 * findAll named query lists every row.
 */
package daten.database;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * The persistent class for the schule database table.
 * 
 */
@Entity
@Table(name = "schule")
@NamedQuery(name = "Schule.findAll", query = "SELECT s FROM Schule s")
public class Schule implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * There is no setter, so the id stays 0 until the provider assigns it, and setting keys built
	 * from it need a persisted school.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "ID", unique = true, nullable = false)
	private int id;

	@Column(length = 250)
	private String name;

	public Schule() {
	}

	public int getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
