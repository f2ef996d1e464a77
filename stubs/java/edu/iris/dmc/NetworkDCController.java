// Stand-in for the outside network data center: serves the inventory file named by <name>.inventory,
// one network a line, "code begin_time", followed by "station site channel" for each of its channels.
package edu.iris.dmc;

import edu.iris.Fissures.IfNetwork.Channel;
import edu.iris.Fissures.IfNetwork.ChannelId;
import edu.iris.Fissures.IfNetwork.NetworkAccess;
import edu.iris.Fissures.IfNetwork.NetworkAccessOperations;
import edu.iris.Fissures.IfNetwork.NetworkAccessPOATie;
import edu.iris.Fissures.IfNetwork.NetworkAttr;
import edu.iris.Fissures.IfNetwork.NetworkDCPOATie;
import edu.iris.Fissures.IfNetwork.NetworkFinder;
import edu.iris.Fissures.IfNetwork.NetworkFinderPOATie;
import edu.iris.Fissures.IfNetwork.NetworkId;
import edu.iris.Fissures.IfNetwork.Station;
import edu.iris.Fissures.IfNetwork.StationId;
import edu.iris.Fissures.Time;
import edu.iris.Fissures.network.ChannelImpl;
import edu.iris.Fissures.network.NetworkAttrImpl;
import edu.iris.Fissures.network.StationImpl;
import edu.sc.seis.cormorant.AbstractController;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.Servant;

/**
 * Reads the inventory at construction, skipping lines with under two fields or a leading #, and
 * reads channels as station-site-channel triples, dropping a short tail. Each network gets an
 * Inventory and a NetworkAccess reference at the same index in networks and accesses, which
 * retrieve_by_code relies on. Stations come from channel station codes, first-seen order, dated
 * from the network begin time.
 */
public class NetworkDCController extends AbstractController {

    public NetworkDCController(Properties confProps, String serverPropName, ORB orb) throws Exception {
        super(confProps, serverPropName, orb);
        List lines = Files.readAllLines(Paths.get(confProps.getProperty(getPropertyPrefix() + "inventory")));
        for(int i = 0; i < lines.size(); i++) {
            String[] f = ((String)lines.get(i)).trim().split("\\s+");
            if(f.length < 2 || f[0].startsWith("#")) { continue; }
            Inventory net = new Inventory(new NetworkId(f[0], new Time(f[1], -1)));
            for(int j = 2; j + 2 < f.length; j += 3) {
                net.channels.add(new ChannelImpl(new ChannelId(net.id, f[j], f[j + 1], f[j + 2], net.id.begin_time)));
            }
            networks.add(net);
            accesses.add(new NetworkAccessPOATie(net)._this(orb));
        }
        finder = new NetworkFinderPOATie(this::retrieve_by_code)._this(orb);
    }

    public NetworkAccess[] retrieve_by_code(String code) {
        ArrayList out = new ArrayList();
        for(int i = 0; i < networks.size(); i++) {
            if(((Inventory)networks.get(i)).id.network_code.equals(code)) {
                out.add(accesses.get(i));
            }
        }
        return (NetworkAccess[])out.toArray(new NetworkAccess[0]);
    }

    public Servant getServant() {
        return new NetworkDCPOATie(() -> finder);
    }

    class Inventory implements NetworkAccessOperations {

        Inventory(NetworkId id) {
            this.id = id;
        }

        public NetworkAttr get_attributes() {
            return new NetworkAttrImpl(id);
        }

        public Station[] retrieve_stations() {
            LinkedHashMap stations = new LinkedHashMap();
            for(int i = 0; i < channels.size(); i++) {
                ChannelId chan = ((Channel)channels.get(i)).id;
                stations.putIfAbsent(chan.station_code,
                                     new StationImpl(new StationId(id, chan.station_code, id.begin_time)));
            }
            return (Station[])stations.values().toArray(new Station[0]);
        }

        public Channel[] retrieve_for_station(StationId station) {
            ArrayList out = new ArrayList();
            for(int i = 0; i < channels.size(); i++) {
                if(((Channel)channels.get(i)).id.station_code.equals(station.station_code)) {
                    out.add(channels.get(i));
                }
            }
            return (Channel[])out.toArray(new Channel[0]);
        }

        NetworkId id;

        ArrayList channels = new ArrayList();
    }

    private ArrayList networks = new ArrayList();

    private ArrayList accesses = new ArrayList();

    private NetworkFinder finder;
}
