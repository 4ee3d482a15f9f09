/*
 * Generates a runnable scheduler class whose main either shuts down a scheduler listening on a
 * port or starts a WorkFlowScheduler on that port with the given log folder and base file name.
 * create builds the source text, with addProcess turning each row of the ARTable into an
 * addProccess call and stringArray rendering the row's comma-separated arguments as an array
 * literal. It then writes the text to fullPath unless a file exists there, returning SUCCESS,
 * FILE_EXIST or CREATE_FAILED.
 */
package hgrid247.editor;

import com.meltebex.haffana.ARTable;

import java.io.File;
import java.io.FileOutputStream;

public class CreateScheduler {
  public static final int SUCCESS=0;
  public static final int FILE_EXIST=1;
  public static final int CREATE_FAILED=2;
  public CreateScheduler() {

  }

  public  int create(String packageName,String fullPath,String listenerPort,
                     ARTable tableSchedObjects,String logFileFolder, String logbaseFileName){
    int pos=0;
    pos=fullPath.lastIndexOf("/");
    int lastPost=fullPath.lastIndexOf(".");

    if (lastPost<0){
      lastPost=fullPath.length();
    }
    String className=fullPath.substring(pos+1,lastPost);
    String packageFullPath=fullPath.substring(0,pos);

    String fullText="";
    fullText +="package "+packageName+";\n\n";
    fullText +="import cascading.solusi247.scheduler.ShutdownScheduler;\n";
    fullText +="import cascading.solusi247.scheduler.ScheduledObject;\n";
    fullText +="import cascading.solusi247.scheduler.WorkFlowScheduler;\n\n";
    fullText +="public class "+className+" {\n\n";
    fullText +="   public static void main(String[] args){\n";
    // listenerPort is inserted as raw code, so it must be an integer literal such as "9000".
    fullText +="      int port="+listenerPort+";\n";
    fullText +="      String command=\"START\";\n";
    // In the generated main, with no arguments, or only START/SHUTDOWN, port is listenerPort.
    fullText +="      if (args.length==0){\n";
    fullText +="         port="+listenerPort+";\n";
    fullText +="         command=\"START\";\n";
    fullText +="      }else{\n";
    fullText +="         if (args.length==1){\n";
    fullText +="            if (args[0].equalsIgnoreCase(\"SHUTDOWN\")||args[0].equalsIgnoreCase(\"START\")){\n";
    fullText +="               port="+listenerPort+";\n";
    fullText +="               command=args[0].toUpperCase();\n";
    fullText +="            }else{\n";
    // A single argument other than START or SHUTDOWN is taken as the port; a non-numeric one
    // prints a message and exits with status 0.
    fullText +="               try{\n";
    fullText +="                   port=Integer.parseInt(args[0]);\n";
    fullText +="                   command=\"START\";\n";
    fullText +="               }catch(Exception e){\n";
    fullText +="                   System.out.println(\"Invalid port number :\"+args[0]);\n";
    fullText +="                   System.exit(0);\n";
    fullText +="               }\n";
    fullText +="           }\n";
    fullText +="         }else{\n";
    // With two or more arguments the first is the port and the second the command, so "9000
    // shutdown" stops the scheduler on port 9000 and any further arguments are ignored.
    fullText +="             try{\n";
    fullText +="                port=Integer.parseInt(args[0]);\n";
    fullText +="                command=command=args[1].toUpperCase();\n";
    fullText +="             }catch(Exception e){\n";
    fullText +="                System.out.println(\"Invalid port number :\"+args[0]);\n";
    fullText +="                System.exit(0);\n";
    fullText +="             }\n";
    fullText +="         }\n";
    fullText +="    }\n";
    fullText +="      if (command.equalsIgnoreCase(\"SHUTDOWN\")){\n";
    fullText +="         ShutdownScheduler ss=new ShutdownScheduler(port);\n";
    fullText +="         try{\n";
    fullText +="            ss.shutdown(port);\n";
    fullText +="         }catch(Exception e){\n";
    fullText +="            e.printStackTrace();\n";
    fullText +="         }\n";
    fullText +="      }else{\n";
    fullText +="         WorkFlowScheduler wfs=new WorkFlowScheduler(port);\n";
    fullText +="         wfs.setLogDir(\""+logFileFolder+"\");\n";
    fullText +="         wfs.setLogName(\""+logbaseFileName+"\");\n";
    // When schedulerStarted reports the port as taken, no processes are added and run is not
    // called.
    fullText +="         if (wfs.schedulerStarted()){\n";
    fullText +="            System.out.println(\"port \"+port+\" is already used by other application\");\n";
    fullText +="         }else{\n";
    fullText +=addProcess(tableSchedObjects);
    fullText +="             wfs.run();\n";
    fullText +="        }\n";
    fullText +="     }\n";
    fullText +="   }\n";
    fullText +="}\n\n";

    File fl=new File(fullPath);
    if (fl.exists()) return FILE_EXIST;
    try{
      FileOutputStream fos=new FileOutputStream(fullPath);
      fos.write(fullText.getBytes());
      fos.flush();
      fos.close();
    }catch(Exception e){
      e.printStackTrace();
      return CREATE_FAILED;
    }

    return SUCCESS;
  }

  /**
   * Each row is read as class name, argument list, label, turned-off flag, sequential flag and
   * times in columns 0 to 5; rows with a null class cell are skipped, while a null argument cell
   * throws NullPointerException at split.
   */
  public String addProcess(ARTable tableSchedObjects){
    String fullText="";
    int jml=tableSchedObjects.getRowCount();
    for (int i=0;i<jml;i++){
      if (tableSchedObjects.getValueAt(i,0)==null) continue;
      String className=(String)tableSchedObjects.getValueAt(i,0);
      String argsText=(String)tableSchedObjects.getValueAt(i,1);
      String[] args=argsText.split(",");
      String lbl=(String)tableSchedObjects.getValueAt(i,2);
      String turnedOff=(String)tableSchedObjects.getValueAt(i,3);
      String sequential=(String)tableSchedObjects.getValueAt(i,4);
      String times=(String)tableSchedObjects.getValueAt(i,5);
      // For the row ("Job1","a,b","nightly","false","true","3") this emits
      // wfs.addProccess((ScheduledObject)(new Job1()), new String[]{"a","b"}, "nightly", false,
      // true, 3); only the label is quoted, so the last three cells must be valid Java literals.
      fullText +="              wfs.addProccess((ScheduledObject)(new "+className+"()), "+this.stringArray(args);
      fullText +=",\n                                             \""+lbl+"\", "+turnedOff+", "+sequential+", "+times+");\n\n";
    }
    return fullText;
  }

  /**
   * Wraps each element in double quotes and joins them with commas, without escaping; {"a","b"}
   * gives new String[]{"a","b"}, and an empty argument text splits into one empty string, giving
   * new String[]{""}.
   */
  public String stringArray(String [] args){
    String fullText="new String[]{";
    for (int i=0;i<args.length;i++){
      String arg=args[i];
      if (i==0){
        fullText +="\""+arg+"\"";
      }else{
        fullText +=",\""+arg+"\"";
      }
    }
    fullText +="}";
    return fullText;
  }
}
