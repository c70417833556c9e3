/*
 * Draws and edits one whiteboard sub-page: a background image, the page's stored elements and the
 * shape being dragged, all scaled from sub-page units to screen pixels. setSubPageInfo selects the
 * page and pulls its element list and background from WhiteBoardHelper, then updateShowSize fits
 * and centres the view inside its parent. Touch events build an element in sub-page coordinates.
 * On release, addElement broadcasts it through RoomActivity, appends it to the shared list and
 * posts it to a server. Undo, redo and the clear methods edit that same list, with revokeElement
 * and emptyElement also calling the server, and every change ends in a redraw routed through a
 * Handler created with the view.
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
import com.qualerex.common.WhiteBoardHelper;
import com.qualerex.tool.Tools;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.RoomActivity;
import com.mitaren.armeeting.bean.BaseInfo;
import com.mitaren.armeeting.common.SystemConst;
import com.mitaren.armeeting.utils.DensityUtil;
import com.mitaren.armeeting.utils.Log;
import com.google.gson.Gson;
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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WhiteBoardUIView extends View {
    private Context mContext;
    private static final String TAG = "WhiteBoardUIView";
    private static final int MSG_UPDATE_VIEW = 0; //发送消息更新画面
    private SubPageInfo mSubPageInfo = null; //当前子页面信息
    private WhiteBoardData mWhiteBoardData = null; //当前显示的白板数据
    private Bitmap mBackBitmap = null;     //背景图
    private BaseElement mDrawingElement = null; //正在绘制的元素
    /**
     * Screen pixels per sub-page unit. Touch positions are divided by it, and it is passed to each
     * element's drawElement. updateShowSize resets it to 1 before recomputing it.
     */
    private float mShowScale = 1;              //绘制的缩放比例
    private Paint mPaint = null;
    private Canvas mCanvas = null;
    /**
     * Stack of undone elements for recoverElement, with the newest undo as the last entry. It is
     * cleared when the page changes or a clear method runs, so redo never reaches past those.
     */
    private ArrayList<BaseElement> mRevokeElements = new ArrayList<>(); //撤销列表
    /**
     * Sent as roomId in every server request; set through setRoomId.
     */
    private String roomId;

    /**
     * Tags new elements, and decides which elements count as this user's own for undo and for the
     * clear methods.
     */
    public String myUserId;


    public WhiteBoardUIView(Context context) {
        super(context);
        init(context);
    }

    public WhiteBoardUIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WhiteBoardUIView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Read once at construction, so a later change to the stored userId is not seen by this
        // view.
        myUserId = (String) SharedPreferencesUtils.getParam(mContext, "userId", "");
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        // These text settings serve the downloading message in onDraw, which passes the view's
        // centre as x so the centred alignment places the text in the middle.
        mPaint.setTextSize(Tools.sp2px(getContext(),32));
        mPaint.setTextAlign(Paint.Align.CENTER);

    }

    /**
     * Redraw requests arrive here as MSG_UPDATE_VIEW so that repeated requests collapse into one
     * invalidate; onDraw drops any request still queued because the frame is already being drawn.
     */
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_VIEW: {
                    try {
                        invalidate();
                    } catch (Exception e) {

                    }
                }
                break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 考虑到有锯齿问题和虚线问题,需要在绘制的时候进行抗锯齿处理
     */
    private PaintFlagsDrawFilter mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * 按照固定的760x360dp区域计算绘制比例,并把控件居中
     */
    public void manSize() {
        // Fits the sub-page into a fixed 760x360 dp box using the smaller of the two scale
        // factors. Example at density 1 with a 1520x360 page: xBase is 0.5 and yBase is 1, so the
        // scale is 0.5, the view becomes 760x180 and its top is placed at (360-180)/2 = 90.
        int width = DensityUtil.dip2px(mContext, 760f);
        int height = DensityUtil.dip2px(mContext, 360f);

        float xBase = DensityUtil.dip2px(mContext, 760f) / (float) mSubPageInfo.width;
        float yBase = DensityUtil.dip2px(mContext, 360f) / (float) mSubPageInfo.height;
        if (xBase == yBase) {
            mShowScale = xBase;
        } else if (xBase > yBase) {
            mShowScale = yBase;
            width = (int) (mSubPageInfo.width * yBase);
            height = DensityUtil.dip2px(mContext, 360f);
        } else {
            mShowScale = xBase;
            width = DensityUtil.dip2px(mContext, 760f);
            height = (int) (mSubPageInfo.height * xBase);
        }
        Log.i(TAG, "updateShowSize: scale" + mShowScale + mSubPageInfo.width);

        if (width == getWidth() && height == getHeight()) {
            return;
        }

        int l = (DensityUtil.dip2px(mContext, 760f) - width) / 2;
        int t = (DensityUtil.dip2px(mContext, 360f) - height) / 2;
        // mUserLayout tells onLayout that this layout call comes from here, so onLayout does not
        // run updateShowSize over the result.
        mUserLayout = true;
        layout(l, t, width + l, height + t);
        mUserLayout = false;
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
     * 1,绘制背景文件
     * 2,绘制已有的画笔
     * 3,绘制正在画的笔
     * Android的画布默认是背景是透明色，防止底下的子页面数据被遮住，需要把背景色设置为白色
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (null == mCanvas) {
            mCanvas = canvas;
        }
        // A frame is being drawn now, so a queued invalidate would only repeat it.
        mMainHandler.removeMessages(MSG_UPDATE_VIEW);
        if (WhiteBoardHelper.getInstance().isShowBoard()) {
            canvas.drawColor(Color.WHITE);
        }
        canvas.setDrawFilter(mPaintFlagsDrawFilter);
        if (null != mWhiteBoardData) {
            // A page with a background image id whose download is below 100 percent shows only the
            // downloading text. Its elements are not drawn until the download completes.
            if (!TextUtils.isEmpty(mWhiteBoardData.bkImgID) && mWhiteBoardData.percent < 100) {
                mPaint.setColor(Color.BLACK);
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawText(getResources().getString(R.string.downloading), getWidth() / 2, getHeight() / 2, mPaint);
                mPaint.setStyle(Paint.Style.STROKE);
            } else {
                // The bitmap is stretched over the full view, which updateShowSize has already
                // sized to the page's aspect ratio.
                if (null != mBackBitmap) {
                    Rect fromRect = new Rect(0, 0, mBackBitmap.getWidth(), mBackBitmap.getHeight());
                    Rect showRect = new Rect(0, 0, getWidth(), getHeight());
                    canvas.drawBitmap(mBackBitmap, fromRect, showRect, mPaint);
                }
                // A fresh paint per frame keeps each element's settings from leaking into mPaint,
                // which the in-progress element and the text use.
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                for (BaseElement element : mWhiteBoardData.elements) {
                    Log.i(TAG, "onDraw: scale" + mShowScale);
                    element.drawElement(canvas, paint, mShowScale);
                }
            }
        }
        // The element being dragged is drawn last so it sits on top. It is not in mWhiteBoardData
        // until ACTION_UP.
        if (null != mDrawingElement) {
            mDrawingElement.drawElement(canvas, mPaint, mShowScale);
            Log.i(TAG, "onDraw: myelement");
        }
        super.onDraw(canvas);
    }

    /**
     * 保存绘制的内容到本地文件
     *
     * @param filePath
     * @return
     */
    public int savePicToFile(String filePath) {
        // Returns 0 on success and -1 if opening, writing or flushing the file throws. The image
        // comes from the view's drawing cache, so it holds what onDraw renders at the view's
        // current size.
        int result = 0;
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(getDrawingCache());
        BufferedOutputStream fos = null;
        try {
            File file = new File(filePath);
            fos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);//第一个参数是图片格式，第二个是图片质量
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "savePicToFile: " + e.toString());
            result = -1;
        } finally {
            // Runs on both paths, so the cache and the bitmap are released whether or not the
            // write succeeded. Close errors are ignored and do not change the result.
            destroyDrawingCache();
            try {
                if (bitmap != null) {
                    bitmap.recycle();
                }
                if (null != fos) {
                    fos.close();
                }
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 绘制的时候,保存当前绘制的坐标系数据,把按下和滑动的界面记录下来
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Converts the touch to sub-page units. With mShowScale 0.5, a touch at x 300 px is stored
        // as 600.
        int x = (int) (event.getX() / mShowScale);
        int y = (int) (event.getY() / mShowScale);
        if (event.getAction() == MotionEvent.ACTION_DOWN) { //新建一个白板元素
            // The selected shape code picks the element class: 4 hand pen, 13 oval, 11 rectangle,
            // 7 arrow. Each starts at the press point with WhiteBoardHelper's current pixel value.
            int shape = WhiteBoardHelper.getInstance().getElementShape();
            Log.i(TAG, "onTouchEvent: " + mShowScale);
            if (shape == 4) {
                mDrawingElement = new HandPenElement(x, y, WhiteBoardHelper.getInstance().getElementPixel());
            } else if (shape == 13) {
                mDrawingElement = new OvalElement(x, y, WhiteBoardHelper.getInstance().getElementPixel());
            } else if (shape == 11) {
                mDrawingElement = new RectElement(x, y, WhiteBoardHelper.getInstance().getElementPixel());
            } else if (shape == 7) {
                mDrawingElement = new ArrowElement(x, y, WhiteBoardHelper.getInstance().getElementPixel());
            }
            // For any other code no element is created. mDrawingElement is null after a completed
            // gesture, so nothing is drawn, yet true is still returned.
            if (null == mDrawingElement) {
                return true;
            }
            mDrawingElement.color = WhiteBoardHelper.getInstance().getElementColor();
            // Marked local so that revokeElement and revokeOtherElement(String) can find it later.
            mDrawingElement.setLocal(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {  //修改白板元素的坐标系,需要根据不同的图形进行处理
            if (null != mDrawingElement) {
                mDrawingElement.onTouchMove(x, y);
                // Not forced, because moves arrive faster than frames; redraws are batched to at
                // most one per 50 ms.
                updateWhiteBoardView(false);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (null != mDrawingElement) {
                // The id joins the user id and the release time in milliseconds; for example, user
                // u1 at 1000 gives u1/1000. addElement then also calls setElementID with the user
                // id.
                mDrawingElement.elementID = myUserId + "/" + System.currentTimeMillis();
                addElement(mDrawingElement);
                // Cleared after addElement whether or not the element was kept, because addElement
                // drops it silently when no page is loaded.
                mDrawingElement = null;
                updateWhiteBoardView(false);
            }
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;
    }

    public void addElement(BaseElement element) {
        // Without a loaded page the element is dropped: it is not broadcast, stored or posted.
        if (null == mSubPageInfo || null == mWhiteBoardData) {
            return;
        }
        //处理一些数据的异化
        if (element.type == 11 || element.type == 13) {
            element.rect = element.myRect;
        }
        // Arrows (7) publish a line instead: myRect's x and y become the start point, and its
        // width and height fields are copied as the end point.
        if (element.type == 7) {
            element.line = new BaseElement.Line();
            element.line.x1 = element.myRect.x;
            element.line.x2 = element.myRect.width;
            element.line.y1 = element.myRect.y;
            element.line.y2 = element.myRect.height;
        }
        // contentInfo is only logged here and handed to addBoardElement, whose request body is
        // built from the element itself.
        String contentInfo = ElementUtils.CoverElementToJson(element);
        Log.i(TAG, "addElement: " + contentInfo);
        // Owner and id are set before the broadcast, the local append and the server post, so all
        // three carry them.
        element.userId = myUserId;
        element.setElementID(myUserId);
        RoomActivity.mInstance.sendBoardEleMsg(element);
        // mWhiteBoardData.elements is the list onDraw iterates, so the element is drawn from the
        // next redraw on.
        mWhiteBoardData.elements.add(element);
        addBoardElement(contentInfo, element);
    }

    /**
     * Posts the element asynchronously as JSON {roomId, msgData}, where msgData is itself a JSON
     * string that Gson makes from a map of code 2001, userId, elementID and the element. The
     * outcome is only logged.
     */
    private void addBoardElement(String contentInfo, final BaseElement element) {
        String token = (String) SharedPreferencesUtils.getParam(mContext, "TOKEN", "");
        String userId = (String) SharedPreferencesUtils.getParam(mContext, "userId", "");
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("roomId", roomId);
            Map map = new HashMap();
            map.put("code","2001");
            map.put("userId",myUserId);
            map.put("elementID",element.elementID);
            map.put("elements",element);
            jsonParam.put("msgData", new Gson().toJson(map));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG,"code_add");
        OkHttpUtil.getDefault(mContext).doPostAsync(HttpInfo.Builder()
                .setUrl(SystemConst.getInstance().getADD_WHITEBOARD_RECORD())
                .setRequestType(1)
                .addHead("Content-Type", "application/json")
                .addHead("Authorization", token)
                .addParamJson(jsonParam.toString())
                .build(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.i(TAG,"code_add: " +info.getRetDetail());
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                // Each successful response's Authorization header replaces the stored TOKEN, which
                // the next request sends. A result code of 0 is logged as success; any other code
                // logs the server message.
                String header = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mContext, "TOKEN", header);
                BaseInfo baseInfo = info.getRetDetail(BaseInfo.class);
                int resultCode = baseInfo.getCode();
                String msg = baseInfo.getMsg();
                if (resultCode != 0) {
                    Log.i(TAG, "onSuccess: failed"+ msg);
                } else {
                    Log.i(TAG,"onSuccess: code_add");
                }
            }
        });
    }

    /**
     * 根据父类的大小（宽高）来设置当前现实的绘制比例,还有需要将当前的绘制控
     * 件按照显示的比例偏移位置到中间点
     */
    public void updateShowSize() {
        if (null == mSubPageInfo) {
            return;
        }
        // Reset first, so with no parent the view draws at scale 1.
        mShowScale = 1;

        View parentView = (View) getParent();
        if (null == parentView) {
            return;
        }
        int width = parentView.getWidth();
        int height = parentView.getHeight();

        // Example with a 1000x500 parent and an 800x600 page: xBase is 1.25 and yBase is about
        // 0.833. The height limits the fit, so width becomes (int)(800*0.833) = 666, height
        // becomes 500, and the view is placed at left (1000-666)/2 = 167, top 0.
        float xBase = parentView.getWidth() / (float) mSubPageInfo.width;
        float yBase = parentView.getHeight() / (float) mSubPageInfo.height;
        if (xBase == yBase) {
            mShowScale = xBase;
        } else if (xBase > yBase) {
            mShowScale = yBase;
            width = (int) (mSubPageInfo.width * mShowScale);
            height = parentView.getHeight();
        } else {
            mShowScale = xBase;
            width = parentView.getWidth();
            height = (int) (mSubPageInfo.height * mShowScale);
        }
        Log.i(TAG, "updateShowSize: scale" + mShowScale + mSubPageInfo.width);

        // Equal size means there is nothing to move. This also ends the repeat call from
        // onSizeChanged when the layout below resizes the view.
        if (width == getWidth() && height == getHeight()) {
            return;
        }

        //看看是否需要将控件的位置调整到正中间
        int l = (parentView.getWidth() - width) / 2;
        int t = (parentView.getHeight() - height) / 2;
        // mUserLayout keeps onLayout from calling back into this method during its own layout
        // call.
        mUserLayout = true;
        layout(l, t, l + width, t + height);
        mUserLayout = false;
        Log.d(TAG, "updateShowSize width:" + width + " height:" + height + " mShowScale:" + mShowScale);
    }

    /**
     * True only while this class calls layout itself.
     */
    private boolean mUserLayout = false;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.i(TAG, "onSizeChanged: ");
        // Refits whenever the view's own size changes.
        updateShowSize();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.i(TAG, "onLayout: ");
        // Only layouts that come from outside refit the view; layouts made by this class are
        // skipped through mUserLayout.
        if (changed && !mUserLayout) {
            updateShowSize();
        }
    }


    public SubPageInfo getSubPageInfo() {
        return mSubPageInfo;
    }

    public void setSubPageInfo(SubPageInfo info) {
        // For a page that equals the current one, only the data is reloaded, keeping the undo
        // stack and the background bitmap. A null info becomes the current page and leaves no data
        // to draw.
        if (null != mSubPageInfo && mSubPageInfo.equals(info)) {
            updateWhiteBoardData();
            return;
        }
        mSubPageInfo = info;
        mRevokeElements.clear();
        // The background is cleared before updateWhiteBoardData, which may decode the new page's
        // image, so this line does not wipe a newly loaded image.
        mBackBitmap = null;
        updateWhiteBoardData();
        updateWhiteBoardView(true);
        updateShowSize();
        if (null != mSubPageInfo) {
            Log.d(TAG, "setSubPageInfo subPage:" + mSubPageInfo.page.toString() + " title:" + mSubPageInfo.title);
        } else {
            Log.d(TAG, "setSubPageInfo null");
        }
    }

    /**
     * 更新当前的全局画笔数据,便于在绘制时能够找到可以显示的画笔数据
     */
    public void updateWhiteBoardData() {
        if (null == mSubPageInfo) {
            mWhiteBoardData = null;
        } else {
            // Looks up the stored data keyed by page and curPage, then refreshes the background
            // state for it.
            mWhiteBoardData = WhiteBoardHelper.getInstance().getWhiteBoardData(
                    mSubPageInfo.page, mSubPageInfo.curPage);
            updateBackPercent();  //更新当前的背景下载进度
        }
    }

    /**
     * 我刚才画的画笔进行撤销处理
     */
    public BaseElement revokeElement() {
        if (null == mWhiteBoardData) {
            return null;
        }
        BaseElement baseElement = null;
        // Scans newest first, so the latest local element owned by this user is the one undone.
        for (int i = mWhiteBoardData.elements.size() - 1; i >= 0; --i) {
            BaseElement element = mWhiteBoardData.elements.get(i);
            if (element.isLocal() && element.userId.equals(myUserId)) {
                baseElement = element;
                break;
            }
        }
        if (null != baseElement) {
            mRevokeElements.add(baseElement);
            mWhiteBoardData.elements.remove(baseElement);
            ArrayList<String> ids = new ArrayList<>();
            ids.add(baseElement.elementID);
            // Only this user's own undo is sent to the server; the revokeOtherElement variants
            // change the local list alone.
            revokeEle(baseElement.elementID);
        }
        // Forced even when nothing was found; the method returns null in that case.
        updateWhiteBoardView(true);
        return baseElement;
    }

    /**
     * 收到权限人 或者其他人撤回自己的指令
     *
     * @param myId
     */
    public void revokeOtherElement(String myId) {
        if (null == mWhiteBoardData) {
            return;
        }
        BaseElement baseElement = null;
        // Same newest-first search as revokeElement, but for the given user, and nothing is sent
        // to the server.
        for (int i = mWhiteBoardData.elements.size() - 1; i >= 0; --i) {
            BaseElement element = mWhiteBoardData.elements.get(i);
            if (element.isLocal() && myId.equals(element.userId)) {
                baseElement = element;
                break;
            }
        }
        if (null != baseElement) {
            mRevokeElements.add(baseElement);
            mWhiteBoardData.elements.remove(baseElement);
            ArrayList<String> ids = new ArrayList<>();
            ids.add(baseElement.elementID);
        }
        updateWhiteBoardView(true);
    }

    /**
     * 撤回
     *
     * @param elementID
     * @param myId
     */
    public void revokeOtherElement(String elementID, String myId) {
        if (null == mWhiteBoardData) {
            return;
        }
        BaseElement baseElement = null;
        // Matches on elementID alone; myId is not consulted.
        for (int i = mWhiteBoardData.elements.size() - 1; i >= 0; --i) {
            BaseElement element = mWhiteBoardData.elements.get(i);
            if (element.elementID.equals(elementID)) {
                baseElement = element;
                break;
            }
        }
        if (null != baseElement) {
            mRevokeElements.add(baseElement);
            mWhiteBoardData.elements.remove(baseElement);
            ArrayList<String> ids = new ArrayList<>();
            ids.add(baseElement.elementID);
        }
        updateWhiteBoardView(true);
    }

    /**
     * Asks the server to revoke one element by room and id. The response is handled the same way
     * as in addBoardElement.
     */
    private void revokeEle(String elemntID) {
        String token = (String) SharedPreferencesUtils.getParam(mContext, "TOKEN", "");
        String userId = (String) SharedPreferencesUtils.getParam(mContext, "userId", "");
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("roomId", roomId);
            jsonParam.put("elementID", elemntID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i(TAG,"revoke_request");
        OkHttpUtil.getDefault(mContext).doPostAsync(HttpInfo.Builder()
                .setUrl(SystemConst.getInstance().getREVOKE_BOARD_RECORD())
                .setRequestType(1)
                .addHead("Content-Type", "application/json")
                .addHead("Authorization", token)
                .addParamJson(jsonParam.toString())
                .build(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.i(TAG,"pushonFailure: " +info);
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String header = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mContext, "TOKEN", header);
                BaseInfo baseInfo = info.getRetDetail(BaseInfo.class);
                int resultCode = baseInfo.getCode();
                String msg = baseInfo.getMsg();
                if (resultCode != 0) {
                    Log.i(TAG, "onSuccess: failed"+ msg);
                } else {
                    Log.i(TAG,"onSuccess: revoke");
                }
            }
        });
    }

    /**
     * 恢复刚才的撤销操作
     */
    public void recoverElement() {
        // Redo takes the newest undone element and runs it through addElement again, so it is
        // re-broadcast, re-appended and posted to the server once more.
        int count = mRevokeElements.size();
        if (count <= 0) {
            return;
        }
        BaseElement element = mRevokeElements.get(count - 1);
        addElement(element);
        mRevokeElements.remove(element);
        updateWhiteBoardView(true);
    }

    /**
     * 清空当前的所有画笔
     */
    public void emptyElement() {
        if (null == mWhiteBoardData) {
            return;
        }
        // Ids are gathered before clearing so the callback can name every element removed.
        ArrayList<String> ids = new ArrayList<>();
        for (BaseElement element : mWhiteBoardData.elements) {
            ids.add(element.elementID);
        }
        // Listeners hear of the deletion before the local list is emptied; the server is told
        // last, through emptyEle.
        WhiteBoardHelper.getInstance().mMeetingCallback.notifyDelBoardElement(mSubPageInfo.page,
                mSubPageInfo.curPage, ids, myUserId);
        mWhiteBoardData.elements.clear();
        // Undo history is dropped as well, so recoverElement cannot bring back cleared elements.
        mRevokeElements.clear();
        updateWhiteBoardView(true);
        emptyEle();
    }

    /**
     * Asks the server to clear the room's record; roomId is the only field sent.
     */
    private void emptyEle() {
        String token = (String) SharedPreferencesUtils.getParam(mContext, "TOKEN", "");
        String userId = (String) SharedPreferencesUtils.getParam(mContext, "userId", "");
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i(TAG,"revoke_request");
        OkHttpUtil.getDefault(mContext).doPostAsync(HttpInfo.Builder()
                .setUrl(SystemConst.getInstance().getEMPTY_BOARD_RECORD())
                .setRequestType(1)
                .addHead("Content-Type", "application/json")
                .addHead("Authorization", token)
                .addParamJson(jsonParam.toString())
                .build(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.i(TAG,"pushonFailure: " +info);
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String header = info.getHeads().get("Authorization");
                SharedPreferencesUtils.setParam(mContext, "TOKEN", header);
                BaseInfo baseInfo = info.getRetDetail(BaseInfo.class);
                int resultCode = baseInfo.getCode();
                String msg = baseInfo.getMsg();
                if (resultCode != 0) {
                    Log.i(TAG, "onSuccess: failed"+ msg);
                } else {
                    Log.i(TAG,"onSuccess: success");
                }
            }
        });
    }

    /**
     * 清空我自己的画笔
     */
    public void emptyMyElement() {
        if (null == mWhiteBoardData) {
            return;
        }
        ArrayList<String> ids = new ArrayList<>();
        for (BaseElement element : mWhiteBoardData.elements) {
            // An element with a null or empty userId is never treated as this user's.
            if (!TextUtils.isEmpty(element.userId) && element.userId.equals(myUserId)) {
                ids.add(element.elementID);
            }
        }
        WhiteBoardHelper.getInstance().mMeetingCallback.notifyDelBoardElement(mSubPageInfo.page, mSubPageInfo.curPage,
                ids, myUserId);
        // Removes while indexing forward; i-- re-checks the slot the next element shifted into, so
        // two own elements at 0 and 1 are both removed.
        for (int i = 0; i < mWhiteBoardData.elements.size(); i++) {
            BaseElement element = mWhiteBoardData.elements.get(i);
            if (!TextUtils.isEmpty(element.userId) && element.userId.equals(myUserId)) {
                mWhiteBoardData.elements.remove(element);
                i--;
            }
        }
        // Unlike emptyElement, nothing is posted to the server here.
        mRevokeElements.clear();
        updateWhiteBoardView(true);
    }

    /**
     * 清除他人数据
     */
    public void emptyOthersElement() {
        if (null == mWhiteBoardData) {
            return;
        }
        ArrayList<String> ids = new ArrayList<>();
        for (BaseElement element : mWhiteBoardData.elements) {
            // Unlike emptyMyElement, an element with a null or empty userId counts as another
            // user's here.
            if (!TextUtils.equals(element.userId, myUserId)) {
                ids.add(element.elementID);
            }
        }
        WhiteBoardHelper.getInstance().mMeetingCallback.notifyDelBoardElement(
                mSubPageInfo.page, mSubPageInfo.curPage, ids, myUserId);
        // Same index-stepping removal as in emptyMyElement.
        for (int i = 0; i < mWhiteBoardData.elements.size(); i++) {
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
     * force drops any pending redraw and posts one immediately. Otherwise one redraw is scheduled
     * 50 ms out unless one is already waiting, and later requests join it.
     */
    public void updateWhiteBoardView(boolean force) {
        if (force) {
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

    /**
     * 当前的背景有变化或者是下载进度多少，则需要及时的进行刷新操作
     */
    public void updateBackPercent() {
        if (null == mWhiteBoardData) {
            return;
        }
        // Only a finished download (percent 100 or more) triggers decoding and a forced redraw.
        // Lower values just schedule a delayed redraw so that progress changes still repaint.
        boolean isForce = mWhiteBoardData.percent >= 100;
        if (isForce && !TextUtils.isEmpty(mWhiteBoardData.localPath)) {
            File file = new File(mWhiteBoardData.localPath);
            if (file.isFile() && file.exists()) {
                FileInputStream stream = null;
                ByteArrayOutputStream out = null;
                try{
                    // The whole file is read into memory in 1 KB chunks before decoding.
                    stream = new FileInputStream(file);
                    out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while( (len = stream.read(buffer)) != -1 ){
                        out.write(buffer, 0, len);
                    }
                    // A file shorter than 14 bytes makes the length negative; the catch below
                    // absorbs the resulting exception and mBackBitmap keeps its earlier value.
                    byte[] buf = out.toByteArray();
                    //跳过文件开头的14个字节再解码
                    mBackBitmap = BitmapFactory.decodeByteArray(buf, 14, buf.length-14);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Streams are closed after the catch so they are released on both paths; close
                // errors are ignored.
                try {
                    if (null != stream) {
                        stream.close();
                    }
                    if (null != out) {
                        out.close();
                    }
                } catch (Exception e) {

                }
            }
        }
        updateWhiteBoardView(isForce);
    }

    /**
     * Replaces the background directly. onDraw shows it on the next redraw, which this method does
     * not request.
     */
    public void setmBackBitmap(Bitmap mBackBitmap) {
        this.mBackBitmap = mBackBitmap;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

}
