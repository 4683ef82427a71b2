/*
 * JPA entity for the filebeurteilung table that pairs one idFile with one idBeurteilung through
 * plain int columns, plus a byte column isMain. It only offers getters and setters, and
 * Filebeurteilung.findAll loads all rows.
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
 * The persistent class for the filebeurteilung database table.
 * 
 */
@Entity
@Table(name = "filebeurteilung")
@NamedQuery(name = "Filebeurteilung.findAll", query = "SELECT f FROM Filebeurteilung f")
public class Filebeurteilung implements Serializable {
	/**
	 ** 
	 * auto generated serial id
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The provider generates the key with the AUTO strategy when the entity is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "ID", unique = true, nullable = false)
	private int id;

	private int idBeurteilung;

	private int idFile;

	/**
	 * Held as a byte rather than a boolean, and this class checks no range, so callers decide
	 * which values mark a main entry.
	 */
	private byte isMain;

	public Filebeurteilung() {
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIdBeurteilung() {
		return this.idBeurteilung;
	}

	public void setIdBeurteilung(int idBeurteilung) {
		this.idBeurteilung = idBeurteilung;
	}

	public int getIdFile() {
		return this.idFile;
	}

	public void setIdFile(int idFile) {
		this.idFile = idFile;
	}

	public byte getIsMain() {
		return this.isMain;
	}

	public void setIsMain(byte isMain) {
		this.isMain = isMain;
	}

}
