package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Inspection tasks and their workflows: starting, node pages, submits, going back, SOP QR codes.
 * A workflow (wfWorkflows) is a list of nodes walked in order. Starting a task or an SOP makes a
 * workflow instance (wfInstances) that keeps the current node and one node instance per node
 * reached, holding what the app submitted for it. Each submit stores the node's result and
 * answers with the next node; going back answers with the previous one (before the first node:
 * the start node, type "1"); the finish node ends the instance and marks the task done.
 */
final class WorkflowApi {

    /** Submit endpoints and the node type each one takes. */
    private static final Map<String, String> SUBMITS = new LinkedHashMap<>();

    static {
        SUBMITS.put("inspection/workflow/batchWorkFlow", "3");
        SUBMITS.put("inspection/so/operate", "4");
        SUBMITS.put("inspection/workflow/numWorkFlow", "5");
        SUBMITS.put("inspection/sp/operate", "6");
        SUBMITS.put("inspection/workflow/locationWorkFlow", "7");
        SUBMITS.put("inspection/workflow/customizeWorkFlow", "8");
        SUBMITS.put("inspection/workflow/guidanceNotesWorkFlow", "9");
        SUBMITS.put("inspection/workflow/arModelWorkFlow", "10");
        SUBMITS.put("inspection/workflow/voiceWorkFlow", "11");
        SUBMITS.put("inspection/workflow/digitalInstanceWorkFlow", "12");
    }

    private WorkflowApi() {
    }

    static void register(StubServer s) {
        s.on("inspection/iiInspectionTasks/inspectionTasks", r -> tasks(s, r));
        s.on("inspection/workflow/startWorkFlow", r -> startTask(s, r));
        s.on("workflow/workflowNode/getCurrentNodeInfoByWorkflowInstanceId", r -> current(s, r));
        s.on("workflow/workflowNode/getBackpreviousNodeInfo", r -> back(s, r));
        s.on("inspection/workflow/endWorkFlow", r -> end(s, r));
        for (Map.Entry<String, String> e : SUBMITS.entrySet()) {
            s.on(e.getKey(), r -> submit(s, r, e.getValue()));
        }
        s.on("inspection/iiInspectionTasks/getInspectionIsExistSOP", r -> {
            JsonObject task = s.find("wfTasks", "taskNum", String.valueOf(r.param("taskNum")));
            if (task == null || task.getAsJsonArray("sopIds").size() == 0) {
                return StubServer.fail(1, "no SOP for this task");
            }
            return StubServer.ok(null);
        });
        s.on("inspection/iiInspectionTasks/getInspectionSopListByTask", r -> sopsOfTask(s, r));
        s.onPrefix("inspection/sopClient/code_true_info/", r -> sopInfo(s, r));
        s.onPrefix("inspection/sopClient/startWorkflow/", r -> startSop(s, r));

        // The checklist screens share these paths; ChecklistApi answers its own requests: its
        // uploads name the item (proId), its deletions a file number, its safety photos no
        // workflow node (an empty nodeInstanceId), its building sign-ins an item task id.
        s.on("inspection/so/photos", r -> r.param("proId") != null
                ? ChecklistApi.evidence(s, r, "photos") : storeFiles(s, r, "photos"));
        s.on("inspection/so/video", r -> r.param("proId") != null
                ? ChecklistApi.evidence(s, r, "videoFile") : storeFiles(s, r, "videos"));
        s.on("inspection/so/deleteMedia", r -> r.param("fileNo") != null
                ? ChecklistApi.deleteEvidence(s, r) : deleteMedia(s, r));
        s.on("inspection/sp/safecheck", r -> SafetyCheck.check(r));
        s.on("meetingClient/api/uploadSafeFile", r -> {
            if ("".equals(r.param("nodeInstanceId"))) return ChecklistApi.safetyPhoto(s, r);
            if (!r.files.containsKey("file")) return StubServer.fail(1, "no photo");
            return s.store(r.files.get("file").get(0));
        });
        s.on("inspection/iiClockRecords/saveAddrClockRecord", r -> signByLocation(s, r));
        s.on("inspection/iiClockRecords/savePhotoClockRecord", r -> {
            Object stored = storeFiles(s, r, "file");
            if (stored instanceof JsonArray) clockRecord(s, r, "photo").add("photo", ((JsonArray) stored).get(0));
            return stored;
        });
        s.on("inspection/iiClockRecords/saveClockRecords", r -> r.param("taskProId") != null
                ? ChecklistApi.signAtBuilding(s, r) : signByCode(s, r));
        s.on("inspection/digital_instance/getdetails", r -> {
            JsonObject twin = s.find("wfTwins", "id", String.valueOf(r.param("id")));
            return twin == null ? StubServer.fail(1, "no such digital instance") : twin;
        });
        s.onOpen(SpeechToText.PATH, r -> SpeechToText.transcribe(r));
    }

