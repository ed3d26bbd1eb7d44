package com.ixraro.mgp.sdk.mbi.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixraro.mgp.sdk.mbi.account.CYAccountSDK;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.TimeoutLoadingDialog;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest extends AccountUiTestBase {

    private static String loaded(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    /** User centre and forum pages load the stored session's address (none stored: the error text); the in-app browser loads its url. */
    @Test
    public void webPages() throws Exception {
        AccountActivity none = open(CYAccountSDK.getInstance()::userCenter);
        assertEquals(View.VISIBLE, view(none, "WEBVIEW_USER_CENTER", "tv_web_error").getVisibility());
        store("TYPE:Eplayer1", "tok1", 1, "u1");
        AccountActivity center = open(CYAccountSDK.getInstance()::userCenter);
        WebView web = view(center, "WEBVIEW_USER_CENTER", "web_view");
        assertEquals("https://i.gamesdk.example/sdk/usercenter/entry?cysid=tok1&appid=app-id", loaded(web));
        // a page that fails to load, then one that loads: the second one shows
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        client.onReceivedError(web, -2, "", loaded(web));
        client.onPageStarted(web, "https://i.gamesdk.example/sdk/usercenter/home", null);
        client.onPageFinished(web, "https://i.gamesdk.example/sdk/usercenter/home");
        assertEquals(View.VISIBLE, web.getVisibility());
        tap(center, "WEBVIEW_USER_CENTER", "mgp_title_right_ibth");
        assertTrue(center.isFinishing());

        AccountActivity bbs = open(((CYAccountSDK) CYAccountSDK.getInstance())::onFloatOpenBBS);
        assertEquals("https://i.gamesdk.example/sdk/bbs/app-id/tok1", loaded(view(bbs, "WEBVIEW_BBS", "web_view")));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CYouWebViewActivity.class).putExtra("url", "https://www.vendor.example/page");
        CYouWebViewActivity browser = Robolectric.buildActivity(CYouWebViewActivity.class, intent).setup().get();
        assertEquals("https://www.vendor.example/page", loaded(browser.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_dialog_web_view"))));
    }

    private MyVoucherFragment tab(MyVoucherActivity activity, int index) throws InterruptedException {
        await(() -> activity.getSupportFragmentManager().getFragments().size() >= 2);
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(index);
        return (MyVoucherFragment) fragment;
    }

    private MyVoucherActivity vouchers(String token) {
        com.ixraro.mgp.sdk.platform.utils.ResourcesUtil.init(game); // the platform's start does this for its list widget
        // as the float window's voucher entry starts it with the player's session
        Intent intent = new Intent(game, MyVoucherActivity.class).putExtra("token", token);
        MyVoucherActivity activity = Robolectric.buildActivity(MyVoucherActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** My vouchers: the valid list pages on, refreshes from page 1; the used tab shows its own list. */
    @Test
    public void voucherPagesAndTabs() throws Exception {
        MyVoucherActivity activity = vouchers("tok-v");
        MyVoucherFragment valid = tab(activity, 0);
        await(() -> valid.vouchers.size() == 2); // the short first page loads the next (last) one
        assertEquals("voucher 0-2", valid.vouchers.get(1).getName());
        int asked = StubServer.received("/user/valid/page").size();
        new MyVoucherDropDownListener(valid).onDropDown();
        awaitRequest("/user/valid/page", asked);
        assertTrue(StubServer.received("/user/valid/page").get(asked).bodyText().contains("\"pageNum\":1"));
        await(() -> !valid.requesting);
        assertEquals("voucher 0-1", valid.vouchers.get(0).getName());
        new MyVoucherBottomListener(valid).onBottomLoad(); // a pull-down while the next page is out keeps the list
        new MyVoucherDropDownListener(valid).onDropDown();
        await(() -> !valid.requesting);
        assertEquals("voucher 0-1", valid.vouchers.get(0).getName());

        ViewGroup indicator = activity.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_viewpager_indicator"));
        indicator.getChildAt(1).performClick();
        MyVoucherFragment used = tab(activity, 1);
        await(() -> used.vouchers.size() == 2); // its short first page loads the last one too
        assertEquals(1, used.vouchers.get(0).getStatus());
    }

    /** No vouchers shows the empty view; a failing server the error view, whose button asks again. */
    @Test
    public void voucherEmptyAndErrorViews() throws Exception {
        MyVoucherFragment empty = tab(vouchers("empty-tok"), 0);
        await(() -> empty.listContainer.getVisibility() == View.VISIBLE);
        assertEquals(string("mgp_sdk_3_0_voucher_null"), ((android.widget.TextView) empty.getView().findViewById(ResourcesUtil.getId("mgp_sdk_3_0_myvoucher_fragment_empty_tv"))).getText().toString());

        MyVoucherFragment failing = tab(vouchers("error-tok"), 0);
        await(() -> failing.netErrorView.getVisibility() == View.VISIBLE);
        int asked = StubServer.received("/user/valid/page").size();
        failing.netErrorView.findViewById(ResourcesUtil.getId("mgp_net_error_refresh_btn_id")).performClick();
        await(() -> StubServer.received("/user/valid/page").size() > asked);
    }

    /** The loading dialog's countdown ends with it: shown twice, then dismissed, it times out no later. */
    @Test
    public void voucherLoadingCountdownEndsAtDismiss() throws Exception {
        List<String> timeouts = new ArrayList<>();
        TimeoutLoadingDialog twice = new TimeoutLoadingDialog(game);
        try {
            twice.setTimeout(0, () -> timeouts.add("shown twice"));
            twice.show();
            twice.show();
            twice.dismiss();
            Thread.sleep(3000);
            idle();
            assertEquals("[]", timeouts.toString());
        } finally {
            twice.setTimeout(10, null);
        }
    }
}
