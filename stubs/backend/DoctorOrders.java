/*
 * Backend stand-in endpoints for the doctor's orders: the doctor's orders by state, grabbing an order that no
 * doctor has yet, the doctor's replies to an order and the doctor's conversations. Part of the stand-in for the
 * app's own server.
 *
 * Table "order" (written by order/orderSubmit.do) carries bean/OrderBean's keys: orderCode, user1Code, user2Code
 * ("" until a doctor grabs it), OrderState ("1" in progress, "2" done, "3" cancelled), orderNature,
 * orderNatureName, opFare, addTime, patients_name, mobilephone, diseaseImg, ...
 * Table "revert" (a doctor's reply; read by user1/getOrderRevertByOrderCode.do into bean/ReplyDocBean): orderCode,
 * DoctorName, DoctorImg, diseaseDescription, OrderBeginTime (the order's addTime), OrderEndTime and revertTime (when
 * the doctor replied), revertType ("1" written reply, "2" phone call), user1Account, user2Account, user2Code.
 * A reply completes the order (OrderState "2") and books its fare as the doctor's income (see DoctorAccount).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.ok;
import static backend.Backend.str;

class DoctorOrders {

    static void register(Backend b) {
        Store s = b.store;
        b.on("user2/getMyOrderByUser2Code.do", req -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject order : s.all("order", "user2Code", str(req, "user2Code"))) {
                if (str(order, "OrderState").equals(str(req, "OrderState"))) {
                    JsonObject row = order.deepCopy();
                    JsonObject patient = s.find("user1", "user1Code", str(order, "user1Code"));
                    row.addProperty("pimg", patient == null ? "" : str(patient, "pimg"));
                    found.add(row);
                }
            }
            found.sort((x, y) -> str(y, "addTime").compareTo(str(x, "addTime")));
            return list(found);
        });
        b.on("order/ordersRobbing.do", req -> {
            JsonObject order = s.find("order", "orderCode", str(req, "orderCode"));
            if (order == null) {
                return fail("订单不存在");
            }
            if (!str(order, "user2Code").isEmpty()) {
                return fail("该订单已被抢");
            }
            order.addProperty("user2Code", str(req, "user2Code"));
            return ok("抢单成功");
        });
        b.on("user2/addDoctorReply.do", req -> {
            JsonObject order = s.find("order", "orderCode", str(req, "orderCode"));
            JsonObject doctor = s.find("doctor", "account", str(req, "user2Account"));
            if (order == null) {
                return fail("订单不存在");
            }
            if (doctor == null || !str(doctor, "user2Code").equals(str(order, "user2Code"))) {
                return fail("这不是您的订单");
            }
            String now = Store.now();
            JsonObject revert = new JsonObject();
            revert.addProperty("orderCode", str(order, "orderCode"));
            revert.addProperty("DoctorName", str(doctor, "fname").isEmpty() ? str(doctor, "account") : str(doctor, "fname"));
            revert.addProperty("DoctorImg", str(doctor, "pimg"));
            revert.addProperty("diseaseDescription", str(req, "diseaseDescription"));
            revert.addProperty("OrderBeginTime", str(order, "addTime"));
            revert.addProperty("OrderEndTime", now);
            revert.addProperty("revertTime", now);
            revert.addProperty("revertType", str(req, "revertType"));
            revert.addProperty("user1Account", str(req, "user1Account"));
            revert.addProperty("user2Account", str(req, "user2Account"));
            revert.addProperty("user2Code", str(doctor, "user2Code"));
            s.table("revert").add(revert);
            if (str(order, "OrderState").equals("1")) {
                order.addProperty("OrderState", "2");
                DoctorAccount.income(s, doctor, str(order, "opFare"));
            }
            return ok("回复成功");
        });
        b.on("user2/getMsgdoctorpatientList.do", req -> {
            // one row per patient, from the latest message of each conversation (the table is in time order)
            Map<String, JsonObject> rows = new LinkedHashMap<>();
            for (JsonObject msg : s.all("msgdoctorpatient", "user2Code", str(req, "user2Code"))) {
                String user1Code = str(msg, "user1Code");
                JsonObject before = rows.get(user1Code);
                int unread = before == null ? 0 : Integer.parseInt(str(before, "notReadCount"));
                JsonObject patient = s.find("user1", "user1Code", user1Code);
                JsonObject doctor = s.find("doctor", "user2Code", str(msg, "user2Code"));
                JsonObject row = new JsonObject();
                row.addProperty("user1Code", user1Code);
                row.addProperty("user2Code", str(msg, "user2Code"));
                row.addProperty("user1Name", patient == null ? "" : str(patient, "fname"));
                row.addProperty("user1Img", patient == null ? "" : str(patient, "pimg"));
                row.addProperty("pimg", patient == null ? "" : str(patient, "pimg"));
                row.addProperty("user2Name", doctor == null ? "" : str(doctor, "fname"));
                row.addProperty("user2Img", doctor == null ? "" : str(doctor, "pimg"));
                row.addProperty("msgContent", str(msg, "msgContent"));
                row.addProperty("msgClass", str(msg, "msgClass").isEmpty() ? "患者消息" : str(msg, "msgClass"));
                row.addProperty("addTime", str(msg, "addTime"));
                // the patient's messages since the doctor last wrote
                row.addProperty("notReadCount", String.valueOf("1".equals(str(msg, "msgType")) ? 0 : unread + 1));
                rows.put(user1Code, row);
            }
            List<JsonObject> found = new ArrayList<>(rows.values());
            found.sort((x, y) -> str(y, "addTime").compareTo(str(x, "addTime")));
            return list(found);
        });
    }
}
