package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Inspection checklist: plans, check items, targets and their evidence. A check task (ckTasks)
 * belongs to one account and holds its plan and its check items; an item holds its targets
 * (status 1 unchecked, 2 normal, 3 faulty), its photos and videos, for a safety item
 * (proType 1) its safety photos, and where it is signed in: a sign point (longitude, latitude,
 * radius in metres) or a building code. An item is finished (status 1) once no target is
 * unchecked and the evidence its flags ask for is there (a safety item: once it holds a
 * photo); a task is in progress (2) from its first change and done (3) once every item is.
 */
final class ChecklistApi {

    /** Item fields the app never gets in the item list. */
    private static final String[] SERVER_ONLY = {"targets", "photos", "videos", "safetyPhotos", "signPoint", "building"};

    private ChecklistApi() {
    }

    static void register(StubServer s) {
        s.on("meetingClient/api/inspectionPlan", r -> {
            JsonObject task = task(s, r);
            return task == null ? StubServer.fail(1, "no such task") : task.get("plan");
        });
        s.on("meetingClient/api/inspectionTaskProList", r -> items(s, r));
        s.on("meetingClient/api/saveAddrClockRecord", r -> signByLocation(s, r));
        s.on("meetingClient/api/inspectionTaskTarList", r -> targets(s, r));
        s.on("meetingClient/api/updateTaskTargetStatus", r -> updateTargets(s, r));
        s.on("meetingClient/api/saveTaskProInfo", r -> evidence(s, r, "request"));
        s.on("inspection/sp/findImages", r -> {
            JsonObject item = item(s, r, null);
            return item == null ? StubServer.fail(1, "no such check item") : files(item, "safetyPhotos");
        });
        // The paths it shares with the workflow pages are registered in WorkflowApi.
    }

