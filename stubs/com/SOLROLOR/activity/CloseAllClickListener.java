// Stands in for the SOLROLOR SDK's back button of the detail page: closes every open detail page.
package com.SOLROLOR.activity;

import android.app.Activity;
import android.view.View;

class CloseAllClickListener implements View.OnClickListener {
    final AdDetailActivity activity;

    CloseAllClickListener(AdDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AdDetailActivity.activityStack != null) {
            for (Activity opened : AdDetailActivity.activityStack) {
                opened.finish();
            }
        }
        activity.onBackPressed();
    }
}
