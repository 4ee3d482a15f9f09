/*
 * String-splitting helpers that cut a string at each literal occurrence of a delimiter, given as a
 * character code or a substring. The frame variants ignore delimiters that fall inside framed
 * regions. getPairFrame records each framed region as a PairInt start/finish pair, isInBetween
 * tests whether a delimiter position lies strictly inside any pair, and the splitWithFrame
 * overloads combine the two. Unlike String.split, empty pieces, including trailing ones, are kept,
 * so the result always has one more element than the number of delimiters counted. The two main
 * methods print sample splits.
 */
package hgrid247.transform.dialog;

import java.util.ArrayList;

public class Utils {
   /**
    * Splits at a character code, resuming each search one position past the previous match: "a,,b"
    * with ',' gives "a", "", "b", and "a," gives "a", "". With no match, the whole string is
    * returned as the only element.
    */
   public static String[] split(String str,int dts){
       int firstPoz= str.indexOf(dts);
       ArrayList<Integer> lst=new ArrayList<>();
       while(firstPoz>=0){
          lst.add(firstPoz);
          firstPoz= str.indexOf(dts,firstPoz+1);
       }
       String[] ret = null;
       if (lst.isEmpty()){
         ret= new String[1]; 
         ret[0]=str;
       } 
       else{
         ret= new String[lst.size()+1]; 
         int start=0;
           for (int i = 0; i < lst.size(); i++) {
               int stop = lst.get(i);
               ret[i] = str.substring(start, stop);
               start= stop+1;
           }
           ret[ret.length-1] = str.substring(start);
         
       }
       return ret;
   }
   /**
    * Resumes each search after the whole delimiter, so matches never overlap.
    * "Peaches1,*|Macon1,*|*|" split on "*|" gives "Peaches1,", "Macon1,", "" and "".
    */
   public static String[] split(String str,String dts){
       int firstPoz= str.indexOf(dts);
       ArrayList<Integer> lst=new ArrayList<>();
       while(firstPoz>=0){
          lst.add(firstPoz);
          firstPoz= str.indexOf(dts,firstPoz+dts.length());
       }
       String[] ret = null;
       if (lst.isEmpty()){
         ret= new String[1]; 
         ret[0]=str;
       } 
       else{
         ret= new String[lst.size()+1]; 
         int start=0;
           for (int i = 0; i < lst.size(); i++) {
               int stop = lst.get(i);
               ret[i] = str.substring(start, stop);
               start= stop+dts.length();
           }
           ret[ret.length-1] = str.substring(start);
         
       }
       return ret;
   }
   /**
    * A single frame string marks both the opening and the closing of a region. For `a,"b,c",d`
    * with "," and `"`, the quotes pair as (2,6), the comma at 4 is skipped, and the result is "a",
    * "b,c", "d".
    */
   public static String[] splitWithFrame(String str,String dts,String frame){
       
       ArrayList<PairInt> frameLst = getPairFrame(str, frame);
       int firstPoz= str.indexOf(dts);
       ArrayList<Integer> lst=new ArrayList<>();
       while(firstPoz>=0){
           if (!isInBetween(firstPoz,frameLst)){
             lst.add(firstPoz);
           }
          firstPoz= str.indexOf(dts,firstPoz+dts.length());
       }
       String[] ret = null;
       if (lst.isEmpty()){
         ret= new String[1]; 
         ret[0]=str;
       } 
       else{
         ret= new String[lst.size()+1]; 
         int start=0;
           for (int i = 0; i < lst.size(); i++) {
               int stop = lst.get(i);
               // Only this overload removes every frame occurrence from each piece; the other
               // frame variants keep their markers.
               ret[i] = str.substring(start, stop).replace(frame, "");
               start= stop+dts.length();
           }
           ret[ret.length-1] = str.substring(start).replace(frame, "");
         
       }
       return ret;
   }
   
   /**
    * Pieces keep their frame markers: "Pears,(Philadelphia,PA),(Yellow,Dijkstra)" with ",", "("
    * and ")" gives "Pears", "(Philadelphia,PA)" and "(Yellow,Dijkstra)".
    */
   public static String[] splitWithFrame(String str,String dts,String frame1,String frame2){
       
       ArrayList<PairInt> frameLst = getPairFrame(str, frame1,frame2);
       int firstPoz= str.indexOf(dts);
       ArrayList<Integer> lst=new ArrayList<>();
       while(firstPoz>=0){
           if (!isInBetween(firstPoz,frameLst)){
             lst.add(firstPoz);
           }
          firstPoz= str.indexOf(dts,firstPoz+dts.length());
       }
       String[] ret = null;
       if (lst.isEmpty()){
         ret= new String[1]; 
         ret[0]=str;
       } 
       else{
         ret= new String[lst.size()+1]; 
         int start=0;
           for (int i = 0; i < lst.size(); i++) {
               int stop = lst.get(i);
               ret[i] = str.substring(start, stop);
               start= stop+dts.length();
           }
           ret[ret.length-1] = str.substring(start);
         
       }
       return ret;
   }
   /**
    * Same skipping rule as the string form, but the search steps by one character and frames are
    * not removed from the pieces.
    */
   public static String[] splitWithFrame(String str,int dts,String frame){
       ArrayList<Integer> lst=new ArrayList<>();
        ArrayList<PairInt> frameLst = getPairFrame(str, frame);
       int firstPoz= str.indexOf(dts);
       
       while(firstPoz>=0){
           if (!isInBetween(firstPoz,frameLst)){
             lst.add(firstPoz);
           }
          firstPoz= str.indexOf(dts,firstPoz+1);
       }
       String[] ret = null;
       if (lst.isEmpty()){
         ret= new String[1]; 
         ret[0]=str;
       } 
       else{
         ret= new String[lst.size()+1]; 
         int start=0;
           for (int i = 0; i < lst.size(); i++) {
               int stop = lst.get(i);
               ret[i] = str.substring(start, stop);
               start= stop+1;
           }
           ret[ret.length-1] = str.substring(start);
         
       }
       return ret;
   }
   
