// Stand-in for the Fissures station value.
package edu.iris.Fissures.network;

import edu.iris.Fissures.IfNetwork.Station;
import edu.iris.Fissures.IfNetwork.StationId;

/**
 * Station value whose code comes from its id.
 */
public class StationImpl extends Station {

    public StationImpl() {}

    public StationImpl(StationId id) {
        this.id = id;
    }

    public StationId get_id() {
        return id;
    }

    public String get_code() {
        return id.station_code;
    }
}
