/*
 * Shows one cloud-stored PDF. onCreate displays the file name from the intent and calls getFile,
 * which asks the single-file endpoint for the file's relative URL, sending the stored account id
 * and token. On a code 0 reply, getPdf opens the full URL on a background thread and, back on the
 * main thread, feeds the stream to the PDFView with pages fitted to its width and a scroll handle
 * attached. When loading completes, the page counters are recorded and measureH derives height
 * values from the view's measured size.
 */
package com.mitaren.armeeting.activity.cloudfile;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerex.SharedPreferencesUtils;
import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.Base2Activity;
import com.mitaren.armeeting.bean.FileBean;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.google.gson.Gson;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class PDFActivity extends Base2Activity {
    private static final String TAG = "PDFActivity";


    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.tv_title)
    TextView tvName;

    /**
     * A new handle is created for each load in onPostExecute and passed to the PDFView builder.
     */
    private DefaultScrollHandle scrollHandle;
    private boolean isJumping;


    /**
     * Divisor that measureH uses when deriving scaleY.
     */
    int maxRadius = 7;

    int page;
    int totalPage;
    int firstPage;

    float scaleY;
    private float lastY =0;
    float mHeight;
    private float baseY =0;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);

        String objectId = getIntent().getStringExtra("bundle_fileid");
        String filename = getIntent().getStringExtra("bundle_filename");

        tvName.setText(filename);
        getFile(objectId);


    }

    /**
     * Runs from the load callback, after the view has been laid out; before layout
     * getMeasuredHeight returns 0 and both values would be 0. mHeight is three view heights, and
     * scaleY is two thirds of mHeight split over maxRadius: for a 1400 px view, mHeight = 4200 and
     * scaleY = 4200 / 3 * 2 / 7 = 400.
     */
    private void measureH() {

        mHeight = pdfView.getMeasuredHeight()*3;
        scaleY = mHeight/3*2/maxRadius;
        Log.i(TAG, "initView: "+mHeight+" "+mHeight*3+" "+pdfView.getCurrentYOffset()+" "+pdfView.getScrollY());

    }


    /**
     * Sends the same request as the other cloud file screens: a JSON POST with accountId and
     * fileId, the stored token as Authorization, and both stored values defaulting to empty
     * strings.
     */
    private void getFile(String extra){
        String tokenSharedPreferences = (String) SharedPreferencesUtils.getParam(this, "TOKEN","");
        String userId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accountId",userId);
            jsonObject.put("fileId",extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl(SystemConst().getSingleCloudFile())
                        .setRequestType(1)
                        .addHead("Content-Type", "application/json")
                        .addHead("Authorization",tokenSharedPreferences)
                        .addParamJson(jsonObject.toString())
                        .build()
                ,new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.i(TAG, "onFailure: "+info.getRetDetail());
                        // A failure shows a generic string resource, not the server's detail.
                        Toast.makeText(PDFActivity.this, getString(R.string.request_err), Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        // The token from the reply header is stored before the body is parsed, so
                        // it is kept even when the code below is non-zero.
                        String token = info.getHeads().get("Authorization");
                        SharedPreferencesUtils.setParam(mInstance, "TOKEN",token);
                        Log.i(TAG, "onSuccess: "+info.getRetDetail());
                        FileBean fileBean = new Gson().fromJson(info.getRetDetail(), FileBean.class);
                        // A non-zero code only logs the server message, and no PDF is requested.
                        if (fileBean.getCode() != 0){
                            Log.i(TAG, "onSuccess: "+fileBean.getMsg());
                            return;
                        }
                        String url = fileBean.getData().getFileUrl();
                        getPdf(SystemConst().VIDEO_CAPTURE_URL() +url);
                    }
                });
    }


    /**
     * Opening a URL stream blocks on the network, so it runs in doInBackground, and the PDFView is
     * touched only in onPostExecute on the main thread. The one-element array lets the anonymous
     * AsyncTask pass the stream between those two methods, because a captured local variable
     * cannot be reassigned.
     */
    private void getPdf(String url){
        final InputStream[] input = new InputStream[1];


        new AsyncTask<Void,Void,Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                URL pdflink = null;
                try {
                    pdflink = new URL(url);
                    // On IOException input[0] stays null, and onPostExecute reports the failure
                    // instead of loading.
                    input[0] = pdflink.openStream();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (input[0] == null) {
                    Toast.makeText(PDFActivity.this, getString(R.string.request_err), Toast.LENGTH_SHORT).show();
                    return;
                }

                // FitPolicy.WIDTH scales each page to the view's width, and the document is read
                // from the stream opened in the background.
                scrollHandle  = new DefaultScrollHandle(mInstance);
                pdfView.fromStream(input[0])
                        .pageFitPolicy(FitPolicy.WIDTH)
                        .onLoad(new OnLoadCompleteListener() {
                            @Override
                            public void loadComplete(int nbPages) {
                                // The page shown right after loading becomes both firstPage and
                                // the starting value of page, and totalPage holds the page count.
                                firstPage = pdfView.getCurrentPage();
                                totalPage = pdfView.getPageCount();
                                page = firstPage ;
                                measureH();
                            }
                        })
                        .scrollHandle(scrollHandle)
                        .load();
            }
        }.execute();

    }

    private void setTVColor(String str1,String str2,int color,TextView tv){
        String currentTime = str1 + str2;
        //创建SpannableStringBuilder
        SpannableStringBuilder style = new SpannableStringBuilder(currentTime);
        //设置后半部分的文字前景色，颜色由参数传递
        style.setSpan(new ForegroundColorSpan(color),str1.length(),currentTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //将此合并后的字符串赋给需要设置的TextView
        tv.setText(style);
    }

    @OnClick(R.id.btn_back)
    public void onClick(View v) {
        // Only the back button is handled, and it closes the activity.
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
