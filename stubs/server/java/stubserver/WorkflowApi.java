package stubserver;

/** Inspection tasks and their workflows: starting, node pages, submits, going back, SOP QR codes. */
final class WorkflowApi {

    private WorkflowApi() {
    }

    static void register(StubServer s) {
    }
}
