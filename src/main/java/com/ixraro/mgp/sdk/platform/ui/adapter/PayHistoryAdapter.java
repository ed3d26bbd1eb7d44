/*
 * Reads rows straight from the list it was given, so changes to that list show after
 * notifyDataSetChanged. Each row reuses convertView when one is passed and fills six text views
 * found by resource name.
 */
package com.ixraro.mgp.sdk.platform.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixraro.mgp.sdk.platform.ui.entity.OrderItem;
import com.ixraro.mgp.sdk.platform.utils.ResourcesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The rows of the pay history: date, time, goods name, price, order id and state.
 */
public class PayHistoryAdapter extends BaseAdapter {
    private final Context context;
    private final List<OrderItem> items;

    public PayHistoryAdapter(Context context, List<OrderItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable when rows are inserted at the front.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(ResourcesUtil.getLayout("mgp_charge_recorder_item"), parent, false);
        OrderItem item = items.get(position);
        // Date reads createTime as milliseconds since the epoch. Both formats use the device's
        // default time zone; Locale.CHINA sets only the locale.
        Date date = new Date(item.getCreateTime());
        text(row, "mgp_charge_recorder_item_date_tv", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date));
        text(row, "mgp_charge_recorder_item_time_tv", new SimpleDateFormat("HH:mm", Locale.CHINA).format(date));
        text(row, "mgp_charge_recorder_item_name_tv", item.getGoodsName());
        // The mgp_order_price string is used as a format with the price as its single argument.
        text(row, "mgp_charge_recorder_item_price_tv", context.getString(ResourcesUtil.getString("mgp_order_price"), item.getPrice()));
        text(row, "mgp_charge_recorder_item_id_tv2", item.getOrderId());
        // The state names are looked up by name on every getView.
        String[] states = context.getResources().getStringArray(context.getResources().getIdentifier("mgp_order_state_value", "array", context.getPackageName()));
        // The state is clamped into the array. With 3 names, state -1 shows name 0 and state 7
        // shows name 2.
        text(row, "mgp_charge_recorder_state_view", states[Math.min(Math.max(item.getState(), 0), states.length - 1)]);
        return row;
    }

    /**
     * Assumes each id exists in the row layout and names a TextView.
     */
    private static void text(View row, String id, String text) {
        ((TextView) row.findViewById(ResourcesUtil.getId(id))).setText(text);
    }
}
