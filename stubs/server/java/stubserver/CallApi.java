package stubserver;

/** Calls and invitations: the push requests for an invited contact. */
final class CallApi {

    private CallApi() {
    }

    static void register(StubServer s) {
    }
}
