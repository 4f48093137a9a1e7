/*
 * Holds one related link of an article: its title and URL.
 */
package model;

public class RelationInfo {
    public String title;
    public String url;
}
