// Stand-in for the Fissures model class: a value in a unit, comparable across units.
package edu.iris.Fissures.model;

public class QuantityImpl {

    public QuantityImpl(double value, UnitImpl unit) {
        this.value = value;
        this.unit = unit;
    }

    public double getValue(UnitImpl other) {
        return value * unit.toBase / other.toBase;
    }

    public boolean lessThan(QuantityImpl other) {
        return getValue(other.unit) < other.value;
    }

    private final double value;

    private final UnitImpl unit;
}
