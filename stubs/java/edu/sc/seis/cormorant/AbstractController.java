// Stand-in for the cormorant server host's controller base: a part that Start creates and serves.
package edu.sc.seis.cormorant;

import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.Servant;

public abstract class AbstractController {

    public AbstractController(Properties confProps, String serverPropName, ORB orb) {
        this.serverPropName = serverPropName;
    }

    public String getPropertyPrefix() {
        return serverPropName + ".";
    }

    public abstract Servant getServant();

    private String serverPropName;
}
