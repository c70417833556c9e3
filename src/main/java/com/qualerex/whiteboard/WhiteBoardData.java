/*
 * Plain holder for one page's elements, background image id, local image path and load percent.
 */
package com.qualerex.whiteboard;

import java.util.ArrayList;

public class WhiteBoardData {
    public ArrayList<BaseElement> elements = new ArrayList<BaseElement>();
    public String bkImgID = null;
    public String localPath = null;
    public int percent = 0;
}
