/*
 * Static helpers for a Swing database front end: they open and close JDBC connections, turn
 * user-typed filter text into SQL WHERE fragments, fetch single column values, convert between
 * strings, dates and timestamps, check typed dates, times and numbers, spell numbers as Indonesian
 * words and show standard option dialogs. The class keeps no state, so any method can be called in
 * any order. Many methods build on each other: str2Timestamp and validTime use str2Int and
 * validBilangan, syaratTanggal uses getDay, getMonth, getYear and cutLastString, and the
 * no-argument getConnection uses driver, url, login and password. syaratDate gives the comparison
 * with a ? placeholder, and ektrakDate strips the same operator prefix to leave the value to bind.
 * Most failures come back as 0, "", null or an error dialog instead of an exception.
 */
package com.meltebex.haffana;

import java.awt.Image;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

public class ARUtility {
   public ARUtility() {
   }

   /**
    * JDBC driver class name that the no-argument getConnection loads through Class.forName before
    * opening the connection.
    */
   public static String driver() {
      return "sun.jdbc.odbc.JdbcOdbcDriver";
   }

   /**
    * Looks up the window icon relative to the runtime class of the given frame, so a subclass in
    * another package resolves the relative path from its own package; returns null when the
    * resource is not found.
    */
   public static Image getIconImage(JFrame frm) {
      URL url;
      ImageIcon ic;
      Image ss = null;
      url = frm.getClass().getResource("../images/grid247.GIF");
      if (url != null) {
         ic = new ImageIcon(url);
         ss = ic.getImage();
      }
      return ss;
   }
   
   /**
    * Same lookup as getIconImage, but resolved against the runtime class of the dialog.
    */
   public static Image getDialogIcon(JDialog dlg) {
      URL url;
      ImageIcon ic;
      Image ss = null;
      url = dlg.getClass().getResource("../images/grid247.GIF");
      if (url != null) {
         ic = new ImageIcon(url);
         ss = ic.getImage();
      }
      return ss;
   }
   
   /**
    * Any exception while building the icon is swallowed and the result stays null, so callers must
    * accept a null icon.
    */
   public static Icon getInternalFrameIcon(JInternalFrame lfrm) {
      URL url;
      ImageIcon ic=null;
      url = lfrm.getClass().getResource("../images/grid247.GIF");
      try {
         ic = new ImageIcon(url);
      } catch (Exception ex) {}
      return ic;
   }

   /**
    * JDBC URL used by the no-argument getConnection.
    */
   public static String url() {
      return "jdbc:odbc:oracleodbc";
   }

   public static String login() {
      return "hospital";
   }

   /**
    * Read from a system property on every call, so it is null when the property is not set at
    * startup.
    */
   public static String password() {
      return System.getProperty("haffana.db.password");
   }

   /**
    * Any parse failure, including null or text like "12a", gives 0, so a caller cannot tell a real
    * zero from bad input.
    */
   public static int str2Int(String sz) {
      int r = 0;
      try {
         r = Integer.parseInt(sz);
      } catch (Exception ex) {
         r = 0;
      }
      return r;
   }

   /**
    * Parses with a fresh SimpleDateFormat on each call; the default lenient parsing rolls
    * out-of-range fields over, and any failure, such as text that does not match the mask, returns
    * null.
    */
   public static java.util.Date str2UtilDate(String tglstr, String mask) {
      SimpleDateFormat sdf = new SimpleDateFormat(mask);
      java.util.Date tgl = null;
      try {
         tgl = sdf.parse(tglstr);
      } catch (Exception ex) {
         tgl = null;
      }
      return tgl;
   }

   /**
    * Reads each field from fixed character positions chosen by the mask and does not use
    * SimpleDateFormat; the mask is compared case-insensitively.
    */
   public static Timestamp str2Timestamp(String tglstr, String mask) {
      // tglstr = 25/02/2004
      // mask = DD/MM/YYYY HH:MI:SS
      Timestamp tgl;
      int tgll, bln, thn, jam, menit, detik;
      tgll = 0; bln = 0; thn = 0; jam = 0; menit = 0; detik = 0;
      try {
         // Example: "25/02/2004 10:30:00" with this mask gives day 25, month 2, year 2004 and time
         // 10:30:00; a field holding non-digits becomes 0 through str2Int and does not fail.
         if (mask.toUpperCase().equals("DD/MM/YYYY HH:MI:SS") ||
             mask.toUpperCase().equals("DD-MM-YYYY HH:MI:SS")) {
             tgll = str2Int(tglstr.substring(0,2));
             bln = str2Int(tglstr.substring(3,5));
             thn = str2Int(tglstr.substring(6,10));
             jam = str2Int(tglstr.substring(11,13));
             menit = str2Int(tglstr.substring(14,16));
             detik = str2Int(tglstr.substring(17,19));
         }  else if (mask.toUpperCase().equals("YYYY/MM/DD HH:MI:SS") ||
                     mask.toUpperCase().equals("YYYY-MM-DD HH:MI:SS")) {
            thn = str2Int(tglstr.substring(0,4));
            bln = str2Int(tglstr.substring(5,7));
            tgll= str2Int(tglstr.substring(8,10));
            jam = str2Int(tglstr.substring(11,13));
            menit = str2Int(tglstr.substring(14,16));
            detik = str2Int(tglstr.substring(17,19));
         } else if (mask.toUpperCase().equals("YYYYMMDD HH:MI:SS")) {
            thn = str2Int(tglstr.substring(0,4));
            bln = str2Int(tglstr.substring(4,6));
            tgll= str2Int(tglstr.substring(6,8));
            jam = str2Int(tglstr.substring(9,11));
            menit = str2Int(tglstr.substring(12,14));
            detik = str2Int(tglstr.substring(15,17));
         } else if (mask.toUpperCase().equals("DDMMYYYY HH:MI:SS")) {
            tgll = str2Int(tglstr.substring(0,2));
            bln = str2Int(tglstr.substring(2,4));
            thn = str2Int(tglstr.substring(4,8));
            jam = str2Int(tglstr.substring(9,11));
            menit = str2Int(tglstr.substring(12,14));
            detik = str2Int(tglstr.substring(15,17));
         } else {
            tgll = str2Int(tglstr.substring(0,2));
            bln = str2Int(tglstr.substring(3,5));
            thn = str2Int(tglstr.substring(6,10));
            jam = str2Int(tglstr.substring(11,13));
            menit = str2Int(tglstr.substring(14,16));
            detik = str2Int(tglstr.substring(17,19));
         }
         // The deprecated constructor wants the year minus 1900 and a zero-based month, so 2004-02
         // becomes (104, 1); a string too short for the substrings throws inside the try and
         // yields null.
         tgl = new Timestamp(thn-1900,bln-1 ,tgll ,jam, menit, detik,0);
      } catch (Exception ex) {
         tgl = null;
      }
      return tgl;
   }

