/*
 * Supplies coupon rows to a list view using a view-holder pattern. The type given at construction
 * styles every row the same way. Type 0 shows the time with the normal colors. Any other value
 * hides the time, greys all text and shows a used or expired stamp chosen from each item's status.
 * The layout and view ids are looked up by name through ResourcesUtil. The holder kept as the
 * row's tag lets a recycled row skip those lookups. Every row reports itself disabled.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.bean.CouponItem;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

import java.util.List;

public class VoucherAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Styling mode for all rows: 0 or anything else, fixed for the adapter's lifetime.
     */
    private final int type;
    private final LayoutInflater inflater;
    /**
     * The list is held by reference. getCount reads its size, so a null list throws on the first
     * layout pass.
     */
    private List<CouponItem> items = null;

    public VoucherAdapter(Context context, List<CouponItem> items, int type) {
        super();
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.type = type;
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
        // The position serves as the id, so an id follows the slot, not the coupon, when the list
        // changes.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // false for every position disables all rows, so they get no click events or selection
        // highlight.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // With a null parent, the layout_* attributes on the item layout's root are not
            // applied.
            convertView = inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_3_0_fragment_myvoucher_item"), null);

            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_fragment_item_tvname"));
            holder.timeTipView = (TextView) convertView.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_fragment_item_tvtime_tip"));
            holder.nameTipView = (TextView) convertView.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_fragment_item_tvname_tip"));
            holder.amountTipView = (TextView) convertView.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_fragment_item_tvamount_tip"));
            holder.amountView = (TextView) convertView.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_fragment_item_tvamount"));
            holder.timeView = (TextView) convertView.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_fragment_item_tvtime"));
            holder.extraView = (TextView) convertView.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_fragment_item_tv01"));
            holder.usedImage = (ImageView) convertView.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_fragment_item_usedim"));
            // Storing the holder as the tag is what lets the else branch below find the views
            // again without findViewById.
            convertView.setTag(holder);
        } else {
            // A recycled view is cast straight to ViewHolder, so it must be one this adapter
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set visibility and every color, so a row's look depends only on type,
        // never on what the view showed before.
        if (type == 0) {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.usedImage.setVisibility(View.GONE);
            holder.nameView.setTextColor(context.getResources().getColor(ResourcesUtil.getColor("mgp_acc_sdk_2_0_c10")));
            holder.timeTipView.setTextColor(context.getResources().getColor(ResourcesUtil.getColor("mgp_acc_gray")));

            holder.nameTipView.setTextColor(context.getResources().getColor(ResourcesUtil.getColor("mgp_acc_sdk_2_0_c10")));
            holder.amountTipView.setTextColor(context.getResources().getColor(ResourcesUtil.getColor("mgp_acc_gray")));
            holder.amountView.setTextColor(context.getResources().getColor(ResourcesUtil.getColor("mgp_acc_red")));
            // extraView gets a color here, but its text is never set in this adapter.
            holder.extraView.setTextColor(context.getResources().getColor(ResourcesUtil.getColor("mgp_acc_red")));

            // The time text is written only in type 0. In the other mode timeView is GONE, so its
            // old text is never seen.
            holder.timeView.setText(items.get(position).getTime());

        } else {
            holder.timeView.setVisibility(View.GONE);
            holder.usedImage.setVisibility(View.VISIBLE);

            holder.nameView.setTextColor(context.getResources().getColor(ResourcesUtil.getColor("mgp_acc_sdk_2_0_c12")));
            holder.timeTipView.setTextColor(context.getResources().getColor(ResourcesUtil.getColor("mgp_acc_sdk_2_0_c12")));

            holder.nameTipView.setTextColor(context.getResources().getColor(ResourcesUtil.getColor("mgp_acc_sdk_2_0_c12")));
            holder.amountTipView.setTextColor(context.getResources().getColor(ResourcesUtil.getColor("mgp_acc_sdk_2_0_c12")));
            holder.amountView.setTextColor(context.getResources().getColor(ResourcesUtil.getColor("mgp_acc_sdk_2_0_c12")));
            holder.extraView.setTextColor(context.getResources().getColor(ResourcesUtil.getColor("mgp_acc_sdk_2_0_c12")));

            // Status 1 marks a used voucher, anything else an expired one
            if (items.get(position).getStatus() == 1) {
                holder.usedImage.setImageResource(ResourcesUtil.getDrawable("mgp_sdk_3_0_voucher_used"));
            } else {
                holder.usedImage.setImageResource(ResourcesUtil.getDrawable("mgp_sdk_3_0_voucher_expired"));
            }
        }

        // These texts are written after the branch for every type and every row, recycled or new.
        holder.nameView.setText(items.get(position).getName());// 名字

        holder.timeTipView.setText(items.get(position).getTimeTip());// 时间提示

        holder.nameTipView.setText(items.get(position).getNameTip());// 名字提示
        holder.amountTipView.setText(items.get(position).getAmountTip());// 金额等提示
        // The concatenation turns the amount into text, so 50 becomes "50". An int passed straight
        // to setText would pick the overload that takes a string resource id.
        holder.amountView.setText(items.get(position).getAmount() + "");// 金额

        return convertView;
    }

    /**
     * Holds the row's views, found once when the row is inflated and reused each time it is
     * recycled.
     */
    static class ViewHolder {
        TextView nameView;
        TextView timeTipView;
        TextView nameTipView;
        TextView amountTipView;
        TextView amountView;
        TextView timeView;
        TextView extraView;
        ImageView usedImage;
    }

}
