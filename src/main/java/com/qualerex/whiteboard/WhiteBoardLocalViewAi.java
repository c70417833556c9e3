/*
 * Renders a whiteboard sub-page as an Android view and edits its element list, painting a
 * background image loaded from a local file, then the page's stored elements, then an element
 * being drawn. setSubPageInfo picks the page, updateWhiteBoardData pulls its WhiteBoardData from
 * WhiteBoardLocalHelperAi, and updateBackPercent decodes the background once the download reaches
 * 100 percent. Edits (add, undo, redo, clearing) change the element list and report to the meeting
 * layer, then request a redraw through a handler message that is sent at once or coalesced over 50
 * ms. manSize scales drawing from a given size to the display size and re-lays the view out.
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
import android.util.DisplayMetrics;
import android.view.View;

import com.qualerex.SharedPreferencesUtils;
import com.qualerex.cloudroomvideosdk.QualerexVideoMeeting;
import com.qualerex.cloudroomvideosdk.model.SubPageInfo;
import com.qualerex.common.WhiteBoardLocalHelperAi;
import com.qualerex.tool.Tools;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.utils.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class WhiteBoardLocalViewAi extends View {
    private static final String TAG = "WhiteBoardLocalView";

    /**
     * Single message type; a pending one means a redraw is already queued, which
     * updateWhiteBoardView checks to coalesce requests and onDraw clears.
     */
    private static final int MSG_UPDATE_VIEW = 0;
    private Context mContext;

    private SubPageInfo mSubPageInfo = null;
    private WhiteBoardData mWhiteBoardData = null;
    /**
     * Background image decoded by updateBackPercent or supplied through setmBackBitmap; cleared on
     * each page change and stretched over the whole view in onDraw.
     */
    private Bitmap mBackBitmap = null;
    /**
     * Element in progress, drawn over everything else with mPaint.
     */
    private BaseElement mDrawingElement = null;

    //伸缩比
    private float widthScale = 1f;
    /**
     * Both ratios are display size over the size given to manSize and are passed to every
     * drawElement call; widthScale also acts as a guard, since manSize does nothing while it
     * differs from 1 and resetScale sets it back.
     */
    private float heightScale = 1f;
    /**
     * Display width and height in pixels once manSize has run; updateShowSize feeds them back to
     * manSize, which returns at once while width is still 0.
     */
    public int width;
    public int height;
    private Paint mPaint = null;
    private Canvas mCanvas = null;
    public String myUserId;
    /**
     * Redo stack of elements removed by revokeElement, newest last; cleared on page change and by
     * each clear operation.
     */
    private ArrayList<BaseElement> mRevokeElements = new ArrayList<>();
    /**
     * A Handler built without a looper binds to the looper of the thread that constructs the view,
     * so invalidate runs on that thread whichever thread posted the request.
     */
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_VIEW:
                    try{
                        invalidate();
                    }catch (Exception e){

                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Clears no flags and sets anti-aliasing and bitmap filtering for every draw, so the stretched
     * background is smoothed.
     */
    private PaintFlagsDrawFilter mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public WhiteBoardLocalViewAi(Context context) {
        super(context);
        init(context);
    }

    public WhiteBoardLocalViewAi(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WhiteBoardLocalViewAi(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Id of the local user, read once; used to tag added elements and to tell own elements
        // from others'.
        myUserId = (String) SharedPreferencesUtils.getParam(context, "userId", "");

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(Tools.sp2px(getContext(), 32));
        // Centered alignment makes the download notice in onDraw sit centered on the view's
        // midpoint.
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

    @Override
    protected void onDraw(Canvas canvas) {
        if(mCanvas == null){
            mCanvas = canvas;
        }
        // A draw is happening now, so any queued redraw is dropped.
        mMainHandler.removeMessages(MSG_UPDATE_VIEW);
        canvas.setDrawFilter(mPaintFlagsDrawFilter);
        if(mWhiteBoardData != null){
            // While a background image id exists and its download is below 100 percent, only the
            // notice is drawn and the elements wait; with no image id the elements are drawn
            // straight away.
            if(!TextUtils.isEmpty(mWhiteBoardData.bkImgID) && mWhiteBoardData.percent < 100){
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawText(getResources().getString(R.string.downloading), getWidth()/2, getHeight()/2 , mPaint);
                mPaint.setStyle(Paint.Style.STROKE);
            }else{
                if( mBackBitmap != null ) {
                    int sheight = mBackBitmap.getHeight();
                    int swidth = mBackBitmap.getWidth();
                    Rect mSrcRect;

                    mSrcRect = new Rect(0, 0, swidth, sheight);

                    // Source is the whole bitmap and destination the whole view, so the aspect
                    // ratio is not kept; e.g. a 1000x500 image in an 800x800 view is squeezed
                    // horizontally and stretched vertically.
                    Rect mDesRect = new Rect(0, 0, getWidth(), getHeight());
                    Log.i(TAG, "onDraw: bitmap"+swidth+sheight+getWidth()+getHeight());

                    canvas.drawBitmap(mBackBitmap, mSrcRect, mDesRect, mPaint);
                }

                // Stored elements get a fresh stroke paint each frame, so whatever state
                // drawElement leaves on it stays out of mPaint.
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);

                for (BaseElement baseElementVector : mWhiteBoardData.elements) {
                    baseElementVector.drawElement(canvas, paint, widthScale, heightScale);
                }
            }
        }
        if(mDrawingElement != null) {
            mDrawingElement.drawElement(canvas, mPaint, widthScale, heightScale);
            Log.i(TAG, "onDraw: myelement");
        }
        super.onDraw(canvas);
    }

    /**
     * Returns 0 once the view's current rendering is written to filePath as JPEG at quality 100,
     * or -1 on any exception; the cache bitmap is copied so the cache can be destroyed and the
     * copy recycled in finally either way.
     */
    public int savePicToFile(String filePath){
        int ret = -1;
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(getDrawingCache());
        BufferedOutputStream bos = null;
        try{
            File file = new File(filePath);
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            ret = 0;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            destroyDrawingCache();
            try{
                if(bitmap != null){
                    bitmap.recycle();
                }
                if(bos != null){
                    bos.close();
                }
            }catch (Exception e){
            }
        }
        return ret;
    }

    /**
     * Does nothing unless a sub-page and its data are loaded. Types 11 and 13 take myRect as their
     * rect; type 7 gets a line whose x1 and y1 come from myRect.x and y, and x2 and y2 from
     * myRect.width and height. The element is serialized and sent to the meeting callback, then
     * tagged and appended to the local list.
     */
    public void addElement(BaseElement element){
        if(mSubPageInfo != null && mWhiteBoardData != null){
            if(element.type == 11 || element.type == 13){
                element.rect = element.myRect;
            }
            if(element.type == 7){
                element.line = new BaseElement.Line();
                element.line.x1 = element.myRect.x;
                element.line.x2 = element.myRect.width;
                element.line.y1 = element.myRect.y;
                element.line.y2 = element.myRect.height;
            }
            String elementStr = ElementUtils.CoverElementToJson(element);
            Log.i(TAG, "addElement: "+elementStr);
            WhiteBoardLocalHelperAi.getInstance().mMeetingCallback.notifyAddBoardElement(mSubPageInfo.page, mSubPageInfo.curPage, elementStr,myUserId);
            // This tag is what lets emptyMyElement and emptyOthersElement sort the element later.
            element.userId = myUserId;
            mWhiteBoardData.elements.add(element);
        }
    }

    /**
     * The parameters shadow the width and height fields. Scales are display size over the given
     * size, e.g. 540x960 on a 1080x1920 display gives 2 and 2. With a sub-page set and a size
     * other than the current view size, the view is laid out at the given size, offset by half the
     * size difference.
     */
    public void manSize(int width, int height) {
        if(width == 0){
            return;
        }
        if(widthScale != 1){
            return;
        }
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int w = dm.widthPixels ;
        int h = dm.heightPixels;
        Log.i(TAG, "manSize: wh"+width+" "+height+" "+w+" "+h);
        this.widthScale = (1/((float)width/w));
        this.heightScale = (1/((float)height/h));
        {
            this.width = w;
            this.height = h;

            if (mSubPageInfo == null)
                return;

            if (width == getWidth() && height == getHeight())
                return;

            // Worked case: given 1600x900 on a 1080x1920 display, 1.78 exceeds 0.56, so top
            // becomes (1920-900)/2 = 510 while left stays (1600-1080)/2 = 260.
            int left = (width-w)/2;
            int top = (height-h)/2;
            // Raised around layout so the onLayout it triggers skips updateShowSize instead of
            // re-entering this method.
            mUserLayout = true;

            float whRatio = (float)width /height;
            float erear  = (float)w/h;

            if(whRatio > erear)
                top = (h-height)/2;
            else
                left = (w-width)/2;

            layout(left, top, left+width, top+height);
            Log.i(TAG, "manSize: "+left+" "+top+" "+left+width+" "+top+height);

            mUserLayout = false;
            Log.i(TAG, "manSize: top"+top);
        }
    }
    /**
     * Re-runs manSize with the stored display size; does nothing until width holds a non-zero
     * value.
     */
    public void updateShowSize(){
        manSize(this.width, this.height);
        Log.i(TAG, "updateShowSize: "+this.width+" "+this.height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShowSize();
    }

    /**
     * True only while manSize is calling layout itself.
     */
    private boolean mUserLayout = false;
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(changed){
            if(!mUserLayout)
                updateShowSize();
        }
    }

    public SubPageInfo getSubPageInfo(){
        return mSubPageInfo;
    }

    /**
     * An equal sub-page only reloads its data; a different one, or null, also drops the redo stack
     * and background, redraws at once and re-sizes. With null, mWhiteBoardData becomes null and
     * the edit methods return early.
     */
    public void setSubPageInfo(SubPageInfo subPageInfo){
        if(mSubPageInfo != null && mSubPageInfo.equals(subPageInfo)) {
            updateWhiteBoardData();
            return;
        }
        mSubPageInfo = subPageInfo;
        mRevokeElements.clear();
        // Cleared before updateWhiteBoardData so that updateBackPercent can load the new page's
        // image into it.
        mBackBitmap = null;
        updateWhiteBoardData();
        updateWhiteBoardView(true);
        updateShowSize();

        if(mSubPageInfo != null){
            Log.d(TAG, "setSubPageInfo subPage:" + mSubPageInfo.page.toString() + " title:" + mSubPageInfo.title);
        }else{
            Log.d(TAG, "setSubPageInfo null");
        }
    }

    /**
     * mWhiteBoardData can be non-null only while a sub-page is set, which lets the edit methods
     * use mSubPageInfo after checking the data alone.
     */
    public void updateWhiteBoardData(){
        if(mSubPageInfo == null) {
            mWhiteBoardData = null;
        }else{
            mWhiteBoardData = WhiteBoardLocalHelperAi.getInstance().getWhiteBoardData(mSubPageInfo.page, mSubPageInfo.curPage);
            updateBackPercent();
        }

    }
    /**
     * Undo: removes the newest element whose isLocal() is true, pushes it on the redo stack and
     * reports its id for deletion; if none is found only a redraw happens.
     */
    public void revokeElement(){
        if(mWhiteBoardData == null)
            return;
        BaseElement needDel = null;
        for(int i = mWhiteBoardData.elements.size() - 1; i >= 0; i--){
            BaseElement element = mWhiteBoardData.elements.get(i);
            if(element.isLocal()){
                needDel = element;
                break;
            }
        }
        if(needDel != null){
            mRevokeElements.add(needDel);
            mWhiteBoardData.elements.remove(needDel);
            ArrayList<String> delElements = new ArrayList<String>();
            delElements.add(needDel.elementID);
            WhiteBoardLocalHelperAi.getInstance().mMeetingCallback.notifyDelBoardElement(mSubPageInfo.page, mSubPageInfo.curPage, delElements,myUserId);
        }
        updateWhiteBoardView(true);
    }

    /**
     * Redo: re-adds the newest revoked element through addElement, which reports and tags it
     * again, then pops it from the stack; the pop happens even when addElement did nothing because
     * no page is loaded.
     */
    public void recoverElement(){
        int len = mRevokeElements.size();
        if(len <= 0)
            return;
        BaseElement element = mRevokeElements.get(len-1);
        addElement(element);
        mRevokeElements.remove(element);
        updateWhiteBoardView(true);
    }

    /**
     * Deletes every element of the page, whoever added it, through the meeting instance rather
     * than the callback, and drops the redo stack along with them.
     */
    public void emptyElement(){
        if(mWhiteBoardData == null)
            return;

        ArrayList<String> delElements = new ArrayList<String>();
        for(BaseElement element : mWhiteBoardData.elements){
            delElements.add(element.elementID);
        }
        QualerexVideoMeeting.getInstance().delBoardElement(mSubPageInfo.page, mSubPageInfo.curPage, delElements);
        mWhiteBoardData.elements.clear();
        mRevokeElements.clear();
        updateWhiteBoardView(true);
    }
    public void emptyMyElement(){
        if(mWhiteBoardData == null)
            return;

        // First pass collects ids of elements tagged with myUserId; elements with no userId are
        // kept.
        ArrayList<String> delElements = new ArrayList<>();
        for(BaseElement element : mWhiteBoardData.elements){
            if (!TextUtils.isEmpty(element.userId)&&(element.userId.equals(myUserId))) {
                delElements.add(element.elementID);
            }

        }
        QualerexVideoMeeting.getInstance().delBoardElement(mSubPageInfo.page, mSubPageInfo.curPage, delElements);
        // Example: with own elements at indexes 0 and 1, removing index 0 shifts the other into 0,
        // which the decrement below makes the next iteration check.
        for(int i = 0; i < mWhiteBoardData.elements.size(); i++){
            BaseElement element = mWhiteBoardData.elements.get(i);
            if (!TextUtils.isEmpty(element.userId)&&(element.userId.equals(myUserId))) {
                mWhiteBoardData.elements.remove(element);
                // Cancels the loop's increment so the element that shifted into slot i is not
                // skipped.
                i--;
            }
        }
        mRevokeElements.clear();
        updateWhiteBoardView(true);
    }
    public void emptyOthersElement(){
        if(mWhiteBoardData == null)
            return;

        ArrayList<String> delElements = new ArrayList<>();
        for(BaseElement element : mWhiteBoardData.elements){
            // An element with a null or empty userId counts as another user's here.
            if (!TextUtils.equals(element.userId, myUserId)) {
                delElements.add(element.elementID);
            }
        }
        QualerexVideoMeeting.getInstance().delBoardElement(mSubPageInfo.page, mSubPageInfo.curPage, delElements);
        for(int i = 0; i < mWhiteBoardData.elements.size(); i++){
            BaseElement element = mWhiteBoardData.elements.get(i);
            if (!TextUtils.equals(element.userId, myUserId)) {
                mWhiteBoardData.elements.remove(element);
                i--;
            }
        }
        mRevokeElements.clear();
        updateWhiteBoardView(true);
    }

    /**
     * true drops any queued redraw and queues one now; false queues one 50 ms out only if none is
     * pending, so ten progress updates within 50 ms yield a single redraw.
     */
    public void updateWhiteBoardView(boolean updateImmediate){
        if(updateImmediate){
            mMainHandler.removeMessages(MSG_UPDATE_VIEW);
            mMainHandler.sendEmptyMessage(MSG_UPDATE_VIEW);
        }else{
            if(!mMainHandler.hasMessages(MSG_UPDATE_VIEW)){
                mMainHandler.sendEmptyMessageDelayed(MSG_UPDATE_VIEW, 50);
            }
        }
    }

    public WhiteBoardData getWhiteBoardData(){
        return mWhiteBoardData;
    }

    /**
     * Below 100 percent only a delayed, coalesced redraw is queued; at 100 percent with a local
     * path naming an existing file, the whole file is read into memory and decoded, then a redraw
     * is queued at once.
     */
    public void updateBackPercent(){
        if(mWhiteBoardData == null)
            return;

        boolean updateImmediate = mWhiteBoardData.percent >= 100? true : false;
        if(updateImmediate && !TextUtils.isEmpty(mWhiteBoardData.localPath)) {
            File file = new File(mWhiteBoardData.localPath);
            if(file.isFile() && file.exists()) {
                FileInputStream is = null;
                ByteArrayOutputStream bos = null;
                try{
                    is = new FileInputStream(file);
                    bos = new ByteArrayOutputStream();
                    // Reads 1 KB chunks until read returns -1 at end of file.
                    byte[] buf = new byte[1024];
                    int len = 0;
                    while ((len = is.read(buf)) != -1) {
                        bos.write(buf, 0, len);
                    }

                    // If decoding throws, the previous mBackBitmap stays; a file under 14 bytes
                    // gives a negative length, which throws and is caught, and BitmapFactory
                    // returns null for undecodable data, leaving no background.
                    byte[] bitBuf = bos.toByteArray();
                    // the image data starts after the first 14 bytes of the file
                    mBackBitmap = BitmapFactory.decodeByteArray(bitBuf, 14, bitBuf.length - 14);
                }catch(Exception e){
                    e.printStackTrace();
                }finally {
                    try{
                        if(is != null){
                            is.close();
                        }
                        if(bos != null){
                            bos.close();
                        }
                    }catch (Exception e){

                    }
                }
            }
        }
        updateWhiteBoardView(updateImmediate);
    }

    /**
     * Lets a caller supply the background directly; it is replaced on the next page change or
     * finished load.
     */
    public void setmBackBitmap(Bitmap mBackBitmap) {
        this.mBackBitmap = mBackBitmap;
    }

    /**
     * Reopens manSize's guard by setting widthScale back to 1; heightScale keeps its value until
     * manSize runs again.
     */
    public void resetScale( ){
        widthScale =1f;
    }
}