   /**
    * Null or empty input gives null; any other text is parsed in day/month/year form with slashes.
    */
   public static java.sql.Date str2SqlDate(String tglstr) {
      java.sql.Date sqlDate = null;
      java.util.Date utilDate = null;
      if (tglstr != null && !tglstr.equals("")) {
         utilDate = str2UtilDate(tglstr,"dd/MM/yyyy");
         sqlDate = new java.sql.Date(utilDate.getTime());
      } else {
         sqlDate = null;
      }
      return sqlDate;
   }

   /**
    * Same as the one-argument form, but the caller supplies the SimpleDateFormat pattern.
    */
   public static java.sql.Date str2SqlDate(String Sdt, String Sdtmask) {
      java.sql.Date sqlDate = null;
      java.util.Date utilDate = null;
      if (Sdt != null && !Sdt.equals("")) {
         utilDate = str2UtilDate(Sdt,Sdtmask);
         sqlDate = new java.sql.Date(utilDate.getTime());
      } else {
         sqlDate = null;
      }
      return sqlDate;
   }

   /**
    * Null passes through as null; otherwise the millisecond value is copied into a java.sql.Date.
    */
   public static java.sql.Date util2SqlDate(java.util.Date xDate) {
      java.sql.Date sqlDate = null;
      if (xDate == null) {
         return null;
      }
      sqlDate = new java.sql.Date(xDate.getTime());
      return sqlDate;
   }

   /**
    * A date counts as valid only if it is exactly 10 characters long, parses with the mask, and
    * has numbers at positions 0-1, 3-4 and 6-9.
    */
   public static boolean validTanggal(String tgl,String mask) {
      boolean valid=true;
      SimpleDateFormat sdf = new SimpleDateFormat(mask);
      if (tgl.length() != 10) {
          return false;
      }
      int day=0;
      int month=0;
      try {
         // Lenient parsing accepts out-of-range values, for example "25/13/2004" parses as a date
         // in the next year, so the month and day limits below are what reject such input.
         sdf.parse(tgl);
         String sz1="";
         String sz2="";
         String sz3="";
         try {
            sz1 = tgl.substring(0,2);
            sz2 = tgl.substring(3,5);
            sz3 = tgl.substring(6,10);
            try {
                   day = Integer.parseInt(sz1);
            } catch (NumberFormatException nfe) {
                   return false;
            }
            try {
                month = Integer.parseInt(sz2);
            } catch (NumberFormatException nfe) {
                   return false;
            }
            try {
                Integer.parseInt(sz3);
            } catch (NumberFormatException nfe) {
                   return false;
            }
         } catch (Exception ex) {
            return false;
         }
      } catch (Exception ex) {
         return false;
      }
      // These limits assume day-first order; with "25/13/2004", month 13 fails here even though
      // the parse above succeeded.
      if (month>12) {
          return false;
      }
      if (day>31) {
          return false;
      }
      return valid;
   }

   /**
    * Builds "column operator 'value'" with single quotes doubled; LIKE wraps the value in % on
    * both sides, so ("KODE","LIKE","ab'c") gives KODE LIKE '%ab''c%'.
    */
   public static String getClausa(String coll,String opr,String vall) {
       String r="";
       if (opr.equals("LIKE")) {
          r = coll +" LIKE '%"+ quoteText(vall) +"%'";
       } else {
          // The operator is followed directly by the quote, so ("KODE","=","A1") gives KODE ='A1'.
          r = coll +" "+ opr +"'"+ quoteText(vall) +"'";
       }
       return r;
   }

   /**
    * Doubles each single quote so that the value stays inside one SQL string literal; null is
    * returned unchanged.
    */
   private static String quoteText(String sz) {
       if (sz == null) return sz;
       return sz.replace("'", "''");
   }
   
