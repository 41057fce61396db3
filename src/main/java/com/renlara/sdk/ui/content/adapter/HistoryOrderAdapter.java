/*
 * Shows a history of past orders, one row per Order, with the amount and currency, a payment
 * channel label, the transaction id, the client time and a status in its own colour. getCount and
 * getItem treat a null or empty list as having no rows. getView inflates a row layout only when
 * there is no recycled view, keeps its five text views in a ViewHolder stored as the view's tag,
 * and then fills them from the order at that position. Layout, view, string and colour ids are all
 * found by name at run time through the resource helpers.
 */
package com.renlara.sdk.ui.content.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renlara.sdk.common.utils.ResourceIdUtils;
import com.renlara.sdk.common.utils.ResourceUtil;
import com.renlara.sdk.function.pay.bean.Order;
import com.renlara.sdk.utils.Util;

import java.util.List;

public class HistoryOrderAdapter extends BaseAdapter {
    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Stored as passed in, so the adapter reads the caller's list directly; it may be null.
     */
    private final List<Order> mRechargeHistories;

    public HistoryOrderAdapter(Context context, List<Order> list) {
        this.mContext = context;
        this.mRechargeHistories = list;
        // Built once here and reused by every getView call.
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    public int getCount() {
        List<Order> list = this.mRechargeHistories;
        if (list == null || list.isEmpty()) {
            return 0;
        }
        return this.mRechargeHistories.size();
    }

    public Object getItem(int position) {
        List<Order> list = this.mRechargeHistories;
        if (list == null || list.isEmpty()) {
            return null;
        }
        // There is no bounds check, so position must come from the list view within the range of
        // getCount.
        return this.mRechargeHistories.get(position);
    }

    public long getItemId(int position) {
        // Row ids are just positions, so they change when the list is reordered.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the layout params from the row's XML root are not
            // applied against the list.
            convertView = this.mInflater.inflate(ResourceUtil.getLayoutId(this.mContext, "cg_fragment_history_order_item"), null);
            viewHolder.amountTv = convertView.findViewById(ResourceUtil.getId(this.mContext, "txt_charge_num"));
            viewHolder.chargingTypeTv = convertView.findViewById(ResourceUtil.getId(this.mContext, "txt_charge_way"));
            viewHolder.orderTv = convertView.findViewById(ResourceUtil.getId(this.mContext, "txt_order_num"));
            viewHolder.statusTv = convertView.findViewById(ResourceUtil.getId(this.mContext, "txt_order_status"));
            viewHolder.clientDateTv = convertView.findViewById(ResourceUtil.getId(this.mContext, "txt_recharge_time"));
            // The holder is kept on the view's tag, so a recycled convertView skips the five
            // findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        List<Order> list = this.mRechargeHistories;
        // When the list is empty or the context is null, nothing is bound, and a recycled row
        // keeps whatever it showed before.
        if (!(list == null || list.isEmpty() || this.mContext == null)) {
            Order order = mRechargeHistories.get(position);
            // Amount and currency are joined with no separator: amount "6" and currency "USD" give
            // "6USD". A missing amount shows "0", and a missing currency adds nothing.
            StringBuilder sb = new StringBuilder();
            if (!Util.isEmpty(order.getAmount())) {
                sb.append(order.getAmount());
            } else {
                sb.append("0");
            }
            if (!Util.isEmpty(order.getCurrency())) {
                sb.append(order.getCurrency());
            } else {
                sb.append("");
            }
            viewHolder.amountTv.setText(sb.toString());
            // Pay types 101/104 are WeChat, 105/108 are Alipay
            if (order.getType() == 101 || order.getType() == 104) {
                viewHolder.chargingTypeTv.setText(this.mContext.getString(ResourceUtil.getStringId(this.mContext, "txt_pay_way_wechat")));
            } else if (order.getType() == 105 || order.getType() == 108) {
                viewHolder.chargingTypeTv.setText(this.mContext.getString(ResourceUtil.getStringId(this.mContext, "txt_pay_way_alipay")));
            } else {
                // Any type other than the four listed codes falls back to the generic label.
                viewHolder.chargingTypeTv.setText(this.mContext.getString(ResourceUtil.getStringId(this.mContext, "txt_pay_way_other")));
            }
            viewHolder.orderTv.setText(order.getTransactionId());
            viewHolder.clientDateTv.setText(order.getClientTime());
            // Status 200 is green, 300 is yellow and every other value is red; the colour is set
            // on each bind, so a recycled row never keeps an old colour.
            if (200 == order.getStatus()) {
                viewHolder.statusTv.setTextColor(ContextCompat.getColor(this.mContext, ResourceIdUtils.getColorId("cg_color_green")));
            } else if (300 == order.getStatus()) {
                viewHolder.statusTv.setTextColor(ContextCompat.getColor(this.mContext, ResourceIdUtils.getColorId("cg_color_yellow")));
            } else {
                viewHolder.statusTv.setTextColor(ContextCompat.getColor(this.mContext, ResourceIdUtils.getColorId("cg_color_red")));
            }
            // The status text is a string resource named after the status code, so status 300
            // looks up "net_error_300"; each status value is expected to have a matching string.
            viewHolder.statusTv.setText(mContext.getString(ResourceUtil.getStringId(mContext, "net_error_" + order.getStatus())));
        }
        return convertView;
    }

    /**
     * Caches the row's text views; getView fills them only when it inflates a new row.
     */
    public static final class ViewHolder {
        TextView amountTv;
        TextView chargingTypeTv;
        TextView clientDateTv;
        TextView orderTv;
        TextView statusTv;
    }
}
