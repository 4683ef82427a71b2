/*
 * Declares an empty public class with no fields or methods.
 */
package daten.moodle;

public class SQL_Test {

}
