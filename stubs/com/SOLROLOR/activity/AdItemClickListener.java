// Stands in for the SOLROLOR SDK's click on a listed app: opens that app's detail page.
package com.SOLROLOR.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.SOLROLOR.config.Constants;
import com.SOLROLOR.model.bean.AdInfo;

class AdItemClickListener implements AdapterView.OnItemClickListener {
    final AdDetailActivity activity;

    AdItemClickListener(AdDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, AdDetailActivity.class);
        intent.putExtra(Constants.EXTRA_AD_INFO, (AdInfo) parent.getItemAtPosition(position));
        intent.putExtra(Constants.EXTRA_AD_CHANNEL, activity.adChannel);
        activity.startActivity(intent);
    }
}
