/*
 * Minimal versions of endpoints that other parts of the stand-in own, which the doctor's order, chat and patient
 * screens call: the order, its replies and its evaluation; the chat messages; the doctor's patients; a patient's
 * data; the dictionaries. The owners' versions replace these. Part of the stand-in for the app's own server.
 *
 * Tables read: "order" (bean/OrderBean keys), "revert" (see DoctorOrders), "evaluate" (bean/ReplyBean keys),
 * "msgdoctorpatient" (bean/TalkBean keys plus user1Code, user2Code, msgClass), "relation" (account of the
 * patient, doctorCode, relationType "1" follows / "2" family doctor), "user1" (bean/MeBean keys), "dict"
 * (group_name, fcode, fname).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static backend.Backend.list;
import static backend.Backend.ok;
import static backend.Backend.str;

class Borrowed9 {

    static void register(Backend b) {
        Store s = b.store;
        b.on("user1/getOrderByOrderCode.do", req -> list(s.all("order", "orderCode", str(req, "orderCode"))));
        b.on("user1/getOrderRevertByOrderCode.do", req -> list(s.all("revert", "orderCode", str(req, "orderCode"))));
        b.on("user1/getOrderEvaluateByOrderCode.do", req -> list(s.all("evaluate", "orderCode", str(req, "orderCode"))));
        b.on("user2/getMsgdoctorpatientByCode.do", req -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject msg : s.all("msgdoctorpatient", "user1Code", str(req, "user1Code"))) {
                if (str(msg, "user2Code").equals(str(req, "user2Code")) && str(msg, "msgClass").equals(str(req, "msgClass"))) {
                    found.add(msg);
                }
            }
            Collections.reverse(found); // newest first: the screens turn it round
            return list(found);
        });
        b.on("user2/addMsgdoctorpatient.do", req -> {
            JsonObject patient = s.find("user1", "user1Code", str(req, "user1Code"));
            JsonObject doctor = s.find("doctor", "user2Code", str(req, "user2Code"));
            JsonObject msg = new JsonObject();
            msg.addProperty("user1Code", str(req, "user1Code"));
            msg.addProperty("user2Code", str(req, "user2Code"));
            msg.addProperty("msgClass", "患者消息");
            msg.addProperty("msgType", str(req, "msgType"));
            msg.addProperty("msgContent", str(req, "msgContent"));
            msg.addProperty("msgImg", str(req, "msgImg").isEmpty() ? "" : s.saveFile(str(req, "msgImg")));
            msg.addProperty("addTime", Store.now());
            msg.addProperty("user1Name", patient == null ? "" : str(patient, "fname"));
            msg.addProperty("user1Pimg", patient == null ? "" : str(patient, "pimg"));
            msg.addProperty("user2Name", doctor == null ? "" : str(doctor, "fname"));
            msg.addProperty("user2Pimg", doctor == null ? "" : str(doctor, "pimg"));
            s.table("msgdoctorpatient").add(msg);
            return ok("发送成功");
        });
        b.on("user2/getMyPatientList.do", req -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject rel : s.all("relation", "doctorCode", str(req, "user2Code"))) {
                JsonObject patient = s.find("user1", "account", str(rel, "account"));
                if (patient != null && (str(req, "relationType").isEmpty() || str(req, "relationType").equals(str(rel, "relationType")))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("user1Code", str(patient, "user1Code"));
                    row.addProperty("user1name", str(patient, "fname"));
                    row.addProperty("account", str(patient, "account"));
                    row.addProperty("pimg", str(patient, "pimg"));
                    found.add(row);
                }
            }
            return list(found);
        });
        b.on("user1/getMyUser1Data.do", req -> list(s.all("user1", "account", str(req, "account"))));
        b.on("Dict/getAppDictList.do", req -> list(s.all("dict", "group_name", str(req, "group_name"))));
    }
}
