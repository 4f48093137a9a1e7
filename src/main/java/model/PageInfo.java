/*
 * Holds a page's number and name, both as text, plus its articles.
 */
package model;

import java.util.ArrayList;

public class PageInfo {
    public String pageNumber;
    public String pageName;
    public ArrayList<ArticleInfo> articles = new ArrayList<>();
}
