package model;

import java.util.ArrayList;

/** Article outlines of one page (ArticlesXmlHandler). */
public class ArticleList {
    public ArrayList<Article> items = new ArrayList<>();

    public class Article {
        public String id;
        public ArrayList<ArticlePosition> positions = new ArrayList<>();
    }
}
