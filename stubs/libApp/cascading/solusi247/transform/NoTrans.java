/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform;

/** The identity transform: the value passes unchanged. */
public class NoTrans extends BaseTransform {
    public NoTrans() {
        super(new HGridLabel("NoTrans"));
    }
}
