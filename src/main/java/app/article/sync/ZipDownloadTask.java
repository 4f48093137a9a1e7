/*
 * Fetches a zip archive through CacheStore and unpacks each file entry back into CacheStore under
 * the article. run releases an existing local copy first, fetches with overwrite on, and hands the
 * stream to extractZip. extractZip sets result to true only after every entry has been written.
 */
package app.article.sync;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.download2.CallbackTask;
import cachestore.CacheStore;
import jp.belralin.dxviewer.cache.CacheController;
import config.AppConfig;

public final class ZipDownloadTask extends CallbackTask {

    public final String articleId;
    public final String fileName;
    /**
     * Always true; it is passed to CacheStore.fetchThrough.
     */
    public final boolean overwrite;

    public ZipDownloadTask(String articleId, String fileName) {

        this.articleId = articleId;
        this.fileName = fileName;
        this.overwrite = true;
    }

    public void extractZip(InputStream source) {
        String articleId = this.articleId;
        ZipInputStream stdin = new ZipInputStream(new BufferedInputStream(source));
        try {
            while (true) {
                ZipEntry entry = stdin.getNextEntry();
                if (entry == null) break;
                // Checked before each entry; a cancel sets result to false and returns without
                // reading further entries.
                if (cancelled.get()) {
                    result = false;
                    return;
                }
                if (!entry.isDirectory()) {
                    byte[] bytes = new byte[1024];
                    // Stored under the URL the viewer reads it from: the zip's folder plus the
                    // entry's path below its top folder, so "DIR/pages_xml/p1.xml" keeps its folder.
                    String entryName = fileName.substring(0, fileName.lastIndexOf("/") + 1) + entry.getName().substring(entry.getName().indexOf("/") + 1);
                    String target = AppConfig.fileNameFor(articleId, entryName);
                    long entrySize = entry.getSize();
                    CacheController.track(entrySize);
                    // Written as the loaders read it back: XML with the length header, images without.
                    OutputStream writer = CacheStore.openForWrite(target, entrySize < 0 ? -1 : entrySize + 8, 0L, entryName.endsWith(".xml"));
                    try {
                        while (true) {
                            int count = stdin.read(bytes);
                            if (count == -1) break;
                            writer.write(bytes, 0, count);
                        }
                        stdin.closeEntry();
                    } finally {
                        writer.close();
                    }
                }
            }
            stdin.close();
            result = true;
        } catch (Exception ex) {
            result = false;
        }
    }

    @Override
    public void run() throws IOException {
        String fileName = this.fileName;
        String articleId = this.articleId;
        InputStream stream = null;
        try {
            // A cancel before starting fails the task without touching the cache.
            if (cancelled.get()) {
                result = false;
                return;
            }
            String fullPath = AppConfig.fileNameFor(articleId, fileName);
            // If a local file for this zip already exists, its cached entry is released before
            // fetching again.
            boolean exists = (fullPath != null) && new File(AppConfig.baseDir + "/" + fullPath).exists();
            if (exists) {
                CacheStore.release(articleId, fileName);
            }
            stream = CacheStore.fetchThrough(articleId, fileName, overwrite, CacheStore.EncryptMode.CACHE_ENCRYPT_NO, CacheStore.ValidatorMode.CACHE_INSERT_VALIDATOR_NO);
            if (stream != null) {
                extractZip(stream);
            } else {
                result = false;
            }
        } catch (Exception e) {
        } finally {
            if (stream != null) stream.close();
        }
    }
}