   /**
    * Numbers are not quoted, and LIKE is turned into an equality because wildcards do not apply to
    * a numeric literal; ("HARGA","<",2.5) gives HARGA <2.5.
    */
   public static String getClausa(String coll,String opr,double vall) {
       String r="";
       if (opr.equals("LIKE")) {
          r = coll +" ="+ vall;
       } else {
          r = coll +" "+ opr + vall;
       }
       return r;
   }

   /**
    * Integer form of the numeric clause with the same rules: LIKE becomes "=" and any other
    * operator is put directly before the number.
    */
   public static String getClausa(String coll,String opr,int vall) {
       String r="";
       if (opr.equals("LIKE")) {
          r = coll +" ="+ vall ;
       } else {
          r = coll +" "+ opr + vall ;
       }
       return r;
   }

   /**
    * Removes the last hit characters; hit greater than the length throws
    * StringIndexOutOfBoundsException. syaratTanggal uses it to drop a trailing "  AND " of 6
    * characters.
    */
   public static String cutLastString(String sz,int hit) {
      String ss="";
      ss = sz.substring(0,sz.length() - hit);
      return ss;
   }
   
   /**
    * Returns at most the first hit characters; null is returned as null and shorter strings are
    * returned whole.
    */
   public static String leftString(String sz,int hit) {
      int zz=0;
      String ss="";
      if (sz==null) return sz;
      zz = sz.length();
      if (zz <= hit) return sz;
      ss = sz.substring(0,hit);
      return ss;
   }

   /**
    * Loads the driver and connects with the fixed url, login and password; on any failure it
    * returns null after showing a dialog, so callers must check for null.
    */
   public static Connection getConnection() {
      StringTokenizer st;
      Connection conn=null;
      String sz="";
      try {
         Class.forName(driver());
         conn =  DriverManager.getConnection(url(),
                          login(),
                          password());
      } catch (Exception ex) {
         // The exception text is split on ':' and the last token is kept. "java.sql.SQLException:
         // No suitable driver" shows " No suitable driver", and every token is also printed to
         // standard output.
         st = new StringTokenizer(ex.toString(),":");
         System.out.println("banyak token :"+ st.countTokens());
         while(st.hasMoreElements()) {
            sz = st.nextToken();
            System.out.println(sz);
         }

         // sz is empty only when the exception text has no tokens at all, and then the full text
         // is shown.
         if (sz.equals("")) {
           JOptionPane.showMessageDialog(null,ex.toString(),"Connection Error",
                                      JOptionPane.ERROR_MESSAGE);

         } else {
           JOptionPane.showMessageDialog(null,sz,"Connection Error",
                                      JOptionPane.ERROR_MESSAGE);
         }

      }
      return conn;
   }
   
   /**
    * Returns the 1-based pilih-th token, or "" when pilih is below 1 or past the last token; empty
    * tokens are skipped, so getToken("a;;b",";",2) is "b".
    */
   public static String getToken(String sss,String pembatas,int pilih) {
      StringTokenizer st;
      int hit=0;
      String r="";
      st = new StringTokenizer(sss,pembatas);
      while(st.hasMoreElements()) {
        hit = hit+1;
        String sz = st.nextToken();
        if (pilih==hit) {
          r = sz;
          break;
        }
      }
      return r;
   }

   public static boolean validIP(String ip) {
      StringTokenizer st;
      boolean valid=false;
      st = new StringTokenizer(ip,".");
      int banyak=0;
      banyak=st.countTokens();
      if (banyak == 4) valid=true;
      return valid;
   }

   /**
    * Requires exactly three colon-separated parts, each two characters long and numeric, with the
    * hour between 00 and 23; "7:05:00" fails on the length check.
    */
   public static boolean validTime(String jam) {
      StringTokenizer st;
      boolean valid=true;
      st = new StringTokenizer(jam,":");
      int banyak=0;
      banyak=st.countTokens();
      if (banyak != 3) {
         return false;
      } else {
         String jm="";
         String mnt="";
         String dtk="";
         jm = st.nextToken();
         mnt = st.nextToken();
         dtk = st.nextToken();
         if (jm.length() != 2) return false;
         if (mnt.length() != 2) return false;
         if (dtk.length() != 2) return false;
         if (!validBilangan(jm)) return false;
         if (str2Int(jm)<0 || str2Int(jm)>23) return false;
         if (!validBilangan(mnt)) return false;
         if (str2Int(mnt)<0 || str2Int(mnt)>60) return false;
         if (!validBilangan(dtk)) return false;
         if (str2Int(dtk)<0 || str2Int(dtk)>60) return false;
      }
      return valid;
   }

   /**
    * Table and column names are joined into the SQL text and only the lookup value is bound as a
    * parameter; the first column of the first row is returned, or "" when there is no row or any
    * error occurs.
    */
   public static String getColDescription(Connection con,String tableName,
                                          String collWhere,
                                          String collcd,
                                          String operator) {
      String r="";
      String sql="";
      sql = "SELECT "+ collcd +" FROM "+ tableName +
            " WHERE "+ collWhere +"=?";
      try {
         PreparedStatement ps = con.prepareStatement(sql);
         ps.setString(1, operator);
         ResultSet rs = ps.executeQuery();
         if (rs.next()) {
            r = rs.getString(1);
         }
         rs.close();
         ps.close();
      } catch (Exception e) {
         r="";
      }
      return r;
   }

