package ru.ZalteVio.Installer.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.ZalteVio.Installer.installer.BaseInstaller;

/**
 * Сведения об установленных JRE.
 */
public class JRETool {

   /**
    * The JREs to choose from: the running one first, as CURRENT_JRE_INFO itself, so that choosing
    * the custom JRE finds it in the list; on Windows then every JavaHome that the registry lists
    * under JavaSoft. Elsewhere the list is not shown.
    */
   public static List listComponents() {
      List jres = new ArrayList();
      jres.add(BaseInstaller.CURRENT_JRE_INFO);
      Set homes = new HashSet();
      homes.add(BaseInstaller.CURRENT_JRE.toLowerCase());

      String output = Utility.isWindows() ? RuntimeStreamer.execute(new String[] {"reg", "query", "HKLM\\SOFTWARE\\JavaSoft", "/s", "/v", "JavaHome"}) : null;
      if (output == null)
         return jres;

      // Lines look like "    JavaHome    REG_SZ    C:\Program Files\Java\jre1.8.0"; a home listed
      // under several versions is added once, and one whose java does not run is left out.
      for (String line : output.split("\n")) {
         int pos = line.indexOf("REG_SZ");
         if (pos < 0)
            continue;
         String home = line.substring(pos + "REG_SZ".length()).trim();
         try {
            if (homes.add(home.toLowerCase()))
               jres.add(new JavaInfo(home + File.separator + "bin" + File.separator + "java", home));
         } catch (Exception ignored) {
         }
      }
      return jres;
   }

   /**
    * Информация о версии Java.
    */
   public static class JavaInfo {

       // Версия из вывода "java -version"
       public String version;
       // Virtual Machine IBM
       public boolean isIbm;
       // 64-bit ли JDK/JRE
       public boolean is64Bit;
       // Путь к исполняемому файлу java
       public String path;
       // Путь к JDK/JRE
       public String jrePath;

       public JavaInfo(final String path, final String jrePath) {
           final String versionString =
                   RuntimeStreamer.execute((new String[]{path, "-version"}));

           // The version is the first quoted text in the output: 'java version "1.8.0_292"' gives
           // 1.8.0_292. Output with no quote gives Unknown.
           String[] tokens = versionString.split("\"");
           if (tokens.length < 2) version = "Unknown";
           else version = tokens[1];

           isIbm = versionString.toUpperCase().contains("IBM");

           // Uppercased so the match ignores case; the "-64" marker counts only for IBM output.
           is64Bit = versionString.toUpperCase().contains("64-BIT")
                   || (isIbm && versionString.toUpperCase().contains("-64"));

           this.path = path;
           this.jrePath = jrePath;
       }

       public String toString() {
           return "*** JDK/JRE: " + jrePath + " ***\n\t" + path + ":" +
                   "\n\tVersion: " + version +
                   "\n\tBitness: " + (is64Bit ? "64-bits" : "32-bits");
       }

       public String toShortString() {
           return "Version: " + version + ", " + (is64Bit ? "64-bits" : "32-bits");
       }
   }

   /**
    * A utility class that collects the contents of an input stream into a string
    */
   static class RuntimeStreamer extends Thread {
      private InputStream is;
      private String lines;

      RuntimeStreamer(InputStream s) {
         is = s;
         // The field starts empty, so contents() returns "" rather than null when the stream produced
         // nothing.
         lines = "";
      }

      /**
       * The result is complete only after the thread has been joined. Joining also makes the field's
       * final value visible to the caller.
       */
      public String contents() {
         return lines;
      }

      public void run() {
         InputStreamReader isReader = null;
         BufferedReader reader = null;

         try {
            // Bytes are decoded with the platform default charset.
            isReader = new InputStreamReader(is);
            reader = new BufferedReader(isReader);
            String line = null;

            // Every line, including the last, ends with "\n" whatever line separator the stream used.
            while((line = reader.readLine()) != null) {
               lines += line + "\n";
            }
         } catch (IOException e) {
         } finally {
            if (isReader != null) {
               try {
                  isReader.close();
               }
               catch (IOException e) {
                  //ignore
               }
            }

            if (reader != null) {
               try {
                  reader.close();
               }
               catch (IOException e) {
                  //ignore
               }
            }
         }
      }

      /**
       * This static convenience function runs a given command and captures the
       * output in a <code>String</code>.
       *
       * <p>It returns the output from both stdout and stderr in that <code>String</code>.
       * It will return <code>null</code> if there is a problem running the command.</p>
       */
      public static String execute(String[] cmd) {
         try {
            // An array is passed to exec, so no shell is involved and no command line is split.
            Process p = Runtime.getRuntime().exec(cmd);
            // Both pipes are drained on their own threads, so the child cannot block on a full output
            // or error buffer while waitFor waits.
            RuntimeStreamer outputStream = new RuntimeStreamer(p.getInputStream());
            RuntimeStreamer errorStream = new RuntimeStreamer(p.getErrorStream());

            outputStream.start();
            errorStream.start();
            // The exit code is not checked. A failing command still returns its output.
            p.waitFor();
            // wait until both streams are read completely
            outputStream.join();
            errorStream.join();

            // All of stdout comes before all of stderr; the two are not interleaved.
            return outputStream.contents() + errorStream.contents();
         } catch (Throwable t) {
            // ignore
            return null;
         }
      }

      /**
       * This static convenience function runs a given command and captures the
       * output in a <code>String</code>.
       *
       * <p>It returns the output from both stdout and stderr in that <code>String</code>.
       * It will return <code>null</code> if there is a problem running the command.</p>
       */
      public static String execute(String cmd) {
         // The whole string becomes the program name, so any spaces in it are not treated as argument
         // separators.
         return execute(new String[] { cmd });
      }
   }
}
