/*
 * Stand-in backend, account area: login, logout, smsSend, register,
 * resetPassword, changePassword.
 */
package standin;

import com.google.gson.JsonObject;
import standin.StandInServer.ApiError;
import standin.StandInServer.Call;
import standin.State.User;

import java.util.regex.Pattern;

final class AccountApi {
    static final String WRONG_PASSWORD = "HXD160003";
    static final String SMS_WRONG = "HXD160004";
    static final String PHONE_TAKEN = "HXD160005";
    static final String NO_SUCH_USER = "HXD160006";
    static final String OLD_PASSWORD_WRONG = "HXD160007";

    /** Same rule as the app's ListUtils.isValidPhone. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    static final int SMS_RESET = 1, SMS_REGISTER = 2, SMS_BALANCE_LOCK = 4;

    AccountApi(StandInServer s) {
        s.post("/app-hospital/login", this::login);
        s.get("/app-hospital/logout", this::logout).session();
        s.post("/app-hospital/pub/smsSend", this::smsSend);
        s.post("/app-hospital/register", this::register);
        s.post("/app-hospital/resetPassword", this::resetPassword);
        s.post("/app-hospital/changePassword", this::changePassword).session();
    }

    /** Req160002{username, password, via} -> Res160002.data; sets the session cookie. */
    private Object login(Call c) {
        String phone = c.require("username", "请输入手机号");
        String password = c.str("password");
        if (password == null || password.isEmpty()) throw ApiError.bad("请输入密码");
        User u = c.state().userByPhone(phone);
        if (u == null) throw new ApiError(NO_SUCH_USER, "该手机号尚未注册");
        if (!c.state().passwordMatches(u, password)) throw new ApiError(WRONG_PASSWORD, "密码错误，请重新输入");
        c.startSession(u);
        c.message("登录成功");
        JsonObject d = new JsonObject();
        d.addProperty("id", u.id);
        d.addProperty("username", u.phone);
        d.addProperty("fullName", u.fullName);
        d.addProperty("headImage", u.headImage);
        d.addProperty("ischarity", u.isCharity);
        d.addProperty("isIdentified", u.isIdentified);
        d.addProperty("deptOverall", u.deptOverall);
        return d;
    }

    private Object logout(Call c) {
        c.endSession();
        c.message("已退出登录");
        return null;
    }

    /** Req160005{telephone, type}: 1 reset password (registered phone), 2 register (new phone), 4 balance lock (registered). */
    private Object smsSend(Call c) {
        String phone = phone(c, "telephone");
        Integer type = c.integer("type");
        if (type == null || (type != SMS_RESET && type != SMS_REGISTER && type != SMS_BALANCE_LOCK))
            throw ApiError.bad("验证码类型错误");
        boolean known = c.state().userByPhone(phone) != null;
        if (type == SMS_REGISTER && known) throw new ApiError(PHONE_TAKEN, "该手机号已注册");
        if (type != SMS_REGISTER && !known) throw new ApiError(NO_SUCH_USER, "该手机号尚未注册");
        c.state().sendSms(phone, type);
        c.message("验证码已发送");
        return null;
    }

    /** Req160012{username, password, verifyCode, via}: a new normal user. */
    private Object register(Call c) {
        String phone = phone(c, "username");
        String password = password(c, "password");
        String code = c.require("verifyCode", "请输入验证码");
        if (c.state().userByPhone(phone) != null) throw new ApiError(PHONE_TAKEN, "该手机号已注册");
        c.state().checkSms(phone, SMS_REGISTER, code, true);
        c.state().addUser(phone, password);
        c.message("注册成功");
        return null;
    }

    /** Req160003{telephone, password, verifyCode, via}. */
    private Object resetPassword(Call c) {
        String phone = phone(c, "telephone");
        String password = password(c, "password");
        String code = c.require("verifyCode", "请输入验证码");
        User u = c.state().userByPhone(phone);
        if (u == null) throw new ApiError(NO_SUCH_USER, "该手机号尚未注册");
        c.state().checkSms(phone, SMS_RESET, code, true);
        c.state().setPassword(u, password);
        c.message("密码重置成功");
        return null;
    }

    /** Req160006{oldPassword, newPassword}, for the session user. */
    private Object changePassword(Call c) {
        User u = c.user();
        String old = c.require("oldPassword", "请输入原密码");
        String fresh = password(c, "newPassword");
        if (!c.state().passwordMatches(u, old)) throw new ApiError(OLD_PASSWORD_WRONG, "原密码错误");
        c.state().setPassword(u, fresh);
        c.message("密码修改成功");
        return null;
    }

    private static String phone(Call c, String field) {
        String phone = c.require(field, "请输入手机号");
        if (!PHONE.matcher(phone).matches()) throw ApiError.bad("手机号码格式不正确");
        return phone;
    }

    private static String password(Call c, String field) {
        String p = c.require(field, "请输入密码");
        if (p.length() < 6) throw ApiError.bad("密码不能少于6位");
        return p;
    }
}
