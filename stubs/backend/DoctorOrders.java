/*
 * Backend stand-in endpoints for the doctor's orders: the doctor's orders by state, grabbing an order that no
 * doctor has yet and the doctor's replies to an order. Part of the stand-in for the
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
import java.util.List;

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
            revert.addProperty("DoctorName", str(doctor, "doctorName").isEmpty() ? str(doctor, "account") : str(doctor, "doctorName"));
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
    }
}
