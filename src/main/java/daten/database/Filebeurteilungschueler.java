/*
 * JPA entity for the filebeurteilungschueler table. It has the same shape as Filebeurteilung,
 * except that the int column linking to the other side is idBeurteilungSchueler. Only getters and
 * setters are present, and Filebeurteilungschueler.findAll returns every row.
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
 * The persistent class for the filebeurteilungschueler database table.
 * 
 */
@Entity
@Table(name = "filebeurteilungschueler")
@NamedQuery(name = "Filebeurteilungschueler.findAll", query = "SELECT f FROM Filebeurteilungschueler f")
public class Filebeurteilungschueler implements Serializable {
	/**
	 ** 
	 * auto generated serial id
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The key is generated by the persistence provider, so new instances leave it at 0 until they
	 * are persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "ID", unique = true, nullable = false)
	private int id;

	private int idBeurteilungSchueler;

	private int idFile;

	/**
	 * This flag is a byte, not a boolean, and any byte value is accepted because the setter has no
	 * check.
	 */
	private byte isMain;

	public Filebeurteilungschueler() {
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIdBeurteilungSchueler() {
		return this.idBeurteilungSchueler;
	}

	public void setIdBeurteilungSchueler(int idBeurteilungSchueler) {
		this.idBeurteilungSchueler = idBeurteilungSchueler;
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
