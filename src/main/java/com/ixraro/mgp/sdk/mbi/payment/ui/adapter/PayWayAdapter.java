/*
 * Rows of the cashier's pay-way list: the pay way's name and a mark that shows the selected row.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.payment.bean.PayWayOption;
import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class PayWayAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The adapter owns this list. setOptions copies the entries in, but the PayWayOption objects
     * are shared with the caller.
     */
    private final List<PayWayOption> options = new ArrayList<>();

    public PayWayAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears first, so each call replaces the rows rather than appending to them.
     * notifyDataSetChanged then makes the list redraw. Passing null throws at addAll.
     */
    public void setOptions(List<PayWayOption> options) {
        this.options.clear();
        this.options.addAll(options);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public PayWayOption getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not stable across setOptions calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused instead of inflated again. Both its name and its mark are set
        // on every call, so no earlier row's state is left showing.
        View view = convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(ResourceUtils.getLayoutId("mgp_sdk_5_0_pay_cashier_item"), parent, false);
        PayWayOption option = getItem(position);
        ((TextView) view.findViewById(ResourceUtils.getId("mgp_sdk_5_0_pay_cashier_item_tv_payname")))
                .setText(option.getName());
        // The mark follows the option's selected flag through the view's selected state.
        view.findViewById(ResourceUtils.getId("mgp_sdk_5_0_pay_cashier_item_iv_checkbox"))
                .setSelected(option.isSelected());
        return view;
    }
}
