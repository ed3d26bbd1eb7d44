/*
 * Shows the previously used accounts and lets the player log back in with one of them, or move to
 * another login page. onViewCreated loads the stored accounts and shows the entry at
 * selectedIndex. createDropDown builds a popup list whose rows report a selection through handler
 * and a deletion through confirmDialog, and showDropDown places that popup, so createDropDown must
 * run before showDropDown. Pressing login sends the selected record's uid and token through
 * CyNetwork, and SwitchLoginCallback passes the reply to handleLoginResponse, which finishes
 * through onLoginSuccess or onTokenInvalid. accountList, selectedIndex and deleteIndex are shared
 * with the row listeners and callbacks in the same package.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.GatewayUrls;
import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.config.LoginTypeHelper;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.storage.AccountRecord;
import com.ixraro.mgp.sdk.mbi.account.storage.AccountStorage;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.ConfirmDialog;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.LoginPanel;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 登录过账号的主页显示界面
 */
public class HomePageSwitchAccountDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Bound to the main looper, so messages posted by list rows, such as SwitchItemClickListener's
     * what=1 with "selIndex", are handled on the UI thread; the same handler is given to
     * AccountAdapter.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new HomePageSwitchAccountHandler(this, Looper.getMainLooper());

    /**
     * Stored account records from AccountStorage. The adapter receives this same list reference.
     * It may be null or empty, which the login click and onViewCreated check for.
     */
    List<AccountRecord> accountList;
    /**
     * Index into accountList of the account that is shown and used for login. Starting at 0 means
     * the first stored record is shown first; row clicks overwrite it.
     */
    int selectedIndex = 0;
    /**
     * Position of the row whose delete icon was pressed last, written by SwitchDeleteClickListener
     * before the confirm dialog opens.
     */
    int deleteIndex = 0;
    /**
     * Null until createDropDown runs; dismissDropDown checks for that, showDropDown does not.
     */
    private PopupWindow dropDownPopup = null;
    AccountAdapter accountAdapter = null;
    ListView accountListView = null;
    /**
     * Width in pixels handed to the PopupWindow when createDropDown builds it, so it must hold its
     * value by then.
     */
    int popupWidth;
    /**
     * Read from the "account_switch_type" argument; only "account_switch_auto" makes the rows show
     * a delete icon.
     */
    private String switchType;
    TextView accountSelectView;
    /**
     * Built once in onViewCreated with its yes and no listeners and reused for every delete
     * prompt; only its message changes.
     */
    ConfirmDialog confirmDialog;

    /**
     * 支持虚拟按键屏幕全屏
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        NotchUtil.hideBottomUIMenuForDialog(getDialog());
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling reports a login cancel to the host and closes the whole hosting activity, not
        // just this dialog.
        host.onLoginCancel();
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        // Resource ids are looked up by name at runtime, so the views are told apart with an
        // if/else chain rather than a switch on constants.
        if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_switch_acc_select_TextView")) {
            showDropDown();
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_switch_acc_login_Button")) { // 登录
            AccountUtil.pageBtn(getContext(), "login", "cymobile_login");
            try {
                // With no stored account there is nothing to switch to, so the click only logs and
                // returns.
                if (accountList == null || accountList.isEmpty()) {
                    AccountLog.info("历史账号信息为空,登录取消");
                    return;
                }
                requestSwitchAccount();
            } catch (Exception e) {
                AccountLog.error(e);
                // Any exception while starting the request is reported to the host as a failed
                // switch, labelled with the selected account's channel name.
                host.handleSwitchUser(false, null, null, null, null,
                        LoginTypeHelper.getInstance().getChannelName(this.accountList.get(this.selectedIndex).getAccount()));
            }

        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_switch_acc_other_login_Button")) {
            // The other-login button and the other-login text differ only in the act string that
            // openLoginPage records; both open the same page.
            openLoginPage("cymobile_other_login");
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_switch_acc_login_other_tv")) {
            openLoginPage("switch_other_login");
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_dialog_switch_account_login_listbottom_item_layout")) {
            // The footer row under the drop-down list also opens the login page, and the popup is
            // closed so that it does not stay over the next page.
            openLoginPage("cymobile_other_login");
            dismissDropDown();
        } else {
            // Any other view id goes to LoginPanel.handleClick, together with this fragment and
            // the "switch" source.
            LoginPanel.handleClick(getActivity(), v, "login", host, false, "switch", this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_4_0_dialog_switch_account_login"), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LoginPanel.getInstance().initTitleBar(view, this);
        LoginPanel.getInstance().setBackTextResId(ResourcesUtil.getString("mgp_acc_title_btn_login"));
        accountSelectView = view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_switch_acc_select_TextView"));
        Button loginBtn = view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_switch_acc_login_Button"));
        Button otherLoginBtn = view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_switch_acc_other_login_Button"));
        TextView otherLoginTv = view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_switch_acc_login_other_tv"));
        accountSelectView.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        otherLoginBtn.setOnClickListener(this);
        otherLoginTv.setOnClickListener(this);
        LoginPanel.getInstance().restoreTitle();
        //判断切换申请账号的类型
        Bundle bundle = getArguments();

        // Loaded before the listeners are set up, so the initial text and icon below can use it.
        accountList = AccountStorage.getInstance().getAccounts();
        if (bundle != null) {
            if (bundle.containsKey("account_switch_type")) {
                switchType = bundle.getString("account_switch_type");
            }
        }
        confirmDialog = new ConfirmDialog(getContext());
        confirmDialog.setTitleText(getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_switch_account_str_6")));
        confirmDialog.setYesButton(getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_switch_account_str_8")), new HomePageSwitchAccountYesListener(this));
        confirmDialog.setNoButton(getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_switch_account_str_9")), new HomePageSwitchAccountNoListener(this));
        // The global layout listener receives this fragment and fires once accountSelectView has
        // been laid out and its size is known.
        accountSelectView.getViewTreeObserver().addOnGlobalLayoutListener(new HomePageSwitchAccountLayoutListener(this));
        if (accountList != null && !accountList.isEmpty()) {
            String account = this.accountList.get(this.selectedIndex).getAccount();
            // Shows the account without its first six characters when it is longer than six. For
            // example, a ten-character account shows its last four, and a six-character one is
            // shown whole.
            accountSelectView.setText(account.length() > 6 ? account.substring(6) : account);
            updateAccountIcon(account);
        }
    }

    private void requestSwitchAccount() {
        // All three values come from the same record, so the callback gets back a uid, token and
        // account that belong together.
        String uid = this.accountList.get(this.selectedIndex).getUid();
        String token = this.accountList.get(this.selectedIndex).getToken();
        String account = this.accountList.get(this.selectedIndex).getAccount();
        // The callback carries uid, token and account, so handleLoginResponse can finish without
        // reading selectedIndex again, which a row click could change in the meantime.
        CyNetwork.getInstance().requestAccountAction(GatewayUrls.cysidUpdatePath, uid, token,
                new SwitchLoginCallback(this, uid, token, account));
    }

    private void openLoginPage(String act) {
        AccountUtil.pageBtn(getContext(), "login", act);
        Bundle bundle = new Bundle();
        // Marks the opened page's view type as SWITCH_ACCOUNT before the host switches to it.
        bundle.putString("homepage_view_type", "SWITCH_ACCOUNT"); // 登录切换
        host.switchDialog("LOGIN_SWITCH_HOME", bundle);
    }


    /**
     * Package-private so the callbacks in this package can end the switch. It passes the success
     * text, uid, token, account and channel name to host.handleSwitchUser.
     */
    final void onLoginSuccess(String uid, String token, String account) {
        String str = getStringByName("mgp_sdk_2_0_toast_login_success");
        host.handleSwitchUser(true, str, uid, token, account, LoginTypeHelper.getInstance().getChannelName(account));
    }

    /**
     * Loads the account list here if onViewCreated left it null.
     */
    final void createDropDown() {
        if (accountList == null) {
            accountList = AccountStorage.getInstance().getAccounts();
        }
        Activity activity = getActivity();
        View dropDownView = activity.getLayoutInflater().inflate(ResourcesUtil.getLayout("mgp_sdk_2_0_dialog_switch_account_drop_down_pop"), null);

        accountListView = dropDownView.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_dialog_switch_account_drop_down_pop_ListView"));
        // The adapter shares handler and the accountList reference, so row clicks post to this
        // fragment's handler.
        accountAdapter = new AccountAdapter(getActivity(), handler, accountList);
        accountListView.setAdapter(accountAdapter);
        // Runs after setAdapter, so adjustListHeight measures a real row instead of falling back
        // to the fixed 170dp. It also runs before addFooterView, so the row it measures is an
        // account row.
        adjustListHeight(accountListView, accountList);
        // A focusable popup (last argument true), popupWidth wide and as tall as its content.
        dropDownPopup = new PopupWindow(dropDownView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 支持虚拟按键屏幕全屏
        NotchUtil.hideBottomUIMenuForPopupWindow(dropDownPopup);

        dropDownPopup.setOutsideTouchable(true);
        // Setting a background drawable together with outside-touchable lets taps outside the
        // popup dismiss it.
        dropDownPopup.setBackgroundDrawable(new BitmapDrawable());
        View listBottomItem = activity.getLayoutInflater().inflate(ResourcesUtil.getLayout("mgp_sdk_4_0_dialog_switch_account_login_listbottom_item"), null);
        accountListView.addFooterView(listBottomItem);
        RelativeLayout listbottomItemlayout = listBottomItem.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_dialog_switch_account_login_listbottom_item_layout"));
        listbottomItemlayout.setOnClickListener(this);
    }

    public void showDropDown() {
        // dropDownPopup is used without a null check, so createDropDown must have run. On API 24
        // exactly, the popup is placed from window coordinates, 15.5dp from the left and 3px above
        // the bottom edge of accountSelectView.
        if(android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.N) {
            int[] location = new int[2];
            accountSelectView.getLocationInWindow(location);
            dropDownPopup.showAtLocation(accountSelectView,
                    Gravity.NO_GRAVITY,
                    PlatformUtils.dip2px(getContext(), 15.5f),
                    location[1] + accountSelectView.getHeight() - 3);
        } else if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R && android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
            // On API 25 to 29 (24 is handled above), the popup is placed from screen coordinates,
            // centred horizontally with its top at the bottom of accountSelectView.
            int[] location = new int[2];
            accountSelectView.getLocationOnScreen(location);
            dropDownPopup.showAtLocation(accountSelectView,
                    Gravity.CENTER_HORIZONTAL | Gravity.TOP,
                    0,
                    location[1] + accountSelectView.getHeight());
        } else {
            // On every other API level, the popup is anchored directly under accountSelectView and
            // raised by 3px.
            dropDownPopup.showAsDropDown(accountSelectView, 0, -3);
        }
    }

    final void handleLoginResponse(String response, String uid, String token, String account) {
        int code;
        String newSid;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt gives 0 when "code" is missing, and 0 falls to the default branch.
            code = jsonObject.optInt("code");
            newSid = jsonObject.optString("cysid");
            switch (code) {
                case 900:
                    // Code 900 goes to onTokenInvalid instead of finishing the login.
                    onTokenInvalid(uid, token, account);
                    break;
                case 901:
                    // For code 901, updateToken receives the old token and the returned cysid, and
                    // its result is the token passed on to onLoginSuccess.
                    String newToken = updateToken(uid, token, newSid);
                    onLoginSuccess(uid, newToken, account);
                    break;
                default:
                    // Any other code, 0 included, completes the switch with the stored token.
                    onLoginSuccess(uid, token, account);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that is not JSON is also completed as a success with the stored token.
            onLoginSuccess(uid, token, account);
        }
    }

    final void adjustListHeight(ListView listView, List<AccountRecord> list) {
        // A null or empty list leaves the list's layout untouched.
        if (list == null || list.isEmpty()) return;

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // when adapter is null
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PlatformUtils.dip2px(getContext(), 170));
            // Without an adapter there is no row to measure, so a fixed height of 170dp is used.
            listView.setLayoutParams(params);
            return;
        }

        // 以第一项的高度作为单项高度
        View listItem = listAdapter.getView(0, null, listView);
        // A measure spec of 0 is UNSPECIFIED, so the row reports its natural height.
        listItem.measure(0, 0);
        int listItemHeight = listItem.getMeasuredHeight();

        // 根据帐号数目来设置dialog大小
        LinearLayout.LayoutParams params;
        // Fewer than four accounts gives row height times count plus 45dp. For example, 50px rows,
        // 3 accounts and density 2 give 150 + 90 = 240px. Four or more are capped at four rows
        // with no extra space, so the rest scroll.
        if (list.size() < 4) {
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    listItemHeight * list.size() + PlatformUtils.dip2px(getContext(), 45));
        } else {
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    listItemHeight * 4);
        }
        listView.setLayoutParams(params);

    }

    final void updateAccountIcon(String account) {
        // The left drawable is the logo that LoginTypeHelper picks for the account, and the right
        // one is the drop-down arrow.
        int id = LoginTypeHelper.getInstance().getLogoResId(account);
        Drawable logoImage = getContext().getResources().getDrawable(id);

        Drawable image = getContext().getResources().getDrawable(ResourcesUtil.getDrawable("mgp_sdk_3_0_dialog_fall_xiala"));
        // setCompoundDrawables draws each drawable within its own bounds, so the bounds are set to
        // the minimum size first; left at zero, nothing would show.
        logoImage.setBounds(0, 0, logoImage.getMinimumWidth(), logoImage.getMinimumHeight());
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());

        accountSelectView.setCompoundDrawables(logoImage, null, image, null);
    }

    /**
     * Supplies the drop-down rows. Each getView call binds fresh click listeners for that row's
     * position and account.
     */
    class AccountAdapter extends BaseAdapter {
        // 供列表项监听器访问所属界面
        final HomePageSwitchAccountDialogFragment fragment = HomePageSwitchAccountDialogFragment.this;
        final Handler handler;
        private final Activity activity;
        private List<AccountRecord> accounts;

        public AccountAdapter(Activity activity, Handler handler, List<AccountRecord> accounts) {
            this.activity = activity;
            this.handler = handler;
            this.accounts = accounts;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return accounts == null ? 0 : accounts.size();
        }

        @Override
        public Object getItem(int position) {
            return accounts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates the row and caches its three child views once; recycled views reuse the
            // holder stored in their tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(activity);
                convertView = inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_2_0_dialog_switch_account_drop_down_pop_item"), null);
                viewHolder.accountText = convertView.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_dialog_switch_account_drop_down_pop_item_account_TextView"));
                viewHolder.logoView = convertView.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_dialog_switch_account_drop_down_pop_item_logo_ImageView"));
                viewHolder.deleteView = convertView.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_dialog_switch_account_drop_down_pop_item_del_ImageView"));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            String account = accounts.get(position).getAccount();
            int id = LoginTypeHelper.getInstance().getLogoResId(account);
            viewHolder.logoView.setImageDrawable(getContext().getResources().getDrawable(id));
            // Uses the same six-character rule as the selected-account text.
            if (account.length() > 6) {
                viewHolder.accountText.setText(account.substring(6, account.length()));
            } else {
                viewHolder.accountText.setText(account);
            }

            //切换登陆添加删除按钮
            if (!TextUtils.isEmpty(switchType) && switchType.equals("account_switch_auto")) {
                viewHolder.deleteView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.deleteView.setVisibility(View.GONE);
            }

            // The listeners are replaced on every bind, so a recycled row reports its current
            // position, not the one it was first created for.
            convertView.setOnClickListener(new SwitchItemClickListener(this, position));
            viewHolder.deleteView.setOnClickListener(new SwitchDeleteClickListener(this, position, account));
            return convertView;
        }

        public void setAccounts(List<AccountRecord> accountList) {
            // Only replaces the reference; getCount and getView use the new list from their next
            // call on.
            this.accounts = accountList;
        }

    }

    public void dismissDropDown() {
        // Does nothing if the popup was never built.
        if (dropDownPopup != null) {
            dropDownPopup.dismiss();
        }
    }

    /**
     * Holds one row's views and is stored as that row's tag.
     */
    static class ViewHolder {
        TextView accountText;
        ImageView logoView;
        ImageView deleteView;
    }
}
