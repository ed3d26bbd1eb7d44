/*
 * The analytics endpoints of the server stand-in: the pre-privacy start log answers with the install
 * id it was sent and the server's time; the reports (start, activation, events, game event, one-click
 * login, ad feedback) are taken with code 0.
 */
package stubserver;

final class CmbiEndpoints {

    private CmbiEndpoints() {
    }

    static void register() {
        StubServer.route("/httpsdk/uniqueid.html", r -> StubServer.Reply.json("{\"code\":0,\"uniqueid\":\""
                + r.params().getOrDefault("uuid", "") + "\",\"time\":" + System.currentTimeMillis() + "}"));
        for (String path : new String[]{"/httpsdk/gameevent_new.html", "/httpsdk/one_click_login.html",
                "/httpsdk/sdk_ad_feedback.html", "/sdkstart.html", "/sdkactive.html", "/sdkevent.html"}) {
            StubServer.route(path, r -> StubServer.Reply.json("{\"code\":0,\"message\":\"success\"}"));
        }
    }
}