   /**
    * Matches rows whose collWhere contains the value anywhere (%value%) and returns the first row
    * found; without ORDER BY, which row comes first is up to the database.
    */
   public static String getColString(Connection con,String tableName,
                                          String collWhere,
                                          String collcd,
                                          String operator) {
      String r="";
      String sql="";
      sql = "SELECT "+ collcd +" FROM "+ tableName +
            " WHERE "+ collWhere +" like ?";
      try {
         PreparedStatement ps = con.prepareStatement(sql);
         ps.setString(1, "%"+ operator +"%");
         ResultSet rs = ps.executeQuery();
         if (rs.next()) {
            r = rs.getString(1);
         }
         rs.close();
         ps.close();
      } catch (Exception e) {
         r="";
      }
      return r;
   }

   /**
    * Same substring match as getColString, but reads the first row's value as an int; no row, a
    * SQL NULL or any error all give 0.
    */
   public static int getColInt(Connection con,String tableName,
                               String collWhere,
                               String collcd,
                               String operator) {
      int r=0;
      String sql="";
      sql = "SELECT "+ collcd +" FROM "+ tableName +
            " WHERE "+ collWhere +" like ?";
      try {
         PreparedStatement ps = con.prepareStatement(sql);
         ps.setString(1, "%"+ operator +"%");
         ResultSet rs = ps.executeQuery();
         if (rs.next()) {
            r = rs.getInt(1);
         }
         rs.close();
         ps.close();
      } catch (Exception e) {
         r=0;
      }
      return r;
   }

   /**
    * The numeric key is written straight into the SQL text with = and is not bound, so an exact
    * match is needed.
    */
   public static int getColInt(Connection con,String tableName,
                               String collWhere,
                               String collcd,
                               int operator) {
      int r=0;
      String sql="";
      sql = "SELECT "+ collcd +" FROM "+ tableName +
            " WHERE "+ collWhere +" ="+ operator;
      try {
         PreparedStatement ps = con.prepareStatement(sql);
         ResultSet rs = ps.executeQuery();
         if (rs.next()) {
            r = rs.getInt(1);
         }
         rs.close();
         ps.close();
      } catch (Exception e) {
         r=0;
      }
      return r;
   }

   /**
    * String result with an exact numeric key written into the SQL text; "" on no row or any error.
    */
   public static String getColString(Connection con,String tableName,
                                          String collWhere,
                                          String collcd,
                                          int operator) {
      String r="";
      String sql="";
      sql = "SELECT "+ collcd +" FROM "+ tableName +
            " WHERE "+ collWhere +"="+ operator;
      try {
         PreparedStatement ps = con.prepareStatement(sql);
         ResultSet rs = ps.executeQuery();
         if (rs.next()) {
            r = rs.getString(1);
         }
         rs.close();
         ps.close();
      } catch (Exception e) {
         r="";
      }
      return r;
   }

   /**
    * Every matching row is read and the value of the last one is kept; 0 when nothing matches or
    * an error occurs.
    */
   public static double getDoubleField(Connection con,String tableName,
                                          String collWhere,
                                          String collcd,
                                          String operator) {
      double r=0;
      String sql="";
      sql = "SELECT "+ collcd +" FROM "+ tableName +
            " WHERE "+ collWhere +"=?";
      try {
         PreparedStatement ps = con.prepareStatement(sql);
         ps.setString(1, operator);
         ResultSet rs = ps.executeQuery();
         while (rs.next()) {
            r = rs.getDouble(1);
         }
         rs.close();
         ps.close();
      } catch (Exception e) {
         r=0;
      }
      return r;
    }


   /**
    * Same as the no-argument getConnection with the caller's driver, URL and credentials, but
    * nothing is printed to standard output; null is returned on failure.
    */
   public static Connection getConnection(String sDrivers,String surl,
                                          String slogin,String spassword) {
      StringTokenizer st;
      Connection conn=null;
      String sz="";
      try {
         Class.forName(sDrivers);
         conn =  DriverManager.getConnection(surl,
                          slogin,
                          spassword);
      } catch (Exception ex) {
         st = new StringTokenizer(ex.toString(),":");
         while(st.hasMoreElements()) {
            sz = st.nextToken();
         }
         if (sz.equals("")) {
           JOptionPane.showMessageDialog(null,ex.toString(),"Connection Error",JOptionPane.ERROR_MESSAGE);
         } else {
           JOptionPane.showMessageDialog(null,sz,"Connection Error",JOptionPane.ERROR_MESSAGE);
         }
      }
      return conn;
   }

   /**
    * Tries a long first and then a double, so "12", "1.5" and "1e3" pass while "abc" and null
    * fail.
    */
   public static boolean validBilangan(String ss) {
      boolean r=true;
      try {
         Long.parseLong(ss);
      } catch (Exception ex) {
         try {
            Double.parseDouble(ss);
         } catch (Exception ex1) {
            r = false;
         }
      }
      return r;
   }

   /**
    * Null is ignored and close errors are swallowed, so it can be called from cleanup paths
    * without a try block.
    */
   public static void closeConnection(Connection con) {
      if (con==null) return;
      try {
         con.close();
      } catch (Exception ex) {
         // nothing to do...
      }
   }

   /**
    * Trims first, so " 42 " gives 42; only number-format failures are mapped to 0.
    */
   public static int getInt(String ss) {
      int vint = 0;
      try {
         vint=Integer.parseInt(ss.trim());
      } catch (NumberFormatException nfex) {
         vint = 0;
      }
      return vint;
   }

