/*
 * Checks a machine-bound license file at startup, then either opens the graphical editor or
 * compiles flow files from the command line into a generated project tree. main reads the machine
 * identifier and decrypts the license fields with EncryptDecrypt. It then checks the bound serial,
 * the expiry date, the recorded last run and the days since the last successful online check, and
 * writes updated run dates back through SerializeLicense. With no arguments, a valid license leads
 * to the splash screen and HGridWindow. With arguments, the -seqflow branch copies a .cfd and the
 * files it lists, while the -flow branch gathers .csd files; both copy their inputs into
 * project/src/project[/package], run an editor, generate and exit.
 */
package hgrid247;

import com.meltebex.license.EncryptDecrypt;
import com.meltebex.license.LicenseInfo;
import com.meltebex.license.MiscUtils;
import com.meltebex.license.SerializeLicense;
import com.meltebex.logger.Logger2;

import hgrid247.editor.FlowEditor;
import hgrid247.subgraph.editor.SubFlowEditor;
import hgrid247.utility.Helper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class Main 
{
    /**
     * When true, a launch with no arguments prints the command-line usage and exits instead of
     * opening the window; this is the only path that reads it.
     */
    public static boolean COMPILE_ONLY = false;
 
    public static void main(String[] args) 
    {   
        Calendar calendar = Calendar.getInstance();
        Date myDate = calendar.getTime();
        boolean licenseValid = false;
        String motherboardSN = "";  
                
        // Uses the motherboard serial as the machine identifier and falls back to checkUUID only
        // when that comes back empty. The chosen value is compared with the license serial and is
        // shown in failure output.
        motherboardSN  = MiscUtils.getMotherboardSN();
        if(!motherboardSN.equals(""))
        {  
            //Berhasil ambil dari getMotherboardSN
        } 
        else 
        {
            motherboardSN = MiscUtils.checkUUID();            
        }  
        
        String errMsg= "";
        SerializeLicense license = new SerializeLicense("hgrid247.license");
        if (license.readLicense())
        {
            LicenseInfo managerLicense = license.getLicenseInfo();
            EncryptDecrypt ed = new EncryptDecrypt();
            String serialNumberDecrypt = ed.decrypt(managerLicense.getSerialNumber());
            // A license whose serial decrypts to empty is bound to this machine here. The binding
            // reaches disk only if a later branch calls saveLicense.
            if (serialNumberDecrypt.equals(""))
            {
                managerLicense.setSerialNumber(ed.encrypt(motherboardSN));
                serialNumberDecrypt = motherboardSN;
            }
            String dateExpired = ed.decrypt(managerLicense.getExpiredDate());
            String lastExecutedStr = ed.decrypt(managerLicense.getLastExecuted());
           
            // The stored run record has the form "lastRun,lastSuccessfulOnlineRun"; a record with
            // one field uses that date for both.
            String [] lastExecutedDates = lastExecutedStr.split(",");
            String lastExecuted="", lastSuccessExecuted="";
            lastExecuted = lastExecutedDates[0];
            if (lastExecutedDates.length > 1)
                lastSuccessExecuted = lastExecutedDates[1];
            else
                lastSuccessExecuted = lastExecuted;
            Calendar date = Calendar.getInstance();
            // Dates are kept as zero-padded yyyy-MM-dd strings, so compareTo orders them the same
            // way as the calendar dates they represent.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            String currentDate = fmt.format(date.getTime());
            
            // A current date earlier than the recorded last run is rejected as expired, before the
            // serial or the expiry date are checked.
            if (currentDate.compareTo(lastExecuted) < 0)
            {
                licenseValid = false;
                errMsg = "HGrid247 License is expired";
            }
            else
            {    
                if (serialNumberDecrypt.equals(motherboardSN))
                {
                    // When connectInternet returns true, today becomes the last successful online
                    // date. Otherwise the previous date is parsed and measured against the 30-day
                    // limit.
                    boolean statInternet = connectInternet(motherboardSN);
                    boolean overLimit = false;
                    if (!statInternet)
                    {
                        System.out.println(lastExecutedStr);
                        try
                        {                   
                            
                            Date d0=fmt.parse(lastSuccessExecuted);            
                            // whole days since the last successful online check
                            double diff = (myDate.getTime()- d0.getTime()) / (1000 * 60 * 60 * 24);
                            
                            // The division is done on longs, so partial days are dropped before
                            // the value reaches the double. For example, 31 days and 5 hours gives
                            // 31 and sets overLimit, while exactly 30 days does not.
                            if (diff > 30)
                               overLimit = true;
                        }
                        catch (Exception e)
                        {
                            errMsg = "You must connect to internet";
                        }
                    }    
                    else
                    {
                        lastSuccessExecuted = fmt.format(myDate);
                    }

                    String nowDate = fmt.format(myDate);
                    // The new record puts today first and the possibly refreshed success date
                    // second, matching the order the split above expects.
                    lastExecuted = currentDate + ","+lastSuccessExecuted;
                    
                    // Expiry is inclusive, so a run on the expiry date itself still passes.
                    if (nowDate.compareTo(dateExpired) <= 0)
                    {
                        if (!overLimit)
                        {
                            licenseValid = true;
                            // GELDIG is set to the string TRUE only on this path, alongside saving
                            // the run record.
                            MiscUtils.GELDIG = "TRUE";
                            managerLicense.setLastExecuted(ed.encrypt(lastExecuted));
                            license.setLicenseInfo(managerLicense);
                            license.saveLicense();
                        }
                        else
                        {
                            errMsg = "You must connect to internet";
                        }
                    } 
                    else
                    {
                        // An expired license still gets today's run recorded and saved, so the
                        // earlier-than-last-run check applies on later starts.
                        managerLicense.setLastExecuted(ed.encrypt(lastExecuted));
                        errMsg = "HGrid247 License is expired";
                        license.setLicenseInfo(managerLicense);
                        license.saveLicense();
                    }
                }
                else
                {
                    errMsg = "Serial number does not match with hgrid247.license";
                }
            }    
        }
        else
        {
           errMsg = "hgrid247.license not found.";
        }
        
        // Every failure exits with status 0 after reporting. A no-argument launch shows a modal
        // NoLicenseDialog with the machine identifier and message; a command-line launch prints
        // them as two console lines.
        if (!licenseValid)
        {
           if (args.length == 0) 
           {
               NoLicenseDialog dlg = new NoLicenseDialog(null, true, motherboardSN, errMsg);
               dlg.setVisible(true);
           }
           else
           {
               System.out.println("Serial ID : "+motherboardSN);
               System.out.println(errMsg);
           }
           System.exit(0);
        }
        else
        {
               if (args.length == 0)
               {
                 if (COMPILE_ONLY)
                 {
                   System.out.println("Usage : HGrid247-2.3.1.jar -flow=<csd file> -project=<project name> -projectDir=<project Dir> -package=<optional package>");
                   System.out.println("             OR");
                   System.out.println("Usage : HGrid247-2.3.1.jar -seqflow=<cfd file> -csddir=<dir of csd's> -project=<project name> -projectDir=<project Dir> -package=<optional package>");
                   System.exit(0);
                 }
                 // The working directory is stored as a canonical path with forward slashes, so it
                 // matches the slash-separated paths built in this method. If resolving it fails,
                 // it stays empty.
                 Helper.currentWorkingDir = "";
                 File file1 = new File(".");
                 // CL_COMPILE false marks an interactive session; both compile branches below set
                 // it to true before creating their HGridWindow.
                 HGridWindow.CL_COMPILE = false;
                 try
                 {
                     String cp = file1.getCanonicalPath();
                     Helper.currentWorkingDir = cp;
                     Helper.currentWorkingDir = Helper.currentWorkingDir.replace("\\", "/");
                 } 
                 catch (Exception ex)
                 {
                     System.out.println("Exception is =" + ex.getMessage());
                 } 
                 SplashScreenShower ss = new SplashScreenShower();
                 HGridWindow pw = new HGridWindow();
                 ss.setPW(pw);
                 ss.start();
               }
               else
               {
                   StringBuilder sb = new StringBuilder();
                   
                   // Help, in any letter case, prints usage and returns before any parsing or
                   // directory creation.
                   if (args[0].equalsIgnoreCase("Help"))
                   {
                      System.out.println("Usage : HGrid247-2.3.2.jar -flow=<csd file> -project=<project name> -projectDir=<project Dir> -package=<optional package>");
                      System.out.println("             OR");
                      System.out.println("Usage : HGrid247-2.3.2.jar -seqflow=<cfd file> -csddir=<dir of csd's> -project=<project name> -projectDir=<project Dir> -package=<optional package>");
                      return;
                   }
                   
                   // Arguments are rejoined with single spaces into one line for
                   // Helper.getArgumentCL, whose map is queried below under keys such as -seqflow,
                   // -project and the lowercase -projectdir.
                   for (int i=0; i < args.length; i++)
                   {
                       sb.append(args[i]).append(" ");
                   }
                   
                   String cmdLine = sb.toString().trim();
                   
                   HashMap<String, String> arguments = Helper.getArgumentCL(cmdLine);
                   
                   ArrayList<String> fileCSD = new ArrayList<String>();
                   
                   String seqFlow = arguments.get("-seqflow");
                   String csdDir = arguments.get("-csddir");
                   
                   // A -seqflow option takes precedence; -flow is read only when -seqflow is
                   // absent.
                   if (seqFlow != null) // Compile SUBGRAPH
                   {
                      String flowName = "";
                      
                      flowName = seqFlow;
                      
                      // A name without the .cfd suffix gets it appended, so -seqflow=jobs/main
                      // resolves to jobs/main.cfd.
                      if (!seqFlow.endsWith(".cfd"))
                        flowName = flowName + ".cfd";
                      
                      String projectName;
                      
                      projectName = arguments.get("-project");
                      
                      String projectDir = arguments.get("-projectdir");
                      String packageName = arguments.get("-package");
                      
                      
                      // Without -project, the generated tree goes under a project named test.
                      if (projectName == null) projectName="test";
                      
                      String pDir = projectName;
                      String targetDir;
                      
                      // Without -projectdir, the tree is created relative to the working
                      // directory, parents first, and each level only if it is missing. For
                      // example, -project=demo -package=etl gives demo/src/demo/etl as targetDir.
                      if (projectDir == null)
                      {
                       if (!Helper.dirExists(projectName))  Helper.createDir(projectName);
                       if (!Helper.dirExists(projectName+"/src")) Helper.createDir(projectName+"/src");
                       if (!Helper.dirExists(projectName+"/src/"+projectName))  Helper.createDir(projectName+"/src/"+projectName);
                       if (packageName != null) 
                       {
                          if (!Helper.dirExists(projectName+"/src/"+projectName+"/"+packageName))
                              Helper.createDir(projectName+"/src/"+projectName+"/"+packageName);
                       }  
                       targetDir = projectName+"/src/"+projectName;
                       if (packageName != null) targetDir = targetDir + "/"+ packageName;
                      }
                      else
                      {
                        // With -projectdir the same tree is rooted there, so -projectdir=/work
                        // -project=demo yields /work/demo/src/demo.
                        if (!Helper.dirExists(projectDir+"/"+projectName))  Helper.createDir(projectDir+"/"+projectName);
                        if (!Helper.dirExists(projectDir+"/"+projectName+"/"+"src")) Helper.createDir(projectDir+"/"+projectName+"/"+"src");
                        if (!Helper.dirExists(projectDir+"/"+projectName+"/"+"src/"+projectName))  Helper.createDir(projectDir+"/"+projectName+"/"+"src/"+projectName);
                        if (packageName != null) 
                        {
                          if (!Helper.dirExists(projectDir+"/"+projectName+"/"+"src/"+projectName+"/"+packageName))
                              Helper.createDir(projectDir+"/"+projectName+"/"+"src/"+projectName+"/"+packageName);
                        }  
                        targetDir = projectDir+"/"+projectName+"/"+"src/"+projectName;
                        if (packageName != null) targetDir = targetDir + "/"+ packageName;
                      }
                      
                      String flowPath = flowName.replace("\\", "/");
                      String [] tmpDir = flowPath.split("/");
                      // The flow keeps only its last path segment in the target, so jobs/main.cfd
                      // is copied as targetDir/main.cfd.
                      String targetFlow = targetDir + "/" + tmpDir[tmpDir.length - 1];
                      String packageDir;
                      // packageDir is the project name plus the optional package, for example
                      // demo/etl. It goes to modifyNCopyFile together with the source and target
                      // paths, and the names it returns are resolved below.
                      if (packageName == null)
                          packageDir = pDir;
                      else
                          packageDir = pDir + "/" + packageName;
                             
                      ArrayList<String> listFlowName = Helper.modifyNCopyFile(flowPath, targetFlow, packageDir);

                       
                       // Without -csddir, the listed files are looked up beside the .cfd, or in
                       // the working directory when the flow path contains no slash.
                       if (csdDir == null) 
                       {    
                          csdDir = "";
                          int idx = flowPath.lastIndexOf("/");
            
                          if (idx >= 0)
                          {
                              csdDir = flowPath.substring(0, idx);
                          }            
                       }  
           
                       for (String fName : listFlowName)
                       {
                           String childDirName;
                          
                           if (csdDir.equals(""))
                               childDirName = fName;
                           else
                               childDirName = csdDir + "/"+fName;
                             
                           File file = new File(childDirName);
                           
                           // One missing listed file aborts the whole run with exit status 1,
                           // possibly after earlier files were already copied into targetDir.
                           if (!file.exists())
                           {
                               System.out.println("File "+childDirName+  " does not exist.");
                               System.exit(1);
                           }
                           else
                           {
                               Helper.copyFile(childDirName, targetDir + "/" + fName);
                           }
                       }  
                      
                      Helper.currentWorkingDir = "";
                      File file1 = new File(".");
                      try
                      {
                         String cp = file1.getCanonicalPath();
                         Helper.currentWorkingDir = cp;
                         Helper.currentWorkingDir = Helper.currentWorkingDir.replace("\\", "/");
                         Logger2 log = Helper.log;
                      } 
                      catch (Exception ex)
                      {
                         System.out.println("Exception is =" + ex.getMessage());
                      }
 
                      // The sub-flow editor opens the copied .cfd in targetDir, not the source
                      // file. An aborted load exits with status 0 without generating.
                      HGridWindow.CL_COMPILE = true;
                      HGridWindow hg = new HGridWindow();
                      SubFlowEditor fe = new SubFlowEditor(targetFlow, hg, true);
                      if (fe.isAbort())
                      {
                          hg.dispose();
                          System.exit(0);
                      }    

                      hg.generate(fe);
                      hg.dispose();
                      
                      System.exit(0);
                       
                  }
                  else // Compile Flow Non Subgraph
                  {
                   
                   String flow = arguments.get("-flow");
                   
                   
                   // Without -flow the run prints a message and returns, although the option
                   // lookups above have already run.
                   if (flow  == null)
                   {
                       
                       System.out.println("Flow does not exist.");
                       return;
                   }
                   
                   
                   
                   
                   // A comma-separated value is taken as an explicit list. Its paths are only
                   // slash-normalised, with no .csd suffix added and no existence check.
                   if (flow.contains(","))
                   {
                      String [] tmpArr = flow.split(","); 
                      for (String tmpName : tmpArr)
                      {
                           tmpName = tmpName.replace("\\", "/");
                           fileCSD.add(tmpName);
                      }  
                   }
                   else
                   {
                      // A single value ending in .csd is taken as one file. Otherwise an existing
                      // directory contributes the .csd files directly inside it (not from
                      // subdirectories), and anything else is a base name, so -flow=flows/a
                      // becomes flows/a.csd.
                      if (flow.endsWith(".csd"))
                        fileCSD.add(flow.replace("\\", "/"));
                      else
                      {
                          
                          
                          
                          File file = new File(flow);
                          if (file.exists() && file.isDirectory())
                          {
                             File [] childDir = file.listFiles();
                             for (File fileTmp : childDir)
                             {
                                 String childDirName = fileTmp.getPath();
                                 childDirName = childDirName.replace("\\", "/");
                                 if (childDirName.endsWith(".csd"))
                                 {
                                     fileCSD.add(childDirName);
                                 }    
                             }    
                          } 
                          else
                          {
                              String fName = flow.replace("\\", "/");
                              fName = fName + ".csd";
                              fileCSD.add(fName);
                          }     
                      } 
                       
                      
                   }  
                   
                   String projectName;
                   
                   projectName = arguments.get("-project");
                   
                   String projectDir = arguments.get("-projectdir");
                   String packageName = arguments.get("-package");


                   if (projectName == null) projectName="test";
                      
                   String targetDir = "";
                   // This builds the same project tree as the -seqflow branch, from the same
                   // -project, -projectdir and -package options.
                   if (projectDir == null)
                   {
                       if (!Helper.dirExists(projectName))  Helper.createDir(projectName);
                       if (!Helper.dirExists(projectName+"/"+"src")) Helper.createDir(projectName+"/"+"src");
                       if (!Helper.dirExists(projectName+"/"+"src/"+projectName))  Helper.createDir(projectName+"/"+"src/"+projectName);
                       if (packageName != null) 
                       {
                          if (!Helper.dirExists(projectName+"/"+"src/"+projectName+"/"+packageName))
                              Helper.createDir(projectName+"/"+"src/"+projectName+"/"+packageName);
                       }  
                               
                       targetDir = projectName+"/"+"src/"+projectName;
                       if (packageName != null) 
                           targetDir = targetDir + "/"+packageName;
                   }
                   else
                   {
                       
                       if (!Helper.dirExists(projectDir+"/"+projectName))  Helper.createDir(projectDir+"/"+projectName);
                       if (!Helper.dirExists(projectDir+"/"+projectName+"/"+"src")) Helper.createDir(projectDir+"/"+projectName+"/"+"src");
                       if (!Helper.dirExists(projectDir+"/"+projectName+"/"+"src/"+projectName))  Helper.createDir(projectDir+"/"+projectName+"/"+"src/"+projectName);
                       if (packageName != null) 
                       {
                          if (!Helper.dirExists(projectDir+"/"+projectName+"/"+"src/"+projectName+"/"+packageName))
                              Helper.createDir(projectDir+"/"+projectName+"/"+"src/"+projectName+"/"+packageName);
                       }  
                       
                       targetDir = projectDir+"/"+projectName+"/"+"src/"+projectName;
                       if (packageName != null) 
                           targetDir = targetDir +"/"+ packageName;
		   }
                   
                   ArrayList<String> listFileCSD = new ArrayList<String>();
                   // Each input is copied flat into targetDir under its base name. Only copies for
                   // which Helper.copyFile returns true are compiled, so a failed copy just drops
                   // that flow.
                   for (String child : fileCSD)
                   {
                       System.out.println();
                       
                       String [] dirTokens = child.split("/");
                       String fName = (dirTokens[dirTokens.length - 1]);
                       if (Helper.copyFile(child, targetDir + "/" + fName))
                           listFileCSD.add(targetDir + "/" + fName);
                   }  
                   
                   
		         
                   Helper.currentWorkingDir = "";
                   File file = new File(".");
                   try
                   {
                       String cp = file.getCanonicalPath();
                       Helper.currentWorkingDir = cp;
                       Helper.currentWorkingDir = Helper.currentWorkingDir.replace("\\", "/");
                   } 
                   catch (Exception ex)
                   {
                       System.out.println("Exception is =" + ex.getMessage());
                   }
                   
                   HGridWindow.CL_COMPILE = true;
                   // One window serves all flows. An aborted load disposes it and moves on to the
                   // next file, and each successful load is generated and then disposed.
                   HGridWindow hg = new HGridWindow();
                   for (String fName : listFileCSD)
                   {
                      System.out.println();
                      System.out.println("Preparing " + fName);
                      System.out.println();
                       
                      FlowEditor fe = new FlowEditor(fName, hg, true);
                      if (fe.isAbort())
                      {
                          hg.dispose();
                          continue;
                      }    
                      hg.generate(fe);
                      hg.dispose();
                   }  
                   // The exit status is 0 even when some flows were skipped.
                   System.exit(0);
                 }  
               }  
        }
    }
    public static boolean connectInternet (String serialNumber)
    {
            return true;
    }
    
    
 }
