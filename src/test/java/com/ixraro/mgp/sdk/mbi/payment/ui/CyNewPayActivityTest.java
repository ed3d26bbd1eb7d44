/*
 * Drives the payment activity under Robolectric against the local stub server. `open` queues pay
 * data with a listener that records each outcome in `results`, builds the activity, and waits for
 * the cashier's adapter to hold eight pay ways. Tests then click through the cashier, card,
 * scan-code and result fragments. `waitFor` pumps the main looper and sleeps between checks, so
 * replies that arrive off the main thread get handled. Assertions compare toasts and result text
 * with string resources, and compare the listener list after the activity is destroyed.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.payment.bean.GoodsItem;
import com.ixraro.mgp.sdk.mbi.payment.config.CyPayConfig;
import com.ixraro.mgp.sdk.mbi.payment.interfaces.OnPayListener;
import com.ixraro.mgp.sdk.mbi.payment.utils.PayLogger;
import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtils;
import com.ixraro.mgp.sdk.platform.lifecycle.ActivityLifeCycleManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.PaymentEndpoints;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CyNewPayActivityTest {

    /**
     * Each listener callback appends one entry: "success " plus the pay way, "failed" or "cancel".
     * Tests compare the whole list, so a repeated callback shows up as an extra entry.
     */
    private final List<String> results = new ArrayList<>();
    private ActivityController<CyNewPayActivity> controller;
    private CyNewPayActivity activity;
    private CyNewPayCashierFragment cashier;

    @Before
    public void setUp() throws Exception {
        // The stub server starts before every test; all requests the activity makes in these tests
        // are answered and recorded by it.
        StubServer.start();
        // The lifecycle manager gets the application before any activity is built in a test.
        ActivityLifeCycleManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * The pending pay data is set statically before the build, because the activity is built
     * without an intent and no other path carries the order, goods, config and listener.
     */
    private void open(String orderId) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CyPayConfig config = new CyPayConfig(app, "key", "secret", "cmbi", "ch", false, 0, false,
                "wxapp", "wxpartner", "wxh5");
        CyNewPayActivity.setPendingPayData("uid1", orderId, new GoodsItem("g1", "Gems", "6", "100 gems", "reg1"),
                config, new OnPayListener() {
                    public void onPaySuccess(String payWay) { results.add("success " + payWay); }
                    public void onPayFailed() { results.add("failed"); }
                    public void onPayCancel() { results.add("cancel"); }
                });
        controller = Robolectric.buildActivity(CyNewPayActivity.class).setup();
        activity = controller.get();
        cashier = (CyNewPayCashierFragment) activity.getSupportFragmentManager().findFragmentByTag("CyNewPayCashierFragment");
        // The cashier loads its pay ways asynchronously; the tests index items 0 to 7 and so need
        // all eight in place first.
        waitFor(() -> cashier.payWayAdapter.getCount() == 8);
    }

    /**
     * Tries up to 200 rounds of idling plus a 50 ms sleep, about 10 seconds in all. It then idles
     * once more and asserts, so a condition that is never met fails the test here.
     */
    private void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.call());
    }

    /**
     * Selects every adapter item whose id matches, then presses the pay button. If no id matches,
     * the current selection stays and the button acts on it.
     */
    private void pay(String payWayId) {
        for (int i = 0; i < cashier.payWayAdapter.getCount(); i++) {
            if (cashier.payWayAdapter.getItem(i).getId().equals(payWayId)) {
                // Parent and view are not needed by the handler here, so null is passed; the
                // position doubles as the row id.
                cashier.onItemClick(null, null, i, i);
            }
        }
        click(cashier.getView(), "mgp_sdk_5_0_pay_cashier_btn_pay");
    }

    /**
     * Resolves the id by its resource name and clicks. It then idles the main looper so work
     * posted by the click has run before the caller asserts.
     */
    private static void click(android.view.View root, String idName) {
        root.findViewById(ResourceUtils.getId(idName)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment fragment(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * The caller must have waited for the complete fragment and its view; otherwise the lookup
     * here fails.
     */
    private String resultText() {
        return ((TextView) fragment("CyNewPayCompleteFragment").getView()
                .findViewById(ResourceUtils.getId("mgp_sdk_5_0_pay_complete_tv_payresult"))).getText().toString();
    }

    private String string(String name) {
        return activity.getString(ResourceUtils.getStringId(name));
    }

    /**
     * The goods price "6" shows as "￥6". Item 0 starts selected, and clicking index 2 moves the
     * selection there. The close button finishes the activity and yields exactly one cancel.
     */
    @Test
    public void cashierShowsSortedWaysAndCloseCancelsOnce() throws Exception {
        open("order-cancel");
        TextView price = cashier.getView().findViewById(ResourceUtils.getId("mgp_sdk_5_0_pay_cashier_tv_price"));
        assertEquals("￥6", price.getText().toString());
        assertEquals("p00001", cashier.payWayAdapter.getItem(0).getId());
        assertEquals("p00008", cashier.payWayAdapter.getItem(7).getId());
        assertTrue(cashier.payWayAdapter.getItem(0).isSelected());
        cashier.onItemClick(null, null, 2, 2);
        assertFalse(cashier.payWayAdapter.getItem(0).isSelected());
        assertTrue(cashier.payWayAdapter.getItem(2).isSelected());

        click(cashier.getView(), "mgp_sdk_5_0_pay_cashier_tv_close");
        assertTrue(activity.isFinishing());
        // The list is read only after destroy, so a second cancel sent during teardown would make
        // the comparison fail.
        controller.pause().stop().destroy();
        assertEquals(List.of("cancel"), results);
    }

    @Test
    public void recreatedActivityShowsOneCashierAndThePayGoesOn() throws Exception {
        open("order-recreate");
        // After recreation the fragment manager must hold one cashier, not a restored one plus a
        // new one, and recreation alone must not reach the listener.
        controller.recreate();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CyNewPayCashierFragment).count());
        assertTrue(results.isEmpty());
        // The field still points at the fragment of the destroyed instance, so it is looked up
        // again before clicking.
        cashier = (CyNewPayCashierFragment) fragment("CyNewPayCashierFragment");
        click(cashier.getView(), "mgp_sdk_5_0_pay_cashier_tv_close");
        controller.pause().stop().destroy();
        assertEquals(List.of("cancel"), results);
    }

    @Test
    public void payButtonChecks() throws Exception {
        open("order-checks");
        // With `paying` set, the pay button only toasts the paying text and starts nothing.
        cashier.paying = true;
        click(cashier.getView(), "mgp_sdk_5_0_pay_cashier_btn_pay");
        assertEquals(string("mgp_sdk_5_0_pay_cashier_text_paying"), ShadowToast.getTextOfLatestToast());

        cashier.paying = false;
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back after the offline check, letting
        // the remaining steps run with a network.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        click(cashier.getView(), "mgp_sdk_5_0_pay_cashier_btn_pay");
        assertEquals(string("mgp_payment_net_error_toast_txt"), ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(network);

        // Choosing p00004 answers with the not-usable toast and leaves `paying` false, so the next
        // press is not blocked.
        pay("p00004");
        assertEquals(string("mgp_sdk_2_0_pay_wechat_not_use"), ShadowToast.getTextOfLatestToast());
        assertFalse(cashier.paying);

        // With no options left, the button toasts the pay-way error. None of the checks in this
        // test reached the listener.
        cashier.payWayAdapter.setOptions(new ArrayList<>());
        click(cashier.getView(), "mgp_sdk_5_0_pay_cashier_btn_pay");
        assertEquals(string("mgp_payment_way_error_toast_txt"), ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());
    }

    @Test
    public void alipaySignsTheOrderWithTheGamesKeyAndHandsItToAlipay() throws Exception {
        open("order-alipay");
        // Debug logging makes the pay result line go to the MGP_PAYMENT tag, where ShadowLog can
        // find it.
        PayLogger.setDebugLog(true);
        pay("p00001");
        waitFor(() -> fragment("CyNewPayCompleteFragment") != null && fragment("CyNewPayCompleteFragment").getView() != null);
        // only a signed order reaches PayTask, which answers unpaid here
        assertTrue(ShadowLog.getLogsForTag("MGP_PAYMENT").stream().anyMatch(l -> l.msg.startsWith("alipay result = resultStatus=")));
        assertEquals(string("mgp_sdk_5_0_pay_cashier_text_pay_fail"), resultText());
    }

    @Test
    public void alipayWithoutTheGamesKeyEndsUnpaid() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The metadata bundle from the shadow package info is edited in place. The finally block
        // puts the key back even when an assertion fails, so later tests find it.
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        String key = meta.getString("ALIPAY_PRIVATE_KEY");
        meta.remove("ALIPAY_PRIVATE_KEY");
        try {
            open("order-alipay-nokey");
            pay("p00001");
            waitFor(() -> fragment("CyNewPayCompleteFragment") != null && fragment("CyNewPayCompleteFragment").getView() != null);
            assertEquals(string("mgp_sdk_5_0_pay_cashier_text_pay_fail"), resultText());
        } finally {
            meta.putString("ALIPAY_PRIVATE_KEY", key);
        }
    }

    @Test
    public void huabeiEndsUnpaidOnTheResultPage() throws Exception {
        open("order-huabei");
        // Right after the click, `paying` is still true while the sign request is in flight. The
        // sign request body carries the order id, and the result page receives p00010 as its
        // payWay argument. Back finishes the activity and yields "failed".
        pay("p00010");
        assertTrue(cashier.paying);
        waitFor(() -> fragment("CyNewPayCompleteFragment") != null && fragment("CyNewPayCompleteFragment").getView() != null);
        assertTrue(StubServer.received("/gateway/pay/alipay/huabei/sign.json").get(0).bodyText().contains("order-huabei"));
        assertEquals(string("mgp_sdk_5_0_pay_cashier_text_pay_fail"), resultText());
        assertEquals("p00010", fragment("CyNewPayCompleteFragment").getArguments().getString("payWay"));

        click(fragment("CyNewPayCompleteFragment").getView(), "mgp_sdk_5_0_pay_complete_btn_back");
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(List.of("failed"), results);
    }

    @Test
    public void gameCardChecksThenConfirmedCardPayEndsUnpaid() throws Exception {
        open("order-card");
        pay("p00008");
        // The card way opens its own fragment; its fields are read only once its view exists.
        waitFor(() -> fragment("GameCardFragment") != null && fragment("GameCardFragment").getView() != null);
        android.view.View page = fragment("GameCardFragment").getView();
        EditText number = page.findViewById(ResourceUtils.getId("mgp_payment_way_card_number_EditText"));
        EditText password = page.findViewById(ResourceUtils.getId("mgp_payment_way_card_Password_EditText"));
        // Each row is a card type (null means none picked), a card number, a password, and the
        // expected toast name. For example, the fourth row pairs a 9-digit number with an
        // 8-character password and expects the number error. The fifth row pairs a 12-digit number
        // with a 7-character password and expects the password error.
        String[][] steps = {
                {null, "", "", "mgp_payment_way_card_game_null_toast"},
                {"type", "", "", "mgp_payment_way_card_number_null_toast"},
                {"type", "123456789012", "", "mgp_payment_way_card_password_null_toast"},
                {"type", "123456789", "12345678", "mgp_payment_way_card_number_error_toast"},
                {"type", "123456789012", "1234567", "mgp_payment_way_card_password_error_toast"}};
        for (String[] step : steps) {
            // A bare View given the first card-type button's id is passed to `onClick`, so the
            // fragment treats it as that button's click.
            if (step[0] != null) {
                ((GameCardFragment) fragment("GameCardFragment")).onClick(
                        new android.view.View(activity) {{ setId(ResourceUtils.getId("mgp_payment_way_game_card_RadioButton1")); }});
            }
            number.setText(step[1]);
            password.setText(step[2]);
            click(page, "mgp_payment_way_card_pay_Button");
            assertEquals(string(step[3]), ShadowToast.getTextOfLatestToast());
        }

        // A 12-digit number with a 9-character password passes every check, so a confirm dialog
        // appears instead of a toast. Its positive button sends the number as `cardId`.
        password.setText("123456789");
        click(page, "mgp_payment_way_card_pay_Button");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> fragment("CyNewPayCompleteFragment") != null && fragment("CyNewPayCompleteFragment").getView() != null);
        assertEquals("123456789012", StubServer.received("/gateway/pay/onecard/pay.json").get(0).params().get("cardId"));
        assertEquals(string("mgp_sdk_5_0_pay_cashier_text_pay_fail"), resultText());
    }

    @Test
    public void scanCodePollingEndsPaidFailedOrTimedOut() throws Exception {
        // Each case is an order id, the status the route returns for it (2, 9 or 1), and the
        // expected result string. The route picks the status by matching the `order_id` parameter
        // against the first two cases.
        String[][] cases = {{"order-qr-paid", "2", "mgp_sdk_5_0_pay_cashier_text_pay_success"},
                {"order-qr-failed", "9", "mgp_sdk_5_0_pay_cashier_text_pay_fail"},
                {"order-qr-timeout", "1", "mgp_sdk_5_0_pay_cashier_text_pay_fail"}};
        // the stand-in answers every order pending (unpaid); this test's own route answers its orders
        StubServer.route("/gateway/pay/qrcode/status.json", r -> StubServer.Reply.json("{\"status\":"
                + (r.params().get("order_id").equals(cases[0][0]) ? 2 : r.params().get("order_id").equals(cases[1][0]) ? 9 : 1) + "}"));
        // The finally block re-registers the default payment endpoints, so the overriding status
        // route ends with this test.
        try {
            scanCodeCases(cases);
        } finally {
            PaymentEndpoints.register();
        }
    }

    /**
     * Each case runs in a fresh activity with a cleared list, because every round destroys its
     * activity at the end.
     */
    private void scanCodeCases(String[][] cases) throws Exception {
        for (String[] c : cases) {
            results.clear();
            open(c[0]);
            pay("p00012");
            // The recorded status requests span all earlier cases, so the wait checks that the
            // latest one carries this case's order id.
            waitFor(() -> !StubServer.received("/gateway/pay/qrcode/status.json").isEmpty()
                    && StubServer.received("/gateway/pay/qrcode/status.json").get(
                    StubServer.received("/gateway/pay/qrcode/status.json").size() - 1).query.contains(c[0]));
            // For the case answered with status 1, the QR image must be shown. The static
            // `mCurrentCount` is then set to 60 by reflection (null target, since the field is
            // static) before the next poll is scheduled. After that, the page reaches the fail
            // result asserted below.
            if (c[1].equals("1")) {
                // a paid or failed order may close the page at its first poll; a pending one stays
                CyNewPayScanCodeFragment scan = (CyNewPayScanCodeFragment) fragment("CyNewPayScanCodeFragment");
                assertTrue(scan.ivQrCode.getDrawable() != null);
                Field count = CyNewPayScanCodeFragment.class.getDeclaredField("mCurrentCount");
                count.setAccessible(true);
                count.setInt(null, 60);
                scan.scheduleNextPoll();
            }
            waitFor(() -> fragment("CyNewPayCompleteFragment") != null && fragment("CyNewPayCompleteFragment").getView() != null);
            assertEquals(string(c[2]), resultText());
            click(fragment("CyNewPayCompleteFragment").getView(), "mgp_sdk_5_0_pay_complete_tv_close");
            controller.pause().stop().destroy();
            // Status 2 must yield "success p00012", while status 9 and the status-1 case must each
            // yield one "failed".
            assertEquals(List.of(c[1].equals("2") ? "success p00012" : "failed"), results);
        }
    }
}
