// Stand-in for the Fissures model class: a number of samples in a length of time.
package edu.iris.Fissures.model;

public class SamplingImpl {

    public SamplingImpl(int numPoints, TimeInterval interval) {
        this.numPoints = numPoints;
        this.interval = interval;
    }

    final int numPoints;

    final TimeInterval interval;
}
