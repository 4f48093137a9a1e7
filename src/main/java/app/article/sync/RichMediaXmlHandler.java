/*
 * Builds a HotspotList from a rich-media XML document, reading only content under a Device whose
 * Type is exactly Android. Each RichMedia start creates a PageItem with its area, colors and blink
 * setting. Nested DialogMsg and URL text fills it in, and the item joins items at its end tag;
 * InsertPage elements go to insertPages. Text gathers in textBuffer, which every start tag resets,
 * so an element's text is read at its own end tag.
 */
package app.article.sync;


import java.util.Objects;

import org.xml.sax.Attributes;

import model.HotspotList;

public final class RichMediaXmlHandler extends XmlHandler {
    public HotspotList pages;

    public boolean inDialogMsg;
    public boolean inUrl;
    public HotspotList.PageItem.RichMediaUrl url;

    public boolean inInsertPage;
    public HotspotList.InsertPageRef insertPage;
    public HotspotList.PageItem richMedia;
    public StringBuilder textBuffer;
    /**
     * Set by the most recent Device start tag and not reset at its end, so elements after an
     * Android Device stay in scope until another Device starts. A Device without Type throws
     * NullPointerException.
     */
    public boolean isAndroid = false;

    public RichMediaXmlHandler() {
        this.textBuffer = new StringBuilder();
    }

    @Override
    public void startDocument() {
        this.pages = new HotspotList();
    }

    @Override
    public void startElement(String namespaceUri, String localName, String qName, Attributes attributes) {
        if (localName.equalsIgnoreCase("Device")) {
            String deviceType = attributes.getValue("Type");
            if (deviceType.equals("Android")) {
                this.isAndroid = true;
            } else {
                this.isAndroid = false;
            }
        }
        if (!this.isAndroid) {
            this.textBuffer = new StringBuilder();
            return;
        }
        if (localName.equalsIgnoreCase("RichMedia")) {
            HotspotList richMedias = this.pages;
            Objects.requireNonNull(richMedias);
            this.richMedia = new HotspotList.PageItem();
            String pageNumber = attributes.getValue("PageNumber");
            // PageNumber is parsed only when it is present and non-empty; otherwise the item keeps
            // its default.
            if (pageNumber != null && !pageNumber.equals("")) {
                this.richMedia.pageNumber = Integer.parseInt(pageNumber);
            }
            String serial = attributes.getValue("Serial");
            if (serial != null && !serial.equals("")) {
                HotspotList.PageItem richMedia = this.richMedia;
                int parsedSerial = Integer.parseInt(serial);
                richMedia.getClass();
            }
            String xValue = attributes.getValue("x");
            String yValue = attributes.getValue("y");
            // x needs two comma-separated numbers and y three, and the second value of y is not
            // read: y="5,6,7" gives yMin 5 and yMax 7.
            String[] xParts = xValue.split(",");
            String[] yParts = yValue.split(",");
            this.richMedia.xMin = Float.parseFloat(xParts[0]);
            this.richMedia.xMax = Float.parseFloat(xParts[1]);
            this.richMedia.yMin = Float.parseFloat(yParts[0]);
            this.richMedia.yMax = Float.parseFloat(yParts[2]);
            // LineColor, FillColor and Blink are kept as raw strings, and are null when absent.
            this.richMedia.lineColor = attributes.getValue("LineColor");
            this.richMedia.fillColor = attributes.getValue("FillColor");
            this.richMedia.blink = attributes.getValue("Blink");
        } else if (localName.equalsIgnoreCase("DialogMsg")) {
            this.inDialogMsg = true;
        } else if (!localName.equalsIgnoreCase("URLList")) {
            if (localName.equalsIgnoreCase("URL")) {
                this.inUrl = true;
                HotspotList.PageItem item = this.richMedia;
                Objects.requireNonNull(item);
                this.url = new HotspotList.PageItem.RichMediaUrl();
                this.url.type = attributes.getValue("Type");
                String externalLink = attributes.getValue("ExternalLink");
                // url.external keeps its default unless ExternalLink is present.
                if (externalLink != null) {
                    this.url.external = Boolean.parseBoolean(attributes.getValue("ExternalLink"));
                }
            } else if (localName.equalsIgnoreCase("InsertPage")) {
                this.inInsertPage = true;
                HotspotList insertList = this.pages;
                Objects.requireNonNull(insertList);
                this.insertPage = new HotspotList.InsertPageRef();
                String type = attributes.getValue("Type");
                this.insertPage.type = type;
                String location = attributes.getValue("Location");
                // Location is required and must parse as an int.
                this.insertPage.location = Integer.parseInt(location);
            }
        }
        // Because the buffer is reset here, only text after the last start tag reaches the end-tag
        // handlers.
        this.textBuffer = new StringBuilder();
    }

    @Override
    public void endElement(String namespaceUri, String localName, String qName) {
        if (!this.isAndroid) return;

        if (localName.equalsIgnoreCase("RichMedia")) {
            this.pages.items.add(this.richMedia);
            return;
        }
        if (localName.equalsIgnoreCase("URL")) {
            this.url.url = this.textBuffer.toString();
            this.inUrl = false;
            // Each URL replaces the item's previous url, so a RichMedia keeps only its last URL.
            this.richMedia.url = this.url;
            return;
        }
        if (localName.equalsIgnoreCase("DialogMsg")) {
            this.richMedia.dialogMsg = this.textBuffer.toString();
            this.inDialogMsg = false;
            return;
        }
        if (localName.equalsIgnoreCase("InsertPage")) {
            this.insertPage.url = this.textBuffer.toString();
            this.inInsertPage = false;
            this.pages.insertPages.add(this.insertPage);
        }
    }

    @Override
    public void characters(char ch[], int start, int length) {
        // Text is appended only while one of the three text-bearing elements is open.
        if (this.inDialogMsg) {
            this.textBuffer.append(ch, start, length);
        }
        if (this.inUrl) {
            this.textBuffer.append(ch, start, length);
        }
        if (this.inInsertPage) {
            this.textBuffer.append(ch, start, length);
        }
    }

    @Override
    public Object getResult() {
        return this.pages;
    }
}
