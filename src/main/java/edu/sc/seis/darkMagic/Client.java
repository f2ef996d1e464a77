/*
 * Command-line test client that looks up a network, station and channel through a CORBA naming
 * service, then asks a seismogram data center for twenty minutes of data from that channel.
 * Configuration comes from Initializer, is copied into the system properties, and also seeds the
 * ORB. Each lookup step exits with status 1 if its target is missing, so later steps can safely
 * index the arrays found earlier. The seismogram request sends the network code as a wildcard, so
 * the server side has to expand it before any permission check.
 */
package edu.sc.seis.darkMagic;

import edu.iris.Fissures.IfNetwork.Channel;
import edu.iris.Fissures.IfNetwork.ChannelId;
import edu.iris.Fissures.IfNetwork.NetworkAccess;
import edu.iris.Fissures.IfNetwork.NetworkDCOperations;
import edu.iris.Fissures.IfNetwork.NetworkFinder;
import edu.iris.Fissures.IfNetwork.NetworkId;
import edu.iris.Fissures.IfNetwork.Station;
import edu.iris.Fissures.IfSeismogramDC.DataCenter;
import edu.iris.Fissures.IfSeismogramDC.LocalSeismogram;
import edu.iris.Fissures.IfSeismogramDC.RequestFilter;
import edu.iris.Fissures.Time;
import edu.iris.Fissures.model.AllVTFactory;
import edu.iris.Fissures.model.MicroSecondDate;
import edu.iris.Fissures.model.TimeInterval;
import edu.iris.Fissures.model.UnitImpl;
import edu.iris.Fissures.network.NetworkIdUtil;
import edu.sc.seis.fissuresUtil.namingService.FissuresNamingService;
import edu.sc.seis.fissuresUtil.simple.Initializer;

import java.util.Properties;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.SimpleLayout;
import org.omg.CORBA_2_3.ORB;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Client {

    public static void main(String[] args) throws Exception {
        Initializer.init(args);
        BasicConfigurator.configure(new ConsoleAppender(new SimpleLayout()));
        Properties props = Initializer.getProps();
        // Copies the loaded configuration into the system properties so code reading
        // System.getProperty, such as the password file setting logged next, sees the same values.
        System.getProperties().putAll(props);
        logger.info("loaded props: darkMagic.passwordFile="
                + Initializer.getProps().getProperty("darkMagic.passwordFile")
                + "  sys=" + System.getProperty("darkMagic.passwordFile"));
        ORB orb = (ORB)org.omg.CORBA.ORB.init(new String[0], props);
        // Value type factories are registered on this ORB before any remote call, so Fissures
        // values returned by the servers can be unmarshalled.
        new AllVTFactory().register(orb);
        FissuresNamingService namingService = new FissuresNamingService(orb);

        namingService.setNameServiceCorbaLoc("corbaloc:iiop:nameservice.example:6371/NameService");

        NetworkDCOperations netDC = namingService.getNetworkDC(
                                                               "edu/iris/dmc",
                                                               "IRIS_NetworkDC");
        NetworkFinder netFinder = netDC.a_finder();
        NetworkAccess[] nets = netFinder.retrieve_by_code("XY");
        NetworkAccess net = null;
        new MicroSecondDate().subtract(new TimeInterval(2,
                                                        UnitImpl.GREGORIAN_YEAR));
        // Prints every network found for the code and keeps the last one whose dateless id string
        // ends in 10; a later match overwrites an earlier one.
        for(int i = 0; i < nets.length; i++) {
            System.out.println(NetworkIdUtil.toStringNoDates(nets[i].get_attributes()));
            if(NetworkIdUtil.toStringNoDates(nets[i].get_attributes().get_id()).endsWith("10")) {
                net = nets[i];
            }
        }
        if(net == null) {
            logger.error("No network XY10");
            System.exit(1);
        }
        Station[] stations = net.retrieve_stations();
        int s = 0;
        // s is declared outside the loop so that after a break it still indexes the matching
        // station; if nothing matches it ends equal to stations.length, which the next check
        // treats as missing.
        for(s = 0; s < stations.length; s++) {
            System.out.println("Station: " + stations[s].get_code());
            if(stations[s].get_code().equals("U02B")) { break; }
        }
        if(s == stations.length) {
            logger.error("No station U02B");
            System.exit(1);
        }
        Channel[] channels = net.retrieve_for_station(stations[s].get_id());
        int j;
        // Same search pattern as for stations: j ends at the HHE channel or at channels.length.
        for(j = 0; j < channels.length; j++) {
            if(channels[j].get_code().equals("HHE")) {
                break;
            }
        }
        if(j == channels.length) {
            logger.error("No channel HHE");
            System.exit(1);
        }
        DataCenter seisDC = namingService.getSeismogramDC( "edu/sc/seis/test",
                                              "thirdFloor");
        RequestFilter[] seismogramRequest = new RequestFilter[1];
        Time start = new Time("2011-01-04T16:23:25.0000Z", -1);
        Time end = new Time("2011-01-04T16:43:25.0000Z", -1);
        // The network code is replaced with * while the real network begin time, station, site,
        // channel and channel begin time are kept, so the server must expand the wildcard into
        // concrete networks before checking access.
        seismogramRequest[0] = new RequestFilter(new ChannelId(new NetworkId("*",
                                                                             channels[j].get_id().network_id.begin_time),
                                                               channels[j].get_id().station_code,
                                                               channels[j].get_id().site_code,
                                                               channels[j].get_id().channel_code,
                                                               channels[j].get_id().begin_time),
                                                 start,
                                                 end);
        logger.info("querying for "+seismogramRequest[0].channel_id.network_id.network_code +"."+ 
                                seismogramRequest[0].channel_id.station_code +"."+ 
                                seismogramRequest[0].channel_id.site_code +"."+ 
                                seismogramRequest[0].channel_id.channel_code);
        // Any failure from the remote call, including unchecked CORBA exceptions, is only logged,
        // so the program ends normally after a failed query.
        try {
            LocalSeismogram[] seis = seisDC.retrieve_seismograms(seismogramRequest);
            logger.info("received "+seis.length+" seismograms");
            for(int i = 0; i < seis.length; i++) {
                logger.info("seis["+i+"] has "+seis[i].num_points +" points and starts at "+seis[i].begin_time.date_time);
            }
        } catch(Throwable t) {
            logger.error("problem: ", t);
        }
    }

    private static final Logger logger = LoggerFactory.getLogger(Client.class);
}
