/*
 * CORBA server request interceptor that reads client passwords from an incoming request's service
 * context and filters data requests against the password properties set at startup.
 * receive_request stores the client's passwords in a thread local for each call to a DataCenter
 * target; checkPermission, called later by the data center wrapper on that thread, expands
 * wildcard networks through the static controller and keeps only filters that are unrestricted or
 * carry a matching password. The constructor records the instance as a static singleton, which is
 * how the wrapper finds it.
 */
package edu.sc.seis.darkMagic;

import edu.iris.Fissures.IfNetwork.NetworkId;
import edu.iris.Fissures.IfSeismogramDC.DataCenterHelper;
import edu.iris.Fissures.IfSeismogramDC.RequestFilter;
import edu.iris.Fissures.model.MicroSecondDate;
import edu.iris.Fissures.model.QuantityImpl;
import edu.iris.Fissures.model.UnitImpl;
import edu.iris.Fissures.network.ChannelIdUtil;
import edu.iris.Fissures.network.NetworkIdUtil;
import edu.sc.seis.fissuresUtil.display.MicroSecondTimeRange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Properties;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.LocalObject;
import org.omg.IOP.ServiceContext;
import org.omg.PortableInterceptor.Current;
import org.omg.PortableInterceptor.ForwardRequest;
import org.omg.PortableInterceptor.ServerRequestInfo;
import org.omg.PortableInterceptor.ServerRequestInterceptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// a very simple and un-industrial strength implementation
public class Fluffy extends LocalObject implements ServerRequestInterceptor {

    public Fluffy(Current piCurrent, int outCallIndicatorSlotId) {
        singleton = this;
        logger.warn("Fluffy on duty");
    }

    /**
     * Only temporary networks can be restricted, and only while less than four years have passed
     * since their begin time: a temporary network begun one year ago is restricted, one begun ten
     * years ago is not.
     */
    public boolean isRestricted(NetworkId net) {
        logger.warn("Check restricted: "+NetworkIdUtil.toStringFormatDates(net));
        if(NetworkIdUtil.isTemporary(net)) {
            MicroSecondDate netBegin = new MicroSecondDate(net.begin_time);
            MicroSecondDate now = new MicroSecondDate();
            return now.subtract(netBegin).lessThan(FOUR_YEARS);
        }
        return false;
    }

    public void receive_request_service_contexts(ServerRequestInfo info)
            throws ForwardRequest {
        logger.debug("fluffy receive_request_service_contexts: "+info.operation());
    }

    public void receive_request(ServerRequestInfo info)
            throws ForwardRequest {
        try {
            logger.debug("fluffy receive_request:"+info.operation());
            // Passwords are collected only for calls whose target is a DataCenter; other targets
            // pass through untouched.
            if(info.target_is_a(DataCenterHelper.id())) {
                logger.debug("is a datacenter");
                // need a datacenter
                Properties passwordProps = new Properties();
                try {
                    // get_request_service_context raises BAD_PARAM when the request carries no
                    // context with this id, which is how a client without credentials is detected;
                    // the context bytes are parsed as properties of key and password pairs.
                    ServiceContext context = info.get_request_service_context(3948);
                    ByteArrayInputStream in = new ByteArrayInputStream(context.context_data);
                    passwordProps.load(in);
                } catch(BAD_PARAM e) {
                    logger.debug("No passwords from client");
                    // don't have credentials in this request, fall through
                    // empty threadLocalPasswords will cause rejection later
                    // when needed
                }
                // Stored even when empty, so a request without credentials replaces any passwords
                // left on this thread by an earlier call.
                threadLocalPasswords.set(passwordProps);
            }
        } catch (IOException e) {
            logger.error("this shouldn't happen as we are loading from a byte array", e);
            throw new RuntimeException(e);
        }catch(RuntimeException e){
            logger.error("problem in Fluffy:", e);
            throw e;
        }
    }

    public void send_reply(ServerRequestInfo info) {}

    public void send_exception(ServerRequestInfo info) throws ForwardRequest {

    }

    public void send_other(ServerRequestInfo info) throws ForwardRequest {}

    public String name() {
        return "Fluffy: Cerberus Corbarus";
    }

    public void destroy() {}

    /**
     * Wildcards are expanded first, so every filter checked names a concrete network. Each filter
     * is kept or dropped on its own and rejects are only logged, so the result may be shorter than
     * the input or empty. A restricted filter passes only when both the server properties and the
     * client's thread-local passwords hold the key darkMagic.<network code><begin year> with equal
     * values.
     */
    public RequestFilter[] checkPermission(RequestFilter[] inFilters) {
        RequestFilter[] filters = controller.expandNetWildCards(inFilters);
        ArrayList  out = new ArrayList();
        for(int i = 0; i < filters.length; i++) {
            logger.debug("check: "+printRF(filters[i]));
            NetworkId net = filters[i].channel_id.network_id;
            if(!isRestricted(net)) {
                logger.debug("ok, not restricted"+printRF(filters[i]));
                out.add(filters[i]);
            } else{
            
                // A network XY begun in some year yields darkMagic.XY followed by that four-digit
                // year, so each begin year of one network code needs its own password.
                String key = darkMagic+"."+formatNetworkYear(net);
            if(!passwords.containsKey(key)) {
                logger.debug("reject "+printRF(filters[i])+", no password in props for "+key);
            } else{
                // restricted
                String expectedPass = passwords.getProperty(key);
                Properties clientPasswords = (Properties)threadLocalPasswords.get();
                // Null when receive_request stored nothing on this thread.
                if(clientPasswords != null){
            if(clientPasswords.containsKey(key)) {
                if(clientPasswords.getProperty(key)
                        .equals(expectedPass)) {
                    logger.debug("ok, passwords match "+printRF(filters[i]));
                    out.add(filters[i]);
                } else{
                    logger.debug("reject "+printRF(filters[i])+" Wrong password from client");
                }
            }else{
                logger.debug("reject "+printRF(filters[i])+" No password for net from client");
            }
        }else{
            logger.debug("reject"+printRF(filters[i])+" No passwords from client");
        }
            }
            }
        }
        return (RequestFilter[])out.toArray(new RequestFilter[0]);
    }
    
    public static String printRF(RequestFilter rf){
        return ChannelIdUtil.toStringFormatDates(rf.channel_id)+" "+new MicroSecondTimeRange(rf); 
    }

    /**
     * Per-thread client passwords; on the singleton this is the state receive_request and
     * checkPermission share.
     */
    private final ThreadLocal threadLocalPasswords = new ThreadLocal();

    private static Properties passwords = new Properties();

    private static Fluffy singleton;

    private static FluffyController controller;

    public static final QuantityImpl FOUR_YEARS = new QuantityImpl(4,
                                                                             UnitImpl.GREGORIAN_YEAR);

    /**
     * Synchronized because the shared SimpleDateFormat is not thread-safe and requests may be
     * served on several threads at once.
     */
    public static synchronized String formatNetworkYear(NetworkId netId) {
        return netId.network_code
                + yearDateFormat.format(new MicroSecondDate(netId.begin_time));
    }

    public static void setController(FluffyController wrappedController) {
        controller = wrappedController;
    }

    public static Fluffy getFluffy() {
        return singleton;
    }

    public static void setPasswordProps(Properties passwordProps) {
        passwords = passwordProps;
    }

    public static final String darkMagic = "darkMagic";

    public static SimpleDateFormat yearDateFormat = new SimpleDateFormat("yyyy");

    private static final Logger logger = LoggerFactory.getLogger(Fluffy.class);
}
