/*
 * Application singleton that sets up shared services at startup and holds app-wide state used by
 * the activities. onCreate stores the instance, applies the saved language and initializes the
 * HTTP client, crash reporting, the video SDK and push. It then registers with EventBus so that a
 * meeting-end event opens the feedback screen. Live activities are tracked in a locked list and a
 * map of per-activity MyActionBar objects, which onActivityCreate and onActivityDestroy fill and
 * empty. Static helpers post account, login and meeting records with the saved token, and several
 * replace that token with the Authorization header of a successful reply. Logout finishes every
 * tracked activity and then exits the process.
 */
package com.mitaren.armeeting;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import cn.jpush.android.api.JPushInterface;

import com.qualerex.SharedPreferencesUtils;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.QualerexVideoSDK;
import com.qualerex.cloudroomvideosdk.model.SdkInitDat;
import com.qualerex.common.VideoSDKHelper;
import com.mitaren.armeeting.activity.BottomActivity;
import com.mitaren.armeeting.activity.CallActivity;
import com.mitaren.armeeting.activity.FeedBackActivity;
import com.mitaren.armeeting.activity.UpdateDialogActivity;
import com.mitaren.armeeting.activity.WelComeActivity;
import com.mitaren.armeeting.bean.LoginBean;
import com.mitaren.armeeting.common.SystemConst;
import com.mitaren.armeeting.events.MeetingEndEvent;
import com.mitaren.armeeting.http.HttpInterceptor;
import com.mitaren.armeeting.utils.LanguageUtil;
import com.mitaren.armeeting.utils.Log;
import com.mitaren.armeeting.utils.ToastUtil;
import com.google.gson.Gson;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;
import com.okhttplib.cookie.PersistentCookieJar;
import com.okhttplib.cookie.cache.SetCookieCache;
import com.okhttplib.cookie.persistence.SharedPrefsCookiePersistor;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.autosize.AutoSizeConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {

    public static String KEY_LANGUAGE = "language";
    private static final String TAG = "MyApplication";
    private static MyApplication mInstance;
    public boolean containCallActivity;//是否包含视频通话界面
    /**
     * Shared by the connect, write and read timeouts in initOkHttp.
     */
    private int timeout = 60;//connect time out
    /**
     * Activities currently alive, in creation order. onActivityCreate, onActivityDestroy and
     * finishAllActivity lock on this list before touching it.
     */
    private LinkedList<Activity> mActivitys = new LinkedList<>();
    /**
     * One MyActionBar per registered activity that has a support action bar;
     * MyActionBar.getInstance reads it.
     */
    private Map<Activity, MyActionBar> myActionBarMap = new HashMap<>();

    private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

    /**
     * Read by MyActionBar's address book tab to choose which extra to send.
     */
    public static boolean onThePhone;

    public static boolean needReportLogin;

    /**
     * Counts login-report requests sent in this process; it is only written to the log.
     */
    private static int reportNum;
    /**
     * Set only after the server answers a login report with code 0. While it is true, reportLogin
     * skips the request.
     */
    private boolean isReported;

    public static boolean notUpdate;

    public com.mitaren.armeeting.ActivityLifecycleCallbacks activityLifecycleCallbacks = new com
            .mitaren.armeeting.ActivityLifecycleCallbacks();

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set first: setLanguage, initQualerexVideoSDK and the other static helpers read
        // mInstance.
        mInstance = this;
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        Boolean isFromPush = false;
        // A stored true is_from_push flag is reset to false at each process start; a false value
        // is left as it is.
        if ((Boolean) SharedPreferencesUtils.getParam(this, "is_from_push", isFromPush)) {
            SharedPreferencesUtils.setParam(this, "is_from_push", isFromPush);
        }

        // Keeps the system font scale out of AutoSize's scaling.
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        setLanguage();
        initOkHttp();
        CrashReport.initCrashReport(getApplicationContext());
        VideoSDKHelper.getInstance().setContext(getApplicationContext());
        initQualerexVideoSDK();
        com.mitaren.armeeting.utils.Log.delFile();
        com.mitaren.armeeting.utils.Log.d("------","--------启动--------");
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // Registered so meetingEndEvent receives posted MeetingEndEvent objects; onTerminate
        // balances this call.
        EventBus.getDefault().register(this);
    }

    /**
     * 设置极光ID
     *
     * @param roomId
     * @param userId
     */
    public static void setAlias(String roomId, String userId) {
        // The cast keeps the low 32 bits of the millisecond clock as a per-call sequence. It is
        // stored with the user id as key so reportLogin can later delete this alias using the same
        // sequence.
        int sequence = (int) System.currentTimeMillis();
        JPushInterface.setAlias(mInstance, sequence, userId);
        SharedPreferencesUtils.setParam(MyApplication.getInstance(), userId, sequence);
    }

    /**
     * 会议结束，打开反馈页面
     *
     * @param event
     */
    @Subscribe
    public void meetingEndEvent(MeetingEndEvent event) {
        com.mitaren.armeeting.utils.Log.d(TAG, "meetingEndEvent:" + new Gson().toJson(event));
        // Events without a room id are ignored, so no feedback screen opens for them.
        if (event != null) {
            if (!TextUtils.isEmpty(event.roomId)) {
                Intent intent = new Intent(this, FeedBackActivity.class);
                // An Application context has no task of its own, so starting an activity from it
                // needs FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("roomId", event.roomId);
                startActivity(intent);
            }

        }
    }

    @Override
    public void onTerminate() {
        EventBus.getDefault().unregister(this);
        super.onTerminate();
    }

    /**
     * logout
     */
    public static void loginOut() {
        // Missing preferences default to empty strings, and the request is sent anyway.
        String token = (String) SharedPreferencesUtils.getParam(mInstance, "TOKEN", "");
        String userId = (String) SharedPreferencesUtils.getParam(mInstance, "userId", "");
        JSONObject object = new JSONObject();

        try {
            object.put("accountId", userId);
            object.put("device_sn", MyApplication.getSN());
            object.put("deviceFlag", "4");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The task cancels itself and its timer so the Timer thread stops, then finishes
        // everything. It is scheduled only from the request callbacks, so the process stays up
        // until the server answers or the request fails.
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                this.cancel();
                timer.cancel();
                finishAllActivity();
            }
        };
        // finishAllActivity ends the process with System.exit 200 ms after the logout request's
        // callback starts.
        Log.i(TAG, "logout: ");
        OkHttpUtil.getDefault(mInstance).doPostAsync(
                HttpInfo.Builder().setUrl(SystemConst.getInstance().getLOGIN_OUT())
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json")
                        .addHead("Authorization", token)
                        .addParamJson(object.toString())
                        .build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        timer.schedule(timerTask, 200);
                        Log.i(TAG, "onFailure: " + info);
                        ToastUtil.showToastBg(mInstance, info.getRetDetail(), ToastUtil.ToastBG.red);
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        timer.schedule(timerTask, 200);
                        LoginBean  loginBean=info.getRetDetail(LoginBean.class);
                        int code=loginBean.getCode();
                        Log.i(TAG, "onSuccess: msg"+loginBean.getMsg());
                        // Only a code 0 reply also logs out of the video SDK; the process exits
                        // either way once the timer fires.
                        if (code== 0) {
                            QualerexVideoMgr.getInstance().logout();
                        }else{
                            Log.i(TAG, "onSuccess: "+info.getRetDetail());
                        }

                    }
                });

    }

    /**
     * 客户端在线动作接口动作
     */
    public static void clientAction(int action) {
        // Sends the action number as a string field. On success the stored token is replaced with
        // the reply's Authorization header; failures are only logged.
        String token = (String) SharedPreferencesUtils.getParam(mInstance, "TOKEN", "");
        JSONObject object = new JSONObject();

        try {
            object.put("action", String.valueOf(action));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "action" + action);
        OkHttpUtil.getDefault(mInstance).doPostAsync(
                HttpInfo.Builder().setUrl(SystemConst.getInstance().getClientAction())
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json")
                        .addHead("Authorization", token)
                        .addParamJson(object.toString())
                        .build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.i(TAG, "action Failure: " + info.toString());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        String token = info.getHeads().get("Authorization");
                        SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                        LoginBean loginBean = info.getRetDetail(LoginBean.class);
                        int code = loginBean.getCode();
                        String msg = loginBean.getMsg();
                        if (code == 0) {
                            Log.i(TAG, "action");
                        }
                    }
                });
    }

    /**
     * 统计用户登录
     */
    public static void reportLogin(Activity activity) {
        String userId = (String) SharedPreferencesUtils.getParam(mInstance, "userId", "");
        String roomId = (String) SharedPreferencesUtils.getParam(mInstance, "ROOM_ID", "");

        // The sequence that setAlias saved under this user id. 0 means none was saved, so no
        // delete is requested.
        int sequence = (int) SharedPreferencesUtils.getParam(MyApplication.getInstance(), userId, 0);
        if (sequence != 0)
            JPushInterface.deleteAlias(MyApplication.getInstance(), sequence);
        // The alias is set again 5000 ms later on a Timer thread. The early returns below come
        // after this point, so this happens whether or not a report is sent.
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                MyApplication.setAlias(roomId, userId);
            }
        };
        timer.schedule(timerTask, 5000);

        // From here on, only the first successful report per process is sent. Later calls still
        // refresh the alias above.
        if (mInstance.isReported) return;
        // 需要token
        String token = (String) SharedPreferencesUtils.getParam(mInstance, "TOKEN", "");
        // Without a saved token nothing is reported.
        if (TextUtils.isEmpty(token)) {
            return;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("deviceFlag", "4");
            // reportNum rises before sending, so it counts attempts rather than successes.
            reportNum++;
            Log.i(TAG, "reportLogin: " + reportNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "login_report");
        OkHttpUtil.getDefault(mInstance).doPostAsync(
                HttpInfo.Builder().setUrl(SystemConst.getInstance().getSTATISTIC_USER_LOGIN())
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json")
                        .addHead("Authorization", token)
                        .addParamJson(object.toString())
                        .build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.i(TAG, "reportloginonFailure: " + info.toString());
                        // On failure the user is sent back to the welcome screen with auto login
                        // turned off. CLEAR_TOP removes any activities above an existing welcome
                        // screen in its task.
                        Intent intent = new Intent(activity, WelComeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                        WelComeActivity.allowAutoLogin = false;
                        activity.startActivity(intent);

                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        String token = info.getHeads().get("Authorization");
                        SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                        LoginBean loginBean = info.getRetDetail(LoginBean.class);
                        int code = loginBean.getCode();
                        String msg = loginBean.getMsg();
                        if (code== 0) {
                            // Only code 0 marks the report as done. Other codes leave isReported
                            // false, so the next call tries again.
                            mInstance.isReported = true;
                            Log.i(TAG, "MyApplication report login onSuccess: ");
                        }
                    }
                });
    }


    public static void reportUserIn(String token, String accountId, final String roomId, String actionType, int
            personCount) {
        // Negative counts are clamped before sending; for example -1 is sent as 0.
        if (personCount < 0) personCount = 0;
        JSONObject object = new JSONObject();

        try {
            object.put("accountId", accountId);
            object.put("roomId", roomId);
            object.put("actionType", actionType);
            object.put("personCount", personCount);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "meet_report");
        // Failures are only logged. On success the stored token is replaced with the reply's
        // Authorization header.
        OkHttpUtil.getDefault(mInstance).doPostAsync(
                HttpInfo.Builder().setUrl(SystemConst.getInstance().getMEETING_USER_RECORD())
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json")
                        .addHead("Authorization", token)
                        .addParamJson(object.toString())
                        .build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.i(TAG, "reportmeetonFailure: " + info);

                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        String token = info.getHeads().get("Authorization");
                        SharedPreferencesUtils.setParam(mInstance, "TOKEN", token);
                        LoginBean loginBean = info.getRetDetail(LoginBean.class);
                        int code = loginBean.getCode();
                        String msg = loginBean.getMsg();
                        Log.i(TAG, "report meet onSuccess: ");
                    }
                });
    }


    /**
     * Logs the screen size in dp as height then width, and sets the AutoSize design size to 760 by
     * 360 dp. For example, a 1920 by 1080 pixel screen at density 3.0 is logged as 360 640.
     */
    public void setScreenHeightWidth() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int heigth = dm.heightPixels;
        float len = dm.density;
        int dpi = dm.densityDpi;
        Log.i(TAG, "onLogin:sys " + android.os.Build.MODEL + " " + android.os.Build.PRODUCT);

        Log.i(TAG,
                "setScreenHeightWidth: " + (int) (heigth / len) + " " + (int) (width / len));
        AutoSizeConfig.getInstance().setDesignHeightInDp(360);
        AutoSizeConfig.getInstance().setDesignWidthInDp(760);
    }

    /**
     * 设置语言
     */
    public static void setLanguage() {
        // Reads the saved language code, or zh when none was saved, and passes it to LanguageUtil.
        String language = PreferenceManager.getDefaultSharedPreferences(mInstance).getString
                (KEY_LANGUAGE, "zh");
        LanguageUtil.changeAppLanguage(mInstance, language);
        Log.i(TAG, "setLanguage: " + language);
    }


    /**
     * 初始化视频会议sdk
     */
    public static void initQualerexVideoSDK() {
        HashMap<String, String> paramMap = new HashMap<>();
        // Turns on USB camera support through the SDK's parameter map before init is called.
        paramMap.put("SupportUSBCamera", "1");
        QualerexVideoSDK.getInstance().setSDKParams(paramMap);
        SdkInitDat sdkInitDat = new SdkInitDat();
        //无呼叫对讲
        sdkInitDat.noCall = true;
        //无会议排队
        sdkInitDat.noQueue = true;
        sdkInitDat.sdkDatSavePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Hello5GAR_eqy";
        sdkInitDat.timeOut = 30000;
        QualerexVideoSDK.getInstance().init(mInstance.getApplicationContext(), sdkInitDat);
    }

    /**
     * 重新启动
     */
    public static void reinitRoomSDK() {
        // Runs initQualerexVideoSDK 500 ms later on a Timer thread. The task cancels its timer
        // first so that thread ends.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                initQualerexVideoSDK();
            }
        };
        timer.schedule(task, 500);
    }

    private void initOkHttp() {
        String downlaodPath = Environment.getExternalStorageDirectory().getPath() + "/okHttp_download/";
        String cachePath = Environment.getExternalStorageDirectory().getPath() + "/okHttp_cache";
        // Builds the global HTTP client with these settings: the shared timeout for connect, write
        // and read, and a 10 * 1024 * 1024 = 10485760 byte cache under okHttp_cache on external
        // storage. It also sets no automatic retry, UTF-8 both ways, the result and exception
        // interceptors, and cookies kept in shared preferences through a persistent cookie jar.
        OkHttpUtil.init(this)
                .setConnectTimeout(timeout)//连接超时时间
                .setWriteTimeout(timeout)//写超时时间
                .setReadTimeout(timeout)//读超时时间
                .setMaxCacheSize(10 * 1024 * 1024)//缓存空间大小
                .setCacheType(1)//缓存类型
                .setHttpLogTAG("HttpLog")//设置请求日志标识
                .setIsGzip(false)//Gzip压缩，需要服务端支持
                .setShowHttpLog(true)//显示请求日志
                .setShowLifecycleLog(false)//显示Activity销毁日志
                .setRetryOnConnectionFailure(false)//失败后不自动重连
                .setCachedDir(new File(cachePath))//设置缓存目录
                .setDownloadFileDir(downlaodPath)//文件下载保存目录
                .setResponseEncoding("UTF-8")//设置全局的服务器响应编码
                .setRequestEncoding("UTF-8")//设置全局的请求参数编码
                .addResultInterceptor(HttpInterceptor.ResultInterceptor)//请求结果拦截器
                .addExceptionInterceptor(HttpInterceptor.ExceptionInterceptor)//请求结果异常拦截器
                .setCookieJar(new PersistentCookieJar(
                        new SetCookieCache(),
                        new SharedPrefsCookiePersistor(this)))
                .build();
    }

    /**
     * Null until onCreate runs; most static helpers here dereference it.
     */
    public static MyApplication getInstance() {
        return mInstance;
    }

    public Map<Activity, MyActionBar> getMyActionBarMap() {
        return myActionBarMap;
    }

    /**
     * java类调用此方法 用以加入activity到list
     *
     * @param activity 目前要使用的activity
     */
    public void onActivityCreate(Activity activity) {
        // The list is always appended to, even for activities that get no action bar entry.
        synchronized (mActivitys) {
            mActivitys.add(activity);
        }
        // A call screen sets containCallActivity and gets no MyActionBar; UpdateDialogActivity is
        // skipped as well.
        if (activity instanceof CallActivity) {
            containCallActivity = true;
            return;
        }
        if (activity instanceof UpdateDialogActivity) {
            return;
        }
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            // Only activities with a support action bar get an entry, since the MyActionBar
            // constructor calls methods on that bar.
            if (appCompatActivity.getSupportActionBar() != null) {
                myActionBarMap.put(activity, MyActionBar.newInstance(appCompatActivity));
            }
        }
    }


    public List getActivities() {
        return mActivitys;
    }

    /**
     * java类调用此方法 将activity移除list
     *
     * @param activity 被关闭的activity
     */
    public void onActivityDestroy(Activity activity) {
        // Mirrors onActivityCreate: CallActivity clears containCallActivity, and every other
        // activity except UpdateDialogActivity loses its map entry. Removing a key that is not in
        // the map has no effect.
        synchronized (mActivitys) {
            mActivitys.remove(activity);
        }
        if (activity instanceof CallActivity) {
            containCallActivity = false;
            return;
        }
        if (activity instanceof UpdateDialogActivity) {
            return;
        }
        myActionBarMap.remove(activity);
    }


    /**
     * 关闭所有的actity
     */
    public static void finishAllActivity() {
        // Finishes each tracked non-null activity while holding the list lock and clears the list.
        // It then ends the process with System.exit(0), so nothing after a call to this method
        // runs.
        synchronized (mInstance.mActivitys) {
            for (int i = 0, size = mInstance.mActivitys.size(); i < size; ++i) {
                if (null != mInstance.mActivitys.get(i)) {
                    mInstance.mActivitys.get(i).finish();
                }
            }
            mInstance.mActivitys.clear();
        }
        System.exit(0);
    }

    /**
     * 中英文切换
     *
     * @param activity
     */
    public static void changeLanguage(Activity activity) {
        String language;
        // Toggles between the two supported codes: a Chinese locale switches to en, and every
        // other locale switches to zh.
        if (isZh(activity)) {
            language = "en";
        } else {
            language = "zh";
        }
        // Below Android N the new language is applied at once; on N and later it is only saved
        // here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            LanguageUtil.changeAppLanguage(getInstance(), language);
        // commit writes synchronously, so the value is stored before the welcome screen starts.
        PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()).edit()
                .putString(KEY_LANGUAGE, language).commit();
        Log.i(TAG, "changeLanguage: " + language);
        Intent intent = new Intent(activity, WelComeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();

    }

    /**
     * 是否是中文
     *
     * @return
     */
    public static boolean isZh(Activity activity) {
        Locale locale = activity.getResources().getConfiguration().locale;
        Log.i(TAG, "isZh: " + locale.getLanguage() + Locale.SIMPLIFIED_CHINESE.getLanguage());
        // Compares only the language code, so a Chinese locale of any region or script returns
        // true.
        if (locale.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
            return true;
        } else
            return false;
    }

    /**
     * Tries Build.SERIAL, then the ro.serialno system property through reflection, and returns the
     * first value that is neither empty nor unknown. If the property fails that test too, it
     * returns Build.getSerial() on Android O and later, or the property value itself below O.
     * Exceptions are swallowed; if the second block throws before sn is set, an empty string is
     * returned.
     */
    public static String getSN() {
        String sn = "";
        try {
            String serial = Build.SERIAL;
            if (!serial.equals("") && !serial.equals("unknown")) {
                return serial;
            }
        } catch (Exception ex) {

        }

        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            String serial = (String) get.invoke(c, "ro.serialno");

            if (!serial.equals("") && !serial.equals("unknown")) {
                return serial;
            }else{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    serial=Build.getSerial();
                    sn=serial;
                }else{
                    sn=serial;
                }
            }

        } catch (Exception e) {

        }
        Log.i(TAG, "getSN: " + sn);

        return sn;
    }

    /**
     * 清除最新的任务 并到底部页面
     *
     * @param activity
     */
    public static void startClearLastTask(Activity activity) {
        // CLEAR_TASK together with NEW_TASK empties the task before BottomActivity starts, so it
        // becomes the task's root.
        Intent intent = new Intent(activity, BottomActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 应用是否处于debug 模式
     *
     * @return
     */
    public static boolean isApkInDebug() {
        try {
            ApplicationInfo info = mInstance.getApplicationInfo();
            // Reads the debuggable flag from the installed application info; any exception yields
            // false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取绘制背景颜色
     *
     * @param color
     * @return
     */
    public static long getColorFromString(String color) {
        // Parses the hex digits and adds 15 * 16^7 + 15 * 16^6 = 0xFF000000, which sets a full
        // alpha byte. For example, #336699 gives 0x336699 + 0xFF000000 = 0xFF336699. A string with
        // no hex digits makes parseLong throw.
        color = color.replace("#", "");
        long l = Long.parseLong(color, 16);
        l = (long) (l + Math.pow(16, 7) * 15 + Math.pow(16, 6) * 15);
        return l;
    }
}
