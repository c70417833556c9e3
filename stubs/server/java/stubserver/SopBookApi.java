package stubserver;

/** SOP handbook: procedures, steps and step evidence. */
final class SopBookApi {

    private SopBookApi() {
    }

    static void register(StubServer s) {
    }
}
