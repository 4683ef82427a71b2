/*
 * Checked exception whose text lives in its own fehler field. Because super() gets no message,
 * getMessage() returns null.
 */
package daten.moodle;

public class MoodleCategoryException extends Exception {
	private static final long serialVersionUID = 1L;
	private String fehler;

	public MoodleCategoryException(String fehler) {
		super();
		this.fehler = fehler;
	}

	public String getFehler() {
		return fehler;
	}
	
	
	
}
