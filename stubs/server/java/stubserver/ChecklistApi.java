package stubserver;

/** Inspection checklist: plans, check items, targets and their evidence. */
final class ChecklistApi {

    private ChecklistApi() {
    }

    static void register(StubServer s) {
    }
}
