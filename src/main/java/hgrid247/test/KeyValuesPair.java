/*
 * Pairs a string key with its string values and orders pairs by key alone, so arrays of pairs can
 * be sorted and binary-searched by key; toString renders the key followed by each value in angle
 * brackets.
 */
package hgrid247.test;

import java.io.Serializable;

public class KeyValuesPair implements Serializable, Comparable
{
    String key;
    private String[] values;

    public int compareTo(KeyValuesPair _pair)
    {
        return this.key.compareTo(_pair.key);
    }

    KeyValuesPair(String _key, String[] _values)
    {
        this.key = _key;
        this.values = _values;
    }

    public String getKey()
    {
        return this.key;
    }

    public String[] getValue()
    {
        return this.values;
    }

    public String toString()
    {
        String buff = this.key + " --> [";
        for (int i = 0; i < this.values.length; i++) {
            buff = buff + "<" + this.values[i] + ">";
        }
        buff = buff + "]";
        return buff;
    }

    /**
     * Raw-type bridge for Comparable: the cast means any argument that is not a KeyValuesPair
     * throws ClassCastException.
     */
    public int compareTo(Object o) { return compareTo((KeyValuesPair)o); } 
}
