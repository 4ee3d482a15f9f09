package hgrid247.editor;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Segment;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.Utilities;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.WrappedPlainView;

/**
 * Holds one style per token scan value and builds JavaView instances that colour text by those
 * styles.
 */
public class JavaContext extends StyleContext implements ViewFactory{
    
    /**
     * Constructs a new StyleContext object.
     */
    public JavaContext() {
        super();
        Style default_style=getStyle(StyleContext.DEFAULT_STYLE);
        // The array is sized to 153 entries, so every Token scan value must fall in 0..152 or the
        // assignment below throws.
        styles=new Style[153];
        for(Token code:Token.all){
            Style s;
            // Styles are shared per category; each token then gets an unnamed child style carrying
            // its own Token attribute.
            if((s=getStyle(code.getCategory()))==null)
                s=addStyle(code.getCategory(),default_style);
            Style ns=addStyle(null,s);
            ns.addAttribute(Token.TokenAttribute,code);
            styles[code.getScanValue()]=ns;
        }
        
    }
    
    public Color getForeground(int scanCode) {
        if (foregrounds==null) {
            // This cache is allocated but never filled, so every call reads the colour from the
            // style.
            foregrounds=new Color[153];
        }
        // Out-of-range codes, including negative ones, fall back to black instead of throwing.
        if ((scanCode < 0) || (scanCode >= foregrounds.length)) {
            return Color.black;
        }
        Color fg = foregrounds[scanCode];
        if (fg == null) {
            fg = StyleConstants.getForeground(styles[scanCode]);
        }
        return fg;
    }
    
    /**
     * Fetch the font to use for a token type.  This is implemented
     * to get the values from the style maintained internally.
     *
     * @param tokenid the token id
     * @return the font
     * @see Token
     */
    public Font getFont(int tokenid) {
        if (fonts==null) {
            fonts=new Font[153];
        }
        // Unlike getForeground, a negative tokenid is not guarded and throws
        // ArrayIndexOutOfBoundsException.
        if (tokenid < fonts.length) {
            Font f = fonts[tokenid];
            if (f == null) {
                f = getFont(styles[tokenid]);
            }
            return f;
        }
        return null;
    }
    
    public Style getStyleForScanValue(int scanvalue){
        // A negative scanvalue throws rather than returning null.
        if(scanvalue<styles.length)
            return styles[scanvalue];
        else return null;
    }
    
    
    /**
     * Create a custom view for Java based styles.
     */
    public View create(Element elem) {
        return new JavaView(this,elem);
    }
    
    private Style[] styles;
    private transient Color[] foregrounds;
    private transient Font[] fonts;
    
    /**
     * a custom view that renders styled java syntax
     */
    static class JavaView extends WrappedPlainView {
        
        /**
         * Constructs a new view wrapping the plain text view.
         *
         * @param elem the element
         */
        JavaView(JavaContext ctxt,Element elem) {
            super(elem);
            // The element's document must be a JavaDocument, otherwise this cast throws.
            scanner=((JavaDocument)this.getDocument()).createScanner();
            this.context=ctxt;
        }
        
        public void paint(Graphics g, Shape a) {
            super.paint(g, a);
            // Forces the scanner to be repositioned on the next paint, since the text may have
            // changed in between.
            scannerReady=false;
        }
        
        /**
         * Paints the range token by token, drawing each run of
         * tokens that share a foreground color in that color.
         *
         * @param g the graphics context
         * @param x the starting X coordinate
         * @param y the starting Y coordinate
         * @param p0 the beginning position in the model
         * @param p1 the ending position in the model
         * @return the location of the end of the range
         * @exception BadLocationException if the range is invalid
         */
        protected int drawUnselectedText(Graphics g, int x, int y,
        int p0, int p1) throws BadLocationException {
            Document doc = getDocument();
            Color fg = null;
            int mark = p0;
            
            for(int next;p0<p1;p0=next) {
                try {
                    if(!scannerReady) {
                        JavaDocument jdoc=(JavaDocument)getDocument();
                        // Rescans from the start position the document gives for p0 rather than
                        // from p0 itself, so the token state at p0 is correct.
                        int start=jdoc.getScannerStart(p0);
                        scanner.setRange(start,jdoc.getLength());
                        scannerReady=true;
                    }
                    while (scanner.getEndOffset()<=p0)
                        scanner.scan();
                } catch(Throwable t) {
                    t.printStackTrace();
                }
                int ntk=Math.min(scanner.getEndOffset(),p1);
                // If the scanner made no progress past p0, the rest of the range is consumed in
                // one step so the loop cannot spin.
                next=(ntk<=p0)?p1:ntk;
                Color nfg;
                // Colours are compared by identity, which holds because each one comes from the
                // same style on every call.
                if((nfg=context.getForeground(scanner.token))!=fg) {
                    if (fg!=null) {
                        g.setColor(fg);
                        Segment s = getLineBuffer();
                        // Flushes the run of text gathered so far in the previous colour before
                        // switching.
                        doc.getText(mark, p0-mark, s);
                        x=Utilities.drawTabbedText(s, x, y, g, this, mark);
                    }
                    mark=p0;
                    fg=nfg;
                }
            }
            // Draws the final run, which the loop never flushes.
            g.setColor(fg);
            Segment s=getLineBuffer();
            doc.getText(mark, p1-mark, s);
            x = Utilities.drawTabbedText(s, x, y, g, this, mark);
            return x;
        }
        
        private JavaDocument.Scanner scanner;
        private boolean scannerReady=false;
        private JavaContext context;
    }
    
}
