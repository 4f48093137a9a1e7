/*
 * SAX handler that builds an ArticleList from article XML. startDocument creates the list, and
 * each Article start tag creates an entry holding its ID attribute; that entry is added to the
 * list at the matching end tag. Position elements push their x and y values into two buffers. At
 * each Positions end tag the buffers become an ArticlePosition attached to the current article,
 * and then they are emptied. Position and Positions elements therefore have to sit inside an
 * Article, because they use the current article.
 */
package app.article.sync;

import model.ArticleList;
import model.ArticlePosition;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public final class ArticlesXmlHandler extends XmlHandler {

    public ArticleList articles;
    public ArticleList.Article article;
    public ArticlePosition position;

    /**
     * Kept in step: each Position adds one value to both lists.
     */
    public final ArrayList<Float> xValues;
    public final ArrayList<Float> yValues;

    public float[] xCoords;
    public float[] yCoords;

    public ArticlesXmlHandler() {
        super();

        xValues = new ArrayList<Float>();
        yValues = new ArrayList<Float>();
    }

    public Object getResult() {
        return articles;
    }

    public void endElement(String uri, String localName, String qName) {
        if (localName.equalsIgnoreCase("Articles")) {

        } else if (localName.equalsIgnoreCase("Article")) {
            articles.items.add(article);
        } else if (localName.equalsIgnoreCase("Positions")) {
            xCoords = new float[xValues.size()];
            yCoords = new float[yValues.size()];
            // For example, three Position elements give two arrays of length 3, copied by index.
            for (int i = 0; i < xValues.size(); i++) {
                xCoords[i] = xValues.get(i).floatValue();
                yCoords[i] = yValues.get(i).floatValue();
            }

            position = new ArticlePosition(xCoords, yCoords, article.id);

            // Clearing lets the next Positions block start from empty buffers.
            xValues.clear();
            yValues.clear();
            article.positions.add(position);

        } else if (localName.equalsIgnoreCase("Position")) {

        }
    }


    public void startDocument() {
        articles = new ArticleList();
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) {

        String value = null;

        if (localName.equalsIgnoreCase("Articles")) {
        } else if (localName.equalsIgnoreCase("Article")) {
            article = articles.new Article();
            article.id = attributes.getValue("ID");
        } else if (localName.equalsIgnoreCase("Positions")) {
        } else if (localName.equalsIgnoreCase("Position")) {
            value = attributes.getValue("x");
            // A missing or non-numeric x or y attribute makes Float.valueOf throw and stops the
            // parse.
            xValues.add(Float.valueOf(value));
            value = attributes.getValue("y");
            yValues.add(Float.valueOf(value));
        }
    }
}
