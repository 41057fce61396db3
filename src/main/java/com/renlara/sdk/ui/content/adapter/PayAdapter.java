/*
 * Lists the payment channels for a pay dialog, showing each channel's name, an icon chosen by its
 * code, and a check mark on the selected row. Tapping a row sets selectedPosition, refreshes the
 * list so that only that row's check is selected, and then reports the position to the
 * PayChannelSelectCallBack given in the constructor. The first row starts out selected, but the
 * callback is not called for it until the user taps.
 */
package com.renlara.sdk.ui.content.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlara.logcat.LogUtil;
import com.renlara.sdk.common.utils.ResourceIdUtils;
import com.renlara.sdk.common.utils.ResourceUtil;
import com.renlara.sdk.function.pay.bean.PayChannelBean;
import com.renlara.sdk.ui.dialog.PayDialog;

import java.util.List;

public class PayAdapter extends BaseAdapter {

    private final List<PayChannelBean> data;
    private final PayChannelSelectCallBack callBack;
    /**
     * Starts at 0, so the first channel is shown as checked before any tap.
     */
    private int selectedPosition = 0;

    public PayAdapter(List<PayChannelBean> data, PayChannelSelectCallBack callBack) {
        this.data = data;
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        // data must be non-null; an empty list gives no rows.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The context is taken from the parent view, so the adapter needs none of its own.
        Context context = parent.getContext();
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "cg_dialog_pay_item"), null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (!data.isEmpty()) {
            PayChannelBean payChannelBean = data.get(position);
            if (viewHolder != null) {
                // Set on every bind, so a recycled row drops a check it showed before.
                viewHolder.check.setSelected(selectedPosition == position);
                viewHolder.name.setText(payChannelBean.getName());
                String code = payChannelBean.getCode();
                // The code must be non-null, because a switch on a null String throws a
                // NullPointerException.
                switch (code) {
                    case PayDialog.PAY_CHANNEL_WECHAT:
                    case PayDialog.PAY_CHANNEL_WECHAT_QR_CODE:
                        viewHolder.icon.setImageResource(ResourceIdUtils.getDrawableId("cg_img_pay_wechat"));
                        break;
                    case PayDialog.PAY_CHANNEL_ALIPAY:
                    case PayDialog.PAY_CHANNEL_ALIPAY_QR_CODE:
                        viewHolder.icon.setImageResource(ResourceIdUtils.getDrawableId("cg_img_pay_alipay"));
                        break;
                    // Other codes have no icon, so a recycled row drops the one it showed.
                    default:
                        viewHolder.icon.setImageDrawable(null);
                        break;
                }

                // A new listener is created on each bind and replaces the one on the recycled row,
                // so the captured position always matches the row's current item.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.d("paychannel click");
                        selectedPosition = position;
                        // The selection is stored before the callback runs, so any redraw the
                        // callback triggers already sees the new position.
                        notifyDataSetChanged();
                        callBack.result(position);
                    }
                };

                convertView.setOnClickListener(clickListener);

            }
        }

        return convertView;
    }

    public interface PayChannelSelectCallBack {
        void result(int position);
    }


    /**
     * Finds the three views once per inflated row by id name through ResourceIdUtils, which,
     * unlike ResourceUtil, takes no context.
     */
    static class ViewHolder {
        ImageView icon;
        TextView name;
        ImageView check;

        public ViewHolder(View view) {

            icon = view.findViewById(ResourceIdUtils.getId("pay_iv"));
            name = view.findViewById(ResourceIdUtils.getId("pay_way_name"));
            check = view.findViewById(ResourceIdUtils.getId("pay_way_check_iv"));
        }

    }
}
