/*
 * Shows the PDF attached to one fault report, or a fallback panel when there is none. onCreate
 * reads reportId from the intent and posts it as JSON to the fault-details endpoint. On code 0,
 * the file path in the response decides the outcome. An empty path shows relLayout and the
 * call-phone text right away. Otherwise the path is appended to VIDEO_CAPTURE_URL, opened on an
 * AsyncTask background thread, and streamed into pdfView fitted to the page width. A stream that
 * cannot be opened falls back to the same panel. Tapping the call-phone text opens
 * AddressBookActivity with the invite-to-meeting flag.
 */
package com.mitaren.armeeting.flow.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.activity.AddressBookActivity;
import com.mitaren.armeeting.flow.activity.node.BaseNodeActivity;
import com.mitaren.armeeting.flow.bean.FaultlistDetailsBean;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.google.gson.Gson;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

//展示故障PDF
public class FaultPDFActivity extends BaseNodeActivity{
    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.rel_lay)
    RelativeLayout relLayout;
    @BindView(R.id.tv_title)
    TextView tvName;

    @BindView(R.id.tv_call_phone)
    TextView tvCallPhone;

    /**
     * This stays null when the intent has no extras. org.json's put drops a null value, so the
     * request body is then just {}.
     */
    private String reportId;

    private static final String TAG = "PDFActivity";

    private DefaultScrollHandle scrollHandle;
    /**
     * These are filled in once by the load-complete callback, from the page the viewer opens on
     * and from its page count.
     */
    int firstPage, page, totalPage;
    float scaleY;
    float mHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        if (getIntent() != null && getIntent().getExtras() != null){
            reportId = getIntent().getStringExtra("reportId");
        }
        // The request starts before initView, but its response only changes view visibility, and
        // the views are already bound by setContentView.
        getFile(reportId);
        initView();
    }

    private void initView(){
        tvCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FaultPDFActivity.this, AddressBookActivity.class);
                intent.putExtra("intent_invite_to_meeting", true);
                startActivity(intent);
            }
        });
    }
    int maxRadius = 7;
    private void measureH() {
        // Worked example: a measured height of 600px gives mHeight 1800, and scaleY = 1800 / 3 * 2
        // / 7 = 1200 / 7 ≈ 171.4. This only runs after the PDF has loaded, when pdfView has been
        // measured.
        mHeight = pdfView.getMeasuredHeight() * 3;
        scaleY = mHeight / 3 * 2 / maxRadius;
        Log.i(TAG, "initView: " + mHeight + " " + mHeight * 3 + " "
                + pdfView.getCurrentYOffset() + " " + pdfView.getScrollY());
    }

    private void getFile(String id){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reportId",id);
        }catch (JSONException e){
            e.printStackTrace();
        }

        doPostAsync(SystemConst().getFaultListDetails(),jsonObject.toString(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String msg = info.getRetDetail();
                FaultlistDetailsBean bean = new Gson().fromJson(msg, FaultlistDetailsBean.class);
                // Any code other than 0 only logs the server message and returns, so the views
                // keep their layout-defined visibility.
                if (bean.getCode() == 0){

                }else {
                    Log.i("TAG", "onSuccess: ====>>>>"+bean.getMsg());
                    return;
                }
                String file = bean.getData().getFile();
                if (!TextUtils.isEmpty(file)){
                    getPdf(SystemConst().VIDEO_CAPTURE_URL()+file);
                }
                // These three lines switch together: a non-empty file shows only the PDF view, and
                // an empty one shows the fallback panel and call text.
                pdfView.setVisibility(TextUtils.isEmpty(file) ? View.GONE : View.VISIBLE);
                relLayout.setVisibility(TextUtils.isEmpty(file) ? View.VISIBLE : View.GONE);
                tvCallPhone.setVisibility(TextUtils.isEmpty(file) ? View.VISIBLE : View.GONE);

            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {

            }
        });
    }

    private void getPdf(final String url){
        // A one-element array lets the anonymous task write the stream from doInBackground and
        // read it in onPostExecute through a final local.
        final InputStream[] input = new InputStream[1];
        new AsyncTask<Void,Void,Void>(){
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // openStream does network I/O, so it runs here on the background thread. If it
                    // fails, input[0] stays null.
                    input[0] = new URL(url).openStream();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // A null stream means the URL could not be opened, and the same fallback views as
                // for an empty file path are shown.
                if (input[0] == null) {
                    pdfView.setVisibility(View.GONE);
                    relLayout.setVisibility(View.VISIBLE);
                    tvCallPhone.setVisibility(View.VISIBLE);
                    return;
                }
                scrollHandle = new DefaultScrollHandle(mInstance);
                // PDFView reads the PDF from the stream opened in the background. The fit policy
                // scales each page to the view's width.
                pdfView.fromStream(input[0])
                        .pageFitPolicy(FitPolicy.WIDTH)//按宽度适配
                        .onLoad(new OnLoadCompleteListener() {
                            @Override
                            public void loadComplete(int nbPages) {
                                firstPage = pdfView.getCurrentPage();
                                totalPage = pdfView.getPageCount();
                                page = firstPage;
                                measureH();
                            }
                        })
                        .scrollHandle(scrollHandle)
                        .load();
            }
        }.execute();
    }

    @OnClick({R.id.btn_back})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Colours only the str2 part. For example, "Status: " + "OK" gets the span on characters 8 to
     * 10, and EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is inserted at either end.
     */
    private void setTVColor(String str1,String str2,int str2Color,TextView tvInfo){
        String info = str1 + str2;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(info);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(str2Color);
        spannableStringBuilder.setSpan(foregroundColorSpan, str1.length(), info.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvInfo.setText(spannableStringBuilder);
    }
}
