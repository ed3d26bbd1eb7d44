/*
 * Runs the example game through the SDK's screens under Robolectric, printing each step.
 * Robolectric starts no activity on its own, so every screen the SDK starts is built from the
 * intent it recorded: privacy dialog, account login, cashier, real-name form, pay history, exit.
 * The helpers share the main looper: waitFor idles it while polling, and started keeps intents it
 * took from the game's queue in a static list, so one meant for a later step is not lost.
 */
package com.ixraro.mgp.sdk.example;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import android.widget.EditText;
import android.widget.ListView;

import com.ixraro.mgp.sdk.mbi.account.ui.AccountActivity;
import com.ixraro.mgp.sdk.mbi.authentication.ui.AuthActivity;
import com.ixraro.mgp.sdk.mbi.payment.ui.CyNewPayActivity;
import com.ixraro.mgp.sdk.platform.PlatformGame;
import com.ixraro.mgp.sdk.platform.ui.PayHistoryDialog;
import com.ixraro.mgp.sdk.platform.utils.ResourcesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the example game under Robolectric against the server stand-in.
 * The player agrees to the privacy text; the game's login opens the account screen, whose one-click
 * login the stand-in answers; the player closes the cashier and fills the real-name check's identity
 * form; the rest is the game's own part.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameRun {

    @Test
    public void run() throws Exception {
        StubServer.start();
        // setup takes the activity through create, start and resume, so onCreate starts the SDK
        // and asks for init.
        org.robolectric.android.controller.ActivityController<ExampleGameActivity> controller = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        ExampleGameActivity activity = controller.get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog privacy = ShadowDialog.getLatestDialog();
        System.out.println("player: agrees to the privacy text");
        privacy.findViewById(ResourcesUtil.getId("common_privacy_dialog_commit_btn")).performClick();
        // Agreeing lets init finish; the game's login then starts the account activity. peek
        // leaves the intent in the queue for getNextStartedActivity below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent login = shadowOf(activity).getNextStartedActivity();
        System.out.println("account screen opens for the login: command=" + login.getStringExtra("command"));
        AccountActivity screen = Robolectric.buildActivity(AccountActivity.class, login).setup().get();
        // One second of main-looper time lets the account screen's one-click login request and its
        // reply run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        for (android.support.v4.app.Fragment shown : screen.getSupportFragmentManager().getFragments()) {
            System.out.println("account screen shows " + shown.getClass().getSimpleName());
        }
        // Waits until five results have reached the game and a further activity has been started,
        // the cashier the pay opens.
        waitFor(() -> activity.results.size() >= 5 && shadowOf(activity).peekNextStartedActivity() != null);
        System.out.println("player: closes the cashier");
        org.robolectric.android.controller.ActivityController<CyNewPayActivity> pay =
                Robolectric.buildActivity(CyNewPayActivity.class, started(activity, CyNewPayActivity.class)).setup();
        // The cashier fragment is added after setup returns, so its close button is reached only
        // once the fragment can be found.
        waitFor(() -> pay.get().getSupportFragmentManager().findFragmentByTag("CyNewPayCashierFragment") != null);
        pay.get().getSupportFragmentManager().findFragmentByTag("CyNewPayCashierFragment").getView()
                .findViewById(ResourcesUtil.getId("mgp_sdk_5_0_pay_cashier_tv_close")).performClick();
        // Ending the pay activity's lifecycle is what makes its closing run; then two more results
        // are awaited.
        pay.pause().stop().destroy();
        waitFor(() -> activity.results.size() >= 7);
        System.out.println("account screen finishing: " + screen.isFinishing());
        System.out.println("real-name check opens: the identity form");
        // started may have to pass over other intents the SDK started before the real-name check.
        AuthActivity check = Robolectric.buildActivity(AuthActivity.class, started(activity, AuthActivity.class)).setup().get();
        waitFor(() -> check.getSupportFragmentManager().findFragmentByTag("AUTH") != null);
        android.view.View form = check.getSupportFragmentManager().findFragmentByTag("AUTH").getView();
        System.out.println("player: enters a name and an adult's ID number");
        ((EditText) form.findViewById(ResourcesUtil.getId("mgp_sdk_auth_id_name_EditText"))).setText("张三");
        ((EditText) form.findViewById(ResourcesUtil.getId("mgp_sdk_auth_id_code_EditText"))).setText("110101199001011234");
        form.findViewById(ResourcesUtil.getId("mgp_sdk_auth_id_ok_Button")).performClick();
        // The ID form's OK button submits the identity; the check activity finishing shows it was
        // accepted.
        waitFor(check::isFinishing);
        System.out.println("game -> payHistoryView()");
        PlatformGame.game().payHistoryView();
        // Two history requests are awaited: the game's payHistory after the pay result, then this
        // payHistoryView.
        waitFor(() -> StubServer.received("/gateway/cyou/order/history.json").size() >= 2);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof PayHistoryDialog && dialog.isShowing()) {
                ListView rows = dialog.findViewById(ResourcesUtil.getId("mgp_charge_recorder_lv"));
                System.out.println("pay history dialog: " + (rows.getCount() - 2) + " order rows");
                dialog.dismiss();
            }
        }
        System.out.println("game -> exit()");
        // exit shows a dialog; idling the looper lets it appear before its exit button is clicked.
        PlatformGame.game().exit();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(ResourcesUtil.getId("exit_button")).performClick();
        System.out.println("activity finishing: " + activity.isFinishing());
        controller.pause().stop().destroy();
    }

    /**
     * Static, so intents taken while looking for one class stay available to a later call for
     * another.
     */
    private static final List<Intent> STARTED = new ArrayList<>();

    /** The activity of that class which the SDK started from the game (the SDK may start another one first). */
    static Intent started(Activity game, Class<?> type) throws InterruptedException {
        BooleanSupplier found = () -> STARTED.stream().anyMatch(i -> type.getName().equals(i.getComponent().getClassName()));
        waitFor(() -> {
            for (Intent next; (next = shadowOf(game).getNextStartedActivity()) != null; ) {
                STARTED.add(next);
            }
            return found.getAsBoolean();
        });
        // The first match is removed so a later call for the same class waits for a new intent;
        // when none turned up in time, the result is null.
        Intent intent = STARTED.stream().filter(i -> type.getName().equals(i.getComponent().getClassName())).findFirst().orElse(null);
        STARTED.remove(intent);
        return intent;
    }

    /** Runs the main looper until the condition holds, at most 5 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // About 5 s of polling with the looper idled each round; no assertion follows, so a
        // condition that never holds shows up as a failure in the caller's next step. The last
        // idle runs what the final check left posted.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
