/*
 * Minimal DataCenterOperations implementation for testing: it reports every requested filter as
 * available, supports only synchronous retrieval, and answers that with small generated
 * seismograms. The queued and callback request paths always throw FissuresException, and
 * cancelling does nothing.
 */
package edu.sc.seis.darkMagic;

import edu.iris.Fissures.FissuresException;
import edu.iris.Fissures.IfParameterMgr.ParameterRef;
import edu.iris.Fissures.IfSeismogramDC.DataCenterCallBack;
import edu.iris.Fissures.IfSeismogramDC.DataCenterOperations;
import edu.iris.Fissures.IfSeismogramDC.LocalSeismogram;
import edu.iris.Fissures.IfSeismogramDC.Property;
import edu.iris.Fissures.IfSeismogramDC.RequestFilter;
import edu.iris.Fissures.Quantity;
import edu.iris.Fissures.Sampling;
import edu.iris.Fissures.Time;
import edu.iris.Fissures.model.SamplingImpl;
import edu.iris.Fissures.model.TimeInterval;
import edu.iris.Fissures.model.UnitImpl;
import edu.iris.Fissures.seismogramDC.LocalSeismogramImpl;
import edu.sc.seis.fissuresUtil.chooser.ClockUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MockSeismogramDC implements DataCenterOperations {

    /**
     * Echoes the filters unchanged, so after Fluffy's check it shows exactly which filters were
     * permitted.
     */
    public RequestFilter[] available_data(RequestFilter[] a_filterseq) {
        return a_filterseq;
    }

    public void cancel_request(String a_request) throws FissuresException {}

    public String queue_seismograms(RequestFilter[] a_filterseq)
            throws FissuresException {
        throw new FissuresException();
    }

    public String request_seismograms(RequestFilter[] a_filterseq,
                                                                                    DataCenterCallBack a_client,
                                                                                    boolean long_lived,
                                      Time expiration_time)
            throws FissuresException {
        throw new FissuresException();
    }

    public String request_status(String a_request) throws FissuresException {
        throw new FissuresException();
    }

    public LocalSeismogram[] retrieve_queue(String a_request)
            throws FissuresException {
        throw new FissuresException();
    }

    /**
     * Returns one seismogram per filter, in the same order, ignoring each filter's time window:
     * the id is the index as a string, the begin time is the current clock, and the data are the
     * two integers 1 and 2 sampled once per second. The channel id is copied from the filter, so a
     * wildcard-expanded request shows which concrete networks were let through. An empty filter
     * array gives an empty result.
     */
    public LocalSeismogram[] retrieve_seismograms(RequestFilter[] a_filterseq)
            throws FissuresException {
        logger.debug("retrieve_seismograms");
        LocalSeismogramImpl[] out = new LocalSeismogramImpl[a_filterseq.length];
        for(int i = 0; i < a_filterseq.length; i++) {
            // The point count of 2 matches the length of the data array passed last.
            out[i] = new LocalSeismogramImpl(i+"",
                                             new Property[0],
                                             ClockUtil.now()
                                                     .getFissuresTime(),
                                             2,
                                             new SamplingImpl(1,
                                                              new TimeInterval(1,
                                                                               UnitImpl.SECOND)),
                                             UnitImpl.MICROMETER,
                                             a_filterseq[i].channel_id,
                                             new ParameterRef[0],
                                             new Quantity[0],
                                             new Sampling[0],
                                             new int[] {1,2});
        }
        return out;

    }

    private static final Logger logger = LoggerFactory.getLogger(MockSeismogramDC.class);
}
