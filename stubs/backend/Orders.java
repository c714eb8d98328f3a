/*
 * Backend stand-in endpoints for consultation orders, their payment, the feature services and the chat between a
 * patient and a doctor. Part of the stand-in for the app's own server.
 *
 * Table "order", one record per order (keys of bean/OrderBean):
 *   orderCode, user1Code and account (the patient's code and phone), user2Code (the doctor's code; "" for the
 *   feature-service and quick-phone orders, which a doctor grabs later), pimg (the doctor's avatar, "" without a
 *   doctor), OrderState, orderType, orderNature, orderNatureName, opFare, addTime, patients_name, mobilephone,
 *   subjectRoomClass, diseaseDescription, diseaseImg (comma-joined URLs of the pictures), backup1 (the patient's
 *   requests), age, sickenTime, sickenHistory, allergyHistory.
 * OrderState: "3" 待支付 (as submitted), "1" 进行中 (paid), "2" 已完成.
 * An order of 首诊咨询 names no doctor and no fare: it takes the fare of its orderNature from the seeded table
 * "firstDiagnosisFare" {orderNature, opFare} and waits, without a doctor, for one to grab it.
 * orderNature (orderType): "1" 图文咨询 (2), "2" 电话咨询 (2 with a doctor, 1 急速电话), "3" 住院无忧 (5) / 就医无忧 (6),
 *   "5" 家庭医生 (10), "6" 心意 (11, a gift from the chat).
 *
 * Payment: the app asks order/orderPay.do (Alipay) or weixin/preOrder.do (WeChat) for the pay parameters before it
 * hands them to the payment SDK, and calls nothing after the SDK's answer; the real server learns of the payment
 * from the payment service. Here the payment services are the stand-ins com.tsy.sdk.pay.*, so an order is marked
 * paid when the stand-in the app is about to use answers paid (only a test sets it so). A paid family-doctor order
 * adds the record {account, doctorCode, relationType "2"} to table "doctorpatient" (the patient's family doctors).
 *
 * Table "msgdoctorpatient": {user1Code, user2Code, msgType ("1" from the doctor, "2" from the patient), msgContent,
 * msgImg (a URL), msgClass, addTime}. A patient's message is refused until the patient has a paid order with that
 * doctor. Table "featureService" (seeded): {featureServiceClass "1".."5", serverName, serverPrice}.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.ok;
import static backend.Backend.str;

class Orders {

    private static final String[] ORDER_FIELDS = {"patientsName:patients_name", "mobilephone", "orderType",
            "orderNature", "subjectRoomClass", "diseaseDescription", "backup1", "opFare", "age", "sickenTime",
            "sickenHistory", "allergyHistory"};

    static void register(Backend b) {
        Store s = b.store;
        b.on("order/orderSubmit.do", req -> {
            JsonObject user = s.find("user1", "user1Code", str(req, "user1Code"));
            if (user == null) {
                return fail("请先登录");
            }
            if (str(req, "opFare").isEmpty() && str(req, "user2code").isEmpty()) {
                // 首诊咨询 names neither doctor nor fare: the server prices the order by its kind
                JsonObject fare = s.find("firstDiagnosisFare", "orderNature", str(req, "orderNature"));
                req.addProperty("opFare", fare == null ? "" : str(fare, "opFare"));
            }
            if (str(req, "opFare").isEmpty()) {
                return fail("订单金额不能为空");
            }
            JsonObject doctor = null;
            if (!str(req, "user2code").isEmpty()) {
                doctor = s.find("doctor", "doctorCode", str(req, "user2code"));
                if (doctor == null) {
                    return fail("医生不存在");
                }
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderCode", s.code("O"));
            order.addProperty("user1Code", str(user, "user1Code"));
            order.addProperty("account", str(user, "account"));
            order.addProperty("user2Code", doctor == null ? "" : str(doctor, "doctorCode"));
            order.addProperty("pimg", doctor == null ? "" : str(doctor, "pimg"));
            for (String f : ORDER_FIELDS) {
                String[] keys = f.split(":");
                order.addProperty(keys[keys.length - 1], str(req, keys[0]));
            }
            order.addProperty("orderNatureName", natureName(str(req, "orderNature"), str(req, "orderType")));
            order.addProperty("diseaseImg", s.saveFiles(str(req, "diseaseImg")));
            order.addProperty("OrderState", "3");
            order.addProperty("addTime", Store.now());
            s.table("order").add(order);

            JsonObject content = new JsonObject();
            content.addProperty("orderCode", str(order, "orderCode"));
            content.addProperty("orderDescription", str(order, "orderNatureName")
                    + (doctor == null ? "" : " " + str(doctor, "doctorName")));
            content.addProperty("orderFare", str(order, "opFare"));
            content.addProperty("orderTime", str(order, "addTime"));
            JsonArray a = new JsonArray();
            a.add(content);
            JsonObject reply = ok("下单成功");
            reply.add("Content", a);
            return reply;
        });
        b.on("order/orderPay.do", req -> {
            JsonObject order = s.find("order", "orderCode", str(req, "orderCode"));
            if (order == null) {
                return fail("订单不存在");
            }
            if (com.tsy.sdk.pay.alipay.Alipay.paid) {
                paid(s, order);
            }
            JsonObject reply = ok("下单成功");
            reply.addProperty("content", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8"
                    + "&out_trade_no=" + str(order, "orderCode") + "&total_amount=" + str(order, "opFare")
                    + "&subject=" + str(req, "orderDescription") + "&timestamp=" + Store.now());
            return reply;
        });
        b.on("weixin/preOrder.do", req -> {
            JsonObject order = s.find("order", "orderCode", str(req, "orderCode"));
            if (order == null) {
                JsonObject reply = fail("订单不存在");
                reply.addProperty("code", "9999");
                return reply;
            }
            if (com.tsy.sdk.pay.weixin.WXPay.paid) {
                paid(s, order);
            }
            JsonObject params = new JsonObject();
            params.addProperty("appid", "wx0000000000000000");
            params.addProperty("partnerid", "1900000109");
            params.addProperty("prepayid", "wx" + str(order, "orderCode"));
            params.addProperty("package", "Sign=WXPay");
            params.addProperty("noncestr", Long.toHexString(System.nanoTime()));
            params.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            params.addProperty("sign", Integer.toHexString(params.toString().hashCode()).toUpperCase());
            JsonObject reply = ok("下单成功");
            reply.addProperty("code", "0000");
            reply.add("content", params);
            return reply;
        });
        b.on("user1/getFeatureServiceList.do", req ->
                list(s.all("featureService", "featureServiceClass", str(req, "featureServiceClass"))));

        b.on("user2/getMsgdoctorpatientByCode.do", req -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject m : s.all("msgdoctorpatient", "user1Code", str(req, "user1Code"))) {
                if (str(m, "user2Code").equals(str(req, "user2Code"))) {
                    found.add(0, talk(s, m));
                }
            }
            return list(found);
        });
        b.on("user2/addMsgdoctorpatient.do", req -> {
            String user1Code = str(req, "user1Code");
            String user2Code = str(req, "user2Code");
            if (s.find("user1", "user1Code", user1Code) == null || s.find("doctor", "doctorCode", user2Code) == null) {
                return fail("用户不存在");
            }
            if ("2".equals(str(req, "msgType")) && !hasPaidOrder(s, user1Code, user2Code)) {
                return fail("请先购买医生图文咨询服务");
            }
            JsonObject m = new JsonObject();
            m.addProperty("user1Code", user1Code);
            m.addProperty("user2Code", user2Code);
            m.addProperty("msgType", str(req, "msgType"));
            m.addProperty("msgContent", str(req, "msgContent"));
            m.addProperty("msgImg", str(req, "msgImg").isEmpty() ? "" : s.saveFile(str(req, "msgImg")));
            m.addProperty("msgClass", "患者消息");
            m.addProperty("addTime", Store.now());
            s.table("msgdoctorpatient").add(m);
            return ok("发送成功");
        });
    }

    private static String natureName(String nature, String type) {
        switch (nature) {
            case "1":
                return "图文咨询";
            case "2":
                return "1".equals(type) ? "急速电话" : "电话咨询";
            case "3":
                return "6".equals(type) ? "就医无忧" : "住院无忧";
            case "5":
                return "家庭医生";
            case "6":
                return "心意";
            default:
                return "";
        }
    }

    private static void paid(Store s, JsonObject order) {
        if (!"3".equals(str(order, "OrderState"))) {
            return;
        }
        order.addProperty("OrderState", "1");
        if ("5".equals(str(order, "orderNature"))) {
            for (JsonObject r : s.all("doctorpatient", "account", str(order, "account"))) {
                if (str(r, "doctorCode").equals(str(order, "user2Code")) && "2".equals(str(r, "relationType"))) {
                    return;
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("account", str(order, "account"));
            r.addProperty("doctorCode", str(order, "user2Code"));
            r.addProperty("relationType", "2");
            s.table("doctorpatient").add(r);
        }
    }

    private static boolean hasPaidOrder(Store s, String user1Code, String user2Code) {
        for (JsonObject o : s.all("order", "user1Code", user1Code)) {
            String state = str(o, "OrderState");
            if (user2Code.equals(str(o, "user2Code")) && ("1".equals(state) || "2".equals(state))) {
                return true;
            }
        }
        return false;
    }

    /** A message as bean/TalkBean reads it, with the names and avatars of both sides. */
    private static JsonObject talk(Store s, JsonObject m) {
        JsonObject t = m.deepCopy();
        JsonObject user = s.find("user1", "user1Code", str(m, "user1Code"));
        JsonObject doctor = s.find("doctor", "doctorCode", str(m, "user2Code"));
        t.addProperty("user1Name", user == null ? "" : str(user, str(user, "fname").isEmpty() ? "mobilephone" : "fname"));
        t.addProperty("user1Pimg", user == null ? "" : str(user, "pimg"));
        t.addProperty("user2Name", doctor == null ? "" : str(doctor, "doctorName"));
        t.addProperty("user2Pimg", doctor == null ? "" : str(doctor, "pimg"));
        return t;
    }
}
