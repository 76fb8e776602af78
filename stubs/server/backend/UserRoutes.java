package backend;

import com.google.gson.JsonObject;

import java.util.Map;

import static backend.Http.blank;
import static backend.Http.fail;
import static backend.Http.map;

/** The user's file, the config texts, feedback; the app version check. */
final class UserRoutes {
    private UserRoutes() {
    }

    static void register(Map<String, Http.Route> r) {
        r.put("app/getUserFile", UserRoutes::userFile);
        r.put("auth/getConfig", q -> q.s.config);
        r.put("app/addOpinion", UserRoutes::addOpinion);
        r.put("admin/getAppVersion", UserRoutes::appVersion);
        r.put("admin/downloadApp", q -> q.s.appVersion);
    }

    /** UserInfoBean */
    static Object userFile(Http.Req q) {
        State.User u = q.user("userId");
        return map("id", u.id, "username", u.username, "phone", u.username, "nickname", u.nickname, "avator", u.avator,
                "balance", Http.money(u.balance), "business", u.business, "status", u.status);
    }

    static Object addOpinion(Http.Req q) {
        State.User u = q.user("userId");
        if (blank(q.str("content"))) throw fail("反馈内容不能为空");
        State.Opinion o = new State.Opinion();
        o.userId = u.id;
        o.content = q.str("content");
        o.contractInfo = q.str("contractInfo");
        o.createTime = System.currentTimeMillis();
        q.s.opinions.add(o);
        return map();
    }

    /**
     * UpdateInfoBean when the seed's version is newer than the app's, else "已经是最新版本". The wrapper may swap
     * currentVersion and type, so the parameter that looks like a version is taken.
     */
    static Object appVersion(Http.Req q) {
        String a = q.str("currentVersion"), b = q.str("type");
        String current = a != null && a.matches("\\d+(\\.\\d+)*") ? a : b;
        if (current == null || !current.matches("\\d+(\\.\\d+)*")) throw fail("版本号无效");
        JsonObject v = q.s.appVersion;
        if (compare(v.get("versionNumber").getAsString(), current) <= 0) throw fail("已经是最新版本");
        return map("versionNumber", v.get("versionNumber").getAsString(), "fileName", v.get("fileName").getAsString(),
                "updateAddress", v.get("updateAddress").getAsString(), "forceUpdate", v.get("forceUpdate").getAsBoolean());
    }

    private static int compare(String x, String y) {
        String[] a = x.split("\\."), b = y.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int d = Integer.compare(i < a.length ? Integer.parseInt(a[i]) : 0, i < b.length ? Integer.parseInt(b[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }
}
