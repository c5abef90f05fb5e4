/*
 * Shows one ad, received in the launching intent, in one of three ways picked by its show type: a
 * JavaScript-enabled web page, a detail screen built entirely in code, or a hand-off to AdOpener
 * followed by finish. The built screen has a title bar, a scrolling body (icon row, screenshot
 * grid, description, recommendations) and a bottom button bar. The bar's action button is wired
 * according to whether the package is installed, its APK is complete on external storage, or the
 * APK is only partly there. onCreate must fill adInfo, adChannel, baseUrl, adList and
 * downloadManager before any builder runs, because the builders read them. Download progress
 * arrives by broadcast into DownloadProgressReceiver, which changes the shared button and progress
 * fields and is unregistered in onDestroy.
 */
package com.SOLROLOR.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.SOLROLOR.config.Constants;
import com.SOLROLOR.core.AdBusiness;
import com.SOLROLOR.core.AppWallBusiness;
import com.SOLROLOR.db.dao.DownloadInfo;
import com.SOLROLOR.db.dao.DownloadSuccessInfo;
import com.SOLROLOR.db.dao.Setting;
import com.SOLROLOR.model.bean.AdInfo;
import com.SOLROLOR.model.bean.AppWallAdInfo;
import com.SOLROLOR.support.loopj.android.image.SmartImageView;
import com.SOLROLOR.util.AdOpener;
import com.SOLROLOR.util.AssetUtil;
import com.SOLROLOR.util.DensityUtil;
import com.SOLROLOR.util.DrawableUtil;
import com.SOLROLOR.util.NotificationUtils;
import com.SOLROLOR.util.ReflectUtil;
import com.SOLROLOR.widget.ProgressWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Stack;

public class AdDetailActivity extends Activity {

    /**
     * View ids used by RelativeLayout rules (BELOW, RIGHT_OF, ALIGN_TOP and so on) to place
     * siblings against each other; a rule only resolves if the referenced view carries the
     * matching id and sits in the same parent, so these values must stay distinct.
     */
    private final int iconViewId = 0x100;
    private final int badgeViewId = 0x101;
    private final int nameViewId = 0x102;
    private final int versionViewId = 0x103;
    private final int titleBarId = 0x104;
    private final int buttonBarId = 0x105;
    @SuppressWarnings("unused")
    private final int unusedViewId = 0x106;
    private final int surpriseTitleId = 0x107;
    private final int surpriseMarkId = 0x108;
    private final int loadFailTitleId = 0x109;
    private final int loadingTextId = 0x110;


    /**
     * Prefix joined in front of the ad's relative icon path in bindAdInfo; it is read from a
     * Setting in onCreate before any view is built.
     */
    String baseUrl;
    /**
     * The ad on display, deserialized from the intent; the builders, the notification and the
     * progress receiver all read it, so it must be set first in onCreate.
     */
    AdInfo adInfo;
    /**
     * Channel from the intent, default 1; it picks the AdBusiness instance, the download
     * subfolder, and whether a notification is posted.
     */
    int    adChannel;
    private ImageButton backButton;
    // activity stack
    static Stack<Activity> activityStack;

    /**
     * Translucent black (alpha 30 of 255) shown in the icon slot until SmartImageView has loaded
     * the real icon.
     */
    Drawable placeholderDrawable = new ColorDrawable(Color.argb(30, 0, 0, 0));

    private TextView titleText;
    private SmartImageView iconImage;
    private TextView nameText;
    private TextView versionText;
    private TextView sizeText;
    private TextView descText;

    private LinearLayout buttonBar;
    private RelativeLayout titleBar;
    private RelativeLayout appInfoRow;
    private HorizontalScrollView screenshotScroll;
    private GridView screenshotGrid;
    private LinearLayout detailLayout;
    private TextView descHeader;
    private TextView hotHeader;
    private ScrollView contentScroll;

    private ImageView safetyBadge;
    private ImageView divider;
    /**
     * Package-visible along with the two fields below so DownloadProgressReceiver can swap their
     * visibility and relabel the action button when a download finishes.
     */
    Button actionButton;
    Button fastDownloadButton;
    ProgressBar progressBar;

    /**
     * Host for the recommendation area; createRecommendLayout gives it a 100dp placeholder height
     * and setupMoreApps resizes it to fit the list.
     */
    RelativeLayout recommendLayout;
    private RelativeLayout rootLayout;
    private RelativeLayout surpriseFooter;

    String extraTag;
    private ListView moreAppsList;
    AdInfoListAdapter moreAppsAdapter;
    /**
     * onCreate adds the current ad before building views, so index 0 is always that ad when
     * createButtonBar reads it.
     */
    List<AdInfo> adList = new ArrayList<AdInfo>();
    /**
     * Channel Setting value; createButtonBar joins it with the ad URL only to extract a file name.
     */
    String downloadDir;
    Notification notification;
    /**
     * Set only when a partial APK is found; onDestroy unregisters it only when non-null, so the
     * two paths stay paired.
     */
    private DownloadProgressReceiver progressReceiver;
    /**
     * Source id from the intent, default 0; it is copied into download records.
     */
    int      sourceId;
    private boolean autoStart;
    /**
     * AdBusiness instance for the channel, bound to the application context; it answers install
     * checks and returns channel settings.
     */
    AdBusiness<?>     downloadManager;
    Bitmap           iconBitmap;
    NotificationManager notificationManager;

