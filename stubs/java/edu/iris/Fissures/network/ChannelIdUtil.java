// Stand-in for the Fissures channel id helpers.
package edu.iris.Fissures.network;

import edu.iris.Fissures.IfNetwork.ChannelId;

/**
 * Dot-joins network, station, site, channel codes and begin time.
 */
public class ChannelIdUtil {

    public static String toStringFormatDates(ChannelId id) {
        return NetworkIdUtil.toStringFormatDates(id.network_id) + "." + id.station_code + "."
                + id.site_code + "." + id.channel_code + "." + id.begin_time.date_time;
    }
}
