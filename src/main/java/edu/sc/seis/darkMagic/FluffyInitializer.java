/*
 * ORB initializer that creates the Fluffy interceptor during ORB setup and registers it to see
 * incoming server requests. Fluffy's constructor also makes it the static singleton the data
 * center wrapper later uses.
 */
package edu.sc.seis.darkMagic;

import org.omg.CORBA.LocalObject;
import org.omg.PortableInterceptor.Current;
import org.omg.PortableInterceptor.CurrentHelper;
import org.omg.PortableInterceptor.ORBInitInfo;
import org.omg.PortableInterceptor.ORBInitializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FluffyInitializer extends LocalObject implements ORBInitializer {

    public void pre_init(ORBInitInfo info) {
        try {
            logger.debug("Fluffy pre_init");
            Current piCurrent = CurrentHelper.narrow(info.resolve_initial_references("PICurrent"));
            int outCallIndicatorSlotId = info.allocate_slot_id();
            Fluffy fluffy = new Fluffy(piCurrent, outCallIndicatorSlotId);
            info.add_server_request_interceptor(fluffy);
            logger.debug("Fluffy registered with orb");
        } catch(Throwable t) {
            logger.error("Exception adding Fluffy to orb", t);
        }
    }

    public void post_init(ORBInitInfo info) {}

    private static final Logger logger = LoggerFactory.getLogger(FluffyInitializer.class);
}
