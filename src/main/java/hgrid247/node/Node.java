/*
 * Holds the int codes that identify node kinds. A node reports its code through getNodeType, and
 * code such as MergeNode compares it to decide how an upstream node is referenced in the emitted
 * source. A kind is told apart by its number alone.
 */
package hgrid247.node;

public class Node {
	public static final int PIPE=0;
	public static final int FILTER=1;
	public static final int TRANSFORMATOR=2;
	public static final int GROUPBY=4;
	public static final int COGROUP=5;
	public static final int EVERY=6;
	/**
	 * MergeNode.createPipeArray treats a source with this code as two-tailed: tail 1 for the
	 * rejected path, tail 0 otherwise.
	 */
	public static final int TRANSFORMATOR2=7;
	public static final int HFSTAP=8;
	public static final int RATTAP=9;
	public static final int CATTAP=10;
	public static final int JDBCTAPSINK=11;
	public static final int HBASETAP=12;
	public static final int COLLECTOR=13;
	public static final int CUSTOMTAP=14;
	public static final int EACH=15;
	public static final int CODEFUNCTION=16;
	public static final int COMBINER=17;
	public static final int BUFFER=18;
	/**
	 * A merge reading from a node with this code refers to the tail at its own index in that
	 * node's downstream list.
	 */
	public static final int SPLITFILTER=19;
	public static final int PACKAGEGROUP=20;
	public static final int UNPACKAGEGROUP=21;
	public static final int PREJOIN=20;
	public static final int POSTJOIN=21;
	public static final int JDBCTAPSOURCE=22;
	public static final int XMLTAPSOURCE=23;
	public static final int XMLTAPSINK=24;
	public static final int CUSTOMTAPSOURCE=25;
	public static final int CHECKDUPLICATE=26;
	public static final int PMML=27;
	public static final int COMPOSITESNODE=28;
	public static final int BLOOMMEMBERCHECK=29;
	public static final int HASHMEMBERCHECK=30;
	/**
	 * MergeNode sets this code in both constructors and again in readFromCSD.
	 */
	public static final int MERGE=31;
	public static final int MEMORYSOURCETAP=32;
	public static final int STDOUTPUTTAP=33;
	public static final int CHECKPOINT=34;
	public static final int TOPN=35;
	public static final int FUNCTION=36;
	/**
	 * Like SPLITFILTER, except that a downstream Hfs node shifts the tail index by one.
	 */
	public static final int PIPESPLITTER=37;
	public static final int HASHJOIN=38;
	public static final int SEQNCSOURCE=39;
	public static final int DEBUG=40;
	public static final int PARQUETSINK=41;
	public static final int PARQUETSOURCE=42;
	public static final int HFSSINK=43;
	public static final int HFSSOURCE=44;
	public static final int COGROUPMATCHER=45;
	public static final int CUSTOMTAPSINK=46;
	public static final int AVROSINK=47;
	public static final int AVROSOURCE=48;
		/**
		 * Holds no instance state; only the constants are used.
		 */
		public Node(){
			
		}
	
}
