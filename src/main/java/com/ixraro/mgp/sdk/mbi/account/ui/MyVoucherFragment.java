/*
 * Shows one page of vouchers, either the type-0 or the type-1 list, and loads it lazily the first
 * time the fragment is both visible and has a view. onCreateView and setUserVisibleHint each check
 * viewCreated, the visibility hint and dataLoaded, because the pager can report visibility before
 * or after the view exists. setupList then builds a fresh list and adapter and calls loadVouchers.
 * loadVouchers sends a paged request through CyNetwork and hands the result to a callback that
 * holds this fragment.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.bean.CouponItem;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.ui.adapter.VoucherAdapter;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.TimeoutLoadingDialog;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.NetErrorView;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.ui.widget.MGPDropDownListView;

import java.util.ArrayList;
import java.util.List;

public class MyVoucherFragment extends BaseDialogFragment {

    MGPDropDownListView listView;
    LinearLayout listContainer;
    VoucherAdapter voucherAdapter;
    NetErrorView netErrorView;
    private Button retryButton;
    List<CouponItem> vouchers;
    TimeoutLoadingDialog loadingView;
    private TextView emptyText;

    /**
     * Set when a request is sent. No line in this class clears it, so the next load waits until it
     * is set back to false.
     */
    boolean requesting;
    private int viewType = 0;
    private String token = "";
    private int pageSize = 10;
    /**
     * Pages are counted from 1 and hold pageSize (10) items each.
     */
    int pageIndex = 1;

    private boolean viewCreated = false;
    /**
     * Package-visible; while it is false, becoming visible with a view in place runs setupList
     * again.
     */
    boolean dataLoaded = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, token stays "" and viewType stays 0.
        if (getArguments() != null) {
            token = getArguments().getString("token");
            viewType = getArguments().getInt("viewType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_3_0_fragment_myvoucher"), container, false);
        listView = (MGPDropDownListView) view.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_fragment_lv"));
        listContainer = (LinearLayout) view.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_fragment_ll"));
        loadingView = new TimeoutLoadingDialog(getContext());
        emptyText = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_fragment_empty_tv"));
        netErrorView = (NetErrorView) view.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_fragment_net_error"));
        retryButton = (Button) netErrorView.findViewById(ResourcesUtil.getId("mgp_net_error_refresh_btn_id"));
        retryButton.setOnClickListener(new VoucherRefreshListener(this));
        // Set before the visibility check below, so setUserVisibleHint can trigger the load once
        // the view exists.
        viewCreated = true;
        initListeners();

        // Covers a fragment already marked visible when its view is built; setUserVisibleHint
        // handles one made visible later.
        if (getUserVisibleHint() && !dataLoaded) {
            setupList();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && !dataLoaded && viewCreated) {
            setupList();
        }
    }

    private void initListeners() {
        listView.setOnBottomListener(new MyVoucherBottomListener(this));
        listView.setOnDropDownListener(new MyVoucherDropDownListener(this));
        // The user cannot cancel the loading dialog; instead a listener is attached with a timeout
        // of 10.
        loadingView.setCancelable(false);
        loadingView.setTimeout(10, new MyVoucherTimeOutListener(this));
    }

    public static MyVoucherFragment newInstance(String token, int viewType) {

        MyVoucherFragment myVoucherFragment = new MyVoucherFragment();
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        bundle.putInt("viewType", viewType);
        myVoucherFragment.setArguments(bundle);
        return myVoucherFragment;
    }


    private void setupList() {
        // Type 0 and type 1 get different empty-list messages; any other type leaves the text
        // unchanged.
        if (viewType == 0) {
            emptyText.setText(getString(ResourcesUtil.getString("mgp_sdk_3_0_voucher_null")));
        } else if (viewType == 1) {
            emptyText.setText(getString(ResourcesUtil.getString("mgp_sdk_3_0_voucher_used_null")));
        }
        vouchers = new ArrayList<>();
        voucherAdapter = new VoucherAdapter(getContext(), vouchers, viewType);
        listView.setAdapter(voucherAdapter);
        loadVouchers(true);
    }

    /**
     * Only one request runs at a time: a call made while requesting is true is logged and dropped,
     * not queued.
     */
    void loadVouchers(boolean clearOldDatas) {
        if (requesting) {
            AccountLog.warn("requestVouchersListDatas ing");
            return;
        }
        AccountLog.debug("requestVouchersListDatas");
        requesting = true;
        // The blocking dialog appears only while the list is empty, so loads into a list that
        // already has items run without it.
        if (vouchers.size() == 0) {
            TimeoutLoadingDialog.showDialog(loadingView);
        }
        CyNetwork.getInstance().requestMyVouchersListData(viewType, token, pageIndex, pageSize, new MyVoucherRequestCallback(this, clearOldDatas));
    }
}
