// Stand-in for the Fissures channel value.
package edu.iris.Fissures.network;

import edu.iris.Fissures.IfNetwork.Channel;
import edu.iris.Fissures.IfNetwork.ChannelId;

/**
 * Channel value whose code comes from its id.
 */
public class ChannelImpl extends Channel {

    public ChannelImpl() {}

    public ChannelImpl(ChannelId id) {
        this.id = id;
    }

    public ChannelId get_id() {
        return id;
    }

    public String get_code() {
        return id.channel_code;
    }
}
