/*
 * Downloads an update archive from a URL while showing progress in a JProgressBar, then unpacks
 * it, copies the unpacked folder over the installed one, removes the temporary files, refreshes
 * the local version file and restarts the program. copyFileFromUrl opens the connection and the
 * output file, then hands both streams to a CopyThread, which runs every later step on its own
 * thread. setRef and setLabelToSetZippingStatus must be called before the copy, because the thread
 * uses both without null checks; frameToCloseAtEndOfCopy is optional. An IOException in the copy,
 * unpacking, folder copy or cleanup closes the streams and shows an error dialog.
 */
package animationtest;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class URLFileSniffer  {

    /**
     * Set for each download and advanced by CopyThread as bytes arrive.
     */
    private JProgressBar progressBar;
    private InputStream inputStream;
    private FileOutputStream outputStream;
    /**
     * Kept so that CopyThread can disconnect once copying ends or fails.
     */
    private HttpURLConnection connection;
    private JDialog frameToCloseAtEndOfCopy = null;
    private JLabel labelToSetZippingStatus = null;
    /**
     * Path of the downloaded archive, which CopyThread uses to unpack it and to derive the folder
     * names.
     */
    private String destinationPath = "";
    private window ref ;


    public JDialog getFrameToCloseAtEndOfCopy() {
        return frameToCloseAtEndOfCopy;
    }

    public void setFrameToCloseAtEndOfCopy(JDialog frameToCloseAtEndOfCopy) {
        this.frameToCloseAtEndOfCopy = frameToCloseAtEndOfCopy;
    }

    public JLabel getLabelToSetZippingStatus() {
        return labelToSetZippingStatus;
    }

    public void setLabelToSetZippingStatus(JLabel labelToSetZippingStatus) {
        this.labelToSetZippingStatus = labelToSetZippingStatus;
    }

    public window getRef() {
        return ref;
    }

    public void setRef(window ref) {
        this.ref = ref;
    }




    /**
     * Unpacks each entry of the archive into the archive's own folder, so the path must have a
     * parent component; directory entries become folders, and file entries are streamed out in
     * 2048-byte chunks.
     */
    public void getZipFiles(String pathToZipFile) throws IOException {
        File zipFile = new File(pathToZipFile);
        String destinationFolderPath = zipFile.getParentFile().getAbsolutePath();
        destinationFolderPath += File.separator;
        // destination folder to unzip files

        try (FileInputStream fileInputStream = new FileInputStream(zipFile);
             ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(fileInputStream))) {
         ZipEntry zipEntry = null;

         while ((zipEntry = zipInputStream.getNextEntry()) != null) {
              if (zipEntry.isDirectory()) {
                 // create folder
                    File folder = resolveZipEntry(destinationFolderPath, zipEntry.getName());
                         folder.mkdirs();
                } else {
                     // Once we get the entry from the zipInputStream, we can read
                     // that recently extracted file, via bufferedOutputStream
                     //and write it to the destinationFileName provided
                     byte[] buffer = new byte[2048];
                     // labelToSetZippingStatus must be set before any file entry is reached.
                     labelToSetZippingStatus.setText("Unzipping :"+ zipEntry.getName() );
                     // If a file entry's folder does not exist and no earlier directory entry
                     // created it, this constructor throws; the try-with-resources around the
                     // wrapping BufferedOutputStream closes this stream.
                     FileOutputStream fileOutputStream = new FileOutputStream(resolveZipEntry(destinationFolderPath, zipEntry.getName()));
                     try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream , buffer.length)) {

                         int size = 0;
                         // read returns -1 at the end of the current entry, not of the whole
                         // archive, so getNextEntry then moves on to the next entry.
                         while ((size = zipInputStream.read(buffer, 0, buffer.length)) != -1) {
                              bufferedOutputStream.write(buffer, 0, size);
                         }

                         bufferedOutputStream.flush();
                     }
                }

            }
        }catch (IOException ioe){
            ioe.printStackTrace();
            // the caller must not copy in a half-unpacked version
            throw ioe;
        }
    }

    /**
     * Canonicalises both paths so that '..' and links are resolved before the check: an entry
     * ../x.txt resolves outside base and throws IOException, so it is never written.
     */
    private static File resolveZipEntry(String basePath, String entryName) throws IOException {
        File base = new File(basePath).getCanonicalFile();
        // Entry names use '/' inside the archive and are turned into the platform separator.
        File target = new File(basePath + entryName.replace("/", File.separator)).getCanonicalFile();
        if (!target.toPath().startsWith(base.toPath())) {
            throw new IOException("Zip entry is outside the destination folder: " + entryName);
        }
        return target;
    }


    /**
     * Sets up the download and returns at once; the transfer and every later step run on a new
     * thread, so destino is not complete when this returns.
     */
    public void copyFileFromUrl(String origen,String destino,JProgressBar progressBar){
        this.progressBar = progressBar;
        this.destinationPath = destino;
        try {
            this.connection = (HttpURLConnection)new URL(origen).openConnection();
            // getContentLength gives -1 when the server sends no length.
            progressBar.setMaximum(this.connection.getContentLength());
            progressBar.setMinimum(0);


            // Ensures a GET request before the input stream is opened.
            if(!this.connection.getRequestMethod().equals("GET")){
                this.connection.setRequestMethod("GET");
            }
            this.inputStream = this.connection.getInputStream();
            // Creates the target file, or truncates an existing one, before the copy starts.
            this.outputStream = new FileOutputStream(destino);
            CopyThread copyThread;
            copyThread = new CopyThread();
            // Copies in 1024-byte chunks.
            copyThread.setBufferSize(1024);
            copyThread.setInput(inputStream);
            copyThread.setOutput(outputStream);
            Thread oneClickThread = new Thread(copyThread);
            oneClickThread.start();
        } catch (IOException ex) {
            // Failures while opening are shown to the user, and no copy thread starts.
            JOptionPane.showMessageDialog(progressBar.getParent(), ex.getMessage(), "ERROR", JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }

    }



    /**
     * Streams input to output, then runs the unpack, replace, cleanup, version-refresh and restart
     * steps on the same thread.
     */
    public class CopyThread implements Runnable {

        private InputStream input;
        private OutputStream output;
        private int bufferSize;

        public InputStream getInput() {
            return input;
        }

        public void setInput(InputStream input) {
            this.input = input;
        }

        public OutputStream getOutput() {
            return output;
        }

        public void setOutput(OutputStream output) {
            this.output = output;
        }

        public int getBufferSize() {
            return bufferSize;
        }

        public void setBufferSize(int bufferSize) {
            this.bufferSize = bufferSize;
        }
        

        public void run(){

            try {
                 byte[] buffer = new byte[bufferSize];
                 int bytesRead = input.read(buffer);
                 // read returns -1 at the end of the stream, which ends the loop; each chunk
                 // advances the bar by its byte count, so a 1024-byte read adds 1024.
                 while (bytesRead >= 0) {
                     output.write(buffer,0,bytesRead);
                     progressBar.setValue(progressBar.getValue()+bytesRead);
                     bytesRead = input.read(buffer);
                     // Hides ref on every pass, so setRef must have been called.
                     ref.setVisible(false);
                 }
                 // Closes the file before unpacking, so the archive is complete on disk when
                 // getZipFiles reads it.
                 output.flush();
                 output.close();
                 input.close();
                 connection.disconnect();
                 

                 labelToSetZippingStatus.setText("Unzipping...");
                 getZipFiles(destinationPath);

                 labelToSetZippingStatus.setText("Replace files ...");

                     // The path must contain LASTVERSION.ZIP in exactly this case;
                     // dir/LASTVERSION.ZIP then gives the unpacked folder dir/LASTVERSION, and the
                     // target is the named folder beside it.
                     String newContent = destinationPath.replace("LASTVERSION.ZIP","LASTVERSION");
                     String oldContent = destinationPath.replace("LASTVERSION.ZIP", "")+File.separator+"Elements Of Nature";

                 // Files from the update overwrite same-named files in the target, and files found
                 // only in the target are kept.
                 FileUtils.copyDirectory(new File(newContent),new File(oldContent));

                 labelToSetZippingStatus.setText("Deleting temp files ...");

                 // Removes the unpacked folder and then the archive itself.
                 FileUtils.deleteDirectory(new File(newContent));
                 (new File(destinationPath)).delete();


                 labelToSetZippingStatus.setText("DONE");
                 if(frameToCloseAtEndOfCopy!=null)   {
                     frameToCloseAtEndOfCopy.setVisible(false);
                 }

                 //Update version file
                                try {
                                    // Failures while refreshing the version file are only printed,
                                    // so the restart still happens.
                                    FileUtils.copyURLToFile(
                                            new URL("http://updates.example/EON/Version.ver"),
                                            new File("Version.ver"));
                                } catch (MalformedURLException ex) {
                                    ex.printStackTrace();
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }

                                 try {
                                     // Waits two seconds before launching the new process and
                                     // exiting this one.
                                     Thread.sleep(2000);
                                 } catch (InterruptedException ex) {
                                     Logger.getLogger(URLFileSniffer.class.getName()).log(Level.SEVERE, null, ex);
                                 }
                                 // The executable is named by a relative path, resolved against
                                 // the working directory; if it cannot start, the error is logged
                                 // and this program keeps running.
                                 try {
                                     //Re-start program
                                     Runtime.getRuntime().exec("Elements of nature.exe"); 
                                     System.exit(0);
                                 } catch (IOException ex) {
                                     Logger.getLogger(window.class.getName()).log(Level.SEVERE, null, ex);
                                 }

              } catch (IOException ex) {
             // Streams are closed quietly even if they are already closed, and the error is shown
             // instead of going on to the restart.
             IOUtils.closeQuietly(input);
             IOUtils.closeQuietly(output);
             connection.disconnect();
             JOptionPane.showMessageDialog(progressBar.getParent(), ex.getMessage(), "ERROR", JOptionPane.ERROR_MESSAGE);
             return;
            }
            
        }
    }

   

}
