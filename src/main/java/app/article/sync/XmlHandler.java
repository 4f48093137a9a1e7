/*
 * Base for SAX handlers that return the object they built through getResult.
 */
package app.article.sync;

import org.xml.sax.helpers.DefaultHandler;

public abstract class XmlHandler extends DefaultHandler {

    public abstract Object getResult();
}
