/*
 * Builds one PageInfo2 from a page XML document through SAX callbacks. Pages sets the id,
 * LevelImages sets the tile directory, file type and base pixel size, and each RichMedia element
 * becomes a group that collects its Picture, URL and Thumb children. Elements are matched by
 * localName, ignoring case. Children join their group, and each group joins pages.groups, only at
 * their end tags. ArticleDownloadTask reads directory, fileType and picture URLs from the result.
 */
package app.article.sync;

import java.util.Objects;

import org.xml.sax.Attributes;

import model.PageInfo2;

public final class PagesXmlHandler extends XmlHandler {
    /**
     * Replaced at startDocument and again at each Pages start tag, so a second Pages element
     * discards everything parsed before it.
     */
    public PageInfo2 pages;
    /**
     * The group being built. It is not cleared after its end tag, so later children still resolve
     * to the last group.
     */
    public PageInfo2.PageGroup richMedia;
    public PageInfo2.PageGroup.PictureRef picture;
    public PageInfo2.PageGroup.UrlRef urlRef;
    public PageInfo2.PageGroup.ThumbRef thumb;

    @Override
    public void startDocument() {
        this.pages = new PageInfo2();
    }

    @Override
    public void startElement(String namespaceUri, String localName, String qName, Attributes attributes) {
        if (localName.equalsIgnoreCase("Pages")) {
            this.pages = new PageInfo2();
            this.pages.id = attributes.getValue("ID");
            return;
        }
        if (localName.equalsIgnoreCase("LevelImages")) {
            this.pages.directory = attributes.getValue("Directory");
            this.pages.fileType = attributes.getValue("FileType");
            // Both sizes are required: Integer.parseInt throws NumberFormatException when either
            // attribute is missing or is not a whole number.
            this.pages.basePixelWidth = Integer.parseInt(attributes.getValue("BasePixelWidth"));
            this.pages.basePixelHeight = Integer.parseInt(attributes.getValue("BasePixelHeight"));
            return;
        }
        if (localName.equalsIgnoreCase("Regions")) {
            return;
        }
        if (localName.equalsIgnoreCase("RichMedias")) {
            return;
        }
        if (localName.equalsIgnoreCase("RichMedia")) {
            PageInfo2 pageInfo = this.pages;
            Objects.requireNonNull(pageInfo);
            this.richMedia = new PageInfo2.PageGroup();
            String xValue = attributes.getValue("x");
            String yValue = attributes.getValue("y");
            // x must hold at least two comma-separated numbers and y at least three. The second
            // value of y is not read, so y="10,20,30" gives yMin 10 and yMax 30.
            String[] xParts = xValue.split(",");
            String[] yParts = yValue.split(",");
            PageInfo2.PageGroup group = this.richMedia;
            float floatXMin = Float.parseFloat(xParts[0]);
            group.xMin = floatXMin;

            PageInfo2.PageGroup group2 = this.richMedia;
            float floatXMax = Float.parseFloat(xParts[1]);
            group2.xMax = floatXMax;

            PageInfo2.PageGroup group3 = this.richMedia;
            float floatYMin = Float.parseFloat(yParts[0]);
            group3.yMin = floatYMin;

            PageInfo2.PageGroup group4 = this.richMedia;
            float floatYMax = Float.parseFloat(yParts[2]);
            group4.yMax = floatYMax;

            // fullscreen keeps its default when the attribute is absent; any value other than
            // true, in any case, sets it to false.
            String fullscreenFlag = attributes.getValue("fullscreen");
            if (fullscreenFlag != null) {
                PageInfo2.PageGroup group5 = this.richMedia;
                boolean fullscreen = fullscreenFlag.equalsIgnoreCase("true");
                group5.fullscreen = fullscreen;
            }
            return;
        }
        if (localName.equalsIgnoreCase("VideoClipList")) {
            return;
        }
        if (localName.equalsIgnoreCase("ThreeDList")) {
            return;
        }
        if (localName.equalsIgnoreCase("PictureList")) {
            return;
        }
        if (localName.equalsIgnoreCase("Picture")) {
            PageInfo2.PageGroup group = this.richMedia;
            // Throws NullPointerException only if no RichMedia has been opened yet. The picture's
            // links are stored as given, and are null when absent.
            Objects.requireNonNull(group);
            this.picture = new PageInfo2.PageGroup.PictureRef();
            this.picture.fileUrl = attributes.getValue("FileURL");
            PageInfo2.PageGroup.PictureRef ref = this.picture;
            String urlLink = attributes.getValue("URLLink");
            ref.urlLink = urlLink;
            PageInfo2.PageGroup.PictureRef pictureRef = this.picture;
            String movLink = attributes.getValue("MOVLink");
            pictureRef.movLink = movLink;
            return;
        }
        if (localName.equalsIgnoreCase("URLList")) {
            return;
        }
        if (localName.equalsIgnoreCase("URL")) {
            PageInfo2.PageGroup group = this.richMedia;
            Objects.requireNonNull(group);
            this.urlRef = new PageInfo2.PageGroup.UrlRef();
            String fileUrl = attributes.getValue("FileURL");
            this.urlRef.fileUrl = fileUrl;
            String externalLink = attributes.getValue("ExternalLink");
            // A missing ExternalLink means false; a present one is true only for true, in any
            // case.
            if (externalLink != null) {
                PageInfo2.PageGroup.UrlRef urlRef = this.urlRef;
                boolean external = Boolean.parseBoolean(attributes.getValue("ExternalLink"));
                urlRef.external = external;
            } else {
                this.urlRef.external = false;
            }
            return;
        }
        if (localName.equalsIgnoreCase("ThumbList")) {
            return;
        }
        if (localName.equalsIgnoreCase("Thumb")) {
            PageInfo2.PageGroup group = this.richMedia;
            Objects.requireNonNull(group);
            this.thumb = new PageInfo2.PageGroup.ThumbRef();
            String pictureUrl = attributes.getValue("FileURL");
            this.thumb.pictureUrl = pictureUrl;
            PageInfo2.PageGroup.ThumbRef thumb = this.thumb;
            // pictureNum is required and must parse as an int.
            int pictureNum = Integer.parseInt(attributes.getValue("pictureNum"));
            thumb.pictureNum = pictureNum;
            return;
        }
        if (localName.equalsIgnoreCase("Movie")) {
            // Movie attributes are written straight into the current group's movie object, so no
            // end-tag step is needed. Auto is true only for true, in any case.
            PageInfo2.PageGroup.MovieRef movie = this.richMedia.movie;
            String movieUrl = attributes.getValue("FileURL");
            movie.fileUrl = movieUrl;
            PageInfo2.PageGroup.MovieRef movieRef = this.richMedia.movie;
            boolean auto = Boolean.parseBoolean(attributes.getValue("Auto"));
            movieRef.auto = auto;
        }
    }

    @Override
    public void endElement(String namespaceUri, String localName, String qName) {
        if (localName.equalsIgnoreCase("Pages")) return;
        if (localName.equalsIgnoreCase("LevelImages")) return;
        if (localName.equalsIgnoreCase("Regions")) return;
        if (localName.equalsIgnoreCase("RichMedias")) return;
        // A group joins pages.groups only when it closes, after its children have been added at
        // their own end tags.
        if (localName.equalsIgnoreCase("RichMedia")) {
            this.pages.groups.add(this.richMedia);
            return;
        }
        if (localName.equalsIgnoreCase("PictureList")) return;
        if (localName.equalsIgnoreCase("URLList")) return;
        if (localName.equalsIgnoreCase("Picture")) {
            this.richMedia.pictures.add(this.picture);
            return;
        }
        if (localName.equalsIgnoreCase("URL")) {
            this.richMedia.urls.add(this.urlRef);
            return;
        }
        if (localName.equalsIgnoreCase("Titles")) return;
        if (localName.equalsIgnoreCase("Links")) return;
        if (localName.equalsIgnoreCase("Thumb")) {
            this.richMedia.thumbs.add(this.thumb);
        }
    }

    @Override
    public Object getResult() {
        return this.pages;
    }
}
