/*
 * Configures an XmlLoader to parse with RevisionXmlHandler and wrapInput off; result starts as the
 * handler's revision, which is still null.
 */
package app.article.sync;

public final class RevisionLoader extends XmlLoader {

    public RevisionLoader(String cacheName, String cacheUrl) {
        super(cacheName, cacheUrl);
        this.wrapInput = false;
        this.handler = new RevisionXmlHandler();
        this.result = this.handler.getResult();
    }
}
