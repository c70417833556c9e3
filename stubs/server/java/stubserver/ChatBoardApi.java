package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * In the meeting: chat messages, whiteboard records, AR models (chatboard.json). A chat message is
 * kept in RecordFileApi's "meetingChats" under the meetingNo of its room's meeting in progress
 * (a "meetingRecords" entry with meetingState "0", opened when the room has none); the sender
 * becomes one of the meeting's accountIds, so the history and the chat files are theirs to read.
 * A chat file is a picture (JPEG or PNG, message type 4) or an MP4 video (type 3), told by its
 * bytes; this stand-in can't take a frame out of a video, so a video's screenCapture is "".
 * Board records are kept per room in "boardRecords"; AR models are listed per company.
 */
final class ChatBoardApi {

    private ChatBoardApi() {
    }

    static void register(StubServer s) {
        s.on("api/meetingClient/saveMeetingChat", r -> saveChat(s, r));
        s.on("api/whiteBoard/addWhiteBoardRecord", r -> addBoardRecord(s, r));
        s.on("api/whiteBoard/revokeWhiteBoardRecord", r -> revokeBoardRecord(s, r));
        s.on("api/whiteBoard/emptyWhiteBoardRecord", r -> emptyBoardRecords(s, r));
        s.on("inspection/ar_model/modeList", r -> arModels(s, r));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /**
     * The room's meeting in progress, opened by this user when the room has none; the user is
     * counted among those who took part.
     */
    static synchronized JsonObject liveMeeting(StubServer s, String roomId, JsonObject user) {
        JsonObject meeting = null;
        for (JsonObject m : s.findAll("meetingRecords", "roomId", roomId)) {
            if ("0".equals(m.get("meetingState").getAsString())) meeting = m;
        }
        if (meeting == null) {
            String day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
            int n = 1;
            while (s.find("meetingRecords", "meetingNo", "M" + day + "-" + n) != null) n++;
            JsonObject owner = s.find("users", "roomId", roomId);
            meeting = new JsonObject();
            meeting.addProperty("meetingNo", "M" + day + "-" + n);
            meeting.addProperty("roomName", owner != null ? owner.get("userName").getAsString() : roomId);
            meeting.addProperty("roomId", roomId);
            meeting.add("userName", user.get("userName"));
            meeting.addProperty("meetingState", "0");
            meeting.addProperty("startTime", now());
            meeting.addProperty("endTime", "");
            meeting.add("accountIds", new JsonArray());
            s.list("meetingRecords").add(meeting);
        }
        JsonPrimitive me = new JsonPrimitive(user.get("accountId").getAsString());
        if (!meeting.getAsJsonArray("accountIds").contains(me)) meeting.getAsJsonArray("accountIds").add(me);
        return meeting;
    }

    /** 4 for a JPEG or PNG, 3 for an MP4 (an "ftyp" box first), 0 for anything else. */
    private static int fileType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 && (b[2] & 0xff) == 0xff) return 4;
        if (b.length > 4 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return 4;
        if (b.length > 8 && b[4] == 'f' && b[5] == 't' && b[6] == 'y' && b[7] == 'p') return 3;
        return 0;
    }

    /** A text message, or a picture or video in the "fileContext" part; replies the stored message. */
    private static Object saveChat(StubServer s, StubServer.Request r) {
        String roomId = r.param("roomId");
        if (roomId == null || roomId.isEmpty()) return StubServer.fail(1201, "no room");
        List<StubServer.FilePart> files = r.files.get("fileContext");
        String message = r.param("message") == null ? "" : r.param("message");
        int type = 1;
        String path = "";
        if (files != null && !files.isEmpty()) {
            type = fileType(files.get(0).bytes);
            if (type == 0) return StubServer.fail(1203, "not a picture or an MP4 video");
            path = s.store(files.get(0));
        } else if (!"1".equals(r.param("messageType")) || message.trim().isEmpty()) {
            return StubServer.fail(1202, "empty message");
        }
        JsonObject chat = new JsonObject();
        chat.add("meetingNo", liveMeeting(s, roomId, r.user).get("meetingNo"));
        chat.add("accountId", r.user.get("accountId"));
        chat.add("userName", r.user.get("userName"));
        chat.addProperty("messageType", type);
        chat.addProperty("message", message);
        chat.addProperty("fileAuthPath", path);
        chat.addProperty("screenCapture", "");
        chat.addProperty("messageDate", now());
        s.list("meetingChats").add(chat);
        return chat;
    }

    /** Keeps an element drawn on a room's board: msgData is {code, userId, elementID, elements}. */
    private static Object addBoardRecord(StubServer s, StubServer.Request r) {
        String roomId = r.param("roomId");
        String data = r.param("msgData");
        JsonObject msg = data == null ? new JsonObject() : JsonParser.parseString(data).getAsJsonObject();
        if (roomId == null || !msg.has("elementID") || !msg.has("elements")) {
            return StubServer.fail(1211, "no room or element");
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("roomId", roomId);
        rec.add("elementID", msg.get("elementID"));
        rec.add("accountId", r.user.get("accountId"));
        rec.add("element", msg.get("elements"));
        rec.addProperty("time", System.currentTimeMillis());
        s.list("boardRecords").add(rec);
        return StubServer.ok(null);
    }

    /** Takes back one element of the room's board. */
    private static Object revokeBoardRecord(StubServer s, StubServer.Request r) {
        String roomId = r.param("roomId");
        String elementID = r.param("elementID");
        for (Iterator<JsonElement> it = s.list("boardRecords").iterator(); it.hasNext(); ) {
            JsonObject rec = it.next().getAsJsonObject();
            if (rec.get("roomId").getAsString().equals(roomId) && rec.get("elementID").getAsString().equals(elementID)) {
                it.remove();
                return StubServer.ok(null);
            }
        }
        return StubServer.fail(1212, "no such element");
    }

    /** Clears the room's board. */
    private static Object emptyBoardRecords(StubServer s, StubServer.Request r) {
        String roomId = r.param("roomId");
        if (roomId == null) return StubServer.fail(1211, "no room");
        s.list("boardRecords").asList()
                .removeIf(e -> e.getAsJsonObject().get("roomId").getAsString().equals(roomId));
        return StubServer.ok(null);
    }

    /** The AR models of the user's company; the preview is loaded by its address as it is. */
    private static Object arModels(StubServer s, StubServer.Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject m : s.findAll("arModels", "companyId", r.user.get("companyId").getAsString())) {
            JsonObject o = m.deepCopy();
            o.remove("companyId");
            o.addProperty("imgUrl", r.absolute(m.get("imgUrl").getAsString()));
            out.add(o);
        }
        return out;
    }
}
