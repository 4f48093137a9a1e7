/*
 * Fetches an image through CacheStore, decodes it into a Bitmap stored as the task result, and
 * releases the cached copy when decoding fails. Files ending in dx are read through a
 * KeyedInputStream. When the stream reports an expected length, a dx file is also rejected if
 * fewer bytes were read.
 */
package app.article.sync;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.nio.channels.ClosedByInterruptException;

import cachestore.CacheStore;

import app.download2.CallbackTask;
import app.download2.KeyedInputStream;
import app.download2.NetworkFetcher;
import app.download2.TeeInputStream;


public final class ImageLoadTask extends CallbackTask {

    /**
     * The first argument is the cache key, kept in url. The second, kept in fileName, is what is
     * fetched and whose suffix is checked.
     */
    public ImageLoadTask(String key, String url) {
        this.url = key;
        this.fileName  = url;
    }

    public String url = null;
    public String fileName = null;

    public final CacheStore.EncryptMode encryptionMode = CacheStore.EncryptMode.CACHE_ENCRYPT_DEFAULT;
    public final boolean allowExpired = true;
    public final CacheStore.ValidatorMode validatorMode =  CacheStore.ValidatorMode.CACHE_INSERT_VALIDATOR_NO;
    public final boolean useCache = true;

    public static final CacheStore cacheStore = CacheStore.INSTANCE;
    /**
     * Static, so every task shares these options; run sets them before each decode.
     */
    public static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    public void onError(Exception e) {
        System.gc();
        super.onError(e);
    }

    public void run() throws Exception {
        InputStream input = null;
        InputStream original = null;

        if(cancelled.get()) {
            return;
        }

        if (useCache) {
            original = cacheStore.fetchThrough(this.url, this.fileName, this.allowExpired, this.encryptionMode, this.validatorMode);
        } else {
            original = NetworkFetcher.instance.open(this.fileName).stream;
        }

        // A null stream ends the run with no result and no error.
        if (original == null) {
            return;
        }

        // Takes the last two characters, e.g. "page.dx" gives "dx"; a name shorter than two
        // characters throws.
        String ext = this.fileName.substring(fileName.length() - 2, fileName.length());
        boolean isEncrypted = ext.equalsIgnoreCase("dx");

        if (isEncrypted) {
            input = new BufferedInputStream(new KeyedInputStream(original), 512 * 1024);
        } else {
            input = new BufferedInputStream(original,512*1024);
        }

        decodeOptions.inDither = false;
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        try {
            result = BitmapFactory.decodeStream(input, null, decodeOptions);
            if (result == null) {
                // A null bitmap is turned into an exception so the catch below releases the cache
                // entry.
                throw new Exception();
            }

            if (original instanceof TeeInputStream) {
                TeeInputStream sizeStream = (TeeInputStream) original;
                int readSize = sizeStream.readSoFar;
                int totalSize = sizeStream.limit;
                // A limit of -1 skips the check. Otherwise, for example, 150,000 bytes read of
                // 200,000 expected rejects the image.
                if (isEncrypted && (totalSize != -1) && (readSize != totalSize)) {
                    /* the stream ended before its expected size, so the cached file
                     * is incomplete and the decoded bitmap cannot be used
                     */
                    result = null;
                    cacheStore.release(url, fileName);
                    throw new Exception();
                }
            }
        } catch (Throwable t) {
            input.close();

            // After an OutOfMemoryError the cached file is kept; any other failure releases it.
            if (!(t instanceof OutOfMemoryError)) {
                cacheStore.release(url, fileName);
            }

            System.gc();
            Thread.sleep(1000L);
            throw new Exception(t);
        }

        // An interrupt during close is rethrown; other close errors are ignored.
        try {input.close();} catch (ClosedByInterruptException ie) {throw ie;} catch (Exception ignore) {}
    }
}
