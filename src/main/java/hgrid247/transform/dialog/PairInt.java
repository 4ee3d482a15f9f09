/*
 * A Serializable, mutable pair of ints named start and finish, set through the constructor or the
 * setters.
 */
package hgrid247.transform.dialog;

import java.io.Serializable;

public class PairInt implements Serializable{
    int start;
    int finish;

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public PairInt(int start, int finish) {
        this.start = start;
        this.finish = finish;
    }

    /**
     * Leaves both start and finish at 0.
     */
    public PairInt() {
    }
}
