/*
 * Holds ad settings as static state shared by every caller: the banner ads with their weights, the
 * bit mask of ad kinds, and the refresh interval in days. GetAd loads a stored JSON config from
 * SharedPreferences. When nothing is stored, the config fails to parse or its day count has run
 * out, GetAd starts a thread that downloads the text, parses it into these fields and saves it
 * back. HideAd picks a kind of ad from the screen's shape.
 */
package com.TalteTra.DreamAd;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;

import com.TalteTra.DreamAd.BannerAd.bayiAd;
import com.TalteTra.DreamAd.BannerAd.doumobAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

//广告配置类
public class AdConfig {
 
    //定义睡眠时间
    public static int sleepTime = 500;
    //定义刷新页面时间
    public static int refreshTime = 30;
    //定义请求失败
    public static boolean FailedRequestAnother = true;
    //定义调试模式
    public static boolean debug = false;
    //定义所有广告数组
    public static ArrayList<AbsBannerAd> lstAds = new ArrayList<AbsBannerAd>();
    /**
     * Runs once when the class loads. Each network is added only if its GetInstance returns
     * non-null, doumob first. This order decides which range of the weighted pick each ad covers.
     */
    static 
    {
        AbsBannerAd tmp = doumobAd.GetInstance();
        if (tmp!=null)
        {
            lstAds.add(tmp);
        }
        tmp = bayiAd.GetInstance();
        if (tmp != null)
        {
            lstAds.add(tmp);
        }
        
    }
    //本广告插件版本号
    public static int getSdkVer() {
        return 3;
    }
    //广告类型（按位：1横幅、2插屏、4推送）
    public static int AdType = 0;
    //插件的版本
    public static String Version = "3.1";
    //关键字
    public static String KeyWords = "";
    //最后更新时间
    public static int LstUpDt = 0;
    //配置更新间隔
    public static int RefreshTime = -1;
    
