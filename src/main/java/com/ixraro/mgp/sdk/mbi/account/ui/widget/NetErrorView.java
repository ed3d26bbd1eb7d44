/*
 * Builds, in code, a centred vertical column for a network failure: an error picture, a
 * single-line tip, a single-line hint and a refresh button, added as children in that order. Every
 * colour, size, margin, string and id is looked up by resource name through ResourcesUtil. The
 * view sets no click listener, so callers take the button, or its id, from the getters to attach
 * their own retry handling.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

/**
 * 点击重连
 */
public class NetErrorView extends LinearLayout
{
    /**
     * Created in initLayout during construction, so both getters can rely on it being non-null
     * once either constructor has returned.
     */
    private Button refreshBtn;

    public NetErrorView(Context context)
    {
        super(context);
        initLayout(context);
    }

    /**
     * The call order fixes the child order in the LinearLayout from top to bottom, so reordering
     * these calls reorders the screen.
     */
    private void initLayout(Context context)
    {
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        addErrorImage(context);

        addTipText(context);

        addHintText(context);
        //添加点击按钮
        addRefreshButton(context);
    }

    private void addTipText(Context context)
    {
        TextView tipTxt = new TextView(context);
        tipTxt.setTextColor(getResources().getColor(ResourcesUtil.getColor("mgp_acc_net_error_tv_color1")));
        // getDimension already returns pixels for the current density, so the size is set in
        // COMPLEX_UNIT_PX; the default SP unit would scale it a second time.
        tipTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(ResourcesUtil.getDimen("mgp_acc_sdk_2_0_text_size_F32")));
        tipTxt.setSingleLine(true);
        tipTxt.setText(ResourcesUtil.getString("mgp_sdk_2_0_net_error_hint1"));
        LinearLayout.LayoutParams tipLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin spaces the tip below the picture, and getDimensionPixelOffset truncates
        // the dimension to whole pixels.
        tipLP.topMargin = getResources().getDimensionPixelOffset(ResourcesUtil.getDimen("mgp_acc_net_error_tv1_margin_top"));
        tipTxt.setLayoutParams(tipLP);
        addView(tipTxt);
    }

    private void addErrorImage(Context context)
    {
        // add error imageView
        ImageView errorImg = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        errorImg.setLayoutParams(layoutParams);
        errorImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // With adjustViewBounds the wrap_content bounds keep the drawable's aspect ratio, and
        // FIT_CENTER scales the picture inside them without cropping.
        errorImg.setAdjustViewBounds(true);
        errorImg.setImageResource(ResourcesUtil.getDrawable("mgp_common_net_error_pic"));
        addView(errorImg);
    }

    private void addRefreshButton(Context context)
    {
        refreshBtn = new Button(context);
        // A fixed id lets a shared click handler tell this button apart from other views by
        // comparing view ids.
        refreshBtn.setId(ResourcesUtil.getId("mgp_net_error_refresh_btn_id"));
        LinearLayout.LayoutParams refreshLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        refreshLP.topMargin = getResources().getDimensionPixelOffset(ResourcesUtil.getDimen("mgp_acc_net_error_btn_margin_top"));
        refreshBtn.setLayoutParams(refreshLP);
        // The same horizontal resource is used for left and right and the same vertical one for
        // top and bottom, so the padding stays symmetric.
        refreshBtn.setPadding(getResources().getDimensionPixelOffset(ResourcesUtil.getDimen("mgp_acc_net_error_btn_padding_left_right")),
                getResources().getDimensionPixelOffset(ResourcesUtil.getDimen("mgp_acc_net_error_btn_padding_top_bottom")),
                getResources().getDimensionPixelOffset(ResourcesUtil.getDimen("mgp_acc_net_error_btn_padding_left_right")),
                getResources().getDimensionPixelOffset(ResourcesUtil.getDimen("mgp_acc_net_error_btn_padding_top_bottom")));
        refreshBtn.setBackgroundResource(ResourcesUtil.getDrawable("mgp_confirm_btn_xbg"));
        refreshBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(ResourcesUtil.getDimen("mgp_acc_sdk_2_0_text_size_F32")));
        refreshBtn.setText(ResourcesUtil.getString("mgp_sdk_2_0_refresh"));
        addView(refreshBtn);
    }

    private void addHintText(Context context)
    {
        TextView hintTxt = new TextView(context);
        LinearLayout.LayoutParams hintLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        hintLP.topMargin = getResources().getDimensionPixelOffset(ResourcesUtil.getDimen("mgp_acc_net_error_tv2_margin_top"));
        hintTxt.setLayoutParams(hintLP);
        hintTxt.setTextColor(getResources().getColor(ResourcesUtil.getColor("mgp_acc_net_error_tv_color1")));
        // The hint uses the F24 size resource, while the tip and the button share F32.
        hintTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(ResourcesUtil.getDimen("mgp_acc_sdk_2_0_text_size_F24")));
        hintTxt.setSingleLine(true);
        hintTxt.setText(ResourcesUtil.getString("mgp_sdk_2_0_net_error_hint2"));
        addView(hintTxt);
    }

    /**
     * Exposed so the host can set its own retry click listener on the button.
     */
    public Button getRefreshBtn()
    {
        return refreshBtn;
    }

    public int getRefreshBtnId()
    {
        // Returns the id that addRefreshButton assigned from the named id resource.
        return refreshBtn.getId();
    }

    /**
     * Inflation from XML builds the same children in code; attrs go only to LinearLayout.
     */
    public NetErrorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initLayout(context);
    }
}
