// Stand-in for the fissuresUtil naming helper: objects are named <dns path>/<name> in CosNaming.
package edu.sc.seis.fissuresUtil.namingService;

import edu.iris.Fissures.IfNetwork.NetworkDC;
import edu.iris.Fissures.IfNetwork.NetworkDCHelper;
import edu.iris.Fissures.IfSeismogramDC.DataCenter;
import edu.iris.Fissures.IfSeismogramDC.DataCenterHelper;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.CosNaming.NamingContextHelper;
import org.omg.CosNaming.NamingContextPackage.AlreadyBound;

/**
 * Looks up the root from the set corbaloc on each call, so setNameServiceCorbaLoc must come first;
 * rebind creates or reuses each dns path context, then replaces the name's binding.
 */
public class FissuresNamingService {

    public FissuresNamingService(ORB orb) {
        this.orb = orb;
    }

    public void setNameServiceCorbaLoc(String corbaLoc) {
        this.corbaLoc = corbaLoc;
    }

    public NetworkDC getNetworkDC(String dns, String name) throws Exception {
        return NetworkDCHelper.narrow(getRoot().resolve_str(dns + "/" + name));
    }

    public DataCenter getSeismogramDC(String dns, String name) throws Exception {
        return DataCenterHelper.narrow(getRoot().resolve_str(dns + "/" + name));
    }

    public void rebind(String dns, String name, org.omg.CORBA.Object obj) throws Exception {
        NamingContext context = getRoot();
        String[] parts = dns.split("/");
        for(int i = 0; i < parts.length; i++) {
            NameComponent[] part = {new NameComponent(parts[i], "")};
            try {
                context = context.bind_new_context(part);
            } catch(AlreadyBound e) {
                context = NamingContextHelper.narrow(context.resolve(part));
            }
        }
        context.rebind(new NameComponent[] {new NameComponent(name, "")}, obj);
    }

    private NamingContextExt getRoot() {
        return NamingContextExtHelper.narrow(orb.string_to_object(corbaLoc));
    }

    private ORB orb;

    private String corbaLoc;
}
