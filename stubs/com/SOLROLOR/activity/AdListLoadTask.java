// Stands in for the SOLROLOR SDK's loader of more apps for the detail page; no network here, so the load fails.
package com.SOLROLOR.activity;

import android.os.AsyncTask;

class AdListLoadTask extends AsyncTask<Integer, Void, Void> {
    final AdDetailActivity activity;

    AdListLoadTask(AdDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.addLoadingView();
    }

    @Override
    protected Void doInBackground(Integer... adIds) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.recommendLayout.removeAllViews();
        activity.addLoadFailedView();
    }
}
