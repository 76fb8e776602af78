package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Http.fail;
import static backend.Http.map;

/** Recharge options, recharge (payType 1 Alipay → order string, 2 WeChat → pay config), the wallet log. */
final class WalletRoutes {
    private WalletRoutes() {
    }

    static void register(Map<String, Http.Route> r) {
        r.put("app/getRechargeCfg", WalletRoutes::options);
        r.put("app/userRecharge", WalletRoutes::recharge);
        r.put("app/getWalletLog", WalletRoutes::log);
    }

    /** List<RechargeConfigBean {id, rechargeAmount, giveAmount (integer text)}> */
    static Object options(Http.Req q) {
        List<Object> out = new ArrayList<>();
        for (State.RechargeOption o : q.s.rechargeOptions) {
            out.add(map("id", o.id, "rechargeAmount", o.rechargeAmount, "giveAmount", String.valueOf(o.giveAmount)));
        }
        return out;
    }

    /** The amounts come from the matching option, not from the client. The payment stays unpaid (no provider here). */
    static Object recharge(Http.Req q) {
        State.User u = q.user("userId");
        State.RechargeOption o = State.find(q.s.rechargeOptions, x -> x.rechargeAmount == q.dbl("amount"));
        if (o == null) throw fail("充值金额无效");
        int payType = q.integer("payType");
        if (payType != 1 && payType != 2) throw fail("支付方式无效");
        String orderNum = q.s.orderNum("R");
        Payments.intent(q.s, orderNum, "recharge", u.id, o.id, o.rechargeAmount, payType).give = o.giveAmount;
        return payType == 1 ? Payments.aliPay(q.s, orderNum, o.rechargeAmount, "余额充值")
                : Payments.wxPay(q.s, orderNum, o.rechargeAmount);
    }

    /** Credits a paid recharge (amount + gift) and logs it. */
    static void credit(State s, State.User u, double amount, double give, int displayPayType) {
        u.balance = Http.round(u.balance + amount + give);
        s.walletLog(u, 1, amount + give, displayPayType, null);
        s.message(u.id, "充值成功", "您已成功充值" + Http.moneyText(amount) + "元" + (give > 0 ? "，赠送" + Http.moneyText(give) + "元" : "") + "。");
    }

    /** Raw WalletHisBean, paged, newest first; balance is the balance after the entry. */
    static Object log(Http.Req q) {
        State.User u = q.user("userId");
        List<State.WalletLog> mine = State.newestFirst(State.all(q.s.walletLog, w -> w.userId == u.id), w -> w.createdTime);
        List<Object> out = new ArrayList<>();
        for (State.WalletLog w : mine) {
            out.add(map("id", w.id, "type", w.type, "amount", Http.moneyText(w.amount), "balance", Http.moneyText(w.balance),
                    "createdTime", w.createdTime, "payType", w.payType, "parkAddress", w.parkAddress));
        }
        return Http.page(out, q.integer("pageNum"), q.s.rules.pageSize);
    }
}
