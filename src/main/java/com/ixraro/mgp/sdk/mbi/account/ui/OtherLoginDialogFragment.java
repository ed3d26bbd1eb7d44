/*
 * Shows a dialog of up to six login-method buttons laid out in three rows, filled according to
 * hide flags in the fragment arguments. onViewCreated builds an ordered list of login types,
 * reveals only the rows it needs, and writes each item's title, icon and type tag onto the buttons
 * in order. onClick handles the title bar's close and back buttons by id and sends every other
 * click to dispatchLoginType. dispatchLoginType reads the button's tag and opens the matching
 * LoginPanel login flow, passing this dialog's loginCallback and the "otherlogin" source.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.bean.LoginTypeItem;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.LoginPanel;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

import java.util.ArrayList;
import java.util.List;

public class OtherLoginDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Close reports the button press, cancels the login through loginCallback and finishes the
        // host activity, which ends the whole flow.
        if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_include_title_close_ImageButton")) {
            AccountUtil.pageBtn(getContext(),"otherlogin", "close");
            host.onLoginCancel();
            getActivity().finish();
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_include_title_back_ImageButton")) {
            // Back reports the button press and dismisses only this dialog. Allowing state loss
            // lets the dismiss go through even after state has been saved.
            AccountUtil.pageBtn(getContext(),"otherlogin", "back");
            dismissAllowingStateLoss();
        } else {
            // Any other view that reaches here is a login button whose tag was set in
            // onViewCreated.
            dispatchLoginType(v.getTag().toString());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_4_0_dialog_other_login"), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes this fragment in; its onClick checks for the title bar's close and back ids.
        LoginPanel.getInstance().initTitleBar(view, this);
        // Six fixed slots, Button0 to Button5. Every slot gets this fragment as its click
        // listener, whether it is used or not.
        Button[] buttons = new Button[6];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = (Button) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_other_login_Button" + i));
            buttons[i].setOnClickListener(this);
        }

        LinearLayout ly0 = (LinearLayout) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_other_login_ly0"));
        LinearLayout ly1 = (LinearLayout) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_other_login_ly1"));
        LinearLayout ly2 = (LinearLayout) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_other_login_ly2"));

        // The order of the adds below fixes the button order: T, E, D, A, Q, W.
        List<LoginTypeItem> lists = new ArrayList<>();

        Bundle bundle = getArguments();
        // Without arguments, no row is revealed and no button gets a title, icon or tag.
        if (bundle != null) {
            //是否隐藏不同类型登录"hidden_ty_account"
            boolean hidden_ty_account = bundle.getBoolean("hidden_ty_account");
            // Missing keys read as false, so a login type is shown unless its flag is set.
            boolean hidden_ey_account = bundle.getBoolean("hidden_ey_account");
            boolean hidden_cy_account = bundle.getBoolean("hidden_cy_account");
            boolean hidden_dj_account = bundle.getBoolean("hidden_dj_account");
            boolean hidden_qq_account = bundle.getBoolean("hidden_qq_account");
            boolean hidden_wx_account = bundle.getBoolean("hidden_wx_account");
            boolean hidden_qq_packages = bundle.getBoolean("hidden_qq_packages");
            boolean hidden_wx_packages= bundle.getBoolean("hidden_wx_packages");

            if (!hidden_ty_account) {
                LoginTypeItem loginTypeItem = new LoginTypeItem();
                loginTypeItem.setIconRes(ResourcesUtil.getDrawable("mgp_sdk_3_0_dialog_tourist_small_logo"));
                loginTypeItem.setTitleRes(ResourcesUtil.getString("mgp_sdk_4_0_include_login_account_str_1"));
                loginTypeItem.setType("TYPE:T");
                lists.add(loginTypeItem);
            }
            if (!hidden_ey_account) {
                LoginTypeItem loginTypeItem = new LoginTypeItem();
                loginTypeItem.setIconRes(ResourcesUtil.getDrawable("mgp_sdk_3_0_dialog_chengyou_small_logo"));
                loginTypeItem.setTitleRes(ResourcesUtil.getString("mgp_sdk_2_0_switch_account_str_4"));
                loginTypeItem.setType("TYPE:E");
                lists.add(loginTypeItem);
            }
            if (!hidden_dj_account) {
                LoginTypeItem loginTypeItem = new LoginTypeItem();
                loginTypeItem.setIconRes(ResourcesUtil.getDrawable("mgp_sdk_3_0_dialog_daojian_small_logo"));
                loginTypeItem.setTitleRes(ResourcesUtil.getString("mgp_sdk_3_0_quick_into_account_dj"));
                loginTypeItem.setType("TYPE:D");
                lists.add(loginTypeItem);
            }
            if (!hidden_cy_account) {
                LoginTypeItem loginTypeItem = new LoginTypeItem();
                loginTypeItem.setIconRes(ResourcesUtil.getDrawable("mgp_sdk_3_0_dialog_ixraro_small_logo"));
                loginTypeItem.setTitleRes(ResourcesUtil.getString("mgp_sdk_2_0_switch_account_str_5"));
                loginTypeItem.setType("TYPE:A");
                lists.add(loginTypeItem);
            }
            // QQ needs both its account flag and its package flag clear; the wx item below follows
            // the same rule.
            if (!hidden_qq_account && !hidden_qq_packages) {
                LoginTypeItem loginTypeItem = new LoginTypeItem();
                loginTypeItem.setIconRes(ResourcesUtil.getDrawable("mgp_sdk_3_0_dialog_qq_small_logo"));
                loginTypeItem.setTitleRes(ResourcesUtil.getString("mgp_sdk_2_0_quick_into_str_5"));
                loginTypeItem.setType("TYPE:Q");
                lists.add(loginTypeItem);
            }
            if (!hidden_wx_account && !hidden_wx_packages) {
                LoginTypeItem loginTypeItem = new LoginTypeItem();
                loginTypeItem.setIconRes(ResourcesUtil.getDrawable("mgp_sdk_3_0_dialog_weixin_small_logo"));
                loginTypeItem.setTitleRes(ResourcesUtil.getString("mgp_sdk_2_0_quick_into_str_6"));
                loginTypeItem.setType("TYPE:W");
                lists.add(loginTypeItem);
            }

            // Rows are revealed at counts 1, 3 and 5, so each row covers two list positions. For
            // example, 4 items show ly0 and ly1 only.
            if (lists.size() > 0) {
                ly0.setVisibility(View.VISIBLE);
            }
            if (lists.size() > 2) {
                ly1.setVisibility(View.VISIBLE);
            }
            if (lists.size() > 4) {
                ly2.setVisibility(View.VISIBLE);
            }

            // Item i goes to buttons[i]. The list never holds more than six items, so the index
            // stays in range.
            for (int i = 0; i < lists.size(); i++) {
                buttons[i].setText(lists.get(i).getTitleRes());
                Drawable drawable = getResources().getDrawable(lists.get(i).getIconRes());
                // setCompoundDrawables draws with the drawable's existing bounds, so the bounds
                // are set to its minimum size first; the icon sits above the text.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                buttons[i].setCompoundDrawables(null, drawable, null, null);
                // The tag carries the type string that dispatchLoginType matches on click.
                buttons[i].setTag(lists.get(i).getType());
            }

            //隐藏未使用的按钮
            if(lists.size() == 1){
                // With an odd count, the last revealed row has one empty slot, which is hidden and
                // made unclickable. For example, 3 items leave buttons[3] gone.
                buttons[1].setClickable(false);
                buttons[1].setVisibility(View.GONE);
            } else if(lists.size() == 3){
                buttons[3].setClickable(false);
                buttons[3].setVisibility(View.GONE);
            } else if(lists.size() ==5){
                buttons[5].setClickable(false);
                buttons[5].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Matches the tag exactly; an unknown type does nothing. Each branch opens one LoginPanel
     * flow, passing "otherlogin" as the source and the shared loginCallback.
     */
    private void dispatchLoginType(String type) {
        if(type.equals("TYPE:T")) {
            LoginPanel.loginAsTourist(getActivity(), "otherlogin", host);
        } else if(type.equals("TYPE:E")) {
            LoginPanel.openChengyouLogin(getActivity(), "otherlogin", host, false);
        } else if(type.equals("TYPE:D")) {
            LoginPanel.openDaojianLogin(getActivity(), "otherlogin", host, false);
        } else if(type.equals("TYPE:A")) {
            LoginPanel.openIxraroLogin(getActivity(), "otherlogin", host, false);
        } else if(type.equals("TYPE:Q")) {
            LoginPanel.loginWithQq(getActivity(), "otherlogin", host, false, "login");
        } else if(type.equals("TYPE:W")) {
            LoginPanel.loginWithWeixin(getActivity(), "otherlogin", host, "login");
        }
    }
}
