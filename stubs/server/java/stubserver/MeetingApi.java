package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Meetings: joining a room, users in and out of a meeting, feedback. A room exists when it is
 * some user's own room or one of "meetingRooms" (meeting.json).
 */
final class MeetingApi {

    private MeetingApi() {
    }

    static void register(StubServer s) {
        s.on("api/meetingClient/checkRoomIdExist", r -> roomExists(s, r.param("roomId"))
                ? StubServer.ok(null) : StubServer.fail(1101, "room does not exist"));
        s.on("api/meetingClient/saveMeetingUserRecord", r -> userRecord(s, r));
        s.on("api/meetingQualityFeedback/saveFeedbackInfo", r -> feedback(s, r));
    }

    static boolean roomExists(StubServer s, String roomId) {
        if (roomId == null || roomId.isEmpty()) return false;
        return s.find("users", "roomId", roomId) != null || s.find("meetingRooms", "roomId", roomId) != null;
    }

    /** A user entering ("1") or leaving ("2") a room, with the count of people in it. */
    private static Object userRecord(StubServer s, StubServer.Request r) {
        String roomId = r.param("roomId");
        if (!roomExists(s, roomId)) return StubServer.fail(1101, "room does not exist");
        JsonObject rec = new JsonObject();
        rec.addProperty("accountId", r.accountId());
        rec.addProperty("roomId", roomId);
        rec.addProperty("actionType", r.param("actionType"));
        rec.addProperty("personCount", r.param("personCount"));
        rec.addProperty("time", System.currentTimeMillis());
        s.list("meetingUserRecords").add(rec);
        if ("1".equals(r.param("actionType"))) {
            // the member takes part in the room's meeting in progress (its history and chat)
            ChatBoardApi.liveMeeting(s, roomId, r.user);
        } else if ("2".equals(r.param("actionType")) && Integer.parseInt(r.param("personCount")) <= 0) {
            // the last one left: the meeting is over
            JsonObject meeting = ChatBoardApi.liveMeeting(s, roomId, r.user);
            meeting.addProperty("meetingState", "1");
            meeting.addProperty("endTime", ChatBoardApi.now());
        }
        return StubServer.ok(null);
    }

    /** One answer (1 yes, 2 no) to one of the three questions (type 1..3) about a meeting. */
    private static Object feedback(StubServer s, StubServer.Request r) {
        String roomId = r.param("roomId");
        String type = r.param("type");
        String answer = r.param("answer");
        if (roomId == null || roomId.isEmpty()) return StubServer.fail(1102, "no room");
        if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) {
            return StubServer.fail(1103, "unknown question");
        }
        if (!"1".equals(answer) && !"2".equals(answer)) return StubServer.fail(1104, "unknown answer");
        JsonObject rec = new JsonObject();
        rec.addProperty("accountId", r.accountId());
        rec.addProperty("roomId", roomId);
        rec.addProperty("type", Integer.parseInt(type));
        rec.addProperty("answer", Integer.parseInt(answer));
        rec.addProperty("time", System.currentTimeMillis());
        s.list("meetingFeedback").add(rec);
        return StubServer.ok(null);
    }
}
