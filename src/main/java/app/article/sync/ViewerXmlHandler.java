/*
 * Builds a ViewerInfo tree from SAX events. startElement creates objects for container and item
 * elements, and for each leaf it arms a flag and a fresh text buffer. characters appends text
 * while the matching flags are set, and endElement copies the buffer into the current object and
 * adds finished items to their parent's list. The current page, article, photo and relation fields
 * and the shared buffer carry state between calls, so the input must nest in order: pages holds
 * page, page holds articles holding article, and article holds photos and relations. getResult
 * hands back the root once parsing ends.
 */
package app.article.sync;


import java.util.ArrayList;

import org.xml.sax.Attributes;

import model.ArticleInfo;
import model.PageInfo;
import model.PhotoInfo;
import model.RelationInfo;
import model.ViewerInfo;

public final class ViewerXmlHandler extends XmlHandler {

    /**
     * Root of the tree being built; startDocument and the viewer_xml start both replace it, and
     * getResult returns it.
     */
    public ViewerInfo viewer;
    /**
     * Item open at each level (page, article, photo, relation): each start of that item replaces
     * it, and its end adds this same object to the parent's list, so leaf values must arrive
     * between those two events.
     */
    public PageInfo page;
    public ArticleInfo article;
    public PhotoInfo photo;
    public RelationInfo relation;
    /**
     * Holds the text of the leaf now open; each leaf start swaps in an empty builder and each leaf
     * end reads it.
     */
    public java.lang.StringBuilder text = new java.lang.StringBuilder();
    /**
     * Leaf flags are set when a leaf starts and cleared when it ends, and decide which text chunks
     * are kept; in characters the container flags inViewer, inPages, inArticles, inPhotos and
     * inRelations further gate them.
     */
    public boolean inEdition;
    public boolean inEditionId;
    public boolean inEditionTitle1;
    public boolean inEditionTitle2;
    public boolean inMovie;
    public boolean inNextId;
    public boolean inPageName;
    public boolean inPageNumber;
    public boolean inPhotoCaption;
    public boolean inPhotoHeight;
    public boolean inPhotoPath;
    public boolean inPhotoWidth;
    public boolean inPhotos;
    public boolean inPlusD;
    public boolean inPublishCompany;
    public boolean inPublishDate;
    public boolean inRelationTitle;
    public boolean inRelationUrl;
    public boolean inTimeStamp;
    public boolean inViewer;
    public boolean inHighlight;
    public boolean inArticleTitle;
    public boolean inTopicId;
    public boolean inScrap;
    public boolean inArticleBody;
    public boolean inPhotoFilename;
    public boolean inRelations;
    public boolean inPages;
    public boolean inArticles;

    /**
     * Text chunks reach the buffer only when a leaf flag is set inside its matching container flag. A
     * leaf outside its container, such as page_number outside pages, passes nothing on, so its end
     * stores an empty string.
     */
    @Override
    public final void characters(char[] ch, int start, int length) {
        // A parser may split one leaf's text over several calls; every chunk appends to the same
        // builder, so "ab" sent as "a" then "b" still ends as "ab".
        if (inViewer) {
            if (inEditionId) {
                text.append(ch, start, length);
            }
            if (inEditionTitle1) {
                text.append(ch, start, length);
            }
            if (inEditionTitle2) {
                text.append(ch, start, length);
            }
            if (inPublishDate) {
                text.append(ch, start, length);
            }
            if (inPublishCompany) {
                text.append(ch, start, length);
            }
            if (inEdition) {
                text.append(ch, start, length);
            }
            if (inPhotoPath) {
                text.append(ch, start, length);
            }
        }
        // The page item itself has no flag; only its leaves, inside pages, pass text through.
        if (inPages) {
            if (inPageNumber) {
                text.append(ch, start, length);
            }
            if (inPageName) {
                text.append(ch, start, length);
            }
        }
        if (inArticles) {
            if (inNextId) {
                text.append(ch, start, length);
            }
            if (inTopicId) {
                text.append(ch, start, length);
            }
            if (inArticleTitle) {
                text.append(ch, start, length);
            }
            if (inTimeStamp) {
                text.append(ch, start, length);
            }
            if (inScrap) {
                text.append(ch, start, length);
            }
            if (inArticleBody) {
                text.append(ch, start, length);
            }
            if (inHighlight) {
                text.append(ch, start, length);
            }
            if (inPlusD) {
                text.append(ch, start, length);
            }
            if (inMovie) {
                text.append(ch, start, length);
            }
        }
        // Photo leaves count only between photos start and end, which also holds for width and
        // height, though endElement discards those two.
        if (inPhotos) {
            if (inPhotoFilename) {
                text.append(ch, start, length);
            }
            if (inPhotoCaption) {
                text.append(ch, start, length);
            }
            if (inPhotoWidth) {
                text.append(ch, start, length);
            }
            if (inPhotoHeight) {
                text.append(ch, start, length);
            }
        }
        if (inRelations) {
            if (inRelationTitle) {
                text.append(ch, start, length);
            }
            if (inRelationUrl) {
                text.append(ch, start, length);
            }
        }
        return;
    }

