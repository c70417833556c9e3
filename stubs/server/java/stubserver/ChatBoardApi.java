package stubserver;

/** In the meeting: chat history and files, whiteboard records, AR models. */
final class ChatBoardApi {

    private ChatBoardApi() {
    }

    static void register(StubServer s) {
    }
}
