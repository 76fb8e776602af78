package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Http.fail;
import static backend.Http.map;

/** The user's messages (seeded ones and those the server's events create), newest first; marking one read. */
final class MessageRoutes {
    private MessageRoutes() {
    }

    static void register(Map<String, Http.Route> r) {
        r.put("app/getMessageByUserId", MessageRoutes::list);
        r.put("app/setMessage2Read", MessageRoutes::read);
    }

    /** Raw MessageListBean, paged: {userMessageId, title, content, times, status (0 unread)}. */
    static Object list(Http.Req q) {
        State.User u = q.user("userId");
        List<State.Message> mine = State.newestFirst(State.all(q.s.messages, m -> m.userId == u.id), m -> m.times);
        List<Object> out = new ArrayList<>();
        for (State.Message m : mine) {
            out.add(map("userMessageId", m.id, "title", m.title, "content", m.content, "times", m.times, "status", m.status));
        }
        return Http.page(out, q.integer("pageNum"), q.s.rules.pageSize);
    }

    static Object read(Http.Req q) {
        State.User u = q.user();
        State.Message m = State.find(q.s.messages, x -> x.id == q.integer("msgId") && x.userId == u.id);
        if (m == null) throw fail("消息不存在");
        m.status = 1;
        return map();
    }
}
