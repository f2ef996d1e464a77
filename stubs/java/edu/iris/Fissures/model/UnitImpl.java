// Stand-in for the Fissures model class: a unit, by its factor to the SI base unit.
package edu.iris.Fissures.model;

public class UnitImpl {

    private UnitImpl(double toBase) {
        this.toBase = toBase;
    }

    public static final UnitImpl SECOND = new UnitImpl(1);

    public static final UnitImpl GREGORIAN_YEAR = new UnitImpl(365.2425 * 86400);

    public static final UnitImpl MICROMETER = new UnitImpl(1e-6);

    final double toBase;
}
