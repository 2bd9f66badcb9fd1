package cn.belrivel.testsupport;

import org.junit.rules.ExternalResource;

/**
 * Starts the stub server (stubs/server, cn.belrivel.stub.StubServer) once per JVM; the test JVM's
 * proxy settings (pom, surefire) send every request of the app there. Use as
 * {@code @ClassRule public static StubServerRule stub = new StubServerRule();}
 * The server is loaded by the system class loader, so that every Robolectric sandbox shares the one
 * server and its state: tests reach it through the static helpers here, not through StubServer.
 */
public class StubServerRule extends ExternalResource {

    @Override
    protected void before() {
        // Runs for every test class that declares the rule.
        call("start", new Class<?>[0]);
    }

    /** The SMS code the stub "sent" to this phone number (as typed; the app sends it through MobileUtils.encryptPhone); null if none. */
    public static String smsCode(String phone) {
        String code = (String) call("smsCode", new Class<?>[]{String.class}, phone);
        // Asks for the number as typed first, then in the form MobileUtils.encryptPhone gives.
        if (code == null) {
            try {
                // Looked up by name, so this class compiles without MobileUtils on the classpath.
                Object sent = Class.forName("cn.belrivel.jiachangcai.utils.MobileUtils")
                        .getMethod("encryptPhone", String.class).invoke(null, phone);
                code = (String) call("smsCode", new Class<?>[]{String.class}, sent);
            } catch (ReflectiveOperationException e) {
                // no MobileUtils: the phone is sent as typed
            }
        }
        return code;
    }

    /** The order number the stub gave out last (PayModel keeps it to itself), null if none. */
    public static String latestOrderNum() {
        return (String) call("latestOrderNum", new Class<?>[0]);
    }

    /** Marks an order paid, as only a test may; false if the stub has no such order. */
    public static boolean markOrderPaid(String orderNum) {
        // Unboxes the reply; a null from the server would throw NullPointerException here.
        return (Boolean) call("markOrderPaid", new Class<?>[]{String.class}, orderNum);
    }

    /** Forgets users, SMS codes, collections, orders and tokens. */
    public static void reset() {
        call("reset", new Class<?>[0]);
    }

    private static Object call(String method, Class<?>[] types, Object... args) {
        try {
            // The system class loader, not this class's loader: under Robolectric that is a
            // sandbox loader, and it would load a separate server with its own state.
            return ClassLoader.getSystemClassLoader().loadClass("cn.belrivel.stub.StubServer")
                    .getMethod(method, types).invoke(null, args);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, including an exception thrown inside the server, fails the
            // test with the method's name.
            throw new IllegalStateException("stub server: " + method, e);
        }
    }
}