   /**
    * Trims and parses a double, and text that is not a number gives 0.
    */
   public static double getDouble(String ss) {
      double r = 0;
      try {
         r = Double.parseDouble(ss.trim());
      } catch (NumberFormatException nfex) {
         r = 0;
      }
      return r;
   }

   /**
    * Left-pads with zeros to pjg characters: int2String(7,3) gives "007". Longer values are left
    * as they are, so int2String(1234,2) gives "1234".
    */
   public static String int2String(int x,int pjg) {
      String sz = "";
      int hit=0;
      sz = ""+x;
      hit = sz.length();
      if (hit < pjg) {
         for (int i=0;i<pjg - hit;i++) {
            sz = "0" + sz;
         }
      }
      return sz;
   }


   /**
    * Formats with the given SimpleDateFormat pattern; any exception while formatting yields null.
    */
   public static String utilDate2Str(java.util.Date tglstr, String mask) {
      SimpleDateFormat sdf = new SimpleDateFormat(mask);
      String tgl;
      try {
         tgl = sdf.format(tglstr);
      } catch (Exception ex) {
         tgl = null;
      }
      return tgl;
   }

   /**
    * Warning dialog with a null parent, which JOptionPane centres on the screen; it blocks until
    * closed.
    */
   public static void message(String cSz) {
      JOptionPane.showMessageDialog(null,cSz,"Informasi",
                                    JOptionPane.WARNING_MESSAGE);

   }

   public static void message(String cSz,String title) {
      JOptionPane.showMessageDialog(null,cSz,title,
                                    JOptionPane.WARNING_MESSAGE);

   }

   /**
    * True only when the user picks Yes; No and closing the window both give false.
    */
   public static boolean confirmation(String szPesan) {
      boolean valid=false;
      int nHasil = JOptionPane.showConfirmDialog( null,
                                                  szPesan,"Konfirmasi",
                                                  JOptionPane.YES_NO_OPTION);
      if (nHasil==JOptionPane.YES_OPTION) valid=true;
      return valid;
   }

   public static boolean confirmation(String szPesan,String title) {
      boolean valid=false;
      int nHasil = JOptionPane.showConfirmDialog( null,
                                                  szPesan,title,
                                                  JOptionPane.YES_NO_OPTION);
      if (nHasil==JOptionPane.YES_OPTION) valid=true;
      return valid;
   }

   /**
    * Same as the other confirmation forms, but the dialog is placed relative to the given
    * component.
    */
   public static boolean confirmation(JComponent cm,String szPesan,String title) {
      boolean valid=false;
      int nHasil = JOptionPane.showConfirmDialog(   cm,
                                                  szPesan,title,
                                                  JOptionPane.YES_NO_OPTION);
      if (nHasil==JOptionPane.YES_OPTION) valid=true;
      return valid;
   }

   /**
    * Turns filter text into the right-hand side of a string condition, picked by the leading
    * character: "=x" gives " = 'x'", ">=x" gives ">= 'x'", "abc%" gives " LIKE 'abc%'" and plain
    * "abc" gives "LIKE '%abc%'". The caller puts the column name in front. Needs at least one
    * character after trimming, and a lone ">" or "<" throws on the two-character check.
    */
   public static String syaratString(String ss) {
      // untuk syarat string yang dimasukan sebagai passng parameter
      String r="";
      ss = ss.trim();
      if (ss.substring(0,1).equals("=")) {
         r = " = '"+ quoteText(ss.substring(1)) +"'";
      } else if (ss.substring(0,1).equals(">")) {
         if (ss.substring(1,2).equals("=") ) {
            r= ">= '"+ quoteText(ss.substring(2)) +"'";
         } else {
            r= "> '"+ quoteText(ss.substring(1)) +"'";
         }
      } else if (ss.substring(0,1).equals("<")) {
         if (ss.substring(1,2).equals("=") ) {
            r= "<= '"+ quoteText(ss.substring(2)) +"'";
         } else {
            r= "< '"+ quoteText(ss.substring(1)) +"'";
         }
      } else if (ss.substring(0,1).equals("%")) {
          r = " LIKE '"+ quoteText(ss) +"'";
      } else if (ss.substring(ss.length()-1 ,ss.length()).equals("%") ) {
          r = " LIKE '"+ quoteText(ss) +"'";
      } else {
         r = "LIKE '%"+ quoteText(ss) +"%'";
      }
      return r;
   }

   /**
    * Numeric form of syaratString: the operator prefix is kept and the rest is normalised by
    * numberText, so "<=1e3" gives "<= 1000" and "12" with no operator gives "= 12".
    */
   public static String syaratNumber(String ss) {
      // untuk syarat Number yang dimasukan sebagai passng parameter
      String r="";
      ss = ss.trim();
      if (ss.substring(0,1).equals("=")) {
         r = " = "+ numberText(ss.substring(1)) +"";
      } else if (ss.substring(0,1).equals(">")) {
         if (ss.substring(1,2).equals("=") ) {
            r= ">= "+ numberText(ss.substring(2)) +"";
         } else {
            r= "> "+ numberText(ss.substring(1)) +"";
         }
      } else if (ss.substring(0,1).equals("<")) {
         if (ss.substring(1,2).equals("=") ) {
            r= "<= "+ numberText(ss.substring(2)) +"";
         } else {
            r= "< "+ numberText(ss.substring(1)) +"";
         }
      } else {
         r = "= "+ numberText(ss) +"";
      }
      return r;
   }

