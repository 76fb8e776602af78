package backend;

import com.google.gson.JsonElement;

import java.util.Map;

import static backend.Http.blank;
import static backend.Http.fail;
import static backend.Http.map;

/** Invoices (usable = paid parking amounts − amounts invoiced) and appeals on parking orders. */
final class InvoiceRoutes {
    private InvoiceRoutes() {
    }

    static void register(Map<String, Http.Route> r) {
        r.put("app/getUsableInvoiceAmount", q -> usable(q.s, q.user("userId")));
        r.put("app/addInvoice", InvoiceRoutes::addInvoice);
        r.put("app/addAllege", InvoiceRoutes::addAllege);
        r.put("app/getAllegeByOrderId", InvoiceRoutes::allege);
    }

    /** What the user paid for parking (not what a merchant paid on the car's behalf) less what was invoiced. */
    static double usable(State s, State.User u) {
        double paid = 0;
        for (State.Order o : State.all(s.orders, o -> o.userId == u.id && o.state == 2)) {
            if (State.find(s.substitutes, b -> b.orderId == o.id && b.state == 1) == null) paid += o.totalPay;
        }
        for (State.Invoice i : State.all(s.invoices, i -> i.userId == u.id)) paid -= i.amount;
        return Http.round(Math.max(0, paid));
    }

    static Object addInvoice(Http.Req q) {
        State.User u = q.user("userId");
        double amount = Http.round(q.dbl("amount"));
        if (amount <= 0) throw fail("发票金额不能为0");
        if (amount > usable(q.s, u)) throw fail("可开发票金额不足");
        State.Invoice i = new State.Invoice();
        i.id = q.s.id();
        i.userId = u.id;
        i.amount = amount;
        i.title = q.str("username");
        i.email = q.str("email");
        i.contactNumber = q.str("contactNumber");
        i.remark = q.str("remake");
        i.createTime = System.currentTimeMillis();
        q.s.invoices.add(i);
        return map();
    }

    /** An appeal on the user's ended order (orderState 1 or 2), once; the images are the URLs the app uploaded. */
    static Object addAllege(Http.Req q) {
        State.User u = q.user("userId");
        State.Order o = State.find(q.s.orders, x -> x.id == q.integer("orderId") && x.userId == u.id);
        if (o == null) throw fail("订单不存在");
        if (o.state != 1 && o.state != 2) throw fail("该订单不能申诉");
        if (o.isAllege == 1) throw fail("该订单已申诉");
        if (blank(q.str("content"))) throw fail("请填写申诉内容");
        State.Allege a = new State.Allege();
        a.orderId = o.id;
        a.userId = u.id;
        a.content = q.str("content");
        JsonElement imgs = q.el("imgList");
        if (imgs != null && imgs.isJsonArray()) for (JsonElement e : imgs.getAsJsonArray()) a.imgList.add(e.getAsString());
        a.createTime = System.currentTimeMillis();
        q.s.alleges.add(a);
        o.isAllege = 1;
        return map();
    }

    /** LookSuBean {content, imgList} */
    static Object allege(Http.Req q) {
        State.User u = q.user();
        State.Allege a = State.find(q.s.alleges, x -> x.orderId == q.integer("orderId") && x.userId == u.id);
        if (a == null) throw fail("暂无申诉");
        return map("orderId", a.orderId, "content", a.content, "imgList", a.imgList, "createTime", a.createTime);
    }
}
