package ru.ZalteVio.Installer.tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * A utility class that collects the contents of an input stream into a string
 */
class JRETool$RuntimeStreamer extends Thread {
   private InputStream is;
   private String lines;

   JRETool$RuntimeStreamer(InputStream s) {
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
         JRETool$RuntimeStreamer outputStream = new JRETool$RuntimeStreamer(p.getInputStream());
         JRETool$RuntimeStreamer errorStream = new JRETool$RuntimeStreamer(p.getErrorStream());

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
