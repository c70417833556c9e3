package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Devices found by their QR code: base information, name plate, status and fault events. The app
 * sends {"deviceId"} (the text after "/app/" or "/udp/" in the code), and for events also
 * "pageNum" and "pageSize". The devices are the "device_list" of device.json.
 */
final class DeviceApi {

    private DeviceApi() {
    }

    static void register(StubServer s) {
        s.on("api/deviceInfoClient/deviceInfo", r -> withDevice(s, r, DeviceApi::info));
        s.on("api/deviceInfoClient/namePlate", r -> withDevice(s, r, d -> d.getAsJsonArray("namePlate")));
        s.on("api/deviceInfoClient/deviceStatus", r -> withDevice(s, r, d -> d.getAsJsonArray("status")));
        s.on("api/deviceInfoClient/deviceEvent", r -> withDevice(s, r, d -> events(d, r)));
    }

    private interface DeviceReply {
        Object of(JsonObject device);
    }

    /** The reply for the request's device, or a failure when the id is missing or unknown. */
    private static Object withDevice(StubServer s, StubServer.Request r, DeviceReply reply) {
        String id = r.param("deviceId");
        JsonObject device = id == null ? null : s.find("device_list", "deviceId", id);
        if (device == null) return StubServer.fail(3001, "no such device: " + id);
        return reply.of(device);
    }

    /** The base information fields of DI.DInfo. */
    private static JsonObject info(JsonObject device) {
        JsonObject out = new JsonObject();
        for (String k : new String[]{"deviceName", "deviceKind", "deviceModel", "deviceSize",
                "deviceActiveTime", "projectName", "contact"}) {
            out.add(k, device.get(k));
        }
        return out;
    }

    /** One page of the device's events, newest first: {pageNum, totalPage, pageData}. */
    private static JsonObject events(JsonObject device, StubServer.Request r) {
        int pageNum = number(r.param("pageNum"), 1);
        int pageSize = number(r.param("pageSize"), 10);
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : device.getAsJsonArray("events")) {
            all.add(e.getAsJsonObject());
        }
        all.sort((a, b) -> b.get("eventTime").getAsString().compareTo(a.get("eventTime").getAsString()));
        JsonArray page = new JsonArray();
        for (JsonObject e : StubServer.page(all, (pageNum - 1) * pageSize, pageSize)) page.add(e);
        JsonObject out = new JsonObject();
        out.addProperty("pageNum", pageNum);
        out.addProperty("totalPage", StubServer.pages(all.size(), pageSize));
        out.add("pageData", page);
        return out;
    }

    private static int number(String value, int otherwise) {
        try {
            int n = Integer.parseInt(value);
            return n > 0 ? n : otherwise;
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