    @Override
    public final void endElement(String uri, String localName, String qName) {
        // Some collected values are not stored; only the flag is reset.
        if (localName.equalsIgnoreCase("edition_id")) {
            inEditionId = false;
        }
        if (localName.equalsIgnoreCase("edition_title_1")) {
            inEditionTitle1 = false;
        }
        if (localName.equalsIgnoreCase("edition_title_2")) {
            inEditionTitle2 = false;
        }
        if (localName.equalsIgnoreCase("publish_date")) {
            inPublishDate = false;
        }
        if (localName.equalsIgnoreCase("publish_company")) {
            inPublishCompany = false;
        }
        if (localName.equalsIgnoreCase("edition")) {
            inEdition = false;
        }
        if (localName.equalsIgnoreCase("photo_path")) {
            // photo_path is written onto the root rather than an item, so it needs no open page or
            // article.
            viewer.photoPath = text.toString();
            inPhotoPath = false;
        }
        if (localName.equalsIgnoreCase("relation_title")) {
            relation.title = text.toString();
            inRelationTitle = false;
        }
        if (localName.equalsIgnoreCase("relation_url")) {
            relation.url = text.toString();
            inRelationUrl = false;
        }
        // Article leaves write into whichever article started last; for example
        // <article><next_id>7</next_id></article> sets article.nextId to "7" before the article
        // joins page.articles.
        if (localName.equalsIgnoreCase("next_id")) {
            article.nextId = text.toString();
            inNextId = false;
        }
        // topic_id and highlight are matched on qName, while the other end checks here use
        // localName.
        if (qName.equalsIgnoreCase("topic_id")) {
            article.topicId = text.toString();
            inTopicId = false;
        }
        if (localName.equalsIgnoreCase("article_title")) {
            article.title = text.toString();
            inArticleTitle = false;
        }
        if (localName.equalsIgnoreCase("time_stamp")) {
            article.timeStamp = text.toString();
            inTimeStamp = false;
        }
        if (localName.equalsIgnoreCase("scrap")) {
            article.scrap = text.toString();
            inScrap = false;
        }
        if (localName.equalsIgnoreCase("article_body")) {
            article.body = text.toString();
            inArticleBody = false;
        }
        if (qName.equalsIgnoreCase("highlight")) {
            article.highlight = text.toString();
            inHighlight = false;
        }
        if (localName.equalsIgnoreCase("plus_d")) {
            inPlusD = false;
        }
        if (localName.equalsIgnoreCase("movie")) {
            inMovie = false;
        }
        // Worked case: inside pages, <page_number>3</page_number> resets the buffer, appends "3",
        // and stores "3" in page.pageNumber when it ends.
        if (localName.equalsIgnoreCase("page_number")) {
            inPageNumber = false;
            page.pageNumber = text.toString();
        }
        if (localName.equalsIgnoreCase("page_name")) {
            inPageName = false;
            page.pageName = text.toString();
        }
        if (localName.equalsIgnoreCase("photo_filename")) {
            photo.filename = text.toString();
            inPhotoFilename = false;
        }
        if (localName.equalsIgnoreCase("photo_caption")) {
            photo.caption = text.toString();
            inPhotoCaption = false;
        }
        if (localName.equalsIgnoreCase("photo_width")) {
            inPhotoWidth = false;
        }
        if (localName.equalsIgnoreCase("photo_height")) {
            // The early return skips the container and item checks below, none of which can match
            // this name.
            inPhotoHeight = false;
            return;
        }
        // From here on each name is a container or an item, and each branch returns because no
        // later check can match the same name.
        if (localName.equalsIgnoreCase("viewer_xml")) {
            inViewer = false;
            return;
        }
        if (localName.equalsIgnoreCase("pages")) {
            inPages = false;
            return;
        }
        // Adds the current page object itself; the page field keeps pointing at it until the next
        // page start.
        if (localName.equalsIgnoreCase("page")) {
            viewer.pages.add(page);
            return;
        }
        if (localName.equalsIgnoreCase("articles")) {
            inArticles = false;
            return;
        }
        // An article joins the page open at that moment, so it must close before its page does to
        // land in the right list.
        if (localName.equalsIgnoreCase("article")) {
            page.articles.add(article);
            return;
        }
        if (localName.equalsIgnoreCase("photos")) {
            inPhotos = false;
            return;
        }
        // Photos and relations both attach to the current article, so they must end before that
        // article is replaced.
        if (localName.equalsIgnoreCase("photo")) {
            article.photos.add(photo);
            return;
        }
        if (localName.equalsIgnoreCase("relations")) {
            inRelations = false;
            return;
        }
        if (localName.equalsIgnoreCase("relation")) {
            article.relations.add(relation);
        }
    }

    @Override
    public final Object getResult() {
        // Returns the live root, which is null until startDocument runs; ViewerLoader's
        // constructor reads it that early, and XmlLoader reads it again after parsing.
        return viewer;
    }

