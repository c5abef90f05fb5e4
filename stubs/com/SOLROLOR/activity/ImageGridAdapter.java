// Stands in for the SOLROLOR SDK's screenshot grid: one image per screenshot path.
package com.SOLROLOR.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.SOLROLOR.support.loopj.android.image.SmartImageView;
import com.SOLROLOR.util.DensityUtil;

import java.util.List;

class ImageGridAdapter extends BaseAdapter {
    final AdDetailActivity activity;
    final List<String> images;

    ImageGridAdapter(AdDetailActivity activity, List<String> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SmartImageView image = new SmartImageView(activity);
        image.setLayoutParams(new AbsListView.LayoutParams(DensityUtil.dip2px(activity, 147), DensityUtil.dip2px(activity, 244)));
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageDrawable(activity.placeholderDrawable);
        image.setImageUrl(activity.baseUrl + images.get(position));
        return image;
    }
}
