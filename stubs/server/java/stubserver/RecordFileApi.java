package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Meeting history, cloud documents and fault tickets (data in records.json: meetingRecords with
 * the accountIds that took part, meetingChats by meetingNo, cloudFiles by companyId, faultTickets
 * by accountId). Each list is that of the signed-in account.
 */
final class RecordFileApi {

    private RecordFileApi() {
    }

    static void register(StubServer s) {
        s.on("api/meetingClient/getMeetingRecordService", r -> meetingRecords(s, r));
        s.on("api/meetingClient/getMeetingChatList", r -> meetingChats(s, r));
        s.on("api/meetingClient/authChatFile", r -> chatFile(s, r));
        s.on("api/meetingClient/cloud_files", r -> cloudFiles(s, r));
        s.on("api/meetingClient/one_cloud_file", r -> cloudFile(s, r));
        s.on("inspection/troubleTask/listTroubleTaskByPhone", r -> faultTickets(s, r));
        s.on("inspection/troubleTask/listTroubleTaskDetailByPhone", r -> faultTicket(s, r));
    }

    /** True when the account took part in the meeting. */
    private static boolean tookPart(StubServer s, String meetingNo, String accountId) {
        JsonObject meeting = meetingNo == null ? null : s.find("meetingRecords", "meetingNo", meetingNo);
        return meeting != null && meeting.getAsJsonArray("accountIds").contains(new JsonPrimitive(accountId));
    }

    /** The meetings the user took part in, oldest first (the app turns the list round). */
    private static Object meetingRecords(StubServer s, StubServer.Request r) {
        List<JsonObject> mine = new ArrayList<>();
        JsonPrimitive me = new JsonPrimitive(r.accountId());
        for (JsonObject m : s.findAll("meetingRecords", null, null)) {
            if (m.getAsJsonArray("accountIds").contains(me)) mine.add(m);
        }
        mine.sort(Comparator.comparing(m -> m.get("startTime").getAsString()));
        JsonArray out = new JsonArray();
        for (JsonObject m : mine) {
            JsonObject o = m.deepCopy();
            o.remove("accountIds");
            out.add(o);
        }
        return out;
    }

    /** A meeting's chat log in the order sent; only for those who took part. */
    private static Object meetingChats(StubServer s, StubServer.Request r) {
        String meetingNo = r.param("meetingNo");
        // The chat page of a meeting in progress names its room (ChatBoardApi).
        if (meetingNo == null && r.param("roomId") != null) {
            meetingNo = ChatBoardApi.liveMeeting(s, r.param("roomId"), r.user).get("meetingNo").getAsString();
        }
        if (!tookPart(s, meetingNo, r.accountId())) return StubServer.fail(403, "not a member of this meeting");
        List<JsonObject> chats = s.findAll("meetingChats", "meetingNo", meetingNo);
        chats.sort(Comparator.comparing(c -> c.get("messageDate").getAsString()));
        JsonArray out = new JsonArray();
        chats.forEach(out::add);
        return out;
    }

    /** A chat file, named by the last part of its path, as Base64 for those who took part. */
    private static Object chatFile(StubServer s, StubServer.Request r) throws IOException {
        String name = r.param("chatNo");
        for (JsonObject c : s.findAll("meetingChats", null, null)) {
            String path = c.get("fileAuthPath").getAsString();
            if (name == null || path.isEmpty() || !path.substring(path.lastIndexOf('/') + 1).equals(name)) continue;
            if (!tookPart(s, c.get("meetingNo").getAsString(), r.accountId())) {
                return StubServer.fail(403, "not a member of this meeting");
            }
            byte[] bytes = s.fileBytes(path);
            if (bytes == null) break;
            return Base64.getEncoder().encodeToString(bytes);
        }
        return StubServer.fail(404, "no such file");
    }

    /** The company's cloud files, newest first, a page (from 1) of the given size. */
    private static Object cloudFiles(StubServer s, StubServer.Request r) {
        List<JsonObject> files = s.findAll("cloudFiles", "companyId", r.user.get("companyId").getAsString());
        files.sort(Comparator.comparing((JsonObject f) -> f.get("createdTime").getAsString()).reversed());
        int size = Integer.parseInt(r.param("size"));
        int page = Integer.parseInt(r.param("page"));
        JsonArray out = new JsonArray();
        for (JsonObject f : StubServer.page(files, (page - 1) * size, size)) {
            String name = f.get("fileName").getAsString();
            String type = name.substring(name.lastIndexOf('.') + 1);
            JsonObject o = new JsonObject();
            o.add("id", f.get("id"));
            o.addProperty("fileName", name);
            o.addProperty("fileSize", size(s, f.get("path").getAsString()));
            o.addProperty("fileType", type.toUpperCase(Locale.ROOT));
            o.addProperty("type", type);
            // The list loads the preview by this address as it is, so it names this server.
            o.addProperty("imgUrl", f.has("preview")
                    ? r.absolute(f.get("preview").getAsString()) : "");
            o.add("createdTime", f.get("createdTime"));
            out.add(o);
        }
        return StubServer.ok(out).with("pageSum", StubServer.pages(files.size(), size));
    }

    /** Where one of the company's cloud files is fetched from. */
    private static Object cloudFile(StubServer s, StubServer.Request r) {
        JsonObject f = s.find("cloudFiles", "id", String.valueOf(r.param("fileId")));
        if (f == null || !f.get("companyId").equals(r.user.get("companyId"))) {
            return StubServer.fail(404, "no such file");
        }
        JsonObject data = new JsonObject();
        data.add("fileUrl", f.get("path"));
        return data;
    }

    /** The user's fault tickets, newest first, a page (from 0) of the given size. */
    private static Object faultTickets(StubServer s, StubServer.Request r) {
        List<JsonObject> tickets = s.findAll("faultTickets", "accountId", r.accountId());
        tickets.sort(Comparator.comparing((JsonObject t) -> t.get("createdTime").getAsString()).reversed());
        int size = Integer.parseInt(r.param("size"));
        int page = Integer.parseInt(r.param("page"));
        JsonArray out = new JsonArray();
        for (JsonObject t : StubServer.page(tickets, page * size, size)) {
            JsonObject o = t.deepCopy();
            o.remove("accountId");
            o.remove("file");
            out.add(o);
        }
        return StubServer.ok(out).with("pageNum", StubServer.pages(tickets.size(), size));
    }

    /** A ticket's report path ("" when none yet); reading it marks the ticket read. */
    private static Object faultTicket(StubServer s, StubServer.Request r) {
        JsonObject t = s.find("faultTickets", "id", String.valueOf(r.param("reportId")));
        if (t == null || !t.get("accountId").getAsString().equals(r.accountId())) {
            return StubServer.fail(404, "no such fault ticket");
        }
        t.addProperty("isRead", "1");
        JsonObject data = new JsonObject();
        data.add("file", t.get("file"));
        return data;
    }

    /** The file's size as the list shows it, e.g. "669B" or "2.1KB". */
    private static String size(StubServer s, String path) {
        try {
            byte[] b = s.fileBytes(path);
            long n = b == null ? 0 : b.length;
            if (n < 1024) return n + "B";
            if (n < 1024 * 1024) return String.format(Locale.ROOT, "%.1fKB", n / 1024.0);
            return String.format(Locale.ROOT, "%.1fMB", n / (1024.0 * 1024));
        } catch (IOException e) {
            return "0B";
        }
    }
}
