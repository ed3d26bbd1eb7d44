/*
 * Base of the payment dialogs: inflates the layout named by getLayoutName, then runs the hooks in
 * order (findViews, bindListeners, initData) and sends every click to onViewClick. Subclasses find
 * their views by resource name. The dialog is not cancelable unless a subclass says so, and it
 * offers a loading dialog and a cancel dialog for requests.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixraro.mgp.sdk.mbi.payment.ui.widget.CancelDialog;
import com.ixraro.mgp.sdk.mbi.payment.utils.PayLogger;
import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtils;

public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {

    public FragmentActivity activity;
    public Context context;
    public CancelDialog loadingDialog;
    public CancelDialog cancelDialog;
    private View rootView;

    protected abstract String getLayoutName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Styles must be set before the dialog is built; onCreate runs before onCreateDialog, so
        // the no-title style takes effect here.
        setStyle(STYLE_NO_TITLE, ResourceUtils.getStyle("mgp_sdk_5_0_pay_fragment_style"));
        setCancelable(false);
        // Both dialogs are built on activity, which onAttach set, since onAttach runs before
        // onCreate; they start with the same loading title, and a subclass can change it.
        loadingDialog = new CancelDialog(activity);
        loadingDialog.setTitle(activity.getString(ResourceUtils.getStringId("mgp_loading")));
        cancelDialog = new CancelDialog(activity);
        cancelDialog.setTitle(activity.getString(ResourceUtils.getStringId("mgp_loading")));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = ResourceUtils.getLayoutId(getLayoutName());
        // getIdentifier returns 0 for an unknown name; the fragment then dismisses itself and
        // returns no view, so onViewCreated and the three hooks never run.
        if (layoutId == 0) {
            PayLogger.error("layout not found: " + getLayoutName());
            dismissAllowingStateLoss();
            return null;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(layoutId, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: bindListeners works on the views findViews looked up, and initData
        // can fill views that are already found and wired.
        findViews();
        bindListeners();
        initData();
    }

    @Override
    public void onDestroy() {
        // Both dialogs are dismissed here so that neither stays on screen after the fragment is
        // gone.
        loadingDialog.dismiss();
        cancelDialog.dismiss();
        super.onDestroy();
    }

    protected void findViews() {
    }

    protected void bindListeners() {
    }

    protected void initData() {
    }

    protected void onViewClick(View v) {
    }

    @Override
    public void onClick(View v) {
        // Every view that has this fragment as its click listener ends up in onViewClick, where
        // subclasses tell views apart by id.
        onViewClick(v);
    }

    protected View findViewByName(String name) {
        // Valid only once onCreateView has set rootView, that is from findViews onward.
        return rootView.findViewById(ResourceUtils.getId(name));
    }

    public String getStringByName(String name) {
        return context.getString(ResourceUtils.getStringId(name));
    }
}
