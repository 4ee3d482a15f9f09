package hgrid247.editor;

import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.ViewFactory;

/**
 * Editor kit for "text/java": a JavaDocument shown through the views of a JavaContext, which
 * colours comments, literals and keywords.
 */
public class JavaEditorKit extends DefaultEditorKit {

    private JavaContext preferences;

    public JavaContext getStylePreferences() {
        if (preferences == null) {
            preferences = new JavaContext();
        }
        return preferences;
    }

    public String getContentType() {
        return "text/java";
    }

    public Document createDefaultDocument() {
        return new JavaDocument();
    }

    public final ViewFactory getViewFactory() {
        return getStylePreferences();
    }
}
