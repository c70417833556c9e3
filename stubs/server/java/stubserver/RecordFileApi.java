package stubserver;

/** Meeting history, cloud documents and fault tickets. */
final class RecordFileApi {

    private RecordFileApi() {
    }

    static void register(StubServer s) {
    }
}
