/*
 * Shows the player's order history in a full-screen dialog, filled one page at a time through
 * NetCenter.requestBuyHistory and a PayHistoryRequestCallback. The list view's adapter wraps the
 * shared orderItems list. The package-private fields are the state that the separate listener,
 * callback and insets classes reach into: list view, empty and error views, waiting dialog,
 * adapter, requesting flag and pageIndex. onCreate builds the view, and building it binds the
 * adapter and starts the first page request before the scroll listeners are attached. On notched
 * screens in landscape, an insets listener shifts the divider clear of the cutout.
 */
package com.ixraro.mgp.sdk.platform.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.network.NetCenter;
import com.ixraro.mgp.sdk.platform.ui.adapter.PayHistoryAdapter;
import com.ixraro.mgp.sdk.platform.ui.entity.OrderItem;
import com.ixraro.mgp.sdk.platform.ui.widget.MGPDropDownListView;
import com.ixraro.mgp.sdk.platform.ui.widget.NetErrorView;
import com.ixraro.mgp.sdk.platform.ui.widget.WaitingDialog;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;
import com.ixraro.mgp.sdk.platform.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付记录dialog
 */
public class PayHistoryDialog extends Dialog implements View.OnClickListener {

    /**
     * Sent with every page request and fixed for the life of the dialog.
     */
    private final GameInfo gameInfo;

    public PayHistoryDialog(Context context, GameInfo gameInfo) {
        // Looks the style resource up by name, then hides the bottom navigation UI for this dialog
        // and switches the host context to full screen before anything is shown.
        super(context, ResourcesUtil.getStyle("mgp_sdk_4_0_dialog_fragment_navigationBarColor_style"));
        this.gameInfo = gameInfo;
        NotchUtil.hideBottomUIMenuForDialog(this);
        NotchUtil.fullScreen(context);
    }

    @Override
    public void onClick(View v) {
        // The retry button on the error page restarts from page 1 and passes true as the refresh
        // flag, while the initial load in initData passes false.
        if (v.getId() == netErrorView.getRefreshBtnId()) {
            pageIndex = 1;
            requestOrderList(pageIndex, true);
        } else if (v.getId() == ResourcesUtil.getId("mgp_title_left_ibtn")) {
            this.dismiss();
        } else if (v.getId() == ResourcesUtil.getId("mgp_title_right_imgbtn")) {
            // 拨打客服电话
            Uri number;
            // Opens the dialer with the service number filled in rather than placing the call. Any
            // failure, such as no app able to handle the dial intent, shows an error toast and is
            // logged.
            try {
                number = Uri.parse("tel:" + getContext().getString(ResourcesUtil.getString("mgp_onlineserver_feedback_server_tel")));
                Intent intent = new Intent(Intent.ACTION_DIAL, number);
                getContext().startActivity(intent);
            } catch (Exception e) {
                ToastManager.showToast(getContext(), getContext().getString(ResourcesUtil.getString("mgp_onlineserver_feedback_server_tel_error")));
                PlatformLog.e(e);
            }
        }
    }

    /**
     * 初始化dialog基础属性
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏透明
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //适配Android P
        NotchUtil.setDialogAndroidP(this);
        // The whole view, including the first data request, is built here, so loading starts when
        // the dialog is first created, not when it is constructed.
        setContentView(onCreateView());
    }

    public View onCreateView() {
        // The name-based resource lookups below need ResourcesUtil to be initialised with this
        // context first.
        ResourcesUtil.init(getContext());
        View record = LayoutInflater.from(getContext()).inflate(ResourcesUtil.getLayout("mgp_charge_recorder"), null, false);
        recordListView = record.findViewById(ResourcesUtil.getId("mgp_charge_recorder_lv"));
        emptyLayout = record.findViewById(ResourcesUtil.getId("mgp_charge_empty_ll"));
        waitingDialog = new WaitingDialog(getContext());
        divider = record.findViewById(ResourcesUtil.getId("mgp_charge_recorder_line"));
        emptyText = record.findViewById(ResourcesUtil.getId("mgp_charge_recorder_empty_ll"));
        emptyImage = record.findViewById(ResourcesUtil.getId("mgp_charge_recorder_empty_iv"));
        netErrorView = record.findViewById(ResourcesUtil.getId("mgp_charge_recorder_net_error"));
        // The retry button comes from the error view itself and, like the title's back button, is
        // bound in bindListeners.
        refreshButton = netErrorView.getRefreshBtn();
        titleBar = record.findViewById(ResourcesUtil.getId("payment_title"));
        leftButton = titleBar.findViewById(ResourcesUtil.getId("mgp_title_left_ibtn"));
        titleText = titleBar.findViewById(ResourcesUtil.getId("mgp_title_tv"));
        recordListView.setVerticalScrollBarEnabled(false);
        //动态设置标题栏高度
        NotchUtil.setTitleViewHeight(getContext(), titleBar);
        NotchUtil.setTitleLeftButtonMargins(getContext(), leftButton, 60, 40);
        // Window insets, used for cutout handling, are only listened for on API 26 and above;
        // older devices keep the default layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            recordListView.setOnApplyWindowInsetsListener(new PayHistoryInsetsListener(this));
        }
        // initData needs recordListView and titleText, found above. It also fires the first
        // request, so the scroll listeners are attached only after that request has begun.
        initData();
        bindListeners();
        return record;
    }

    /**
     * Page number for the next request, starting at 1; a refresh from the error page resets it to
     * 1.
     */
    int pageIndex = 1;

