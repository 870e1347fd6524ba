// Stand-in for the Baidu speech demo's OfflineRecogParams (com.baidu.aip.asrwakeup3.uiasr), which
// no registry here serves: the parameters for offline recognition.
package com.baidu.aip.asrwakeup3.uiasr.params;

import java.util.HashMap;
import java.util.Map;

public class OfflineRecogParams {

    /** decoder 2: offline recognition, online when the network is there. */
    public static Map<String, Object> fetchOfflineParams() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("decoder", 2);
        return map;
    }
}
