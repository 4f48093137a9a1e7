/*
 * Configures an XmlLoader to parse with RichMediaXmlHandler; result starts as the handler's pages,
 * which is still null.
 */
package app.article.sync;

public final class RichMediaLoader extends XmlLoader {

    public RichMediaLoader(String cacheName, String cacheUrl) {
        super(cacheName, cacheUrl);
        this.handler = new RichMediaXmlHandler();
        this.result = this.handler.getResult();
    }
}
