/*
 * Backend stand-in: a minimal user1/getMyUser1Data.do (the patient's own record from table "user1") for the
 * 个人中心 tab's test; the owner's version replaces it. Part of the stand-in for the app's own server.
 */
package backend;

import com.google.gson.JsonObject;

import static backend.Backend.fail;
import static backend.Backend.one;
import static backend.Backend.str;

class Borrowed3 {

    static void register(Backend b) {
        b.on("user1/getMyUser1Data.do", req -> {
            JsonObject user = b.store.find("user1", "account", str(req, "account"));
            return user == null ? fail("用户不存在") : one(user);
        });
    }
}
