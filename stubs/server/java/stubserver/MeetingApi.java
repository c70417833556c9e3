package stubserver;

/** Meetings: joining a room, users in and out of a meeting, feedback. */
final class MeetingApi {

    private MeetingApi() {
    }

    static void register(StubServer s) {
    }
}
