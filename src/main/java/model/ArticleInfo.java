/*
 * Holds one article's text fields and its photo and related-link lists, which start empty rather
 * than null.
 */
package model;

import java.util.ArrayList;

public class ArticleInfo {
    public String nextId;
    public String topicId;
    public String title;
    public String timeStamp;
    public String scrap;
    public String body;
    public String highlight;
    public ArrayList<PhotoInfo> photos = new ArrayList<>();
    public ArrayList<RelationInfo> relations = new ArrayList<>();
}
