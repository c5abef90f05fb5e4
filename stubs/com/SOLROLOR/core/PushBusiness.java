// Stand-in for the SOLROLOR SDK's push ad business: a push ad is shown as a notification.
package com.SOLROLOR.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.SOLROLOR.activity.AdDetailActivity;
import com.SOLROLOR.config.Constants;
import com.SOLROLOR.model.bean.PushAdInfo;
import com.SOLROLOR.util.NotificationUtils;

public class PushBusiness extends AdBusiness<PushAdInfo> {
    private static PushBusiness instance;

    public static synchronized PushBusiness getInstance() {
        if (instance == null)
            instance = new PushBusiness();
        return instance;
    }

    @Override
    public int getAdType() {
        return 1;
    }

    public void loadPush(Context context, Handler handler) {
        requestAd(getAdType(), handler, new PushAdCallback(this, context));
    }

    // No push service runs here: nothing to restart.
    void restartPushService(Context context) {
        Log.d("PushBusiness", "no push ad: push service not restarted");
    }

    void showPush(Context context, PushAdInfo info) {
        Intent intent = new Intent(context, AdDetailActivity.class);
        intent.putExtra(Constants.EXTRA_AD_INFO, info);
        intent.putExtra(Constants.EXTRA_AD_CHANNEL, getAdType());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationUtils.showNotification(context, getAdType(), info, info.getId(),
                PendingIntent.getActivity(context, info.getId(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE), true);
    }
}
