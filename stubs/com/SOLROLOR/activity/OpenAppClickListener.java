// Stands in for the SOLROLOR SDK's "open" button: starts the installed app.
package com.SOLROLOR.activity;

import android.content.Intent;
import android.view.View;

class OpenAppClickListener implements View.OnClickListener {
    final AdDetailActivity activity;

    OpenAppClickListener(AdDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.adInfo.getPackageName());
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
