/*
 * Installs a downloaded edition archive: it unpacks the zip into a scratch folder under
 * storageRoot, copies each extracted file into the CacheStore, records the edition in
 * DownloadHistory and keeps a ";"-terminated list of edition keys in preferences. Control runs
 * from UnzipTask.run into installArchive, which sets the shared fields basePath, packageKey,
 * richMediaName, richMediaPath and unzipDirName. It then calls extractZip and findParentOfFile,
 * and finally cacheExtractedFiles, which hands each file to cacheFile either directly or through
 * cacheDirectoryFiles. cacheFile calls back into parseAndStore as the edition XML and page files
 * are stored, so history is updated while caching is still running. The caching steps read the
 * cancel flag of the task held in unzipTask, so a task must be constructed before the install
 * begins.
 */
package app.resource;

import app.util.misc.FileUtils;

import android.os.Build;

import config.AppConfig;

import app.coroutines.FormatUtils;

import dalvik.system.ZipPathValidator;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import app.download2.CallbackTask;
import app.download2.Callback2;
import app.download2.DownloadHistory;
import app.download2.Preferences;
import app.download2.XorInputStream;

import cachestore.CacheOptions;
import cachestore.CacheStore;

import model.ArticleIndex;

import app.article.sync.DownloadRequest;
import app.article.sync.EditionXmlHandler;

/**
 * Install state lives in public instance fields that installArchive overwrites for each archive,
 * so the caching and parsing steps read whatever the latest install set.
 */
public final class ZipCacheManager {
    public static ZipCacheManager instance;
    public DownloadHistory resourceIndex = DownloadHistory.getInstance();
    public CacheStore cacheManager = CacheStore.INSTANCE;
    public String basePath;
    public String packageKey; // nome do zip
    public String richMediaName; // nome tratado a partir do zip, para busca
    public String richMediaPath; // path do Rich Media
    public String unzipDirName; // nome da pasta do tempDir utilizada na descompressao
    public String storageRoot = AppConfig.baseDir;
    /**
     * In-memory copy of the stored download list; parseDownloadList replaces it with a fresh list
     * each time the list is loaded from preferences.
     */
    public CopyOnWriteArrayList<String> downloadList;
    // Lista de arquivos e pastas pendentes de exclusão
    public ArrayList<File> pendingFiles;
    /**
     * The task currently bound to this manager; its constructor sets it, and cacheExtractedFiles,
     * cacheFile and cacheDirectoryFiles dereference it to read cancelled2, so a task must exist
     * before installArchive runs.
     */
    public UnzipTask unzipTask;
    public CacheOptions cacheOptions;

    /**
     * Runs one archive install for the outer manager and reports the outcome through listener,
     * which must be set before run is called.
     */
    public final class UnzipTask extends CallbackTask {
        public final String zipKey;
        public final String archivePath;
        public final String targetBase;
        public String extractedPath;
        public ResultListener listener;
        /**
         * Count of page-like .dx files cached so far, reset to 0 when the edition XML is cached;
         * parseAndStore writes it into the history entry.
         */
        public int progress;
        /**
         * Setting this to true stops work: the caching loops return at their next check, and run
         * then returns without calling the listener or deleting the archive.
         */
        public boolean cancelled2 = false;
        public UnzipTask(String sourcePath, String destPath, String key) {
            archivePath = sourcePath;
            targetBase = destPath;
            zipKey = key;
            // Registering itself as the outer task is what lets the caching methods see this
            // task's cancel flag and progress.
            unzipTask = this;
        }
        @Override
        public final void run() throws Exception {
            File zipFile = new File(archivePath);
            boolean success = false;
           try {
               // A positive stored download count seeds progress, which caching the edition XML
               // later resets to 0.
               int cr = resourceIndex.getDownloaded(zipKey);

               if(cr > 0) {
                   progress = resourceIndex.getDownloaded(zipKey);
               }
               if (zipFile.exists()) {
                   // Any exception escaping the install, such as a key without an underscore, is
                   // swallowed here and leaves success false.
                   success = installArchive(ZipCacheManager.this, archivePath, targetBase, zipKey);

               }
           }catch (Exception e) {
           }
            resourceIndex.getSize(packageKey);
            // The edition is parsed and recorded even after a failed install, as long as its XML
            // is already in the cache; a parse failure throws out of run.
            parseAndStore();

            if(cancelled2 == true) {
                return;
            }

            // The listener is called whenever the task was not cancelled, so a null listener
            // throws here.
            listener.onResult(success);
            extractedPath = archivePath;

            File zipFilePath = null;
            try {
                zipFilePath = new File(extractedPath);

            } catch (Exception e) {

            }
            // The source archive is removed after reporting, whether or not the install succeeded.
            if (zipFilePath.exists()) {
                FileUtils.deleteFile(zipFilePath);
            }

        }

