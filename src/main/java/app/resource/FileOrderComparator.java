/*
 * Orders files for listing. Names containing .zip sort after everything else, and then directories
 * sort after plain files. Between two directories, paths containing pages_xml come first, then
 * articles_xml, then pages_images. Remaining ties fall back to File.compareTo, which is pathname
 * order.
 */
package app.resource;

import java.io.File;
import java.util.Comparator;

public final class FileOrderComparator implements Comparator<File> { //handles file order

    @Override
    public int compare(File obj1, File obj2) {
        // The test uses contains, so a name such as a.zip.bak also counts as zip.
        if (obj1.getName().contains(".zip") && !obj2.getName().contains(".zip")) {
            return 1;
        } else if (!obj1.getName().contains(".zip") && obj2.getName().contains(".zip")) {
            return -1;
        } else if (obj1.isDirectory() && !obj2.isDirectory()) {
            return 1;
        } else if (!obj1.isDirectory() && obj2.isDirectory()) {
            return -1;
        } else if (obj1.isDirectory() && obj2.isDirectory() && obj1.getAbsolutePath().contains("pages_xml") && !obj2.getAbsolutePath().contains("pages_xml")) {
            return -1;
        } else if (obj1.isDirectory() && obj2.isDirectory() && !obj1.getAbsolutePath().contains("pages_xml") && obj2.getAbsolutePath().contains("pages_xml")) {
            return 1;
        } else if (obj1.isDirectory() && obj2.isDirectory() && obj1.getAbsolutePath().contains("articles_xml") && !obj2.getAbsolutePath().contains("articles_xml")) {
            return -1;
        } else if (obj1.isDirectory() && obj2.isDirectory() && !obj1.getAbsolutePath().contains("articles_xml") && obj2.getAbsolutePath().contains("articles_xml")) {
            return 1;
        } else if (obj1.isDirectory() && obj2.isDirectory() && obj1.getAbsolutePath().contains("pages_images") && !obj2.getAbsolutePath().contains("pages_images")) {
            return -1;
        } else if (obj1.isDirectory() && obj2.isDirectory() && !obj1.getAbsolutePath().contains("pages_images") && obj2.getAbsolutePath().contains("pages_images")) {
            return 1;
        } else {
            // Whether this comparison is case-sensitive depends on the file system conventions of
            // the platform.
            return obj1.compareTo(obj2);
        }
    }
}
