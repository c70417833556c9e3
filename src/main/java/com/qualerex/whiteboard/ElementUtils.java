/*
 * Converts whiteboard elements to and from JSON with Gson, choosing the concrete element class
 * from each object's integer "type" field. Single elements and lists are converted in both
 * directions. Every conversion goes through GetElementClass for the mapping. Types 7, 11 and 13
 * map to the arrow, rectangle and oval classes, and any other value falls back to the pen class.
 */
package com.qualerex.whiteboard;

import com.mitaren.armeeting.utils.Log;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ElementUtils {
    private static final String TAG = "ElementUtils";

    public static BaseElement CoverJsonToElement(String java) {
        Gson gson = new Gson();
        JsonParser jsonp = new JsonParser();
        // Parse errors propagate to the caller here, unlike in the list variant.
        JsonElement je = jsonp.parse(java);
        return CoverJsonToElement(gson, je);
    }

    public static BaseElement CoverJsonToElement(Gson gson, JsonElement je) {
        JsonObject jo = je.getAsJsonObject();
        // A missing "type" makes get return null, so this line throws; a non-object element throws
        // from getAsJsonObject.
        int type = jo.get("type").getAsInt();

        Type tp = GetElementClass(type);
        if (tp == null) {
            Log.w(TAG, "unknown element type:" + type);
            return null;
        }
        // Deserializing against the concrete class fills subclass fields such as pixel and style.
        return gson.fromJson(je, tp);
    }

    public static String CoverElementToJson(BaseElement be) {
        Gson gson = new Gson();
        Type tp = GetElementClass(be.type);
        if (tp == null) {
            Log.w(TAG, "unknown element type:" + be.type);
            return null;
        }
        // The class picked from the stored type, not the runtime class, decides which fields are
        // written.
        String strjson = gson.toJson(be, tp);
        Log.i(TAG, "CoverElementToJson: " + strjson);
        return strjson;
    }

    public static ArrayList<BaseElement> CoverJsonToElementList(String java) {
        ArrayList<BaseElement> list = new ArrayList<BaseElement>();
        try {
            Gson gson = new Gson();
            JsonParser jsonp = new JsonParser();
            JsonElement je = jsonp.parse(java);
            // Unparsable input, or input that is not an array, is caught below, and the list built
            // so far is returned.
            JsonArray ja = je.getAsJsonArray();
            for (JsonElement e : ja) {
                // The per-item try skips one bad entry and keeps loading the rest.
                try {
                    JsonObject jo = e.getAsJsonObject();
                    int type = jo.get("type").getAsInt();
                    Type tp = GetElementClass(type);
                    if (tp == null) {
                        Log.w(TAG, "unknown element type:" + type);
                        continue;
                    }
                    BaseElement be = gson.fromJson(e, tp);
                    list.add(be);
                } catch (Exception ex) {
                    Log.w(TAG, "skip malformed element:" + ex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Despite the name, this overload converts a list into a JSON array string.
     */
    public static String CoverJsonToElementList(ArrayList<BaseElement> list) {
        JsonArray ja = new JsonArray();
        Gson gson = new Gson();
        for (BaseElement be : list) {
            Type tp = GetElementClass(be.type);
            if (tp == null) {
                Log.w(TAG, "unknown element type:" + be.type);
                continue;
            }
            // Each entry is built with its mapped class, so items match what CoverElementToJson
            // would produce.
            ja.add(gson.toJsonTree(be, tp));
        }
        return gson.toJson(ja);
    }

    public static Type GetElementClass(int type) {
        switch (type) {
            case 7:
                return ArrowElement.class;
            case 11:
                return RectElement.class;
            case 13:
                return  OvalElement.class;
        }
        // Every unlisted type, including the pen's 4, falls through to the pen class.
        return HandPenElement.class;
    }
}
