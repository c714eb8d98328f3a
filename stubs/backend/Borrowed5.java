/*
 * A minimal Dict/getAppDictList.do (owned by issue 4's endpoints) so the find screens can read their dictionaries:
 * the dict rows {group_name, fcode, fname} of the asked group. Part of the stand-in for the app's own server.
 */
package backend;

import static backend.Backend.list;
import static backend.Backend.str;

class Borrowed5 {

    static void register(Backend b) {
        b.on("Dict/getAppDictList.do", req -> list(b.store.all("dict", "group_name", str(req, "group_name"))));
    }
}
