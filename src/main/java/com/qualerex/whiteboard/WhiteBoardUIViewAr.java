/*
 * A custom Android View that shows one whiteboard sub-page, made of a background image plus shared
 * elements, and lets the local user draw shapes on it by touch. setSubPageInfo picks the page,
 * fetches its WhiteBoardData from the WhiteBoardHelperAr singleton and loads the background
 * through updateBackPercent. onDraw paints the background, then every page element scaled by
 * mShowScale, then any element still being drawn. Touch events build an element in page
 * coordinates, and on release addElement hands it to RoomActivity for sending. Revoke, recover and
 * empty methods edit the element list and the mRevokeElements history, and all repaints go through
 * updateWhiteBoardView and mMainHandler.
 */
package com.qualerex.whiteboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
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
import com.qualerex.cloudroomvideosdk.model.SubPageInfo;
import com.qualerex.common.WhiteBoardHelperAr;
import com.qualerex.tool.Tools;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.RoomActivity;
import com.mitaren.armeeting.bean.BaseInfo;
import com.mitaren.armeeting.common.SystemConst;
import com.mitaren.armeeting.events.MyBoardWHEvent;
import com.mitaren.armeeting.utils.DensityUtil;
import com.mitaren.armeeting.utils.Log;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WhiteBoardUIViewAr extends View {

    private final static String TAG = "WhiteBoardUIViewAr";

    /**
     * The sub-page currently shown. When it is null, updateWhiteBoardData also sets
     * mWhiteBoardData to null, and most methods then return early.
     */
    private SubPageInfo mSubPageInfo = null;

    /**
     * Page data fetched from WhiteBoardHelperAr for mSubPageInfo; the revoke and empty methods
     * edit its elements list in place.
     */
    private WhiteBoardData mWhiteBoardData = null;
    /**
     * Decoded background image, stretched over the whole view in onDraw; set to null when the
     * sub-page changes and filled again by updateBackPercent or setmBackBitmap.
     */
    private Bitmap mBackBitmap = null;

    /**
     * Element the local user is drawing between ACTION_DOWN and ACTION_UP; drawn on top with
     * mPaint and not part of mWhiteBoardData.
     */
    private BaseElement mDrawingElement = null;

    /**
     * Factor from page coordinates to view pixels: touch positions are divided by it and elements
     * are drawn with it. manSize() sets it to the fit scale, while manSize(int, int) resets it to
     * 1.
     */
    private float mShowScale = 1.0f;

    private Paint mPaint = null;

    /**
     * Keeps the first Canvas passed to onDraw; drawing itself always uses the canvas argument.
     */
    private Canvas mCanvas = null;

    /**
     * Undo history: the revoke methods append removed elements, and recoverElement takes from the
     * end. Cleared on a page change and by the empty methods.
     */
    private ArrayList<BaseElement> mRevokeElements = new ArrayList<>();

    private static final int MSG_UPDATE_VIEW = 0;
    /**
     * Handles MSG_UPDATE_VIEW by calling invalidate on the looper of the thread that built the
     * view, so callers on any thread can ask for a repaint.
     */
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_VIEW:
                    try {
                        invalidate();
                    } catch (Exception eee) {

                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Set on each onDraw canvas to turn on anti-aliasing and bitmap filtering, which also smooths
     * the stretched background.
     */
    private PaintFlagsDrawFilter mPaintFlagsDrawFilter
            = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * True only while manSize calls layout itself, so onLayout skips updateShowSize instead of
     * going back into manSize.
     */
    private boolean mUserLayout = false;
    /**
     * Display size from manSize(int, int). updateShowSize passes these back into manSize as the
     * image size, and MyBoardWHEvent publishes them.
     */
    public int width;
    public int height;
    /**
     * Local user id read from preferences under "userId"; stamped on sent elements and used to
     * tell this user's elements from others' in the revoke and empty methods.
     */
    public String myUserId;
    private Context mContext;
    private String roomId;


    public WhiteBoardUIViewAr(Context context) {
        super(context);
        init(context);
    }

    public WhiteBoardUIViewAr(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WhiteBoardUIViewAr(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared setup for all three constructors. mPaint uses stroke style for drawing elements, and
     * its 32sp centered text settings serve the downloading message in onDraw.
     */
    private void init(Context context) {
        mContext = context;
        myUserId = (String) SharedPreferencesUtils.getParam(context, "userId", "");
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(Tools.sp2px(getContext(), 32.0f));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }


    /**
     * 指定大小
     */
    public void manSize(int imgWidth, int imgHeight) {
        // A zero width returns before the ratios are computed.
        if (imgWidth == 0) {
            return;
        }
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        int pWidth = parent.getWidth();
        int pHeight = parent.getHeight();
        int showHeight;
        int showWidth;
        // Example: parent 1000x500 and image 800x600 give sX=0.8 and sY=1.2. sY is larger, so the
        // image fits by height: showHeight=500 and showWidth=(int)(800/1.2)=666.
        float sX = (float) imgWidth / (float) pWidth;
        float sY = (float) imgHeight / (float) pHeight;

        if (sX == sY) {
            showHeight = pHeight;
            showWidth = pWidth;
        } else if (sX > sY) {
            showHeight = (int) ((float) imgHeight / sX);
            showWidth = pWidth;
        } else {
            showHeight = pHeight;
            showWidth = (int) ((float) imgWidth / sY);
        }
        this.width = showWidth;
        this.height = showHeight;
        // width and height are stored even without a page; only the event and the relayout need
        // mSubPageInfo.
        if (mSubPageInfo == null) {
            return;
        }

        EventBus.getDefault().post(new MyBoardWHEvent(width, height));

        Log.i(TAG, "updateShowSize: scale" + mShowScale + pWidth + " " + pHeight);
        // Relayout happens only when the parent's size differs from this view's current size.
        if (pWidth != this.getWidth() || pHeight != this.getHeight()) {
            int left;
            int top;
            left = (showWidth - pWidth) / 2;
            top = (showHeight - pHeight) / 2;
            // Set around layout so that the onLayout this call triggers does not run
            // updateShowSize again.
            mUserLayout = true;
            if (((float) showWidth / (float) showHeight) > ((float) pWidth / (float) pHeight)) {
                top = (pHeight - showHeight) / 2;
            } else {
                left = (pWidth - showWidth) / 2;
            }
            // With scale 1, element coordinates are drawn as view pixels after this sizing path.
            this.mShowScale = 1.0f;
            this.layout(left, top, left + showWidth, top + showHeight);
            Log.i(TAG, "manSize: " + left + " " + top + " " + left + showWidth + " " + top + showHeight);
            mUserLayout = false;
            Log.i(TAG, "manSize: top" + top);
        }

    }


    /**
     * 设置大小
     */
    public void manSize() {
        //设置默认大小
        int width = DensityUtil.dip2px(mContext, 760f);
        int height = DensityUtil.dip2px(mContext, 360f);
        // Fits the page size into a fixed 760x360 dp box; mSubPageInfo is used without a null
        // check. Example at density 1 with a 1520x360 page: sX=0.5 and sY=1, so the else branch
        // sets scale 0.5, width 760 and height 180.
        float sX = ((float) DensityUtil.dip2px(mContext, 760f)) / ((float) mSubPageInfo.width);
        float sY = ((float) DensityUtil.dip2px(mContext, 360f)) / ((float) mSubPageInfo.height);

        if (sX == sY) {
            mShowScale = sX;
        } else if (sX > sY) {
            mShowScale = sY;
            width = (int) ((float) mSubPageInfo.width * sY);
            height = DensityUtil.dip2px(mContext, 360f);
        } else {
            mShowScale = sX;
            width = DensityUtil.dip2px(mContext, 760f);
            height = (int) ((float) mSubPageInfo.height * sX);
        }
        Log.i(TAG, "updateShowSize: default scale" + mShowScale + mSubPageInfo.width);
        // Centers the view in the box; in the example above, left=0 and top=(360-180)/2=90.
        if (width != this.getWidth() || height != this.getHeight()) {
            int left;
            int top;
            left = (DensityUtil.dip2px(mContext, 760f) - width) / 2;
            top = (DensityUtil.dip2px(mContext, 360f) - height) / 2;
            mUserLayout = true;
            this.layout(left, top, left + width, top + height);
            mUserLayout = false;
        }

    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if(mCanvas==null){
            mCanvas=canvas;
        }
        // Drops any pending redraw, since this pass already paints the current state.
        mMainHandler.removeMessages(MSG_UPDATE_VIEW);
        WhiteBoardHelperAr.getInstance().isShowBoard();
        canvas.setDrawFilter(mPaintFlagsDrawFilter);
        if (mWhiteBoardData != null) {
            // While a background image id is set and its download is below 100 percent, only a
            // centered downloading message is drawn instead of the background and page elements.
            // The in-progress element below is still drawn.
            if (!TextUtils.isEmpty(mWhiteBoardData.bkImgID) && mWhiteBoardData.percent < 100) {
                mPaint.setColor(Color.BLACK);
                mPaint.setStyle(Paint.Style.FILL);
                String dss = getResources().getString(R.string.downloading);
                canvas.drawText(dss,
                        getWidth() / 2, getHeight() / 2, mPaint);
                // Restores stroke style because mPaint is reused for mDrawingElement.
                mPaint.setStyle(Paint.Style.STROKE);
            } else {
                if (mBackBitmap != null) {
                    Rect src = new Rect(0, 0,
                            mBackBitmap.getWidth(), mBackBitmap.getHeight());
                    // Stretched to the full view bounds, with no aspect correction in this step.
                    Rect dst = new Rect(0, 0, getWidth(), getHeight());
                    canvas.drawBitmap(mBackBitmap, src, dst, mPaint);

                }
                // A fresh Paint each frame, so page elements do not inherit color or style from
                // mPaint.
                Paint localPaint = new Paint();
                localPaint.setStyle(Paint.Style.STROKE);
                localPaint.setAntiAlias(true);

                for (BaseElement element : mWhiteBoardData.elements) {
                    Log.i(TAG, "onDraw: scale" + mShowScale);
                    element.drawElement(canvas, localPaint, this.mShowScale);
                }
            }
        }
        if (mDrawingElement != null) {
            mDrawingElement.drawElement(canvas, mPaint, this.mShowScale);
            Log.i(TAG, "onDraw: myelement");
        }

        super.onDraw(canvas);
    }

    /**
     * Writes the view's drawing cache to fileName as a JPEG at quality 100. Returns 0 on success
     * and -1 on any exception, including failing to open the file.
     */
    public int savePicToFile(String fileName) {
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        // Draws from a copy of the cache bitmap; the finally block destroys the cache and recycles
        // the copy on both paths.
        Bitmap bmp = Bitmap.createBitmap(getDrawingCache());
        BufferedOutputStream bos = null;
        try {
            File file = new File(fileName);
            bos = new BufferedOutputStream(new FileOutputStream(file));
            int quality = 100;

            bmp.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            bos.flush();
            return 0;
        } catch (Exception er) {
            er.printStackTrace();
            Log.i(TAG, "savePicToFile: "+er.toString());
            return -1;
        } finally {

            destroyDrawingCache();

            try {
                if (bmp != null) {
                    bmp.recycle();
                }

                if (bos != null) {
                    bos.close();
                }
            } catch (Exception eerrr) {

            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Converts the touch to page coordinates by dividing by mShowScale and truncating. For
        // example, a touch at (300,150) with scale 0.5 becomes (600,300).
        int x = (int) ((float) event.getX() / this.mShowScale);
        int y = (int) ((float) event.getY() / this.mShowScale);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int elementShap = WhiteBoardHelperAr.getInstance().getElementShape();
            Log.i(TAG, "onTouchEvent: xy" + x + " " + y );
            // The helper's shape code picks the element class: 4, 13, 11 or 7. Each class gets the
            // start point and the helper's getElementPixel value.
            if (elementShap == 4) {
                mDrawingElement = new ArHandPenElement(x, y,
                        WhiteBoardHelperAr.getInstance().getElementPixel());
            }  else if (elementShap == 13) {
                mDrawingElement = new OvalElement(x, y,
                        WhiteBoardHelperAr.getInstance().getElementPixel());
            }  else if (elementShap == 11) {
                mDrawingElement = new RectElement(x, y,
                        WhiteBoardHelperAr.getInstance().getElementPixel());
            }  else if (elementShap == 7) {
                mDrawingElement = new ArrowElement(x, y,
                        WhiteBoardHelperAr.getInstance().getElementPixel());
            }
            // Color and the local flag come from the helper and are set after the element is
            // created.
            mDrawingElement.color= WhiteBoardHelperAr.getInstance().getElementColor();
            mDrawingElement.setLocal(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (mDrawingElement != null) {
                mDrawingElement.onTouchMove(x, y);
                // Moves ask for a delayed, coalesced repaint instead of one per event.
                this.updateWhiteBoardView(false);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mDrawingElement != null) {
                // The id joins the user id and the current time in milliseconds.
                mDrawingElement.elementID = myUserId + "/" + System.currentTimeMillis();
                addElement(mDrawingElement);

                // After this, the element is drawn only if it is in mWhiteBoardData.
                mDrawingElement = null;
                this.updateWhiteBoardView(false);
            }


        }
        // Consumes every event, so move and up events keep arriving after a down.
        return true;
    }

    /**
     * Gets a finished element ready to send and passes it to
     * RoomActivity.mInstance.sendBoardEleMsgAr. It does not add the element to mWhiteBoardData,
     * and it does nothing without a page and page data.
     */
    public void addElement(BaseElement element) {
        if (mSubPageInfo == null || mWhiteBoardData == null) {
            return;
        }

        // For types 11 and 13 the drawn myRect becomes rect. For type 7, myRect's x and y become
        // the first point, and its width and height become the second point.
        if (element.type==11||element.type==13) {
            element.rect=element.myRect;
        }
        if (element.type == 7) {
            element.line=new BaseElement.Line();
            element.line.x1=element.myRect.x;
            element.line.x2=element.myRect.width;
            element.line.y1=element.myRect.y;
            element.line.y2=element.myRect.height;
        }
        Log.i(TAG, "addElement: "+ ElementUtils.CoverElementToJson(element));
        element.userId = myUserId;
         element.setElementID(myUserId);
        RoomActivity.mInstance.sendBoardEleMsgAr(element);
    }


    public void updateShowSize() {
        // Reruns the fit with the stored width and height; while width is 0, manSize returns at
        // once.
        manSize(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.i(TAG, "onSizeChanged: ");
        this.updateShowSize();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.i(TAG, "onLayout: ");
        // Only layout changes that manSize did not start trigger a resize.
        if (changed && (mUserLayout == false)) {
            this.updateShowSize();
        }
    }

    public SubPageInfo getSubPageInfo() {
        return mSubPageInfo;
    }

    public void setSubPageInfo(SubPageInfo subPageInfo) {
        // The same page only reloads its data. A new page clears the undo history and background,
        // reloads data, repaints at once and resizes; a null page leaves mWhiteBoardData null.
        if (mSubPageInfo != null && mSubPageInfo.equals(subPageInfo)) {
            this.updateWhiteBoardData();
            return;
        }

        mSubPageInfo = subPageInfo;
        this.mRevokeElements.clear();
        mBackBitmap = null;

        this.updateWhiteBoardData();
        this.updateWhiteBoardView(true);
        this.updateShowSize();
        String deb = "setSubPageInfo ";
        if (mSubPageInfo != null) {
            deb += "subPage:" + mSubPageInfo.page.toString() + " title:" + mSubPageInfo.title;
            Log.d(TAG, deb);
        } else {
            deb += "null";
            Log.d(TAG, deb);
        }
    }


    public void updateWhiteBoardData() {
        if (mSubPageInfo == null) {
            mWhiteBoardData = null;
        } else {
            // Looks up the data by page and curPage, then updateBackPercent loads the background
            // if it is ready.
            mWhiteBoardData = WhiteBoardHelperAr
                    .getInstance().getWhiteBoardData(mSubPageInfo.page, mSubPageInfo.curPage);

            this.updateBackPercent();

        }
    }

    /**
     * Searches from the newest element for one that is local and owned by myUserId, moves it to
     * mRevokeElements and returns it. Returns null if none matches, but still forces a repaint.
     */
    public BaseElement revokeElement() {
        if (mWhiteBoardData == null) {
            return null;
        }

        BaseElement lastElement = null;
        for (int i = mWhiteBoardData.elements.size() - 1;
             i >= 0; i--) {
            BaseElement element = mWhiteBoardData.elements.get(i);
            if (element.isLocal()) {
                if (element.userId.equals(myUserId)) {
                    lastElement = element;
                    break;
                }
            }
        }
        if (lastElement != null) {
            mRevokeElements.add(lastElement);
            mWhiteBoardData.elements.remove(lastElement);
            ArrayList<String> elementIds = new ArrayList<String>();
            elementIds.add(lastElement.elementID);


        }
        this.updateWhiteBoardView(true);

        return lastElement;
    }

    /**
     * Like revokeElement but for the given userId, which must not be null because equals is called
     * on it.
     */
    public void revokeOtherElement(String userId) {
        if (mWhiteBoardData == null) {
            return;
        }

        BaseElement lastElement = null;
        for (int i = mWhiteBoardData.elements.size() - 1;
             i >= 0; i--) {
            BaseElement element = mWhiteBoardData.elements.get(i);
            if (element.isLocal() && userId.equals(element.userId)) {
                lastElement = element;
                break;
            }
        }
        if (lastElement != null) {
            mRevokeElements.add(lastElement);
            mWhiteBoardData.elements.remove(lastElement);
            ArrayList<String> elementIds = new ArrayList<String>();
            elementIds.add(lastElement.elementID);
        }
        this.updateWhiteBoardView(true);
    }

    /**
     * Matches by elementID alone, newest first, and moves the match to the undo history.
     */
    public void revokeOtherElement(String elementID, String userId) {
        if (mWhiteBoardData == null) {
            return;
        }

        BaseElement lastElement = null;
        for (int i = mWhiteBoardData.elements.size() - 1;
             i >= 0; i--) {
            BaseElement element = mWhiteBoardData.elements.get(i);
            if (element.elementID.equals(elementID)) {
                lastElement = element;
                break;
            }
        }
        if (lastElement != null) {
            mRevokeElements.add(lastElement);
            mWhiteBoardData.elements.remove(lastElement);
            ArrayList<String> elementIds = new ArrayList<String>();
            elementIds.add(lastElement.elementID);
        }
        this.updateWhiteBoardView(true);
    }


    public void recoverElement() {
        // Takes the most recently revoked element, sends it again through addElement and drops it
        // from the history. It is dropped even when addElement returns early without a page.
        int revokeIdx = mRevokeElements.size();
        if (revokeIdx <= 0) {
            return;
        }

        BaseElement element = mRevokeElements.get(revokeIdx - 1);

        addElement(element);
        mRevokeElements.remove(element);

        this.updateWhiteBoardView(true);
    }

    /**
     * Sends the ids of every element for deletion, then clears the page and the undo history and
     * posts the room's empty record.
     */
    public void emptyElement() {
        if (mWhiteBoardData == null) {
            return;
        }
        ArrayList<String> elementIds = new ArrayList<String>();
        for (BaseElement element : mWhiteBoardData.elements) {
            elementIds.add(element.elementID);
        }
        // mWhiteBoardData is only non-null after a page was set, so mSubPageInfo can be used here.
        // The delete notice goes out before the local list is cleared.
        WhiteBoardHelperAr.getInstance().mMeetingCallback.notifyDelBoardElement(mSubPageInfo.page, mSubPageInfo.curPage, elementIds, myUserId);
        mWhiteBoardData.elements.clear();
        mRevokeElements.clear();

        this.updateWhiteBoardView(true);
        emptyEle();
    }

    /**
     * Posts {"roomId": roomId} to the empty-record endpoint with the saved TOKEN as Authorization.
     * roomId is null until setRoomId is called.
     */
    private void emptyEle() {
        String TOKEN = (String) SharedPreferencesUtils.getParam(mContext, "TOKEN", "");
        String meetingId = (String) SharedPreferencesUtils.getParam(mContext, "userId", "");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "revoke_request");
        OkHttpUtil.getDefault(mContext).doPostAsync(
                HttpInfo.Builder().setUrl(SystemConst.getInstance().getEMPTY_BOARD_RECORD())
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json")
                        .addHead("Authorization", TOKEN)
                        .addParamJson(jsonObject.toString())
                        .build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.i(TAG, "pushonFailure: " + info);
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        // Each successful reply's Authorization header replaces the saved TOKEN,
                        // before the body's code is checked.
                        String after = info.getHeads().get("Authorization");
                        SharedPreferencesUtils.setParam(mContext, "TOKEN", after);
                        BaseInfo retDetail = info.getRetDetail(BaseInfo.class);
                        int code = retDetail.getCode();
                        String msg = retDetail.getMsg();
                        // A nonzero code is only logged; nothing is retried or undone.
                        if (code != 0) {
                            Log.i(TAG, "onSuccess: failed" + msg);
                            return;
                        }
                        Log.i(TAG, "onSuccess: success");
                    }
                });

    }

    /**
     * Deletes only this user's elements. Elements with a null or empty userId are kept, and the
     * delete notice is sent before the local removal.
     */
    public void emptyMyElement() {
        if (mWhiteBoardData == null) {
            return;
        }
        ArrayList<String> elementIds = new ArrayList<String>();
        for (BaseElement element : mWhiteBoardData.elements) {
            if (!TextUtils.isEmpty(element.userId)) {
                if (element.userId.equals(myUserId)) {
                    elementIds.add(element.elementID);
                }
            }
        }
        WhiteBoardHelperAr.getInstance().mMeetingCallback.notifyDelBoardElement(mSubPageInfo.page, mSubPageInfo.curPage, elementIds, myUserId);
        // iterate backwards so removals do not skip the following element
        for (int i = mWhiteBoardData.elements.size() - 1; i >= 0; i--) {
            BaseElement element = mWhiteBoardData.elements.get(i);
            if (!TextUtils.isEmpty(element.userId)) {
                if (element.userId.equals(myUserId)) {
                    mWhiteBoardData.elements.remove(element);
                }
            }
        }
        mRevokeElements.clear();
        this.updateWhiteBoardView(true);
    }

    /**
     * An element with a null or empty userId counts as another user's here.
     */
    public void emptyOthersElement() {
        if (mWhiteBoardData == null) {
            return;
        }
        ArrayList<String> elementIds = new ArrayList<String>();
        for (BaseElement element : mWhiteBoardData.elements) {
            // TextUtils.equals is null-safe, so elements without a userId are included.
            if (!TextUtils.equals(element.userId, myUserId)) {
                elementIds.add(element.elementID);
            }
        }
        WhiteBoardHelperAr.getInstance().mMeetingCallback.notifyDelBoardElement(mSubPageInfo.page, mSubPageInfo.curPage, elementIds, myUserId);
        // iterate backwards so removals do not skip the following element
        for (int i = mWhiteBoardData.elements.size() - 1; i >= 0; i--) {
            BaseElement element = mWhiteBoardData.elements.get(i);
            if (!TextUtils.equals(element.userId, myUserId)) {
                mWhiteBoardData.elements.remove(element);
            }
        }
        mRevokeElements.clear();
        this.updateWhiteBoardView(true);

    }

    /**
     * With now false, it schedules one repaint 50 ms later unless one is pending, so a burst of
     * moves gives one repaint. With now true, it replaces any pending message with an immediate
     * one.
     */
    public void updateWhiteBoardView(boolean now) {
        if (!now) {
            if (mMainHandler.hasMessages(MSG_UPDATE_VIEW)) {
                return;
            }
            mMainHandler.sendEmptyMessageDelayed(MSG_UPDATE_VIEW, 50);
            return;
        }

        mMainHandler.removeMessages(MSG_UPDATE_VIEW);
        mMainHandler.sendEmptyMessage(MSG_UPDATE_VIEW);

    }

    public WhiteBoardData getWhiteBoardData() {
        return mWhiteBoardData;
    }

    public void updateBackPercent() {
        if (mWhiteBoardData == null) {
            return;
        }

        boolean hasData = false;
        // Once the download reaches 100 percent, the file at localPath is read fully into memory
        // in 1024-byte chunks and decoded. A missing file leaves mBackBitmap unchanged.
        if (mWhiteBoardData.percent >= 100) {
            hasData = true;
        }

        if (hasData) {
            if (!TextUtils.isEmpty(mWhiteBoardData.localPath)) {
                File picFile = new File(mWhiteBoardData.localPath);
                if (!picFile.isFile() || !picFile.exists()) {
                } else {
                    FileInputStream fis = null;
                    ByteArrayOutputStream bos = null;
                    try {
                        fis = new FileInputStream(picFile);
                        bos = new ByteArrayOutputStream();
                        byte[] buf = new byte[1024];
                        int len = -1;

                        while ((len = fis.read(buf)) != -1) {
                            bos.write(buf, 0, len);
                        }
                        byte[] data = bos.toByteArray();
                        // the first 14 bytes of the file are skipped before decoding
                        mBackBitmap = BitmapFactory
                                .decodeByteArray(data, 14, data.length - 14);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (fis != null) {
                                fis.close();
                                bos.close();
                            }

                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

        // Repaints at once when the download is complete, otherwise schedules a delayed repaint.
        this.updateWhiteBoardView(hasData);
    }

    public void setmBackBitmap(Bitmap mBackBitmap) {
        // Replaces the background without asking for a repaint.
        this.mBackBitmap = mBackBitmap;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
