/*
 * Keeps a local whiteboard model: a map from each SubPage to its WhiteBoardInfo, whose page list
 * holds the drawn elements, plus a WhiteBoardLocalView that renders the selected board. The
 * helper's own CRMeetingCallback is also called directly by initWhiteBoard and initSubPageInfo to
 * create a board, load its first page and switch to it. Local setup therefore runs through the
 * same handlers as meeting notifications. The add, modify and delete handlers edit one page's
 * element list and redraw only when that board is on screen. Background images are downloaded by
 * file ID and tracked in a pending map until progress reaches 100. setWhiteBoardUIView must be
 * called before initBoard or any callback that uses the view.
 */
package com.qualerex.common;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qualerex.cloudroomvideosdk.CRMeetingCallback;
import com.qualerex.cloudroomvideosdk.QualerexVideoMeeting;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.MAIN_PAGE;
import com.qualerex.cloudroomvideosdk.model.SubPage;
import com.qualerex.cloudroomvideosdk.model.SubPageInfo;
import com.qualerex.whiteboard.BaseElement;
import com.qualerex.whiteboard.ElementUtils;
import com.qualerex.whiteboard.WhiteBoardData;
import com.qualerex.whiteboard.WhiteBoardInfo;
import com.qualerex.whiteboard.WhiteBoardLocalView;
import com.mitaren.armeeting.utils.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Obtained only through getInstance; the private constructor means every caller shares one board
 * map, one background bitmap and one set of brush settings.
 */
public class WhiteBoardLocalHelper {
    private static final String TAG = "WhiteBoardHelper";
    private static final int MSG_INIT_BOARD = 0;
    /**
     * Background images are saved under its Tmp/ subfolder, one file per board page.
     */
    public static final String DEMO_FILE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/WhiteBoardLocal/";
    private WhiteBoardLocalView mWhiteBoardUIView = null;

    private static WhiteBoardLocalHelper mInstance = null;
    /**
     * Insertion order matters: when initWhiteBoard cannot find the page of the current info, it
     * falls back to the last board inserted here.
     */
    private LinkedHashMap<SubPage, WhiteBoardInfo> mWhiteBoards = new LinkedHashMap<>();
    /**
     * The board last chosen by initWhiteBoard or built by initSubPageInfo; it is replaced on every
     * init.
     */
    public SubPageInfo info;

    //白板背景图片
    private Bitmap bitmap;
    //是否正在看白板
    private boolean isShowBoard;

    private WhiteBoardLocalHelper() {
    }

    /**
     * The bitmap is cleared when any board closes and when initBoard runs with isShowBoard true;
     * otherwise initBoard hands it to the view as its back image.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isShowBoard() {
        return isShowBoard;
    }

    public void setShowBoard(boolean showBoard) {
        isShowBoard = showBoard;
    }

    /**
     * Creates the instance lazily on first call, taking a lock on the TAG string constant on every
     * call.
     */
    public static WhiteBoardLocalHelper getInstance() {
        synchronized (TAG) {
            if (mInstance == null) {
                mInstance = new WhiteBoardLocalHelper();
            }
            return mInstance;
        }
    }

    /**
     * Drops every board, so initWhiteBoard always takes its create path and builds a fresh
     * 1280x720 board. With true the background bitmap is discarded; with false the kept bitmap is
     * set on the view and a redraw is posted. Returns the SubPageInfo now selected.
     */
    public SubPageInfo initBoard(boolean isShowBoard) {
        this.isShowBoard = isShowBoard;
        mWhiteBoards.clear();
        SubPageInfo subPageInfo = initWhiteBoard();
        if (isShowBoard) {
            bitmap =null;
        } else {
            //重绘
            mWhiteBoardUIView.setmBackBitmap(bitmap);
            mWhiteBoardUIView.postInvalidate();
        }

        return subPageInfo;
    }

    /**
     * 获取当前的子白板个数
     */
    public int getBoardsSize() {
        if (mWhiteBoards == null) {
            return 0;
        } else {
            return mWhiteBoards.size();
        }
    }

