/*
 * Backend stand-in: a minimal version of an endpoint owned by another issue (the dictionary, issue 6), for the
 * screens of issue 7 (AddPatienActivity's relation spinner). Table "dict" {group_name, fcode, fname}.
 * Part of the stand-in for the app's own server.
 */
package backend;

import static backend.Backend.list;
import static backend.Backend.str;

class Borrowed7 {

    static void register(Backend b) {
        Store s = b.store;
        b.on("Dict/getAppDictList.do", req -> list(s.all("dict", "group_name", str(req, "group_name"))));
    }
}