        // Le o XML da edicao do cache e registra a edicao no historico de downloads
        public final void parseAndStore() throws Exception {
            // Depends on basePath and unzipDirName set by installArchive: basePath "/d/K/",
            // unzipDirName "x" and key "K" give "/d/K/x/K.xml".
            String editionKey = zipKey;
            String xmlPath = basePath + unzipDirName + "/" + zipKey + ".xml";
            DownloadRequest parser = new DownloadRequest(editionKey, xmlPath);
            CacheStore.EncryptMode encryptMode = CacheStore.EncryptMode.CACHE_ENCRYPT_NO;
            CacheStore.ValidatorMode validatorMode = CacheStore.ValidatorMode.CACHE_INSERT_VALIDATOR_DEFAULT;
            String entryKey = AppConfig.entryPath(editionKey, xmlPath);
            // The XML counts as cached only if an entry key exists and its file is present.
            boolean cached = entryKey != null && FileUtils.fileExists(entryKey);
            ArticleIndex targetEdition = null;
            InputStream stream = null;
            if (cached) {
                // The modes given here, no encryption and the default validator, are the ones
                // cacheFile uses when it stores a non-.dx file such as this XML.
                DownloadRequest.STORE.shouldEncrypt(xmlPath, encryptMode);
                stream = DownloadRequest.STORE.openRead(entryKey,
                        DownloadRequest.STORE.shouldInsertValidator(xmlPath, validatorMode));
            }
            if (stream != null) {
                InputSource source = null;
                try {
                    // Cached bytes pass through XorInputStream before parsing; external general
                    // and parameter entities are switched off so the parser does not load outside
                    // content.
                    source = new InputSource(new BufferedInputStream(new XorInputStream(stream)));
                    SAXParserFactory factory = SAXParserFactory.newInstance();
                    factory.setNamespaceAware(true);
                    XMLReader xmlReader = factory.newSAXParser().getXMLReader();
                    xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    // The handler comes from the DownloadRequest built for this key and path, and
                    // it holds the parsed edition once parse returns.
                    EditionXmlHandler handler = parser.state;
                    xmlReader.setContentHandler(handler);
                    xmlReader.parse(source);
                    targetEdition = handler.edition;
                } catch (Exception e) {
                    // On any parse failure the cache entry for this XML is released and a generic
                    // exception replaces the original one.
                    CacheStore.release(editionKey, xmlPath);
                    throw new Exception("xml_parse_exception");
                } finally {
                    // Closing the outer buffered stream closes the wrapped chain as well.
                    if (source != null && source.getByteStream() != null) {
                        source.getByteStream().close();
                    }
                }
            }

            if(targetEdition != null) {
                // A negative size is taken as no history entry yet; the new entry's fourth value
                // is the page count times 18, for example 12 pages give 216.
                if(resourceIndex.getSize(packageKey) < 0) { // ainda nao consta no historico
                    synchronized (resourceIndex) {
                        resourceIndex.add(zipKey, targetEdition.name, progress,
                                            targetEdition.pages.size() * 18, zipKey, 0f, 0);
                    }
                } else { // ja consta
                    // Otherwise the existing entry's downloaded count and status are both set to
                    // the current progress and saved while holding the entry's lock.
                    DownloadHistory.HistoryItem entry = resourceIndex.find(zipKey);
                    if (entry != null) {
                        synchronized (entry) {
                            entry.downloaded = progress;
                            entry.status = progress;
                            resourceIndex.save();
                        }
                    }
                }
                resourceIndex.save();
                // Only a positive progress adds the edition to the stored download list.
                if(this.progress > 0){
                    addDownload(zipKey);
                }
            }
        }

