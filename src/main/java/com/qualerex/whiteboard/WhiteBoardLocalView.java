/*
 * Draws and edits one whiteboard page on an Android view. Touches build a shape element in board
 * coordinates; on release it gets an id, is added to the page's element list and is reported
 * through the helper's meeting callback. setSubPageInfo selects the page and pulls its
 * WhiteBoardData from WhiteBoardLocalHelper, and updateBackPercent loads the background image once
 * the download reaches 100. updateShowSize fits the view inside its parent and sets mShowScale,
 * which both drawing and touch mapping use. Undo, redo and clearing edit the shared element list
 * and mRevokeElements, and every redraw goes through one handler message so bursts coalesce.
 */
package com.qualerex.whiteboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qualerex.SharedPreferencesUtils;
import com.qualerex.cloudroomvideosdk.QualerexVideoMeeting;
import com.qualerex.cloudroomvideosdk.model.SubPageInfo;
import com.qualerex.common.WhiteBoardLocalHelper;
import com.qualerex.tool.Tools;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.utils.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class WhiteBoardLocalView extends View {

    private static final String TAG = "WhiteBoardLocalView";

    /**
     * Read from shared preferences at init, defaulting to empty; it tags added elements and
     * decides what emptyMyElement and emptyOthersElement remove.
     */
    public String myUserId;
    private Context mContext;
    private SubPageInfo mSubPageInfo = null;
    private WhiteBoardData mWhiteBoardData = null;
    private Bitmap mBackBitmap = null;
    /**
     * Element under construction between ACTION_DOWN and ACTION_UP; it is drawn over the page but
     * is not yet in the element list.
     */
    private BaseElement mDrawingElement = null;

    /**
     * Board-to-screen factor set by updateShowSize; touch coordinates are divided by it and
     * element drawing multiplies by it, so elements stay in board units.
     */
    private float mShowScale = 1.0f;
    private Paint mPaint = null;
    private Canvas mCanvas = null;

    /**
     * Stack of undone local elements for recoverElement; cleared on a page change and by every
     * clear operation.
     */
    private ArrayList<BaseElement> mRevokeElements = new ArrayList<>();

    private static final int MSG_UPDATE_VIEW = 0;
    /**
     * Redraw requests arrive as MSG_UPDATE_VIEW so that invalidate runs on the thread whose looper
     * this handler was created on.
     */
    private Handler mMainHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_VIEW) {
                try {
                    invalidate();
                } catch (Exception e) {
                }
            }
            super.handleMessage(msg);
        }
    };

    public WhiteBoardLocalView(Context context) {
        super(context);
        init(context);
    }

    public WhiteBoardLocalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WhiteBoardLocalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // The cast expects the stored userId to be a String.
        myUserId = (String) SharedPreferencesUtils.getParam(context, "userId", "");
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        // These text settings serve the centred downloading message drawn in onDraw.
        mPaint.setTextSize(Tools.sp2px(getContext(), 32));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Set on the canvas in every onDraw to enable anti-aliasing and bitmap filtering, so the
     * scaled background image is smoothed.
     */
    private PaintFlagsDrawFilter mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0
            , Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCanvas == null) mCanvas = canvas;
        // Pending update messages are dropped because this pass already draws the current state.
        mMainHandler.removeMessages(MSG_UPDATE_VIEW);
        canvas.setDrawFilter(mPaintFlagsDrawFilter);
        if (mWhiteBoardData != null) {
            // While a background image id is set but its download is under 100 percent, only the
            // downloading text is shown and no page elements are drawn; the paint switches to FILL
            // for the text and back to STROKE so the in-progress element still draws as an
            // outline.
            if (!TextUtils.isEmpty(mWhiteBoardData.bkImgID)
                    && mWhiteBoardData.percent < 100) {
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawText(getResources().getString(R.string.downloading), getWidth() / 2, getHeight() / 2, mPaint);
                mPaint.setStyle(Paint.Style.STROKE);
            } else {

                if (mBackBitmap != null) {
                    int imgHeight = mBackBitmap.getHeight();
                    int imgWidth = mBackBitmap.getWidth();
                    Rect src = new Rect(0, 0, imgWidth, imgHeight);
                    // The destination is getHeight()*192/108 wide, full height, centred
                    // horizontally, with integer maths. Example: a 2000x1080 view gives width 1920
                    // and left edge (2000-1920)/2 = 40, so dst runs from 40,0 to 1960,1080.
                    Rect dst = new Rect((getWidth() - getHeight() * 192 / 108) / 2, 0,
                            (getWidth() - getHeight() * 192 / 108) / 2 + getHeight() * 192 / 108, getHeight());
                    Log.i(TAG, "onDraw: bitmap" +imgWidth+imgHeight+getWidth()+getHeight() );
                    canvas.drawBitmap(mBackBitmap, src, dst, mPaint);
                }

                // Committed elements draw with their own fresh stroke paint, leaving mPaint's text
                // and style settings untouched; RectElement, for one, sets its colour and width on
                // the paint it is given.
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                for (BaseElement myelement : mWhiteBoardData.elements) {
                    Log.i(TAG, "onDraw: scale" + mShowScale);
                    myelement.drawElement(canvas, paint, mShowScale);
                }
            }
        }
        // The element being drawn is painted last, above the page, even when no page data is set.
        if (mDrawingElement != null) {
            mDrawingElement.drawElement(canvas, mPaint, mShowScale);
            Log.i(TAG, "onDraw: myelement");
        }
        super.onDraw(canvas);
    }

    /**
     * 截图白板画面
     */
    public int savePicToFile(String filePath) {
        // Returns 0 once the JPEG is written and flushed, or -1 when the write fails. The drawing
        // cache is copied into a new bitmap, and both the cache and the copy are released in
        // finally whatever the outcome.
        int ret = -1;
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(getDrawingCache());

        BufferedOutputStream outputStream = null;
        try {
            File f = new File(filePath);
            outputStream = new BufferedOutputStream(new FileOutputStream(f));
            // Quality 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            ret = 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            destroyDrawingCache();
            try {
                if (bitmap != null) bitmap.recycle();
                if (outputStream != null) outputStream.close();
            } catch (Exception e2) {
            }
        }
        return ret;
    }

    //根据触摸更新添加的元素
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Screen coordinates are divided by mShowScale and truncated to get board coordinates;
        // with scale 2.0 a touch at (301, 140) becomes (150, 70).
        int x = (int) (event.getX() / mShowScale);
        int y = (int) (event.getY() / mShowScale);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The helper's current shape code picks the element class: 4 hand pen, 13 oval, 11
            // rectangle, 7 arrow. Any other code clears the in-progress element and consumes the
            // gesture without drawing.
            int shape = WhiteBoardLocalHelper.getInstance().getElementShape();
            Log.i(TAG, "onTouchEvent: " + shape);
            if (shape == 4) {
                mDrawingElement = new HandPenElement(x, y
                        , WhiteBoardLocalHelper.getInstance().getElementPixel());
            } else if (shape == 13) {
                mDrawingElement = new OvalElement(x, y
                        , WhiteBoardLocalHelper.getInstance().getElementPixel());
            } else if (shape == 11) {
                mDrawingElement = new RectElement(x, y
                        , WhiteBoardLocalHelper.getInstance().getElementPixel());
            } else if (shape == 7) {
                mDrawingElement = new ArrowElement(x, y
                        , WhiteBoardLocalHelper.getInstance().getElementPixel());
            } else {
                mDrawingElement = null;
                return true;
            }
            // Colour and the local flag are set only on a newly created element; the local flag is
            // what revokeElement later uses to find undoable strokes.
            mDrawingElement.color = WhiteBoardLocalHelper.getInstance().getElementColor();
            mDrawingElement.setLocal(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (mDrawingElement != null) {
                mDrawingElement.onTouchMove(x, y);
                // Delayed redraw, so a burst of move events yields at most one queued invalidate
                // per 50 ms.
                updateWhiteBoardView(false);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mDrawingElement != null) {
                // The id is requested from the meeting SDK only on release, so only finished
                // strokes are numbered.
                mDrawingElement.elementID = QualerexVideoMeeting.getInstance().createElementID();
                // If no page or page data is set, addElement ignores the element and the stroke is
                // lost once mDrawingElement is cleared.
                addElement(mDrawingElement);
                mDrawingElement = null;
                updateWhiteBoardView(false);
            }
        }
        // Returning true for every action, including ignored shapes, keeps this view receiving the
        // rest of the gesture.
        return true;
    }

    /**
     * Turns working geometry into the published form, sends the JSON through the helper's meeting
     * callback, then stamps the element with myUserId and appends it to the page list. It does
     * nothing until both page info and page data exist, and recoverElement reuses it to publish an
     * undone element again.
     */
    public void addElement(BaseElement element) {
        if (mSubPageInfo == null || mWhiteBoardData == null)
            return;
        // rectangle and oval
        if (element.type == 11
                || element.type == 13) {
            // For a RectElement this makes rect and myRect the same object, after which it draws
            // from rect and stops rewriting the box.
            element.rect = element.myRect;
        }
        // arrow
        if (element.type == 7) {
            element.line = new BaseElement.Line();
            element.line.x1 = element.myRect.x;
            element.line.x2 = element.myRect.width;
            element.line.y1 = element.myRect.y;
            element.line.y2 = element.myRect.height;
        }
        String elementStr = ElementUtils.CoverElementToJson(element);
        Log.i(TAG, "addElement: " + elementStr);
        WhiteBoardLocalHelper.getInstance().mMeetingCallback.notifyAddBoardElement(mSubPageInfo.page,
                mSubPageInfo.curPage, elementStr, myUserId);
        element.userId = myUserId;
        mWhiteBoardData.elements.add(element);
    }

    //根据自己View 大小和白板大小调整缩放系数
    public void updateShowSize() {
        // Fits the board inside the parent with its aspect ratio kept: the smaller axis ratio
        // becomes mShowScale and the other axis is shrunk and centred. Example: parent 1200x800,
        // board 1000x1000 gives fx 1.2 and fy 0.8, so scale 0.8, size 800x800, laid out at left
        // 200, top 0.
        if (mSubPageInfo == null)
            return;
        // Reset first so an early return for a missing parent leaves the scale at 1.
        mShowScale = 1.0f;
        View parentView = (View) getParent();
        if (parentView == null)
            return;
        int myWidth = parentView.getWidth();
        int myhight = parentView.getHeight();
        float fx = (float) (parentView.getWidth()) / mSubPageInfo.width;
        float fy = (float) (parentView.getHeight()) / mSubPageInfo.height;
        Log.i(TAG, "updateShowSize: " + mSubPageInfo.width);
        if (fx == fy) {
            mShowScale = fx;
        } else if (fx > fy) {
            mShowScale = fy;
            myWidth = (int) (mSubPageInfo.width * fy);
            myhight = parentView.getHeight();
        } else {
            mShowScale = fx;
            myWidth = parentView.getWidth();
            myhight = (int) (mSubPageInfo.height * fx);
        }
        // Relayouts only when the size changes; mUserLayout is raised around layout so the
        // resulting onLayout does not call back into updateShowSize.
        if (myWidth != getWidth() || myhight != getHeight()) {
            int left = (parentView.getWidth() - myWidth) / 2;
            int top = (parentView.getHeight() - myhight) / 2;
            mUserLayout = true;
            layout(left, top, left + myWidth, top + myhight);
            mUserLayout = false;
            Log.d(TAG, "updateShowSize width:" + myWidth + " height:"
                    + myhight + " mShowScale:" + mShowScale);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShowSize();
    }

    private boolean mUserLayout = false;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layout changes that come from outside, not from updateShowSize itself, refit the view.
        if (changed && !mUserLayout) {
            updateShowSize();
        }
    }

    public SubPageInfo getSubPageInfo() {
        return mSubPageInfo;
    }

    public void setSubPageInfo(SubPageInfo subPageInfo) {
        // The same page again, as judged by SubPageInfo.equals, only refreshes its data and keeps
        // the undo stack and background bitmap.
        if (mSubPageInfo != null && mSubPageInfo.equals(subPageInfo)) {
            //同一白板更新数据
            updateWhiteBoardData();
            return;
        }
        mSubPageInfo = subPageInfo;
        // The undo stack and bitmap belong to the previous page and are dropped before the new
        // data loads; updateWhiteBoardData may then reload the bitmap through updateBackPercent,
        // so this order matters.
        mRevokeElements.clear();
        mBackBitmap = null;
        updateWhiteBoardData();
        updateWhiteBoardView(true);
        updateShowSize();
        if (mSubPageInfo != null) {
            Log.d(TAG, "setSubPageInfo subPage:"
                    + mSubPageInfo.page.toString() + " title:" + mSubPageInfo.title);
        } else {
            Log.d(TAG, "setSubPageInfo null");
        }
    }

    public void updateWhiteBoardData() {
        if (mSubPageInfo == null) {
            // With no page, onDraw shows only an in-progress element.
            mWhiteBoardData = null;
        } else {
            mWhiteBoardData = WhiteBoardLocalHelper.getInstance()
                    .getWhiteBoardData(mSubPageInfo.page, mSubPageInfo.curPage);
            updateBackPercent();
        }
    }

    public void revokeElement() {
        if (mWhiteBoardData == null)
            return;
        BaseElement removeElement = null;
        // Searches from the newest element backwards and takes the first one marked local, so undo
        // removes this user's latest stroke even if others drew after it.
        for (int i = mWhiteBoardData.elements.size() - 1; i >= 0; i--) {
            BaseElement element = mWhiteBoardData.elements.get(i);
            if (element.isLocal()) {//只能撤销自己的
                removeElement = element;
                break;
            }
        }
        if (removeElement != null) {
            // The element is kept for recoverElement and its id is sent as a one-item deletion.
            mRevokeElements.add(removeElement);
            mWhiteBoardData.elements.remove(removeElement);
            ArrayList<String> elems = new ArrayList<>();
            elems.add(removeElement.elementID);
            WhiteBoardLocalHelper.getInstance().mMeetingCallback.notifyDelBoardElement(mSubPageInfo.page,
                    mSubPageInfo.curPage, elems, myUserId);
        }
        updateWhiteBoardView(true);
    }

    public void recoverElement() {
        int size = mRevokeElements.size();
        if (size <= 0)
            return;
        // Redo takes the most recently undone element and publishes it again with its existing
        // elementID; the element leaves the stack even when addElement ignores it for lack of a
        // page.
        BaseElement element = mRevokeElements.get(size - 1);
        addElement(element);
        mRevokeElements.remove(element);
        updateWhiteBoardView(true);
    }

    public void emptyElement() {
        if (mWhiteBoardData == null)
            return;
        ArrayList<String> removeElements = new ArrayList<>();
        for (BaseElement element : mWhiteBoardData.elements) {
            removeElements.add(element.elementID);
        }
        // Clearing the whole page sends all ids straight to the meeting SDK, then empties the
        // local list and the undo stack.
        QualerexVideoMeeting.getInstance().delBoardElement(mSubPageInfo.page, mSubPageInfo.curPage, removeElements);
        mWhiteBoardData.elements.clear();
        mRevokeElements.clear();

        updateWhiteBoardView(true);
    }

    public void emptyMyElement() {
        if (mWhiteBoardData == null)
            return;
        ArrayList<String> removeElements = new ArrayList<>();
        for (BaseElement element : mWhiteBoardData.elements
        ) {
            // Only elements whose userId equals myUserId are removed; elements with an empty
            // userId are kept.
            if (!TextUtils.isEmpty(element.userId)) {
                if (element.userId.equals(myUserId)) {
                    removeElements.add(element.elementID);
                }
            }
        }

        QualerexVideoMeeting.getInstance().delBoardElement(mSubPageInfo.page, mSubPageInfo.curPage, removeElements);
        // The index advances only when the element stays, because remove shifts later items left;
        // removing inside a for-each loop would throw ConcurrentModificationException.
        for (int i = 0; i < mWhiteBoardData.elements.size(); ) {
            BaseElement element = mWhiteBoardData.elements.get(i);
            if (!TextUtils.isEmpty(element.userId)) {
                if (element.userId.equals(myUserId)) {
                    mWhiteBoardData.elements.remove(element);
                } else {
                    i++;
                }
            } else {
                i++;
            }
        }
        mRevokeElements.clear();

        updateWhiteBoardView(true);
    }

    public void emptyOthersElement() {
        if (mWhiteBoardData == null)
            return;
        ArrayList<String> removeElements = new ArrayList<>();
        for (BaseElement element : mWhiteBoardData.elements
        ) {
            // An element with a null userId counts as someone else's here, unless myUserId is null
            // too, whereas emptyMyElement keeps such elements.
            if (!TextUtils.equals(element.userId, myUserId)) {
                removeElements.add(element.elementID);
            }
        }

        QualerexVideoMeeting.getInstance().delBoardElement(mSubPageInfo.page, mSubPageInfo.curPage, removeElements);
        for (int i = 0; i < mWhiteBoardData.elements.size(); ) {
            BaseElement element = mWhiteBoardData.elements.get(i);
            if (!TextUtils.equals(element.userId, myUserId)) {
                mWhiteBoardData.elements.remove(element);
            } else {
                i++;
            }
        }
        mRevokeElements.clear();

        updateWhiteBoardView(true);
    }

    /**
     * forceNow replaces any pending update with an immediate one; otherwise a 50 ms delayed update
     * is queued only if none is pending, so frequent calls collapse into one redraw.
     */
    public void updateWhiteBoardView(boolean forceNow) {
        if (forceNow) {
            mMainHandler.removeMessages(MSG_UPDATE_VIEW);
            mMainHandler.sendEmptyMessage(MSG_UPDATE_VIEW);
        } else {
            if (!mMainHandler.hasMessages(MSG_UPDATE_VIEW)) {
                mMainHandler.sendEmptyMessageDelayed(MSG_UPDATE_VIEW, 50);
            }
        }
    }

    public WhiteBoardData getWhiteBoardData() {
        return mWhiteBoardData;
    }

    public void updateBackPercent() {
        if (mWhiteBoardData == null)
            return;
        // The bitmap is decoded only when percent is at least 100 and localPath names an existing
        // file; otherwise the current bitmap stays. The redraw is immediate when the download is
        // finished and delayed otherwise.
        boolean finish = (mWhiteBoardData.percent >= 100);
        if (finish && !TextUtils.isEmpty(mWhiteBoardData.localPath)) {
            File file = new File(mWhiteBoardData.localPath);
            if (file.isFile() && file.exists()) {
                FileInputStream in = null;
                ByteArrayOutputStream outByte = null;
                try {
                    in = new FileInputStream(file);
                    outByte = new ByteArrayOutputStream();
                    byte[] byteBuff = new byte[1024];
                    int n = 0;
                    // The whole file is read into memory in 1024-byte chunks before decoding.
                    while ((n = in.read(byteBuff)) != -1) {
                        outByte.write(byteBuff, 0, n);
                    }
                    byte[] data = outByte.toByteArray();
                    // the image data starts after a 14-byte header
                    mBackBitmap = BitmapFactory.decodeByteArray(data,
                            14, data.length - 14);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (in != null) in.close();
                        if (outByte != null) outByte.close();
                    } catch (Exception e2) {

                    }
                }
            }
        }
        updateWhiteBoardView(finish);
    }

    /**
     * Lets a caller set the background directly; a later updateBackPercent with a finished,
     * readable download replaces it.
     */
    public void setmBackBitmap(Bitmap mBackBitmap) {
        this.mBackBitmap = mBackBitmap;
    }
}
