/*
 * Stand-in backend, balance and love value: getAccountInfo, withdraw, getBillList,
 * checkHandPassword (type-4 SMS code of the balance lock), getDoctorLoveDetail (State.loveLogs, which
 * the academics area's spending and earning add to).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import standin.StandInServer.ApiError;
import standin.StandInServer.Call;
import standin.State.Bill;
import standin.State.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Comparator;

import static standin.StandInServer.GSON;

final class MoneyApi {
    MoneyApi(StandInServer s) {
        s.onReset(s.state::loadBills);
        s.get("/app-hospital/account/getAccountInfo", this::account).session();
        s.post("/app-hospital/account/withdraw", this::withdraw).session();
        s.get("/app-hospital/bills/getBillList", this::bills).session();
        s.post("/app-hospital/home/checkHandPassword", this::checkLockCode).session();
        s.get("/app-hospital/home/getDoctorLoveDetail", this::love).session();
    }

    private static BigDecimal balance(User u) {
        return new BigDecimal(u.money == null ? "0" : u.money).setScale(2, RoundingMode.HALF_UP);
    }

    /** Res164001.data{money, originalBank, cardNumber, logo}; logo when the server holds /files/bank-<bankId>.png. */
    private Object account(Call c) {
        User u = c.user();
        JsonObject d = new JsonObject();
        d.addProperty("money", balance(u).toPlainString());
        d.addProperty("originalBank", u.originalBank);
        d.addProperty("cardNumber", u.cardNumber);
        String logo = "/files/bank-" + u.bankId + ".png";
        d.addProperty("logo", c.state().files.containsKey(logo) ? c.state().url(logo) : null);
        return d;
    }

    /** Req164002{money}: 0 < money <= balance; deducts it and files a withdrawal bill in process. */
    private Object withdraw(Call c) {
        User u = c.user();
        BigDecimal amount;
        try {
            amount = new BigDecimal(c.require("money", "请输入提现金额")).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw ApiError.bad("提现金额格式错误");
        }
        if (amount.signum() <= 0) throw ApiError.business("提现金额必须大于零");
        if (u.cardNumber == null) throw ApiError.business("请先绑定银行卡");
        if (amount.compareTo(balance(u)) > 0) throw ApiError.business("提现金额不能大于账户余额");
        u.money = balance(u).subtract(amount).toPlainString();
        Bill b = new Bill();
        b.id = c.state().bills.stream().mapToLong(x -> x.id).max().orElse(0) + 1;
        b.userId = u.id;
        b.state = 3;
        b.time = State.now();
        b.money = amount.toPlainString();
        c.state().bills.add(b);
        c.message("提现申请已提交");
        return null;
    }

    /** ?state=0|1|3&pageSize[&lastTime]: the user's bills of that state, newest first, older than lastTime. */
    private Object bills(Call c) {
        User u = c.user();
        c.requireQ("state");
        int state = c.qInt("state");
        Integer size = c.qInt("pageSize");
        String last = c.q("lastTime");
        JsonArray out = new JsonArray();
        c.state().bills.stream()
                .filter(b -> b.userId == u.id && b.state == state && (last == null || b.time.compareTo(last) < 0))
                .sorted(Comparator.comparing((Bill b) -> b.time).reversed())
                .limit(size == null ? 20 : size)
                .forEach(b -> {
                    JsonObject o = GSON.toJsonTree(b).getAsJsonObject();
                    o.remove("userId");
                    o.remove("state");
                    out.add(o);
                });
        return out;
    }

    /** Req160011{verifyCode}: the type-4 code sent to the session user's phone. */
    private Object checkLockCode(Call c) {
        User u = c.user();
        c.state().checkSms(u.phone, AccountApi.SMS_BALANCE_LOCK, c.require("verifyCode", "请输入验证码"), true);
        c.message("验证成功");
        return null;
    }

    /** Res160010.data{cumulationLove, restLove, loveLog[]{love, updatedTime, recordType, sourceType, sourceReason}}, newest first. */
    private Object love(Call c) {
        User u = c.user();
        JsonObject d = new JsonObject();
        d.addProperty("cumulationLove", u.cumulationLove);
        d.addProperty("restLove", u.restLove);
        JsonArray log = new JsonArray();
        c.state().loveLogs.stream()
                .filter(l -> l.userId == u.id)
                .sorted(Comparator.comparing((State.LoveLog l) -> l.updatedTime).reversed())
                .forEach(l -> {
                    JsonObject o = GSON.toJsonTree(l).getAsJsonObject();
                    o.remove("userId");
                    log.add(o);
                });
        d.add("loveLog", log);
        return d;
    }
}
