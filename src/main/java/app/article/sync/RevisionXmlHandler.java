/*
 * Extracts the revision string from a revision XML document into a RevisionInfo. A start tag
 * raises a flag for edition_id or revision. Then characters, but only while inside revision_xml,
 * consumes that flag and reads the text.
 */
package app.article.sync;

import org.xml.sax.Attributes;

import model.RevisionInfo;

public final class RevisionXmlHandler extends XmlHandler {
    public RevisionInfo revision;

    public boolean inRevisionXml;
    public boolean readingEditionId;
    public boolean readingRevision;

    @Override
    public void startDocument() {
        this.revision = new RevisionInfo();
    }

    @Override
    public void startElement(String namespaceUri, String localName, String qName, Attributes attributes) {
        if (localName.equalsIgnoreCase("revision_xml")) {
            this.revision = new RevisionInfo();
            this.inRevisionXml = true;
        }

        // edition_id and revision are matched on qName, unlike revision_xml, which is matched on
        // localName.
        if (qName.equalsIgnoreCase("edition_id")) {
            this.readingEditionId = true;
        }
        if (qName.equalsIgnoreCase("revision")) {
            this.readingRevision = true;
        }
    }

    @Override
    public void endElement(String namespaceUri, String localName, String qName) {
        if (localName.equalsIgnoreCase("revision_xml")) {
            this.inRevisionXml = false;
        }
    }

    @Override
    public void characters(char ch[], int start, int length) {
        // Each flag is cleared by the first characters call after its tag, so only that first
        // chunk of text is kept.
        if (!this.inRevisionXml) return;

        if (this.readingEditionId) {
            RevisionInfo revisionInfo = this.revision;
            String editionId = new String(ch, start, length);
            revisionInfo.getClass();
            this.readingEditionId = false;
        }
        if (this.readingRevision) {
            this.revision.value = new String(ch, start, length);
            this.readingRevision = false;
        }
    }

    @Override
    public Object getResult() {
        return this.revision;
    }
}
