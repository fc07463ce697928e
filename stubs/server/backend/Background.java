package backend;

/*
 * Part of the backend stand-in (see Backend): what the app sends and fetches in the background.
 * Cmd 65642 keeps each user's last reported location (the Baidu city code, longitude, latitude).
 * publishRelease(..) is the operators' side of the update check: it puts a release's APK among the
 * stand-in's stored files and offers it, at the address they serve it from, through
 * Backend.setLatestVersion.
 */

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class Background {

    private static Background current;

    private final Backend backend;
    private final Map<Integer, JsonObject> locations = new HashMap<>();

    Background(Backend backend) {
        this.backend = backend;
        current = this;
        backend.on(65642, true, this::reportLocation);
    }

    /** 65642: {code, longi, lati} of the current user. */
    private void reportLocation(Backend.Call call) {
        JsonObject location = new JsonObject();
        for (String field : new String[]{"code", "longi", "lati"}) {
            if (call.body.has(field)) {
                location.add(field, call.body.get(field));
            }
        }
        locations.put(call.user.uid, location);
    }

    /** The last location that the user reported, or null. */
    public static JsonObject location(int uid) {
        synchronized (current.backend) {
            JsonObject location = current.locations.get(uid);
            return location == null ? null : location.deepCopy();
        }
    }

    /** Holds the APK of a new release and offers it to older clients; returns its download address. */
    public static String publishRelease(int version, String content, byte[] apk, int updateType) {
        String url;
        synchronized (current.backend) {
            url = current.backend.files.put(Files.PIC, "release-" + version + ".apk", apk);
        }
        Backend.setLatestVersion(version, content, url, updateType);
        return url;
    }
}
