// Stand-in for the fissuresUtil time range: the span of a request.
package edu.sc.seis.fissuresUtil.display;

import edu.iris.Fissures.IfSeismogramDC.RequestFilter;
import edu.iris.Fissures.model.MicroSecondDate;

/**
 * Keeps a filter's start and end; prints both as instants.
 */
public class MicroSecondTimeRange {

    public MicroSecondTimeRange(RequestFilter filter) {
        begin = new MicroSecondDate(filter.start_time);
        end = new MicroSecondDate(filter.end_time);
    }

    public String toString() {
        return begin.getFissuresTime().date_time + " to " + end.getFissuresTime().date_time;
    }

    private MicroSecondDate begin;

    private MicroSecondDate end;
}
