/*
 * Keeps a process-wide registry of whiteboards keyed by SubPage, each holding a list of page data
 * with drawn elements, and drives a WhiteBoardLocalViewAi from it. The meeting callbacks in
 * mMeetingCallback change the registry (create or close boards, add, modify or delete elements,
 * load page data, track background downloads, switch pages) and repaint the view when the changed
 * board is the one it shows. initWhiteBoard builds a default board by calling those same callbacks
 * itself. setWhiteBoardUIView must therefore run before initBoard or initWhiteBoard, because
 * initSubPageInfo reads the view's myUserId. Pen color, width, shape and an optional background
 * bitmap are also held here for the view.
 */
package com.qualerex.common;

import android.annotation.SuppressLint;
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
import com.qualerex.whiteboard.WhiteBoardLocalViewAi;
import com.mitaren.armeeting.utils.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class WhiteBoardLocalHelperAi {
	private static final String TAG = "WhiteBoardHelper";
	/**
	 * Created lazily by getInstance and shared by every caller.
	 */
	private static WhiteBoardLocalHelperAi mInstance = null;
	private WhiteBoardLocalViewAi mWhiteBoardUIView = null;

	/**
	 * Insertion order matters: when the remembered board is gone, initWhiteBoard falls back to the
	 * last board inserted here.
	 */
	private LinkedHashMap<SubPage, WhiteBoardInfo> mWhiteBoards = new LinkedHashMap<SubPage, WhiteBoardInfo>();

	/**
	 * Root folder for cached background images; notifyInitBoardPageDat stores each one as
	 * "Tmp/<page>_<pageIdx>" under it.
	 */
	public static final String DEMO_FILE_DIR = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/WhiteBoardLocal/";

	/**
	 * Pending background downloads, keyed by net-disk file ID and mapped to the page data whose
	 * percent they update; each entry is removed once progress reaches 100.
	 */
	private HashMap<String, WhiteBoardData> mBoardBKImgs = new HashMap<String, WhiteBoardData>();
	/**
	 * Board last chosen by initWhiteBoard or initSubPageInfo; it is public, and initWhiteBoard
	 * reads it to pick which board to show.
	 */
	public SubPageInfo info;
	private long elementColor = 0xFFFF0000L;
	private int elementPixel = 2;
	private int elementShape = 1;
	private Bitmap bitmap;

	private WhiteBoardLocalHelperAi() {

	}

	private boolean isShowBoard;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public boolean isShowBoard() {
		return isShowBoard;
	}

	public void setShowBoard(boolean isShowBoard) {
		this.isShowBoard = isShowBoard;
	}

	public static WhiteBoardLocalHelperAi getInstance() {
		// Locks on the TAG string literal, so only one caller can create the instance.
		synchronized (TAG) {
			if (mInstance == null)
				mInstance = new WhiteBoardLocalHelperAi();
		}
		return mInstance;
	}

	// init the current board to first one
	public SubPageInfo initBoard(boolean isShow) {
		isShowBoard = isShow;
		mWhiteBoards.clear();
		SubPageInfo info = this.initWhiteBoard();
		if (isShow) {
			bitmap = null;
		} else {
			mWhiteBoardUIView.setmBackBitmap(bitmap);
			mWhiteBoardUIView.postInvalidate();
		}

		return info;
	}

	public int getBoardsSize() {
		if (mWhiteBoards == null)
			return 0;
		return mWhiteBoards.size();
	}

	/**
	 * Returns null on any failure, for example an unknown page (the map lookup gives null) or an
	 * index outside the page list.
	 */
	public WhiteBoardData getWhiteBoardData(SubPage page, int idx) {
		try {
			return mWhiteBoards.get(page).mBoardDatas.get(idx);
		} catch (Exception e) {
			return null;
		}

	}

	public void setWhiteBoardUIView(WhiteBoardLocalViewAi view) {
		mWhiteBoardUIView = view;
	}

	/**
	 * Any queued MSG_INIT_BOARD is cancelled first, so a pending rebuild can't clear a board made
	 * here.
	 */
	public SubPageInfo initWhiteBoard() {
		mMainHandler.removeMessages(MSG_INIT_BOARD);
		if (mWhiteBoards.size() <= 0) {
			info = initSubPageInfo();

			Log.i(TAG, "initWhiteBoard: " + info.width);

			// This put replaces whatever the callbacks in initSubPageInfo stored under the same
			// key, so the board ends with exactly one empty page.
			WhiteBoardInfo whiteboard = new WhiteBoardInfo(info);
			WhiteBoardData page1 = new WhiteBoardData();
			whiteboard.mBoardDatas.add(page1);
			mWhiteBoards.put(info.page, whiteboard);
			// The view shows either nothing yet or another board at this point, so this callback
			// sets the new board on it.
			mMeetingCallback.notifySwitchToPage(MAIN_PAGE.MAINPAGE_WHITEBOARD, info.page);
		}
		// Reconciles info with the registry: a known key takes the stored SubPageInfo, which may
		// have been updated by notifyBoardCurPageNo; otherwise the loop leaves info on the last
		// value.
		if (mWhiteBoardUIView != null && mWhiteBoards.size() > 0) {
			if (info != null && mWhiteBoards.containsKey(info.page)) {
				info = mWhiteBoards.get(info.page).mSubPageInfo;
			} else {
				// falls back to the last board in insertion order
				Iterator<WhiteBoardInfo> it = mWhiteBoards.values().iterator();
				while (it.hasNext()) {
					info = it.next().mSubPageInfo;
				}
			}
			mWhiteBoardUIView.setSubPageInfo(info);
		}
		return info;
	}

	/**
	 * Fixed default board: 1280x720, one page, pageID 1, owned by the view's user. It is sent
	 * through notifyCreateBoard and notifyInitBoardPageDat for page index 0 with empty image ID
	 * and element JSON.
	 */
	private SubPageInfo initSubPageInfo() {
		SubPageInfo info = new SubPageInfo();
		info.width = 1280;
		info.height = 720;
		info.pageCount = 1;
		info.title = "Android Board";
		info.page = new SubPage();
		info.page.pageID = 1;
		info.page.userID = mWhiteBoardUIView.myUserId;
		mMeetingCallback.notifyCreateBoard(info, info.page.userID);
		mMeetingCallback.notifyInitBoardPageDat(info.page, 0, "", "",
				mWhiteBoardUIView.myUserId);
		this.info = info;
		return info;
	}

	private static final int MSG_INIT_BOARD = 0;

	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the singleton.
	 * MSG_INIT_BOARD clears all boards before rebuilding, unlike a direct initWhiteBoard call.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mMainHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == MSG_INIT_BOARD) {
				mWhiteBoards.clear();
				initWhiteBoard();
			}
			super.handleMessage(msg);
		};
	};

	public CRMeetingCallback mMeetingCallback = new CRMeetingCallback() {
		// Only checks the result code; returns either way with no other effect.
		public void enterMeetingRslt(CRVIDEOSDK_ERR_DEF crvideosdk_err_def) {
			if (crvideosdk_err_def != CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR)
				return;
		}

		// notify delete the board
		public void notifyCloseBoard(SubPage subpage, String operUserID) {
			com.mitaren.armeeting.utils.Log.i(TAG, "notifyCloseBoard: ");
			if (subpage == null)
				return;
			// The background bitmap is dropped even when the closed board is not registered here.
			bitmap = null;
			if (mWhiteBoards.containsKey(subpage)) {
				mWhiteBoards.remove(subpage);
				SubPageInfo subPageInfo = mWhiteBoardUIView.getSubPageInfo();
				// Clears the view only if it was showing the closed board; other boards stay as
				// they are.
				if (subPageInfo != null && subPageInfo.page.equals(subpage)) {
					mWhiteBoardUIView.setSubPageInfo(null);
				}

			}
			com.mitaren.armeeting.utils.Log.i(TAG, "notifyCloseBoard: "
					+ mWhiteBoards.size());
		}

		public void notifyCreateBoard(SubPageInfo subPageInfo, String operUserID) {
			if (subPageInfo == null)
				return;
			com.mitaren.armeeting.utils.Log.i(TAG, "notifyCreateBoard: "
					+ (int) subPageInfo.page.pageID);

			// An existing board with the same SubPage is replaced by a fresh WhiteBoardInfo,
			// losing its page data.
			mWhiteBoards.put(subPageInfo.page,
					new WhiteBoardInfo(subPageInfo));
		}

		// Adds or updates one element. A JSON parse failure or an unknown board or page index ends
		// the call silently. A match updates the existing element in place through fill, keeping
		// its position in draw order.
		public void notifyAddBoardElement(SubPage page, int pageIdx,
				String elementJson, String operUserID) {
			com.mitaren.armeeting.utils.Log.i(TAG, "notifyAddBoardElement: " + page.toString() + " "+pageIdx + " "+elementJson + " " + operUserID);
			if (!mWhiteBoards.containsKey(page))
				return;

			BaseElement element = null;
			try {
				element = ElementUtils.CoverJsonToElement(elementJson);
			} catch (Exception e) {
				e.printStackTrace();
				element = null;
			}
			if (element == null) {
				return;
			}

			element.userId = operUserID;
			if (mWhiteBoards.get(page) == null)
				return;
			if (pageIdx < 0 || pageIdx >= mWhiteBoards.get(page).mBoardDatas.size())
				return;
			WhiteBoardData pageData = mWhiteBoards.get(page).mBoardDatas
					.get(pageIdx);
			BaseElement oldElement = null;
			// Searches from the end, so the latest element with a matching ID wins; elements with
			// an empty ID never match.
			for (int i = pageData.elements.size() - 1; i >= 0; i--) {
				BaseElement newElement = pageData.elements.get(i);
				if (TextUtils.isEmpty(newElement.elementID))
					continue;
				if (newElement.elementID.equals(element.elementID)) {
					oldElement = newElement;
					break;
				}
			}
			if (oldElement != null) {
				oldElement.fill(element);
			} else {
				pageData.elements.add(element);
			}

			SubPageInfo subPageInfo = mWhiteBoardUIView.getSubPageInfo();
			if (subPageInfo != null && subPageInfo.page.equals(page))// 当前页面有更新
			{
				mWhiteBoardUIView.postInvalidate();
			}
		}

		// Unlike the add callback, a parse exception here is not caught and reaches the caller.
		public void notifyModifyBoardElement(SubPage subpage, int pageIdx,
				String elementJson, String operUserID) {
			com.mitaren.armeeting.utils.Log.i(TAG, "notifyModifyBoardElement: ");
			if (!mWhiteBoards.containsKey(subpage))
				return;

			BaseElement element = ElementUtils.CoverJsonToElement(elementJson);

			if (element == null) {
				return;
			}

			if (mWhiteBoards.get(subpage) == null || pageIdx < 0
					|| pageIdx >= mWhiteBoards.get(subpage).mBoardDatas.size())
				return;

			WhiteBoardData pageData = mWhiteBoards.get(subpage).mBoardDatas
					.get(pageIdx);

			int idx = -1;
			for (int i = 0; i < pageData.elements.size(); i++) {
				if (element.elementID.equals(pageData.elements.get(i).elementID)) {
					idx = i;
					break;
				}
			}
			// The replacement keeps the old element's position. Example: elements [a,b,c] with b
			// modified gives remove(1), then add(1, b'), so [a,b',c]; an unknown ID is appended at
			// the end.
			if (idx >= 0)
				pageData.elements.remove(idx);
			else
				idx = pageData.elements.size();
			pageData.elements.add(idx, element);
			Log.d(TAG, "notifyModifyBoardElement:" + elementJson);

			SubPageInfo subPageInfo = mWhiteBoardUIView.getSubPageInfo();
			if (subPageInfo != null && subPageInfo.page.equals(subpage))// 当前页面有更新
			{
				mWhiteBoardUIView.postInvalidate();
			}
		}

		public void notifyDelBoardElement(SubPage subpage, int pageIdx,
				ArrayList<String> elementIDList, String operUserID) {
			com.mitaren.armeeting.utils.Log.i(TAG, "notifyDelBoardElement: ");
			if (!mWhiteBoards.containsKey(subpage))
				return;
			WhiteBoardData pageData = null;
			try {
				// ArrayList.get throws IndexOutOfBoundsException for negative indexes too, so any
				// bad pageIdx ends up with pageData null.
				pageData = mWhiteBoards.get(subpage).mBoardDatas.get(pageIdx);
			} catch (IndexOutOfBoundsException e) {
			}
			if (pageData == null)
				return;

			// Empties the caller's elementIDList while working. Each ID removes at most its first
			// matching element; an ID that is not found is skipped.
			while (elementIDList.size() > 0) {
				String elementID = elementIDList.get(0);
				BaseElement findElement = null;
				for (BaseElement data : pageData.elements) {
					if (elementID.equals(data.elementID)) {
						findElement = data;
						break;
					}
				}
				if (findElement != null) {
					pageData.elements.remove(findElement);
				}
				elementIDList.remove(0);
			}

			SubPageInfo subPageInfo = mWhiteBoardUIView.getSubPageInfo();
			if (subPageInfo != null && subPageInfo.page.equals(subpage))// 当前页面有更新
			{
				mWhiteBoardUIView.postInvalidate();
			}
		}

		public void notifyInitBoardPageDat(SubPage page, int pageIdx,
				String bkImgID, String pageElementJson, String operUserID) {
			com.mitaren.armeeting.utils.Log.i(TAG, "notifyInitBoardPageDat: ");
			if (!mWhiteBoards.containsKey(page))
				return;
			// pageIdx may equal the list size, so new data can be appended; otherwise it is
			// inserted and later pages shift up by one.
			if (mWhiteBoards.get(page) == null || pageIdx < 0
					|| pageIdx > mWhiteBoards.get(page).mBoardDatas.size())
				return;

			ArrayList<BaseElement> elements = ElementUtils
					.CoverJsonToElementList(pageElementJson);
			if (elements == null)
				return;

			// Example: page "P" with pageIdx 2 gives DEMO_FILE_DIR + "Tmp/P_2".
			String localPath = DEMO_FILE_DIR + "Tmp/" + page.toString() + "_"
					+ pageIdx;

			com.mitaren.armeeting.utils.Log.i(TAG, "notifyInitBoardPageDat: " + page.toString() + "_"
					+ pageIdx);

			WhiteBoardData pageData = new WhiteBoardData();
			pageData.elements.addAll(elements);
			pageData.bkImgID = bkImgID;
			pageData.localPath = localPath;
			mWhiteBoards.get(page).mBoardDatas.add(pageIdx, pageData);

			File bkFile = new File(localPath);
			// A cached file counts as fully loaded. Otherwise a download starts only when an image
			// ID is given, and that page data is tracked in mBoardBKImgs for progress updates.
			if (bkFile.exists()) {
				pageData.percent = 100;
			} else {
				if (!TextUtils.isEmpty(bkImgID)) {
					QualerexVideoMeeting.getInstance().downloadNetDiskFile(
							bkImgID, localPath);
					mBoardBKImgs.put(bkImgID, pageData);
				}
			}

			SubPageInfo subPageInfo = mWhiteBoardUIView.getSubPageInfo();
			// The view reloads only when this exact page of the shown board was replaced.
			if (subPageInfo != null && subPageInfo.page.equals(page)
					&& pageIdx == subPageInfo.curPage){
				
				mWhiteBoardUIView.updateWhiteBoardData();
			}
		}

		// Replaces the whole registry with the given boards, all without page data, then picks a
		// board to show.
		public void notifyInitBoards(ArrayList<SubPageInfo> subPageInfoList) {
			com.mitaren.armeeting.utils.Log.i(TAG, "notifyInitBoards: "
					+ subPageInfoList.size());
			mWhiteBoards.clear();
			for (SubPageInfo subPageInfo : subPageInfoList) {
				WhiteBoardInfo info = new WhiteBoardInfo(subPageInfo);
				mWhiteBoards.put(subPageInfo.page, info);
			}
			if (mWhiteBoards.size() > 0)
				initWhiteBoard();
		}

		@Override
		public void notifyNetDiskTransforProgress(String fileID, int percent,
				boolean download) {
			com.mitaren.armeeting.utils.Log.i(TAG, "notifyNetDiskTransforProgress: ");
			// Progress for files not started by notifyInitBoardPageDat is ignored. At 100 or more,
			// the view refreshes only if its current page uses this image, and tracking stops.
			if (mBoardBKImgs.containsKey(fileID)) {
				WhiteBoardData pageData = mBoardBKImgs.get(fileID);
				pageData.percent = percent;
				if (percent >= 100) {
					WhiteBoardData curPage = mWhiteBoardUIView
							.getWhiteBoardData();
					if (curPage != null && fileID.equals(curPage.bkImgID)) {
						mWhiteBoardUIView.updateBackPercent();
					}
					mBoardBKImgs.remove(fileID);
				}
			}
		}

		@Override
		public void notifySwitchToPage(MAIN_PAGE mainPage, SubPage subPage) {
			com.mitaren.armeeting.utils.Log.i(TAG, "notifySwitchToPage: ");
			if (subPage == null)
				return;
			SubPageInfo subPageInfo = mWhiteBoardUIView.getSubPageInfo();
			// Switching to the board already shown, or to one not registered here, changes
			// nothing.
			if (subPageInfo != null && subPageInfo.page.equals(subPage))// 当前页面相同
			{
				return;
			}

			if (mWhiteBoards.containsKey(subPage)) {
				SubPageInfo info = mWhiteBoards.get(subPage).mSubPageInfo;
				subPageInfo = info;
				mWhiteBoardUIView.setSubPageInfo(subPageInfo);
			}

		}

		@Override
		public void notifyBoardCurPageNo(SubPage subpage, int nCurPageNO,
				int PageNOPos1, int PageNOPos2, String operUserID) {
			com.mitaren.armeeting.utils.Log.i(TAG, "notifyBoardCurPageNo: ");
			if (subpage == null)
				return;

			WhiteBoardInfo boardInfo = mWhiteBoards.get(subpage);
			if (boardInfo == null)
				return;
			SubPageInfo subPageInfo = boardInfo.mSubPageInfo;
			if (subPageInfo == null)
				return;
			// Updates the stored SubPageInfo in place, so a later initWhiteBoard that reads it
			// back sees the new page position too.
			subPageInfo.curPage = nCurPageNO;
			subPageInfo.pagePos1 = PageNOPos1;
			subPageInfo.pagePos2 = PageNOPos2;
			mWhiteBoardUIView.setSubPageInfo(subPageInfo);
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

	public int getElementShape() {
		return elementShape;
	}

	public void setElementShape(int elementShape) {
		this.elementShape = elementShape;
	}

	/**
	 * A live view of the registry's keys, in insertion order, which changes as boards are added or
	 * removed.
	 */
	public Set<SubPage> getBoards() {
		return mWhiteBoards.keySet();
	}
}