   /**
    * Uses BigDecimal so that only a valid decimal number reaches the SQL text, written without
    * exponent notation; invalid text becomes the literal NULL.
    */
   private static String numberText(String sz) {
      try {
         return new java.math.BigDecimal(sz.trim()).toPlainString();
      } catch (NumberFormatException ex) {
         return "NULL";
      }
   }

   /**
    * Gives only the comparison with a ? placeholder, for example ">=25/02/2004" gives ">= ?". The
    * date itself comes from ektrakDate and is bound by the caller.
    */
   public static String syaratDate(String ss) {
      // untuk syarat tanggal yang dimasukan sebagai passng parameter
      String r="";
      ss = ss.trim();
      if (ss.substring(0,1).equals("=")) {
         r = " = ?";
      } else if (ss.substring(0,1).equals(">")) {
         if (ss.substring(1,2).equals("=") ) {
            r= ">= ?";
         } else {
            r= "> ?";
         }
      } else if (ss.substring(0,1).equals("<")) {
         if (ss.substring(1,2).equals("=") ) {
            r= "<=?";
         } else {
            r= "< ?";
         }
      } else {
         r = "= ?";
      }
      return r;
   }

   /**
    * Strips the same operator prefixes that syaratDate recognises, so ">=25/02/2004" gives
    * "25/02/2004"; text without a prefix is returned trimmed.
    */
   public static String ektrakDate(String xtgl) {
      // untuk mengektrak simbol syarat tanggal
      String r="";
      xtgl = xtgl.trim();
      if (xtgl.substring(0,1).equals("=")) {
         r = xtgl.substring(1);
      } else if (xtgl.substring(0,1).equals(">")) {
         if (xtgl.substring(1,2).equals("=") )
         { r= xtgl.substring(2); }
         else {r= xtgl.substring(1); }
      } else if (xtgl.substring(0,1).equals("<")) {
         if (xtgl.substring(1,2).equals("=") ) {
            r= xtgl.substring(2);
         } else {
            r= xtgl.substring(1);
         }
      } else
         { r = xtgl;  }
      return r;
   }

   /**
    * Splits on any character in token, joins the parts with single spaces and uppercases the
    * result; runs of delimiters collapse, so ("a-b--c","-") gives "A B C".
    */
   public static String hapusToken(String ss,String token) {
      // untuk mengganti pembatas dalam string dengan space
      String r="";
      int hit=0;
      StringBuffer sb = new StringBuffer();
      StringTokenizer st = new StringTokenizer(ss,token);
      while (st.hasMoreTokens() ) {
         String sz = st.nextToken();
         if (hit==0)
           sb.append(sz);
         else
           sb.append(" "+ sz);
         hit+=1;
      }
      r = sb.toString();
      r = r.toUpperCase();
      return r;
   }

   /**
    * Splits on spaces, joins with gantiCol and uppercases, so ("ab  cd","%") gives "AB%CD" because
    * repeated spaces collapse.
    */
   public static String gantiSpace(String ss,String gantiCol) {
      // untuk mengganti space dalam string
      String r="";
      int hit=0;
      StringBuffer sb = new StringBuffer();
      StringTokenizer st = new StringTokenizer(ss," ");
      while (st.hasMoreTokens() ) {
         String sz = st.nextToken();
         if (hit==0)
           sb.append(sz);
         else
           sb.append(gantiCol + sz);
         hit+=1;
      }
      r = sb.toString();
      r = r.toUpperCase();
      return r;
   }

   // static method untuk mengubah angka segala ke true word
   private static String under20Words(long number)
   {
      String word = "";
      // Only 1 to 19 have words, each ending in a space; 0 or any other value gives "", which lets
      // callers add a zero unit or tens digit without extra checks.
      switch ((int)number)
      {
        case 1: word = "satu ";break;
        case 2: word = "dua ";break;
        case 3: word = "tiga ";break;
        case 4: word = "empat ";break;
        case 5: word = "lima ";break;
        case 6: word = "enam ";break;
        case 7: word = "tujuh ";break;
        case 8: word = "delapan ";break;
        case 9: word = "sembilan ";break;
        case 10: word = "sepuluh ";break;
        case 11: word = "sebelas ";break;
        case 12: word = "dua belas ";break;
        case 13: word = "tiga belas ";break;
        case 14: word = "empat belas ";break;
        case 15: word = "lima belas ";break;
        case 16: word = "enam belas ";break;
        case 17: word = "tujuh belas ";break;
        case 18: word = "delapan belas ";break;
        case 19: word = "sembilan belas ";break;
      }
      return word;
   }

   /**
    * Spells 0 to 999 as hundreds followed by the last two digits: 215 gives "dua ratus " plus
    * "lima belas ", and a single hundred uses the special form "seratus ".
    */
   private static String under1000Words(long number) {
      String word = "";
      long digit, number_ = number;
      for (int i = 1 ; i <= 2 ; i++) {
         if (i == 1) {
            digit = number_ / 100;
            number_ = number_ % 100;
            if (digit > 0) {
               if (digit == 1)
                  word += "seratus ";
               else
                  word += ( under20Words(digit)) + ("ratus ");
            }
         } else {
            // Below 20 the whole remainder has its own word; otherwise it is split into tens and
            // units, so 50 gives "lima puluh " plus "" for the zero unit.
            if (number_ < 20) {
               word += under20Words(number_);
            } else {
               digit = number_ / 10;
               number_ = number_ % 10;
               word += under20Words(digit) + "puluh " + under20Words(number_);
            }
         }
      }
      return word;
   }