    /** The signed-in user's check tasks, as the inspection task list (TasksBean.Task) shows them. */
    static JsonArray tasks(StubServer s, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonObject t : s.findAll("ckTasks", "accountId", user.get("accountId").getAsString())) {
            JsonObject task = new JsonObject();
            for (String k : new String[]{"taskNum", "taskTitle", "status", "located"}) task.add(k, t.get(k));
            JsonObject plan = t.getAsJsonObject("plan");
            for (String k : new String[]{"planName", "planDate", "period", "description"}) task.add(k, plan.get(k));
            task.addProperty("workflowInstanceId", "");
            task.addProperty("uploadLocalFile", true);
            out.add(task);
        }
        return out;
    }

    /** The signed-in user's task of the request's taskNum, or null. */
    private static JsonObject task(StubServer s, StubServer.Request r) {
        JsonObject task = s.find("ckTasks", "taskNum", String.valueOf(r.param("taskNum")));
        return task == null || !task.get("accountId").equals(r.user.get("accountId")) ? null : task;
    }

    /**
     * The item of the request's taskProId, or of its taskNum and proId, among the signed-in user's
     * tasks; its task goes in taskOut when given.
     */
    private static JsonObject item(StubServer s, StubServer.Request r, JsonObject[] taskOut) {
        String taskProId = r.param("taskProId");
        for (JsonObject task : s.findAll("ckTasks", "accountId", r.accountId())) {
            for (JsonElement e : task.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                boolean match = taskProId != null ? item.get("taskProId").getAsString().equals(taskProId)
                        : task.get("taskNum").getAsString().equals(r.param("taskNum"))
                        && item.get("proId").getAsString().equals(r.param("proId"));
                if (match) {
                    if (taskOut != null) taskOut[0] = task;
                    return item;
                }
            }
        }
        return null;
    }

    private static Object items(StubServer s, StubServer.Request r) {
        JsonObject task = task(s, r);
        if (task == null) return StubServer.fail(1, "no such task");
        JsonArray out = new JsonArray();
        for (JsonElement e : task.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            for (String k : SERVER_ONLY) item.remove(k);
            out.add(item);
        }
        return out;
    }

    /** A sign-in at the item's sign point: within its radius of the reported fix, else -7. */
    private static Object signByLocation(StubServer s, StubServer.Request r) {
        JsonObject[] task = new JsonObject[1];
        JsonObject item = item(s, r, task);
        if (item == null) return StubServer.fail(1, "no such check item");
        JsonObject point = item.getAsJsonObject("signPoint");
        if (point == null) return StubServer.fail(1, "this item has no sign point");
        double lat, lng;
        try {
            lat = Double.parseDouble(r.param("latitude"));
            lng = Double.parseDouble(r.param("longitude"));
        } catch (NumberFormatException | NullPointerException e) {
            return StubServer.fail(1, "no location");
        }
        long meters = StubServer.meters(lat, lng, point.get("latitude").getAsDouble(), point.get("longitude").getAsDouble());
        if (meters > point.get("radius").getAsDouble()) {
            return StubServer.fail(-7, meters + " m from the check point, outside its range");
        }
        clockRecord(s, r, item, "location").addProperty("distance", meters);
        refresh(task[0], item);
        return StubServer.ok(null);
    }

    /** A sign-in by the code of the item's building. */
    static Object signAtBuilding(StubServer s, StubServer.Request r) {
        JsonObject[] task = new JsonObject[1];
        JsonObject item = item(s, r, task);
        if (item == null) return StubServer.fail(1, "no such check item");
        if (!item.has("building") || !item.get("building").getAsString().equals(r.param("id"))) {
            return StubServer.fail(1, "this code is not the item's building");
        }
        clockRecord(s, r, item, "code").addProperty("building", r.param("id"));
        refresh(task[0], item);
        return StubServer.ok(null);
    }

    private static JsonObject clockRecord(StubServer s, StubServer.Request r, JsonObject item, String kind) {
        JsonObject rec = new JsonObject();
        rec.addProperty("kind", kind);
        rec.add("taskProId", item.get("taskProId"));
        for (String k : new String[]{"longitude", "latitude"}) {
            if (r.param(k) != null) rec.addProperty(k, r.param(k));
        }
        rec.addProperty("accountId", r.accountId());
        rec.addProperty("time", System.currentTimeMillis());
        s.list("ckClockRecords").add(rec);
        return rec;
    }

    /** The item's targets, with its photos and videos beside them as picList and videoList. */
    private static Object targets(StubServer s, StubServer.Request r) {
        JsonObject item = item(s, r, null);
        if (item == null) return StubServer.fail(1, "no such check item");
        JsonArray out = new JsonArray();
        for (JsonElement e : item.getAsJsonArray("targets")) {
            JsonObject target = e.getAsJsonObject().deepCopy();
            target.add("taskProId", item.get("taskProId"));
            out.add(target);
        }
        return StubServer.ok(out).with("picList", files(item, "photos")).with("videoList", files(item, "videos"));
    }

    /** Marks the targets of targetIdArr normal (2) or faulty (3). */
    private static Object updateTargets(StubServer s, StubServer.Request r) {
        JsonObject[] task = new JsonObject[1];
        JsonObject item = item(s, r, task);
        if (item == null) return StubServer.fail(1, "no such check item");
        String status = r.param("status");
        if (!"2".equals(status) && !"3".equals(status)) return StubServer.fail(1, "a target is marked normal (2) or faulty (3)");
        JsonElement ids = r.json.get("targetIdArr");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) return StubServer.fail(1, "no target");
        List<JsonObject> marked = new ArrayList<>();
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject target = null;
            for (JsonElement e : item.getAsJsonArray("targets")) {
                if (e.getAsJsonObject().get("targetId").getAsString().equals(id.getAsString())) target = e.getAsJsonObject();
            }
            if (target == null) return StubServer.fail(1, "no such target: " + id.getAsString());
            marked.add(target);
        }
        for (JsonObject target : marked) target.addProperty("status", Integer.parseInt(status));
        refresh(task[0], item);
        return StubServer.ok(null);
    }

    /**
     * Keeps the photos or videos of the field as evidence of the item: -1 for a video longer than
     * 10 seconds, -2 when a file is neither a picture nor a video. Answers [{fileNo, fileUrl}].
     */
    static Object evidence(StubServer s, StubServer.Request r, String field) {
        JsonObject[] task = new JsonObject[1];
        JsonObject item = item(s, r, task);
        if (item == null) return StubServer.fail(1, "no such check item");
        List<StubServer.FilePart> parts = r.files.get(field);
        if (parts == null || parts.isEmpty()) return StubServer.fail(1, "no file in " + field);
        for (StubServer.FilePart part : parts) {
            double seconds = SopBookApi.mp4Seconds(part.bytes);
            if (seconds > SopBookApi.MAX_VIDEO_SECONDS) return StubServer.fail(-1, "the video is longer than 10 seconds");
            if (seconds < 0 && !SopBookApi.isPicture(part.bytes)) {
                return StubServer.fail(-2, "upload failed: neither a picture nor a video");
            }
        }
        JsonArray out = new JsonArray();
        for (StubServer.FilePart part : parts) {
            JsonObject file = new JsonObject();
            file.addProperty("fileNo", nextFileNo(s));
            file.addProperty("fileUrl", s.store(part));
            item.getAsJsonArray(SopBookApi.mp4Seconds(part.bytes) >= 0 ? "videos" : "photos").add(file);
            out.add(file);
        }
        refresh(task[0], item);
        return out;
    }

    /** A safety photo of the task's safety item; answers its path. */
    static Object safetyPhoto(StubServer s, StubServer.Request r) {
        JsonObject task = task(s, r);
        JsonObject item = null;
        // The item of the upload's taskProId, or without one the task's first safety item.
        String taskProId = r.param("taskProId");
        for (JsonElement e : task == null ? new JsonArray() : task.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            if (item == null && i.get("proType").getAsInt() == 1
                    && (taskProId == null || taskProId.isEmpty() || i.get("taskProId").getAsString().equals(taskProId))) item = i;
        }
        if (item == null) return StubServer.fail(1, "no safety item in this task");
        List<StubServer.FilePart> parts = r.files.get("file");
        if (parts == null || parts.isEmpty() || !SopBookApi.isPicture(parts.get(0).bytes)) return StubServer.fail(1, "no photo");
        JsonObject file = new JsonObject();
        file.addProperty("fileNo", nextFileNo(s));
        file.addProperty("fileUrl", s.store(parts.get(0)));
        item.getAsJsonArray("safetyPhotos").add(file);
        refresh(task, item);
        return file.get("fileUrl").getAsString();
    }

    /** Removes the file of fileNo from the item of taskProId in the task of taskNum. */
    static Object deleteEvidence(StubServer s, StubServer.Request r) {
        JsonObject[] task = new JsonObject[1];
        JsonObject item = item(s, r, task);
        if (item == null || !task[0].get("taskNum").getAsString().equals(r.param("taskNum"))) {
            return StubServer.fail(1, "no such check item");
        }
        for (String list : new String[]{"photos", "videos", "safetyPhotos"}) {
            JsonArray files = files(item, list);
            for (JsonElement e : files) {
                if (e.getAsJsonObject().get("fileNo").getAsString().equals(r.param("fileNo"))) {
                    item.getAsJsonArray(list).remove(e);
                    s.uploads.remove(e.getAsJsonObject().get("fileUrl").getAsString());
                    refresh(task[0], item);
                    return StubServer.ok(null);
                }
            }
        }
        return StubServer.fail(1, "no such file");
    }

    private static JsonArray files(JsonObject item, String list) {
        return item.has(list) ? item.getAsJsonArray(list).deepCopy() : new JsonArray();
    }

    /** One more than the largest number among the file numbers of every item. */
    private static synchronized String nextFileNo(StubServer s) {
        int max = 0;
        for (JsonElement t : s.list("ckTasks")) {
            for (JsonElement i : t.getAsJsonObject().getAsJsonArray("items")) {
                for (String list : new String[]{"photos", "videos", "safetyPhotos"}) {
                    for (JsonElement f : files(i.getAsJsonObject(), list)) {
                        String no = f.getAsJsonObject().get("fileNo").getAsString().replaceAll("\\D", "");
                        if (!no.isEmpty()) max = Math.max(max, Integer.parseInt(no));
                    }
                }
            }
        }
        return "F" + (max + 1);
    }

    /** Works out the item's status and the task's after a change. */
    private static void refresh(JsonObject task, JsonObject item) {
        boolean done;
        if (item.get("proType").getAsInt() == 1) {
            done = files(item, "safetyPhotos").size() > 0;
        } else {
            done = !("1".equals(item.get("photoFlag").getAsString()) && files(item, "photos").size() == 0)
                    && !("1".equals(item.get("videoFlag").getAsString()) && files(item, "videos").size() == 0);
            for (JsonElement e : item.getAsJsonArray("targets")) {
                if (e.getAsJsonObject().get("status").getAsInt() == 1) done = false;
            }
        }
        item.addProperty("status", done ? 1 : 0);
        boolean all = true;
        for (JsonElement e : task.getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("status").getAsInt() != 1) all = false;
        }
        task.addProperty("status", all ? 3 : 2);
    }
}
