/*
 * SAX handler that builds an ArticleIndex. The Edition element sets its name, page direction, page
 * shift, page size and revision, and each Page element appends an ArticleRef in document order.
 */
package app.article.sync;

import org.xml.sax.Attributes;

import model.ArticleIndex;

public final class EditionXmlHandler extends XmlHandler {

    public ArticleIndex edition;

    public Object getResult() {
        return edition;
    }

    public void startDocument() {
        edition = new ArticleIndex();
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) {

        String value = null;

        if (localName.equalsIgnoreCase("Edition")) {

            value = attributes.getValue("Name");
            edition.name = value;

            value = attributes.getValue("PageDirection");
            // Only "right", in any case, means right to left among given values; a missing
            // attribute also defaults to right to left.
            if (value != null) {
                if (value.equalsIgnoreCase("right")) {
                    edition.rightToLeft = true;
                } else {
                    edition.rightToLeft = false;
                }
            } else {
                edition.rightToLeft = true;
            }

            value = attributes.getValue("PageShift");
            // PageShift is required: a missing attribute leaves value null and this call throws.
            if (value.equalsIgnoreCase("true")) {
                edition.pageShift = true;
            } else {
                edition.pageShift = false;
            }

            value = attributes.getValue("PageWidth");
            // PageWidth and PageHeight must be present and numeric, or parseFloat throws.
            edition.pageWidth = Float.parseFloat(value);

            value = attributes.getValue("PageHeight");
            edition.pageHeight = Float.parseFloat(value);

            value = attributes.getValue("Revision");
            // Without a Revision attribute the index keeps its default revision.
            if (value != null) {
                edition.revision = value;
            }

        }

        if (localName.equalsIgnoreCase("Page")) {

            ArticleIndex.ArticleRef ref = edition.new ArticleRef();

            ref.id = attributes.getValue("ID");

            ref.xmlLocation = attributes.getValue("XMLLocation");

            // PageNumber must be an integer, e.g. "7" gives 7; anything else throws.
            ref.pageNumber = Integer.parseInt(attributes.getValue("PageNumber").toString());

            ref.thumbnailUrl = attributes.getValue("ThumbnailURL");

            ref.section = attributes.getValue("Section");

            edition.pages.add(edition.pages.size(), ref);
        }
    }
}
