// Stand-in for the fissuresUtil clock: the time now.
package edu.sc.seis.fissuresUtil.chooser;

import edu.iris.Fissures.model.MicroSecondDate;

public class ClockUtil {

    public static MicroSecondDate now() {
        return new MicroSecondDate();
    }
}
