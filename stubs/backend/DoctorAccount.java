/*
 * Backend stand-in endpoints for the doctor's money: payout accounts (bank cards), withdrawals and the income
 * history. Part of the stand-in for the app's own server.
 *
 * Table "payaccount" (doctorui/bean/PayaccountBean): id, user2Code, payBank (the bank's name from the "payBank"
 * dictionary), payAccount, payName, payType.
 * Table "withdrawdeposit" (bean/WithdrawBean.Content): id, user2Code, payAccountid, opFare, planTime, state
 * ("1" asked, "2" paid out, "3" refused, "4" order income).
 * The doctor's record keeps the balance in "integral" (shown as the doctor's money): an order's income adds to
 * it, a withdrawal asked for takes from it. The history's totals: "totalIncome" is what is left to withdraw (the
 * screen shows it as 待提现), "totaldeposit" what was withdrawn or asked for (累计提现).
 */
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.ok;
import static backend.Backend.str;

class DoctorAccount {

    static void register(Backend b) {
        Store s = b.store;
        b.on("user2/getPayaccountList.do", req -> list(s.all("payaccount", "user2Code", str(req, "user2Code"))));
        b.on("user2/addPayaccount.do", req -> {
            for (JsonObject card : s.all("payaccount", "user2Code", str(req, "user2Code"))) {
                if (str(card, "payAccount").equals(str(req, "payAccount"))) {
                    return fail("该账户已绑定");
                }
            }
            String bank = str(req, "payBank");
            for (JsonObject item : s.all("dict", "group_name", "payBank")) {
                if (str(item, "fcode").equals(bank)) {
                    bank = str(item, "fname");
                }
            }
            JsonObject card = new JsonObject();
            card.addProperty("id", s.code("P"));
            card.addProperty("user2Code", str(req, "user2Code"));
            card.addProperty("payBank", bank);
            card.addProperty("payAccount", str(req, "payAccount"));
            card.addProperty("payName", str(req, "payName"));
            card.addProperty("payType", str(req, "payType"));
            s.table("payaccount").add(card);
            return ok("绑定成功");
        });
        b.on("user2/getWithdrawdepositByUser2Code.do", req -> {
            List<JsonObject> rows = new ArrayList<>(s.all("withdrawdeposit", "user2Code", str(req, "user2Code")));
            rows.sort((x, y) -> str(y, "planTime").compareTo(str(x, "planTime")));
            BigDecimal income = BigDecimal.ZERO;
            BigDecimal deposit = BigDecimal.ZERO;
            for (JsonObject row : rows) {
                if (str(row, "state").equals("4")) {
                    income = income.add(amount(str(row, "opFare")));
                } else if (!str(row, "state").equals("3")) {
                    deposit = deposit.add(amount(str(row, "opFare")));
                }
            }
            JsonObject reply = list(rows);
            reply.addProperty("totalIncome", text(income.subtract(deposit)));
            reply.addProperty("totaldeposit", text(deposit));
            JsonObject rule = s.find("sysparameter", "sysParam", "depositRule");
            reply.addProperty("depositRule", rule == null ? "" : str(rule, "sysParamValue"));
            return reply;
        });
        b.on("user2/addWithdrawdeposit.do", req -> {
            JsonObject doctor = s.find("doctor", "user2Code", str(req, "user2Code"));
            JsonObject account = s.find("account", "userCode", str(req, "user2Code"));
            if (doctor == null || account == null || !str(account, "password").equals(str(req, "user2Pwd"))) {
                return fail("密码错误");
            }
            JsonObject card = s.find("payaccount", "id", str(req, "payAccountid"));
            if (card == null || !str(card, "user2Code").equals(str(req, "user2Code"))) {
                return fail("请选择账户");
            }
            BigDecimal fare = amount(str(req, "opFare"));
            if (fare.signum() <= 0) {
                return fail("请输入正确的提现金额");
            }
            BigDecimal balance = amount(str(doctor, "integral"));
            if (fare.compareTo(balance) > 0) {
                return fail("余额不足");
            }
            doctor.addProperty("integral", text(balance.subtract(fare)));
            record(s, doctor, text(fare), "1").addProperty("payAccountid", str(card, "id"));
            return ok("提现申请已提交");
        });
    }

    /** Books an order's fare as the doctor's income. */
    static void income(Store s, JsonObject doctor, String opFare) {
        BigDecimal fare = amount(opFare);
        doctor.addProperty("integral", text(amount(str(doctor, "integral")).add(fare)));
        record(s, doctor, text(fare), "4");
    }

    /** Stores a row of the doctor's money history. */
    private static JsonObject record(Store s, JsonObject doctor, String opFare, String state) {
        JsonObject row = new JsonObject();
        row.addProperty("id", s.code("W"));
        row.addProperty("user2Code", str(doctor, "user2Code"));
        row.addProperty("opFare", opFare);
        row.addProperty("planTime", Store.now());
        row.addProperty("state", state);
        s.table("withdrawdeposit").add(row);
        return row;
    }

    static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String text(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }
}
