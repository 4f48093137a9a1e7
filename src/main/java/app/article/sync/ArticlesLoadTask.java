/*
 * Configures an XmlLoader for the given tag and article, with an ArticlesXmlHandler as the parser.
 */
package app.article.sync;

public final class ArticlesLoadTask extends XmlLoader {

    public ArticlesLoadTask(String tag, String article) {
        super(tag, article);

        handler = new ArticlesXmlHandler();
        result = handler.getResult();
    }
}