   /**
    * Spells a number by splitting it into groups of billions, millions and thousands, each spelled
    * by under1000Words, followed by the last three digits. Example: 1250 gives "seribu " from the
    * thousands step and "dua ratus lima puluh " from the remainder. Zero returns "nol " straight
    * away.
    */
   public static String bilanganKeKata(long number) {
      String word = "";
      long digit, number_ = number;
      if (number == 0) {
         return "nol ";
      }
      for (int i = 1 ; i <= 4 ; i++) {
         if (i == 1) {
            digit = number_ / 1000000000;
            number_ = number_ % 1000000000;
            if (digit > 0) {
               if (digit > 1000) {
                  word = word +
                                      under1000Words(digit % 1000) +
                                      "trilyun ";
               }
               word = word +
                                      under1000Words(digit) + "milyar ";
            }
         } else if (i == 2) {
            digit = number_ / 1000000;
            number_ = number_ % 1000000;
            if (digit > 0) {
               word = word + under1000Words(digit) +
                           "juta ";
            }
         } else if (i == 3) {
            digit = number_ / 1000;
            number_ = number_ % 1000;
            if (digit > 0) {
               // A single thousand uses the special form "seribu ", the same way a single hundred
               // uses "seratus ".
               if (digit == 1) {
                  word += "seribu ";
               } else {
                  word += under1000Words(digit) + "ribu ";
               }
            }
         }
      }
      word = word + under1000Words(number_);
      long cents = 0;
      if (cents > 0) {
         word = word + " " +
                      under1000Words(cents) + " sen";
      }
      return word;
   }

   /**
    * The trimmed length picks which characters hold the day: lengths 3, 6 and 10 read the first
    * two characters, and any other length returns -1 so that syaratTanggal leaves the day out.
    */
   public static int getDay(String dt) {
    int leng = 0;
    String dd = "";
    int dd1 = 0;
    dd = dt.trim();
    leng = dd.length();
    if (leng == 3) {
       dd1 = getInt(dt.substring(0,2));
    } else if (leng == 6) {
       if (dt.substring(0,1)=="/") {
        dd1=0;
       } else {
        dd1 = getInt(dt.substring(0,2));
       }
    } else if (leng == 10) {
       dd1 = getInt(dt.substring(0,2));
    } else {
       dd1 = -1;
    }
    return dd1;
   }

   /**
    * The trimmed length picks the month position: lengths 4 and 8 read characters 1-2, lengths 6
    * and 10 read characters 3-4, and any other length gives -1.
    */
   public static int getMonth(String dt) {
    int leng = 0;
    String mm = "";
    int mm1 = 0;
    mm = dt.trim();
    leng = mm.length();
    if (leng == 4)
       mm1 = getInt(dt.substring(1,3));
    else if (leng == 6)
       mm1 = getInt(dt.substring(3,5));
    else if (leng == 8)
       mm1 = getInt(dt.substring(1,3));
    else if (leng == 10)
       mm1 = getInt(dt.substring(3,5));
    else
       mm1 = -1;
    return mm1;
   }

   /**
    * The trimmed length picks the year position: length 5 reads from index 1, length 8 from index
    * 4, length 10 reads characters 6-9, and any other length gives -1.
    */
   public static int getYear(String dt) {
    int leng = 0;
    String yy = "";
    int yy1 = 0;
    yy = dt.trim();
    leng = yy.length();
    if (leng == 5)
      yy1 = getInt(dt.substring(1));
    else if (leng == 8)
      yy1 = getInt(dt.substring(4));
    else if (leng == 10)
      yy1 = getInt(dt.substring(6,10));
    else  yy1 =-1;
    return yy1;
   }

   /**
    * Splits a count of seconds into hours, minutes and seconds, each zero-padded to two digits:
    * 3725 gives 1 hour, a remainder of 125, 2 minutes and 5 seconds, so "01:02:05". Hours of 100
    * or more print with more digits.
    */
   public static String second2String(long detik){
      String ss="";
      if (detik==0) return "00:00:00";
      int jm = (int)  detik/(3600);
      int sisa = (int) detik - ((jm*60)*60);
      int mnt = sisa/60;
      sisa = (int) detik-(((jm*60)*60)+(mnt*60));
      int dtk = sisa;
      if (jm<10) {
         ss = ss + "0"+ jm;
      } else {
         ss = ss + jm;
      }
      if (mnt<10) {
          ss = ss + ":0"+ mnt;
      } else {
          ss = ss + ":"+ mnt;
      }
      if (dtk<10) {
         ss = ss + ":0"+ dtk;
      } else {
         ss = ss + ":"+ dtk;
      }
      return ss;
   }

