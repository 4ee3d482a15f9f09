/*
 * Static helpers for a flow designer that generates Java source. They turn field lists and typed
 * parameters into source text, encode filter-condition tables and rebuild them, reduce small
 * boolean strings, and assemble class-path entries from library folders. They also wire field
 * lists between graph nodes when an edge is drawn. Three static fields are shared state: the
 * logger used by the debug methods, the working directory under which the libApp and plugin
 * folders are looked up, and a comma list naming the libApp subfolders whose jars are also taken
 * in. A stored filter condition goes through load2Vector into row vectors; getCodeFilter and
 * getExpressionFilter render those rows as coded and readable text, and getBoolInfixExpression
 * strips the coded form and hands it to the boolean parser.
 */
package hgrid247.utility;

import com.meltebex.logger.Logger2;

import hgrid247.function.Function;
import hgrid247.node.CDRNode;
import hgrid247.node.CoGroupNode;
import hgrid247.node.CollectorNode;
import hgrid247.node.CustomTapNode;
import hgrid247.node.EachNode;
import hgrid247.node.FunctionNode;
import hgrid247.node.GroupByNode;
import hgrid247.node.HBaseNode;
import hgrid247.node.HfsNode;
import hgrid247.node.JDBCSinkNode;
import hgrid247.node.PipeNode;
import hgrid247.node.TransNode;
import hgrid247.parser.BoolExpression;
import hgrid247.parser.BoolLexical;
import hgrid247.parser.BoolSyntax;
import hgrid247.scheme.HBaseScheme;
import hgrid247.scheme.JDBCSinkScheme;
import hgrid247.scheme.Scheme;
import hgrid247.transform.RecordNode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.swing.JOptionPane;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Helper {
    /**
     * When left null, the debug and trace methods print to standard output instead of writing
     * through this logger.
     */
    public static Logger2 log;
    /**
     * Base folder for the libApp and plugin scans; it is joined by plain concatenation, so a null
     * value yields paths that begin with the text null.
     */
    public static String currentWorkingDir;
    /**
     * Comma-separated names of libApp subfolders whose jars are also used; fieldInFields splits
     * it, so it must be non-null before any library scan meets a libApp entry that is not a jar.
     */
    public static String additionalLib;

    /**
     * Linear scan calling equals on each element, so the array must hold no nulls; a null s
     * matches nothing and gives false.
     */
    public static boolean isStringInArray(String s, String[] arr) {
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both paths prefix the message with the fully qualified class name, separated by two spaces.
     */
    public static void debug(Class clazz, String c) {
        if (log == null) {
            System.out.println(clazz.getName() + "  " + c);
            return;
        }
        log.writeDebug(clazz.getName() + "  " + c);
    }

    /**
     * Only the console path adds the fixed prefix; through the logger the message is written as
     * given.
     */
    public static void debug(String c) {
        if (log == null) {
            System.out.println("workflow.utility.Helper  " + c);
            return;
        }
        log.writeDebug(c);
    }

    /**
     * Joins the stack frames one per line without the exception message. var is read only on the
     * logger path, where its class name leads the text, so it may be null only while no logger is
     * set.
     */
    public static void traceException(Object var, Exception e) {
        StackTraceElement[] ste = e.getStackTrace();
        String traceStr = "";
        for (int i = 0; i < ste.length; i++) {

            // The empty check keeps the first frame from getting a leading newline.
            if (traceStr.equals("")) {
                traceStr = ste[i].toString();
            } else {
                traceStr = traceStr + "\n" + ste[i].toString();
            }
        }

        if (log == null) {
            System.out.println(traceStr);
            return;
        }
        log.writeDebug(var.getClass().getName() + "  " + traceStr);
    }

    /**
     * Rows are separated by the pipe character and cells by tabs; every row is padded with empty
     * strings up to seven cells, and longer rows keep all their cells. For example a\tb|c gives
     * [a, b, "", "", "", "", ""] and [c, "", "", "", "", "", ""]. A null input returns null rather
     * than an empty vector.
     */
    public static Vector createFilterPredikat(String s) {
        if (s == null) {
            return null;
        }
        Vector vec_return = new Vector();

        // The pipe is escaped because split takes a regular expression, in which a bare pipe would
        // match the empty string between every character.
        String[] st = s.split("\\|");
        for (int i = 0; i < st.length; i++) {
            String s_row = st[i];
            // String.split drops trailing empty strings, so a row ending in tabs yields fewer
            // cells; the padding loop below adds them back as blanks, which makes a\t\t the same
            // as a.
            String[] s_data = s_row.split("\t");
            Vector vec = new Vector();
            for (int j = 0; j < s_data.length; j++) {
                vec.add(s_data[j]);
            }
            for (int j = s_data.length; j < 7; j++) {
                vec.add("");
            }
            vec_return.add(vec);
        }
        return vec_return;
    }

    public static String getJarPath(String classDirectory) {
        String projectDir = getProjectDirectory(classDirectory);
        String buildDir = projectDir + "/build";
        String classDir = buildDir + "/classes";
        String jarDir = classDir + "/*.jar";
        return jarDir;
    }

    public static Vector createFilterPredikat(String s, String filter) {
        if (s == null) {
            return null;
        }
        Vector vec_return = new Vector();

        return vec_return;
    }

    /**
     * Rows are separated by semicolons and cells by tabs. The first three cells stay strings; each
     * cell from the fourth on becomes Boolean true only for the exact text true, and false
     * otherwise. A row with exactly three cells gets a trailing true, while shorter rows are
     * padded with blanks to three cells and get no flag. Example: p1\tFields\ta,b gives [p1,
     * Fields, a,b, true] and p2\tint gives [p2, int, ""].
     */
    public static Vector createFunctionParameter(String s) {
        if (s == null) {
            return null;
        }
        Vector vec_return = new Vector();

        String[] st = s.split("\\;");
        for (int i = 0; i < st.length; i++) {
            String s_row = st[i];
            String[] s_data = s_row.split("\t");
            Vector vec = new Vector();
            for (int j = 0; j < s_data.length; j++) {
                // Indexes below three hold the label, type and value cells; only the flag cells
                // after them are converted.
                if (j < 3) {
                    vec.add(s_data[j]);
                } else {
                    if (s_data[j].equals("true")) {
                        vec.add(new Boolean(true));
                    } else {
                        vec.add(new Boolean(false));
                    }
                }
            }
            // A three-cell row had no stored flag, so it defaults to true, giving the same label,
            // type, value, flag layout that propagateProperty builds for its parameter rows.
            if (s_data != null && s_data.length == 3) {
                vec.add(new Boolean(true));
            }

            for (int j = s_data.length; j < 3; j++) {
                vec.add("");
            }
            vec_return.add(vec);
        }
        return vec_return;
    }

    /**
     * Builds two fixed parameter rows of label, type and value, one for a Fields argument and one
     * for a String argument; only p1 is checked, so a null p2 is stored as the second row's value.
     */
    public static Vector createFunctionParameter(String p1, String p2) {
        if (p1 == null) {
            return null;
        }
        Vector vec = new Vector();

        Vector vec1 = new Vector();
        vec1.add("Paramter-1");
        vec1.add("Fields");
        vec1.add(p1);
        vec.add(vec1);

        Vector vec2 = new Vector();
        vec2.add("Paramter-2");
        vec2.add("String");
        vec2.add(p2);
        vec.add(vec2);


        return vec;
    }

    //==========Pembersihan===============
    public static Vector removeNullRow(Vector vec) {  //Menghilangkan null row pada filter tab source
        Vector return_vec = new Vector();
        for (int i = 0; i < vec.size(); i++) {
            Vector vecRow = (Vector) vec.get(i);
            if (!valueIsNull(vecRow)) {
                return_vec.add(vecRow);
            }
        }
        return return_vec;
    }

    /**
     * Every cell must be a non-null String, because valueIsBlank casts and trims each one; a null
     * or non-String cell throws instead of being skipped.
     */
    public static Vector removeBlankRow(Vector vec) { //Menghilangkan blank row pada filter tab source
        Vector return_vec = new Vector();
        for (int i = 0; i < vec.size(); i++) {
            Vector vecRow = (Vector) vec.get(i);
            if (!valueIsBlank(vecRow)) {
                return_vec.add(vecRow);
            }
        }
        return return_vec;
    }

    /**
     * Drops rows whose cells after the first are all null or blank; the first cell is ignored, so
     * a row that holds only a label still counts as empty.
     */
    public static Vector removeNullRowFunction(Vector vec) { //Menghilangkan null row pada function tab source Node
        Vector return_vec = new Vector();
        for (int i = 0; i < vec.size(); i++) {
            Vector vecRow = (Vector) vec.get(i);
            if (!valueIsNullFunction(vecRow)) {
                return_vec.add(vecRow);
            }
        }
        return return_vec;
    }

    /**
     * Returns true when every cell is null, including for an empty vector; once one cell is
     * non-null the result stays false.
     */
    public static boolean valueIsNull(Vector v) { //Cek row pada filte tab source
        boolean m = true;
        for (int i = 0; i < v.size(); i++) {
            m = m && (v.get(i) == null);
        }
        return m;
    }

    /**
     * Casts each cell to String before trimming, so a null cell raises a NullPointerException and
     * a Boolean cell raises a ClassCastException.
     */
    public static boolean valueIsBlank(Vector v) { //Cek blank row pada filter tab source
        boolean m = true;
        for (int i = 0; i < v.size(); i++) {
            String s = (String) v.get(i);
            s = s.trim();
            m = m && (s.equals(""));
        }
        return m;
    }

    /**
     * Starts at index one so the label cell never counts. Null and whitespace-only strings count
     * as empty; any other object, such as a Boolean flag, leaves nilai false and makes the whole
     * row non-empty. Example: [1, "", null] is empty, [1, "", Boolean.TRUE] is not.
     */
    public static boolean valueIsNullFunction(Vector v) { //Cek null row pada function tab source Node
        boolean m = true;
        for (int i = 1; i < v.size(); i++) {
            boolean nilai = false;
            if (v.get(i) == null) {
                nilai = true;
            } else {
                if (v.get(i) instanceof String) {
                    String s = ((String) v.get(i)).trim();
                    if (s.equals("")) {
                        nilai = true;
                    } else {
                        nilai = false;
                    }
                }
            }
            m = m && nilai;
        }
        return m;
    }

    /**
     * StringTokenizer treats each character of its delimiter text as a separator, so this
     * two-character text splits on both the backslash and the pipe. Empty tokens are skipped and
     * rows are not padded, so a\t\tb gives [a, b] and later cells shift left, unlike
     * createFilterPredikat.
     */
    public static Vector createFilterPredikatOrg(String str_setting) {
        Vector vec = new Vector();
        StringTokenizer st_combination = new StringTokenizer(str_setting, "\\|");
        while (st_combination.hasMoreElements()) {
            String s_comb = (String) st_combination.nextElement();
            StringTokenizer st_pred = new StringTokenizer(s_comb, "\t");
            Vector vec_pred = new Vector();
            while (st_pred.hasMoreElements()) {
                String s_pred = (String) st_pred.nextElement();
                vec_pred.add(s_pred);
            }
            vec.add(vec_pred);
        }
        return vec;
    }

    public static String null2Blank(String str) {   //Mengubah ke blak
        if (str != null) {
            return str;
        } else {
            return "";
        }
    }

    /**
     * Builds new row vectors instead of editing the input, replacing null cells with blanks; every
     * cell must be a String or null because of the cast.
     */
    public static Vector null2Blak(Vector vec) {   //Mengubah ke Vector
        Vector vec_result = new Vector();
        for (int i = 0; i < vec.size(); i++) {
            Vector vec_row = new Vector();
            Vector vec_load_row = (Vector) vec.get(i);
            for (int j = 0; j < vec_load_row.size(); j++) {
                String val = (String) vec_load_row.get(j);
                if (val != null) {
                    vec_row.add(val);
                } else {
                    vec_row.add("");
                }
            }
            vec_result.add(vec_row);
        }

        return vec_result;
    }

    /**
     * Returns a declaration without a trailing semicolon. Fields and String[] delegate to the
     * constructor builders, String wraps sData in quotes as it is, and the numeric types parse
     * sData and fall back to zero on any parse error. An unknown type returns sData unchanged.
     * Examples: (int, 12, n) gives int n = 12, (int, 12x, n) gives int n = 0, (String, ab, v)
     * gives String v = "ab".
     */
    public static String generateConstructor(String dataType, String sData, String varName) {   //generate konstruksi
        String constructor = sData;
        if (dataType.equals("Fields")) {
            constructor = "Fields " + varName + " = " + createFieldsConstructor(sData);
        } else if (dataType.equals("String[]")) {
            constructor = "String[] " + varName + " = " + createArrStringConstructor(sData);
        } else if (dataType.equals("String")) {
            constructor = "String " + varName + " = \"" + sData + "\"";
        } else if (dataType.equals("long")) {
            // The zero assigned here survives a failed parse because the empty catch leaves it
            // untouched; the int and double branches rely on the same pattern.
            long dt = 0;
            try {
                dt = Long.parseLong(sData);
            } catch (Exception e) {
            }
            constructor = "long " + varName + " = " + dt;
        } else if (dataType.equals("int")) {
            int dt = 0;
            try {
                dt = Integer.parseInt(sData);
            } catch (Exception e) {
            }
            constructor = "int " + varName + " = " + dt;
        } else if (dataType.equals("double")) {
            double dt = 0;
            try {
                dt = Double.parseDouble(sData);
            } catch (Exception e) {
            }
            constructor = "double " + varName + " = " + dt;
        }

        return constructor;
    }

    /**
     * Tokens come from StringTokenizer, so empty entries such as the gap in a,,b are skipped;
     * countTokens, taken up front, tells the loop when to stop adding commas. After every six
     * names a newline and ten spaces go in before the next name, so seven names give six on the
     * first line and one on the next. Empty input gives new Fields().
     */
    public static String createFieldsConstructor(String field) { //Membuat konstruksi <field [new Fields(...)]>
        StringTokenizer st = new StringTokenizer(field, ",");
        int total_field = st.countTokens();
        int itg_field = 0;
        String hasil = "";
        int total_line = 0;
        while (st.hasMoreElements()) {
            // The wrap check runs before the counter increments, so each break lands in front of
            // the seventh, thirteenth and later names, after the comma of the name before.
            if (total_line == 6) {
                hasil = hasil + "\n          ";
                total_line = 0;
            }
            total_line++;
            String sf = (String) st.nextElement();
            hasil = hasil + "\"" + sf.trim() + "\"";
            itg_field++;
            if (itg_field < total_field) {
                hasil = hasil + ",";
            }
        }
        hasil = "new Fields(" + hasil + ")";
        return hasil;
    }

    /**
     * Quotes the names the same way as createFieldsConstructor but separates them with a comma and
     * a space and never wraps: " a , b" gives new Fields("a", "b").
     */
    public static String createFieldsConstructorOrg(String field) {  ////Membuat konstruksi <field [new Fields(...)]>
        StringTokenizer st = new StringTokenizer(field, ",");
        int total_field = st.countTokens();
        int itg_field = 0;
        String hasil = "";

        while (st.hasMoreElements()) {
            String sf = (String) st.nextElement();
            hasil = hasil + "\"" + sf.trim() + "\"";
            itg_field++;
            if (itg_field < total_field) {
                hasil = hasil + ", ";
            }
        }
        hasil = "new Fields(" + hasil + ")";
        return hasil;
    }

    /**
     * Produces an array initializer of trimmed, quoted names; StringTokenizer skips empty tokens,
     * so an empty string gives new String[]{}.
     */
    public static String createArrStringConstructor(String field) {
        StringTokenizer st = new StringTokenizer(field, ",");
        int total_field = st.countTokens();
        int itg_field = 0;
        String hasil = "";

        while (st.hasMoreElements()) {
            String sf = (String) st.nextElement();
            hasil = hasil + "\"" + sf.trim() + "\"";
            itg_field++;
            if (itg_field < total_field) {
                hasil = hasil + ", ";
            }
        }
        hasil = "new String[]{" + hasil + "}";
        return hasil;

    }

    /**
     * Inserts s into the ascending prefix arr[0..sz-1] and shifts the later entries right, so arr
     * needs room for sz+1 entries and the caller must track the new size itself. The comparison is
     * strict, so a string equal to an existing one goes after it. Example: [b, d, _] with sz 2 and
     * s equal to c finds pos 1, moves d to slot 2 and gives [b, c, d].
     */
    public static void insertOrder(String[] arr, String s, int sz) {
        int i;
        int pos = sz;
        // Ignore the comparison if the first arg is null
        if (s == null) {
            return;
        }
        // Find position that first string will be inserted
        for (i = 0; i < sz; i++) {
            if (s.compareTo(arr[i]) < 0) {
                pos = i;
                break;
            }
        }
        // If we're not inserting at the very before of list,
        // then move everything down the list to make room
        if (pos != sz) {
            for (i = sz; i > pos; i--) {
                arr[i] = arr[i - 1];
            }
        }
        arr[pos] = s;  // Put the first string in
    }

    /**
     * Only the exact single characters < and > are replaced; longer text is returned unchanged
     * even when it contains them.
     */
    public static String decodeSymbol(String sym) {
        String result = sym;
        if (sym.equals("<")) {
            result = "&lt";
        } else if (sym.equals(">")) {
            result = "&gt";
        }
        return result;
    }

    public static String[] getDir2Build(String classDirectory) {
        getProjectDirectory(classDirectory);

        return null;
    }

    /**
     * Derives a dotted package from a path under src. Backslashes become slashes, the text after
     * the last src and one separator is taken, and when a dot follows src the last segment is
     * treated as a file name and dropped. Example: C:\p\src\a\b\Flow.java gives a.b, /p/src/a/b
     * also gives a.b, and a path without src gives an empty string.
     */
    public static String getPackage(String classDirectory) {
        String s = "";
        String classDir = classDirectory.replace('\\', '/');
        int i = classDir.lastIndexOf("src");
        int iDot = classDir.lastIndexOf(".");
        if (i >= 0) {
            String sPack = "";
            if (iDot >= 0 && iDot > i) {
                // The offset of four skips the three letters of src and the separator after them.
                sPack = classDir.substring(i + 4, classDir.lastIndexOf("/"));
            } else {
                sPack = classDir.substring(i + 4, classDir.length());
            }
            String[] pack = sPack.split("/");
            for (int j = 0; j < pack.length; j++) {
                if (s.equals("")) {
                    s = pack[j];
                } else {
                    s = s + "." + pack[j];
                }
            }
        }
        return s;
    }

    /**
     * Compares comma lists position by position after trimming and ignoring case, so "A, b" equals
     * "a,B" while "a,b" does not equal "b,a"; lists of different lengths are unequal at once.
     */
    public static boolean isFieldEqual(String fieldS, String fieldD) {
        boolean isEq = true;
        String[] fs = fieldS.split(",");
        String[] fd = fieldD.split(",");
        if (fs.length != fd.length) {
            isEq = false;
        } else {
            for (int i = 0; i < fs.length; i++) {
                if (!fs[i].trim().equalsIgnoreCase(fd[i].trim())) {
                    isEq = false;
                    break;
                }
            }
        }

        return isEq;
    }

    /**
     * The empty name counts as valid. Otherwise the checks run in order: a leading digit fails
     * first, then any space, then a fixed set of operator and punctuation characters, and then a
     * fixed set of reserved words matched exactly and case-sensitively. Any character not listed,
     * such as an underscore, passes.
     */
    public static boolean isValidVariable(String name) {
        boolean isValid = true;
        if (name.equals("")) {
            return true;
        }
        // Only the first character of the trimmed name is tested, so " 1a" fails as a leading
        // digit even though it starts with a space.
        String firstValue = name.trim().substring(0, 1);
        // nama tidak boleh diawali angka
        try {
            // A successful parse means the first character is a digit; a lone + or - does not
            // parse and falls through to the character checks, where it fails.
            int ds = Integer.parseInt(firstValue);
            isValid = false;
        } catch (Exception e) {
            // cek apakah ada spasi
            if (name.contains(" ")) {
                isValid = false;
                // cek apakah ada karakter aritmatika - + ? ^ &

            } else if (name.contains("-") || name.contains("+") || name.contains("?") || name.contains("^") || name.contains("&")) {
                isValid = false;
                // cek apakah ada special character
            } else if (name.contains("%") || name.contains("!") || name.contains("#") || name.contains("*") || name.contains("(") || name.contains(")") || name.contains("~")) {
                isValid = false;
            } else if (name.contains("<") || name.contains(">") || name.contains("=") || name.contains("|") || name.contains("\\") || name.contains("/") || name.contains("{")) {
                isValid = false;
            } else if (name.contains("}") || name.contains("[") || name.contains("]") || name.contains(".") || name.contains(";")) {
                isValid = false;
            } else if (name.contains(",") || name.contains(":") || name.contains("\'") || name.contains("\"")) {
                isValid = false;
            } else if (name.equals("true") || name.equals("false") || name.equals("int") || name.equals("long") || //cek isi variable
                    name.equals("byte") || name.equals("char") || name.equals("double") || name.equals("float") || //variable ga boleh sama os data tipe primitive
                    name.equals("short") || name.equals("boolean") || name.equals("class") || name.equals("package") || //cek isi variable
                    name.equals("import") || name.equals("extends") || name.equals("implements") || name.equals("enum") || //cek isi variable
                    name.equals("public") || name.equals("private") || name.equals("friendly") || name.equals("static") || name.equals("void")) { //cek isi variable
                isValid = false;
            }
        }
        return isValid;
    }

    /**
     * Cuts the path just before the last occurrence of src and drops the separator in front of it,
     * so /work/p/src/a/B.java gives /work/p. The match is on a substring, not a whole path
     * segment. When src is absent or sits at index zero, the input comes back unchanged; null
     * comes back as null.
     */
    public static String getProjectDirectory(String classDirectory) { //mendapatkan directory name
        String prjDir = classDirectory;
        if (classDirectory == null) {
            return classDirectory;
        }
        int i = classDirectory.lastIndexOf("src");
        if (i > 0) {
            prjDir = classDirectory.substring(0, i - 1);
        }
        return prjDir;
    }

    /**
     * Builds a class path for compiling one project. The project folder is cut at the last src and
     * keeps its trailing separator, so src must occur in the path. The result lists the entries of
     * the project's ext_lib folder, then the libApp jars and the jars of the subfolders named in
     * additionalLib in listing order, and it ends with the project's build/classes folder.
     * Example: for /p/src/X, with ext_lib holding a.jar and libApp holding b.jar, it returns
     * /p/ext_lib/a.jar, the b.jar path under the working directory, then /p/build/classes.
     */
    public static String[] getAttachedLibrary(String classDirectory) {            //mendapatkan file librari
        String[] extLib = null;
        String[] libApp = null;
        String prjDir = classDirectory.substring(0, classDirectory.lastIndexOf("src"));
        String extlibDir = prjDir + "ext_lib";
        String libAppDir = Helper.currentWorkingDir + "/libApp";
        File fextLib = new File(extlibDir);
        File fLibApp = new File(libAppDir);
        if (fextLib.exists() && fextLib.isDirectory()) {
            String[] arrStr = fextLib.list();
            // Every name in ext_lib is taken, not only jars, in the order File.list returns them.
            extLib = new String[arrStr.length];
            for (int i = 0; i < arrStr.length; i++) {
                extLib[i] = extlibDir + "/" + arrStr[i];
            }
        }
        if (fLibApp.exists() && fLibApp.isDirectory()) {
            String[] arrStr = fLibApp.list();
            ArrayList list = new ArrayList();
            for (int i = 0; i < arrStr.length; i++) {
                if (arrStr[i].endsWith(".jar")) {
                    list.add(libAppDir + "/" + arrStr[i]);
                } else { // sub directory
                    File subDir = new File(libAppDir + "/" + arrStr[i]);
                    // A subfolder contributes only when its name appears in additionalLib; that
                    // test runs before isDirectory, so additionalLib is split even for plain files
                    // that are not jars.
                    if (Helper.fieldInFields(arrStr[i], additionalLib) && subDir.isDirectory()) {
                        String[] subArrStr = subDir.list();
                        for (int k = 0; k < subArrStr.length; k++) {
                            if (subArrStr[k].endsWith(".jar")) {
                                list.add(libAppDir + "/" + arrStr[i] + "/" + subArrStr[k]);
                            }
                        }
                    }
                }
            }
            libApp = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                libApp[i] = (String) list.get(i);
            }
        }

        int extLibSize = 0;
        int libAppSize = 0;

        if (extLib != null) {
            extLibSize = extLib.length;
        }

        if (libApp != null) {
            libAppSize = libApp.length;
        }

        // The extra slot holds the build/classes entry written after both lists; the literal zero
        // adds nothing.
        String[] result = new String[extLibSize + 0 + libAppSize + 1];
        int j = 0;
        for (int i = 0; i < extLibSize; i++) {
            result[j++] = extLib[i];
        }

        for (int i = 0; i < libAppSize; i++) {
            result[j++] = libApp[i];
        }
        // prjDir already ends with a separator, so no slash is inserted here.
        result[j++] = prjDir + "build/classes";
        return result;
    }

    /**
     * Runs the same libApp scan as the project variant, but ext_lib is a relative path resolved
     * against the process working directory rather than currentWorkingDir. No build/classes entry
     * is added, so the array is exactly the two lists combined.
     */
    public static String[] getAttachedLibrary() { //mendapatkan file librari
        String[] extLib = null;
        String[] libApp = null;
        String libAppDir = Helper.currentWorkingDir + "/libApp";
        String extlibDir = "ext_lib";
        File fextLib = new File(extlibDir);
        File fLibApp = new File(libAppDir);
        if (fextLib.exists() && fextLib.isDirectory()) {
            String[] arrStr = fextLib.list();
            extLib = new String[arrStr.length];
            for (int i = 0; i < arrStr.length; i++) {
                extLib[i] = extlibDir + "/" + arrStr[i];
            }
        }
        if (fLibApp.exists() && fLibApp.isDirectory()) {
            String[] arrStr = fLibApp.list();
            ArrayList list = new ArrayList();
            for (int i = 0; i < arrStr.length; i++) {
                if (arrStr[i].endsWith(".jar")) {
                    list.add(libAppDir + "/" + arrStr[i]);
                } else { // sub directory
                    // The subfolder File is resolved inside libApp.
                    File subDir = new File(libAppDir + "/" + arrStr[i]);
                    if (Helper.fieldInFields(arrStr[i], additionalLib) && subDir.isDirectory()) {
                        String[] subArrStr = subDir.list();
                        for (int k = 0; k < subArrStr.length; k++) {
                            if (subArrStr[k].endsWith(".jar")) {
                                list.add(libAppDir + "/" + arrStr[i] + "/" + subArrStr[k]);
                            }
                        }
                    }
                }
            }
            libApp = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                libApp[i] = (String) list.get(i);
            }
        }

        int extLibSize = 0;
        int libAppSize = 0;

        if (extLib != null) {
            extLibSize = extLib.length;
        }

        if (libApp != null) {
            libAppSize = libApp.length;
        }

        String[] result = new String[extLibSize + 0 + libAppSize];
        int j = 0;
        for (int i = 0; i < extLibSize; i++) {
            result[j++] = extLib[i];
        }

        for (int i = 0; i < libAppSize; i++) {
            result[j++] = libApp[i];
        }
        return result;
    }

    /**
     * Builds an argument expression for generated code. Fields and String[] split p with
     * String.split, which keeps empty middle entries, so a,,b yields three quoted names including
     * an empty one. String quotes p as it is; int, long, Object and double pass p through raw; any
     * other type gives an empty string. Example: (Fields, "a, b") gives new Fields("a", "b").
     */
    public static String createInstance(String dataType, String p) {
        String inf = "";
        // p is split before the type is checked, so it must be non-null for every type.
        String[] pr = p.split(",");
        int itg_pr = 0;
        String pr_string = "";
        if (dataType.equals("Fields")) {
            for (int i = 0; i < pr.length; i++) {
                pr_string = pr_string + "\"" + pr[i].trim() + "\"";
                itg_pr++;
                if (itg_pr < pr.length) {
                    pr_string = pr_string + ", ";
                }
            }
            inf = "new Fields(" + pr_string + ")";
        } else if (dataType.equals("String")) {
            inf = "\"" + p + "\"";
        } else if (dataType.equals("int") || dataType.equals("long") || dataType.equals("Object") || dataType.equals("double")) {
            inf = p;
        } else if (dataType.equals("String[]")) {
            for (int i = 0; i < pr.length; i++) {
                pr_string = pr_string + "\"" + pr[i].trim() + "\"";
                itg_pr++;
                if (itg_pr < pr.length) {
                    pr_string = pr_string + ", ";
                }
            }
            inf = "new String[]{" + pr_string + "}";
        }
        return inf;
    }

    public static String getClassPath() {
        return System.getProperty("java.class.path");
    }

    /**
     * Writing this property changes what later readers of it see; it does not add entries to the
     * class loader already running.
     */
    public static void setClassPath(String s) {
        System.setProperty("java.class.path", s);
    }

    /**
     * Collects the libApp jars and the jars of subfolders named in additionalLib, printing each
     * top-level jar name, and appends them to the class path property. When libApp is missing the
     * array stays null and setClassPath returns without a change; calling this twice appends the
     * same entries twice.
     */
    public static void setLibAppClassPath() { //mem-set libApp 
        String libAppDir = Helper.currentWorkingDir + "/libApp";
        File fLibApp = new File(libAppDir);
        String[] libApp = null;
        if (fLibApp.exists() && fLibApp.isDirectory()) {
            String[] arrStr = fLibApp.list();
            ArrayList list = new ArrayList();
            for (int i = 0; i < arrStr.length; i++) {
                if (arrStr[i].endsWith(".jar")) {
                    list.add(libAppDir + "/" + arrStr[i]);
                    System.out.println("Libraray :" + arrStr[i]);
                } else { // sub directory
                    File subDir = new File(libAppDir + "/" + arrStr[i]);
                    if (Helper.fieldInFields(arrStr[i], additionalLib) && subDir.isDirectory()) {
                        String[] subArrStr = subDir.list();
                        for (int k = 0; k < subArrStr.length; k++) {
                            if (subArrStr[k].endsWith(".jar")) {
                                list.add(libAppDir + "/" + arrStr[i] + "/" + subArrStr[k]);
                            }
                        }
                    }
                }
            }
            libApp = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                libApp[i] = (String) list.get(i);
            }
        }
        Helper.setClassPath(libApp);

    }

    /**
     * Collects only the top-level jars of the plugin folder and uses backslash separators
     * throughout; the replace turns any forward slashes coming from currentWorkingDir into
     * backslashes. If the path exists but is not a folder, nothing is printed and the class path
     * is left as it was.
     */
    public static void setPluginClassPath() { //mengset plugin library
        String libAppDir = Helper.currentWorkingDir + "\\plugin";
        File fLibApp = new File(libAppDir);
        String[] libApp = null;
        if (fLibApp.exists()) {
            if (fLibApp.isDirectory()) {
                String[] arrStr = fLibApp.list();
                ArrayList list = new ArrayList();
                for (int i = 0; i < arrStr.length; i++) {
                    if (arrStr[i].endsWith(".jar")) {
                        String s = libAppDir + "\\" + arrStr[i];
                        s = s.replace("/", "\\");
                        list.add(s);
                        System.out.println("Plugin Library :" + arrStr[i]);
                    }
                }
                libApp = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    libApp[i] = (String) list.get(i);
                }
            }
        } else {
            System.out.println(libAppDir + " does not exist :");
        }
        Helper.setClassPath(libApp);
    }

    /**
     * Runs the same plugin scan as the no-argument version but builds paths with forward slashes
     * and leaves the working-directory part as it is.
     */
    public static void setPluginClassPath(String wDir) { //mengset plugin library
        String libAppDir = Helper.currentWorkingDir + "/plugin";
        File fLibApp = new File(libAppDir);
        String[] libApp = null;
        if (fLibApp.exists()) {
            if (fLibApp.isDirectory()) {
                String[] arrStr = fLibApp.list();
                ArrayList list = new ArrayList();
                for (int i = 0; i < arrStr.length; i++) {
                    if (arrStr[i].endsWith(".jar")) {
                        list.add(libAppDir + "/" + arrStr[i]);
                        System.out.println("Plugin Library :" + arrStr[i]);
                    }
                }
                libApp = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    libApp[i] = (String) list.get(i);
                }
            }
        } else {
            System.out.println(libAppDir + " does not exist :");
        }
        Helper.setClassPath(libApp);
    }

    /**
     * Finds the first libApp entry whose archive holds className in dotted form: a.b.C matches the
     * entry a/b/C.class once its slashes become dots. Entries are tried in File.list order and
     * each is opened as a zip, so entries that are not archives throw and are skipped by the empty
     * catch. Returns the jar path, or an empty string when nothing matches or libApp is missing.
     */
    public static String getJarContainClass(String className) {
        String jarContainclass = "";

        String libAppDir = Helper.currentWorkingDir + "/libApp";
        File fLibApp = new File(libAppDir);
        String[] libApp = null;
        if (fLibApp.exists() && fLibApp.isDirectory()) {
            String[] arrStr = fLibApp.list();
            libApp = new String[arrStr.length];
            for (int i = 0; i < arrStr.length; i++) {
                boolean isiClass = false;
                libApp[i] = libAppDir + "/" + arrStr[i];
                try {
                    ZipFile zf = new ZipFile(libAppDir + "/" + arrStr[i]);
                    Vector vec = new Vector();
                    Enumeration en = zf.entries();
                    while (en.hasMoreElements()) {
                        String classFile = ((ZipEntry) en.nextElement()).getName();
                        classFile = classFile.replace("/", ".");
                        if (classFile.equals(className + ".class")) {
                            jarContainclass = libAppDir + "/" + arrStr[i];
                            isiClass = true;
                            break;
                        }
                    }
                    if (isiClass) {
                        return jarContainclass;
                    }
                } catch (Exception e) {
                }
            }
        }
        return jarContainclass;
    }

    /**
     * Joins the entries with the platform path separator and appends them to java.class.path, or
     * replaces the property when its current value is blank. Example where the separator is a
     * colon: app.jar plus {a.jar, b.jar} gives app.jar:a.jar:b.jar. A null array is ignored, and
     * an empty one leaves the property as it was.
     */
    public static void setClassPath(String[] s) {
        if (s == null) {
            return;
        }
        Properties prop = System.getProperties();
        String pth_sep = prop.getProperty("path.separator");
        String s_cp = "";
        for (int i = 0; i < s.length; i++) {
            // A blank result so far is treated as empty, so a blank first entry does not leave a
            // leading separator.
            if (s_cp.equals("")) {
                s_cp = s[i];
            } else {
                s_cp = s_cp + pth_sep + s[i];
            }
        }
        if (!s_cp.equals("")) {
            String s_path = System.getProperty("java.class.path");
            if (!s_path.trim().equals("")) {
                System.setProperty("java.class.path", s_path + pth_sep + s_cp);
            } else {
                System.setProperty("java.class.path", s_cp);
            }
        }
    }

    /**
     * Joins the entries the same way as the one-argument form but has no null guard, so s must be
     * non-null, and it puts a separator between the current value and the new entries without
     * testing whether the current value is blank.
     */
    public static void setClassPath(String wDir, String[] s) {
        Properties prop = System.getProperties();
        String pth_sep = prop.getProperty("path.separator");
        String s_cp = "";
        for (int i = 0; i < s.length; i++) {
            if (s_cp.equals("")) {
                s_cp = s[i];
            } else {
                s_cp = s_cp + pth_sep + s[i];
            }
        }
        if (!s_cp.equals("")) {
            String s_path = System.getProperty("java.class.path");
            System.setProperty("java.class.path", s_path + pth_sep + s_cp);
        }
    }

    /**
     * Maps each trimmed type name to its Constanta code and renders the codes as a byte array
     * initializer for generated source; unrecognised names map to 0. After every forty codes a
     * newline and ten spaces go in, ahead of the comma that follows. Example: {String, " Long",
     * Foo} gives new byte[]{ followed by the String code, the Long code and 0, then }.
     */
    public static String getByteArrayType(String[] type) {
        String buff = "";
        int j = 0;
        for (int i = 0; i < type.length; i++) {
            String s = type[i].trim();
            int rs = 0;
            if (s.equals("String")) {
                rs = Constanta.STRING;
            } else if (s.equals("Byte")) {
                rs = Constanta.BYTE;
            } else if (s.equals("Short")) {
                rs = Constanta.SHORT;
            } else if (s.equals("Integer")) {
                rs = Constanta.INT;
            } else if (s.equals("Long")) {
                rs = Constanta.LONG;
            } else if (s.equals("Float")) {
                rs = Constanta.FLOAT;
            } else if (s.equals("Double")) {
                rs = Constanta.DOUBLE;
            } else if (s.equals("Date")) {
                rs = Constanta.DATE;
            } else if (s.equals("Timestamp")) {
                rs = Constanta.TIMESTAMP;
            } else if (s.equals("Object")) {
                rs = Constanta.OBJECT;
            }
            if (j == 40) {
                buff = buff + "\n          ";
                j = 0;
            }
            j++;
            if (buff.equals("")) {
                buff = rs + "";
            } else {
                buff = buff + "," + rs;
            }
        }
        buff = "new byte[]{" + buff + "}";
        return buff;
    }

    /**
     * Joins the strings untouched, without trimming or checking that they are numbers, into an int
     * array initializer; an empty array gives new int[]{}.
     */
    public static String getIntegerArray(String[] type) {
        String buff = "";
        for (int i = 0; i < type.length; i++) {
            if (buff.equals("")) {
                buff = type[i] + "";
            } else {
                buff = buff + "," + type[i];
            }
        }
        buff = "new int[]{" + buff + "}";
        return buff;
    }

    //Menghitung Ekspresi Boolean
    public static boolean evalBooleanExp(String ekspresi) {
        boolean hasil = false;
        String exp = ekspresi;
        boolean parse = true;
        while (parse) {
            int i_buka = exp.lastIndexOf("(");
            int i_tutup = exp.indexOf(")", i_buka);
            if (i_buka >= 0 && i_tutup >= 0) {
                String s_data = exp.substring(i_buka + 1, i_tutup);
                s_data = s_data.trim();
                // Evaluasi isi kurung
                String result = lastEval(s_data);
                exp = exp.substring(0, i_buka) + result + exp.substring(i_tutup + 1, exp.length());
            } else {
                parse = false;
            }
        }
        String result = lastEval(exp);
        // Any result other than the single letter t counts as false, including leftover text the
        // table did not recognise.
        if (result.equals("t")) {
            hasil = true;
        } else {
            hasil = false;
        }

        return hasil;
    }

    /**
     * Applies precedence in three passes: every not first, then every and, then every or. The
     * offsets assume one-letter operands and single spaces, so an operator at index a reads the
     * five characters from a-2 to a+2. Nots are taken from the right, so n n t first reduces the
     * inner n t to f and then n f to t; ands and ors are taken from the left. The input must hold
     * only these tokens, since any other n, a or o letter would be read as an operator.
     */
    public static String lastEval(String matrix) {
        String exp = matrix;
        if (matrix.equals("t") || matrix.equals("f")) {
            return matrix;
        }

        // Not
        {
            boolean parse = true;
            while (parse) {
                int n = exp.lastIndexOf('n');
                if (n >= 0) {
                    // A not spans three characters: the n, one space and its operand.
                    int end = n + 2;
                    String e = getEval(exp.substring(n, end + 1));
                    exp = exp.substring(0, n) + e + exp.substring(end + 1, exp.length());
                } else {
                    parse = false;
                }
            }
        }
        // and
        {
            boolean parse = true;
            while (parse) {
                int a = exp.indexOf("a");
                if (a >= 0) {
                    int start = a - 2;
                    int end = a + 2;
                    String e = getEval(exp.substring(start, end + 1));
                    exp = exp.substring(0, start) + e + exp.substring(end + 1, exp.length());
                } else {
                    parse = false;
                }
            }
        }
        // or
        {
            boolean parse = true;
            while (parse) {
                int o = exp.indexOf("o");
                if (o >= 0) {
                    int start = o - 2;
                    int end = o + 2;
                    String e = getEval(exp.substring(start, end + 1));
                    exp = exp.substring(0, start) + e + exp.substring(end + 1, exp.length());
                } else {
                    parse = false;
                }
            }
        }
        return exp;
    }

    /**
     * Lookup table for one operator applied to one-letter operands; text that matches no entry is
     * returned unchanged.
     */
    public static String getEval(String matrix) {
        String result = matrix;
        // t o t
        if (matrix.equals("t o t")) {
            return "t";
        }
        // t o f
        if (matrix.equals("t o f")) {
            return "t";
        }
        // f o t
        if (matrix.equals("f o t")) {
            return "t";
        }
        // f o f
        if (matrix.equals("f o f")) {
            return "f";
        }
        // t a t
        if (matrix.equals("t a t")) {
            return "t";
        }
        // t a f
        if (matrix.equals("t a f")) {
            return "f";
        }
        // f a t
        if (matrix.equals("f a t")) {
            return "f";
        }
        // f a f
        if (matrix.equals("f a f")) {
            return "f";
        }

        // boolean NOT
        if (matrix.equals("n t")) {
            return "f";
        }
        if (matrix.equals("n f")) {
            return "t";
        }
        return result;
    }

    /**
     * Replaces <, > and & with placeholder words, and three accented marker characters with
     * placeholders of their own; null becomes an empty string. decodeSign reverses these
     * replacements.
     */
    public static String encodeSign(String s) {
        String buff = s;
        if (s == null) {
            buff = "";
        }
        buff = buff.replace("<", "lt_sign");
        buff = buff.replace(">", "gt_sign");
        buff = buff.replace("&", "amp;");
        buff = buff.replace("Ô", "inl_sign");
        buff = buff.replace("Ò", "isn_sign");
        buff = buff.replace("Ó", "isnn_sign");
        return buff;
    }

    /**
     * Escapes backslash, double quote, newline and carriage return, so the result can be placed
     * between double quotes in generated Java source; other characters, tabs included, pass
     * through. null becomes the four letters null through String.valueOf. Example: a"b\ becomes
     * a\"b\\.
     */
    public static String toJavaLiteralContent(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                // Each source character is examined once and its replacement appended, so the
                // escapes added here are never escaped a second time.
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Escapes '&', '<' and '>' for XML element text; null becomes the text null, as string
     * concatenation writes it.
     */
    public static String escapeXml(Object value) {
        // The ampersand is replaced first, so the ampersands introduced for < and > are not
        // escaped again: a<b&c gives a&lt;b&amp;c.
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Replaces punctuation, spaces and the accented marker characters with placeholder words. This
     * lets a value sit inside the comma-, question-mark- and pipe-separated filter strings without
     * breaking their splits. Each placeholder holds only letters and underscores, and neither is
     * replaced here, so a later replacement never alters an earlier placeholder. Example: a=b c
     * gives aeql_signbsps_signc; null becomes an empty string.
     */
    public static String encodeSymbool(String s) {
        String buff = s;
        if (s == null) {
            buff = "";
        }
        // The contains guards only skip work; replace on its own would leave text without the
        // symbol unchanged.
        if (buff.contains("$")) {
            buff = buff.replace("$", "dlr_sign");
        }
        if (buff.contains("=")) {
            buff = buff.replace("=", "eql_sign");
        }
        if (buff.contains("*")) {
            buff = buff.replace("*", "str_sign");
        }
        if (buff.contains("#")) {
            buff = buff.replace("#", "hek_sign");
        }
        if (buff.contains("[")) {
            buff = buff.replace("[", "ksb_sign");
        }
        if (buff.contains("]")) {
            buff = buff.replace("]", "kst_sign");
        }
        if (buff.contains("{")) {
            buff = buff.replace("{", "kkb_sign");
        }
        if (buff.contains("}")) {
            buff = buff.replace("}", "kkt_sign");
        }
        if (buff.contains("%")) {
            buff = buff.replace("%", "pcs_sign");
        }
        if (buff.contains(",")) {
            buff = buff.replace(",", "com_sign");
        }
        if (buff.contains("!")) {
            buff = buff.replace("!", "exc_sign");
        }
        if (buff.contains("|")) {
            buff = buff.replace("|", "pip_sign");
        }
        if (buff.contains("^")) {
            buff = buff.replace("^", "cap_sign");
        }
        if (buff.contains("/")) {
            buff = buff.replace("/", "slh_sign");
        }
        if (buff.contains("(")) {
            buff = buff.replace("(", "obr_sign");
        }
        if (buff.contains(")")) {
            buff = buff.replace(")", "cbr_sign");
        }
        if (buff.contains("$")) {
            buff = buff.replace(" ", "sps_sign");
        }
        if (buff.contains("<")) {
            buff = buff.replace("<", "lt_sign");
        }
        if (buff.contains(">")) {
            buff = buff.replace(">", "gt_sign");
        }
        if (buff.contains("@")) {
            buff = buff.replace("@", "at_sign");
        }
        if (buff.contains("~")) {
            buff = buff.replace("~", "til_sign");
        }
        if (buff.contains("&")) {
            buff = buff.replace("&", "amp_sign");
        }
        if (buff.contains(";")) {
            buff = buff.replace(";", "smc_sign");
        }
        if (buff.contains(":")) {
            buff = buff.replace(":", "dpt_sign");
        }
        if (buff.contains("?")) {
            buff = buff.replace("?", "que_sign");
        }
        if (buff.contains("'")) {
            buff = buff.replace("'", "ptk_sign");
        }
        if (buff.contains(".")) {
            buff = buff.replace(".", "ttk_sign");
        }
        if (buff.contains("Ô")) {
            buff = buff.replace("Ô", "inl_sign");
        }
        if (buff.contains("Ò")) {
            buff = buff.replace("Ò", "isn_sign");
        }
        if (buff.contains("Ó")) {
            buff = buff.replace("Ó", "isnn_sign");
        }
        if (buff.contains("+")) {
            buff = buff.replace("+", "plus_sign");
        }
        if (buff.contains("-")) {
            buff = buff.replace("-", "min_sign");
        }
        if (buff.contains("*")) {
            buff = buff.replace("*", "star_sign");
        }
        if (buff.contains(" ")) {
            buff = buff.replace(" ", "sps_sign");
        }
        if (buff.contains("\\")) {
            buff = buff.replace("\\", "bslash_sign");
        }
        if (buff.contains("\"")) {
            buff = buff.replace("\"", "dblquote_sign");
        }
        return buff;
    }

    /**
     * Turns placeholder words back into symbols, matching them as plain substrings, so the text
     * must not otherwise contain these words; null becomes an empty string. load2Vector applies
     * this to the value cell of each filter row.
     */
    public static String decodeSymbool(String s) { //decode Sign Symbol
        String buff = s;
        if (s == null) {
            buff = "";
        }
        if (buff.contains("dlr_sign")) {
            buff = buff.replace("dlr_sign", "$");
        }
        if (buff.contains("eql_sign")) {
            buff = buff.replace("eql_sign", "=");
        }
        if (buff.contains("str_sign")) {
            buff = buff.replace("str_sign", "*");
        }
        if (buff.contains("hek_sign")) {
            buff = buff.replace("hek_sign", "#");
        }
        if (buff.contains("ksb_sign")) {
            buff = buff.replace("ksb_sign", "[");
        }
        if (buff.contains("kst_sign")) {
            buff = buff.replace("kst_sign", "]");
        }
        if (buff.contains("kkb_sign")) {
            buff = buff.replace("kkb_sign", "{");
        }
        if (buff.contains("kkt_sign")) {
            buff = buff.replace("kkt_sign", "}");
        }
        if (buff.contains("pcs_sign")) {
            buff = buff.replace("pcs_sign", "%");
        }
        if (buff.contains("com_sign")) {
            buff = buff.replace("com_sign", ",");
        }
        if (buff.contains("ecx_sign")) {
            buff = buff.replace("ecx_sign", "!");
        }
        if (buff.contains("pip_sign")) {
            buff = buff.replace("pip_sign", "|");
        }
        if (buff.contains("cap_sign")) {
            buff = buff.replace("cap_sign", "^");
        }
        if (buff.contains("slh_sign")) {
            buff = buff.replace("slh_sign", "/");
        }
         if (buff.contains("bslash_sign")) {
            buff = buff.replace("bslash_sign", "\\");
        }
        if (buff.contains("obr_sign")) {
            buff = buff.replace("obr_sign", "(");
        }
        if (buff.contains("cbr_sign")) {
            buff = buff.replace("cbr_sign", ")");
        }
        if (buff.contains("sps_sign")) {
            buff = buff.replace("sps_sign", " ");
        }
        if (buff.contains("lt_sign")) {
            buff = buff.replace("lt_sign", "<");
        }
        if (buff.contains("gt_sign")) {
            buff = buff.replace("gt_sign", ">");
        }
        if (buff.contains("at_sign")) {
            buff = buff.replace("at_sign", "@");
        }
        if (buff.contains("til_sign")) {
            buff = buff.replace("til_sign", "~");
        }
        if (buff.contains("amp_sign")) {
            buff = buff.replace("amp_sign", "&");
        }
        if (buff.contains("smc_sign")) {
            buff = buff.replace("smc_sign", ";");
        }
        if (buff.contains("dpt_sign")) {
            buff = buff.replace("dpt_sign", ":");
        }
        if (buff.contains("que_sign")) {
            buff = buff.replace("que_sign", "?");
        }
        if (buff.contains("ptk_sig")) {
            buff = buff.replace("ptk_sign", "'");
        }
        if (buff.contains("ttk_sign")) {
            buff = buff.replace("ttk_sign", ".");
        }
        if (buff.contains("inl_sign")) {
            buff = buff.replace("inl_sign", "Ô");
        }
        if (buff.contains("isn_sign")) {
            buff = buff.replace("isn_sign", "Ò");
        }
        if (buff.contains("isnn_sign")) {
            buff = buff.replace("isnn_sign", "Ó");
        }
        if (buff.contains("plus_sign")) {
            buff = buff.replace("plus_sign", "+");
        }
        if (buff.contains("min_sign")) {
            buff = buff.replace("min_sign", "-");
        }
        if (buff.contains("star_sign")) {
            buff = buff.replace("star_sign", "*");
        }
        if (buff.contains("dblquote_sign")) {
            buff = buff.replace("dblquote_sign", "\"");
        }
        return buff;
    }

    /**
     * Reverses encodeSign for the bracket, ampersand and marker placeholders. isn_sign is replaced
     * before isnn_sign, and since neither word contains the other, the order does not change the
     * result.
     */
    public static String decodeSign(String s) {
        String buff = s;
        if (s == null) {
            buff = "";
        }
        buff = buff.replace("lt_sign", "<");
        buff = buff.replace("gt_sign", ">");
        buff = buff.replace("amp;", "&");
        buff = buff.replace("inl_sign", "Ô");
        buff = buff.replace("isn_sign", "Ò");
        buff = buff.replace("isnn_sign", "Ó");
        return buff;
    }

    /**
     * Maps a single name the same way getByteArrayType does but without trimming, so " Long" maps
     * to 0, as do unknown names.
     */
    public static int getType(String s) {
        int rs = 0;
        if (s.equals("String")) {
            rs = Constanta.STRING;
        } else if (s.equals("Byte")) {
            rs = Constanta.BYTE;
        } else if (s.equals("Short")) {
            rs = Constanta.SHORT;
        } else if (s.equals("Integer")) {
            rs = Constanta.INT;
        } else if (s.equals("Long")) {
            rs = Constanta.LONG;
        } else if (s.equals("Float")) {
            rs = Constanta.FLOAT;
        } else if (s.equals("Double")) {
            rs = Constanta.DOUBLE;
        } else if (s.equals("Date")) {
            rs = Constanta.DATE;
        } else if (s.equals("Timestamp")) {
            rs = Constanta.TIMESTAMP;
        } else if (s.equals("Object")) {
            rs = Constanta.OBJECT;
        }
        return rs;
    }

    /**
     * Tells each successor of pipe which pipe feeds it. A join node records pipe as its left side
     * when pipe is the first entry of the join's predecessor list, and as its right side
     * otherwise; if pipe appears more than once the last position wins, and if it is absent the
     * index stays 0 and it becomes the left side. Every other successor must be a PipeNode because
     * of the cast.
     */
    public static void setPrevPipeOfNextPipe(PipeNode pipe) {
        Vector nextPipe = pipe.getNextNode();
        for (int i = 0; i < nextPipe.size(); i++) {
            Object obPipe = nextPipe.get(i);
            if (obPipe instanceof CoGroupNode) {
                CoGroupNode coGr = (CoGroupNode) obPipe;
                Vector prevCoGroupPipe = coGr.getPrevNode();
                int index = 0;
                for (int j = 0; j < prevCoGroupPipe.size(); j++) {
                    Object obPrevPipe = prevCoGroupPipe.get(j);
                    if (obPrevPipe == pipe) {
                        index = j;
                    }
                }
                if (index == 0) {
                    coGr.setLhs(pipe.getName());
                } else {
                    coGr.setRhs(pipe.getName());
                }
            } else {
                PipeNode nxt = (PipeNode) obPipe;
                nxt.setPrevPipe(pipe.getName());
            }
        }
    }

    /**
     * Strips one wrapping character from each end and reads the rest as an index, so [1] with {a,
     * b} gives b. A non-numeric or out-of-range index gives an empty string through the empty
     * catch; a name shorter than two characters throws from substring, which sits outside the try.
     */
    public static String getField(String fieldName, String[] fields) {
        String fname = "";
        String index_s = fieldName.substring(1, fieldName.length() - 1);
        try {
            int index = Integer.parseInt(index_s);
            fname = fields[index];
        } catch (Exception e) {
        }
        return fname;
    }

    /**
     * Strips one wrapping character from each end and looks the rest up by exact name: [b] with
     * {a, b} gives 1, and no match gives -1.
     */
    public static int getIndex(String fieldName, String[] fields) {
        int index = -1;
        String index_s = fieldName.substring(1, fieldName.length() - 1);
        for (int i = 0; i < fields.length; i++) {
            if (index_s.equals(fields[i])) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Reads cat_spec.txt from the file system root and joins its lines with no separator between
     * them; on any error the trace is printed and whatever was read so far is returned.
     */
    public static String getCATSpec() {
        debug("getCATSpect()");
        String source = "";
        try {
            File specFile = new File("/cat_spec.txt");
            FileReader fr = new FileReader(specFile);
            BufferedReader bin = new BufferedReader(fr);
            String temp = bin.readLine();
            while (temp != null) {
                source = source + temp;
                temp = bin.readLine();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return source;
    }

    /**
     * Called for a new edge from source to sink; it records the links and copies field lists and
     * field types downstream, with the behaviour chosen by the pair of node kinds. The branches
     * are tested in order and only the first match runs, so a specific pair such as an Each node
     * feeding a GroupBy node must stay ahead of the general pipe-to-pipe case, which casts both
     * ends to PipeNode and would also accept it. In the transformation branch the sink must be a
     * PipeNode because of the casts.
     */
    public static void propagateProperty(Object source, Object sink) {
        if (source instanceof TransNode) {
            TransNode src = (TransNode) source;
            Vector nextNodes = src.getNextNode();
            // A transformation with no outgoing link yet gives its output fields and types to this
            // first sink.
            if (nextNodes.size() == 0) {
                PipeNode pipe = (PipeNode) sink;
                pipe.setInFields(src.getOutFields());
                pipe.setInFieldsType(src.getOutFieldsType());
                if (pipe.getType().equals("PIPE")) {
                    pipe.setOutFields(pipe.getInFields());
                    pipe.setOutFieldsType(pipe.getInFieldsType());
                }
            } else {
                // When a link already exists, the first existing sink decides the role of the new
                // one: if that sink is not flagged rejected, the new sink becomes the rejected
                // branch, otherwise it becomes the accepted branch with the normal output fields.
                PipeNode nextPipe = (PipeNode) nextNodes.get(0);
                debug(nextPipe.isRejectedNode() + "");
                if (!nextPipe.isRejectedNode()) {
                    PipeNode snk = (PipeNode) sink;
                    snk.setRejectedNode(true);
                    // The rejected branch carries the transformation's input fields plus an
                    // ERR_MSG field, so input a,b gives a,b,ERR_MSG; its type list is set to the
                    // fixed text String,String whatever the field count.
                    snk.setInFields(src.getInFields() + ",ERR_MSG");
                    debug("REJECTED");
                    snk.setInFieldsType("String,String");
                    if (snk.getType().equals("PIPE")) {
                        snk.setOutFields(snk.getInFields());
                        snk.setOutFieldsType(snk.getInFieldsType());
                    }
                } else {
                    PipeNode snk = (PipeNode) sink;
                    snk.setInFields(src.getOutFields());
                    snk.setInFieldsType(src.getOutFieldsType());
                    debug("ACCEPTED");
                    if (snk.getType().equals("PIPE")) {
                        snk.setOutFields(snk.getInFields());
                        snk.setOutFieldsType(snk.getInFieldsType());
                    }
                }
            }
        } else if (source instanceof HfsNode && sink instanceof PipeNode) {
            // The scheme read here is written back at the end of this branch, after the field
            // setters below have run.
            HfsNode hfs = (HfsNode) source;
            Scheme scheme = hfs.getScheme();
            ((HfsNode) source).setNextPipe((PipeNode) sink);
            ((HfsNode) source).setSource(true);
            PipeNode pipe = (PipeNode) sink;
            pipe.setPrevHfsNode((HfsNode) source);
            // Plain file source: an empty field list sets the pipe input to line, and the node's
            // own fields are set to line only when it has no scheme. The pipe's input type is set
            // to the single type String.
            if (((HfsNode) source).getType().equals("HFS")) {
                if (hfs.getFields().equals("")) {
                    if (scheme == null) {
                        ((HfsNode) source).setFields("line");
                    }
                    pipe.setInFields("line");
                } else {
                    pipe.setInFields(hfs.getFields());
                }
                pipe.setInFieldsType("String");
                if (pipe.getType().equals("PIPE")) {
                    pipe.setOutFields(pipe.getInFields());
                    pipe.setOutFieldsType(pipe.getInFieldsType());
                }
                if (pipe.getType().equals("EACH")) {
                    ((EachNode) sink).setInFields(pipe.getInFields());
                    ((EachNode) sink).setFieldArgumentSelector(pipe.getOutFields());
                }
            } else if (((HfsNode) source).getType().equals("CUSTOM")) {
                // Custom source: the pipe reads the tap's output field; a PIPE keeps that as its
                // output and stores the split fields as its input-to-output mapping, while
                // transformation and Each sinks output the split fields directly.
                CustomTapNode cust = (CustomTapNode) source;
                pipe.setInFields(cust.getOutputField());
                if (pipe.getType().equals("PIPE")) {
                    pipe.setOutFields(cust.getOutputField());
                    pipe.setInput2Output(cust.getOutputSplitFields());
                }
                if (pipe.getType().equals("TRANSFORMATION") || pipe.getType().equals("EACH")) {
                    pipe.setInFields(cust.getOutputField());
                    pipe.setOutFields(cust.getOutputSplitFields());
                } else if (pipe.getType().equals("FUNCTION")) {
                    if (hfs.getFields().equals("")) {
                        ((EachNode) sink).setInFields("line");
                        ((EachNode) sink).setFieldArgumentSelector("line");
                    } else {
                        ((EachNode) sink).setInFields(hfs.getFields());
                        ((EachNode) sink).setFieldArgumentSelector(hfs.getFields());
                    }
                    if (pipe instanceof EachNode) {
                        Function fun = new Function();
                        fun.setParent(pipe);

                        Vector vec = new Vector();
                        Vector vec1 = new Vector();
                        vec1.add("1");
                        vec1.add("Fields");
                        vec1.add(cust.getOutputSplitFields());
                        vec1.add(new Boolean(true));
                        vec.add(vec1);

                        Vector vec2 = new Vector();
                        vec2.add("2");
                        vec2.add("String");
                        vec2.add(cust.getDelimiter());
                        vec2.add(new Boolean(false));
                        vec.add(vec2);
                        fun.setFieldRows(vec);
                        fun.setFunctionName("RegexSplitter");
                        ((EachNode) pipe).setFunction(fun);
                    }
                }
            } else if (((HfsNode) source).getType().equals("RAT")) {
                // Record source: the field list is fixed to the single field line for both the tap
                // and the pipe.
                CDRNode cdr = (CDRNode) source;
                cdr.setFields("line");
                pipe.setInFields("line");
                if (pipe.getType().equals("PIPE")) {
                    pipe.setOutFields("line");
                }

                if (pipe.getType().equals("EACH") || pipe.getType().equals("FUNCTION")) {
                    ((EachNode) sink).setInFields("line");
                    ((EachNode) sink).setFieldArgumentSelector("line");
                    if (pipe instanceof EachNode) {
                        Function fun = new Function();
                        fun.setParent(pipe);

                        Vector vec = new Vector();
                        Vector vec1 = new Vector();
                        vec1.add("1");
                        vec1.add("Fields");
                        vec1.add(new Boolean(true));
                        vec.add(vec1);

                        Vector vec2 = new Vector();
                        vec2.add("2");
                        vec2.add("String");
                        // The Java text here is two backslashes and a pipe; once written into a
                        // string literal of generated source, it becomes the regex backslash-pipe,
                        // which splits on a literal pipe.
                        vec2.add("\\\\|");
                        vec2.add(new Boolean(false));
                        vec.add(vec2);
                        fun.setFieldRows(vec);
                        fun.setFunctionName("RegexSplitter");
                        ((EachNode) pipe).setFunction(fun);
                    }
                }
            } else if (((HfsNode) source).getType().equals("JDBC")) {
                // Database source: when a scheme exists, its upper-cased column list becomes the
                // output of a PIPE sink, and the input, argument selector and declaration of an
                // EACH sink.
                JDBCSinkNode jdbc = (JDBCSinkNode) source;
                JDBCSinkScheme jdbcScheme = jdbc.getJDBCScheme();
                if (jdbcScheme != null) {
                    if (pipe.getType().equals("PIPE")) {
                        pipe.setOutFields(jdbcScheme.getColumns().toUpperCase());
                    }
                    if (pipe.getType().equals("EACH")) {
                        ((EachNode) sink).setInFields(jdbcScheme.getColumns().toUpperCase());
                        ((EachNode) sink).setFieldArgumentSelector(jdbcScheme.getColumns().toUpperCase());
                        ((EachNode) sink).setFieldDeclaration(jdbcScheme.getColumns().toUpperCase());
                    }
                }
            } else if (((HfsNode) source).getType().equals("HBASE")) {
                // HBase source: the upper-cased key fields and value fields, joined with a comma,
                // play the same role as the database columns above.
                HBaseNode hbase = (HBaseNode) source;
                HBaseScheme hbaseScheme = hbase.getHBaseScheme();
                if (hbaseScheme != null) {
                    if (pipe.getType().equals("PIPE")) {
                        pipe.setOutFields(hbaseScheme.getKeyFields().toUpperCase() + "," + hbaseScheme.getValueFields().toUpperCase());
                    }
                    if (pipe.getType().equals("EACH")) {
                        ((EachNode) sink).setInFields(hbaseScheme.getKeyFields().toUpperCase() + "," + hbaseScheme.getValueFields().toUpperCase());
                        ((EachNode) sink).setFieldArgumentSelector(hbaseScheme.getKeyFields().toUpperCase() + "," + hbaseScheme.getValueFields().toUpperCase());
                        ((EachNode) sink).setFieldDeclaration(hbaseScheme.getKeyFields().toUpperCase() + "," + hbaseScheme.getValueFields().toUpperCase());
                    }
                }
            }

            hfs.setScheme(scheme);
        } else if (source instanceof PipeNode && sink instanceof HfsNode) {
            ((PipeNode) source).setNextHfsNode((HfsNode) sink);
            ((HfsNode) sink).setPrevPipe((PipeNode) source);
            ((HfsNode) sink).setDestination(true);

            // A sink without a scheme takes the pipe's output fields as its own.
            if (((HfsNode) sink).getScheme() == null) {
                ((HfsNode) sink).setFields(((PipeNode) source).getOutFields());
            }
            // A database sink gets the pipe's output fields as its columns; when it has no scheme,
            // a new one tagged with the node's ID is created and attached first.
            if (((HfsNode) sink).getType().equals("JDBC")) {
                JDBCSinkNode jdbc = (JDBCSinkNode) sink;
                JDBCSinkScheme jdbcScheme = jdbc.getJDBCScheme();
                if (jdbcScheme != null) {
                    jdbcScheme.setColumns(((PipeNode) source).getOutFields());
                } else {
                    jdbcScheme = new JDBCSinkScheme();
                    jdbcScheme.setColumns(((PipeNode) source).getOutFields());
                    jdbcScheme.setJdbcID(jdbc.getID());
                    jdbc.setJDBCScheme(jdbcScheme);
                }
            } else if (((HfsNode) sink).getType().equals("HBASE")) {
                // An HBase sink gets the full output field list as both key fields and value
                // fields, again creating a scheme tagged with the node's ID when none exists.
                HBaseNode hbase = (HBaseNode) sink;
                HBaseScheme hbaseScheme = hbase.getHBaseScheme();
                if (hbaseScheme != null) {
                    hbaseScheme.setKeyFields(((PipeNode) source).getOutFields());
                    hbaseScheme.setValueFields(((PipeNode) source).getOutFields());
                } else {
                    hbaseScheme = new HBaseScheme();
                    hbaseScheme.setKeyFields(((PipeNode) source).getOutFields());
                    hbaseScheme.setValueFields(((PipeNode) source).getOutFields());
                    hbaseScheme.setHbaseID(hbase.getID());
                    hbase.setHBaseScheme(hbaseScheme);
                }
            }
        } else if (source instanceof EachNode && sink instanceof GroupByNode) {
            EachNode eachNode = (EachNode) source;
            GroupByNode groupNode = (GroupByNode) sink;

            eachNode.addNextNode((PipeNode) sink);
            groupNode.addPrevNode((PipeNode) source);

            // Field names are upper-cased on their way into the grouping node, whose output equals
            // its input; the types pass through unchanged.
            groupNode.setInFields(eachNode.getOutFields().toUpperCase());
            groupNode.setOutFields(groupNode.getInFields().toUpperCase());
            groupNode.setInFieldsType(eachNode.getOutFieldsType());
            groupNode.setOutFieldsType(eachNode.getOutFieldsType());
            groupNode.generateInstanceName();
        } else if (source instanceof PipeNode && sink instanceof TransNode) {
            PipeNode src = (PipeNode) source;
            TransNode trans = (TransNode) sink;
            src.addNextNode((PipeNode) sink);
            trans.addPrevNode((PipeNode) source);
            trans.setInFields(src.getOutFields());
            // An empty input-to-output mapping leaves the transformation's current output fields
            // as they are.
            if (!src.getInput2Output().equals("")) {
                trans.setOutFields(src.getInput2Output());
            }
        } else if (source instanceof PipeNode && sink instanceof PipeNode) {
            PipeNode src = (PipeNode) source;
            HfsNode hfs = src.getPrevHfsNode();

            PipeNode snk = (PipeNode) sink;
            src.addNextNode((PipeNode) sink);
            snk.addPrevNode((PipeNode) source);
            // A pipe-to-pipe link clears the rejected flag, so a sink that was a rejected branch
            // becomes a normal one.
            snk.setRejectedNode(false);
            snk.setInFields(src.getOutFields());
            snk.setInFieldsType(src.getOutFieldsType());
            snk.setOutFieldsType(src.getOutFieldsType());
            snk.setInput2Output(src.getInput2Output());

            // propagate property
            if (snk.getType().equals("PIPE") || snk.getType().equals("EACH") || snk.getNodeType() == hgrid247.node.Node.GROUPBY
                    || snk.getType().equals("FUNCTION")) {
                // Inside this block each branch returns early except the FUNCTION branch, so only
                // sinks reaching that branch, and sinks outside the block's condition, go on to
                // the instance-name, join and pipe-name steps below.
                snk.setOutFields(src.getOutFields());
                if (snk.getType().equals("PIPE")) {
                    snk.setOutFieldsType(snk.getInFieldsType());
                    return;
                } else if (snk.getType().equals("FILTER")) {
                    snk.setOutFieldsType(snk.getInFieldsType());
                    return;
                } else if (snk.getNodeType() == hgrid247.node.Node.GROUPBY) {
                    // A grouping sink takes its output types from the source's input types, not
                    // its output types.
                    snk.setOutFieldsType(src.getInFieldsType());
                    return;
                } else if (snk.getType().equals("EACH")) {
                    snk.setOutFieldsType(snk.getInFieldsType());
                    snk.setInFields(src.getOutFields());
                    ((EachNode) snk).setFieldArgumentSelector(src.getOutFields());
                    // An Each sink outputs the mapped fields from upstream when a mapping exists,
                    // otherwise its own input fields.
                    if (src.getInput2Output().equals("")) {
                        snk.setOutFields(snk.getInFields());
                    } else {
                        snk.setOutFields(src.getInput2Output());
                    }
                    return;
                } else if (snk.getType().equals("FUNCTION")) {
                    snk.setInFields(src.getOutFields());
                    ((FunctionNode) snk).setFieldArgumentSelector(src.getOutFields());
                    // automatic transformation from CDR->EACH->PIPE
                    if (hfs != null && hfs.getType().equals("RAT") && snk.getType().equals("PIPE") && snk instanceof EachNode) {
                        Function fun = new Function();
                        fun.setParent(snk);

                        Vector vec = new Vector();
                        Vector vec1 = new Vector();
                        vec1.add("1");
                        vec1.add("Fields");
                        vec1.add(new Boolean(true));
                        vec.add(vec1);

                        Vector vec2 = new Vector();
                        vec2.add("2");
                        vec2.add("String");
                        vec2.add("\\\\|");
                        vec2.add(new Boolean(false));
                        vec.add(vec2);
                        fun.setFieldRows(vec);
                        fun.setFunctionName("RegexSplitter");
                        ((EachNode) snk).setFunction(fun);
                    }
                }
            }
            snk.generateInstanceName();

            // A join sink rebuilds itself after its new predecessor and fields have been recorded.
            if (sink instanceof CoGroupNode) {
                CoGroupNode coGroup = (CoGroupNode) sink;
                coGroup.constructNode();
            }

            if (((PipeNode) sink).getType().equals("PIPE")) {
                PipeNode pipeN = (PipeNode) sink;
                pipeN.setPipeName(pipeN.getName());
                pipeN.setInFieldsType(src.getOutFieldsType());
                pipeN.setOutFieldsType(src.getOutFieldsType());
            }
        } else if (source instanceof CollectorNode && sink instanceof HfsNode) {
            CollectorNode collector = (CollectorNode) source;

            // A collector only records its file sink; no fields are copied.
            collector.setNextHfs((HfsNode) sink);
        }
    }

    /**
     * Maps each field name to its first index and reports the first repeat with both positions, so
     * names a, b, a give a message naming a with indexes 0 and 2. Returns null when all names
     * differ; matching is exact and case-sensitive.
     */
    public static String duplicateFieldName(RecordNode vec) {
        Map map = new HashMap();
        for (int x = 0, sz = vec.getNumItems(); x < sz; x++) {
            String val = vec.getFieldName(x);
            Integer i = (Integer) map.get(val);
            if (i != null) {
                return "Output record contains duplicate Field name '" + val + "'"
                        + " (indexes " + i + " and " + x + ").";
            }
            map.put(val, x);
        }
        return null;
    }

    /**
     * Shows an information dialog for the first rule the name breaks and returns false. After the
     * early checks, the loop accepts only letters and digits as Character defines them, so
     * underscores and dollar signs are rejected too. The name must be non-empty because charAt(0)
     * is read first.
     */
    public static boolean validIdentifier(String name) {
        if (Character.isDigit(name.charAt(0))) {
            JOptionPane.showMessageDialog(null, "Identifier may not start with digit character.", "Invalid Idenfifier", JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        if (name.contains(".")) {
            JOptionPane.showMessageDialog(null, "Identifier may not contain dot character.", "Invalid Identifier", JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        if (name.contains(" ")) {
            JOptionPane.showMessageDialog(null, "Identifier may not contain space character.", "Invalid Identifier", JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        if (name.contains("-")) {
            JOptionPane.showMessageDialog(null, "Identifier may not contain dot character.", "Invalid Identifier", JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char ch = name.charAt(i);
            if (!Character.isLetter(ch) && !Character.isDigit(ch)) {
                JOptionPane.showMessageDialog(null, "Identifier contains illegal character.", "Invalid Identifier", JOptionPane.INFORMATION_MESSAGE);
                return false;
            }
        }
        return true;
    }

    /**
     * Splits fields on commas and compares trimmed names exactly, case included, so (b, "a, b") is
     * true. fields must be non-null; an empty fields string yields one empty entry, so only a
     * blank name matches it.
     */
    public static boolean fieldInFields(String fieldName, String fields) {
        boolean isIn = false;
        String[] fieldNames = fields.split(",");
        for (int i = 0; i < fieldNames.length; i++) {
            if (fieldNames[i].trim().equals(fieldName.trim())) {
                isIn = true;
                break;
            }
        }
        return isIn;
    }

    /**
     * Returns the position of the first trimmed match; when nothing matches, the loop runs to the
     * end and returns the last index, the same as a match there. So (b, a,b,c) gives 1 and (z,
     * a,b,c) gives 2.
     */
    public static int indexInFields(String fieldName, String fields) {
        int index = 0;

        String[] fieldNames = fields.split(",");
        for (int i = 0; i < fieldNames.length; i++) {
            index = i;
            if (fieldNames[i].trim().equals(fieldName.trim())) {
                break;
            }
        }
        return index;
    }

    /**
     * Keeps the first occurrence of each name in order, comparing trimmed names but copying the
     * original text: "a, b,a,b" gives "a, b".
     */
    public static String removeDuplicateField(String fields) {
        StringBuilder sb = new StringBuilder();

        String[] field = fields.split(",");
        int index = 0;
        for (int i = 0; i < field.length; i++) {
            if (!fieldInFields(field[i], sb.toString())) {
                if (index > 0) {
                    sb.append(",");
                }
                sb.append(field[i]);
                index++;
            }
        }
        return sb.toString();
    }

    /**
     * Keeps the names in fields that also appear in inFields, in the order of fields and without
     * repeats: fields c,a,x,a with inFields a,b,c gives c,a.
     */
    public static String validFields(String fields, String inFields) {
        StringBuilder sb = new StringBuilder();

        String[] field = fields.split(",");
        int index = 0;
        for (int i = 0; i < field.length; i++) {
            if (fieldInFields(field[i], inFields) && !fieldInFields(field[i], sb.toString())) {
                if (index > 0) {
                    sb.append(",");
                }
                sb.append(field[i]);
                index++;
            }
        }
        return sb.toString();
    }

    /**
     * Rebuilds a parsed condition from a stored filter string. The rows are loaded and rendered
     * twice, as coded text for the parser and as readable text for error messages, and then the
     * coded text is parsed. The result is empty when there are no rows, and null when the parser
     * rejects the code, after an error dialog has been shown.
     */
    public static String getCondition(String tmp) {
        Vector vecNotNull = Helper.load2Vector(tmp);

        //getCode AND Expression Filter
        String prior = Helper.decodeSign(Helper.getCodeFilter(vecNotNull));
        String exp = Helper.decodeSign(Helper.getExpressionFilter(vecNotNull));
        String sCondition = Helper.getBoolInfixExpression(exp, prior);

        return sCondition;
    }

    /**
     * Rows are separated by question marks and cells by commas, with a split limit of seven so the
     * last cell keeps any commas it contains. Each row must yield at least seven cells, since all
     * seven are read. The value cell is decoded with decodeSymbool and the operator cell with
     * decodeSign. Example: (,,AGE,],5,,& gives [(, "", AGE, ], 5, "", &]; null or the text null
     * gives an empty vector.
     */
    public static Vector load2Vector(String str) {
        Vector rs = new Vector();
        if (str == null || str.equals("null")) {
            str = "";
        }

        if (!str.trim().equals("")) {
            String[] rows = str.split("\\?");
            for (int i = 0; i < rows.length; i++) {
                String[] cols = getPattern(",").split(rows[i], 7);
                Vector vec = new Vector();
                vec.add(cols[0]);
                vec.add(cols[1]);
                vec.add(cols[2]);
                vec.add(cols[3]);
                vec.add(decodeSymbool(cols[4]));
                vec.add(cols[5]);
                vec.add(decodeSign(cols[6]));
                rs.add(vec);
            }
        }
        return rs;
    }

    /**
     * Renders filter rows as the coded text the boolean parser reads. Cell 0 is an opening
     * bracket, 1 a negation mark, 2 the field name, 3 a comparison code, 4 the value, 5 a closing
     * bracket and 6 the logical operator. Each row becomes its indent followed by the bracket,
     * negation, field, code, value, closing bracket and operator joined by commas, and ends with a
     * question mark. Example: [(, "", AGE, ], 5, "", &] at depth zero gives (,,AGE,],5,,&? and
     * deepens the indent for the next row.
     */
    public static String getCodeFilter(Vector tabSource) {
        String scond = "";
        if (tabSource == null) {
            return scond;

        }


        // Rows whose cells are all null are dropped first.
        Vector tabSourceTmp = removeNullRow(tabSource);
        String tmp = "";
        int prev_value = 0;
        for (int i = 0; i < tabSourceTmp.size(); i++) {

            Vector rowname = (Vector) tabSourceTmp.get(i);
            String con = (String) rowname.get(0);
            String field = (String) rowname.get(5);
            String c = (String) rowname.get(3);
            String s = (String) rowname.get(4);
            String ex = "";

            // A missing value, or one holding the text null, becomes a single space; the other
            // cells below follow the same rule.
            if (s == null) {
                ex = " ";
            } else if (s.trim().equals("null")) {
                ex = " ";
            } else {
                ex = s;
            }
            // The value is encoded so that commas and question marks inside it become placeholder
            // words and cannot be mistaken for the separators of this string.
            ex = encodeSymbool(ex);
            ex = ex.trim();

            if (c == null) {
                c = " ";
            } else {
                c = c.trim();
            }
            String comp = (String) rowname.get(1);
            if (comp == null) {
                comp = " ";
            } else if (comp.trim().equals("null")) {
                comp = " ";
            }
            if (field == null) {
                field = " ";
            } else if (field.trim().equals("null")) {
                field = " ";
            }

            String notIndi = (String) rowname.get(2);
            if (notIndi == null) {
                notIndi = " ";
            } else if (notIndi.trim().equals("null")) {
                notIndi = " ";
            }

            String tipe = (String) rowname.get(3);
            if (tipe == null) {
                tipe = " ";
            } else if (tipe.trim().equals("null")) {
                tipe = " ";

            }

            String operator = (String) rowname.get(6);
            if (operator == null) {
                operator = " ";
            } else if (operator.trim().equals("null")) {
                operator = " ";
            }
            if (c.equals("")) {
                if (comp.equals("!")) {
                    ex = "!," + notIndi + "," + c + "," + ex;
                } else {
                    ex = "," + notIndi + "," + c + "," + ex;
                }
            } else {
                if (comp.equals("!")) {
                    ex = "!," + notIndi + "," + c + "," + ex;
                } else {
                    ex = "," + notIndi + "," + c + "," + ex;
                }
            }

            String spasi = "";
            spasi = getSpasi(prev_value);
            String ext = field;
            // A closing bracket is indented one level less than the current depth because it
            // closes a level opened earlier; a negative width yields no spaces.
            if (field.equals(")")) {
                ext = getSpasi(prev_value - 8) + ext;
            }
            if (con == null) {
                con = " ";
            } else if (con.trim().equals("")) {
                con = " ";
            }
            // cleansingCCodeFilter later removes only commas and question marks, so the indent
            // spaces written here stay in the text handed to the lexer.
            tmp = tmp + spasi + con + "," + ex + "," + ext + "," + operator + "?";
            // indentasi 8 spasi per tingkat kurung
            if (con.equals("(")) {
                prev_value = prev_value + 8;
            }

            if (field.equals(")")) {
                prev_value = prev_value - 8;
            }
        }

        scond = tmp;
        return scond;
    }

    /**
     * Renders the same rows as readable text for messages. Comparison codes become words or
     * operators, for example ] to >, { to <=, # to !=, $ to Starts With and @ to Ends With, and
     * the logical operators &, | and ^ become AND, OR and XOR. Missing cells become empty strings
     * here rather than spaces. Example: [(, "", AGE, ], 5, "", &] gives ( AGE >5  AND.
     */
    public static String getExpressionFilter(Vector tabSource) {
        if (tabSource == null) {
            return "";

        }


        Vector tabSourceTmp = removeNullRow(tabSource);
        String tmp = "";
        int prev_value = 0;
        for (int i = 0; i < tabSourceTmp.size(); i++) {

            Vector rowname = (Vector) tabSourceTmp.get(i);
            String con = (String) rowname.get(0);
            String field = (String) rowname.get(5);
            String c = (String) rowname.get(3);
            String s = (String) rowname.get(4);
            String ex = "";

            if (s == null) {
                ex = "";
            } else if (s.trim().equals("null")) {
                ex = "";
            } else {
                ex = s;
            }
            ex = encodeSymbool(ex);
            ex = ex.trim();

            if (c == null) {
                c = "";
            } else {
                if (c.trim().equals("null")) {
                    c = "";
                }
                // Each check tests the current c; none of the texts produced equals another code,
                // so one mapping never feeds a later check.
                if (c.trim().equals("IsNull")) {
                    c = "Is Null";
                }
                if (c.trim().equals("IsNotNull")) {
                    c = "Is Not Null";
                }
                if (c.trim().equals("]")) {
                    c = ">";
                }
                if (c.trim().equals("[")) {
                    c = "<";
                }
                if (c.trim().equals("}")) {
                    c = ">=";
                }
                if (c.trim().equals("{")) {
                    c = "<=";
                }
                if (c.trim().equals("#")) {
                    c = "!=";
                }
                if (c.trim().equals("%")) {
                    c = "Like ";
                }
                if (c.trim().equals("$")) {
                    c = "Starts With ";
                }
                if (c.trim().equals("@")) {
                    c = "Ends With ";
                }
                if (c.trim().equals("/")) {
                    c = "Is Null";
                }
                if (c.trim().equals("'")) {
                    c = "Is Not Null";
                }
                if (c.trim().equals("Ò")) {
                    c = "Is Number";
                }
                if (c.trim().equals("Ó")) {
                    c = "Is Not Null";
                }
                if (c.trim().equals("Ô")) {
                    c = "In List ";
                }
                if (c.trim().equals("Õ")) {
                    c = "Contains List ";
                }
            }

            if (ex.equals("")) {
                if (c.contains("%")) {
                    ex = "%%";
                }
            } else {
                if (c.contains("%")) {
                    ex = "%" + ex + "%";
                }
            }
            String comp = (String) rowname.get(1);
            if (comp == null) {
                comp = "";
            } else if (comp.trim().equals("null")) {
                comp = "";
            }
            if (field == null) {
                field = "";
            } else if (field.trim().equals("null")) {
                field = "";
            }

            String notIndi = (String) rowname.get(2);
            if (notIndi == null) {
                notIndi = "";
            } else if (notIndi.trim().equals("null")) {
                notIndi = "";
            }

            String tipe = (String) rowname.get(3);
            if (tipe == null) {
                tipe = "";
            } else if (tipe.trim().equals("null")) {
                tipe = "";
            }

            String operator = (String) rowname.get(6);
            if (operator == null) {
                operator = "";
            } else if (operator.trim().equals("null")) {
                operator = "";
            } else if (operator.equals("&")) {
                operator = "AND";
            } else if (operator.equals("|")) {
                operator = "OR";
            } else if (operator.equals("^")) {
                operator = "XOR";
            }

            // A negation mark puts the word Not between the field name and the comparison.
            if (comp.equals("!")) {
                ex = notIndi + " Not " + c + ex;
            } else {
                ex = notIndi + " " + c + ex;
            }

            String spasi = "";
            spasi = getSpasi(prev_value);
            String ext = field;
            if (field.equals(")")) {
                // A closing bracket gets a line break and one level less indent, but every line
                // break is removed before the method returns, so only the spaces remain.
                ext = "\n" + getSpasi(prev_value - 8) + ext;

            }
            if (con == null) {
                con = "";
            } else if (con.trim().equals("")) {
                con = "";

            }
            tmp = tmp + spasi + con + " " + ex + ext + "  " + operator + "\n";
            // indentasi 8 spasi per tingkat kurung
            if (con.equals("(")) {
                prev_value = prev_value + 8;
            }

            if (field.equals(")")) {
                prev_value = prev_value - 8;

            }
        }
        tmp = tmp.replace("\n", "");
        return tmp;
    }

    /**
     * Returns length spaces; zero or a negative length gives an empty string, which covers a
     * closing bracket at the outermost level.
     */
    public static String getSpasi(int length) {
        String result = "";
        for (int i = 0; i < length; i++) {
            result += " ";
        }
        return result;
    }

    /**
     * The readable text exp is used only in the error dialog, while the coded text is cleaned and
     * parsed. Returns an empty string for an empty condition, null after a syntax error, and
     * otherwise the stackExp text of the parsed expression.
     */
    public static String getBoolInfixExpression(String exp, String tmp) { //Penghitungan kondisi boleh
        String strCondition = null;
        String condition = cleansingCCodeFilter(tmp);
        if (condition.trim().equals("")) {
            return "";
        }
        BoolSyntax syn = new BoolSyntax(new BoolLexical(condition));
        BoolExpression be = syn.exp();

        if (!syn.valid) {
            JOptionPane.showMessageDialog(null, exp + "\n\nSyntax: " + syn.errorMessage, "Condition Expression Error", JOptionPane.ERROR_MESSAGE);
        } else {
            strCondition = be.stackExp();
        }
        return strCondition;
    }

    /**
     * Removes every question mark and comma and keeps everything else, spaces included:
     * (,,AGE,],5,,&? becomes (AGE]5&.
     */
    public static String cleansingCCodeFilter(String tmp) {
        String cleanCCodeFilter = "";
        String condition = tmp.replace("?", "");
        String[] ex = condition.split(",");
        for (int i = 0; i < ex.length; i++) {
            cleanCCodeFilter = cleanCCodeFilter + ex[i];
        }

        return cleanCCodeFilter;
    }

    /**
     * Compiles a new Pattern on each call, so load2Vector compiles one per row.
     */
    public static Pattern getPattern(String pattern) {
        return Pattern.compile(pattern);
    }

    /**
     * Returns the first name, scanning left to right, that occurs again later, compared exactly
     * without trimming: a,b,b,a gives a. null means there are no repeats.
     */
    public static String duplicateField(String inFields) {
        String[] fields = inFields.split(",");
        for (int i = 0; i < fields.length; i++) {
            String fl = fields[i];
            for (int j = i + 1; j < fields.length; j++) {
                if (fl.equals(fields[j])) {
                    return fl;
                }
            }
        }
        return null;
    }

    /**
     * Compares two comma lists position by position. Different lengths give a fixed message;
     * otherwise each differing position is listed with its index and both names, and null means
     * the lists match. Example: a,b,c against a,x,c gives [1 (b:x)].
     */
    public static String diffField(String field, String inFields) {
        String info = null;
        String result = null;
        String[] fields = field.split(",");
        String[] infields = inFields.split(",");
        if (fields.length != infields.length) {
            result = "number of fields dos not match";
            return result;
        }
        for (int i = 0; i < fields.length; i++) {
            String fl = fields[i];
            String infield = infields[i];
            if (!fl.equals(infield)) {
                if (info == null) {
                    info = "[" + i + " (" + fl + ":" + infield + ")]";
                } else {
                    info = info + ",[" + i + " (" + fl + ":" + infield + ")]";
                }
            }
        }
        result = info;
        return result;
    }

    /**
     * Renames repeats by appending _1, _2 and so on for each name, leaving the first occurrence
     * alone: a,b,a,a gives a,b,a_1,a_2. A renamed entry no longer equals its name, so it is not
     * counted again; without repeats the input string is returned as it is.
     */
    public static String unduplicate(String inFields) {
        String result = inFields;
        HashMap duplicateField = new HashMap();
        String[] fields = inFields.split(",");
        boolean isduplicate = false;
        for (int i = 0; i < fields.length; i++) {
            String fl = fields[i];
            for (int j = i + 1; j < fields.length; j++) {
                if (fl.equals(fields[j])) {
                    isduplicate = true;
                    // The map holds the last suffix used for each name, so the numbering continues
                    // across later repeats of that name.
                    Integer count = (Integer) duplicateField.get(fl);
                    int idx = 1;
                    if (count != null) {
                        idx = count + 1;
                    }
                    duplicateField.put(fl, idx);
                    fields[j] = fl + "_" + idx;
                }
            }
        }

        if (isduplicate) {
            result = "";
            for (int i = 0; i < fields.length; i++) {
                if (i == 0) {
                    result = fields[i];
                } else {
                    result = result + "," + fields[i];
                }
            }
        }
        return result;
    }

    public static void main(String[] args) {
        String s = "-flow=test/flow1/MyMap.csd -project=mkios -projectDir=mkios -package=tsel";
        getArgumentCL(s);
    }

    /**
     * Gives the display label for a node type constant. Unknown values fall back to Pipe, several
     * tap, collector and composite types map to an empty label, and TRANSFORMATOR and EACH share
     * the label Transform.
     */
    public static String getAssemblyType(int nodeType) {
        String result = "Pipe";
        switch (nodeType) {
            case hgrid247.node.Node.PIPE:
                result = "Pipe";
                break;
            case hgrid247.node.Node.FILTER:
                result = "Filter";
                break;
            case hgrid247.node.Node.TRANSFORMATOR:
                result = "Transform";
                break;
            case hgrid247.node.Node.GROUPBY:
                result = "Group By";
                break;
            case hgrid247.node.Node.COGROUP:
                result = "Join";
                break;
            case hgrid247.node.Node.EVERY:
                result = "Aggregate";
                break;
            case hgrid247.node.Node.TRANSFORMATOR2:
                result = "Split Transform";
                break;
            case hgrid247.node.Node.HFSTAP:
                result = "";
                break;
            case hgrid247.node.Node.RATTAP:
                result = "";
                break;
            case hgrid247.node.Node.CATTAP:
                result = "";
                break;
            case hgrid247.node.Node.JDBCTAPSINK:
                result = "Jdbc Sink";
                break;
            case hgrid247.node.Node.HBASETAP:
                result = "HBase Tap";
                break;
            case hgrid247.node.Node.COLLECTOR:
                result = "";
                break;
            case hgrid247.node.Node.CUSTOMTAP:
                result = "Custom Tap";
                break;
            case hgrid247.node.Node.EACH:
                result = "Transform";
                break;
            case hgrid247.node.Node.CODEFUNCTION:
                result = "Custom Function Code";
                break;
            case hgrid247.node.Node.COMBINER:
                result = "Combiner";
                break;
            case hgrid247.node.Node.BUFFER:
                result = "Buffer";
                break;
            case hgrid247.node.Node.SPLITFILTER:
                result = "Split Filter";
                break;
            case hgrid247.node.Node.PREJOIN:
                result = "Pre Join";
                break;
            case hgrid247.node.Node.POSTJOIN:
                result = "Post Join";
                break;
            case hgrid247.node.Node.JDBCTAPSOURCE:
                result = "Jdbc Source";
                break;
            case hgrid247.node.Node.XMLTAPSOURCE:
                result = "Xml Source";
                break;
            case hgrid247.node.Node.XMLTAPSINK:
                result = "Xml Sink";
                break;
            case hgrid247.node.Node.CUSTOMTAPSOURCE:
                result = "Custom Tap Source";
                break;
            case hgrid247.node.Node.CHECKDUPLICATE:
                result = "Check Duplicate";
                break;
            case hgrid247.node.Node.PMML:
                result = "Pattern Pmml";
                break;
            case hgrid247.node.Node.COMPOSITESNODE:
                result = "";
                break;
            case hgrid247.node.Node.BLOOMMEMBERCHECK:
                result = "Bloom Filter Member Check";
                break;
            case hgrid247.node.Node.HASHMEMBERCHECK:
                result = "Hash Member Check";
                break;
            case hgrid247.node.Node.MERGE:
                result = "Merge";
                break;
            case hgrid247.node.Node.MEMORYSOURCETAP:
                result = "Constant Source";
                break;
            case hgrid247.node.Node.STDOUTPUTTAP:
                result = "Standard Output Tap";
                break;
            case hgrid247.node.Node.CHECKPOINT:
                result = "Check Point";
                break;
            case hgrid247.node.Node.TOPN:
                result = "Top N";
                break;
            case hgrid247.node.Node.FUNCTION:
                result = "Custom Function";
                break;

        }

        return result;
    }

    /**
     * Turns a one-character delimiter into a regular expression for String.split by escaping the
     * characters that are special in regex; a space becomes \s, which matches any whitespace
     * character. Any other input, including multi-character text, is returned unchanged and is
     * read as a regex by the caller. Example: | gives \|.
     */
    public static String getSplitter(String delimiter) {
        String result = delimiter;
        if (delimiter.equals("|")) {
            result = "\\|";
        } else if (delimiter.equals(".")) {
            result = "\\.";
        } else if (delimiter.equals("?")) {
            result = "\\?";
        } else if (delimiter.equals("^")) {
            result = "\\^";
        } else if (delimiter.equals(" ")) {
            result = "\\s";
        } else if (delimiter.equals("\t")) {
            result = "\\t";
        } else if (delimiter.equals("[")) {
            result = "\\[";
        } else if (delimiter.equals("]")) {
            result = "\\]";
        } else if (delimiter.equals("\\")) {
            result = "\\\\";
        } else if (delimiter.equals("*")) {
            result = "\\*";
        } else if (delimiter.equals("$")) {
            result = "\\$";
        } else if (delimiter.equals("*")) {
            result = "\\*";
        } else if (delimiter.equals("(")) {
            result = "\\(";
        } else if (delimiter.equals(")")) {
            result = "\\)";
        } else if (delimiter.equals("+")) {
            result = "\\+";
        }
        return result;
    }

    /**
     * Same mapping with every backslash doubled, so the text can be written into a Java string
     * literal of generated source and becomes the getSplitter form once compiled: | gives \\|
     * here.
     */
    public static String getSplitter2(String delimiter) {
        String result = delimiter;
        if (delimiter.equals("|")) {
            result = "\\\\|";
        } else if (delimiter.equals(".")) {
            result = "\\\\.";
        } else if (delimiter.equals("?")) {
            result = "\\\\?";
        } else if (delimiter.equals("^")) {
            result = "\\\\^";
        } else if (delimiter.equals(" ")) {
            result = "\\\\s";
        } else if (delimiter.equals("\t")) {
            result = "\\\\t";
        } else if (delimiter.equals("[")) {
            result = "\\\\[";
        } else if (delimiter.equals("]")) {
            result = "\\\\]";
        } else if (delimiter.equals("\\")) {
            result = "\\\\";
        } else if (delimiter.equals("*")) {
            result = "\\\\*";
        } else if (delimiter.equals("$")) {
            result = "\\\\$";
        } else if (delimiter.equals("*")) {
            result = "\\\\*";
        } else if (delimiter.equals("(")) {
            result = "\\\\(";
        } else if (delimiter.equals(")")) {
            result = "\\\\)";
        } else if (delimiter.equals("+")) {
            result = "\\\\+";
        }
        return result;
    }

    /**
     * Reverses getSplitter for the same set of characters, so \s gives a space and \| gives a
     * pipe; anything else comes back unchanged.
     */
    public static String getDelimiter(String delimiter) {
        String result = delimiter;
        if (delimiter.equals("\\|")) {
            result = "|";
        } else if (delimiter.equals("\\.")) {
            result = ".";
        } else if (delimiter.equals("\\?")) {
            result = "?";
        } else if (delimiter.equals("\\^")) {
            result = "^";
        } else if (delimiter.equals("\\s")) {
            result = " ";
        } else if (delimiter.equals("\\t")) {
            result = "\t";
        } else if (delimiter.equals("\\[")) {
            result = "[";
        } else if (delimiter.equals("\\]")) {
            result = "]";
        } else if (delimiter.equals("\\\\")) {
            result = "\\";
        } else if (delimiter.equals("\\*")) {
            result = "*";
        } else if (delimiter.equals("\\$")) {
            result = "$";
        } else if (delimiter.equals("\\*")) {
            result = "*";
        } else if (delimiter.equals("\\(")) {
            result = "(";
        } else if (delimiter.equals("\\)")) {
            result = ")";
        } else if (delimiter.equals("\\+")) {
            result = "+";
        }
        return result;
    }

    /**
     * Reads hgrid_addlib.init from the process working directory and joins its non-blank lines
     * with commas, which gives the comma-list form that additionalLib and fieldInFields use. Lines
     * are not trimmed, and a missing or unreadable file yields an empty string.
     */
    public static String readAddLib() { //membuka library
        String result = "";
        try {
            FileInputStream fis = new FileInputStream("hgrid_addlib.init");
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader bin = new BufferedReader(isr);
            String temp = "";
            while ((temp = bin.readLine()) != null) {
                if (!temp.trim().equals("")) {
                    if (result.equals("")) {
                        result = temp;
                    } else {
                        result = result + "," + temp;
                    }
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Splits on single spaces and then splits each token on =, lower-casing the key and keeping
     * the value as written, so -Project=mk is stored under -project. Every non-blank token must
     * contain =, or param[1] throws; when a value contains further = signs, only the part up to
     * the next one is kept.
     */
    public static HashMap getArgumentCL(String args) { //argument CL
        HashMap map = new HashMap();
        String[] cl = args.split(" ");
        for (int i = 0; i < cl.length; i++) {
            String p = cl[i].trim();
            if (!p.equals("")) {
                String[] param = p.split("=");
                map.put(param[0].toLowerCase(), param[1]);
            }
        }
        return map;
    }

    /**
     * Copies in 1 KB chunks, creating or overwriting dest. An error while opening or copying is
     * printed and turns into false; the finally block still closes both streams, and an error from
     * close reaches the caller as an IOException.
     */
    public static boolean copyFile(File src, File dest) throws IOException { //mengcopyFIle
        boolean result = true;
        InputStream In = null;
        OutputStream Out = null;
        try {
            In = new FileInputStream(src);
            Out = new FileOutputStream(dest);
            byte[] Buffer = new byte[1024];
            int length;
            while ((length = In.read(Buffer)) > 0) {
                Out.write(Buffer, 0, length);
            }
        } catch (Exception e) {
            System.out.println("Error : " + e.getMessage());
            return false;
        } finally {
            if (In != null) {
                In.close();
            }
            if (Out != null) {
                Out.close();
            }
        }
        return result;
    }

    /**
     * Wraps the File version; a thrown IOException becomes false.
     */
    public static boolean copyFile(String src, String dest) { //mengcopyFile
        try {
            Helper.copyFile(new File(src), new File(dest));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Copies a flow file line by line, moving the items it refers to into the package packUrl. On
     * each line the first tag found among ID, flowName, fromSFID and toSFID, in that order, is
     * rewritten and any text after its closing tag is dropped, so each tag must open and close on
     * one line. ID-like values keep only their last path segment, under src/packUrl, and each such
     * name is added to the returned list. Example: <ID>src/old/Flow1</ID> with packUrl new/p
     * becomes <ID>src/new/p/Flow1</ID> and adds Flow1.
     */
    public static ArrayList modifyNCopyFile(String src, String dest, String packUrl) {
        ArrayList lsAdditionalLib = new ArrayList();
        try {
            FileReader frSource = new FileReader(src);
            BufferedReader bufReader = new BufferedReader(frSource);
            FileOutputStream fileOut = new FileOutputStream(dest);
            String sData, sDataMod;
            int iStart, iEnd;
            sData = bufReader.readLine();
            while (sData != null) {
                iStart = sData.indexOf("<ID>");
                iEnd = sData.indexOf("</ID>");
                int iflowStart = sData.indexOf("<flowName>");
                int iflowEnd = sData.indexOf("</flowName>");

                int ifromStart = sData.indexOf("<fromSFID>");
                int ifromEnd = sData.indexOf("</fromSFID>");
                int itoStart = sData.indexOf("<toSFID>");
                int itoEnd = sData.indexOf("</toSFID>");
                if (iStart >= 0 && iEnd >= 0) {
                    // The offsets skip the opening tags: four characters for <ID>, ten for
                    // <flowName> and <fromSFID>, and eight for <toSFID>.
                    String sID = sData.substring(iStart + 4, iEnd).trim();
                    int index = sID.lastIndexOf("/");
                    if (index >= 0) {
                        String sInstanceName = sID.substring(index + 1);
                        lsAdditionalLib.add(sInstanceName);
                        sDataMod = sData.substring(0, iStart) + "<ID>src/" + packUrl + "/" + sInstanceName + "</ID>";
                    } else {
                        sDataMod = sData.substring(0, iStart) + "<ID>src/" + packUrl + "/" + sID + "</ID>";
                        lsAdditionalLib.add(sID);
                    }
                } else if (iflowStart >= 0 && iflowEnd >= 0) {
                    // A flow name loses everything up to its first dot and gains packUrl in dotted
                    // form: old.Flow with new/p gives new.p.Flow, and a.b.Flow gives new.p.b.Flow.
                    String flowName = sData.substring(iflowStart + 10, iflowEnd).trim();
                    int index = flowName.indexOf(".");
                    if (index >= 0) {
                        String sFlowName = flowName.substring(index + 1);
                        sDataMod = sData.substring(0, iflowStart) + "<flowName>" + packUrl.replace("/", ".") + "." + sFlowName + "</flowName>";
                    } else {
                        sDataMod = sData.substring(0, iflowStart) + "<flowName>" + packUrl.replace("/", ".") + "." + flowName + "</flowName>";
                    }
                } else if (ifromStart >= 0 && ifromEnd >= 0) {
                    String sID = sData.substring(ifromStart + 10, ifromEnd).trim();
                    int index = sID.lastIndexOf("/");
                    if (index >= 0) {
                        String sInstanceName = sID.substring(index + 1);
                        lsAdditionalLib.add(sInstanceName);
                        sDataMod = sData.substring(0, ifromStart) + "<fromSFID>src/" + packUrl + "/" + sInstanceName + "</fromSFID>";
                    } else {
                        sDataMod = sData.substring(0, ifromStart) + "<fromSFID>src/" + packUrl + "/" + sID + "</fromSFID>";
                        lsAdditionalLib.add(sID);
                    }
                } else if (itoStart >= 0 && itoEnd >= 0) {
                    String sID = sData.substring(itoStart + 8, itoEnd).trim();
                    int index = sID.lastIndexOf("/");
                    if (index >= 0) {
                        String sInstanceName = sID.substring(index + 1);
                        lsAdditionalLib.add(sInstanceName);
                        sDataMod = sData.substring(0, itoStart) + "<toSFID>src/" + packUrl + "/" + sInstanceName + "</toSFID>";
                    } else {
                        sDataMod = sData.substring(0, itoStart) + "<toSFID>src/" + packUrl + "/" + sID + "</toSFID>";
                        lsAdditionalLib.add(sID);
                    }
                } else {
                    sDataMod = sData;
                }
                // Each line is written with a newline and encoded in the platform default charset.
                fileOut.write(sDataMod.concat("\n").getBytes());
                sData = bufReader.readLine();
            }
            // After an exception the trace is printed and the names gathered so far are returned;
            // the output file may then be only partly written.
            bufReader.close();
            frSource.close();
            fileOut.flush();
            fileOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lsAdditionalLib;
    }

    /**
     * True only when the path exists and is a folder; any exception leaves false.
     */
    public static boolean dirExists(String dir) { //folder
        boolean result = false;
        try {
            File f = new File(dir);
            result = f.exists();
            if (result) {
                result = f.isDirectory();
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * mkdir creates only the last folder, so the parent must already exist; errors are printed,
     * not thrown.
     */
    public static void createDir(String dir) { //membuat folder baru
        try {
            File f = new File(dir);
            f.mkdir();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches a fixed set of name endings case-sensitively, so CustomerReference counts and
     * customerreference does not.
     */
    public static boolean isReference(String tableName) {
        if (tableName.endsWith("DataFromFileRef") || tableName.endsWith("Reference")
                || tableName.endsWith("ReferencePriority") || tableName.endsWith("ReferenceRange")
                || tableName.endsWith("References") || tableName.endsWith("MultiValueRef")
                || tableName.endsWith("Resolve") || tableName.endsWith("ResolveRange")
                || tableName.endsWith("SelectValues") || tableName.endsWith("DataFromArgument")) {
            return true;
        }
        return false;
    }

    /**
     * Turns a name into a Java identifier. An exact reserved word is wrapped in underscores and
     * returned at once, skipping the other rules. Otherwise newlines are removed, spaces become
     * underscores, the four arithmetic signs and a few others become short words, the remaining
     * punctuation becomes a single underscore, and a leading digit gets an underscore prefix.
     * Examples: my-flow 2 gives my_min_flow_2, 2go gives _2go and class gives _class_.
     */
    public static String createIdenfifer(String projectName) {
        if (projectName.equals("true") || projectName.equals("false") || projectName.equals("int") || projectName.equals("long")
                || projectName.equals("byte") || projectName.equals("char") || projectName.equals("double") || projectName.equals("float")
                || projectName.equals("short") || projectName.equals("boolean") || projectName.equals("class") || projectName.equals("package")
                || projectName.equals("import") || projectName.equals("extends") || projectName.equals("implements") || projectName.equals("enum")
                || projectName.equals("public") || projectName.equals("private") || projectName.equals("friendly") || projectName.equals("static") || projectName.equals("void")) {
            return "_" + projectName + "_";
        }

        if (projectName.contains("\n")) {
            projectName = projectName.replace("\n", "");
        }
        if (projectName.contains(" ")) {
            projectName = projectName.replace(" ", "_");
        }
        if (projectName.contains("-")) {
            projectName = projectName.replace("-", "_min_");
        }
        if (projectName.contains("+")) {
            projectName = projectName.replace("+", "_plus_");
        }
        if (projectName.contains("*")) {
            projectName = projectName.replace("*", "_mul_");
        }
        if (projectName.contains("/")) {
            projectName = projectName.replace("/", "_div_");
        }
        if (projectName.contains("?")) {
            projectName = projectName.replace("?", "_qm_");
        }
        if (projectName.contains("^")) {
            projectName = projectName.replace("^", "_cap_");
        }
        if (projectName.contains("&")) {
            projectName = projectName.replace("&", "_amp_");
        }
        if (projectName.contains("%")) {
            projectName = projectName.replace("%", "_");
        }
        if (projectName.contains("!")) {
            projectName = projectName.replace("!", "_");
        }
        if (projectName.contains("#")) {
            projectName = projectName.replace("#", "_");
        }
        if (projectName.contains("(")) {
            projectName = projectName.replace("(", "_");
        }
        if (projectName.contains(")")) {
            projectName = projectName.replace(")", "_");
        }
        if (projectName.contains("~")) {
            projectName = projectName.replace("~", "_");
        }
        if (projectName.contains("<")) {
            projectName = projectName.replace("<", "_");
        }
        if (projectName.contains(">")) {
            projectName = projectName.replace(">", "_");
        }
        if (projectName.contains("=")) {
            projectName = projectName.replace("=", "_");
        }
        if (projectName.contains("|")) {
            projectName = projectName.replace("|", "_");
        }
        if (projectName.contains("\\")) {
            projectName = projectName.replace("\\", "_");
        }
        if (projectName.contains("{")) {
            projectName = projectName.replace("{", "_");
        }
        if (projectName.contains("}")) {
            projectName = projectName.replace("}", "_");
        }
        if (projectName.contains("[")) {
            projectName = projectName.replace("[", "_");
        }
        if (projectName.contains("]")) {
            projectName = projectName.replace("]", "_");
        }
        if (projectName.contains(".")) {
            projectName = projectName.replace(".", "_");
        }
        if (projectName.contains(";")) {
            projectName = projectName.replace(";", "_");
        }
        if (projectName.contains(",")) {
            projectName = projectName.replace(",", "_");
        }
        if (projectName.contains(":")) {
            projectName = projectName.replace(":", "_");

        }
        String result = projectName;
        // At least one non-whitespace character must remain after the replacements, since
        // charAt(0) is read on the trimmed text.
        char firstLetter = projectName.trim().charAt(0);
        boolean isDigit = Character.isDigit(firstLetter);
        if (isDigit) {
            result = "_" + result;
        }
        return result;
    }

    /**
     * Upper-cases only the first character, so s must be non-empty: abc gives Abc.
     */
    public static String upperFirstLetter(String s) {
        String firstLetter = s.substring(0, 1);
        String tail = s.substring(1);
        return firstLetter.toUpperCase() + tail;
    }

    /**
     * Finds the first element with this tag name anywhere below elmn and returns the text of its
     * first child node, trimmed. A missing tag, an empty element, or a first child that is an
     * element rather than text ends in an exception, which the empty catch turns into an empty
     * string.
     */
    public static String getTagValue(String sFrslNumber, Element elmn) { //membuka tag
        try {
            NodeList sNode = elmn.getElementsByTagName(sFrslNumber);
            Node sElement = sNode.item(0);
            NodeList fstNM = sElement.getChildNodes();
            return fstNM.item(0).getNodeValue().trim();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Same lookup as getTagValue, but leading and trailing whitespace is kept.
     */
    public static String getTagValueNoTrim(String sFrslNumber, Element elmn) { //membuka tag
        try {
            NodeList sNode = elmn.getElementsByTagName(sFrslNumber);
            Node sElement = sNode.item(0);
            NodeList fstNM = sElement.getChildNodes();
            return fstNM.item(0).getNodeValue();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Same lookup, but any failure returns defaultValue instead of an empty string; an element
     * that is present but empty also gives the default.
     */
    public static String getTagValue(String sFrslNumber, Element elmn, String defaultValue) {
        String sReturnValue = "";
        try {
            NodeList sNode = elmn.getElementsByTagName(sFrslNumber);
            Node sElement = sNode.item(0);
            NodeList fstNM = sElement.getChildNodes();
            sReturnValue = fstNM.item(0).getNodeValue().trim();
        } catch (Exception e) {
            sReturnValue = defaultValue;
        }
        return sReturnValue;
    }

    /**
     * Text that is missing or does not parse as a double gives 0.0.
     */
    public static double getDoubleTagValue(String sFrslNumber, Element elmn) {
        double value = 0.0;
        try {
            NodeList sNode = elmn.getElementsByTagName(sFrslNumber);
            Node sElement = sNode.item(0);
            NodeList fstNM = sElement.getChildNodes();
            value = Double.parseDouble(fstNM.item(0).getNodeValue().trim());
        } catch (Exception e) {
            value = 0.0;
        }
        return value;
    }

    /**
     * Missing or non-numeric text, and values outside the int range, give 0.
     */
    public static int getIntTagValue(String sFrslNumber, Element elmn) {
        int value = 0;
        try {
            NodeList sNode = elmn.getElementsByTagName(sFrslNumber);
            Node sElement = sNode.item(0);
            NodeList fstNM = sElement.getChildNodes();
            value = Integer.parseInt(fstNM.item(0).getNodeValue().trim());

        } catch (Exception e) {
            value = 0;
        }
        return value;
    }

    /**
     * Same as the two-argument version, except that failures give defaultValue.
     */
    public static int getIntTagValue(String sFrslNumber, Element elmn, int defaultValue) {
        int value = 0;
        try {
            NodeList sNode = elmn.getElementsByTagName(sFrslNumber);
            Node sElement = sNode.item(0);
            NodeList fstNM = sElement.getChildNodes();
            value = Integer.parseInt(fstNM.item(0).getNodeValue().trim());

        } catch (Exception e) {
            value = defaultValue;
        }
        return value;
    }

    /**
     * The default is an int, widened to long when used; text outside the long range also falls
     * back to it.
     */
    public static long getLongTagValue(String sFrslNumber, Element elmn, int defaultValue) {
        long value = 0;
        try {
            NodeList sNode = elmn.getElementsByTagName(sFrslNumber);
            Node sElement = sNode.item(0);
            NodeList fstNM = sElement.getChildNodes();
            value = Long.parseLong(fstNM.item(0).getNodeValue().trim());

        } catch (Exception e) {
            value = defaultValue;
        }
        return value;
    }

    /**
     * Lists only the top-level jars of libApp, ignoring subfolders; it returns null rather than an
     * empty array when there are none, and includeAddLibApp tests for that null.
     */
    public static String[] getLibApp() { //mendapatkan isi LibApp
        String[] libApp = null;
        ArrayList list = new ArrayList();
        String libAppDir = Helper.currentWorkingDir + "/libApp";
        File fLibApp = new File(libAppDir);

        if (fLibApp.exists() && fLibApp.isDirectory()) { // pastikan directory
            String[] arrStr = fLibApp.list();  //ambil nama2 file

            // isi vector
            for (int i = 0; i < arrStr.length; i++) {
                if (arrStr[i].endsWith(".jar")) {
                    list.add(libAppDir + "/" + arrStr[i]);
                }
            }
        }

        if (list.size() > 0) {
            libApp = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                libApp[i] = (String) list.get(i);
            }
        }
        return libApp;
    }

    /**
     * Extracts the class files of libApp jars into the project's build/classes folder, first from
     * the top-level jars and then from every file in the subfolders named in additionalLib; class
     * files already at the same path are overwritten. build/classes itself must exist, since only
     * the package folders below it are created. result is set to true after each processed entry
     * and to false in the catch, so it reflects the most recent outcome.
     */
    public static boolean includeAddLibApp(String classDirectory) {
        boolean result = true;

        //Get all additional library in the libApp directory
        String[] arrAddLibApp = Helper.getLibApp();
        // put class from additional library to project build classes
        for (int i = 0; arrAddLibApp != null && i < arrAddLibApp.length; i++) {
            String pathname = arrAddLibApp[i];
            String projectDir = Helper.getProjectDirectory(classDirectory);
            try {
                ZipInputStream zin = new ZipInputStream(new FileInputStream(pathname));
                ZipEntry entry = zin.getNextEntry();
                while (entry != null) {
                    String name = entry.getName();
                    // Only entries ending in .class are copied; resources and manifest files in
                    // the jar are skipped.
                    if (name.endsWith(".class")) {
                        String[] nameFile = name.split("/");

                        // building directory structure
                        String rootDir = projectDir + "/build/classes";
                        // mkdir creates one level at a time, so the loop walks the entry path and
                        // creates each package folder in turn: a/b/C.class creates a, then a/b,
                        // and then C.class is written.
                        for (int k = 0; k < nameFile.length - 1; k++) {
                            rootDir = rootDir + "/" + nameFile[k];
                            File fDir = new File(rootDir);
                            if (!fDir.exists()) {
                                fDir.mkdir();
                            }
                        }

                        String fName = nameFile[nameFile.length - 1];
                        String exportName = rootDir + "/" + fName;
                        // Save class file
                        OutputStream out = new FileOutputStream(exportName);
                        byte[] buf = new byte[1024];
                        int len;
                        // ZipInputStream.read stops at the end of the current entry, so this loop
                        // copies exactly one class file.
                        while ((len = zin.read(buf)) > 0) {
                            out.write(buf, 0, len);
                        }
                        out.close();
                    }
                    entry = zin.getNextEntry();
                    result = true;
                }
                zin.close();
            } catch (Exception e) {
                String s = e.toString();
                e.printStackTrace();
                result = false;
            }
        }

        //Get all additional library in additional directory
        String libAppDir = Helper.currentWorkingDir + "/libApp";
        ArrayList list = new ArrayList();
        File fDir = new File(libAppDir);
        File[] subDir = fDir.listFiles();
        // listFiles gives null when libApp is missing, and the loop guard skips that case;
        // fieldInFields then needs a non-null additionalLib for each subfolder found.
        for (int i = 0; subDir != null && i < subDir.length; i++) {
            File file = subDir[i];
            if (file.isDirectory()) {
                String nm = file.getName();
                if (fieldInFields(nm, Helper.additionalLib)) {
                    list.add(file.getName());
                }
            }
        }

        for (int i = 0; i < list.size(); i++) {
            String addDir = libAppDir + "/" + (String) list.get(i);
            String projectDir = Helper.getProjectDirectory(classDirectory);
            File fileOnAddLib = new File(addDir);
            File[] fileJar = fileOnAddLib.listFiles();
            // Each file in a chosen subfolder is read as an archive; any exception shows its text
            // in a dialog and sets the result to false.
            for (int j = 0; j < fileJar.length; j++) {
                String pathname = libAppDir + "/" + (String) list.get(i) + "/" + fileJar[j].getName();
                try {
                    ZipInputStream zin = new ZipInputStream(new FileInputStream(pathname));
                    ZipEntry entry = zin.getNextEntry();
                    while (entry != null) {
                        String name = entry.getName();
                        if (name.endsWith(".class")) {
                            String[] nameFile = name.split("/");

                            // building directory structure
                            String rootDir = projectDir + "/build/classes";
                            for (int k = 0; k < nameFile.length - 1; k++) {
                                rootDir = rootDir + "/" + nameFile[k];
                                File f = new File(rootDir);
                                if (!f.exists()) {
                                    f.mkdir();
                                }
                            }

                            String fName = nameFile[nameFile.length - 1];
                            String exportName = rootDir + "/" + fName;
                            OutputStream out = new FileOutputStream(exportName);
                            byte[] buf = new byte[1024];
                            int len;
                            while ((len = zin.read(buf)) > 0) {
                                out.write(buf, 0, len);
                            }
                            out.close();
                        }
                        entry = zin.getNextEntry();
                        result = true;
                    }
                    zin.close();
                } catch (Exception e) {
                    String s = e.toString();
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(null, s);
                    result = false;
                }
            }
        }
        return result;
    }
}
