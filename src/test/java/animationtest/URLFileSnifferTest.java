/*
 * Tests URLFileSniffer: unzipping beside the zip, rejecting an entry that leaves the folder or a
 * zip that ends early, and the full update that downloads, unpacks, removes its temporary files
 * and fetches Version.ver. Zips are built here with entries whose content is their own name, so a
 * read-back proves which entry was written.
 */
package animationtest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class URLFileSnifferTest {

    /**
     * A fresh folder per test, since this field is not static.
     */
    @TempDir
    Path folder;

    /** Writes a zip whose file entries hold their own names. */
    private static void zip(Path zipFile, String... entries) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(zipFile))) {
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry(entry));
                // Names ending in "/" are directory entries and carry no data.
                if (!entry.endsWith("/")) {
                    zip.write(entry.getBytes());
                }
                zip.closeEntry();
            }
        }
    }

    private static URLFileSniffer sniffer() {
        URLFileSniffer sniffer = new URLFileSniffer();
        // Each sniffer gets a status label of its own, as window.update gives one.
        sniffer.setLabelToSetZippingStatus(new JLabel());
        return sniffer;
    }

    @Test
    void getZipFilesUnpacksBesideTheZipAndFailsOnAnEntryThatClimbsOutOrACutZip() throws IOException {
        Path inner = Files.createDirectory(folder.resolve("inner"));
        zip(inner.resolve("good.zip"), "LASTVERSION/", "LASTVERSION/readme.txt");
        // "../x" resolves to the parent of inner, that is folder/x.
        zip(inner.resolve("evil.zip"), "../x");
        sniffer().getZipFiles(inner.resolve("good.zip").toString());
        assertThrows(IOException.class, () -> sniffer().getZipFiles(inner.resolve("evil.zip").toString()));
        assertEquals("LASTVERSION/readme.txt", Files.readString(inner.resolve("LASTVERSION/readme.txt")));
        // folder/x is where "../x" would have landed had it been written.
        assertFalse(Files.exists(folder.resolve("x")));
        // a download that broke off in the middle of readme.txt's data
        byte[] good = Files.readAllBytes(inner.resolve("good.zip"));
        // indexOf finds the first copy of the 22-character name, the one in the entry's local
        // header, which comes before the central directory; cutting 24 bytes past its start leaves
        // the file ending a little way into that entry's data.
        int data = new String(good, StandardCharsets.ISO_8859_1).indexOf("LASTVERSION/readme.txt") + 24;
        Files.write(inner.resolve("cut.zip"), Arrays.copyOf(good, data));
        assertThrows(IOException.class, () -> sniffer().getZipFiles(inner.resolve("cut.zip").toString()));
    }

    @Test
    void updateCopiesTheNewVersionInRemovesTheTempFilesAndFetchesVersionVer() throws Exception {
        // The StandInServer serves any file under its data folder by request path, so these files
        // answer /EON/LASTVERSION.ZIP and /EON/Version.ver.
        Path eon = Files.createDirectories(TestSupport.standIn().resolve("EON"));
        zip(eon.resolve("LASTVERSION.ZIP"), "LASTVERSION/", "LASTVERSION/readme.txt");
        Files.writeString(eon.resolve("Version.ver"), "2.0");
        // Version.ver is written to the working directory; its length reaching 3, the bytes of
        // "2.0", marks the end of the update.
        File version = new File("Version.ver");
        Path destination = folder.resolve("LASTVERSION.ZIP");
        URLFileSniffer sniffer = sniffer();
        // Building a window also starts its weather read in the background.
        sniffer.setRef(new window("London"));
        try {
            sniffer.copyFileFromUrl("http://updates.example/EON/LASTVERSION.ZIP", destination.toString(), new JProgressBar());
            TestSupport.await(() -> version.length() == 3);
            // The unpacked readme ends up in a folder beside the download, while the downloaded
            // zip and the unpacked LASTVERSION folder are gone.
            assertEquals("LASTVERSION/readme.txt", Files.readString(folder.resolve("Elements Of Nature/readme.txt")));
            assertFalse(Files.exists(destination));
            assertFalse(Files.exists(folder.resolve("LASTVERSION")));
        } finally {
            // Deleted so a later run waits for a freshly written file.
            version.delete();
        }
    }
}
