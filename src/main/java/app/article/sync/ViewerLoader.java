/*
 * Binds a ViewerXmlHandler to the cached XML loader, so parsing yields a ViewerInfo.
 */
package app.article.sync;

public final class ViewerLoader extends XmlLoader {

    public ViewerLoader(String cacheName, String cacheUrl) {
        super(cacheName, cacheUrl);
        handler = new ViewerXmlHandler();
        result = handler.getResult();
    }
}
