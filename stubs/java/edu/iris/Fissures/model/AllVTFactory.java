// Stand-in for the Fissures value factories: one for each valuetype in stubs/idl.
package edu.iris.Fissures.model;

import edu.iris.Fissures.IfNetwork.ChannelHelper;
import edu.iris.Fissures.IfNetwork.NetworkAttrHelper;
import edu.iris.Fissures.IfNetwork.StationHelper;
import edu.iris.Fissures.IfSeismogramDC.LocalSeismogramHelper;
import edu.iris.Fissures.network.ChannelImpl;
import edu.iris.Fissures.network.NetworkAttrImpl;
import edu.iris.Fissures.network.StationImpl;
import edu.iris.Fissures.seismogramDC.LocalSeismogramImpl;

import org.omg.CORBA_2_3.ORB;

/**
 * Registers one value factory per listed type id, each filling a new implementation object from
 * the stream.
 */
public class AllVTFactory {

    public void register(ORB orb) {
        orb.register_value_factory(NetworkAttrHelper.id(), in -> in.read_value(new NetworkAttrImpl()));
        orb.register_value_factory(StationHelper.id(), in -> in.read_value(new StationImpl()));
        orb.register_value_factory(ChannelHelper.id(), in -> in.read_value(new ChannelImpl()));
        orb.register_value_factory(LocalSeismogramHelper.id(), in -> in.read_value(new LocalSeismogramImpl()));
    }
}
