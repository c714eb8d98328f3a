/*
 * Backend stand-in: a minimal copy of an endpoint another issue owns (the app's dictionaries, rows of table "dict"
 * {group_name, fcode, fname}), for issue 6's tests; the owner's version is kept at merge. Part of the stand-in for
 * the app's own server.
 */
package backend;

import static backend.Backend.list;
import static backend.Backend.str;

class Borrowed6 {

    static void register(Backend b) {
        Store s = b.store;
        b.on("Dict/getAppDictList.do", req -> list(s.all("dict", "group_name", str(req, "group_name"))));
    }
}
