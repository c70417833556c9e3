package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.List;

/**
 * SOP handbook: procedures, steps and step evidence. A handbook's procedures ("sopbookProcedures")
 * and their steps ("sopbookSteps") come from sopbook.json; the evidence a user records for a step
 * (a photo or a video of at most 10 seconds, the limit the app records with) is kept in
 * "sopbookRecords" with the uploaded file.
 */
final class SopBookApi {

    /** The longest step video taken, in seconds (the app records at most 10). */
    static final double MAX_VIDEO_SECONDS = 10;

    private SopBookApi() {
    }

    static void register(StubServer s) {
        s.on("meetingClient/api/procedures", r -> procedures(s, r));
        s.on("meetingClient/api/steps", r -> steps(s, r));
        s.on("meetingClient/api/record", r -> record(s, r));
        s.on("meetingClient/api/record_delete", r -> deleteRecord(s, r));
    }

    /** The procedures of the handbook, each with its number of steps. */
    private static Object procedures(StubServer s, StubServer.Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject p : s.findAll("sopbookProcedures", "sopHandbookId", r.param("handbookId"))) {
            JsonObject o = p.deepCopy();
            o.addProperty("stepsCount", s.findAll("sopbookSteps", "procedureId", p.get("id").getAsString()).size());
            out.add(o);
        }
        return out;
    }

    /**
     * The steps of the procedure in their order, each with its position, the number of steps and
     * the full address of its guidance picture or video on this server.
     */
    private static Object steps(StubServer s, StubServer.Request r) {
        String procedureId = r.param("procedureId");
        if (procedureId == null || s.find("sopbookProcedures", "id", procedureId) == null) {
            return StubServer.fail(1, "no such procedure");
        }
        List<JsonObject> steps = s.findAll("sopbookSteps", "procedureId", procedureId);
        steps.sort(Comparator.comparingInt(o -> o.get("sortNo").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject step : steps) {
            JsonObject o = step.deepCopy();
            o.addProperty("sortNoPosition", String.valueOf(out.size() + 1));
            o.addProperty("totalNum", steps.size());
            o.addProperty("guidanceSourceUrl", r.absolute(step.get("guidanceSourceUrl").getAsString()));
            out.add(o);
        }
        return out;
    }

    /**
     * Stores the photo or video sent for a step as a new record of the account: -1 for a video
     * longer than the limit, -2 when no step, no file or neither a picture nor a video arrives.
     */
    private static Object record(StubServer s, StubServer.Request r) {
        JsonObject step = r.param("stepId") == null ? null : s.find("sopbookSteps", "id", r.param("stepId"));
        List<StubServer.FilePart> parts = r.files.get("name");
        if (step == null || parts == null || parts.isEmpty()) return StubServer.fail(-2, "upload failed");
        StubServer.FilePart part = parts.get(0);
        JsonObject rec = new JsonObject();
        double seconds = mp4Seconds(part.bytes);
        if (seconds >= 0) {
            if (seconds > MAX_VIDEO_SECONDS) return StubServer.fail(-1, "the video is longer than 10 seconds");
            rec.addProperty("kind", "video");
            rec.addProperty("seconds", seconds);
        } else if (isPicture(part.bytes)) {
            rec.addProperty("kind", "photo");
        } else {
            return StubServer.fail(-2, "upload failed: neither a picture nor a video");
        }
        rec.addProperty("id", String.valueOf(s.nextId("sopbookRecords")));
        rec.addProperty("stepId", step.get("id").getAsString());
        rec.addProperty("procedureId", step.get("procedureId").getAsString());
        rec.addProperty("accountId", r.accountId());
        rec.addProperty("fileName", r.param("filename"));
        rec.addProperty("path", s.store(part));
        rec.addProperty("time", System.currentTimeMillis());
        s.list("sopbookRecords").add(rec);
        JsonObject data = new JsonObject();
        data.add("id", rec.get("id"));
        return data;
    }

    /** Removes one of the account's records and its file. */
    private static Object deleteRecord(StubServer s, StubServer.Request r) {
        JsonObject rec = s.find("sopbookRecords", "id", String.valueOf(r.param("recordId")));
        if (rec == null || !rec.get("accountId").equals(r.user.get("accountId"))) {
            return StubServer.fail(1, "no such record");
        }
        s.list("sopbookRecords").remove(rec);
        s.uploads.remove(rec.get("path").getAsString());
        return StubServer.ok(null);
    }

    /** PNG, JPEG, GIF or WebP by their first bytes. */
    static boolean isPicture(byte[] b) {
        String head = new String(b, 0, Math.min(b.length, 12), StandardCharsets.ISO_8859_1);
        return head.startsWith("\u0089PNG") || head.startsWith("\u00ff\u00d8") || head.startsWith("GIF8")
                || (head.startsWith("RIFF") && head.endsWith("WEBP"));
    }

    /**
     * The length of an MP4 (ISO media) file from its movie header box, or -1 when the bytes are
     * not one.
     */
    static double mp4Seconds(byte[] b) {
        if (b.length < 12 || !new String(b, 4, 4, StandardCharsets.ISO_8859_1).equals("ftyp")) return -1;
        int i = Multipart.indexOf(b, "mvhd".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (i < 0 || i + 32 > b.length) return -1;
        boolean wide = b[i + 4] == 1; // version 1 keeps 64-bit times
        int at = i + 8 + (wide ? 16 : 8);
        long scale = number(b, at, 4);
        long duration = number(b, at + 4, wide ? 8 : 4);
        return scale == 0 ? -1 : (double) duration / scale;
    }

    private static long number(byte[] b, int at, int len) {
        long v = 0;
        for (int k = 0; k < len && at + k < b.length; k++) v = (v << 8) | (b[at + k] & 0xff);
        return v;
    }
}
