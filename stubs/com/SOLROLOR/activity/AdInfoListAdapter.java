// Stands in for the SOLROLOR SDK's list of more apps on the detail page: one row with the name per app.
package com.SOLROLOR.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SOLROLOR.model.bean.AppWallAdInfo;

import java.util.List;

class AdInfoListAdapter extends BaseAdapter {
    final AdDetailActivity activity;
    final List<AppWallAdInfo> adList;

    AdInfoListAdapter(AdDetailActivity activity, List<AppWallAdInfo> adList) {
        this.activity = activity;
        this.adList = adList;
    }

    @Override
    public int getCount() {
        return adList.size();
    }

    @Override
    public Object getItem(int position) {
        return adList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        row.setText(adList.get(position).getName());
        return row;
    }
}
