/*
 * Loads one XML document, chosen from the network or the cache store by flags, and feeds it
 * through a SAX parser into the handler that a subclass installs, then copies the handler's result
 * into the task result. run picks the stream and calls parseStream, which builds the parser and
 * runs it. On a parse failure the cache entry is released and a generic exception is raised.
 */
package app.article.sync;

import java.io.BufferedInputStream;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import app.download2.CallbackTask;
import app.download2.NetworkFetcher;
import app.download2.TeeInputStream;
import app.download2.XorInputStream;
import cachestore.CacheStore;

public class XmlLoader extends CallbackTask {

    /**
     * Must be set by a subclass before run; parseStream passes it to the reader and reads its
     * result afterwards.
     */
    public XmlHandler handler;

    public static final CacheStore CACHE_MANAGER = CacheStore.INSTANCE;
    public final boolean cacheable;
    public String cacheName;
    public String cacheUrl;
    /**
     * Set by run: true when the data came from a stored cache copy rather than a fresh download.
     */
    public boolean fromCache;
    /**
     * The three flags below choose the source in run: useMemoryCache false reads the network
     * directly, forceRefresh true reads only the stored copy, and otherwise the cache store
     * fetches through.
     */
    public boolean forceRefresh;
    public boolean useMemoryCache;
    public boolean wrapInput;

    public XmlLoader(String cacheName, String url) {
        this.cacheable = true;
        this.fromCache = false;
        this.forceRefresh = false;
        this.useMemoryCache = true;
        this.wrapInput = true;
        this.cacheName = cacheName;
        this.cacheUrl = url;
    }

    public final void parseStream(InputStream stream) throws Exception {
        // Cancellation is checked only before parsing begins; a parse already under way runs to
        // its end.
        if (cancelled.get()) {
            return;
        }
        // A null stream, as when no cached copy exists, leaves result unchanged and raises no
        // error.
        if (stream != null) {
            InputSource input = null;
            try {
                InputStream inputStream;
                if (!wrapInput) {
                    input = new InputSource(stream);
                } else {
                    // With wrapInput on, the raw bytes pass through XorInputStream and are
                    // buffered before the parser sees them.
                    inputStream = new BufferedInputStream(new XorInputStream(stream));
                    input = new InputSource(inputStream);
                }

                SAXParserFactory parserFactory = SAXParserFactory.newInstance();
                // Namespace awareness makes localName hold the unprefixed element name that the
                // handlers compare against.
                parserFactory.setNamespaceAware(true);
                SAXParser parser = parserFactory.newSAXParser();
                XMLReader reader = parser.getXMLReader();
                // Do not resolve external entities
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                reader.setContentHandler(handler);
                reader.parse(input);
                result = handler.getResult();
            } catch (Exception e) {
                // Releases the cache entry for this name and URL, then replaces the cause with a
                // plain "xml_parse_exception" message.
                CACHE_MANAGER.release(cacheName, cacheUrl);
                throw new Exception("xml_parse_exception");
            } finally {
                // Closes the stream given to the parser; run's finally closes the underlying
                // stream again.
                if (input != null && input.getByteStream() != null) {
                    input.getByteStream().close();
                }
            }
        }
    }

    @Override
    public final void run() throws Exception {
        if (cancelled.get())
            return;

        InputStream inputStream = null;
        try {
            if (!useMemoryCache) {
                // Read straight from the network, bypassing the cache
                NetworkFetcher.FetchResult fr = NetworkFetcher.instance.open(cacheUrl);
                inputStream = fr != null ? fr.stream : null;
                fromCache = false;
            } else if (!forceRefresh) {
                inputStream = CACHE_MANAGER.fetchThrough(cacheName, cacheUrl, cacheable,
                        CacheStore.EncryptMode.CACHE_ENCRYPT_NO,
                        CacheStore.ValidatorMode.CACHE_INSERT_VALIDATOR_DEFAULT);
                // A TeeInputStream means the bytes come from the network while being copied into
                // the cache, so the data is not from the cache.
                if (inputStream instanceof TeeInputStream)
                    fromCache = false;
                else
                    fromCache = true;
            } else {
                // This branch reads only an existing cached copy; if there is none, the stream is
                // null and nothing is parsed.
                inputStream = CACHE_MANAGER.openCached(cacheName, cacheUrl,
                        CacheStore.EncryptMode.CACHE_ENCRYPT_NO,
                        CacheStore.ValidatorMode.CACHE_INSERT_VALIDATOR_DEFAULT);
                if (inputStream != null)
                    fromCache = true;
                else
                    fromCache = false;
            }
            parseStream(inputStream);
        } finally {
            if (inputStream != null) inputStream.close();
        }
    }
}
