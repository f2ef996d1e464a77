// Stand-in for the Fissures network attributes value.
package edu.iris.Fissures.network;

import edu.iris.Fissures.IfNetwork.NetworkAttr;
import edu.iris.Fissures.IfNetwork.NetworkId;

/**
 * Network attributes value built from its id.
 */
public class NetworkAttrImpl extends NetworkAttr {

    public NetworkAttrImpl() {}

    public NetworkAttrImpl(NetworkId id) {
        this.id = id;
    }

    public NetworkId get_id() {
        return id;
    }
}
