/*
 * Backend stand-in endpoints for the patient's own records: orders (list, one order, the doctor's replies, the
 * evaluation, refund request), the patients of an account, the profile, VIP levels and service requests, the
 * newest app version and the system parameters. Part of the stand-in for the app's own server.
 *
 * Order states, key "OrderState" of table "order" (written by order/orderSubmit.do), as the readers take them
 * (ui.OrderListActivity tabs and rows, ui.OrderdetailActivity, doctorui.OrderListActivity):
 *   "3" 待支付  submitted, not paid (patient's 待支付 tab; the detail offers 继续支付)
 *   "1" 进行中  paid, awaiting the doctor's reply (the detail hides the replies and offers a refund)
 *   "2" 已完成  (the detail shows the doctor's replies and offers the evaluation)
 *   "4" 退款申请中  set by order/orderRefundPlan.do on a "1" order; listed as "1" in the 进行中 tab, and
 *               ui.OrderdetailActivity shows it from the order's own state
 * Tables of this file:
 *   "revert"     a doctor's replies to an order, written by user2/addDoctorReply.do (doctor side), read by
 *                user1/getOrderRevertByOrderCode.do: {orderCode, DoctorName, DoctorImg, diseaseDescription,
 *                OrderBeginTime, OrderEndTime, revertTime} (the capitalised keys are bean/ReplyDocBean's)
 *   "evaluate"   {orderCode, user1Code, user1Img, evaluateDescription, attitudeNumber, curativeNumber, evaluateTime}
 *   "patients"   {patientsID, account, patients_name, sex, relation (dictionary fcode), mobilephone, birthday}
 *   "vipservice" {account, serverContent, planTime, state "0" 未处理 | "1" 已处理}
 *   seeded: "vip" {vipGrade, vipGradeName, qyfw, fwnr, zzfw}, "version" {appType, version, fileURL},
 *           "sysparameter" {sysParam, sysParamValue}; the pages and the package they name are kept as files here.
 */
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.ok;
import static backend.Backend.one;
import static backend.Backend.str;

class Patients {

