package model;

import java.util.ArrayList;

/** Article list of an edition (ViewerXmlHandler). */
public class ViewerInfo {
    public String photoPath;
    public ArrayList<PageInfo> pages = new ArrayList<>();
}