    @Override
    public final void startDocument() {
        // A fresh root on each parse keeps a reused handler from adding pages to an earlier
        // result.
        viewer = new ViewerInfo();
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Names are compared case-insensitively, so "PAGE" and "page" both match; containers and
        // items sit in one else-if chain because a name can match at most one of them.
        if (localName.equalsIgnoreCase("viewer_xml")) {
            viewer = new ViewerInfo();
            inViewer = true;
        } else if (localName.equalsIgnoreCase("pages")) {
            // The pages list exists only once pages opens; a page that ends before that has no
            // list to join.
            viewer.pages = new ArrayList<>();
            inPages = true;
        } else if (localName.equalsIgnoreCase("page")) {
            page = new PageInfo();
        } else if (localName.equalsIgnoreCase("articles")) {
            // The articles list hangs off the current page, so articles must sit inside a page
            // that has already started.
            page.articles = new ArrayList<>();
            inArticles = true;
        } else if (localName.equalsIgnoreCase("article")) {
            article = new ArticleInfo();
        } else if (localName.equalsIgnoreCase("photos")) {
            // Photo and relation lists hang off the current article, so these containers must
            // follow an article start.
            article.photos = new ArrayList<>();
            inPhotos = true;
        } else if (localName.equalsIgnoreCase("photo")) {
            photo = new PhotoInfo();
        } else if (localName.equalsIgnoreCase("relations")) {
            article.relations = new ArrayList<>();
            inRelations = true;
        } else if (localName.equalsIgnoreCase("relation")) {
            relation = new RelationInfo();
        }
        // Each leaf start sets its flag and swaps in an empty builder, so text from the previous
        // leaf or from whitespace between elements cannot leak into this value.
        if (qName.equalsIgnoreCase("edition_id")) {
            inEditionId = true;
            text = new java.lang.StringBuilder();
        }
        if (qName.equalsIgnoreCase("edition_title_1")) {
            inEditionTitle1 = true;
            text = new java.lang.StringBuilder();
        }
        if (qName.equalsIgnoreCase("edition_title_2")) {
            inEditionTitle2 = true;
            text = new java.lang.StringBuilder();
        }
        if (qName.equalsIgnoreCase("publish_date")) {
            inPublishDate = true;
            text = new java.lang.StringBuilder();
        }
        if (qName.equalsIgnoreCase("publish_company")) {
            inPublishCompany = true;
            text = new java.lang.StringBuilder();
        }
        if (qName.equalsIgnoreCase("edition")) {
            inEdition = true;
            text = new java.lang.StringBuilder();
        }
        if (qName.equalsIgnoreCase("photo_path")) {
            inPhotoPath = true;
            text = new java.lang.StringBuilder();
        }
        if (qName.equalsIgnoreCase("page_number")) {
            inPageNumber = true;
            text = new java.lang.StringBuilder();
        }
        if (qName.equalsIgnoreCase("page_name")) {
            inPageName = true;
            text = new java.lang.StringBuilder();
        }
        // Article and photo leaves reset the buffer before setting the flag; the order within a
        // branch does not matter because characters is not called between the two steps.
        if (qName.equalsIgnoreCase("next_id")) {
            text = new java.lang.StringBuilder();
            inNextId = true;
        }
        if (qName.equalsIgnoreCase("topic_id")) {
            text = new java.lang.StringBuilder();
            inTopicId = true;
        }
        if (qName.equalsIgnoreCase("article_title")) {
            text = new java.lang.StringBuilder();
            inArticleTitle = true;
        }
        if (qName.equalsIgnoreCase("time_stamp")) {
            text = new java.lang.StringBuilder();
            inTimeStamp = true;
        }
        if (qName.equalsIgnoreCase("scrap")) {
            text = new java.lang.StringBuilder();
            inScrap = true;
        }
        if (qName.equalsIgnoreCase("article_body")) {
            text = new java.lang.StringBuilder();
            inArticleBody = true;
        }
        if (qName.equalsIgnoreCase("highlight")) {
            text = new java.lang.StringBuilder();
            inHighlight = true;
        }
        if (qName.equalsIgnoreCase("plus_d")) {
            text = new java.lang.StringBuilder();
            inPlusD = true;
        }
        if (qName.equalsIgnoreCase("movie")) {
            text = new java.lang.StringBuilder();
            inMovie = true;
        }
        if (qName.equalsIgnoreCase("photo_filename")) {
            text = new java.lang.StringBuilder();
            inPhotoFilename = true;
        }
        if (qName.equalsIgnoreCase("photo_caption")) {
            text = new java.lang.StringBuilder();
            inPhotoCaption = true;
        }
        if (qName.equalsIgnoreCase("photo_width")) {
            text = new java.lang.StringBuilder();
            inPhotoWidth = true;
        }
        if (qName.equalsIgnoreCase("photo_height")) {
            text = new java.lang.StringBuilder();
            inPhotoHeight = true;
        }
        if (qName.equalsIgnoreCase("relation_title")) {
            inRelationTitle = true;
            text = new java.lang.StringBuilder();
        }
        if (qName.equalsIgnoreCase("relation_url")) {
            inRelationUrl = true;
            text = new java.lang.StringBuilder();
            return;
        }
        return;
    }
}
