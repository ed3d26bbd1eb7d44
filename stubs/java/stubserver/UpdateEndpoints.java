/*
 * Stand-in for the update package host: serves a generated APK-sized byte run at APK_PATH and
 * answers a "Range: bytes=N-" request with the rest from N (206), as a download server does.
 */
package stubserver;

public final class UpdateEndpoints {

    public static final String APK_PATH = "/update/ppx-update.apk";
    public static final int APK_SIZE = 300 * 1024;

    private UpdateEndpoints() {
    }

    static void register() {
        StubServer.route(APK_PATH, request -> {
            byte[] apk = apkBytes();
            String range = request.header("Range");
            if (range == null || !range.startsWith("bytes=")) {
                return new StubServer.Reply(200, "application/vnd.android.package-archive", apk);
            }
            int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            byte[] rest = java.util.Arrays.copyOfRange(apk, from, apk.length);
            return new StubServer.Reply(206, "application/vnd.android.package-archive", rest)
                    .header("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
        });
    }

    /** The package's bytes: the same every time, so a resumed download can be checked. */
    public static byte[] apkBytes() {
        byte[] apk = new byte[APK_SIZE];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31 + i / 251);
        }
        return apk;
    }
}
