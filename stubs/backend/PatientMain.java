/*
 * Backend stand-in endpoints for the patient's main tabs: the 科普 banner, articles by category and one article,
 * the app's dictionaries (rows of table "dict" by group_name) and the doctors a patient follows or has as family
 * doctor. Part of the stand-in for the app's own server.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.one;
import static backend.Backend.str;

class PatientMain {

    static void register(Backend b) {
        Store s = b.store;
        b.on("sequence/getSequenceList.do", req -> list(s.all("sequence", "sequenceImgClass", str(req, "sequenceImgClass"))));
        b.on("sequence/getScienceinfoListByClass.do", req -> {
            List<JsonObject> found = s.all("scienceinfo", "infoClass", str(req, "infoclass"));
            found.sort((x, y) -> str(y, "addtime").compareTo(str(x, "addtime")));
            return list(found);
        });
        b.on("sequence/getScienceinfoById.do", req -> {
            JsonObject info = s.find("scienceinfo", "id", str(req, "ID"));
            return info == null ? fail("文章不存在") : one(info);
        });
        b.on("Dict/getAppDictList.do", req -> list(s.all("dict", "group_name", str(req, "group_name"))));
        b.on("docter/getMyDocterByAccount.do", req -> {
            List<JsonObject> doctors = new ArrayList<>();
            for (JsonObject relation : s.all("doctorpatient", "account", str(req, "account"))) {
                JsonObject doctor = s.find("doctor", "doctorCode", str(relation, "doctorCode"));
                if (doctor != null && str(relation, "relationType").equals(str(req, "relationType"))) {
                    doctors.add(Find.view(s, doctor));
                }
            }
            return list(doctors);
        });
    }
}