    RelativeLayout placeholderLayout;

    /**
     * Copies the ad's identity, report URLs, icon, URL, name, package and size into a new
     * DownloadInfo, tagged with the given channel, source and total byte length. The record starts
     * with finished set to false, so a consumer treats it as an in-progress download until it is
     * marked otherwise.
     */
    final DownloadInfo buildDownloadInfo(int adChannel, AdInfo adInfo, int sourceId, long fileTotalLength) {
        DownloadInfo info = new DownloadInfo();
        info.setAdId(adInfo.getId());
        info.setTotalLength(fileTotalLength);
        info.setTitle(adInfo.getTitle());
        info.setDownloadReportUrl(adInfo.getDownloadReportUrl());
        info.setInstallReportUrl(adInfo.getInstallReportUrl());
        info.setAdvertiserReportUrl(adInfo.getAdvertiserReportUrl());
        info.setFinished(false);
        info.setIconUrl(adInfo.getIconUrl());
        info.setUrl(adInfo.getUrl());
        info.setAdChannel(adChannel);
        info.setSourceId(sourceId);
        info.setName(adInfo.getName());
        info.setPackageName(adInfo.getPackageName());
        info.setSize(adInfo.getSize());
        return info;
    }

    /**
     * Mirrors an existing DownloadInfo field by field into a DownloadSuccessInfo; the finished
     * flag is the one field it does not carry over.
     */
    private DownloadSuccessInfo toSuccessInfo(DownloadInfo target) {

        DownloadSuccessInfo info = new DownloadSuccessInfo();
        info.setAdId(target.getAdId());
        info.setTotalLength(target.getTotalLength());
        info.setTitle(target.getTitle());
        info.setDownloadReportUrl(target.getDownloadReportUrl());
        info.setInstallReportUrl(target.getInstallReportUrl());
        info.setAdvertiserReportUrl(target.getAdvertiserReportUrl());
        info.setIconUrl(target.getIconUrl());
        info.setUrl(target.getUrl());
        info.setAdChannel(target.getAdChannel());
        info.setSourceId(target.getSourceId());
        info.setName(target.getName());
        info.setPackageName(target.getPackageName());
        info.setSize(target.getSize());
        return info;
    }

    /**
     * Requires createRootLayout to have run, since every target view is created there. The icon
     * URL is plain concatenation: with baseUrl "B/" and icon path "i.png" the request goes to
     * "B/i.png". Version and size get Chinese labels placed before the raw values.
     */
    private void bindAdInfo(AdInfo info) {

        titleText.setText(info.getTitle());
        iconImage.setImageUrl(baseUrl + info.getIconUrl());
        nameText.setText(info.getName());
        versionText.setText("版本："+info.getVersion());
        sizeText.setText("大小："+info.getSize());
        descText.setText(info.getDescription());
    }

