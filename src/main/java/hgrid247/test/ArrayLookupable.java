/*
 * Declares one lookup from a string key to a row of strings.
 */
package hgrid247.test;

public abstract interface ArrayLookupable {

    public abstract String[] getRefRow(String key);
}