    /** Keeps the uploaded files of the field and answers [{mediaPath}], one per file. */
    private static Object storeFiles(StubServer s, StubServer.Request r, String field) {
        if (!r.files.containsKey(field)) return StubServer.fail(1, "no file in " + field);
        JsonArray out = new JsonArray();
        for (StubServer.FilePart part : r.files.get(field)) {
            JsonObject f = new JsonObject();
            f.addProperty("mediaPath", s.store(part));
            out.add(f);
        }
        return out;
    }

    /** {paths:[{path}]}: removes the stored files and takes them out of the node results. */
    private static Object deleteMedia(StubServer s, StubServer.Request r) {
        JsonArray paths = r.json.has("paths") ? r.json.getAsJsonArray("paths") : new JsonArray();
        int removed = 0;
        for (JsonElement e : paths) {
            String path = e.getAsJsonObject().get("path").getAsString();
            if (s.uploads.remove(path) != null) removed++;
            for (JsonElement inst : s.list("wfInstances")) {
                for (JsonElement n : inst.getAsJsonObject().getAsJsonArray("nodes")) {
                    JsonElement result = n.getAsJsonObject().get("result");
                    if (result == null || !result.isJsonObject()) continue;
                    for (String list : new String[]{"imagePath", "videoPath"}) {
                        JsonElement l = result.getAsJsonObject().get(list);
                        if (l != null && l.isJsonArray()) l.getAsJsonArray().remove(e.getAsJsonObject().get("path"));
                    }
                }
            }
        }
        if (removed == 0) return StubServer.fail(1, "no such file");
        return StubServer.ok(null);
    }

    /** A sign-in at the node's sign point: within its radius of the reported fix. */
    private static Object signByLocation(StubServer s, StubServer.Request r) {
        JsonObject[] found = nodeInstance(s, r.param("nodeInstanceId"));
        if (found == null) return StubServer.fail(1, "no such node instance");
        JsonObject form = definition(s, found).getAsJsonObject("formData");
        JsonObject point = form == null ? null : form.getAsJsonObject("signPoint");
        if (point == null) return StubServer.fail(1, "this node has no sign point");
        long meters = StubServer.meters(Double.parseDouble(r.param("latitude")), Double.parseDouble(r.param("longitude")),
                point.get("latitude").getAsDouble(), point.get("longitude").getAsDouble());
        if (meters > point.get("radius").getAsDouble()) {
            return StubServer.fail(1, meters + " m from the sign point, outside its range");
        }
        clockRecord(s, r, "location").addProperty("distance", meters);
        return StubServer.ok(null);
    }

    /** A sign-in by the building's QR code: the code must be the node's building. */
    private static Object signByCode(StubServer s, StubServer.Request r) {
        JsonObject[] found = nodeInstance(s, r.param("nodeInstanceId"));
        if (found == null) return StubServer.fail(1, "no such node instance");
        JsonObject form = definition(s, found).getAsJsonObject("formData");
        if (form == null || !form.has("locationDot") || !form.get("locationDot").getAsString().equals(r.param("id"))) {
            return StubServer.fail(1, "this code is not the node's building");
        }
        clockRecord(s, r, "code").addProperty("building", r.param("id"));
        return StubServer.ok(null);
    }

