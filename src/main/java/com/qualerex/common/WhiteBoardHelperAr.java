/*
 * Keeps one process-wide cache of whiteboards and their pages, and applies the meeting SDK's board
 * notifications to it. mMeetingCallback receives create, init, element add/modify/delete, page
 * switch, page number, close and download progress events. It edits mWhiteBoards and mBoardBKImgs,
 * then asks the attached WhiteBoardUIViewAr to repaint or switch when the changed board is the one
 * it shows. initWhiteBoard chooses the board the view displays, and when none exists it builds a
 * local one by calling the same callback methods itself. The view must be attached with
 * setWhiteBoardUIViewAr before such events or initialisation run, since those paths call it
 * directly.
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
import com.qualerex.whiteboard.WhiteBoardUIViewAr;
import com.mitaren.armeeting.activity.RoomActivity;
import com.mitaren.armeeting.utils.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public class WhiteBoardHelperAr {

    private final static String TAG = "WhiteBoardHelper";

    private static WhiteBoardHelperAr mInstance = null;

    /**
     * Lazily creates the single instance, locking on the TAG string constant so two threads cannot
     * both create one; the Handler inside is bound to the thread that makes this first call.
     */
    public static WhiteBoardHelperAr getInstance() {
        synchronized (TAG) {
            if (mInstance == null)
                mInstance = new WhiteBoardHelperAr();
        }
        return mInstance;
    }

    private WhiteBoardHelperAr() {
    }

    private WhiteBoardUIViewAr mWhiteBoardUIViewAr = null;

    public void setWhiteBoardUIViewAr(WhiteBoardUIViewAr mWhiteBoardUIViewAr) {
        this.mWhiteBoardUIViewAr = mWhiteBoardUIViewAr;
    }

    /**
     * Board ID to its info and page list. Insertion order is kept, and initWhiteBoard relies on it
     * when it falls back to the last board added.
     */
    private LinkedHashMap<SubPage, WhiteBoardInfo> mWhiteBoards = new LinkedHashMap<SubPage, WhiteBoardInfo>();
    /**
     * Background image ID to the page waiting for that image's download, so progress events can
     * update the page's percent.
     */
    private HashMap<String, WhiteBoardData> mBoardBKImgs = new HashMap<String, WhiteBoardData>();

    /**
     * 默认笔颜色 红色
     */
    private long elementColor = 0xffff0000L;

    /**
     * 默认笔尺寸
     */
    private int elementPixel = 2;
    /**
     * 默认形状
     */
    private int elementShape = 4;

    private static final int MSG_INIT_BOARD = 0;
    /**
     * Uses the no-argument Handler, so messages run on the Looper of the thread that created the
     * singleton. MSG_INIT_BOARD throws away the cache and rebuilds it, which creates a local board
     * because the cache is then empty.
     */
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT_BOARD: {
                    mWhiteBoards.clear();
                    initWhiteBoard();
                }
                break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Background images are cached under the Tmp folder here as "<subPage>_<page>", for example
     * ".../WhiteBoardDemo/Tmp/<subPage>_0" for page 0.
     */
    public static final String DEMO_FILE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhiteBoardDemo/";

    public CRMeetingCallback mMeetingCallback = new CRMeetingCallback() {
        @Override
        public void enterMeetingRslt(CRVIDEOSDK_ERR_DEF err) {
            if (err == CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR) {
            } else {
            }

        }

        @Override
        public void notifyCreateBoard(SubPageInfo subPageInfo, String s) {
            if (subPageInfo == null) {
                return;
            }
            Log.i(TAG, "notifyCreateBoard: " + subPageInfo.page.pageID);
            // Stores the board with an empty page list; pages arrive later through
            // notifyInitBoardPageDat. A repeated ID replaces the earlier entry and its pages.
            mWhiteBoards.put(subPageInfo.page, new WhiteBoardInfo(subPageInfo));
        }

        @Override
        public void notifyAddBoardElement(SubPage subPage, int page, String json, String userID) {
            Log.i(TAG, "notifyAddBoardElement: " + subPage.toString() + " " + page + " " + json + " " + userID);
            if (!mWhiteBoards.containsKey((subPage)))
                return;
            // A JSON conversion failure is only printed and leaves the element null, so the event
            // is dropped.
            BaseElement element_new = null;
            try {
                element_new = ElementUtils.CoverJsonToElement(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (element_new == null)
                return;
            element_new.userId = userID;
            if (mWhiteBoards.get(subPage) == null) return;
            if (page < 0 || page >= mWhiteBoards.get(subPage).mBoardDatas.size()) return;
            WhiteBoardData wbd = mWhiteBoards.get(subPage).mBoardDatas.get(page);
            BaseElement element_old = null;
            // Scans from the newest element back. A matching ID updates the existing element in
            // place through fill, which keeps its drawing position; otherwise the element is
            // appended on top.
            for (int i = wbd.elements.size() - 1; i >= 0; i--) {
                BaseElement old = wbd.elements.get(i);
                if (old.elementID.equals(element_new.elementID)) {
                    element_old = old;
                    break;
                }
            }
            if (element_old != null) {
                element_old.fill(element_new);
            } else {
                wbd.elements.add(element_new);
            }
            // Repaints only when the view shows this board, whatever page it is on.
            SubPageInfo sub = mWhiteBoardUIViewAr.getSubPageInfo();
            if (sub != null && sub.page.equals(subPage)) {
                mWhiteBoardUIViewAr.postInvalidate();
            }
        }

        @Override
        public void notifyModifyBoardElement(SubPage subPage, int page, String json, String id) {
            Log.i(TAG, "notifyModifyBoardElement: ");
            //删除该对象
            if (!mWhiteBoards.containsKey((subPage)))
                return;
            // Unlike the add handler, this conversion is not wrapped in a try, so an exception
            // from it propagates to the caller.
            BaseElement element = ElementUtils.CoverJsonToElement(json);
            if (element == null)
                return;
            if (mWhiteBoards.get(subPage) == null) return;
            if (page < 0 || page >= mWhiteBoards.get(subPage).mBoardDatas.size()) return;
            WhiteBoardData wbd = mWhiteBoards.get(subPage).mBoardDatas.get(page);
            // If the ID is found, the new element takes the old one's index, so drawing order is
            // kept. If the ID is not found, nothing is removed and the element is appended.
            int pos = -1;
            for (int i = 0; i < wbd.elements.size(); i++) {
                if (element.elementID.equals(wbd.elements.get(i).elementID)) {
                    pos = i;
                    break;
                }
            }
            if (pos >= 0 && pos < wbd.elements.size()) {
                wbd.elements.remove(pos);
            } else {
                pos = wbd.elements.size();
            }
            wbd.elements.add(pos, element);
            Log.d(TAG, "notifyModifyBoardElement:" + json);
            SubPageInfo sub = mWhiteBoardUIViewAr.getSubPageInfo();
            if (sub != null && sub.page.equals(subPage)) {
                mWhiteBoardUIViewAr.postInvalidate();
            }
        }

        @Override
        public void notifyDelBoardElement(SubPage subPage, int page, ArrayList<String> ids, String userID) {
            Log.i(TAG, "notifyDelBoardElement: ");
            // Nothing is done for an unknown board or for a page index the list rejects with
            // IndexOutOfBoundsException.
            if (!mWhiteBoards.containsKey((subPage))) return;
            WhiteBoardData wbd = null;
            try {
                wbd = mWhiteBoards.get(subPage).mBoardDatas.get(page);
            } catch (IndexOutOfBoundsException e) {

            }
            if (wbd == null) return;
            // Consumes the caller's ids list from the front, so it is empty afterwards. For each
            // ID only the first matching element is removed, and unknown IDs are skipped; for
            // example, ids ["a","x"] with only "a" present removes one element.
            while (ids.size() > 0) {
                String id = ids.get(0);
                BaseElement element = null;
                for (BaseElement old : wbd.elements) {
                    if (TextUtils.equals(old.elementID, id)) {
                        element = old;
                        break;
                    }
                }

                if (element != null) {
                    wbd.elements.remove(element);
                }
                ids.remove(0);
            }
            SubPageInfo sub = mWhiteBoardUIViewAr.getSubPageInfo();
            if (sub != null && sub.page.equals(subPage)) {
                mWhiteBoardUIViewAr.postInvalidate();
            }
        }

        @Override
        public void notifyInitBoardPageDat(SubPage subPage, int page, String bkImgID, String json, String userID) {
            Log.i(TAG, "notifyInitBoardPageDat: ");
            if (!mWhiteBoards.containsKey((subPage))) return;
            ArrayList<BaseElement> elements = ElementUtils.CoverJsonToElementList(json);
            if (elements == null)
                return;
            if (mWhiteBoards.get(subPage) == null) return;
            // The page may equal the current count, which appends. A smaller index inserts and
            // shifts later pages up: with 2 pages, page 2 appends and page 1 goes between them.
            if (page < 0 || page > mWhiteBoards.get(subPage).mBoardDatas.size()) return;
            String localPath = DEMO_FILE_DIR + "Tmp/" + subPage.toString() + "_" + page;
            Log.i(TAG, "notifyInitBoardPageDat: " + subPage.toString() + "_" + page);
            //将新的这页白板数据加入 此处只是加入白板片段数据，不包括背景图
            WhiteBoardData whiteBoardData = new WhiteBoardData();
            whiteBoardData.elements.addAll(elements);
            //设置背景图ID
            whiteBoardData.bkImgID = bkImgID;
            whiteBoardData.localPath = localPath;
            mWhiteBoards.get(subPage).mBoardDatas.add(page, whiteBoardData);
            //如果背景图存在 在本地直接显示，如果不存在 去服务端下载
            if (new File(localPath).exists()) {
                whiteBoardData.percent = 100;
            } else if (!TextUtils.isEmpty(bkImgID)) {
                QualerexVideoMeeting.getInstance().downloadNetDiskFile(bkImgID, localPath);
                // Registers the page so notifyNetDiskTransforProgress can find it by image ID.
                mBoardBKImgs.put(bkImgID, whiteBoardData);
            }
            //如果是当前显示的白板页 则更新
            SubPageInfo subPageInfo = mWhiteBoardUIViewAr.getSubPageInfo();
            // Reloads the view only when both the board and the page index match what is
            // displayed.
            if (subPageInfo != null && subPageInfo.page.equals(subPage) && page == subPageInfo.curPage) {
                mWhiteBoardUIViewAr.updateWhiteBoardData();
            }
        }

        @Override
        public void notifyInitBoards(ArrayList<SubPageInfo> list) {
            //List 数量为子页数量
            Log.i(TAG, "notifyInitBoards: " + list.size());
            //刷新本地白板 建立新缓存
            mWhiteBoards.clear();
            for (SubPageInfo board : list) {
                mWhiteBoards.put(board.page, new WhiteBoardInfo(board));
            }
            if (mWhiteBoards.size() > 0) {
                initWhiteBoard();
            }
        }

        @Override
        public void notifySwitchToPage(MAIN_PAGE mainpage, SubPage subpage) {
            Log.i(TAG, "notifySwitchToPage: ");
            if (subpage == null) return;
            SubPageInfo mSubPageInfo = mWhiteBoardUIViewAr.getSubPageInfo();
            // Does nothing when the view already shows that board, and ignores boards not in the
            // cache.
            if (mSubPageInfo != null && mSubPageInfo.page.equals(subpage)) {
                return;
            }
            if (mWhiteBoards.containsKey(subpage)) {
                mSubPageInfo = mWhiteBoards.get(subpage).mSubPageInfo;
                mWhiteBoardUIViewAr.setSubPageInfo(mSubPageInfo);
            }
        }

        @Override
        public void notifyNetDiskTransforProgress(String mediaID, int progress, boolean b) {
            Log.i(TAG, "notifyNetDiskTransforProgress: ");
            if (mBoardBKImgs.containsKey(mediaID)) {
                mBoardBKImgs.get(mediaID).percent = progress;
                // At 100 or more the entry is removed, so later progress for the same ID is
                // ignored. The view refreshes only if its current page uses this image.
                if (progress >= 100) {
                    WhiteBoardData bkData = mWhiteBoardUIViewAr.getWhiteBoardData();
                    if (bkData != null && mediaID.equals(bkData.bkImgID)) {
                        mWhiteBoardUIViewAr.updateBackPercent();
                    }
                    mBoardBKImgs.remove(mediaID);
                }
            }
        }

        @Override
        public void notifyCloseBoard(SubPage subPage, String userID) {
            Log.i(TAG, "notifyCloseBoard: ");
            if (subPage == null) return;
            // Clears the stored bitmap on every close, even for a board that is not cached.
            bitmap = null;
            if (mWhiteBoards.containsKey(subPage)) {
                mWhiteBoards.remove(subPage);
                SubPageInfo sub = mWhiteBoardUIViewAr.getSubPageInfo();
                if (sub != null && sub.page.equals(subPage)) {
                    //刷新本地白板 清空画面
                    mWhiteBoardUIViewAr.setSubPageInfo(null);
                }
            }
            Log.i(TAG, "notifyCloseBoard: " + mWhiteBoards.size());
        }

        @Override
        public void notifyBoardCurPageNo(SubPage subPage, int curPage, int pagePos1, int pagePos2, String userID) {
            Log.i(TAG, "notifyBoardCurPageNo: ");
            if (subPage == null) return;
            if (mWhiteBoards.get(subPage) == null) return;
            SubPageInfo subPageInfo = mWhiteBoards.get(subPage).mSubPageInfo;
            if (subPageInfo == null) return;
            // Stores the new page number and scroll positions in the cached info, then hands that
            // same object to the view if that board is the one shown.
            subPageInfo.curPage = curPage;
            subPageInfo.pagePos1 = pagePos1;
            subPageInfo.pagePos2 = pagePos2;
            SubPageInfo sub = mWhiteBoardUIViewAr.getSubPageInfo();
            if (sub != null && sub.page.equals(subPage)) {
                mWhiteBoardUIViewAr.setSubPageInfo(subPageInfo);
            }
        }
    };

    public int getBoardsSize() {
        return mWhiteBoards == null ? 0 : mWhiteBoards.size();
    }

    /**
     * The board last chosen by initWhiteBoard or initSubPageInfo. width and height set the size of
     * a locally created board, and 0 means use the default.
     */
    public SubPageInfo info;
    public int width;
    public int height;

    public SubPageInfo initWhiteBoard() {
        Log.i(TAG, "initWhiteBoard: boards" + mWhiteBoards.size());
        // Drops any queued rebuild, so a pending MSG_INIT_BOARD cannot clear the cache again after
        // this direct call.
        mMainHandler.removeMessages(MSG_INIT_BOARD);
        //没有白板时创建一个本地子页
        if (mWhiteBoards.size() <= 0) {
            // initSubPageInfo has already stored this board through the callback. The entry is
            // replaced below with a fresh WhiteBoardInfo holding exactly one empty page.
            info = initSubPageInfo();
            Log.i(TAG, "initWhiteBoard: " + info.width);
            WhiteBoardInfo whiteBoardInfo = new WhiteBoardInfo(info);
            WhiteBoardData whiteBoardData = new WhiteBoardData();
            whiteBoardInfo.mBoardDatas.add(whiteBoardData);
            mWhiteBoards.put(info.page, whiteBoardInfo);
            mMeetingCallback.notifySwitchToPage(MAIN_PAGE.MAINPAGE_WHITEBOARD, info.page);
            RoomActivity.boardCallback.notifySwitchToPage(MAIN_PAGE.MAINPAGE_WHITEBOARD, info.page);
        }
        if (mWhiteBoardUIViewAr != null) {
            if (mWhiteBoards.size() > 0) {
                // Keeps the previously chosen board when it is still cached. Otherwise the loop
                // leaves info on the last value in insertion order; for boards A, B, C that is C.
                if (info != null && mWhiteBoards.containsKey(info.page)) {
                    info = mWhiteBoards.get(info.page).mSubPageInfo;
                } else {
                    for (WhiteBoardInfo whiteBoardInfo : mWhiteBoards.values()) {
                        info = whiteBoardInfo.mSubPageInfo;
                    }
                }
                mWhiteBoardUIViewAr.setSubPageInfo(info);
            }
        }
        // Returns the chosen board, or the last stored info when no view is attached.
        return this.info;
    }

    /**
     * 子页数据初始化 只创建不显示
     */
    private SubPageInfo initSubPageInfo() {
        SubPageInfo info = new SubPageInfo();
        // Zero width or height falls back separately: width 0 with height 1080 gives 1280 by 1080.
        info.width = width == 0 ? 1280 : width;
        info.height = height == 0 ? 720 : height;
        info.pageCount = 1;
        info.title = "Android Board";
        info.page = new SubPage();
        info.page.pageID = 1;
        // Reads the user ID from the view, so the view must already be attached.
        info.page.userID = mWhiteBoardUIViewAr.myUserId;
        // Routes the new board through the same handlers as server events, so it is cached and
        // gets an empty element list ("[]") as page boardPageNo. RoomActivity.boardCallback is
        // told about it as well.
        mMeetingCallback.notifyCreateBoard(info, info.page.userID);
        mMeetingCallback.notifyInitBoardPageDat(info.page, boardPageNo, "", "[]", mWhiteBoardUIViewAr.myUserId);
        RoomActivity.boardCallback.notifyCreateBoard(info, info.page.userID);
        RoomActivity.boardCallback.notifyInitBoardPageDat(info.page, 0, "", "", mWhiteBoardUIViewAr.myUserId);
        this.info = info;
        return info;
    }

    /**
     * Not reassigned anywhere in this class, so the local board's first page is always index 0.
     */
    private static int boardPageNo = 0;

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

    public int getElementShape() {
        return elementShape;
    }

    public void setElementShape(int elementShape) {
        this.elementShape = elementShape;
    }

    /**
     * Same merge as the callback's notifyAddBoardElement, but takes an element object instead of
     * JSON. A null element, an unknown board or an out-of-range page is ignored.
     */
    public void notifyAddBoardElement(SubPage subPage, int page, BaseElement element, String userID) {
        Log.i(TAG, "notifyAddBoardElement: " + subPage.toString() + " " + page + " " + element + " " + userID);
        if (!mWhiteBoards.containsKey((subPage)))
            return;
        if (element == null)
            return;
        element.userId = userID;
        if (mWhiteBoards.get(subPage) == null) return;
        if (page < 0 || page >= mWhiteBoards.get(subPage).mBoardDatas.size()) return;
        WhiteBoardData wbd = mWhiteBoards.get(subPage).mBoardDatas.get(page);
        BaseElement element_old = null;
        for (int i = wbd.elements.size() - 1; i >= 0; i--) {
            BaseElement old = wbd.elements.get(i);
            if (old.elementID.equals(element.elementID)) {
                element_old = old;
                break;
            }
        }
        if (element_old != null) {
            element_old.fill(element);
        } else {
            wbd.elements.add(element);
        }
        SubPageInfo sub = mWhiteBoardUIViewAr.getSubPageInfo();
        if (sub != null && sub.page.equals(subPage)) {
            mWhiteBoardUIViewAr.postInvalidate();
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Background bitmap handed to the view by initBoard when the board is not to be shown.
     */
    private Bitmap bitmap;

    public boolean isShowBoard() {
        return isShowBoard;
    }

    public void setShowBoard(boolean showBoard) {
        isShowBoard = showBoard;
    }

    private boolean isShowBoard;

    /**
     * Returns null for an unknown board or a bad page index, because any exception from the lookup
     * is caught.
     */
    public WhiteBoardData getWhiteBoardData(SubPage subPage, int page) {
        try {
            return mWhiteBoards.get(subPage).mBoardDatas.get(page);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Always discards every cached board first, so the result is a local board. When showBoard is
     * false the stored bitmap becomes the view's background and the view repaints. Otherwise the
     * bitmap is dropped.
     */
    public SubPageInfo initBoard(boolean showBoard) {
        isShowBoard = showBoard;
        mWhiteBoards.clear();
        SubPageInfo sub = initWhiteBoard();
        if (isShowBoard) {
            bitmap = null;
        } else {
            mWhiteBoardUIViewAr.setmBackBitmap(bitmap);
            mWhiteBoardUIViewAr.postInvalidate();
        }
        return sub;
    }

    public Set<SubPage> getBoards() {
        // This is the map's live key set, so later additions and removals in the cache show
        // through it.
        return mWhiteBoards.keySet();
    }

}
