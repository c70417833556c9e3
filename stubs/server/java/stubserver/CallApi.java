package stubserver;

import com.google.gson.JsonObject;

/**
 * Calls and invitations: the push requests for an invited contact. The push service itself is
 * not here, so each push is kept in "pushMessages" (who sent it, to whom, which kind and its
 * fields) as the service would have been handed it.
 */
final class CallApi {

    private CallApi() {
    }

    static void register(StubServer s) {
        // a call to a contact: pushed to the contact's devices by its account id
        s.on("api/msgPush/pushMsg", r -> push(s, r, "push"));
        // the contact is offline in the video cloud: pushed with the room and the caller's name
        s.on("api/msgPush/pushIosMsg", r -> push(s, r, "ios"));
    }

    private static Object push(StubServer s, StubServer.Request r, String kind) {
        String to = r.param("accountId");
        if (to == null || s.find("users", "accountId", to) == null) {
            return StubServer.fail(1201, "no such account");
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("kind", kind);
        msg.addProperty("from", r.accountId());
        msg.addProperty("accountId", to);
        for (String field : new String[]{"roomId", "onlineStatus", "name"}) {
            if (r.param(field) != null) msg.addProperty(field, r.param(field));
        }
        msg.addProperty("time", System.currentTimeMillis());
        s.list("pushMessages").add(msg);
        return StubServer.ok(null);
    }
}
