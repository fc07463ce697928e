package backend;

/*
 * Part of the backend stand-in (see Backend): qiniu's side. Cmd 262156 hands out upload tokens of
 * the stand-in's own (qiniu's format "accessKey:sign:policy", signed with a key made at start);
 * POST /upload takes the qiniu SDK's form upload (multipart: token, key, crc32, file), checks the
 * token and answers as qiniu does ({"hash","key"} and an X-Reqid header); the stored bytes are
 * served back at PIC_URL/VOICE_URL/VIDEO_URL + key (a query such as "?vframe/png/..." is ignored).
 */

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Files {

    /** The buckets, named by the hosts that serve them (PIC_URL, VOICE_URL, VIDEO_URL). */
    static final String PIC = "qiniu-pic.appcloud.example";
    static final String VOICE = "qiniu-voice.appcloud.example";
    static final String VIDEO = "qiniu-video.appcloud.example";

    private final String accessKey;
    private final byte[] secretKey = new byte[20];
    private final Map<String, Map<String, byte[]>> buckets = new HashMap<>();
    private int requests;

    Files(Backend backend) {
        SecureRandom random = new SecureRandom();
        random.nextBytes(secretKey);
        byte[] ak = new byte[15];
        random.nextBytes(ak);
        accessKey = b64(ak);
        for (String bucket : new String[]{PIC, VOICE, VIDEO}) {
            buckets.put(bucket, new HashMap<>());
        }
        backend.on(262156, true, this::tokens);
    }

    /** 262156: {token, tokenvoice, tokenvideo}, each good for an hour in its bucket. */
    private void tokens(Backend.Call call) {
        call.reply.addProperty("token", token(PIC));
        call.reply.addProperty("tokenvoice", token(VOICE));
        call.reply.addProperty("tokenvideo", token(VIDEO));
    }

    private String token(String bucket) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", bucket);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
        return accessKey + ":" + sign(encoded) + ":" + encoded;
    }

    private String sign(String encodedPolicy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey, "HmacSHA1"));
            return b64(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The bucket a token may write to, or null when it is not one of ours or has expired. */
    private String bucketOf(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3 || !parts[0].equals(accessKey) || !sign(parts[2]).equals(parts[1])) {
            return null;
        }
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            return null;
        }
        return policy.get("scope").getAsString().split(":")[0];
    }

    /** qiniu's form upload. */
    Backend.Reply upload(String contentType, byte[] body) {
        Map<String, byte[]> fields = multipart(contentType, body);
        String token = fields.containsKey("token") ? new String(fields.get("token"), StandardCharsets.UTF_8) : null;
        String bucket = bucketOf(token);
        byte[] file = fields.get("file");
        if (bucket == null) {
            return error(401, token == null ? "token not specified" : "bad token");
        }
        if (file == null) {
            return error(400, "file not specified");
        }
        if (fields.containsKey("crc32")) {
            CRC32 crc = new CRC32();
            crc.update(file);
            if (!new String(fields.get("crc32"), StandardCharsets.UTF_8).equals(String.valueOf(crc.getValue()))) {
                return error(406, "crc32 not match");
            }
        }
        String hash = etag(file);
        String key = fields.containsKey("key") ? new String(fields.get("key"), StandardCharsets.UTF_8) : hash;
        Map<String, byte[]> stored = buckets.get(bucket);
        if (stored.containsKey(key)) {
            return error(614, "file exists");
        }
        stored.put(key, file);
        JsonObject answer = new JsonObject();
        answer.addProperty("hash", hash);
        answer.addProperty("key", key);
        return withReqId(Backend.Reply.json(200, answer));
    }

    /** Where a stored file is served: the bucket's address (PIC_URL, ..) as the setting makes it, plus the key. */
    static String address(String bucket, String key) {
        return "http://127.0.0.1:" + Backend.port() + "/" + bucket + "/" + key;
    }

    /** A file that the stand-in's own side puts in a bucket (not through an upload); returns its address. */
    String put(String bucket, String key, byte[] file) {
        buckets.get(bucket).put(key, file);
        return address(bucket, key);
    }

    /** GET bucket-host/key: the stored bytes. */
    Backend.Reply download(String host, String key) {
        Map<String, byte[]> stored = buckets.get(host);
        byte[] file = stored == null ? null : stored.get(key);
        if (file == null) {
            return Backend.Reply.notFound();
        }
        String type = URLConnection.guessContentTypeFromName(key);
        return new Backend.Reply(200, type == null ? "application/octet-stream" : type, file);
    }

    private Backend.Reply error(int status, String error) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", error);
        return withReqId(Backend.Reply.json(status, answer));
    }

    private Backend.Reply withReqId(Backend.Reply reply) {
        reply.headers.put("X-Reqid", "standin" + (++requests));
        return reply;
    }

    /** The form fields of a multipart/form-data body, by name. */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> fields = new HashMap<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return fields;
        }
        String boundary = contentType.substring(at + 9).split(";")[0].trim().replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2; // past "\r\n" (or "--" at the end)
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, blank, partStart);
            if (headersEnd > 0 && headersEnd < next) {
                String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
                int nameAt = headers.indexOf(" name=\"");
                if (nameAt >= 0) {
                    String name = headers.substring(nameAt + 7, headers.indexOf('"', nameAt + 7));
                    fields.put(name, Arrays.copyOfRange(body, headersEnd + 4, next - 2)); // less the "\r\n" before the delimiter
                }
            }
            start = next;
        }
        return fields;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** qiniu's hash of a file: SHA-1 of each 4 MB block, prefixed 0x16 (one block) or 0x96 (the SHA-1 of the blocks' SHA-1s). */
    private static String etag(byte[] data) {
        try {
            int block = 4 << 20;
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            byte[] digest;
            byte prefix;
            if (data.length <= block) {
                digest = sha1.digest(data);
                prefix = 0x16;
            } else {
                MessageDigest all = MessageDigest.getInstance("SHA-1");
                for (int off = 0; off < data.length; off += block) {
                    sha1.update(data, off, Math.min(block, data.length - off));
                    all.update(sha1.digest());
                }
                digest = all.digest();
                prefix = (byte) 0x96;
            }
            byte[] out = new byte[digest.length + 1];
            out[0] = prefix;
            System.arraycopy(digest, 0, out, 1, digest.length);
            return b64(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }
}
