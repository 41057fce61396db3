/*
 * Drives a list of notice titles in which one row is highlighted as selected, and rows that have
 * ever been selected lose their hot badge. setSelect records the new position in both select and
 * chosenPositions and then refreshes, so getView redraws the visible rows. The selected row gets
 * white bold text, an arrow and a green background; the others get green normal text on light
 * grey, with the arrow gone. chosenPositions only grows, so once a position's badge is hidden it
 * stays hidden for the life of the adapter.
 */
package com.renlara.sdk.ui.content.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlara.logcat.LogUtil;
import com.renlara.sdk.common.utils.ResourceUtil;
import com.renlara.sdk.function.notice.bean.NoticeBean;

import java.util.ArrayList;
import java.util.List;

public class NoticeLeftAdapter extends BaseAdapter {
    /**
     * Position of the highlighted row, starting at the first row. The field is public, so code can
     * change it directly without a refresh.
     */
    public int select = 0;
    private final Context context;
    private final List<NoticeBean> list;
    /**
     * Every position ever passed to setSelect, in call order. Duplicates are kept, and they only
     * repeat the hide in getView.
     */
    private final List<Integer> chosenPositions = new ArrayList<>();

    public NoticeLeftAdapter(Context context, List<NoticeBean> data) {
        this.context = context;
        this.list = data;
    }

    public void setSelect(int select) {
        this.select = select;
        chosenPositions.add(select);
        // 刷新
        notifyDataSetChanged();
    }

    public int getSelect() {
        return select;
    }

    @Override
    public int getCount() {
        // The list must be non-null here.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "cg_adapter_notice_item"), null);

            vh.textName =
                convertView.findViewById(ResourceUtil.getId(context, "txt_name"));
            vh.textArrow =
                convertView.findViewById(ResourceUtil.getId(context, "txt_arrow"));
            vh.hotImage =
                convertView.findViewById(ResourceUtil.getId(context, "iv_hot_logo"));
            vh.channelItemLay =
                convertView.findViewById(ResourceUtil.getId(context, "channel_item_lay"));

            convertView.setTag(vh);
        }

        // The tag is read after either branch, so a new row and a recycled row are handled the
        // same way below.
        vh = (ViewHolder) convertView.getTag();
        if (list != null && !list.isEmpty()) {
            NoticeBean bean = list.get(position);
            vh.textName.setText(bean.getSimpleTitle());
            // Both branches set the text colour, arrow visibility, typeface and background, so a
            // recycled row never keeps an old highlight. The arrow's colour is set only in the
            // selected branch because the arrow is hidden otherwise.
            if (select == position) {
                vh.textName.setTextColor(Color.rgb(255, 255, 255));
                vh.textArrow.setTextColor(Color.rgb(255, 255, 255));
                vh.textArrow.setVisibility(View.VISIBLE);
                vh.textName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                vh.channelItemLay.setBackgroundColor(Color.rgb(82, 158, 31));
            } else {
                vh.textName.setTextColor(Color.rgb(82, 158, 31));
                vh.textArrow.setVisibility(View.GONE);
                vh.textName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vh.channelItemLay.setBackgroundColor(Color.rgb(242, 242, 242));
            }
            // Items that were selected once no longer show the hot badge; a recycled row shows it
            // again first.
            vh.hotImage.setVisibility(View.VISIBLE);
            // This is a linear scan over all recorded positions, so its cost grows with the number
            // of setSelect calls.
            for (int i = 0; i < chosenPositions.size(); i++) {
                // chosenPositions holds Integer values. Comparing with the int position unboxes it,
                // so values are compared, not references.
                if (chosenPositions.get(i) == position) {
                    LogUtil.d("hotImage gone ");
                    vh.hotImage.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView textName;
        TextView textArrow;
        ImageView hotImage;
        RelativeLayout channelItemLay;
    }
}