        /**
         * Unpacks a nested archive found among the cached files into targetDir, naming each output
         * by AppConfig.entryPath of packageKey and the raw entry name; errors end the extraction
         * silently and the zip is closed in finally.
         */
        public final void extractZipTo(String zipFilePath, String targetDir) {
            ZipFile zip = null;
            try {
                File sourceFile = new File(zipFilePath);
                zip = new ZipFile(sourceFile);
                Enumeration<?> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    if(unzipTask.cancelled2 == true){
                        return;
                    }
                    ZipEntry entry = (ZipEntry) entries.nextElement();
                    String entryName = entry.getName();

                    if (entryName.contains("../")) {
                        entryName = entryName.replace("../", "");
                    }
                    String entryKey = AppConfig.entryPath(packageKey, entry.getName());
                    File target = new File(targetDir + "/" + entryKey);
                    // Entries whose resolved file falls outside targetDir are skipped; see
                    // isWithin for the prefix rule.
                    if (!isWithin(new File(targetDir), target)) {
                        continue;
                    }
                    target.getParentFile().mkdirs();
                    entry.getName();
                    target.getAbsolutePath();
                    if (!entry.isDirectory()) {
                        BufferedInputStream in = new BufferedInputStream(zip.getInputStream(entry));
                        // Copies in 2048-byte chunks; the output is closed in finally even if a
                        // read fails.
                        byte[] data = new byte[0x800];
                        int read;
                        FileOutputStream fos = new FileOutputStream(target);
                        BufferedOutputStream dest = new BufferedOutputStream(fos, 0x800);
                        try {
                            while ((read = in.read(data, 0, 0x800)) != -1) {
                                dest.write(data, 0, read);
                            }
                            dest.flush();
                        } finally {
                            dest.close();
                        }
                        in.close();
                    }
                }
            } catch (Exception e) {
            } finally {
                closeQuietly(zip);
            }
        }
    }
    /**
     * No-op Callback2 for callers that need one but ignore the outcome.
     */
    public final class EmptyCallback implements Callback2 {
        @Override
        public final void onResult(Object article) {
            // empty
        }
        @Override
        public final void onError(Exception error) {
            // empty
        }
    }
    /**
     * Receives the install outcome from UnzipTask.run.
     */
    public interface ResultListener {
        void onResult(boolean success);
    }
    /**
     * Extrai o zip e armazena os arquivos no cache
     */
    public static boolean installArchive(ZipCacheManager zipCacheManager, String src,
                                          String dest, String pkg) {
        // An empty src or dest skips everything and returns true.
        boolean success = true;
        if (src.length() > 0 && dest.length() > 0) {
            String entryKey = pkg;
            // Src Base Folder
            zipCacheManager.basePath = dest + "/" + entryKey + "/";
            // The key needs at least one underscore: "mag_42_x" joins "mag" and "42" into "mag_42"
            // before the suffix is added, while a key without one makes re[1] throw before the try
            // below.
            String[] re = entryKey.split("_");

            zipCacheManager.richMediaName = FormatUtils.withSuffix(re[0] + "_" + re[1], "_rm.xml");
            zipCacheManager.packageKey = entryKey;
            // extractDir is global config, and createDirectories builds its folder under it.
            AppConfig.extractDir = AppConfig.editionRoot + File.separator + entryKey;
            try {
                // extractZip reports success only if some entry name contains pkg + ".xml".
                success = zipCacheManager.extractZip(src, entryKey);
                if (success) {
                    File destFolder = new File(zipCacheManager.storageRoot + "/Android/data/" + ".systemZipTest");
                    // The folder holding the edition XML gives unzipDirName, which parseAndStore
                    // needs to find the XML; if no folder is found, the null parent throws and the
                    // catch returns false.
                    File parentFolder = findParentOfFile(destFolder, zipCacheManager.packageKey + ".xml");
                    zipCacheManager.unzipDirName = parentFolder.getName();
                    zipCacheManager.richMediaPath = dest + "/richmedia/" + zipCacheManager.unzipDirName + "/" + zipCacheManager.richMediaName;
                    parentFolder.toString();
                    createDirectories(zipCacheManager.packageKey);
                    success = zipCacheManager.cacheExtractedFiles();
                }
            } catch (Exception ex) {
                ex.getMessage();
                ex.printStackTrace();
                return false;
            }

        }
        return success;
    }

    /**
     * Walks each top-level item of the scratch folder: if the rich media file is found anywhere
     * under it, only that file is cached, otherwise every file under it is cached by
     * cacheDirectoryFiles.
     */
    public final boolean cacheExtractedFiles() throws Exception {
        try {
            // pendingFiles starts over so a later rollback deletes only the files cached in this
            // pass.
            pendingFiles = null;
            File magazineFile = new File(storageRoot + "/Android/data/" + ".systemZipTest");
            File[] zipEntries = magazineFile.listFiles();
            for (int i = 0; i < zipEntries.length; i++) {
                if(unzipTask.cancelled2 == true) {
                    return false;
                }
                File dir = new File(storageRoot + "/Android/data/" + ".systemZipTest" + "/" + zipEntries[i].getName());
                zipEntries[i].getName();
                dir.toString();
                File richMedia = findFileByName(dir, richMediaName);
                if (richMedia != null) { // Rich Medium ja existe
                    File targetFile = new File(richMedia.getAbsolutePath());
                    String entryKey = AppConfig.entryPath(packageKey, richMediaPath);
                    targetFile.toString();
                    cacheManager.shouldEncrypt(richMediaPath, CacheStore.EncryptMode.CACHE_ENCRYPT_NO);
                    boolean insertValidator = cacheManager.shouldInsertValidator(richMediaPath,
                            CacheStore.ValidatorMode.CACHE_INSERT_VALIDATOR_DEFAULT);
                    // An existing entry is kept when it opens; one that openRead returns null for
                    // is removed and cached again.
                    if(FileUtils.fileExists(entryKey)) {
                        InputStream is = cacheManager.openRead(entryKey, insertValidator);
                        if(is == null) {
                            FileUtils.removeFile(entryKey);
                            cacheFile(targetFile, new File(FileUtils.toPath(
                                    entryKey)), entryKey, richMediaPath);
                        } else {
                            is.close();
                        }
                    } else {
                        cacheFile(targetFile, new File(FileUtils.toPath(
                                entryKey)), entryKey, richMediaPath);
                    }
                } else {
                    cacheDirectoryFiles(dir, zipEntries[i].getName());
                }
            }

            if(unzipTask.cancelled2 == true) {
                return false;
            }
            // The Unzip flag is cleared only after a full pass that was not cancelled.
            Preferences.writeBoolean("Unzip", false);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
            // Failures are rethrown with only their message, so the original type and stack trace
            // are not passed on.
            throw new Exception(e.getMessage());
        }
    }
    /**
     * Armazenamento de Arquivos
     */

    public final void cacheFile(File targetFile, File destFile, String entryKey, String entryPath) throws Exception {
        // Copies one extracted file into the cache under entryKey, then reacts to its kind: the
        // edition XML and page files update history, and a nested .zip is unpacked.
        InputStream input = null;
        OutputStream output = null;
        try {
            if (unzipTask.cancelled2 == true) {
                return;
            }
            // A missing source file rolls back every file cached so far through clearPendingFiles.
            if (targetFile.exists()) {
                // Names starting with "._" are skipped; substring needs the name to have at least
                // two characters.
                String s = targetFile.getName().substring(0,2);
                if(s.equals("._")){
                    return;
                }
                // An existing destination file counts as already cached, so nothing is rewritten.
                if(destFile.exists()){
                    return;
                }

                targetFile.toString();
                input = new FileInputStream(targetFile);

                File toDelete = FileUtils.getFile(entryKey);
                if(toDelete.exists()){
                    toDelete.delete();
                }
                boolean insertValidator;

                // .dx paths are stored with default encryption and no validator; every other path
                // is stored without encryption and with the default validator.
                if(entryPath.substring(entryPath.length() - 3, entryPath.length()).equalsIgnoreCase(".dx")){
                    cacheManager.shouldEncrypt(entryPath, CacheStore.EncryptMode.CACHE_ENCRYPT_DEFAULT);
                    insertValidator = cacheManager.shouldInsertValidator(entryPath, CacheStore.ValidatorMode.CACHE_INSERT_VALIDATOR_NO);
                }
                else {
                    cacheManager.shouldEncrypt(entryPath, CacheStore.EncryptMode.CACHE_ENCRYPT_NO);
                    insertValidator = cacheManager.shouldInsertValidator(entryPath, CacheStore.ValidatorMode.CACHE_INSERT_VALIDATOR_DEFAULT);
                }
                long length = -1;
                long fl = targetFile.length();
                if (fl != -1) {
                    // The size passed to openForWrite is the file length plus 8, so 1000 bytes
                    // open with 1008; File.length returns 0, not -1, for a missing file, so this
                    // branch always runs.
                    length = (int) fl + 8;
                }
                output =
                            cacheManager.openForWrite(entryKey, (int) length, 0, insertValidator);
                byte[] buf = new byte[1024];
                int offset;
                while ((offset = input.read(buf)) > 0) {
                    output.write(buf, 0, offset);
                }
                output.close();
                output = null;
                input.close();
                input = null;
                // Caching the edition XML resets progress to 0 and records the edition; each
                // cached lv1, lv3 or page .dx file adds one and records again, so the history
                // entry follows pages as they are stored.
                if (targetFile.getName().contains(packageKey+".xml")) {
                    unzipTask.progress = 0;
                    unzipTask.parseAndStore();
                     targetFile.getName();
                } else if ((targetFile.getName().contains("lv1") ||
                            targetFile.getName().contains("lv3") ||
                            targetFile.getName().contains("page")) && targetFile.getName().contains(".dx")) {
                    unzipTask.progress++;
                    unzipTask.parseAndStore();
                }else if (targetFile.getName().contains(".zip")) {
                    unzipTask.extractZipTo(targetFile.getAbsolutePath(),
                                            destFile.getAbsolutePath().replace(entryKey, ""));
                }
                // Each cached destination is remembered so that clearPendingFiles can delete it on
                // rollback.
                if (pendingFiles == null) pendingFiles = new ArrayList<>();
                pendingFiles.add(destFile);
            } else {
                clearPendingFiles();
            }
        } catch (NullPointerException e) {
            // On failure the partly written entry is deleted and the error is rethrown with only
            // its message.
            new File(entryKey).delete();
            throw new NullPointerException(e.getMessage());
        } catch (Exception e) {
            new File(entryKey).delete();
            throw new Exception(e.getMessage());
        } finally {
            closeQuietly(output);
            closeQuietly(input);
        }
    }

