/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.pipe;

/** A pipe made of other pipes: setTails names the pipes that end it. */
public class SubAssembly extends Pipe {
    private Pipe[] tails = new Pipe[0];

    protected SubAssembly() {
    }

    protected SubAssembly(Pipe... previous) {
        if (previous.length > 0) {
            this.previous = previous[0];
        }
    }

    protected void setTails(Pipe... tails) {
        this.tails = tails;
        if (tails.length > 0 && name == null) {
            name = tails[0].getName();
        }
    }

    public Pipe[] getTails() {
        return tails;
    }

    public Pipe[] getPrevious() {
        return tails.length > 0 ? tails : super.getPrevious();
    }
}
