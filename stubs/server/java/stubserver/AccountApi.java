package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

/**
 * Accounts, sessions, contacts and the version check. The app sends the login password
 * RSA-encrypted under a public key whose private half is not ours, so this stand-in cannot
 * check such a password: it refuses unknown accounts and empty passwords, and compares a password
 * only when one arrives in plain text (Main2Activity's re-login does that).
 */
final class AccountApi {

    private AccountApi() {
    }

    static void register(StubServer s) {
        s.onOpen("api/meeting/client/login", r -> login(s, r));
        s.on("api/clientLogin/statisticUserLogin", r -> record(s, r, "loginRecords"));
        s.on("api/clientBehaviorLogs/action", r -> record(s, r, "actions"));
        s.on("api/meeting/loginOut", r -> {
            s.sessions.remove(r.token);
            return StubServer.ok(null);
        });
        s.onOpen("api/meetingClient/getLastVersion", r -> lastVersion(s, r));
        s.onOpen("api/searcheEnterprisesByName", r -> {
            String word = r.param("searchName") == null ? "" : r.param("searchName");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("companies")) {
                if (e.getAsJsonObject().get("companyName").getAsString().contains(word)) out.add(e);
            }
            return out;
        });
        s.on("api/meetingClient/getEnterpriseBookList", r -> search(contacts(s, r.user), r.param("searchName")));
        s.on("api/meetingClient/updateEnterprisePassword", r -> changePassword(s, r));
    }

    /** A password is RSA ciphertext when it is Base64 of one 1024-bit block. */
    static boolean encrypted(String pwd) {
        try {
            return Base64.getMimeDecoder().decode(pwd).length == 128;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** True when the password can't be checked or matches the stored one. */
    static boolean passwordMatches(JsonObject user, String pwd) {
        if (encrypted(pwd) || !user.has("password") || user.get("password").isJsonNull()) return true;
        return user.get("password").getAsString().equals(pwd);
    }

    private static Object login(StubServer s, StubServer.Request r) {
        String account = r.param("accountId");
        String pwd = r.param("accountPwd");
        JsonObject user = account == null ? null : s.find("users", "accountId", account);
        if (user == null) return StubServer.fail(1001, "account does not exist");
        if (pwd == null || pwd.trim().isEmpty()) return StubServer.fail(1002, "password is empty");
        if (!passwordMatches(user, pwd)) return StubServer.fail(1003, "wrong password");
        String token = s.signIn(account);
        JsonObject data = new JsonObject();
        data.addProperty("id", user.get("appId").getAsString());
        data.addProperty("key", user.get("appKey").getAsString());
        data.addProperty("userName", user.get("userName").getAsString());
        data.addProperty("roomId", user.get("roomId").getAsString());
        data.addProperty("codeIcon", user.get("codeIcon").getAsString());
        data.addProperty("token", token);
        user.addProperty("deviceSn", r.param("device_sn"));
        return StubServer.ok(data).token(token);
    }

    /** Stores the request's fields with the account and time in the named list. */
    static Object record(StubServer s, StubServer.Request r, String list) {
        JsonObject rec = r.json.deepCopy();
        r.form.forEach(rec::addProperty);
        rec.addProperty("accountId", r.accountId());
        rec.addProperty("time", System.currentTimeMillis());
        s.list(list).add(rec);
        return StubServer.ok(null);
    }

    private static Object lastVersion(StubServer s, StubServer.Request r) {
        JsonObject last = s.db.getAsJsonObject("version").deepCopy();
        String mine = r.param("versionCode") == null ? "" : r.param("versionCode");
        last.addProperty("updateFlag", newer(last.get("lastVersionCode").getAsString(), mine) ? "1" : "0");
        // The app downloads the url as it is: a file of this server gets its full address.
        String url = last.get("url").getAsString();
        if (url.startsWith("/")) last.addProperty("url", r.absolute(url));
        return last;
    }

    /** Compares dotted version names part by part. */
    static boolean newer(String latest, String mine) {
        String[] a = latest.split("\\."), b = mine.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0, y = i < b.length ? parse(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    private static int parse(String v) {
        try {
            return Integer.parseInt(v.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Everyone of the user's company but the user, with their presence. */
    static JsonArray contacts(StubServer s, JsonObject me) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("accountId").equals(me.get("accountId"))
                    || !u.get("companyId").equals(me.get("companyId"))) continue;
            JsonObject c = new JsonObject();
            for (String k : new String[]{"accountId", "userName", "roomId", "deviceFlag", "phone"}) {
                if (u.has(k)) c.add(k, u.get(k));
            }
            // presence as this server knows it: signed in here or not (the video cloud's is newer)
            c.addProperty("status", s.sessions.containsValue(u.get("accountId").getAsString()) ? "ONLINE" : "OFFLINE");
            out.add(c);
        }
        return out;
    }

    /** The contacts whose name or account id contains the word (all of them for none). */
    static JsonArray search(JsonArray contacts, String word) {
        if (word == null || word.trim().isEmpty()) return contacts;
        JsonArray out = new JsonArray();
        for (JsonElement e : contacts) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("userName").getAsString().contains(word.trim())
                    || c.get("accountId").getAsString().contains(word.trim())) out.add(c);
        }
        return out;
    }

    private static Object changePassword(StubServer s, StubServer.Request r) {
        String old = r.param("outdatedPwd");
        String pwd = r.param("accountPwd");
        if (pwd == null || pwd.trim().isEmpty()) return StubServer.fail(1002, "password is empty");
        if (old == null || !passwordMatches(r.user, old)) return StubServer.fail(1003, "wrong old password");
        // A new password in plain text is checked from now on; an encrypted one can't be.
        if (encrypted(pwd)) {
            r.user.add("password", com.google.gson.JsonNull.INSTANCE);
        } else {
            r.user.addProperty("password", pwd);
        }
        r.user.addProperty("passwordChanged", System.currentTimeMillis());
        return StubServer.ok(null);
    }
}