/**
 * Limpa arquivos ja salvos em caso de um error
**/

    public final void clearPendingFiles() {
        // Nothing happens when the list is null or empty.
        if (pendingFiles != null && pendingFiles.size() > 0) {
            for (int i = 0; i < pendingFiles.size(); i++) {
                File f = pendingFiles.get(i);
                // Files are removed now. The list is dropped afterwards.
                if (f.exists()) f.delete();
            }
            pendingFiles = null;
        }
    }

    /**
     * Unpacks the archive into a freshly emptied scratch folder under storageRoot and returns
     * whether it held the edition XML; any exception returns false.
     */
    public final boolean extractZip(String src, String packageKey) {
        ZipFile zip = null;
        try {
            String dest = src.substring(0, src.lastIndexOf("/"));
            File zipfile = new File(src);
            Boolean xmlExists = false;

            // On Android 14 and later ZipFile screens entry names through a default
            // ZipPathValidator callback that rejects names containing ".."; clearing it lets those
            // entries reach the stripping and canonical check below.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ZipPathValidator.clearCallback();
            }

            zip = new ZipFile(zipfile);
            String dirPath = storageRoot + "/Android/data/" + ".systemZipTest" +
                    "/";
            String edtXml = packageKey + ".xml";
            File folder = new File(dirPath);
            // Leftovers from any earlier install are wiped first, so findParentOfFile and
            // cacheExtractedFiles see only this archive.
            if (folder.exists()) {
                    deleteRecursively(new File(dirPath));
            }
            new File(dirPath).mkdir();
            Enumeration<?> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                // One pass of replace can leave a "../": "....//x" becomes "../x", so the isWithin
                // check below decides whether a file stays inside the folder.
                if (entryName.contains("../")) {
                    entryName = entryName.replace("../", "");
                }
                // Matching is by substring, so "dir/K.xml" counts, and so does "K.xml.bak".
                if(entryName.contains(edtXml)){
                    xmlExists = true;
                }

                File destFile = new File(dirPath, entryName);
                if (!isWithin(folder, destFile)) {
                    continue;
                }
                File destinationParent = destFile.getParentFile();
                destinationParent.mkdirs();
                if (entry.isDirectory()) {
                    continue;
                } else {
                    BufferedInputStream is = new BufferedInputStream(
                            zip.getInputStream(entry));
                    int currentByte;
                    byte data[] = new byte[0x800];
                    FileOutputStream fos = new FileOutputStream(destFile);
                    BufferedOutputStream dest2 = new BufferedOutputStream(fos, 0x800);
                    try {
                        while ((currentByte = is.read(data, 0, 0x800)) != -1) {
                           dest2.write(data, 0, currentByte);
                        }
                        dest2.flush();
                    } finally {
                        dest2.close();
                    }
                    is.close();
                }
            }
            return xmlExists;

        } catch (Exception e) {
            return false;
        } finally {
            closeQuietly(zip);
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and links: with base "/a/b", "/a/b" and
     * "/a/b/c" pass while "/a/bc" fails, because the prefix tested is "/a/b/".
     */
    private static boolean isWithin(File base, File file) throws IOException {
        String root = base.getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.equals(root) || path.startsWith(root.endsWith(File.separator) ? root : root + File.separator);
    }

    /**
     * Close errors are ignored so that cleanup in finally cannot replace the real outcome.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Deletes files first and each directory after its contents; anything that cannot be deleted
     * now is scheduled with deleteOnExit.
     */
    public static final void deleteRecursively(File f) {
        if (f != null && f.exists()) {
            if (f.isFile()) {
                if (f.exists()) {
                    if (!f.delete())
                        f.deleteOnExit();
                }
            } else {
                File[] files = f.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
                if (f.exists()) {
                    if (!f.delete())
                        f.deleteOnExit();
                }
            }
        }
    }

    /**
     * Depth-first search that returns the first file with exactly this name in listFiles order, or
     * null; directories with that name are not matched.
     */
    public static File findFileByName(File folder, String targetFileName) {
        File[] files = folder.listFiles();
        for (File file : files) {
            if (file.isDirectory()) {
                File foundFile = findFileByName(file, targetFileName); // Recursively search subdirectories
                if (foundFile != null) {
                    return foundFile; // File found in a subdirectory
                }
            } else if (targetFileName.equals(file.getName())) {
                return file; // File found in the current directory
            }
        }
        return null; // File not found in the current directory or its subdirectories
    }

    /**
     * Same search as findFileByName, but returns the folder that contains the match.
     */
    public static File findParentOfFile(File folder, String targetFileName) {
        File[] files = folder.listFiles();
        for (File file : files) {
            if (file.isDirectory()) {
                File foundFile = findParentOfFile(file, targetFileName); // Recursively search subdirectories
                if (foundFile != null) {
                    return foundFile; // File found in a subdirectory
                }
            } else if (targetFileName.equals(file.getName())) {
                return file.getParentFile(); // File found in the current directory
            }
        }
        return null; // File not found in the current directory or its subdirectories
    }

    /**
     * Caches every file under dir, building each cache path from basePath, the top-level folder
     * name and the file's path relative to that folder in the scratch area.
     */
    public final void cacheDirectoryFiles(File dir, String magazinePath) throws Exception {
        File[] extractedFiles = dir.listFiles();
        String entryKey = "";
        // Files are sorted with FileOrderComparator first, which fixes the order in which page
        // files reach cacheFile and so the order in which progress is counted.
        Arrays.sort(extractedFiles, new FileOrderComparator());
        for(File currentFile : extractedFiles) {
            if (unzipTask.cancelled2 == true) {
                return;
            }
            if(currentFile.isDirectory()) {
                cacheDirectoryFiles(currentFile, magazinePath);
            } else if(currentFile.isFile()) {
                File targetFile = new File(currentFile.getAbsolutePath());
                String pathToSepareOut = storageRoot + "/Android/data/" + ".systemZipTest" +
                        "/"+ magazinePath +"/";
                String entryPath = basePath + magazinePath;
                // With basePath "/d/K/", magazinePath "m" and file ".systemZipTest/m/img/a.dx",
                // entryPath becomes "/d/K/m/img/a.dx".
                entryPath = entryPath+"/"+ currentFile.getAbsolutePath().substring(pathToSepareOut.length());
                entryKey = AppConfig.entryPath(packageKey, entryPath);
                boolean insertValidator;
                if(entryPath.substring(entryPath.length() - 3, entryPath.length()).equalsIgnoreCase(".dx")){
                    cacheManager.shouldEncrypt(entryPath, CacheStore.EncryptMode.CACHE_ENCRYPT_DEFAULT);
                    insertValidator = cacheManager.shouldInsertValidator(entryPath, CacheStore.ValidatorMode.CACHE_INSERT_VALIDATOR_NO);
                    // An existing .dx entry is read in full only to confirm its length; a short
                    // read throws IOException, and data stays null only for a file over
                    // Integer.MAX_VALUE bytes, which is then deleted and cached again.
                    if(FileUtils.fileExists(entryKey)) {
                        InputStream input = new FileInputStream(FileUtils.toPath(entryKey));
                        byte[] data = null;
                        long len1 = FileUtils.fileLength(entryKey);
                        if (len1 <= Integer.MAX_VALUE) {
                            int len = (int) len1;
                            data = new byte[len];
                            int read = 0;
                            while (read < len) {
                                int value = input.read(data, read, len - read);
                                if (value < 0) break;
                                read += value;
                            }
                            if (read < len) {
                                throw new IOException("Could not completely read file "
                                        + entryKey);
                            }
                            input.close();
                        }
                        if(data == null) {
                            File toDelete = FileUtils.getFile(entryKey);
                            if (toDelete.exists()) {
                                toDelete.delete();
                            }
                            cacheFile(targetFile, FileUtils.getFile(entryKey), entryKey, entryPath);
                        }
                    }   else {
                        cacheFile(targetFile, new File(FileUtils.toPath(entryKey)), entryKey, entryPath);
                    }
                }   else   {
                    cacheManager.shouldEncrypt(entryPath, CacheStore.EncryptMode.CACHE_ENCRYPT_NO);
                    insertValidator = cacheManager.shouldInsertValidator(entryPath, CacheStore.ValidatorMode.CACHE_INSERT_VALIDATOR_DEFAULT);
                    // An existing non-.dx entry is kept when it opens; otherwise it is removed and
                    // cached again.
                    if(FileUtils.fileExists(entryKey)) {
                        InputStream is = cacheManager.openRead(entryKey, insertValidator);
                        if(is == null) {
                            FileUtils.removeFile(entryKey);
                            cacheFile(targetFile, new File(FileUtils.toPath(
                                    entryKey)), entryKey, entryPath);
                        } else {
                            is.close();
                        }
                    } else {
                        cacheFile(targetFile, new File(FileUtils.toPath(
                                entryKey)), entryKey, entryPath);
                    }
                }
            }
        }
    }


    /**
     * Ensures AppConfig.baseDir and extractDir/hashName(zipName) exist; installArchive sets
     * extractDir before calling this.
     */
    public static void createDirectories(String zipName) {
        if(!FileUtils.dirExists(AppConfig.baseDir)) {
            FileUtils.makeDirs(AppConfig.baseDir);
        }
        String downloadedMagazinesPath = AppConfig.extractDir + File.separator +
                                         AppConfig.hashName(zipName);
        if(!FileUtils.dirExists(downloadedMagazinesPath)) {
            FileUtils.makeDirs(downloadedMagazinesPath);
        }
    }

    /**
     * Keeps only items ended by ";" and drops duplicates while keeping first-seen order, so
     * "a;b;a;c" gives [a, b]; null or empty input leaves downloadList unchanged.
     */
    public final void parseDownloadList(String list) {
        if (list == null || list.equals("")) {
            return;
        }
        Set<String> set = new LinkedHashSet<>();
        int left = 0;
        int right = list.indexOf(";");
        while (right != -1) {
            String key = list.substring(left, right).intern();
            set.add(key);
            left = right + 1;
            right = list.indexOf(";", left);
        }
        // The old list is cleared before being replaced, so any caller still holding it sees it
        // empty.
        if(downloadList != null) {
            downloadList.clear();
        } else {
            downloadList = new CopyOnWriteArrayList<>();
        }
        CopyOnWriteArrayList<String> downloadItems = new CopyOnWriteArrayList<>();
        Iterator<String> iterator = set.iterator();
        int setSize = set.size();
        for(int i = 0; i < set.size(); i++) {
            downloadItems.add(iterator.next().toString());
        }
        downloadList = downloadItems;
    }


    /**
     * Reloads the list from preferences, removes the first equal item and saves; if the item is
     * absent, nothing is written.
     */
    public final void removeDownload(String itemToRemove) {
        String result = Preferences.readString("ContentDownloadList", "");
        parseDownloadList(result);
        if(downloadList == null) {
            return;
        }
        for(int i = 0; i < downloadList.size(); i++) {
            String tempItem = downloadList.get(i);
            if(tempItem.equals(itemToRemove)) {
                downloadList.remove(i);
                this.saveDownloadList();
                return;
            }
        }

    }

    /** Takes every item of a stored list ("a;b;") off the download list. */
    public final void removeDownloads(String list) {
        // The argument is parsed only to get item names, and each removeDownload reloads from
        // preferences: "b;" against a stored "a;b;" leaves "a;".
        parseDownloadList(list);
        for (String item : new ArrayList<>(downloadList != null ? downloadList : new ArrayList<String>())) {
            removeDownload(item);
        }
    }

    /**
     * Reloads from preferences, appends the item only if it is absent and saves, so repeated calls
     * store it once; null or empty items are ignored.
     */
    public final void addDownload(String item) {
        if(item == null || item.equals("")) {
            return;
        }
        String downloadListVar = Preferences.readString("ContentDownloadList", "");
        parseDownloadList(downloadListVar);
        if(downloadList == null)    {
            downloadList = new CopyOnWriteArrayList<>();
        }

        if(!downloadList.contains(item)) {
            downloadList.add(item);
            saveDownloadList();
        }
    }


    /**
     * Writes each item followed by ";", the format parseDownloadList reads back.
     */
    public final void saveDownloadList(){
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < downloadList.size(); i++) {
            sb.append(downloadList.get(i)+";");
        }
        Preferences.writeString("ContentDownloadList", sb.toString());
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static ZipCacheManager getInstance() {
        if (instance == null) {
            instance = new ZipCacheManager();
        }
        return instance;
    }
}