    //本次配置更新时间
    public static String ReleaseDate = "20141227";
   
    
    //异步下载配置
    public class DownLoadConfigTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... ReleaseDate) {
            // Same request as GetAdInfo, except that the file name comes from the first argument
            // and failures print a stack trace.
            String webpage = "http://config.example/AndroidAdConfig/ChineseChess/" + ReleaseDate[0] + ".txt";
            String Charset = "UTF-8";
            HttpURLConnection conn = null;
            InputStream stream = null;

            StringBuilder sb = new StringBuilder();
            try {
                URL url = new URL(webpage);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("accept", "*/*");
                conn.setRequestProperty("contentType", Charset);
                conn.setRequestProperty("Content-type", "text/html");
                conn.setRequestProperty("Accept-Charset", Charset);
                conn.setRequestProperty("Charset", Charset);
                conn.connect();

                stream = conn.getInputStream();

                InputStreamReader inreader = new InputStreamReader(stream, Charset);
                BufferedReader buffreader = new BufferedReader(inreader);

                String txtLine;
                while ((txtLine = buffreader.readLine()) != null) {
                    // Lines are trimmed and joined with no separator, so line breaks inside JSON
                    // strings are lost.
                    sb.append(txtLine.trim());
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (conn != null)
                    conn.disconnect();
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // After a failure, the text read so far is returned. It is empty when the connection
            // or the first read fails.
            return sb.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Fetches the config text on the calling thread, waiting up to 10 seconds to connect, so it is
     * called from a worker thread. Exceptions are swallowed: a failed request returns an empty
     * string, and a partial read returns what arrived.
     */
    private static String GetAdInfo()
    {
        String webpage = "http://config.example/AndroidAdConfig/ChineseChess/" + ReleaseDate + ".txt";
        String Charset = "UTF-8";
        HttpURLConnection conn = null;
        InputStream stream = null;
        StringBuilder sb = new StringBuilder();
        
        try
        {
            URL url = new URL(webpage);
            conn = (HttpURLConnection)url.openConnection();
            conn.setDoInput(true);
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("contentType", Charset); 
            conn.setRequestProperty("Content-type", "text/html");
            conn.setRequestProperty("Accept-Charset", Charset);
            conn.setRequestProperty("Charset", Charset);

            conn.connect();

            stream = conn.getInputStream();

            InputStreamReader inreader = new InputStreamReader(stream, Charset);
            BufferedReader buffreader = new BufferedReader(inreader);

            String txtLine;
            while ((txtLine = buffreader.readLine()) != null)
            {
                sb.append(txtLine.trim());
            }
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (conn != null)
                conn.disconnect();
            try
            {
                if (stream != null)
                    stream.close();
            }
            catch (IOException e)
            {
            }
        }
        return sb.toString();

    }
    
    /**
     * Applies a config such as {"Refresh":3,"AdType":5,"Banner":{...}}, where Banner maps each
     * ad's getName() to its weight.
     */
    private static void CovertJSON(String json)
    {
    	Log.d("AAA","json"+json);
        try
        {
            JSONObject jsonRoot = new JSONObject(json);
            RefreshTime = jsonRoot.getInt("Refresh");
            AdType = jsonRoot.getInt("AdType");
            JSONObject jsonBanner = jsonRoot.getJSONObject("Banner");
            
            for(AbsBannerAd iad:lstAds){
                // If Banner lacks a name, JSONException is thrown partway through. RefreshTime,
                // AdType and the weights before it are already changed, and LstUpDt stays unset.
                iad.SetPercent(jsonBanner.getInt(iad.getName()));
            }
            
            // Marks the config as loaded today; GetAd does nothing once this is nonzero.
            LstUpDt = AdConfig.getDate();
            
        }
        catch (org.json.JSONException e)
        {
            // Empty or malformed text also lands here, so a failed download sets RefreshTime to -1
            // and leaves LstUpDt as it was.
            RefreshTime = -1;
            e.printStackTrace();
        }
    }
    
    /**日期
     * @return
     */
    public static int getDate()
    {
        // Date.getDate() returns the day of the month, 1 to 31. So LstUpDt is nonzero after a
        // successful parse, and day counts wrap at each month's end.
        return new Date().getDate();
    }
   
    /**
     * 读取广告配置，需要时启动线程下载
     * @param ct上下文
     */
    public static void GetAd(final Context ct)
    {
        // Until a parse sets LstUpDt, every call reads storage again and may start another
        // download.
        if (LstUpDt==0){
            boolean refreashFlag = false;
            SharedPreferences sharedata = ct.getSharedPreferences("AdConfig", Context.MODE_PRIVATE);
            String data = sharedata.getString("JsonConfig", "");
            // Text of 20 characters or fewer counts as no stored config, and so does the default
            // empty string.
            if (data.length()>20)
            {
                CovertJSON(data);
                // The stored config dates from the day it was downloaded, not from today.
                if (LstUpDt > 0) LstUpDt = sharedata.getInt("LstUpDt", 0);
            }
            else
            {
                refreashFlag = true;
            }
            // Example: stored day 10, Refresh 3. On day 12, 13 < 12 and 12 < 10 both fail, so
            // nothing is downloaded. On day 14, 13 < 14 starts a download, and so does day 2 of
            // the next month, since 2 < 10.
            int today = getDate();
            // After a stored config parses, LstUpDt is the day it was downloaded (0 when that was
            // not saved), so this passes once Refresh days are over, or in a later month. After a
            // failed parse LstUpDt is 0 and RefreshTime -1, so it passes on any day.
            if ((LstUpDt + RefreshTime) < today || today < LstUpDt)
            {
                refreashFlag = true;
            }
            if (refreashFlag)
            {
                // The thread saves what was fetched, with the day it parsed on, over the stored
                // copy; a failed download (empty text) keeps the stored copy.
                new Thread(new Runnable() { public void run() {
                        Log.d("AAA", "启用下载 线程 ");
                        String json = GetAdInfo();
                        CovertJSON(json);
                        // The parse above runs even on empty text, so a failed download still sets
                        // RefreshTime to -1. Non-empty text is saved whether or not it parsed.
                        if (json.length() == 0) return;
                        SharedPreferences sharedata = ct.getSharedPreferences("AdConfig", Context.MODE_PRIVATE);
                        SharedPreferences.Editor sharedataSave = sharedata.edit();
                        sharedataSave.putString("JsonConfig", json);
                        sharedataSave.putInt("LstUpDt", LstUpDt);
                        // commit writes before returning, and it runs here on the worker thread
                        // rather than the UI thread.
                        sharedataSave.commit();
                        Log.d("AAA", "下载 线程完成 ");
                    }
                    }).start();
            }
        }
    }
    
    /**
     * 是否隐藏广告
     * @param context上下文
     * @return
     */
    public static boolean HideAd(Context context)
    {
    	DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int srcWidth = dm.widthPixels;
        // The height is scaled to a 480-pixel width in integer math. 720x1280 gives 853 and
        // 480x800 gives 800, both false; a 1280x720 landscape screen gives 270, true.
        int srcHeight = dm.heightPixels;
        
       //按宽度480换算后的高度是否小于800
       return srcHeight * 480 / srcWidth < 800;
    }
}
