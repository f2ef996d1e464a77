// Stand-in for the Fissures seismogram value: carries what the IDL's LocalSeismogram holds.
package edu.iris.Fissures.seismogramDC;

import edu.iris.Fissures.IfNetwork.ChannelId;
import edu.iris.Fissures.IfParameterMgr.ParameterRef;
import edu.iris.Fissures.IfSeismogramDC.LocalSeismogram;
import edu.iris.Fissures.IfSeismogramDC.Property;
import edu.iris.Fissures.Quantity;
import edu.iris.Fissures.Sampling;
import edu.iris.Fissures.Time;
import edu.iris.Fissures.model.SamplingImpl;
import edu.iris.Fissures.model.UnitImpl;

public class LocalSeismogramImpl extends LocalSeismogram {

    public LocalSeismogramImpl() {}

    public LocalSeismogramImpl(String id,
                               Property[] properties,
                               Time begin_time,
                               int num_points,
                               SamplingImpl sampling,
                               UnitImpl y_unit,
                               ChannelId channel_id,
                               ParameterRef[] parm_ids,
                               Quantity[] time_corrections,
                               Sampling[] sample_rate_history,
                               int[] data) {
        // This stub keeps only begin time, point count and channel; the Fissures class also stores
        // the other arguments.
        this.begin_time = begin_time;
        this.num_points = num_points;
        this.channel_id = channel_id;
    }
}
