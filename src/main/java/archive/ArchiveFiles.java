/*
 * Unpacks the named zip from AppConfig.baseDir into baseDir itself, entry by entry, creating
 * folders as needed and overwriting existing files.
 */
package archive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import config.AppConfig;

/** The bundled archive under AppConfig.baseDir, unpacked in place (its folders kept). */
public final class ArchiveFiles {
    private ArchiveFiles() {}

    public static void unzip(String archiveName) throws IOException {
        File root = new File(AppConfig.baseDir);
        try (ZipFile zip = new ZipFile(new File(root, archiveName))) {
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                File out = new File(root, entry.getName());
                // An entry whose canonical path falls outside baseDir, such as "../x", is skipped
                // rather than written.
                if (!out.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) continue;
                if (entry.isDirectory()) { out.mkdirs(); continue; }
                // Parent folders are made here too, since a file entry may come before its
                // folder's entry or have none.
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); FileOutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
                }
            }
        }
    }
}
