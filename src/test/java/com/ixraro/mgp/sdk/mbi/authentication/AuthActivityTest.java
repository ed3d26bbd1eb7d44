/*
 * Tests the identity-check activity AuthActivity under Robolectric, with StubServer answering its
 * requests. Setup starts the server, inits CYSecurity, makes a fresh random token and sets the
 * static authListener, so onAuthSuccess and onAuthEnd calls land in passed and ended. Each test
 * starts the activity with a start type and the token in its intent. A test may first call
 * AuthEndpoints.answer to choose what the server replies for that token. The tests then find
 * screens by fragment tag (AUTH, TIP, FACE, FACE_AGAIN) and check toasts, result codes, finishing
 * and the request bodies the server received.
 */
package com.ixraro.mgp.sdk.mbi.authentication;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.ixraro.mgp.sdk.mbi.authentication.interfaces.OnSdkAuthListener;
import com.ixraro.mgp.sdk.mbi.authentication.ui.AuthActivity;
import com.ixraro.mgp.sdk.mbi.authentication.utils.ResourceUtils;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;
import com.ixraro.mgp.sdk.security.CYSecurity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import stubserver.AuthEndpoints;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    /**
     * One "isNotAdult/notAuthGameTime" entry per onAuthSuccess call.
     */
    private final List<String> passed = new ArrayList<>();
    /**
     * Result codes passed to onAuthEnd, in call order.
     */
    private final List<Integer> ended = new ArrayList<>();
    /**
     * A new random token in each test keeps answers set with AuthEndpoints.answer, and the bodies
     * the server records, apart from other tests'.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // the SDK's init (the account module) sets the request security up before any check
        CYSecurity.getInstance().init(RuntimeEnvironment.getApplication(), "key", "secret", "1", "2", false, "dev");
        token = UUID.randomUUID().toString();
        // authListener is a static field, so it has to be set before the activity starts, and each
        // test's setup replaces the listener left by the previous test.
        AuthActivity.authListener = new OnSdkAuthListener() {
            @Override
            public void onAuthSuccess(boolean isNotAdult, int notAuthGameTime) {
                passed.add(isNotAdult + "/" + notAuthGameTime);
            }

            @Override
            public void onAuthEnd(int resultCode) {
                ended.add(resultCode);
            }
        };
    }

    private AuthActivity start(int startType) throws Exception {
        // Every start sends the same oid, accType and sdkType; only startType differs between
        // tests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class)
                .putExtra("startType", startType).putExtra("token", token).putExtra("oid", "o1")
                .putExtra("accType", "phone").putExtra("sdkType", 1);
        return Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
    }

    /**
     * Polls at most 200 times at 50 ms and idles the main looper between tries, then fails the
     * test if the condition is still false.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static View view(AuthActivity activity, String tag, String id) throws InterruptedException {
        // Waits only for the tagged fragment, then searches its view for the id resolved by name.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment.getView().findViewById(ResourceUtils.getId(id));
    }

    private static String string(String name) {
        return RuntimeEnvironment.getApplication().getString(ResourceUtils.getStringId(name));
    }

    /**
     * Fills both fields of the AUTH form, taps OK and idles, so the input checks and their toasts
     * run before the caller asserts.
     */
    private void fill(AuthActivity activity, String name, String id) throws InterruptedException {
        ((EditText) view(activity, "AUTH", "mgp_sdk_auth_id_name_EditText")).setText(name);
        ((EditText) view(activity, "AUTH", "mgp_sdk_auth_id_code_EditText")).setText(id);
        view(activity, "AUTH", "mgp_sdk_auth_id_ok_Button").performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void identityFormPassesCheckAfterServerTakesIdentity() throws Exception {
        AuthActivity activity = start(10000);
        // With no answer set for this token, the identity is accepted: success reports false and
        // 0, and the activity finishes.
        fill(activity, "张三", "110101199001011234");
        await(() -> !passed.isEmpty());
        assertEquals("false/0", passed.get(0));
        assertTrue(activity.isFinishing());
        // both requests send the SDK's device id
        String deviceId = "\"device_id\":\"" + PlatformUtils.getLocalDeviceId(activity) + "\"";
        // Each path must have at least one request whose body holds both this test's token and the
        // quoted device_id field.
        for (String path : new String[]{"/gateway/cyou/user/auth/state.json", "/gateway/cyou/user/auth/identity.json"}) {
            assertTrue(path, StubServer.received(path).stream().anyMatch(r -> r.bodyText().contains(token) && r.bodyText().contains(deviceId)));
        }
    }

    @Test
    public void inputChecksStopTheRequestAndServerRejectionKeepsTheForm() throws Exception {
        AuthActivity activity = start(10000);
        // The identity request count is taken first, so the test can show that the three bad
        // inputs below send nothing.
        int before = StubServer.received("/gateway/cyou/user/auth/identity.json").size();
        // A blank name, an empty id and a blank id each get their own tip toast.
        fill(activity, "  ", "110101199001011234");
        assertEquals(string("mgp_sdk_auth_under_age_tip05"), ShadowToast.getTextOfLatestToast());
        fill(activity, "A", "");
        assertEquals(string("mgp_sdk_auth_under_age_tip07"), ShadowToast.getTextOfLatestToast());
        fill(activity, "张三", " ");
        assertEquals(string("mgp_sdk_auth_under_age_tip06"), ShadowToast.getTextOfLatestToast());
        assertEquals(before, StubServer.received("/gateway/cyou/user/auth/identity.json").size());

        // A malformed id does reach the server, whose rejection text is awaited as a toast; the
        // form stays open and no success is reported.
        fill(activity, "张三", "12345");
        await(() -> "身份证号码有误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertTrue(passed.isEmpty());
    }

    @Test
    public void formButtonsEndWithTheirResultCodes() throws Exception {
        // With start type 10001 the close button is shown, and tapping it sets result code 61002.
        AuthActivity pay = start(10001);
        view(pay, "AUTH", "mgp_sdk_auth_id_title_close_ImageButton").performClick();
        assertEquals(61002, shadowOf(pay).getResultCode());

        // With answer 20002 and start type 10000, the back layout shows instead of the close
        // button; the switch button then sets 61003 and finishes the activity.
        AuthEndpoints.answer(token, 20002);
        AuthActivity login = start(10000);
        assertEquals(View.GONE, view(login, "AUTH", "mgp_sdk_auth_id_title_close_ImageButton").getVisibility());
        assertEquals(View.VISIBLE, view(login, "AUTH", "mgp_sdk_auth_id_title_back_Layout").getVisibility());
        view(login, "AUTH", "mgp_sdk_auth_id_switch_Button").performClick();
        assertEquals(61003, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
    }

    @Test
    public void eachOtherAuthTypeShowsItsScreenOrEnds() throws Exception {
        // Each answer sends the activity to its own screen tag, whose button is tapped to end it.
        // 20003 ends with 61003 and shows no screen, and 99999 just finishes.
        AuthEndpoints.answer(token, 30001);
        view(start(10000), "TIP", "mgp_sdk_auth_tip_switch_Button").performClick();
        AuthEndpoints.answer(token, 40001);
        view(start(10000), "FACE", "mgp_sdk_auth_face_start_button").performClick();
        AuthEndpoints.answer(token, 40002);
        view(start(10000), "FACE_AGAIN", "mgp_sdk_auth_face_again_switch_button").performClick();
        AuthEndpoints.answer(token, 20003);
        AuthActivity switched = start(10000);
        await(switched::isFinishing);
        assertEquals(61003, shadowOf(switched).getResultCode());
        AuthEndpoints.answer(token, 99999);
        await(start(10000)::isFinishing);

        // ended gets one code per start, in order: TIP switch 61003, FACE start 61002, FACE_AGAIN
        // switch 61003, answer 20003 61003, answer 99999 61001.
        assertEquals(Arrays.asList(61003, 61002, 61003, 61003, 61001), ended);
        assertTrue(passed.isEmpty());
    }
}
