package backend;

import java.util.Map;

import static backend.Http.blank;
import static backend.Http.fail;
import static backend.Http.isPhone;
import static backend.Http.map;

/** Login, register, SMS codes, password reset, third-party (Alipay/WeChat) login and binding, token refresh. */
final class AuthRoutes {
    private AuthRoutes() {
    }

    static void register(Map<String, Http.Route> r) {
        r.put("auth", AuthRoutes::login);
        r.put("auth/register", AuthRoutes::register);
        r.put("auth/resetPassword", AuthRoutes::resetPassword);
        r.put("auth/sendSMS4Register", q -> sms(q, "register"));
        r.put("auth/sendSMS4changePassword", q -> sms(q, "reset"));
        r.put("auth/sendThreeCode", q -> sms(q, "three"));
        r.put("auth/threeLogin", AuthRoutes::threeLogin);
        r.put("auth/threeUpdateUser", AuthRoutes::threeUpdateUser);
        r.put("auth/getInfoStr", AuthRoutes::infoStr);
        r.put("auth/getUserByAuthCode", AuthRoutes::userByAuthCode);
        r.put("auth/appRefreshToken", AuthRoutes::refreshToken);
    }

    /** LoginBean {id, username, authorities, remember_token, status} */
    static Map<String, Object> loginBean(State s, State.User u) {
        return map("id", u.id, "username", u.username, "authorities", u.authorities,
                "remember_token", s.issueToken(u), "status", u.status);
    }

    static Object login(Http.Req q) {
        State.User u = q.s.userByPhone(q.str("username"));
        if (u == null || u.password == null || !u.password.equals(q.str("password"))) throw fail("账号或密码错误");
        u.registrationId = q.str("registrationId");
        u.platform = q.str("platform");
        return loginBean(q.s, u);
    }

    static Object register(Http.Req q) {
        String phone = q.str("username"), password = q.str("password");
        if (!isPhone(phone)) throw fail("手机号格式不正确");
        if (q.s.userByPhone(phone) != null) throw fail("该手机号已注册");
        if (blank(password)) throw fail("密码不能为空");
        q.s.useSms(phone, "register", q.str("verifyCode"));
        State.User u = newUser(q.s, phone);
        u.password = password;
        return map("id", u.id, "username", u.username);
    }

    static State.User newUser(State s, String phone) {
        State.User u = new State.User();
        u.id = s.id();
        u.username = phone;
        u.nickname = "用户" + phone.substring(phone.length() - 4);
        s.users.add(u);
        return u;
    }

    static Object resetPassword(Http.Req q) {
        String phone = q.str("username");
        State.User u = q.s.userByPhone(phone);
        if (u == null) throw fail("该手机号未注册");
        if (blank(q.str("password"))) throw fail("密码不能为空");
        q.s.useSms(phone, "reset", q.str("verifyCode"));
        u.password = q.str("password");
        return map("id", u.id, "username", u.username);
    }

    static Object sms(Http.Req q, String purpose) {
        String phone = q.str("phoneNum");
        if (!isPhone(phone)) throw fail("手机号格式不正确");
        boolean known = q.s.userByPhone(phone) != null;
        if ("register".equals(purpose) && known) throw fail("该手机号已注册");
        if ("reset".equals(purpose) && !known) throw fail("该手机号未注册");
        q.s.sendSms(phone, purpose);
        return map();
    }

    /** A linked account logs in; an unlinked one gets a LoginBean with username "" (the app then opens the bind screen). */
    static Object threeLogin(Http.Req q) {
        String uid = q.str("threeToken"), type = q.str("bindType");
        if (blank(uid) || blank(type)) throw fail("参数错误");
        Integer userId = q.s.thirdBindings.get(type + "|" + uid);
        State.User u = userId == null ? null : q.s.user(userId);
        if (u == null) return map("id", 0, "username", "", "authorities", "user", "remember_token", "", "status", 0);
        u.registrationId = q.str("pushId");
        return loginBean(q.s, u);
    }

    /** Links the third-party id to the phone (checked by its SMS code), creating the account when the phone is new. */
    static Object threeUpdateUser(Http.Req q) {
        String uid = q.str("threeToken"), type = q.str("bindType"), phone = q.str("username");
        if (blank(uid) || blank(type)) throw fail("参数错误");
        if (!isPhone(phone)) throw fail("手机号格式不正确");
        q.s.useSms(phone, "three", q.str("verifyCode"));
        State.User u = q.s.userByPhone(phone);
        if (u == null) u = newUser(q.s, phone);
        if (!blank(q.str("nikename"))) u.nickname = q.str("nikename");
        if (!blank(q.str("avator"))) u.avator = q.str("avator");
        u.registrationId = q.str("registrationId");
        u.platform = q.str("platform");
        final int id = u.id;
        q.s.thirdBindings.entrySet().removeIf(e -> e.getValue() == id && e.getKey().startsWith(type + "|"));
        q.s.thirdBindings.put(type + "|" + uid, u.id);
        return map();
    }

    /** The Alipay auth-info string that AuthTask.authV2 takes (stand-in values, one target_id per call). */
    static Object infoStr(Http.Req q) {
        String content = "apiname=com.alipay.account.auth&app_id=" + q.s.pay.alipayAppId + "&app_name=mc&auth_type=AUTHACCOUNT"
                + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=2088000000000000&product_id=APP_FAST_LOGIN"
                + "&scope=kuaijie&sign_type=RSA2&target_id=" + q.s.orderNum("T");
        // Unlike Alipay's RSA2 (SHA256withRSA) signing, which the sign_type field names and which
        // needs the merchant's private key, the sign here is only the SHA-256 hex digest of the
        // content string.
        return content + "&sign=" + Payments.hex(Payments.digest("SHA-256", content));
    }

    /** Alipay's user info for an auth code: stand-in values derived from the code. */
    static Object userByAuthCode(Http.Req q) {
        String code = q.str("auth_code");
        if (blank(code)) throw fail("授权码无效");
        // Alipay would return the real profile of the account that granted the code; here the MD5
        // hex of the code gives the nickname's four-character suffix and the user_id, so one code
        // always maps to the same user and no request leaves the process.
        String h = Payments.hex(Payments.digest("MD5", code));
        return map("alipay_user_userinfo_share_response", map("nick_name", "支付宝用户" + h.substring(0, 4),
                "avatar", "", "user_id", "2088" + Long.parseLong(h.substring(0, 12), 16) % 1_000_000_000_000L));
    }

    /** Token {remember_token} for a known token (expired or not); the old one stops working. */
    static Object refreshToken(Http.Req q) {
        String old = q.str("token");
        State.Token t = old == null ? null : q.s.tokens.remove(old);
        State.User u = t == null ? null : q.s.user(t.userId);
        if (u == null) throw new Http.Fail(401, "登录已过期，请重新登录");
        String token = q.s.issueToken(u);
        return map("remember_token", token, "token", token, "expires", System.currentTimeMillis() + q.s.tokenTtlMs);
    }
}
