/*
 * Pairs a sub-page description with a list of board data; the no-argument constructor leaves the
 * description null.
 */
package com.qualerex.whiteboard;

import com.qualerex.cloudroomvideosdk.model.SubPageInfo;

import java.util.ArrayList;

public class WhiteBoardInfo {
    public SubPageInfo mSubPageInfo = null;
    public ArrayList<WhiteBoardData> mBoardDatas = new ArrayList<>();

    public WhiteBoardInfo(SubPageInfo pageInfo) {
        mSubPageInfo = pageInfo;
    }

    public WhiteBoardInfo() {
    }
}