   /**
    * Formats as dd/MM/yyyy HH:mm:ss using the deprecated local-time getters, with the +1900 and +1
    * corrections; null gives "".
    */
   public static String time2String(Timestamp x) {
      String ss="";
      if (x==null) return "";
      int thn = x.getYear() + 1900;
      int nbln = x.getMonth() + 1;
      int tgl = x.getDate();
      int jm = x.getHours();
      int mnt = x.getMinutes();
      int dtk = x.getSeconds();
      ss = int2String(tgl,2) + "/" + int2String(nbln,2)+ "/" + thn;
      ss = ss + " " + int2String(jm,2) + ":" +
                               int2String(mnt,2) + ":"+
                               int2String(dtk,2);
      return ss;
      
      
   }

   /**
    * Supports six masks, compared case-insensitively; any other mask falls back to the day-first
    * slashed form of the one-argument version.
    */
   public static String time2String(Timestamp x,String mask) {
      String ss="";
      if (x==null) return "";
      int thn = x.getYear() + 1900;
      int nbln = x.getMonth() + 1;
      int tgl = x.getDate();
      int jm = x.getHours();
      int mnt = x.getMinutes();
      int dtk = x.getSeconds();
      if (mask.toUpperCase().equals("DD/MM/YYYY HH:MI:SS")) {
         ss = int2String(tgl,2) + "/" + int2String(nbln,2)+ "/" + thn;
         ss = ss + " " + int2String(jm,2) + ":" +
                         int2String(mnt,2) + ":"+
                         int2String(dtk,2);
      } else if (mask.toUpperCase().equals("DD-MM-YYYY HH:MI:SS")) {
         ss = int2String(tgl,2) + "-" + int2String(nbln,2)+ "-" + thn;
         ss = ss + " " + int2String(jm,2) + ":" +
                         int2String(mnt,2) + ":"+
                         int2String(dtk,2);
      } else if (mask.toUpperCase().equals("YYYY/MM/DD HH:MI:SS")) {
         ss = thn + "/" + int2String(nbln,2)+ "/" + int2String(tgl,2);
         ss = ss + " " + int2String(jm,2) + ":" +
                         int2String(mnt,2) + ":"+
                         int2String(dtk,2);
      } else if (mask.toUpperCase().equals("YYYY-MM-DD HH:MI:SS")) {
         ss = thn + "-" + int2String(nbln,2)+ "-" + int2String(tgl,2);
         ss = ss + " " + int2String(jm,2) + ":" +
                         int2String(mnt,2) + ":"+
                         int2String(dtk,2);
      } else if (mask.toUpperCase().equals("MM-DD-YYYY HH:MI:SS")) {
         ss = int2String(nbln,2)+ "-" + int2String(tgl,2)+ "-" + thn;
         ss = ss + " " + int2String(jm,2) + ":" +
                         int2String(mnt,2) + ":"+
                         int2String(dtk,2);
      } else if (mask.toUpperCase().equals("MM/DD/YYYY HH:MI:SS")) {
         ss = int2String(nbln,2)+ "/" + int2String(tgl,2)+ "/" + thn;
         ss = ss + " " + int2String(jm,2) + ":" +
                         int2String(mnt,2) + ":"+
                         int2String(dtk,2);
      } else {
         ss = int2String(tgl,2) + "/" + int2String(nbln,2)+ "/" + thn;
         ss = ss + " " + int2String(jm,2) + ":" +
                         int2String(mnt,2) + ":"+
                         int2String(dtk,2);
      }
      return ss;
   }
   
   /**
    * Builds DAY/MONTH/YEAR conditions for the parts that getDay, getMonth and getYear find, joined
    * by AND. "25/02/2004" gives DAY(f)=25  AND MONTH(f)=2  AND YEAR(f)=2004 once the trailing "
    * AND " is cut. A non-numeric part becomes 0 through getInt and is still included.
    */
   public static String syaratTanggal(String fieldTgl,String tgl) {
   // tgl = yang akan dicek
   String sznew = "";
   if (getDay(tgl) >= 0) {
       sznew = sznew + "DAY("+ fieldTgl +")="+ getDay(tgl) + "  AND ";
       }
   if (getMonth(tgl) >= 0) {
      sznew = sznew + "MONTH("+ fieldTgl +")="+ getMonth(tgl) + "  AND ";
      }
   if (getYear(tgl) >= 0) {
      sznew = sznew + "YEAR("+ fieldTgl +")="+ getYear(tgl) + "  AND ";
      }
      if (sznew.length() >0) {
          sznew = cutLastString(sznew,6);
          }
   // Non-empty text with no recognised part gives a fixed year-zero condition instead of an empty
   // string, so the caller still gets a condition to put into the query.
   if (sznew.length() ==0 && tgl.length() >0) {
       sznew = "YEAR("+fieldTgl+")=0";
   }
   return sznew;
   }


   /**
    * Fetches the next value of the SEQ_PUBLIC sequence, selected from DUAL, and keeps the last row
    * read. Any failure prints the error and returns 0, so 0 means no id was obtained.
    */
   public static int getPublicID(Connection conn) {
    ResultSet rs;
    PreparedStatement ps;
    String SQLText = "SELECT SEQ_PUBLIC.NEXTVAL FROM DUAL";
    int integer = 0;
    try {
      ps = conn.prepareStatement(SQLText);
      rs = ps.executeQuery();
      while (rs.next()) {
          integer = rs.getInt(1);
      }
      // Closing the statement also closes the result set it produced.
      ps.close();
    } catch (Exception e) {
      System.out.println("ERROR :"+  e.toString());
    }
    return integer;
   }

}
