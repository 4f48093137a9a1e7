/*
 * Holds one article photo's file name and caption.
 */
package model;

public class PhotoInfo {
    public String filename;
    public String caption;
}