    /**
     * 注册下载广播
     * 
     * @param apkFile
     */
    private void registerProgressReceiver(File apkFile) {
        // Each call creates a fresh receiver bound to this activity and the given APK file, and
        // filters on ACTION_DOWNLOAD_PROGRESS alone, so every download's progress broadcast
        // reaches it; filtering by ad happens in onReceive.
        progressReceiver = new DownloadProgressReceiver(this, apkFile);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.ACTION_DOWNLOAD_PROGRESS);
        registerReceiver(progressReceiver, intentFilter);
    }

    /**
     * Builds the recommendation ListView with the surprise footer, drops the ad currently shown,
     * and sizes recommendLayout to at most four 60dp rows plus 66dp for the footer. Example: 7
     * apps give 4 rows, so 4*60 + 66 = 306dp; 2 apps give 2*60 + 66 = 186dp. The parameter adList
     * shadows the field of the same name, so the removal changes the caller's list, not the field.
     */
    private void setupMoreApps(List<AppWallAdInfo> adList) {

        moreAppsList = new ListView(this);
        LayoutParams lpMoreApps = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        moreAppsList.setLayoutParams(lpMoreApps);
        // The footer must be created and added before setAdapter, because older ListView versions
        // reject addFooterView after an adapter is set.
        createSurpriseFooter();
        moreAppsList.addFooterView(surpriseFooter);

        // Blocks focus on row children so taps reach the list's item click listener rather than
        // being taken by a child view.
        moreAppsList.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
        // Matches are gathered first and removed after the loop, because removing inside a
        // for-each over the same list throws ConcurrentModificationException.
        List<AppWallAdInfo> toRemoveAppList = new ArrayList<AppWallAdInfo>();

        // the current ad is not listed among the recommendations
        for (AppWallAdInfo adInfo : adList) {
            // Compares the unboxed values; comparing Integer objects with == checks identity and
            // fails for ids outside the small cached range.
            if (adInfo.getId().intValue() == this.adInfo.getId().intValue()) {
                toRemoveAppList.add(adInfo);
            }
        }

        adList.removeAll(toRemoveAppList);

        moreAppsAdapter = new AdInfoListAdapter(AdDetailActivity.this, adList);
        moreAppsList.setAdapter(moreAppsAdapter);
        moreAppsList.setOnItemClickListener(new AdItemClickListener(this));
        int maxRow = 4;
        // Caps the list height at four rows; any further rows scroll inside the list.
        int rowSize = adList.size() > maxRow ? maxRow : adList.size();
        LinearLayout.LayoutParams lpRecommendLayout =
                   new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, rowSize * DensityUtil.dip2px(this, 60) + DensityUtil.dip2px(this, 66));
        recommendLayout.setLayoutParams(lpRecommendLayout);
        recommendLayout.addView(moreAppsList);

    }

    /**
     * Creates the three children before adding them. The scroll view's BELOW and ABOVE rules point
     * at the ids set on the title bar and button bar, so those two must carry their ids and share
     * this parent.
     */
    private void createRootLayout() {
        rootLayout = new RelativeLayout(this);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        rootLayout.setLayoutParams(layoutParams);
        rootLayout.setBackgroundColor(Color.rgb(242, 242, 242));

        // title bar
        createTitleBar();

        // button bar
        createButtonBar();

        // createScrollContent runs after createButtonBar, so the builder it leads into runs only
        // once adList and downloadManager have already been read by the bar.
        createScrollContent();

        rootLayout.addView(titleBar);
        rootLayout.addView(buttonBar);
        rootLayout.addView(contentScroll);
    }

    private void createScrollContent() {
        // Fills the space between the title bar and the button bar through the BELOW and ABOVE
        // rules, so the body scrolls while both bars stay fixed.
        contentScroll = new ScrollView(this);
        LayoutParams contentScrollparams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        contentScrollparams.addRule(RelativeLayout.BELOW, titleBarId);
        contentScrollparams.addRule(RelativeLayout.ABOVE, buttonBarId);
        contentScroll.setLayoutParams(contentScrollparams);

        createDetailContent();

        contentScroll.addView(detailLayout);

    }

    /**
     * Builds the 58dp bottom bar with three weight-1 children of zero width. The fast-download
     * button and the progress bar start GONE, so the action button alone takes the full width
     * until one of the others is shown. It then picks the action button's label and listener from
     * the install and download state.
     */
    private void createButtonBar() {
        buttonBar = new LinearLayout(this);
        LayoutParams buttonBarParams = new LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dip2px(this, 58));
        buttonBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonBar.setLayoutParams(buttonBarParams);
        buttonBar.setBackgroundColor(Color.rgb(102, 102, 102));
        buttonBar.setId(buttonBarId);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);


        // 打开/下载/安装
        int fastButtonHeight = 42;
        actionButton = new Button(this);
        LinearLayout.LayoutParams actionButtonParams =
                new LinearLayout.LayoutParams(0, DensityUtil.dip2px(this, 42), 1);
        actionButtonParams.leftMargin = DensityUtil.dip2px(this, 16);
        actionButtonParams.rightMargin = DensityUtil.dip2px(this, 12);
        actionButtonParams.gravity = Gravity.CENTER_VERTICAL;
        actionButton.setLayoutParams(actionButtonParams);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        actionButton.setTextColor(DrawableUtil.createColorStateList(Color.WHITE, Color.GRAY));
        // Pressed-state selector: the darker rounded rectangle is the first argument and the
        // lighter one the second, both with radius 15.
        actionButton.setBackgroundDrawable(DrawableUtil.createPressedSelector(DrawableUtil.createRoundRectDrawable(Color.parseColor("#4d2d17"), 15, false),
                DrawableUtil.createRoundRectDrawable(Color.parseColor("#e5a345"), 15, false)));

        // 快速下载

        fastDownloadButton = new Button(this);
        LinearLayout.LayoutParams fastDownloadButtonParam =
                new LinearLayout.LayoutParams(0, DensityUtil.dip2px(this, fastButtonHeight), 1);
        fastDownloadButtonParam.rightMargin = DensityUtil.dip2px(this, 16);
        fastDownloadButtonParam.leftMargin = DensityUtil.dip2px(this, 8);
        fastDownloadButtonParam.gravity = Gravity.CENTER_VERTICAL;
        fastDownloadButton.setLayoutParams(fastDownloadButtonParam);
        fastDownloadButton.setText("高速下载");
        fastDownloadButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        fastDownloadButton.setTextColor(DrawableUtil.createColorStateList(Color.WHITE, Color.GRAY));
        fastDownloadButton.setBackgroundDrawable(DrawableUtil
                .createPressedSelector(DrawableUtil.createRoundRectDrawable(Color.parseColor("#224d1f"), 15, false),
                        DrawableUtil.createRoundRectDrawable(Color.parseColor("#53bd4c"), 15, false)));
        fastDownloadButton.setVisibility(View.GONE);


        // 进度条
        int progressHeight = 20;
        progressBar = new ProgressBar(this);
        LinearLayout.LayoutParams progressBarParams =
                new LinearLayout.LayoutParams(0, DensityUtil.dip2px(this, progressHeight), 1);
        progressBarParams.leftMargin = DensityUtil.dip2px(this, 8);
        progressBarParams.rightMargin = DensityUtil.dip2px(this, 8);
        progressBarParams.gravity = Gravity.CENTER_VERTICAL;
        progressBar.setLayoutParams(progressBarParams);
        // setIndeterminate(false)之前必须强制mOnlyIndeterminate为false
        ReflectUtil.setFieldValue(progressBar, "mOnlyIndeterminate", false);
        progressBar.setIndeterminate(false);
        // Green progress fill over a white rounded background; the bar is hidden until a listener
        // or the receiver shows it.
        progressBar.setProgressDrawable(DrawableUtil.createProgressDrawable(Color.parseColor("#54bc4d")));
        progressBar.setBackgroundDrawable(DrawableUtil.createRoundRectDrawable(Color.WHITE, 8, false));
        progressBar.setVisibility(View.GONE);


        buttonBar.addView(actionButton);
        buttonBar.addView(fastDownloadButton);
        buttonBar.addView(progressBar);

        // initial bind
        // bind actionButton
        if (downloadManager.isInstalled(getApplicationContext(), adInfo.getPackageName())) {
            actionButton.setText("打开");
            actionButton.setOnClickListener(new OpenAppClickListener(AdDetailActivity.this));
        } else {
            AdInfo adInfoObject = adList.get(0);
            downloadDir = downloadManager.getSetting(this, adChannel).getValue();

            // Only the part after the last slash is used as the file name. Example: URL
            // "x/app.apk" on channel 1 gives "1app.apk" inside <external storage>/DOWNLOAD_DIR/1,
            // so different channels keep separate files.
            String adToInstall = downloadDir + adInfoObject.getUrl();
            File externalFileDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + Constants.DOWNLOAD_DIR + File.separator + adChannel);
            // Creates the channel folder so the later path checks and downloads have a parent
            // directory.
            if (!externalFileDir.exists()) {
                externalFileDir.mkdirs();
            }
            File installApkFile =
                    new File(externalFileDir, adChannel + adToInstall.substring(adToInstall.lastIndexOf("/") + 1));
            if (installApkFile.exists()) {
                // a file smaller than the announced size is an unfinished download
                if(installApkFile.length() < Float.valueOf(adInfo.getSize().replace("M", "").trim()) * 1024 * 1024){
                    actionButton.setText("下载");
                    // Only the partial case listens for progress at build time, so a download
                    // already running can move the bar.
                    registerProgressReceiver(installApkFile);
                    actionButton.setOnClickListener(new ToggleViewsClickListener(this));
                } else {
                    actionButton.setText("安装");
                    // File at or above the announced size: the button installs it directly.
                    actionButton.setOnClickListener(new InstallClickListener(this, installApkFile));
                }
            } else {
                actionButton.setText("下载");

                // No file yet: the listener is given the target file so a download can write to
                // this exact path.
                actionButton.setOnClickListener(new ExpandDetailClickListener(this, installApkFile));
            }
        }
    }

    /**
     * Calls createTopInfoRow first, because this method adds the views that method creates.
     * Stacks, from top to bottom: the info row, the screenshot strip, the description header and
     * text, the hot header and the recommendation area.
     */
    private void createDetailContent() {
        detailLayout = new LinearLayout(this);
        detailLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams detailLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        detailLayout.setLayoutParams(detailLayoutParams);

        createTopInfoRow();

        divider = new ImageView(this);
        LayoutParams dividerParams = new LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dip2px(this, 2));
        // The divider lies at the bottom of appInfoRow; the rule applies because the divider is
        // added to that RelativeLayout, not to this LinearLayout.
        dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        divider.setLayoutParams(dividerParams);
        ColorDrawable dividerColor = new ColorDrawable(Color.rgb(204, 204, 204));
        divider.setBackgroundDrawable(dividerColor);

        screenshotScroll = new HorizontalScrollView(this);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        scrollParams.topMargin = DensityUtil.dip2px(this, 4);
        scrollParams.bottomMargin = DensityUtil.dip2px(this, 4);
        screenshotScroll.setLayoutParams(scrollParams);
        screenshotScroll.setVerticalScrollBarEnabled(false);
        screenshotScroll.setHorizontalScrollBarEnabled(false);
        LinearLayout screenshotBar = new LinearLayout(this);
        screenshotBar.setOrientation(LinearLayout.HORIZONTAL);

        ViewGroup.LayoutParams gridParams = null;

        screenshotGrid = new GridView(this);
        // Screenshot URLs arrive as one comma-separated string; each piece becomes one grid
        // column.
        String[] gridItems = adInfo.getScreenshots().split(",");
        if (gridItems != null && gridItems.length != 0) {
            int numColumns = gridItems.length;
            // Grid width is every column plus the gaps between them, with no trailing gap.
            // Example: 3 screenshots give 3*(147+10) - 10 = 461dp, converted per term, so the
            // horizontal scroll view can pan over a grid wider than the screen.
            gridParams =
                    new ViewGroup.LayoutParams(
                            numColumns * (DensityUtil.dip2px(this, 147) + DensityUtil.dip2px(this, 10))
                                    - DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 244));
            screenshotGrid.setLayoutParams(gridParams);
            screenshotGrid.setColumnWidth(DensityUtil.dip2px(this, 147));
            screenshotGrid.setHorizontalSpacing(DensityUtil.dip2px(this, 10));
            screenshotGrid.setStretchMode(GridView.NO_STRETCH);
            // Column count equals item count, so the grid forms a single row of fixed-width cells
            // that do not stretch.
            screenshotGrid.setNumColumns(numColumns);
            screenshotGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            screenshotGrid.setAdapter(new ImageGridAdapter(this, Arrays.asList(gridItems)));
            screenshotBar.addView(screenshotGrid);
            screenshotScroll.addView(screenshotBar);
        }



        descHeader = new TextView(this);
        RelativeLayout.LayoutParams descHeaderParams =
                new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dip2px(this, 38));
        descHeader.setLayoutParams(descHeaderParams);
        descHeader.setPadding(DensityUtil.dip2px(this, 8), 0, 0, 0);
        descHeader.setGravity(Gravity.CENTER_VERTICAL);
        descHeader.setText("详情介绍：");
        descHeader.setTextColor(Color.rgb(77, 77, 77));
        descHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        ColorDrawable descHeaderColor = new ColorDrawable(Color.rgb(204, 204, 204));
        descHeader.setBackgroundDrawable(descHeaderColor);

        descText = new TextView(this);
        RelativeLayout.LayoutParams descTextParams =
                new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        descText.setLayoutParams(descTextParams);
        descText.setPadding(DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this, 8),
                DensityUtil.dip2px(this, 8));
        descText.setTextColor(Color.rgb(77, 77, 77));
        descText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        hotHeader = new TextView(this);
        RelativeLayout.LayoutParams hotHeaderParams =
                new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dip2px(this, 38));
        hotHeader.setLayoutParams(hotHeaderParams);
        hotHeader.setPadding(DensityUtil.dip2px(this, 8), 0, 0, 0);
        hotHeader.setGravity(Gravity.CENTER_VERTICAL);
        hotHeader.setText("时下最火爆流行：");
        hotHeader.setTextColor(Color.rgb(77, 77, 77));
        hotHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        ColorDrawable hotHeaderColor = new ColorDrawable(Color.rgb(204, 204, 204));
        hotHeader.setBackgroundDrawable(hotHeaderColor);


        // The row's children are added only now, after all of them exist; nameText's rules refer
        // to the badge's id, so the badge must be in the same parent.
        appInfoRow.addView(iconImage);
        appInfoRow.addView(nameText);
        appInfoRow.addView(safetyBadge);
        appInfoRow.addView(versionText);
        appInfoRow.addView(sizeText);
        appInfoRow.addView(divider);

        detailLayout.addView(appInfoRow);
        detailLayout.addView(screenshotScroll);
        detailLayout.addView(descHeader);
        detailLayout.addView(descText);
        detailLayout.addView(hotHeader);
        // The recommendation container is created, and its loader started, before it is attached
        // to the body.
        createRecommendLayout();
        detailLayout.addView(recommendLayout);


    }

    /**
     * Starts at a 100dp placeholder height and launches AdListLoadTask with the current ad id, so
     * the container exists before the task can put content into it.
     */
    private void createRecommendLayout() {
        recommendLayout = new RelativeLayout(this);
        LayoutParams recommendLayoutParams =
                new LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dip2px(this, 100));
        recommendLayout.setLayoutParams(recommendLayoutParams);

        AdListLoadTask adListLoadTask = new AdListLoadTask(this);
        Integer adId = this.adInfo.getId();
        adListLoadTask.execute(adId);
    }

    /**
     * Places a "loading" caption centered in recommendLayout and an animated image below it by way
     * of loadingTextId. Four asset frames at 250ms each make a 1-second loop that repeats, because
     * setOneShot is false.
     */
    final void addLoadingView() {
        TextView loadingText = new TextView(AdDetailActivity.this);
        RelativeLayout.LayoutParams loadParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadParams.topMargin = DensityUtil.dip2px(AdDetailActivity.this, 10);
        loadParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loadingText.setLayoutParams(loadParams);
        loadingText.setText("正在加载");
        loadingText.setTextColor(Color.parseColor("#999999"));
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        loadingText.setId(loadingTextId);
        recommendLayout.addView(loadingText);

        ImageView loadingImage = new ImageView(AdDetailActivity.this);
        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingParams.topMargin = DensityUtil.dip2px(AdDetailActivity.this, 10);
        loadingParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loadingParams.addRule(RelativeLayout.BELOW, loadingTextId);
        loadingImage.setLayoutParams(loadingParams);


        int duration = 250;
        AnimationDrawable aniDrawable = new AnimationDrawable();
        aniDrawable.addFrame(
                AssetUtil.getDrawable(AdDetailActivity.this, "by_rloding_1.png"), duration);
        aniDrawable.addFrame(
                AssetUtil.getDrawable(AdDetailActivity.this, "by_rloding_2.png"), duration);
        aniDrawable.addFrame(
                AssetUtil.getDrawable(AdDetailActivity.this, "by_rloding_3.png"), duration);
        aniDrawable.addFrame(
                AssetUtil.getDrawable(AdDetailActivity.this, "by_rloding_4.png"), duration);
        aniDrawable.setOneShot(false);
        loadingImage.setImageDrawable(aniDrawable);
        ((AnimationDrawable) loadingImage.getDrawable()).start();
        recommendLayout.addView(loadingImage);
    }

    /**
     * Adds a failure block to recommendLayout: a mark image, a "load failed" line to its right,
     * and a hint to check the network under that line. The hint uses both RIGHT_OF the mark and
     * BELOW the title, so all three ids must stay distinct within failLayout.
     */
    final void addLoadFailedView() {
        RelativeLayout failLayout = new RelativeLayout(AdDetailActivity.this);
        RelativeLayout.LayoutParams failLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        failLayoutParams.topMargin = DensityUtil.dip2px(AdDetailActivity.this, 10);
        failLayout.setLayoutParams(failLayoutParams);
        failLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView markImage = new ImageView(AdDetailActivity.this);
        RelativeLayout.LayoutParams markImageParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        markImage.setLayoutParams(markImageParams);
        markImage.setImageBitmap(AssetUtil.getBitmap(AdDetailActivity.this, "by_mark.png"));
        markImage.setId(surpriseMarkId);

        failLayout.addView(markImage);

        TextView failText = new TextView(AdDetailActivity.this);
        RelativeLayout.LayoutParams failTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        failTextParams.addRule(RelativeLayout.RIGHT_OF, surpriseMarkId);
        failTextParams.leftMargin = DensityUtil.dip2px(AdDetailActivity.this, 50);
        failText.setLayoutParams(failTextParams);
        failText.setText("加载失败！");
        failText.setTextColor(Color.parseColor("#999999"));
        failText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        failText.setId(loadFailTitleId);

        failLayout.addView(failText);

        TextView hintText = new TextView(AdDetailActivity.this);
        RelativeLayout.LayoutParams hintTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintTextParams.addRule(RelativeLayout.BELOW, loadFailTitleId);
        hintTextParams.addRule(RelativeLayout.RIGHT_OF, surpriseMarkId);
        hintTextParams.leftMargin = DensityUtil.dip2px(AdDetailActivity.this, 10);
        hintText.setLayoutParams(hintTextParams);
        hintText.setText("请检查您的网络配置");
        hintText.setTextColor(Color.parseColor("#999999"));
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        failLayout.addView(hintText);

        recommendLayout.addView(failLayout);
    }

    /**
     * Builds the 66dp list footer; the same 66dp is added to the list height in setupMoreApps. It
     * uses AbsListView.LayoutParams because its parent is the ListView. The image sits at the
     * right edge, the title at the left, and a "go now" line under the title through
     * surpriseTitleId.
     */
    private void createSurpriseFooter() {
        surpriseFooter = new RelativeLayout(AdDetailActivity.this);
        surpriseFooter.setBackgroundDrawable(DrawableUtil.createRoundRectDrawable(Color.WHITE, 0, true));
        AbsListView.LayoutParams footerParams = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dip2px(this, 66));
        surpriseFooter.setLayoutParams(footerParams);

        ImageView sImage = new ImageView(AdDetailActivity.this);
        RelativeLayout.LayoutParams sImageParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        sImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        sImage.setLayoutParams(sImageParams);
        sImage.setPadding(0, 0, DensityUtil.dip2px(AdDetailActivity.this, 10), 0);
        sImage.setImageBitmap(AssetUtil
                .getBitmap(AdDetailActivity.this, "by_surprise.png"));
        surpriseFooter.addView(sImage);

        TextView sText = new TextView(AdDetailActivity.this);
        RelativeLayout.LayoutParams sTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sTextParams.leftMargin = DensityUtil.dip2px(AdDetailActivity.this, 30);
        sTextParams.topMargin = DensityUtil.dip2px(AdDetailActivity.this, 3);
        sText.setLayoutParams(sTextParams);
        sText.setText("发现更多好应用");
        sText.setTextColor(Color.parseColor("#52be4a"));
        sText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        sText.setId(surpriseTitleId);
        surpriseFooter.addView(sText);

        TextView jumpMore = new TextView(AdDetailActivity.this);
        RelativeLayout.LayoutParams jumpMoreParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        jumpMoreParams.leftMargin = DensityUtil.dip2px(AdDetailActivity.this, 50);
        jumpMoreParams.addRule(RelativeLayout.BELOW, surpriseTitleId);
        jumpMore.setLayoutParams(jumpMoreParams);
        jumpMore.setText("立即进入  >>");
        jumpMore.setTextColor(Color.parseColor("#e6a443"));
        jumpMore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        surpriseFooter.addView(jumpMore);

    }

    /**
     * Builds the 68dp row with the icon on the left and the safety badge on the right, both 46.6dp
     * and centered vertically. The name sits between them, top-aligned with the icon, on one line
     * cut with an ellipsis. Version sits under the name, and size to the right of version. Views
     * are only created here; createDetailContent adds them to the row.
     */
    private void createTopInfoRow() {
        appInfoRow = new RelativeLayout(this);
        LayoutParams appInfoRowParams = new LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dip2px(this, 68));
        appInfoRow.setLayoutParams(appInfoRowParams);


        iconImage = new SmartImageView(this);

        RelativeLayout.LayoutParams iconParams =
                new RelativeLayout.LayoutParams(DensityUtil.dip2px(this, 46.6f), DensityUtil.dip2px(this,
                        46.6f));
        iconParams.leftMargin = DensityUtil.dip2px(this, 8);
        iconParams.rightMargin = DensityUtil.dip2px(this, 4);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconImage.setLayoutParams(iconParams);
        iconImage.setId(iconViewId);
        // The placeholder shows until setImageUrl in bindAdInfo replaces it.
        iconImage.setImageDrawable(placeholderDrawable);


        safetyBadge = new ImageView(this);
        RelativeLayout.LayoutParams safetyBadgeParams =
                new RelativeLayout.LayoutParams(DensityUtil.dip2px(this, 46.6f),
                        DensityUtil.dip2px(this, 46.6f));
        safetyBadgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        safetyBadgeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        safetyBadgeParams.rightMargin = DensityUtil.dip2px(this, 8);
        safetyBadge.setLayoutParams(safetyBadgeParams);
        safetyBadge.setId(badgeViewId);
        safetyBadge.setImageBitmap(AssetUtil.getBitmap(this,
                "by_safety_certification.png"));


        nameText = new TextView(this);
        RelativeLayout.LayoutParams nameParams =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameParams.addRule(RelativeLayout.ALIGN_TOP, iconViewId);
        nameParams.addRule(RelativeLayout.RIGHT_OF, iconViewId);
        nameParams.addRule(RelativeLayout.LEFT_OF, badgeViewId);
        nameParams.setMargins(DensityUtil.dip2px(this, 3), DensityUtil.dip2px(this, 4),
                DensityUtil.dip2px(this, 4), 0);
        nameText.setLayoutParams(nameParams);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        nameText.setTextColor(Color.rgb(78, 78, 78));
        nameText.setSingleLine(true);
        // valueOf("END") resolves to TruncateAt.END, so a long name is cut at its tail.
        nameText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        nameText.setId(nameViewId);


        versionText = new TextView(this);
        RelativeLayout.LayoutParams versionParams =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        versionParams.addRule(RelativeLayout.RIGHT_OF, iconViewId);
        versionParams.addRule(RelativeLayout.BELOW, nameViewId);
        versionParams.leftMargin = DensityUtil.dip2px(this, 3);
        versionText.setLayoutParams(versionParams);
        versionText.setTextColor(Color.rgb(101, 101, 101));
        versionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        versionText.setId(versionViewId);

        sizeText = new TextView(this);
        RelativeLayout.LayoutParams sizeParams =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sizeParams.addRule(RelativeLayout.RIGHT_OF, versionViewId);
        sizeParams.addRule(RelativeLayout.BELOW, nameViewId);
        sizeParams.leftMargin = DensityUtil.dip2px(this, 14);
        sizeText.setLayoutParams(sizeParams);
        sizeText.setTextColor(Color.rgb(101, 101, 101));
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

    }

    /**
     * Builds the 53.3dp green title bar with a centered single-line title and a 50.3dp back button
     * at the left. The back arrow asset is scaled to 15x20dp. The button closes through
     * CloseAllClickListener, which receives this activity.
     */
    private void createTitleBar() {


        titleBar = new RelativeLayout(this);
        titleBar.setBackgroundColor(Color.rgb(0x53, 0xbd, 0x4c));
        LayoutParams titleLayout = new LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dip2px(getApplicationContext(), 53.3f));
        titleBar.setLayoutParams(titleLayout);
        titleBar.setId(titleBarId);

        titleText = new TextView(this);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleText.setLayoutParams(layoutParams);
        titleText.setTextSize(22);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        titleText.setTextColor(Color.WHITE);
        // The SP call is the one that takes effect, since it runs last.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);

        backButton = new ImageButton(this);
        RelativeLayout.LayoutParams backButtonParams =
                new RelativeLayout.LayoutParams(DensityUtil.dip2px(this, 50.3f), LayoutParams.FILL_PARENT);
        backButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton.setLayoutParams(backButtonParams);
        int backImageWidth = DensityUtil.dip2px(getApplicationContext(), 15f);
        int backImageHeight = DensityUtil.dip2px(getApplicationContext(), 20f);
        Bitmap backImage = DensityUtil.scaleBitmap(AssetUtil.getBitmap(this, "back.png"), backImageWidth, backImageHeight);
        backButton.setImageBitmap(backImage);
        backButton.setBackgroundColor(Color.alpha(0));

        StateListDrawable stateListDrawable = new StateListDrawable();

        ColorDrawable pressedBackground = new ColorDrawable(Color.argb(50, 0, 0, 0));
        // Only the pressed and enabled state has a drawable (black at alpha 50); every other state
        // falls through to no background, which leaves the button transparent.
        int[] pressedState = {android.R.attr.state_pressed, android.R.attr.state_enabled};
        stateListDrawable.addState(pressedState, pressedBackground);
        backButton.setBackgroundDrawable(stateListDrawable);
        backButton.setOnClickListener(new CloseAllClickListener(this));
        titleBar.addView(backButton);
        titleBar.addView(titleText);
    }


    /**
     * Lazily creates the shared static stack and pushes the activity; onCreate calls it only for
     * the built-in detail screen (show type 2).
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * Drops the whole shared stack, which affects every instance of this activity, before
     * finishing this one.
     */
    @Override
    public void onBackPressed() {
        if (activityStack != null) {
            activityStack.clear();
            activityStack = null;
        }
        finish();
        super.onBackPressed();
    }


    /**
     * Reads the ad, channel, tag, source id and auto-start flag, then resolves baseUrl. It seeds
     * adList, reports an event and resolves downloadManager, and on channel 1 posts a
     * notification. Only then does it build the UI for the show type. These steps must precede the
     * builders, which depend on them.
     */
    @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();


        adInfo = (AdInfo) intent.getSerializableExtra(Constants.EXTRA_AD_INFO);
        adChannel = intent.getIntExtra(Constants.EXTRA_AD_CHANNEL, 1);
        extraTag = intent.getStringExtra(Constants.EXTRA_TAG);
        // The source id is read under a fixed literal key, not a Constants entry; it defaults to
        // 0.
        sourceId = intent.getIntExtra("C42395529699DAFAE9463CBB06F04C3C", 0);
        autoStart = intent.getBooleanExtra(Constants.EXTRA_AUTO_START, false);

        // Tries the Setting for id 1 and falls back to id 5; the chosen value becomes baseUrl.
        Setting setting = AppWallBusiness.getInstance().getSetting(this, 1);
        if (setting == null) {
            setting = AppWallBusiness.getInstance().getSetting(this, 5);
        }
        
        baseUrl = setting.getValue();


        // Must come before createButtonBar, which reads adList.get(0).
        adList.add(adInfo);
        // Reports event code 4 for this ad before any view is built, whatever the show type.
        AdBusiness.getInstance(this, adChannel).reportEvent(this, adInfo, 4);
        downloadManager = AdBusiness.getInstance(getApplicationContext(), adChannel);
        if (adChannel == 1) {
            Intent buildActivityIntent = new Intent(this, AdDetailActivity.class);
            buildActivityIntent.putExtra(Constants.EXTRA_AD_INFO, adInfo);
            buildActivityIntent.putExtra(Constants.EXTRA_AD_CHANNEL, 1);
            buildActivityIntent.putExtra(Constants.EXTRA_AD_URL, adInfo.getUrl());
            // Request code is a time-seeded random value in 0..99. FLAG_UPDATE_CURRENT makes a
            // matching existing PendingIntent take these new extras instead of keeping the old
            // ones.
            PendingIntent buildPendingIntent =
                    PendingIntent.getActivity(this,
                            new Random(new Date().getTime()).nextInt(100), buildActivityIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
            // Notification id is derived from the ad id so each ad has its own slot. Example: ad
            // id 7 gives 3038375 + 7 + 123 = 3038505, and showing that ad again replaces its
            // earlier notification.
            NotificationUtils.showNotification(this, adChannel, adInfo,
                    3038375 + adInfo.getId().intValue() + 123, buildPendingIntent, true);
        }


        // Show type 1 is a web page, 2 the built detail screen, and 3 an immediate hand-off; for
        // any other value no content view is set.
        if (1 == adInfo.getShowType()) {
            String adUri = adInfo.getUrl();
            LinearLayout webContentLayout = new LinearLayout(AdDetailActivity.this);
            webContentLayout.setOrientation(LinearLayout.VERTICAL);
            ViewGroup.LayoutParams layoutparams =
                    new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            webContentLayout.setLayoutParams(layoutparams);

            WebView webview = new ProgressWebView(AdDetailActivity.this);
            webview.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,
                    1.0f));
            webview.getSettings().setJavaScriptEnabled(true);
            // JavaScript in the page can call the object registered under JS_INTERFACE_NAME, which
            // holds this activity, the ad and the channel's AdBusiness.
            webview.addJavascriptInterface(new JsInterface<>(AdDetailActivity.this, adInfo, AdBusiness.getInstance(getApplicationContext(), adChannel)), Constants.JS_INTERFACE_NAME);
            webview.loadUrl(adUri);
            webview.setWebViewClient(new AdWebViewClient(this));

            webContentLayout.addView(webview);
            setContentView(webContentLayout);
        } else if (2 == adInfo.getShowType()) {
            // Builds the views, shows them, registers this activity, then binds the ad data;
            // bindAdInfo needs the views that createRootLayout makes.
            createRootLayout();
            setContentView(rootLayout);
            addActivity(this);
            bindAdInfo(adInfo);
        } else if(3 == adInfo.getShowType()) {
            // Opens the ad URL through AdOpener and finishes at once, so this activity never shows
            // a screen of its own.
            AdOpener.open(this, adInfo.getUrl());
            //跳转完成后finish
            this.finish();
        }
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when a partial download registered a receiver; unregistering a receiver
        // that was never registered would throw.
        if (progressReceiver != null) {
            unregisterReceiver(progressReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 更新详情页下载进度条的广播接收类
     * 
     */
    public static class DownloadProgressReceiver extends BroadcastReceiver {
        /**
         * Updates the detail page's bar for one download. The broadcast action is shared by all
         * downloads, so onReceive acts only when the ad id and channel in the extras match the
         * activity's ad.
         */
        File apkFile;
        final AdDetailActivity activity;

        public DownloadProgressReceiver(AdDetailActivity adDetailActivity, final File file) {
            activity = adDetailActivity;
            this.apkFile = file;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final Bundle bundle = intent.getExtras();

            final long receiverCompletedSize = bundle.getLong(Constants.EXTRA_COMPLETED_SIZE);
            final long receiverFileSize = bundle.getLong(Constants.EXTRA_FILE_SIZE);
            // The ad id is read under the literal key "adid", unlike the other extras, which use
            // Constants keys; a broadcast without it yields 0.
            final int adid = bundle.getInt("adid");
            final int adChannelR = bundle.getInt(Constants.EXTRA_AD_CHANNEL);

            if (adid == activity.adInfo.getId().intValue() && adChannelR == activity.adChannel) {
                activity.progressBar.setMax((int) receiverFileSize);
                activity.progressBar.setProgress((int) receiverCompletedSize);
                // Completion requires the exact byte count; a last broadcast that stops short of
                // the total leaves the bar showing.
                if (receiverCompletedSize == receiverFileSize) {
                    activity.progressBar.setVisibility(View.GONE);
                    activity.actionButton.setVisibility(View.VISIBLE);
                    activity.fastDownloadButton.setVisibility(View.GONE);
                    activity.actionButton.setText("安装");
                    activity.actionButton.setOnClickListener(new DownloadInstallClickListener(this));
                }
            }
        }
    }
}
