// Stand-in for the Fissures network id helpers.
package edu.iris.Fissures.network;

import edu.iris.Fissures.IfNetwork.NetworkAttr;
import edu.iris.Fissures.IfNetwork.NetworkId;

public class NetworkIdUtil {

    public static boolean isTemporary(NetworkId id) {
        char first = id.network_code.charAt(0);
        return first == 'X' || first == 'Y' || first == 'Z' || Character.isDigit(first);
    }

    /** a temporary network's code is only unique with its two-digit start year */
    public static String toStringNoDates(NetworkId id) {
        if(isTemporary(id)) {
            return id.network_code + id.begin_time.date_time.substring(2, 4);
        }
        return id.network_code;
    }

    public static String toStringNoDates(NetworkAttr attr) {
        return toStringNoDates(attr.get_id());
    }

    public static String toStringFormatDates(NetworkId id) {
        return id.network_code + "." + id.begin_time.date_time;
    }
}
