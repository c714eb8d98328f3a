/*
 * Backend stand-in endpoints for finding doctors, hospitals and diseases: the doctor list (filtered by department,
 * area and name, sorted by price or purchases) and one doctor's page, following a doctor, a doctor's work
 * experience, hospitals by department and area, one hospital with its departments and doctors, a hospital's
 * departments, provinces/cities/areas, and the disease classes, search and detail. Part of the stand-in for the
 * app's own server.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.ok;
import static backend.Backend.one;
import static backend.Backend.str;

class Find {

    static void register(Backend b) {
        Store s = b.store;
        b.on("docter/getDocterListByQuery.do", req -> {
            String roomClass = str(req, "subjectRoomClass");
            String areaid = str(req, "areaid");
            String name = str(req, "docterName");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject doctor : s.table("doctor")) {
                JsonObject room = s.find("subjectroom", "subjectRoomID", str(doctor, "subjectRoomId"));
                JsonObject hospital = s.find("hospital", "hospitalId", str(doctor, "hospitalId"));
                if (str(doctor, "doctorName").isEmpty()
                        || !roomClass.isEmpty() && (room == null || !roomClass.equals(str(room, "subjectRoomClass")))
                        || !areaid.isEmpty() && (hospital == null || !areaid.equals(str(hospital, "areaid")))
                        || !str(doctor, "doctorName").contains(name)) {
                    continue;
                }
                found.add(view(s, doctor));
            }
            // docterGrade: "1" price (lowest first), "2" purchases (most first), else as registered (综合)
            if ("1".equals(str(req, "docterGrade"))) {
                found.sort(Comparator.comparingDouble(d -> number(str(d, "start_price"))));
            } else if ("2".equals(str(req, "docterGrade"))) {
                found.sort(Comparator.comparingDouble(d -> -number(str(d, "businessCount"))));
            }
            return list(found);
        });
        b.on("docter/getDocterByCode.do", req -> {
            JsonObject doctor = s.find("doctor", "doctorCode", str(req, "doctorCode"));
            if (doctor == null) {
                return fail("该医生不存在");
            }
            JsonObject page = view(s, doctor);
            JsonObject user = s.find("user1", "user1Code", str(req, "userCode"));
            page.addProperty("is_attention", user != null && follows(s, str(user, "account"), str(doctor, "doctorCode")) ? "1" : "0");
            JsonArray times = new JsonArray();
            for (JsonObject slot : s.all("clinictime", "user2Code", str(doctor, "doctorCode"))) {
                times.add(slot);
            }
            page.add("clinictime", times);
            JsonArray evaluations = new JsonArray();
            for (JsonObject order : s.all("order", "user2Code", str(doctor, "doctorCode"))) {
                for (JsonObject evaluate : s.all("evaluate", "orderCode", str(order, "orderCode"))) {
                    JsonObject shown = evaluate.deepCopy();
                    JsonObject patient = s.find("user1", "user1Code", str(evaluate, "user1Code"));
                    shown.addProperty("user1Name", patient == null ? "" : str(patient, "account"));
                    shown.addProperty("orderNature", str(order, "orderNatureName"));
                    evaluations.add(shown);
                }
            }
            page.add("orderEvaluate", evaluations);
            return one(page);
        });
        b.on("user1/addDoctorpatient.do", req -> {
            String account = str(req, "account");
            String doctorCode = str(req, "user2Code");
            if (s.find("doctor", "doctorCode", doctorCode) == null) {
                return fail("该医生不存在");
            }
            if (follows(s, account, doctorCode)) {
                return fail("您已关注该医生");
            }
            JsonObject relation = new JsonObject();
            relation.addProperty("account", account);
            relation.addProperty("doctorCode", doctorCode);
            relation.addProperty("relationType", "1");
            s.table("doctorpatient").add(relation);
            return ok("关注成功");
        });
        b.on("user2/getWorkExperienceList.do", req -> list(s.all("workexperience", "user2Code", str(req, "user2Code"))));
        b.on("hospital/userGetHospitalList.do", req -> {
            // one row per department class with the names of three hospitals of the area that have it
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject roomClass : s.all("dict", "group_name", "subjectRoomClass")) {
                List<String> names = new ArrayList<>();
                for (JsonObject hospital : hospitals(s, str(req, "areaid"), "", str(roomClass, "fcode"))) {
                    if (names.size() < 3) {
                        names.add(str(hospital, "hospitalName"));
                    }
                }
                if (names.size() == 3) {
                    JsonObject row = new JsonObject();
                    row.addProperty("subjectRoomClass", str(roomClass, "fcode"));
                    row.addProperty("className", str(roomClass, "fname"));
                    row.addProperty("hospitalName", String.join("0000", names));
                    rows.add(row);
                }
            }
            return list(rows);
        });
        b.on("hospital/getHospitalsList.do", req ->
                list(hospitals(s, str(req, "areaid"), str(req, "hospitalName"), str(req, "subjectRoomClass"))));
        b.on("hospital/getHospitalDetail.do", req -> {
            JsonObject hospital = s.find("hospital", "hospitalId", str(req, "hospitalId"));
            if (hospital == null) {
                return fail("该医院不存在");
            }
            JsonObject detail = hospital.deepCopy();
            detail.addProperty("className", str(hospital, "hospitalGrade"));
            JsonArray rooms = new JsonArray();
            for (JsonObject room : s.all("subjectroom", "hospitalId", str(hospital, "hospitalId"))) {
                JsonObject tile = new JsonObject();
                tile.addProperty("fcode", str(room, "subjectRoomClass"));
                tile.addProperty("fname", str(room, "subjectRoomName"));
                rooms.add(tile);
            }
            detail.add("subjectroom", rooms);
            detail.addProperty("subjectRoomCount", String.valueOf(rooms.size()));
            JsonArray doctors = new JsonArray();
            for (JsonObject doctor : s.all("doctor", "hospitalId", str(hospital, "hospitalId"))) {
                doctors.add(view(s, doctor));
            }
            detail.add("recommendDoctor", doctors);
            return one(detail);
        });
        b.on("hospital/getDepartmentList.do", req -> list(s.all("subjectroom", "hospitalId", str(req, "hospitalId"))));
        b.on("region/getAppProvincesList.do", req -> list(s.table("province")));
        b.on("region/getAppCityList.do", req -> list(s.all("city", "provinceid", str(req, "provinceid"))));
        b.on("region/getAppAreaList.do", req -> list(s.all("area", "cityid", str(req, "cityid"))));
        b.on("sequence/getDiseaseClassify.do", req -> {
            List<JsonObject> classes = new ArrayList<>();
            for (JsonObject diseaseClass : s.table("diseaseclass")) {
                JsonObject c = diseaseClass.deepCopy();
                JsonArray diseases = new JsonArray();
                for (JsonObject disease : s.all("disease", "diseaseClass", str(diseaseClass, "diseaseClass"))) {
                    diseases.add(disease);
                }
                c.add("infoClassContent", diseases);
                classes.add(c);
            }
            return list(classes);
        });
        b.on("sequence/getDiseaseListByQuery.do", req -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject disease : s.table("disease")) {
                if (str(disease, "disease_name").contains(str(req, "disease_name"))
                        && (str(req, "diseaseClass").isEmpty() || str(req, "diseaseClass").equals(str(disease, "diseaseClass")))) {
                    found.add(disease);
                }
            }
            return list(found);
        });
        b.on("sequence/getDiseaseById.do", req -> {
            JsonObject disease = s.find("disease", "diseaseID", str(req, "diseaseID"));
            return disease == null ? fail("该疾病不存在") : one(disease);
        });
    }

    /** The doctor as the app shows it: the record with the names of its hospital and department. */
    static JsonObject view(Store s, JsonObject doctor) {
        JsonObject d = doctor.deepCopy();
        JsonObject hospital = s.find("hospital", "hospitalId", str(doctor, "hospitalId"));
        if (hospital != null) {
            d.addProperty("hospitalName", str(hospital, "hospitalName"));
            d.addProperty("hospitalGrade", str(hospital, "hospitalGrade"));
        }
        JsonObject room = s.find("subjectroom", "subjectRoomID", str(doctor, "subjectRoomId"));
        if (room != null) {
            d.addProperty("subjectRoomName", str(room, "subjectRoomName"));
        }
        return d;
    }

    private static boolean follows(Store s, String account, String doctorCode) {
        for (JsonObject r : s.all("doctorpatient", "account", account)) {
            if (doctorCode.equals(str(r, "doctorCode")) && "1".equals(str(r, "relationType"))) {
                return true;
            }
        }
        return false;
    }

    /** Hospitals of the area whose name holds the text and that have a department of the class (each if empty). */
    private static List<JsonObject> hospitals(Store s, String areaid, String name, String roomClass) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject hospital : s.table("hospital")) {
            boolean hasClass = roomClass.isEmpty();
            for (JsonObject room : s.all("subjectroom", "hospitalId", str(hospital, "hospitalId"))) {
                hasClass |= roomClass.equals(str(room, "subjectRoomClass"));
            }
            if (hasClass && (areaid.isEmpty() || areaid.equals(str(hospital, "areaid")))
                    && str(hospital, "hospitalName").contains(name)) {
                found.add(hospital);
            }
        }
        return found;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }
}
