/*
 * Configures an XmlLoader to parse with PagesXmlHandler; result starts as that handler's pages,
 * which is still null.
 */
package app.article.sync;

public final class PagesLoader extends XmlLoader {

    public PagesLoader(String cacheName, String cacheUrl) {
        super(cacheName, cacheUrl);
        this.handler = new PagesXmlHandler();
        this.result = this.handler.getResult();
    }
}
