// Stand-in for the cormorant server host: serves the controllers named by cormorant.servers in
// the settings file given on the command line, each bound under its <name>.dns and <name>.name.
package edu.sc.seis.cormorant;

import edu.sc.seis.fissuresUtil.namingService.FissuresNamingService;
import edu.sc.seis.fissuresUtil.simple.Initializer;

import java.util.Properties;

import org.apache.log4j.BasicConfigurator;
import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds each controller listed in cormorant.servers from <name>.class via its (Properties,
 * String, ORB) constructor and binds its servant by name; the POA manager activates only after all
 * are bound.
 */
public class Start {

    public static void main(String[] args) throws Exception {
        BasicConfigurator.configure();
        Initializer.init(args);
        Properties props = Initializer.getProps();
        ORB orb = ORB.init(new String[0], props);
        POA poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
        FissuresNamingService namingService = new FissuresNamingService(orb);
        namingService.setNameServiceCorbaLoc(props.getProperty("nameServiceCorbaLoc"));
        String[] servers = props.getProperty("cormorant.servers").split(",");
        for(int i = 0; i < servers.length; i++) {
            Class controllerClass = Class.forName(props.getProperty(servers[i] + ".class"));
            AbstractController controller = (AbstractController)controllerClass.getConstructor(Properties.class,
                                                                                              String.class,
                                                                                              ORB.class)
                    .newInstance(props, servers[i], orb);
            namingService.rebind(props.getProperty(servers[i] + ".dns"),
                                 props.getProperty(servers[i] + ".name"),
                                 poa.servant_to_reference(controller.getServant()));
        }
        poa.the_POAManager().activate();
        logger.info("ready");
        orb.run();
    }

    private static final Logger logger = LoggerFactory.getLogger(Start.class);
}