    public void requestOrderList(int page, boolean refresh) {
        // Allows only one request in flight. The flag is set here and has to be cleared on the
        // response path, otherwise every later request is refused.
        if (requesting) {
            //正在查询,不重复查询
            PlatformLog.e("正在查询充值记录中...请稍后再试");
            return;
        }
        PlatformLog.d("开始查询充值记录");
        requesting = true;
        // The blocking waiting dialog appears only while the list is still empty, so loading more
        // pages does not cover rows already shown.
        if (orderItems.size() == 0) {
            WaitingDialog.showWaitingDialog(waitingDialog);
        }
        // Asks for 10 orders per page. The callback receives this dialog and the refresh flag so it
        // can update the shared state when the response arrives.
        NetCenter.getInstance().requestBuyHistory(gameInfo, page, 10, new PayHistoryRequestCallback(this, refresh));
    }

    //控件-充值记录列表
    MGPDropDownListView recordListView;
    //控件-无充值记录的容器view
    LinearLayout emptyLayout;
    //控件-等待加载的dialog
    WaitingDialog waitingDialog;
    //控件-listView上方的分割线
    TextView divider;
    //控件-无充值记录时的显示文本
    private TextView emptyText;
    //控件-无充值记录时显示的图片
    private ImageView emptyImage;
    //控件-网络异常时显示的错误页面
    NetErrorView netErrorView;
    //控件-网络异常时显示的错误页面刷新按钮
    private Button refreshButton;
    //控件-标题栏容器
    private View titleBar;
    //控件-标题栏左侧按钮-返回
    private ImageButton leftButton;
    //控件-标题栏文字
    private TextView titleText;
    //充值列表adapter
    PayHistoryAdapter orderAdapter;
    //订单列表业务基础数据源
    List<OrderItem> orderItems;
    //true-正在请求中,避免重复请求
    boolean requesting;

    /**
     * 绑定列表点击事件和监听
     */
    protected void bindListeners() {
        //底部加载更多的监听
        recordListView.setOnBottomListener(new PayHistoryBottomListener(this));
        //下拉的监听
        recordListView.setOnDropDownListener(new PayHistoryDropDownListener(this));
        // Only the retry and back buttons are routed to this dialog's onClick.
        refreshButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
    }

    /**
     * 初始化listView绑定adapter
     */
    protected void initData() {
        // The adapter holds this same list instance, so changes made to orderItems are what the
        // list shows once the adapter is notified.
        orderItems = new ArrayList<>();
        orderAdapter = new PayHistoryAdapter(getContext(), orderItems);
        recordListView.setAdapter(orderAdapter);
        titleText.setText(ResourcesUtil.getString("mgp_payment_tv_payrecord"));
        //请求订单第一页
        requestOrderList(pageIndex, false);
    }

    /**
     * Acts only in landscape on a screen that NotchUtil reports as notched. It gives the divider
     * new FrameLayout params, 1dp wide and full height, with a left margin of the 45+10 = 55dp
     * button area plus the cutout. From API 28 with insets, the extra is the cutout's safe left
     * inset, applied only when the cutout has bounding rects. Below API 28, or with null insets,
     * the extra is the status bar height. On API 28+ with no cutout the params are still set, with
     * no margin. In portrait the divider is left untouched.
     */
    final void adjustTitleForNotch(Context activity, TextView divider, WindowInsets windowInsets) {
        Configuration mConfiguration = activity.getResources().getConfiguration(); // 获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            // 适配刘海屏
            if (NotchUtil.getScreenType(activity)) {
                int statusBarHeight = PlatformUtils.getStatusBarHeightPX(activity);
                int navigationIconSpace = PlatformUtils.dip2px(activity, 45 + 10);
                FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(PlatformUtils.dip2px(activity, 1), ViewGroup.LayoutParams.MATCH_PARENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && windowInsets != null) {
                    DisplayCutout cutout = windowInsets.getDisplayCutout();
                    if (cutout != null) {
                        List<Rect> rects = cutout.getBoundingRects();
                        if (rects != null & rects.size() > 0) {
                            // For example, a 30dp safe left inset gives 55dp + 30dp = 85dp of left
                            // margin, converted to pixels.
                            dividerParams.setMargins(navigationIconSpace + cutout.getSafeInsetLeft(), 0, 0, 0);
                        }
                    }
                } else {
                    dividerParams.setMargins(navigationIconSpace + statusBarHeight, 0, 0, 0);
                }
                divider.setLayoutParams(dividerParams);
            }
        }
    }
}
