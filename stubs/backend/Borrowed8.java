/*
 * Backend stand-in: minimal versions of endpoints owned by other parts (dictionaries, regions, hospitals and
 * departments, the practice-record list, the patient's doctor page) that the doctor's clinic and profile screens
 * call. Part of the stand-in for the app's own server; the owners' versions replace these.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.one;
import static backend.Backend.str;

class Borrowed8 {

    static void register(Backend b) {
        Store s = b.store;
        b.on("Dict/getAppDictList.do", req -> list(s.all("dict", "group_name", str(req, "group_name"))));
        b.on("region/getAppProvincesList.do", req -> list(s.table("province")));
        b.on("region/getAppCityList.do", req -> list(s.all("city", "provinceid", str(req, "provinceid"))));
        b.on("region/getAppAreaList.do", req -> list(s.all("area", "cityid", str(req, "cityid"))));
        b.on("hospital/getHospitalsList.do", req -> list(s.all("hospital", "areaid", str(req, "areaid"))));
        b.on("hospital/getDepartmentList.do", req -> list(s.all("department", "hospitalId", str(req, "hospitalId"))));
        b.on("user2/getWorkExperienceList.do", req -> list(s.all("workexperience", "user2Code", str(req, "user2Code"))));
        b.on("docter/getDocterByCode.do", req -> {
            JsonObject doctor = s.find("doctor", "doctorCode", str(req, "doctorCode"));
            if (doctor == null) {
                return fail("医生不存在");
            }
            JsonObject shown = doctor.deepCopy();
            JsonArray times = new JsonArray();
            for (JsonObject slot : s.all("clinictime", "user2Code", str(doctor, "doctorCode"))) {
                times.add(slot);
            }
            shown.add("clinictime", times);
            shown.add("orderEvaluate", new JsonArray());
            return one(shown);
        });
    }
}
