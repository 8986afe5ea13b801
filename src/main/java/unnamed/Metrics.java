/*
 * Plain public counters with no behaviour of their own; every field starts at zero, and what each
 * value means rests on the LinearSystem code that writes it.
 */
package unnamed;

/**
 * Counters a LinearSystem updates while LinearSystem.metrics is set.
 */
public class Metrics {
    public long constraints;
    public long simpleConstraints;
    public long slackVariables;
    public long extraVariables;
    public long errorVariables;
    public long capacityGrows;
    public long maxCapacity;
    public long maxRowCapacity;
    public long maxVariablesUsed;
    public long maxRowsUsed;
    public long minimizeCalls;
    public long optimizeCalls;
    public long minimizeIterations;
    public long pivotCalls;
    public long pivotIterations;
    public long dualIterations;
    public long unrestrictedCalls;
    public long pivots;
}