    /**
     * Any failure becomes null: an unknown SubPage makes the map lookup null and the dereference
     * throw, and an out-of-range page throws from the list. Callers need only a null check.
     */
    public WhiteBoardData getWhiteBoardData(SubPage tmpSubPage, int page) {
        try {
            return mWhiteBoards.get(tmpSubPage).mBoardDatas.get(page);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Must run before initBoard, because initSubPageInfo reads myUserId from this view.
     */
    public void setWhiteBoardUIView(WhiteBoardLocalView uiView) {
        mWhiteBoardUIView = uiView;
    }

    /**
     * On MSG_INIT_BOARD it rebuilds from scratch like initBoard, but leaves the bitmap alone. The
     * no-argument Handler constructor binds it to the Looper of the thread that first builds the
     * singleton.
     */
    private Handler mMainHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT_BOARD:
                    mWhiteBoards.clear();
                    initWhiteBoard();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };

    /**
     * 初始化白板
     */
    public SubPageInfo initWhiteBoard() {
        mMainHandler.removeMessages(MSG_INIT_BOARD);

        // Create path for an empty map. initSubPageInfo already registers the board through
        // notifyCreateBoard and notifyInitBoardPageDat. The put below replaces that entry with
        // tmp, so the board ends up with exactly one blank page. The switch notification is then a
        // no-op if the view already shows that page.
        if (mWhiteBoards.size() <= 0) {
            info = initSubPageInfo();

            Log.i(TAG, "initWhiteBoard: " + info.width);
            WhiteBoardInfo tmp = new WhiteBoardInfo(info);
            WhiteBoardData whiteBoardData = new WhiteBoardData();
            tmp.mBoardDatas.add(whiteBoardData);
            mWhiteBoards.put(info.page, tmp);
            // 跳转界面
            mMeetingCallback.notifySwitchToPage(
                    MAIN_PAGE.MAINPAGE_WHITEBOARD, info.page);
        }
        // Keeps info if its page still exists, refreshing it to the stored SubPageInfo instance;
        // otherwise the loop runs to the end so info becomes the last-inserted board. Example:
        // boards A then B come from notifyInitBoards while info points at a closed board, so B is
        // shown. With no view set nothing is pushed, but info is still returned.
        if (mWhiteBoardUIView != null && mWhiteBoards.size() > 0) {
            if (info != null && mWhiteBoards.containsKey(info.page)) {
                info = mWhiteBoards.get(info.page).mSubPageInfo;
            } else {
                Iterator<WhiteBoardInfo> whiteBoardIterator = mWhiteBoards
                        .values().iterator();
                while (whiteBoardIterator.hasNext()) {
                    info = whiteBoardIterator.next().mSubPageInfo;
                }
            }
            mWhiteBoardUIView.setSubPageInfo(info);
        }
        return info;
    }

    /**
     * 初始化白板SubPageInfo
     */
    private SubPageInfo initSubPageInfo() {
        SubPageInfo subPageInfo = new SubPageInfo();
        subPageInfo.width = 1280;
        subPageInfo.height = 720;
        subPageInfo.pageCount = 1;
        subPageInfo.title = "Android Board";
        subPageInfo.page = new SubPage();
        subPageInfo.page.pageID = 1;
        subPageInfo.page.userID = mWhiteBoardUIView.myUserId;
        // 创建一块白板
        mMeetingCallback.notifyCreateBoard(subPageInfo,
                subPageInfo.page.userID);
        // 初始化第一页
        mMeetingCallback.notifyInitBoardPageDat(subPageInfo.page, 0, "", "[]",
                mWhiteBoardUIView.myUserId);
        info = subPageInfo;
        return subPageInfo;
    }

    /**
     * Page data awaiting a background download, keyed by file ID. Entries are added in
     * notifyInitBoardPageDat and removed once progress reaches 100. A later page with the same
     * image ID overwrites the earlier entry, so only that page receives progress.
     */
    private HashMap<String, WhiteBoardData> mBoardBKImgs = new HashMap<>();

    /**
     * Keeps the board map in step with meeting notifications; initWhiteBoard and initSubPageInfo
     * also call these handlers directly.
     */
    public CRMeetingCallback mMeetingCallback = new CRMeetingCallback() {

        @Override
        public void enterMeetingRslt(CRVIDEOSDK_ERR_DEF arg0) {
            if (arg0 != CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR) {
            }
        }

        // Any close with a SubPage drops the background bitmap, even for a board not in the map.
        // If the closed board is the one on screen, the view is set to show no board.
        @Override
        public void notifyCloseBoard(SubPage subPage, String arg1) {
            Log.i("WhiteBoardHelper", "notifyCloseBoard: ");
            if (subPage == null) {
                return;
            }
            bitmap = null;
            if (mWhiteBoards.containsKey(subPage)) {
                mWhiteBoards.remove(subPage);
                SubPageInfo tmpSubPageInfo = mWhiteBoardUIView.getSubPageInfo();
                if (tmpSubPageInfo != null
                        && tmpSubPageInfo.page.equals(subPage)) {
                    mWhiteBoardUIView.setSubPageInfo(null);
                }
            }
            Log.i("WhiteBoardHelper", "notifyCloseBoard: "+mWhiteBoards.size());
        }

        // Registers the board, or replaces an existing one, with an empty page list; pages arrive
        // later through notifyInitBoardPageDat.
        @Override
        public void notifyCreateBoard(SubPageInfo subPageInfo, String arg1) {
            if (subPageInfo == null) {
                return;
            }
            Log.i("WhiteBoardHelper", "notifyCreateBoard: "+(int) subPageInfo.page.pageID);
            mWhiteBoards.put(subPageInfo.page, new WhiteBoardInfo(subPageInfo));
        }

        // Parse failures are swallowed and the call is ignored. The sender ID in arg3 becomes the
        // element's userId. Only existing pages are accepted, so index 0 on a board with no pages
        // is ignored. An element whose ID is already on the page is updated in place with fill
        // rather than added twice.
        @Override
        public void notifyAddBoardElement(SubPage subPage, int nPageNoStart,
                                          String jsonData, String arg3) {
            Log.i("WhiteBoardHelper", "notifyAddBoardElement: " + subPage.toString() + " " + nPageNoStart +
                    " " + jsonData + " " + arg3);
            if (!mWhiteBoards.containsKey(subPage)) {
                return;
            }
            BaseElement baseElement = null, tmpBaseElement = null;
            try {
                tmpBaseElement = ElementUtils.CoverJsonToElement(jsonData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (tmpBaseElement == null) {
                return;
            }
            tmpBaseElement.userId = arg3;
            if (mWhiteBoards.get(subPage) == null) {
                return;
            }
            int nPage = nPageNoStart;
            if (nPage < 0 || nPage >= mWhiteBoards.get(subPage).mBoardDatas.size()) {
                return;
            }
            WhiteBoardData whiteBoardData = mWhiteBoards.get(subPage).mBoardDatas
                    .get(nPage);

            // Scanning from the end finds the most recently appended element with that ID first.
            for (int i = whiteBoardData.elements.size() - 1; i >= 0; i--) {
                BaseElement baseElement2 = whiteBoardData.elements.get(i);
                if (!baseElement2.elementID
                        .equals(tmpBaseElement.elementID))
                    continue;
                baseElement = baseElement2;
                break;
            }
            if (baseElement != null) {
                baseElement.fill(tmpBaseElement);
            } else {
                whiteBoardData.elements.add(tmpBaseElement);
            }
            SubPageInfo tmpSubPageInfo = mWhiteBoardUIView.getSubPageInfo();
            if (tmpSubPageInfo != null
                    && tmpSubPageInfo.page.equals(subPage)) {
                mWhiteBoardUIView.postInvalidate();
            }
        }

        // Unlike the add handler, this swaps the stored object for the parsed one at the same
        // index, so drawing order is kept. Example: elements [a, b, c] with b modified gives i = 1
        // and [a, b', c]. An unknown ID is appended instead. Parse exceptions are not caught here.
        @Override
        public void notifyModifyBoardElement(SubPage subPage,
                                             int nPageNoStart, String jsonData, String arg3) {
            Log.i("WhiteBoardHelper", "notifyModifyBoardElement: ");
            if (!mWhiteBoards.containsKey(subPage)) {
                return;
            }
            BaseElement tmpBaseElement = ElementUtils
                    .CoverJsonToElement(jsonData);
            if (tmpBaseElement == null) {
                return;
            }
            int nPage = nPageNoStart;
            if (mWhiteBoards.get(subPage) == null || nPage < 0
                    || nPage >= mWhiteBoards.get(subPage).mBoardDatas.size()) {
                return;
            }
            WhiteBoardData whiteBoardData = mWhiteBoards.get(subPage).mBoardDatas
                    .get(nPage);
            BaseElement baseElement2 = null;
            // i is advanced before the ID check, so after the break it holds the matched element's
            // index.
            int i = -1;
            for (BaseElement mBaseElement2 : whiteBoardData.elements) {
                i++;
                if (!tmpBaseElement.elementID
                        .equals(mBaseElement2.elementID))
                    continue;
                baseElement2 = mBaseElement2;
                break;
            }
            // 找到则原位替换，否则追加
            if (baseElement2 != null) {
                whiteBoardData.elements.remove(i);
                whiteBoardData.elements.add(i, tmpBaseElement);
            } else {
                whiteBoardData.elements.add(tmpBaseElement);
            }
            Log.d(TAG, "notifyModifyBoardElement:" + jsonData);
            SubPageInfo tmpSubPageInfo = mWhiteBoardUIView.getSubPageInfo();
            if (tmpSubPageInfo != null
                    && tmpSubPageInfo.page.equals(subPage)) {
                mWhiteBoardUIView.postInvalidate();
            }
        }

        // Consumes elementIDs: each ID is removed from the caller's list, so it is empty on
        // return. For each ID only the first matching element is deleted. An out-of-range page
        // index is caught and the call returns.
        @Override
        public void notifyDelBoardElement(SubPage subPage, int nPageNoStart,
                                          ArrayList<String> elementIDs, String arg3) {
            Log.i("WhiteBoardHelper", "notifyDelBoardElement: ");
            if (!mWhiteBoards.containsKey(subPage)) {
                return;
            }
            WhiteBoardData whiteBoardData = null;
            try {
                whiteBoardData = (WhiteBoardData) mWhiteBoards.get(subPage).mBoardDatas
                        .get(nPageNoStart);
            } catch (IndexOutOfBoundsException e) {
            }
            if (whiteBoardData == null) {
                return;
            }
            while (elementIDs.size() > 0) {
                String elementID = elementIDs.get(0);
                BaseElement baseElement2 = null;
                for (BaseElement mBaseElement2 : whiteBoardData.elements) {
                    if (!elementID.equals(mBaseElement2.elementID))
                        continue;
                    baseElement2 = mBaseElement2;
                    break;
                }

                if (baseElement2 != null) {
                    whiteBoardData.elements.remove(baseElement2);
                }
                elementIDs.remove(0);
            }

            SubPageInfo tmpSubPageInfo = mWhiteBoardUIView.getSubPageInfo();
            if (tmpSubPageInfo != null
                    && tmpSubPageInfo.page.equals(subPage)) {
                mWhiteBoardUIView.postInvalidate();
            }
        }

        // The bound allows nPage equal to the page count, which appends a page. A smaller index
        // inserts there and shifts later pages up, so repeated calls for one index add pages
        // rather than replace them.
        @Override
        public void notifyInitBoardPageDat(SubPage subPage, int nPageNoStart,
                                           String bkImgID, String jsonDataArry, String arg4) {
            Log.i("WhiteBoardHelper", "notifyInitBoardPageDat: ");
            if (!mWhiteBoards.containsKey(subPage)) {
                return;
            }
            ArrayList<BaseElement> baseElements = ElementUtils
                    .CoverJsonToElementList(jsonDataArry);
            if (baseElements == null) {
                return;
            }

            int nPage = nPageNoStart;
            if (mWhiteBoards.get(subPage) == null || nPage < 0
                    || nPage > mWhiteBoards.get(subPage).mBoardDatas.size()) {
                return;
            }
            //本地保存路径
            String localPath = DEMO_FILE_DIR + "Tmp/"
                    + subPage.toString() + "_" + nPage;

            Log.i("WhiteBoardHelper", "notifyInitBoardPageDat: "+subPage.toString()
            +"_"+nPage);

            WhiteBoardData whiteBoardData = new WhiteBoardData();
            whiteBoardData.elements.addAll(baseElements);
            whiteBoardData.bkImgID = bkImgID;
            whiteBoardData.localPath = localPath;

            //添加进白板列表里
            mWhiteBoards.get(subPage).mBoardDatas.add(nPage, whiteBoardData);
            // A file already on disk is marked fully loaded. Otherwise a non-empty image ID starts
            // a download, and the page is registered so progress callbacks can find it.
            File tmpFile = new File(localPath);
            if (tmpFile.exists()) {
                whiteBoardData.percent = 100;
            } else if (!TextUtils.isEmpty(bkImgID)) {
                QualerexVideoMeeting.getInstance().downloadNetDiskFile(
                        bkImgID, localPath);
                mBoardBKImgs.put(bkImgID, whiteBoardData);
            }

            // The view reloads page data only when this board is shown and the loaded page is its
            // current page.
            SubPageInfo tmpSubPageInfo = mWhiteBoardUIView.getSubPageInfo();
            if (tmpSubPageInfo != null
                    && tmpSubPageInfo.page.equals(subPage)) {
                if (nPage == tmpSubPageInfo.curPage) {
                    mWhiteBoardUIView.updateWhiteBoardData();
                }
            }
        }

        // Replaces the whole map with empty-page boards, in list order. initWhiteBoard then keeps
        // the current board or picks the last one listed. An empty list leaves no boards and
        // creates none.
        @Override
        public void notifyInitBoards(ArrayList<SubPageInfo> subPageInfos) {
            Log.i("WhiteBoardHelper", "notifyInitBoards: "+subPageInfos.size());
            mWhiteBoards.clear();

            for (SubPageInfo info : subPageInfos) {
                mWhiteBoards.put(info.page, new WhiteBoardInfo(info));
            }

            if (mWhiteBoards.size() > 0) {
                initWhiteBoard();
            }
        }

        // Unknown file IDs are ignored. At 100 percent or more the pending entry is removed, and
        // the view refreshes its background only if its current page uses that file.
        @Override
        public void notifyNetDiskTransforProgress(String fileID,
                                                  int percentComplete, boolean errFiledId) {
            Log.i("WhiteBoardHelper", "notifyNetDiskTransforProgress: " );
            if (mBoardBKImgs.containsKey(fileID)) {
                WhiteBoardData whiteBoardData = mBoardBKImgs.get(fileID);
                whiteBoardData.percent = percentComplete;
                if (percentComplete >= 100) {
                    WhiteBoardData curWhiteBoardData = mWhiteBoardUIView
                            .getWhiteBoardData();
                    if (curWhiteBoardData != null) {
                        if (fileID.equals(curWhiteBoardData.bkImgID)) {
                            mWhiteBoardUIView.updateBackPercent();
                        }
                    }
                    mBoardBKImgs.remove(fileID);
                }
            }
        }

        // Does nothing for a null page, the board already shown, or a board not in the map.
        @Override
        public void notifySwitchToPage(MAIN_PAGE main_page, SubPage arg1) {
            Log.i("WhiteBoardHelper", "notifySwitchToPage: ");
            if (arg1 == null) {
                return;
            }
            SubPageInfo tmpSubPageInfo2 = mWhiteBoardUIView.getSubPageInfo();
            if (tmpSubPageInfo2 != null
                    && tmpSubPageInfo2.page.equals(arg1)) {
                return;
            }
            if (mWhiteBoards.containsKey(arg1)) {
                SubPageInfo tmpSubPageInfo = mWhiteBoards.get(arg1).mSubPageInfo;
                mWhiteBoardUIView.setSubPageInfo(tmpSubPageInfo);
            }
        }

        // Updates the stored SubPageInfo in place, so later selection in initWhiteBoard sees the
        // new page numbers. The local info shadows the helper's info field, which is left
        // unchanged here.
        @Override
        public void notifyBoardCurPageNo(SubPage arg0, int curPage,
                                         int nQPageNo, int nHPageNo, String arg4) {
            Log.i("WhiteBoardHelper", "notifyBoardCurPageNo: " );
            if (arg0 == null) {
                return;
            }
            SubPageInfo info = mWhiteBoards.containsKey(arg0) ? mWhiteBoards.get(arg0).mSubPageInfo : null;
            if (info == null) {
                return;
            }
            info.curPage = curPage;
            info.pagePos1 = nQPageNo;
            info.pagePos2 = nHPageNo;

            mWhiteBoardUIView.setSubPageInfo(info);
        }
    };

    public long getElementColor() {
        return elementColor;
    }

    public void setElementColor(long elementColor) {
        this.elementColor = elementColor;
    }

    public int getElementPixel() {
        return elementPixel;
    }

    public void setElementPixel(int elementPixel) {
        this.elementPixel = elementPixel;
    }

    /**
     * Brush defaults, exposed only through the surrounding getters and setters.
     */
    private long elementColor = 0xFFFF0000L;
    private int elementPixel = 2;
    private int elementShape = 0x01;

    public int getElementShape() {
        return elementShape;
    }

    public void setElementShape(int elementShape) {
        this.elementShape = elementShape;
    }

    /**
     * Returns the map's live key view: later board changes show through it, and removing a key
     * from it removes that board.
     */
    public Set<SubPage> getBoards() {
        return mWhiteBoards.keySet();
    }
}
