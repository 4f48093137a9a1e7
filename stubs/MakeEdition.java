// Generator of the stand-in server's sample edition (stubs/Server.java serves it): plain XML and JPEG files that the
// server scrambles on the way out. Plain JDK (java.awt, headless): pages are grey sheets with their number drawn.
// Run: java stubs/MakeEdition.java [data-dir] [shelf] [edition-id] [pages] [server]
//   (defaults: stubs/data S151 TM_20261216 4 http://127.0.0.1:8080)
//   The shelf "sampleviewer" makes the sample edition, outside every shelf: sampleviewer/<edition>/1500/ in place of d/.
// Writes content/<shelf>/<edition>/d/ (edition XML <edition>.xml, <edition>_ar.xml, pages_xml/pNNN.xml,
// articles_xml/N.xml, pages_images/pNNN/lv1_0_0.dx + lv3_<col>_<row>.dx, thumbs/pNNN.jpg, photos/pNNN.jpg),
// rm/<edition>_rm.xml (one web hotspot on page 1, lower half, linking to <server>/content/<edition>/web/p001.html) and that page.
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import javax.imageio.ImageIO;

public class MakeEdition {
    static final int W = 300, H = 424; // lv1 size; lv3 is 4x4 tiles of this size

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/data");
        String shelf = args.length > 1 ? args[1] : "S151", ed = args.length > 2 ? args[2] : "TM_20261216";
        int pages = args.length > 3 ? Integer.parseInt(args[3]) : 4;
        boolean sample = shelf.equals("sampleviewer");
        String server = args.length > 4 ? args[4] : "http://127.0.0.1:8080", link = server + (sample ? "/sampleviewer/" : "/content/") + ed + "/web/p001.html";
        Path root = (sample ? data.resolve("sampleviewer") : data.resolve("content").resolve(shelf)).resolve(ed), d = root.resolve(sample ? "1500" : "d");
        StringBuilder edition = new StringBuilder("<Edition Name=\"" + ed + "\" PageDirection=\"right\" PageShift=\"false\" PageWidth=\""
                + W * 4 + "\" PageHeight=\"" + H * 4 + "\" Revision=\"1\">\n");
        StringBuilder ar = new StringBuilder("<viewer_xml><edition><edition_id>" + ed + "</edition_id></edition><photo_path>photos/</photo_path><pages>\n");
        for (int n = 1; n <= pages; n++) {
            String p = String.format("p%03d", n), a = "a" + n;
            edition.append("  <Page ID=\"").append(p).append("\" XMLLocation=\"pages_xml/").append(p).append(".xml\" PageNumber=\"")
                    .append(n).append("\" ThumbnailURL=\"thumbs/").append(p).append(".jpg\" Section=\"Page ").append(n).append("\"/>\n");
            write(d.resolve("pages_xml/" + p + ".xml"), "<Pages ID=\"" + p + "\"><LevelImages Directory=\"pages_images/" + p
                    + "/\" FileType=\"dx\" BasePixelWidth=\"" + W + "\" BasePixelHeight=\"" + H + "\"/><Regions/><RichMedias/></Pages>\n");
            write(d.resolve("articles_xml/" + n + ".xml"), "<Articles><Article ID=\"" + a + "\"><Positions><Position x=\"120\" y=\"170\"/>"
                    + "<Position x=\"1080\" y=\"170\"/><Position x=\"1080\" y=\"678\"/><Position x=\"120\" y=\"678\"/></Positions></Article></Articles>\n");
            ar.append("<page><page_number>").append(n).append("</page_number><page_name>Page ").append(n).append("</page_name><articles><article>")
                    .append("<next_id></next_id><topic_id>").append(a).append("</topic_id><article_title>Article ").append(n)
                    .append("</article_title><time_stamp>2026-12-16</time_stamp><scrap>1</scrap><article_body>Text of page ").append(n)
                    .append(".</article_body><highlight></highlight><photos><photo><photo_filename>").append(p).append(".jpg</photo_filename><photo_caption>Photo of page ")
                    .append(n).append("</photo_caption></photo></photos><relations></relations></article></articles></page>\n");
            BufferedImage big = page(n, W * 4, H * 4);
            jpeg(scaled(big, W, H), d.resolve("pages_images/" + p + "/lv1_0_0.dx"));
            for (int c = 0; c < 4; c++)
                for (int r = 0; r < 4; r++)
                    jpeg(big.getSubimage(c * W, r * H, W, H), d.resolve("pages_images/" + p + "/lv3_" + c + "_" + r + ".dx"));
            jpeg(scaled(big, W / 3, H / 3), d.resolve("thumbs/" + p + ".jpg"));
            jpeg(scaled(big, W, H), d.resolve("photos/" + p + ".jpg")); // the article's photo
        }
        write(d.resolve(ed + ".xml"), edition.append("</Edition>\n").toString());
        write(d.resolve((ed.length() > 12 ? ed.substring(0, 12) : ed) + "_ar.xml"), ar.append("</pages></viewer_xml>\n").toString());
        // corners (x0,y0) .. (x3,y3) clockwise from the top left, in the same units as the article outlines
        write(root.resolve("rm/" + ed + "_rm.xml"), "<RichMediaList><Device Type=\"Android\"><RichMedia PageNumber=\"1\" x=\"120,1080,1080,120\""
                + " y=\"900,900,1400,1400\" LineColor=\"\" FillColor=\"#FF0000\" Blink=\"no\"><URLList><URL Type=\"web\" ExternalLink=\"false\">"
                + link + "</URL></URLList></RichMedia></Device></RichMediaList>\n");
        write(root.resolve("web/p001.html"), "<html><body><h1>" + ed + "</h1><p>Linked from page 1.</p></body></html>\n");
        System.out.println("edition " + ed + " (" + pages + " pages) in " + root);
    }

    static BufferedImage page(int n, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(235, 235, 230)); g.fillRect(0, 0, w, h);
        g.setColor(Color.DARK_GRAY); g.drawRect(8, 8, w - 17, h - 17);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, w / 3));
        String s = String.valueOf(n);
        FontMetrics m = g.getFontMetrics();
        g.drawString(s, (w - m.stringWidth(s)) / 2, (h + m.getAscent()) / 2);
        g.dispose();
        return img;
    }

    static BufferedImage scaled(BufferedImage src, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, 0, 0, w, h, null);
        g.dispose();
        return img;
    }

    // ImageIO writes JFIF (APP0 first), the only JPEG kind the app's .dx descrambler takes
    static void jpeg(BufferedImage img, Path f) throws IOException {
        Files.createDirectories(f.getParent());
        BufferedImage rgb = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
        rgb.getGraphics().drawImage(img, 0, 0, null);
        if (!ImageIO.write(rgb, "jpeg", f.toFile())) throw new IOException("no JPEG writer");
    }

    static void write(Path f, String s) throws IOException {
        Files.createDirectories(f.getParent());
        Files.writeString(f, s, StandardCharsets.UTF_8);
    }
}