    static void register(Backend b) {
        Store s = b.store;
        s.putFile("app-1.0.apk", "app 1.0".getBytes(StandardCharsets.UTF_8));
        s.putFile("about.html", "<html><body>关于我们</body></html>".getBytes(StandardCharsets.UTF_8));
        s.putFile("presentation.html", "<html><body>软件介绍</body></html>".getBytes(StandardCharsets.UTF_8));

        // ---- orders ----
        b.on("user1/getMyOrderByQuery.do", req -> {
            JsonObject user = s.find("user1", "account", str(req, "account"));
            if (user == null) {
                return fail("用户不存在");
            }
            List<JsonObject> orders = new ArrayList<>();
            for (JsonObject order : s.all("order", "user1Code", str(user, "user1Code"))) {
                String state = str(order, "OrderState");
                if (state.equals(str(req, "OrderState")) || "4".equals(state) && "1".equals(str(req, "OrderState"))) {
                    JsonObject shown = order.deepCopy();
                    shown.addProperty("OrderState", str(req, "OrderState"));
                    JsonObject doctor = s.find("doctor", "doctorCode", str(order, "user2Code"));
                    if (doctor != null && !shown.has("pimg")) {
                        shown.addProperty("pimg", str(doctor, "pimg"));
                    }
                    orders.add(shown);
                }
            }
            orders.sort(Comparator.comparing((JsonObject o) -> str(o, "addTime")).reversed());
            return list(orders);
        });
        b.on("user1/getOrderByOrderCode.do", req -> {
            JsonObject order = s.find("order", "orderCode", str(req, "orderCode"));
            return order == null ? fail("订单不存在") : one(order);
        });
        b.on("user1/getOrderRevertByOrderCode.do", req -> list(s.all("revert", "orderCode", str(req, "orderCode"))));
        b.on("user1/getOrderEvaluateByOrderCode.do", req -> list(s.all("evaluate", "orderCode", str(req, "orderCode"))));
        b.on("user1/addOrderEvaluate.do", req -> {
            JsonObject order = s.find("order", "orderCode", str(req, "orderCode"));
            if (order == null) {
                return fail("订单不存在");
            }
            if (s.find("evaluate", "orderCode", str(order, "orderCode")) != null) {
                return fail("该订单已评价");
            }
            JsonObject user = s.find("user1", "user1Code", str(order, "user1Code"));
            JsonObject evaluate = new JsonObject();
            evaluate.addProperty("orderCode", str(order, "orderCode"));
            evaluate.addProperty("user1Code", str(order, "user1Code"));
            evaluate.addProperty("user1Img", user == null ? "" : str(user, "pimg"));
            evaluate.addProperty("evaluateDescription", str(req, "evaluateDescription"));
            evaluate.addProperty("attitudeNumber", str(req, "attitudeNumber"));
            evaluate.addProperty("curativeNumber", str(req, "curativeNumber"));
            evaluate.addProperty("evaluateTime", Store.now());
            s.table("evaluate").add(evaluate);
            return ok("评价成功");
        });
        b.on("order/orderRefundPlan.do", req -> {
            JsonObject order = s.find("order", "orderCode", str(req, "orderCode"));
            if (order == null) {
                return fail("订单不存在");
            }
            if (!"1".equals(str(order, "OrderState"))) {
                return fail("该订单不能申请退款");
            }
            order.addProperty("OrderState", "4");
            return ok("退款申请已提交");
        });

        // ---- the patients of an account ----
        b.on("user1/getPatientsListByAccount.do", req -> {
            List<JsonObject> patients = new ArrayList<>();
            for (JsonObject p : s.all("patients", "account", str(req, "account"))) {
                JsonObject shown = p.deepCopy();
                for (JsonObject d : s.all("dict", "group_name", "relation")) {
                    if (str(d, "fcode").equals(str(p, "relation"))) {
                        shown.addProperty("relation", str(d, "fname"));
                    }
                }
                patients.add(shown);
            }
            return list(patients);
        });
        b.on("user1/addPatients.do", req -> {
            if (str(req, "patients_name").trim().isEmpty()) {
                return fail("请输入姓名");
            }
            JsonObject p = new JsonObject();
            p.addProperty("patientsID", s.code("P"));
            for (String key : new String[]{"account", "patients_name", "sex", "relation", "mobilephone", "birthday"}) {
                p.addProperty(key, str(req, key));
            }
            s.table("patients").add(p);
            return ok("添加成功");
        });
        b.on("user1/deletePatientsById.do", req -> {
            JsonObject p = s.find("patients", "patientsID", str(req, "patientsID"));
            if (p == null) {
                return fail("该患者不存在");
            }
            s.table("patients").remove(p);
            return ok("删除成功");
        });

        // ---- profile ----
        b.on("user1/getMyUser1Data.do", req -> {
            JsonObject user = s.find("user1", "account", str(req, "account"));
            if (user == null) {
                return fail("用户不存在");
            }
            JsonObject shown = user.deepCopy();
            if (!shown.has("integral")) {
                shown.addProperty("integral", "0");
            }
            if (!shown.has("isVIP")) {
                shown.addProperty("isVIP", "0");
            }
            JsonObject presentation = s.find("sysparameter", "sysParam", "appPresentation");
            shown.addProperty("appPresentation", presentation == null ? "" : str(presentation, "sysParamValue"));
            return one(shown);
        });
        b.on("user1/updateMyUser1Data.do", req -> {
            JsonObject user = s.find("user1", "user1Code", str(req, "fcode"));
            if (user == null) {
                return fail("用户不存在");
            }
            for (String key : new String[]{"fname", "mobilephone", "idcard", "sex", "birthday", "address", "pname"}) {
                user.addProperty(key, str(req, key));
            }
            if (!str(req, "pimg").isEmpty()) {
                user.addProperty("pimg", s.saveFile(str(req, "pimg")));
            }
            return ok("修改成功");
        });

        // ---- VIP ----
        b.on("vip/getVipDetail.do", req -> {
            JsonObject vip = s.find("vip", "vipGrade", str(req, "vipGrade"));
            return vip == null ? fail("没有该VIP等级") : one(vip);
        });
        b.on("user1/addResVipgradeinfo.do", req -> {
            if (str(req, "serverContent").trim().isEmpty()) {
                return fail("请输入服务内容");
            }
            JsonObject service = new JsonObject();
            service.addProperty("account", str(req, "account"));
            service.addProperty("serverContent", str(req, "serverContent"));
            service.addProperty("planTime", Store.now());
            service.addProperty("state", "0");
            s.table("vipservice").add(service);
            return ok("提交成功");
        });
        b.on("user1/getResVipgradeinfoByAccount.do", req -> {
            List<JsonObject> services = s.all("vipservice", "account", str(req, "account"));
            services.sort(Comparator.comparing((JsonObject o) -> str(o, "planTime")).reversed());
            return list(services);
        });

        // ---- settings ----
        b.on("user1/getNewVersion.do", req -> {
            JsonObject newest = null;
            for (JsonObject v : s.all("version", "appType", str(req, "appType"))) {
                if (newest == null || compareVersions(str(v, "version"), str(newest, "version")) > 0) {
                    newest = v;
                }
            }
            return newest == null ? fail("没有版本信息") : one(newest);
        });
        b.on("sysparameter/getSysParamBySysParam.do", req -> {
            JsonObject param = s.find("sysparameter", "sysParam", str(req, "sysParam"));
            return param == null ? fail("没有该参数") : one(param);
        });
    }

    /** Compares dotted version names part by part as numbers ("1.10" > "1.9"). */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