    private static JsonObject clockRecord(StubServer s, StubServer.Request r, String kind) {
        JsonObject rec = new JsonObject();
        rec.addProperty("kind", kind);
        for (String k : new String[]{"taskNum", "nodeInstanceId", "longitude", "latitude"}) {
            if (r.param(k) != null) rec.addProperty(k, r.param(k));
        }
        rec.addProperty("accountId", r.accountId());
        s.list("wfClockRecords").add(rec);
        return rec;
    }

    /** The signed-in user's tasks: the workflow ones, then the checklist ones. */
    private static Object tasks(StubServer s, StubServer.Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject t : s.findAll("wfTasks", "accountId", r.accountId())) {
            out.add(t);
        }
        out.addAll(ChecklistApi.tasks(s, r.user));
        return out;
    }

    private static Object startTask(StubServer s, StubServer.Request r) {
        JsonObject task = s.find("wfTasks", "taskNum", String.valueOf(r.param("taskOrderNumber")));
        if (task == null || !task.get("accountId").equals(r.user.get("accountId"))) {
            return StubServer.fail(1, "no such task");
        }
        JsonObject inst = s.find("wfInstances", "workflowInstanceId", task.get("workflowInstanceId").getAsString());
        if (inst == null) {
            inst = newInstance(s, task.get("workflowId").getAsString(), task.get("taskNum").getAsString());
            task.addProperty("workflowInstanceId", inst.get("workflowInstanceId").getAsString());
            task.addProperty("status", 2);
        }
        return node(s, inst, inst.get("current").getAsInt());
    }

    private static Object current(StubServer s, StubServer.Request r) {
        JsonObject inst = s.find("wfInstances", "workflowInstanceId", String.valueOf(r.param("workflowInstanceId")));
        if (inst == null) return StubServer.fail(1, "no such workflow instance");
        if (inst.get("finished").getAsBoolean()) return StubServer.fail(1, "the workflow has ended");
        return node(s, inst, inst.get("current").getAsInt());
    }

    private static Object back(StubServer s, StubServer.Request r) {
        JsonObject[] found = nodeInstance(s, r.param("nodeInstanceId"));
        if (found == null) return StubServer.fail(1, "no such node instance");
        JsonObject inst = found[0];
        int index = found[1].get("index").getAsInt();
        if (index == 0) {
            // Before the first node lies the start node: the app closes the node page on it.
            JsonObject data = new JsonObject();
            data.addProperty("taskNum", inst.get("taskNum").getAsString());
            JsonObject start = new JsonObject();
            start.addProperty("nodeType", "1");
            start.addProperty("nodeName", "start");
            data.add("workflowReNode", start);
            return StubServer.ok(data);
        }
        inst.addProperty("current", index - 1);
        return node(s, inst, index - 1);
    }

    /** Stores the node's result and answers with the next node. */
    private static Object submit(StubServer s, StubServer.Request r, String type) {
        JsonObject[] found = nodeInstance(s, r.param("nodeInstanceId"));
        if (found == null) return StubServer.fail(1, "no such node instance");
        JsonObject inst = found[0];
        JsonObject ni = found[1];
        int index = ni.get("index").getAsInt();
        JsonObject def = definition(s, found);
        if (inst.get("finished").getAsBoolean()) return StubServer.fail(1, "the workflow has ended");
        if (index != inst.get("current").getAsInt()) return StubServer.fail(1, "not the current node");
        if (!type.equals(def.get("nodeType").getAsString())) {
            return StubServer.fail(1, "node type " + def.get("nodeType").getAsString() + " can't be submitted here");
        }
        JsonObject result = r.json.has("nodeDetectionResult") && r.json.get("nodeDetectionResult").isJsonObject()
                ? r.json.getAsJsonObject("nodeDetectionResult").deepCopy() : new JsonObject();
        // The app sends only the files not yet submitted: keep the earlier ones.
        if (ni.has("result") && ni.get("result").isJsonObject()) {
            for (String list : new String[]{"imagePath", "videoPath"}) {
                JsonArray merged = new JsonArray();
                JsonElement before = ni.getAsJsonObject("result").get(list);
                if (before != null && before.isJsonArray()) merged.addAll(before.getAsJsonArray());
                if (result.has(list) && result.get(list).isJsonArray()) {
                    for (JsonElement p : result.getAsJsonArray(list)) {
                        if (!merged.contains(p)) merged.add(p);
                    }
                }
                result.add(list, merged);
            }
        }
        if (result.has("audioFile") && result.get("audioFile").isJsonPrimitive()) {
            // The recording arrives as Base64 WAV: kept as a file, the result holds its path.
            StubServer.FilePart audio = new StubServer.FilePart();
            audio.fileName = "voice.wav";
            audio.bytes = java.util.Base64.getMimeDecoder().decode(result.get("audioFile").getAsString());
            result.addProperty("audioFile", s.store(audio));
        }
        ni.add("result", result);
        for (String k : new String[]{"status", "selectId", "isModified", "isRollback"}) {
            ni.addProperty(k, r.param(k));
        }
        ni.addProperty("submittedBy", r.accountId());
        inst.addProperty("current", index + 1);
        return node(s, inst, index + 1);
    }

    /** The finish node: ends the instance and marks its task done. */
    private static Object end(StubServer s, StubServer.Request r) {
        JsonObject[] found = nodeInstance(s, r.param("nodeInstanceId"));
        if (found == null) return StubServer.fail(1, "no such node instance");
        JsonObject inst = found[0];
        int index = found[1].get("index").getAsInt();
        if (index != inst.get("current").getAsInt()
                || !"2".equals(definition(s, found).get("nodeType").getAsString())) {
            return StubServer.fail(1, "not at the finish node");
        }
        inst.addProperty("finished", true);
        found[1].addProperty("status", "finished");
        JsonObject task = s.find("wfTasks", "taskNum", inst.get("taskNum").getAsString());
        if (task != null) task.addProperty("status", 3);
        return StubServer.ok(null);
    }

    private static Object sopsOfTask(StubServer s, StubServer.Request r) {
        JsonObject task = s.find("wfTasks", "taskNum", String.valueOf(r.param("taskNum")));
        JsonArray out = new JsonArray();
        if (task == null) return out;
        for (JsonElement id : task.getAsJsonArray("sopIds")) {
            JsonObject sop = s.find("wfSops", "id", id.getAsString());
            if (sop == null) continue;
            JsonObject item = new JsonObject();
            item.add("sopId", sop.get("id"));
            item.add("sopTitle", sop.get("title"));
            for (String k : new String[]{"editor", "purpose", "sopNumber"}) item.add(k, sop.get(k));
            out.add(item);
        }
        return out;
    }

    /** An SOP of a scanned code: -1 when there is none, -2 when it is no longer in force. */
    private static Object sopInfo(StubServer s, StubServer.Request r) {
        String id = r.path.substring("inspection/sopClient/code_true_info/".length());
        JsonObject sop = s.find("wfSops", "id", id);
        if (sop == null) return StubServer.fail(-1, "This SOP does not exist");
        if (!inForce(sop)) return StubServer.fail(-2, "This SOP expired on " + sop.get("invalidateDate").getAsString());
        return sop;
    }

    /** startWorkflow/{workflowId}/{sopId}: runs the SOP's workflow under a new task number. */
    private static Object startSop(StubServer s, StubServer.Request r) {
        String[] parts = r.path.substring("inspection/sopClient/startWorkflow/".length()).split("/");
        JsonObject sop = parts.length == 2 ? s.find("wfSops", "id", parts[1]) : null;
        if (sop == null || !inForce(sop) || !sop.get("workflowId").getAsString().equals(parts[0])) {
            return StubServer.fail(1, "this SOP's workflow can't be started");
        }
        String taskNum = "SOP" + s.nextId("wfInstances") + "-" + parts[1];
        JsonObject inst = newInstance(s, parts[0], taskNum);
        inst.add("sopId", sop.get("id"));
        return node(s, inst, 0);
    }

    private static boolean inForce(JsonObject sop) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return today.compareTo(sop.get("invalidateDate").getAsString()) <= 0;
    }

    private static JsonObject newInstance(StubServer s, String workflowId, String taskNum) {
        JsonObject inst = new JsonObject();
        int id = s.nextId("wfInstances");
        inst.addProperty("id", id);
        inst.addProperty("workflowInstanceId", "wi-" + id);
        inst.addProperty("workflowId", workflowId);
        inst.addProperty("taskNum", taskNum);
        inst.addProperty("current", 0);
        inst.addProperty("finished", false);
        inst.add("nodes", new JsonArray());
        s.list("wfInstances").add(inst);
        return inst;
    }

    private static JsonArray nodes(StubServer s, JsonObject inst) {
        return s.find("wfWorkflows", "id", inst.get("workflowId").getAsString()).getAsJsonArray("nodes");
    }

    /** The workflow's definition of the node of a found {instance, node instance}. */
    private static JsonObject definition(StubServer s, JsonObject[] found) {
        return nodes(s, found[0]).get(found[1].get("index").getAsInt()).getAsJsonObject();
    }

    /** The workflow instance and node instance of a node instance id, or null. */
    static JsonObject[] nodeInstance(StubServer s, String nodeInstanceId) {
        for (JsonElement e : s.list("wfInstances")) {
            for (JsonElement n : e.getAsJsonObject().getAsJsonArray("nodes")) {
                if (n.getAsJsonObject().get("nodeInstanceId").getAsString().equals(nodeInstanceId)) {
                    return new JsonObject[]{e.getAsJsonObject(), n.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /** The node page data (FlowNodeBean.data) of the instance's node at the index. */
    private static Object node(StubServer s, JsonObject inst, int index) {
        JsonArray defs = nodes(s, inst);
        if (index >= defs.size()) return StubServer.fail(1, "the workflow has no further node");
        JsonObject def = defs.get(index).getAsJsonObject().deepCopy();
        def.addProperty("workflowDefinitionId", inst.get("workflowId").getAsString());
        JsonObject ni = null;
        for (JsonElement n : inst.getAsJsonArray("nodes")) {
            if (n.getAsJsonObject().get("index").getAsInt() == index) ni = n.getAsJsonObject();
        }
        if (ni == null) {
            ni = new JsonObject();
            ni.addProperty("nodeInstanceId", inst.get("workflowInstanceId").getAsString() + "-n" + (index + 1));
            ni.addProperty("index", index);
            inst.getAsJsonArray("nodes").add(ni);
        }
        JsonObject val = new JsonObject();
        val.add("nodeInstanceId", ni.get("nodeInstanceId"));
        for (String k : new String[]{"status", "selectId", "isModified", "isRollback"}) {
            val.add(k, ni.has(k) ? ni.get(k) : JsonNull.INSTANCE);
        }
        val.add("taskOrderNumber", inst.get("taskNum"));
        val.add("nodeDetectionResult", ni.has("result") ? ni.get("result") : JsonNull.INSTANCE);
        val.add("workflowReNode", def);

        JsonObject task = s.find("wfTasks", "taskNum", inst.get("taskNum").getAsString());
        JsonObject wiVal = new JsonObject();
        wiVal.add("workflowInstanceId", inst.get("workflowInstanceId"));
        if (task != null) {
            wiVal.add("taskId", task.get("id"));
            wiVal.add("taskName", task.get("taskTitle"));
            wiVal.add("planId", task.get("planId"));
            wiVal.add("planName", task.get("planName"));
        }

        JsonObject data = new JsonObject();
        data.add("taskNum", inst.get("taskNum"));
        data.add("nodeInstanceId", ni.get("nodeInstanceId"));
        data.addProperty("nodeInstanceStatus", ni.has("result") ? "1" : "0");
        data.add("workflowReNode", def);
        data.add("workflowNodeInstanceVal", val);
        data.add("workflowInstanceVal", wiVal);
        return StubServer.ok(data);
    }

    /**
     * Stand-in for the safety photo check: the image recognition of the real service is not
     * rebuilt. It decodes the photo and looks for the colours of safety gear: a hard hat is
     * taken as found when at least 3% of the upper third is helmet yellow, orange, red or white,
     * work clothes when at least 15% of the lower half is high-visibility orange, yellow or blue.
     */
    static final class SafetyCheck {

        private SafetyCheck() {
        }

        static Object check(StubServer.Request r) throws java.io.IOException {
            String image = r.param("image");
            java.awt.image.BufferedImage photo = image == null || image.isEmpty() ? null
                    : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(
                    java.util.Base64.getMimeDecoder().decode(image)));
            if (photo == null) return StubServer.fail(1, "No photo could be read");
            int w = photo.getWidth(), h = photo.getHeight();
            if ("1".equals(r.param("hardHatDetection"))
                    && share(photo, 0, h / 3, true) < 0.03) {
                return StubServer.fail(1, "No hard hat found in the photo");
            }
            if ("1".equals(r.param("workClothesDetection"))
                    && share(photo, h / 2, h, false) < 0.15) {
                return StubServer.fail(1, "No work clothes found in the photo");
            }
            return StubServer.ok(null).with("size", w + "x" + h);
        }

        /** The share of pixels in the rows [from, to) that have a hat's (or a vest's) colour. */
        private static double share(java.awt.image.BufferedImage photo, int from, int to, boolean hat) {
            int hits = 0, all = 0;
            float[] hsb = new float[3];
            for (int y = from; y < to; y++) {
                for (int x = 0; x < photo.getWidth(); x++) {
                    int rgb = photo.getRGB(x, y);
                    java.awt.Color.RGBtoHSB((rgb >> 16) & 255, (rgb >> 8) & 255, rgb & 255, hsb);
                    float hue = hsb[0] * 360;
                    boolean vivid = hsb[1] > 0.5 && hsb[2] > 0.5;
                    boolean warm = vivid && (hue < 65 || hue > 340);
                    boolean match = hat ? warm || (hsb[1] < 0.1 && hsb[2] > 0.9)
                            : warm || (vivid && hue > 190 && hue < 250);
                    if (match) hits++;
                    all++;
                }
            }
            return all == 0 ? 0 : (double) hits / all;
        }
    }

    /**
     * Stand-in for the outside speech-to-text service (SystemConst.VOICE_TO_TEXT, pointed at this
     * server by the saved voice_to_text_url): speech recognition is not rebuilt. It reads the
     * Base64 WAV it receives and answers with a text made from that audio: its length, format
     * and loudness.
     */
    static final class SpeechToText {

        static final String PATH = "serviceAgent/rest/iat/api/iatServer";

        private SpeechToText() {
        }

        static Object transcribe(StubServer.Request r) {
            String audio = r.param("audioBase");
            byte[] wav = audio == null ? new byte[0] : java.util.Base64.getMimeDecoder().decode(audio);
            if (wav.length < 44 || !"RIFF".equals(new String(wav, 0, 4, java.nio.charset.StandardCharsets.US_ASCII))) {
                return StubServer.fail(1, "not a WAV recording");
            }
            java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            int channels = b.getShort(22), rate = b.getInt(24), bits = b.getShort(34);
            int samples = (wav.length - 44) / (bits / 8) / Math.max(channels, 1);
            double sum = 0;
            for (int i = 44; i + 1 < wav.length && bits == 16; i += 2) {
                double v = b.getShort(i) / 32768.0;
                sum += v * v;
            }
            double rms = samples == 0 ? 0 : Math.sqrt(sum / samples);
            String level = rms == 0 ? "silence" : String.format(java.util.Locale.ROOT, "%.1f dBFS", 20 * Math.log10(rms));
            return String.format(java.util.Locale.ROOT, "Recording of %.1f s at %d Hz, level %s",
                    rate == 0 ? 0 : (double) samples / rate, rate, level);
        }
    }
}