   public static String[] splitWithFrame(String str,int dts,String frame1,String frame2){
       ArrayList<Integer> lst=new ArrayList<>();
        ArrayList<PairInt> frameLst = getPairFrame(str, frame1,frame2);
       int firstPoz= str.indexOf(dts);
       
       while(firstPoz>=0){
           if (!isInBetween(firstPoz,frameLst)){
             lst.add(firstPoz);
           }
          firstPoz= str.indexOf(dts,firstPoz+1);
       }
       String[] ret = null;
       if (lst.isEmpty()){
         ret= new String[1]; 
         ret[0]=str;
       } 
       else{
         ret= new String[lst.size()+1]; 
         int start=0;
           for (int i = 0; i < lst.size(); i++) {
               int stop = lst.get(i);
               ret[i] = str.substring(start, stop);
               start= stop+1;
           }
           ret[ret.length-1] = str.substring(start);
         
       }
       return ret;
   }
   
   /**
    * Pairs occurrences in order: the first with the second, the third with the fourth, and so on.
    * A final unmatched occurrence produces no pair, so delimiters after it are not protected.
    */
   public static ArrayList<PairInt> getPairFrame(String str,String frame){
        int firstPoz=-1;
        int nextPoz=-1;
        int count=0;
        ArrayList<PairInt> frameLst = new ArrayList<PairInt>();
        boolean add=true;
        int index=0;
        while(add){
            firstPoz= str.indexOf(frame,index);
            
            if (firstPoz<0){
                add=false;
            }
            else{
                count++;
                if(count%2==0){
                  PairInt p =new PairInt( nextPoz,firstPoz);
                  frameLst.add(p);
                }
                else{
                    nextPoz=firstPoz;
                }
            }
            // Runs once more after a miss, but by then add is false and the loop exits.
            index= firstPoz+frame.length();
        }
        return frameLst;
   }
   /**
    * Each frame1 is paired with the next frame2 after it, and scanning resumes past that frame2,
    * so nesting is not tracked: "((a)b)" yields only (0,3). A frame1 with no later frame2 ends the
    * scan.
    */
   public static ArrayList<PairInt> getPairFrame(String str,String frame1,String frame2){
        int firstPoz=-1;
        int nextPoz=-1;
        int count=0;
        ArrayList<PairInt> frameLst = new ArrayList<PairInt>();
        boolean add=true;
        int index=0;
        while(add){
            firstPoz= str.indexOf(frame1,index);
            
            if (firstPoz<0){
                add=false;
            }
            else{
                int index2=firstPoz + frame1.length();
                nextPoz= str.indexOf(frame2, index2);
                
                if(nextPoz>=0){
                  PairInt p =new PairInt( firstPoz,nextPoz);
                  frameLst.add(p);
                  index=nextPoz+ frame2.length();
                }
                else{
                   add=false;
                }
                
            }
            
        }
        return frameLst;
   }
   
   public static boolean isInBetween(int pos,ArrayList<PairInt> lst){
       boolean ret=false;
       for(PairInt pr:lst){
           int start = pr.getStart();
           int finish = pr.getFinish();
           // The bounds are strict, so a delimiter at a frame's own position is not treated as
           // inside it.
           if(pos>start && pos<finish){
               ret=true;
               break;
           }
       }
     return ret;   
   }
    public static void main1(String[] args) {
        String[] sp=Utils.split("Peaches1,*|Macon1,*|*|","*|");
        for (int i = 0; i < sp.length; i++) {
           System.out.println("'"+sp[i]+"'");
            
        }
        
    }
    public static void main(String[] args) {
        String str="Pears,(Philadelphia,PA),(Yellow,Dijkstra)";
        String tellep="(";
        String delimeter=",";
        String elep=")";
        // For this input the pairs printed are (6,22) and (24,40), which protect the commas at 19
        // and 31.
        ArrayList<PairInt> pairFrame = getPairFrame(str, tellep,elep);
        for (int i = 0; i < pairFrame.size(); i++) {
            PairInt get = pairFrame.get(i);
            System.out.println("start :"+get.getStart() + " , finish :"+get.getFinish());
            
        }
         String[] sp=Utils.splitWithFrame(str,delimeter,tellep,elep);
        for (int i = 0; i < sp.length; i++) {
           System.out.println("'"+sp[i]+"'");
            
        }
    }
    
}
