/*
 * Backend stand-in endpoints for the doctor's side: the clinic home counts, weekly clinic times, the customised
 * services, schedule entries, the doctor's patients, the doctor's own record (profile) and practice records.
 * Part of the stand-in for the app's own server.
 * The doctor's record (table "doctor") keeps the profile under the keys the patient side reads
 * (bean/HospitalDectorBean: doctorName, hospitalName, subjectRoomName, jobTitle, speciality, backup1, istxt, ...).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.ok;
import static backend.Backend.one;
import static backend.Backend.str;

class Clinic {

    static void register(Backend b) {
        Store s = b.store;
        b.on("user2/getClinicHome.do", req -> {
            String doctorCode = str(req, "user2Code");
            int orders = 0;
            int evaluations = 0;
            for (JsonObject order : s.all("order", "user2Code", doctorCode)) {
                if (!"3".equals(str(order, "OrderState"))) {
                    orders++;
                }
                evaluations += s.all("evaluate", "orderCode", str(order, "orderCode")).size();
            }
            JsonObject home = new JsonObject();
            home.addProperty("orderCount", String.valueOf(orders));
            home.addProperty("evaluatecount", String.valueOf(evaluations));
            return one(home);
        });
        b.on("user2/getClinictimeByCode.do", req -> {
            String doctorCode = str(req, "user2Code");
            String week = str(req, "weekNumber");
            JsonObject doctor = s.find("doctor", "doctorCode", doctorCode);
            List<JsonObject> slots = new ArrayList<>();
            for (int t = 1; t <= 3; t++) {
                JsonObject slot = clinicTime(s, doctorCode, week, String.valueOf(t));
                JsonObject shown = slot == null ? new JsonObject() : slot.deepCopy();
                shown.addProperty("weekNumber", week);
                shown.addProperty("timeType", String.valueOf(t));
                shown.addProperty("hospital", doctor == null ? "" : str(doctor, "hospitalName"));
                slots.add(shown);
            }
            return list(slots);
        });
        b.on("user2/addClinictime.do", req -> {
            String doctorCode = str(req, "user2Code");
            JsonObject slot = clinicTime(s, doctorCode, str(req, "weekNumber"), str(req, "timeType"));
            if (slot == null) {
                slot = new JsonObject();
                slot.addProperty("user2Code", doctorCode);
                slot.addProperty("weekNumber", str(req, "weekNumber"));
                slot.addProperty("timeType", str(req, "timeType"));
                s.table("clinictime").add(slot);
            }
            for (String key : new String[]{"outCallType", "outCallHospital1", "outCallHospital2", "isOutCall"}) {
                slot.addProperty(key, str(req, key));
            }
            return ok("设置成功");
        });
        b.on("user2/getCustomizedClinic.do", req -> {
            JsonObject doctor = s.find("doctor", "doctorCode", str(req, "user2Code"));
            if (doctor == null) {
                return fail("医生不存在");
            }
            JsonObject services = new JsonObject();
            for (String key : new String[]{"istxt", "istel", "isfamily"}) {
                services.addProperty(key, (int) number(str(doctor, key)));
            }
            for (String key : new String[]{"txt_price", "tel_price", "family_price2", "family_price3", "family_price4"}) {
                services.addProperty(key, number(str(doctor, key)));
            }
            return one(services);
        });
        b.on("user2/updateCustomizedClinic.do", req -> {
            JsonObject doctor = s.find("doctor", "doctorCode", str(req, "user2Code"));
            if (doctor == null) {
                return fail("医生不存在");
            }
            for (String key : new String[]{"istxt", "txt_price", "istel", "tel_price", "isfamily",
                    "family_price2", "family_price3", "family_price4"}) {
                doctor.addProperty(key, str(req, key));
            }
            return ok("保存成功");
        });
        b.on("user2/addDoctorSchedule.do", req -> {
            JsonObject schedule = new JsonObject();
            schedule.addProperty("id", s.code("S"));
            for (String key : new String[]{"doctorCode", "scheduleTitle", "scheduleContent", "patients_name",
                    "scheduleTime", "isRemind", "remindTime"}) {
                schedule.addProperty(key, str(req, key));
            }
            schedule.addProperty("addTime", Store.now());
            s.table("doctorschedule").add(schedule);
            return ok("添加成功");
        });
        b.on("user2/getMyPatientList.do", req -> {
            String doctorCode = str(req, "user2Code");
            String relationType = str(req, "relationType");
            List<JsonObject> patients = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (JsonObject relation : s.all("doctorpatient", "doctorCode", doctorCode)) {
                JsonObject user = s.find("user1", "account", str(relation, "account"));
                if (user != null && (relationType.isEmpty() || relationType.equals(str(relation, "relationType")))) {
                    patients.add(patient(user));
                    seen.add(str(user, "user1Code"));
                }
            }
            // 付过款的患者算付费患者 (state "3" is unpaid)
            for (JsonObject order : s.all("order", "user2Code", doctorCode)) {
                JsonObject user = s.find("user1", "user1Code", str(order, "user1Code"));
                if (user != null && !seen.contains(str(user, "user1Code")) && !"3".equals(str(order, "OrderState"))
                        && (relationType.isEmpty() || "2".equals(relationType))) {
                    patients.add(patient(user));
                    seen.add(str(user, "user1Code"));
                }
            }
            return list(patients);
        });
        b.on("user2/getMyUser2Data.do", req -> {
            JsonObject doctor = s.find("doctor", "doctorCode", str(req, "doctorCode"));
            if (doctor == null) {
                return fail("医生不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("fcode", str(doctor, "doctorCode"));
            data.addProperty("fname", str(doctor, "doctorName"));
            data.addProperty("hospital", str(doctor, "hospitalName"));
            data.addProperty("subjectRoom", str(doctor, "subjectRoomName"));
            data.addProperty("integral", str(doctor, "integral").isEmpty() ? "0" : str(doctor, "integral"));
            for (String key : new String[]{"pname", "pimg", "sex", "birthday", "mobilephone", "address", "idcard",
                    "isSysCheck", "checkImg", "hospitalId", "subjectRoomId", "subjectRoomTel", "jobTitleId",
                    "jobTitle", "speciality", "backup1"}) {
                data.addProperty(key, str(doctor, key));
            }
            return one(data);
        });
        b.on("user2/updateMyUser2Data.do", req -> {
            JsonObject doctor = s.find("doctor", "doctorCode", str(req, "fcode"));
            if (doctor == null) {
                return fail("医生不存在");
            }
            doctor.addProperty("doctorName", str(req, "fname"));
            for (String key : new String[]{"mobilephone", "idcard", "sex", "birthday", "address", "pname",
                    "subjectRoomTel"}) {
                doctor.addProperty(key, str(req, key));
            }
            JsonObject hospital = s.find("hospital", "hospitalId", str(req, "hospitalid"));
            doctor.addProperty("hospitalId", str(req, "hospitalid"));
            doctor.addProperty("hospitalName", hospital == null ? "" : str(hospital, "hospitalName"));
            doctor.addProperty("hospitalGrade", hospital == null ? "" : str(hospital, "hospitalGrade"));
            doctor.addProperty("subjectRoomId", str(req, "subjectRoomid"));
            doctor.addProperty("subjectRoomName", departmentName(s, str(req, "subjectRoomid")));
            doctor.addProperty("jobTitleId", str(req, "jobTitle"));
            doctor.addProperty("jobTitle", jobTitleName(s, str(req, "jobTitle")));
            for (String key : new String[]{"speciality", "backup1"}) {
                if (req.has(key)) {
                    doctor.addProperty(key, str(req, key));
                }
            }
            if (!str(req, "pimg").isEmpty()) {
                doctor.addProperty("pimg", s.saveFile(str(req, "pimg")));
            }
            if (!str(req, "checkImg").isEmpty()) {
                doctor.addProperty("checkImg", s.saveFile(str(req, "checkImg")));
            }
            return ok("修改成功");
        });
        b.on("user2/addWorkExperience.do", req -> {
            if (s.find("doctor", "doctorCode", str(req, "user2Code")) == null) {
                return fail("医生不存在");
            }
            JsonObject work = new JsonObject();
            work.addProperty("id", s.code("W"));
            work.addProperty("user2Code", str(req, "user2Code"));
            s.table("workexperience").add(work);
            fillWork(s, work, req);
            return ok("添加成功");
        });
        b.on("user2/updateWorkExperience.do", req -> {
            JsonObject work = s.find("workexperience", "id", str(req, "ID"));
            if (work == null) {
                return fail("该执业经历不存在");
            }
            fillWork(s, work, req);
            return ok("修改成功");
        });
        b.on("user2/deleteWorkExperience.do", req -> {
            JsonObject work = s.find("workexperience", "id", str(req, "ID"));
            if (work == null) {
                return fail("该执业经历不存在");
            }
            s.table("workexperience").remove(work);
            return ok("删除成功");
        });
    }

    private static JsonObject clinicTime(Store s, String doctorCode, String week, String timeType) {
        for (JsonObject slot : s.all("clinictime", "user2Code", doctorCode)) {
            if (week.equals(str(slot, "weekNumber")) && timeType.equals(str(slot, "timeType"))) {
                return slot;
            }
        }
        return null;
    }

    private static double number(String text) {
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    private static JsonObject patient(JsonObject user) {
        JsonObject p = new JsonObject();
        p.addProperty("user1Code", str(user, "user1Code"));
        p.addProperty("account", str(user, "account"));
        p.addProperty("pimg", str(user, "pimg"));
        String name = str(user, "fname").isEmpty() ? str(user, "pname") : str(user, "fname");
        p.addProperty("user1name", name.isEmpty() ? str(user, "account") : name);
        return p;
    }

    private static String departmentName(Store s, String id) {
        JsonObject department = s.find("subjectroom", "subjectRoomID", id);
        return department == null ? "" : str(department, "subjectRoomName");
    }

    private static String jobTitleName(Store s, String fcode) {
        for (JsonObject d : s.all("dict", "group_name", "jobTitle")) {
            if (fcode.equals(str(d, "fcode"))) {
                return str(d, "fname");
            }
        }
        return "";
    }

    private static void fillWork(Store s, JsonObject work, JsonObject req) {
        JsonObject hospital = s.find("hospital", "hospitalId", str(req, "hospitalid"));
        work.addProperty("hospitalid", str(req, "hospitalid"));
        work.addProperty("hospitalName", hospital == null ? "" : str(hospital, "hospitalName"));
        work.addProperty("subjectRoomid", str(req, "subjectRoomid"));
        work.addProperty("subjectRoomName", departmentName(s, str(req, "subjectRoomid")));
        work.addProperty("jobTitleId", str(req, "jobTitle"));
        work.addProperty("jobTitle", jobTitleName(s, str(req, "jobTitle")));
        for (String key : new String[]{"beginTime", "endTime", "isNowWork"}) {
            work.addProperty(key, str(req, key));
        }
    }
}
