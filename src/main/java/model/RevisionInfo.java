package model;

/** Revision of an edition (RevisionXmlHandler). */
public class RevisionInfo {
    public String value;
}
