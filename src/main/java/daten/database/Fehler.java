package daten.database;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The persistent class for the fehler database table.
 * 
 */
@Entity
@Table(name = "fehler")
@NamedQuery(name = "Fehler.findAll", query = "SELECT f FROM Fehler f")
public class Fehler implements Serializable {
	/**
	 ** 
	 * auto generated serial id
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The persistence provider picks the key generation strategy (AUTO), so a new entity can be
	 * persisted without calling setId first.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "ID", unique = true, nullable = false)
	private int id;

	/**
	 * TemporalType.DATE keeps only the calendar date, so any time of day set on the Date is lost
	 * when the row is stored.
	 */
	@Temporal(TemporalType.DATE)
	private Date behobendatum;

	/**
	 * The length of 250 sets the column size used when the schema is generated from this mapping.
	 */
	@Column(length = 250)
	private String fehlerBeschreibung;

	@Temporal(TemporalType.DATE)
	private Date fehlerdatum;

	@Column(length = 250)
	private String fehlerLoesung;

	/**
	 * Plain int with no relationship mapping: a primitive cannot be null, so an unset value is
	 * stored as 0.
	 */
	private int idBeheberUser;

	private int idInventar;

	private int idUser;

	public Fehler() {
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Date getBehobendatum() {
		return this.behobendatum;
	}

	public void setBehobendatum(Date behobendatum) {
		this.behobendatum = behobendatum;
	}

	public String getFehlerBeschreibung() {
		return this.fehlerBeschreibung;
	}

	public void setFehlerBeschreibung(String fehlerBeschreibung) {
		this.fehlerBeschreibung = fehlerBeschreibung;
	}

	public Date getFehlerdatum() {
		return this.fehlerdatum;
	}

	public void setFehlerdatum(Date fehlerdatum) {
		this.fehlerdatum = fehlerdatum;
	}

	public String getFehlerLoesung() {
		return this.fehlerLoesung;
	}

	public void setFehlerLoesung(String fehlerLoesung) {
		this.fehlerLoesung = fehlerLoesung;
	}

	public int getIdBeheberUser() {
		return this.idBeheberUser;
	}

	public void setIdBeheberUser(int idBeheberUser) {
		this.idBeheberUser = idBeheberUser;
	}

	public int getIdInventar() {
		return this.idInventar;
	}

	public void setIdInventar(int idInventar) {
		this.idInventar = idInventar;
	}

	public int getIdUser() {
		return this.idUser;
	}

	public void setIdUser(int idUser) {
		this.idUser = idUser;
	}

}
