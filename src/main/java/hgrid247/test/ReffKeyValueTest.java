/*
 * Loads a delimited text file into an array of key/value pairs kept sorted by key, then answers
 * key lookups by binary search. The constructor stores the split settings, allocates 100 slots and
 * calls loadFile, which builds one pair per line, raises count and hands the pair to insertSorted.
 * After reading, the array is trimmed to count. getRefRow and cetak read only slots 0 to count-1.
 */
package hgrid247.test;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;

public class ReffKeyValueTest implements ArrayLookupable, Serializable
{
    private KeyValuesPair[] pairs = null;
    private int count = 0;
    private int keyIndex = 0;
    /**
     * Used as a regular expression by String.split, so the escaped pipe splits on a literal '|'.
     */
    private String delimiter = "\\|";
    private String filePath = null;
    private int[] valueIndexes;

    public static void main(String[] args)
    {
        int[] indexes = new int[1];
        indexes[0] = 1;
        int keyIndex = 0;
        ReffKeyValueTest reff = new ReffKeyValueTest("d:/download/reff/country.txt", keyIndex, "\\|", indexes);
        reff.cetak();

        String[] val = reff.getRefRow("1204");
        if (val == null) {
            System.out.println("Not found");
        } else
            System.out.println("Found :" + val[0]);
    }

    private ReffKeyValueTest(String filePath, int _keyIndex, String _delimiter, int[] _valueIndexes)
    {
        this.delimiter = _delimiter;
        this.filePath = filePath;
        // The key column is index 0 whatever _keyIndex holds.
        this.keyIndex = 0;
        this.valueIndexes = _valueIndexes;
        if (this.pairs == null) {
            this.pairs = new KeyValuesPair[100];
            loadFile();
        }
    }

    private void loadFile() {
        BufferedReader br = null;
        try
        {
            FileReader fr = new FileReader(this.filePath);
            br = new BufferedReader(fr);
        }
        catch (IOException ioException)
        {
            ioException.printStackTrace();
        }
        // If the file cannot be opened, loading stops with 100 empty slots and count 0, so every
        // lookup returns null.
        if (br == null)
            return;
        try
        {
            String input;
            while ((input = br.readLine()) != null) {
                String[] components = input.split(this.delimiter);
                KeyValuesPair item = null;
                // With no value indexes the whole split row, key included, becomes the values;
                // otherwise only the listed columns are copied, and a line with too few columns
                // throws ArrayIndexOutOfBoundsException out of the constructor.
                if (this.valueIndexes == null) {
                    item = new KeyValuesPair(components[this.keyIndex], components);
                }
                else
                {
                    String[] items = new String[this.valueIndexes.length];
                    for (int i = 0; i < items.length; i++) {
                        items[i] = components[this.valueIndexes[i]];
                    }
                    item = new KeyValuesPair(components[this.keyIndex], items);
                }
                // Raised before insertSorted, which treats slot count-1 as the free slot for the
                // new item.
                this.count += 1;
                insertSorted(item);
            }
            br.close();
            this.pairs = Arrays.copyOf(this.pairs, this.count);
            return;
        }
        catch (IOException e)
        {
        }
    }

    /**
     * Binary search where begin moves to index rather than index+1, so the repeated-midpoint check
     * ends the loop once the range stops shrinking. Example with keys [a, c] seeking b: index 1
     * sets end 1, index 0 sets begin 0, index 0 repeats and null is returned.
     */
    public String[] getRefRow(String _key) {
        int begin = 0;
        int end = this.count;
        int selectedIndex = -1;
        int index = -1;
        String[] result = null;
        while (begin <= end - 1) {
            index = (end + begin) / 2;
            if (index == selectedIndex) break;
            selectedIndex = index;
            int cmp = _key.compareTo(this.pairs[index].getKey());
            if (cmp == 0) {
                result = this.pairs[index].getValue();

                break;
            }if (cmp < 0)
            {
                end = index;
            }
            else {
                begin = index;
            }System.out.println("begin : " + begin + "  end: " + end + "  index :" + index);
        }

        return result;
    }

    public void ensureCapacity(int extraCapacity) {
        this.pairs = Arrays.copyOf(this.pairs, this.pairs.length + extraCapacity);
    }

    /**
     * Insertion-sort step: walks left from the last filled slot, shifting larger keys one place
     * right, then writes the item into the gap, after any equal keys. Example: [b, d] plus c moves
     * d to slot 2, stops at b, writes c to slot 1.
     */
    private void insertSorted(KeyValuesPair _item) {
        boolean insertionComplete = false;
        int index = this.count - 1;
        if (this.count == 1) {
            this.pairs[(this.count - 1)] = _item;
            return;
        }
        if (this.pairs.length < this.count) {
            ensureCapacity(100);
        }
        while (!insertionComplete) {
            index--;
            KeyValuesPair item = this.pairs[index];
            if (item.key.compareTo(_item.key) > 0) {
                this.pairs[(index + 1)] = this.pairs[index];
            }
            else
                insertionComplete = true;
            if (index == 0)
                insertionComplete = true;
        }
        // If the walk stopped at slot 0 with a larger key there, that key moves right and the item
        // goes first.
        if (this.pairs[index].key.compareTo(_item.key) > 0) {
            this.pairs[(index + 1)] = this.pairs[index];
            this.pairs[index] = _item;
        } else {
            this.pairs[(index + 1)] = _item;
        }
    }

    public void cetak() {
        for (int i = 0; i < this.count; i++)
            System.out.println("<" + i + "> " + this.pairs[i]);
    }
}
