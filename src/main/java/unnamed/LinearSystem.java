/*
 * Maintains a table of linear rows over solver variables and minimizes an error goal over them
 * with simplex-style pivoting, with helpers that turn layout relations into rows. Variables come
 * from pools in cache, get increasing ids from 1 and are indexed in cache.indexedVariables; rows
 * are appended to rows, and each row's basic variable records its row index in definitionId.
 * Callers create variables and add constraints, then call minimize, which substitutes, runs a dual
 * pass and a primal pass, and copies row constants into computedValue. reset returns everything to
 * the pools before the next solve.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

public class LinearSystem {

    /**
     * Static, so a doubling made in newVariable carries over to instances created later; it starts
     * at 1000.
     */
    private static int maxVariables = 1000;
    /**
     * Highest id handed out so far; ids start at 1, so slot 0 of cache.indexedVariables stays
     * empty and dualOptimize scans from index 1.
     */
    int lastVariableIndex = 0;
    /**
     * Starts at 1 and rises together with lastVariableIndex; the capacity checks and the loop
     * limits in both pivot passes are based on it.
     */
    int variableCount;
    int rowCount;
    ArrayRow[] rows = null;
    private int rowLimit;

    private HashMap<String, SolverVariable> variablesByName = null;
    /**
     * Current length of rows, cache.indexedVariables and inBasisTracker; growCapacity doubles it,
     * e.g. 32 to 64.
     */
    private int capacity = 32;
    private int rowCapacityLimit = capacity;
    public boolean optimizeEnabled = false;
    /**
     * Indexed by variable id; marks variables already entered during one optimizeGoal call so the
     * same candidate is not pivoted in twice.
     */
    private boolean[] inBasisTracker = new boolean[capacity];
    public static Metrics metrics;

    private Goal goal;
    /**
     * Holds the row and variable pools plus the id-indexed variable table shared with rows and
     * goals.
     */
    final Cache cache;
    /**
     * Scratch goal that addConstraint fills from a new row so that row can be optimized on its
     * own.
     */
    private final Goal tempRow;

    interface Goal {
        void clear();
        SolverVariable getPivotCandidate(LinearSystem system, boolean[] inBasisTracker);
        void addVariable(SolverVariable variable);
        void updateFrom(Goal goal);
        SolverVariable getVariable();
    }

    /**
     * Every variable acquired through newVariable, in order, so reset can return them all to the
     * pool.
     */
    private SolverVariable[] variables = new SolverVariable[maxVariables];
    private int variableTotal = 0;

    private ArrayRow[] rowPool = new ArrayRow[capacity];

    /**
     * The first releaseRows call sees an all-null array, so it only clears slots; variableCount
     * starts at 1 to match reset.
     */
    public LinearSystem() {
        rows = new ArrayRow[capacity];
        variableCount = 1;
        rowCount = 0;
        rowLimit = capacity;
        releaseRows();
        cache = new Cache();
        goal = new SimplexGoal(cache);
        tempRow = new ArrayRow(cache);
    }

    public static Metrics getMetrics() {
        return metrics;
    }

    private void growCapacity() {
        // rows and indexedVariables keep their contents, but inBasisTracker is allocated empty
        // because optimizeGoal clears it at the start of each call anyway.
        capacity *= 2;
        rows = Arrays.copyOf(rows, capacity);
        cache.indexedVariables =
                Arrays.copyOf(cache.indexedVariables, capacity);
        inBasisTracker = new boolean[capacity];
        rowCapacityLimit = capacity;
        rowLimit = capacity;
        if (metrics != null) {
            metrics.capacityGrows++;
            metrics.maxCapacity = Math.max(metrics.maxCapacity, capacity);
            metrics.maxRowCapacity = metrics.maxCapacity;
        }
    }

    private void releaseRows() {
        for (int i = 0; i < rows.length; i++) {
            ArrayRow row = rows[i];
            if (row != null) {
                cache.arrayRowPool.release(row);
            }
            rows[i] = null;
        }
    }

    public void reset() {
        // Variables are reset through the id table before their pool release, and the table is
        // cleared afterwards, so no old id maps to a recycled variable.
        for (int i = 0; i < cache.indexedVariables.length; i++) {
            SolverVariable variable = cache.indexedVariables[i];
            if (variable != null) {
                variable.reset();
            }
        }
        cache.solverVariablePool.releaseAll(variables, variableTotal);
        variableTotal = 0;
        Arrays.fill(cache.indexedVariables, null);
        if (variablesByName != null) {
            variablesByName.clear();
        }
        lastVariableIndex = 0;
        goal.clear();
        variableCount = 1;
        // Rows are flagged unused before releaseRows hands them back to the pool and nulls their
        // slots.
        for (int i = 0; i < rowCount; i++) {
            rows[i].used = false;
        }
        releaseRows();
        rowCount = 0;
    }

    public SolverVariable createObjectVariable(Object object) {
        SolverVariable v = null;
        if (object == null) {
            return null;
        }
        // Growth is checked before an id is assigned so the next id fits in indexedVariables: with
        // variableCount 31 and capacity 32, 32 >= 32 doubles capacity to 64 first.
        if (variableCount + 1>= rowCapacityLimit) {
            growCapacity();
        }
        // Only anchor providers get a variable; any other non-null object returns null after the
        // capacity check.
        if (object instanceof ConstraintAnchorProvider) {
            ConstraintAnchorProvider anchor = (ConstraintAnchorProvider) object;
            v = anchor.getSolverVariable();
            if (v == null) {
                anchor.createSolverVariable(cache);
                v = anchor.getSolverVariable();
            }
            // An anchor variable is registered again when it has no id, when its id lies beyond
            // the ids handed out since the last reset, or when its table slot is empty; an old id
            // is reset first. Otherwise the existing variable is returned as is.
            if (v.id == -1 || v.id > lastVariableIndex
                    || cache.indexedVariables[v.id] == null) {
                if (v.id != -1) {
                    v.reset();
                }
                lastVariableIndex++;
                variableCount++;
                v.id = lastVariableIndex;
                v.type = SolverVariable.Type.UNRESTRICTED;
                cache.indexedVariables[lastVariableIndex] = v;
            }
        }
        return v;
    }

    public ArrayRow createRow() {
        // Pooled rows are reset before reuse; a new row is built only when the pool returns null.
        ArrayRow row = cache.arrayRowPool.acquire();
        if (row == null) {
            row = new ArrayRow(cache);
        } else {
            row.reset();
        }
        SolverVariable.incrementErrorId();
        return row;
    }

    public SolverVariable createSlackVariable() {
        if (metrics != null) {
            metrics.slackVariables++;
        }
        if (variableCount + 1 >= rowCapacityLimit) {
            growCapacity();
        }
        SolverVariable variable = newVariable(SolverVariable.Type.SLACK,
                null);
        lastVariableIndex++;
        variableCount++;
        variable.id = lastVariableIndex;
        cache.indexedVariables[lastVariableIndex] = variable;
        return variable;
    }

    public SolverVariable createExtraVariable() {
        if (metrics != null) {
            metrics.extraVariables++;
        }
        if (variableCount + 1 >= rowCapacityLimit) {
            growCapacity();
        }
        SolverVariable variable = newVariable(SolverVariable.Type.SLACK,
                null);
        lastVariableIndex++;
        variableCount++;
        variable.id = lastVariableIndex;
        cache.indexedVariables[lastVariableIndex] = variable;
        return variable;
    }

    private void initRow(ArrayRow row) {
        // Adds an error of strength 0; createRowDimensionRatio calls this when countError is set.
        row.addError(this, 0);
    }

    void addSingleError(ArrayRow row, int sign, int strength) {
        // The strength argument ends up in the new error variable's strength field through
        // createErrorVariable.
        row.addSingleError(createErrorVariable(strength, null), sign);
    }

    public SolverVariable createErrorVariable(int type, String prefix) {
        if (metrics != null) {
            metrics.errorVariables++;
        }
        if (variableCount + 1 >= rowCapacityLimit) {
            growCapacity();
        }
        SolverVariable variable = newVariable(SolverVariable.Type.ERROR,
                prefix);
        lastVariableIndex++;
        variableCount++;
        variable.id = lastVariableIndex;
        variable.strength = type;
        cache.indexedVariables[lastVariableIndex] = variable;
        // Each error variable is also added to the goal, which is the row that minimizeGoal later
        // optimizes.
        goal.addVariable(variable);
        return variable;
    }

    private SolverVariable newVariable(SolverVariable.Type type, String prefix) {
        // Pooled variables are reset and retyped; new ones also get setType after construction, so
        // both paths end with the same type and prefix.
        SolverVariable variable = cache.solverVariablePool.acquire();
        if (variable == null) {
            variable = new SolverVariable(type, prefix);
            variable.setType(type, prefix);
        } else {
            variable.reset();
            variable.setType(type, prefix);
        }
        // The tracking array doubles when full, e.g. from 1000 to 2000 slots, so reset can release
        // every acquired variable.
        if (variableTotal >= variables.length) {
            maxVariables *= 2;
            variables = Arrays.copyOf(variables, maxVariables);
        }
        variables[variableTotal++] = variable;
        return variable;
    }

    public int getObjectVariableValue(Object anchor) {
        SolverVariable variable = ((ConstraintAnchorProvider) anchor).getSolverVariable();
        if (variable != null) {
            // Rounds by adding 0.5 and truncating: 12.6 gives 13 and 12.4 gives 12, but -2.6 gives
            // -2 because the int cast truncates toward zero. A provider without a variable yields
            // 0.
            return (int)(variable.computedValue + 0.5f);
        }
        return 0;
    }

    public void minimize() throws Exception {
        if (metrics != null) {
            metrics.minimizeCalls++;
        }
        if (optimizeEnabled) {
            if (metrics != null) {
                metrics.optimizeCalls++;
            }
            // When every row is a simple definition, or there are no rows, pivoting is skipped and
            // row constants are copied straight into the variables.
            boolean fullySimple = true;
            for (int i = 0; i < rowCount; i++) {
                ArrayRow r = rows[i];
                if (!r.isSimpleDefinition) {
                    fullySimple = false;
                    break;
                }
            }
            if (!fullySimple) {
                minimizeGoal(goal);
            } else {
                if (metrics != null) {
                    metrics.unrestrictedCalls++;
                }
                updateVariableValues();
            }
        } else {
            minimizeGoal(goal);
        }
    }

    void minimizeGoal(Goal goal) throws Exception {
        if (metrics != null) {
            metrics.minimizeIterations++;
            metrics.maxVariablesUsed = Math.max(metrics.maxVariablesUsed, variableCount);
            metrics.maxRowsUsed = Math.max(metrics.maxRowsUsed, rowCount);
        }
        // The goal's variables are substituted from the current rows first, then the dual pass
        // handles negative constants, then the primal pass optimizes the goal, and only after that
        // are values read back.
        substituteVariables((ArrayRow) goal);
        dualOptimize(goal);
        optimizeGoal(goal, false);
        updateVariableValues();
    }

    private final void substituteVariables(ArrayRow goal) {
        if (rowCount > 0) {
            // Substitution runs only when rows exist; a goal left with no variables is then marked
            // as a simple definition.
            goal.variables.substitute(goal, rows);
            if (goal.variables.size == 0) {
                goal.isSimpleDefinition = true;
            }
        }
    }

    public void addConstraint(ArrayRow row) {
        if (row == null) {
            return;
        }
        if (metrics != null) {
            metrics.constraints++;
            if (row.isSimpleDefinition) {
                metrics.simpleConstraints++;
            }
        }
        // Either the row table or the variable table being one slot from full doubles both.
        if (rowCount + 1 >= rowLimit
                || variableCount + 1 >= rowCapacityLimit) {
            growCapacity();
        }
        boolean added = false;
        if (row.isSimpleDefinition == false) {
            // A non-simple row is substituted against the existing rows first; if only a trivial
            // row remains it is dropped.
            substituteVariables(row);
            if (row.isTrivial()) {
                return;
            }
            row.makeConstantPositive();
            // When chooseSubject returns true, a new extra variable becomes the row's basic
            // variable and the row is optimized on its own through tempRow.
            if (row.chooseSubject(this)) {
                SolverVariable extra = createExtraVariable();
                row.variable = extra;
                addRowToTable(row);
                tempRow.updateFrom(row);
                optimizeGoal(tempRow, true);
                // If that optimization pivoted the extra variable out, its definitionId was left
                // at -1; the row is then pivoted onto another subject when selectSubject finds
                // one, its variable's reference is updated and rowCount is decremented.
                if (extra.definitionId == -1) {
                    if (row.variable == extra) {
                        SolverVariable pivotCandidate = row.selectSubject(extra);
                        if (pivotCandidate != null) {
                            if (metrics != null) {
                                metrics.pivots++;
                            }
                            row.pivot(pivotCandidate);
                        }
                    }
                    if (!row.isSimpleDefinition) {
                        row.variable.updateRowReference(row);
                    }
                    rowCount--;
                }
                added = true;
            }
            // A row that took the extra-variable path is already in the table; otherwise it is
            // appended only if isSatisfied returns true. Simple definitions skip all of this and
            // are appended directly.
            if (!row.isSatisfied()) {
                return;
            }
        }
        if (!added) {
            addRowToTable(row);
        }
    }

    private final void addRowToTable(ArrayRow row) {
        // A row left in this slot from an earlier solve goes back to the pool before being
        // overwritten.
        if (rows[rowCount] != null) {
            cache.arrayRowPool.release(rows[rowCount]);
        }
        rows[rowCount] = row;
        // definitionId links the basic variable to its row index, which addSingleValue and both
        // pivot passes rely on.
        row.variable.definitionId = rowCount;
        rowCount++;
        row.variable.updateRowReference(row);
    }

    private final int optimizeGoal(Goal goal, boolean inTrivialRow) {
        if (metrics != null) {
            metrics.pivotCalls++;
        }

        // Only ids below variableCount are cleared, which covers every id handed out.
        for (int i = 0; i < variableCount; i++) {
            inBasisTracker[i] = false;
        }
        boolean done = false;
        int count = 0;
        while (!done) {
            if (metrics != null) {
                metrics.pivotIterations++;
            }
            count++;
            // Caps work at twice the variable count: with variableCount 5 the call returns when
            // count reaches 10, after 9 passes.
            if (count >= variableCount * 2) {
                return count;
            }
            if (goal.getVariable() != null) {
                inBasisTracker[goal.getVariable().id] = true;
            }
            SolverVariable pivotCandidate = goal.getPivotCandidate(this, inBasisTracker);
            if (pivotCandidate != null) {
                // A candidate already entered during this call ends the loop instead of pivoting
                // it in again.
                if (inBasisTracker[pivotCandidate.id]) {
                    return count;
                }
                inBasisTracker[pivotCandidate.id] = true;
            }
            if (pivotCandidate != null) {
                float min = Float.MAX_VALUE;
                int pivotRowIndex = -1;
                // Ratio test over rows with a negative coefficient for the candidate, skipping
                // unrestricted and simple rows: rows with constants 10 and 6 and coefficients -2
                // and -3 give 5 and 2, so the second row is chosen.
                for (int i = 0; i < rowCount; i++) {
                    ArrayRow current = rows[i];
                    if (current.variable.type == SolverVariable.Type.UNRESTRICTED) {
                        continue;
                    }
                    if (current.isSimpleDefinition) {
                        continue;
                    }
                    if (current.hasVariable(pivotCandidate)) {
                        float a_j = current.variables.getVariableValue(pivotCandidate);
                        if (a_j < 0) {
                            float value = -current.constantValue / a_j;
                            if (value < min) {
                                min = value;
                                pivotRowIndex = i;
                            }
                        }
                    }
                }
                // No row limiting the candidate ends the loop.
                if (pivotRowIndex > -1) {
                    ArrayRow pivotRow = rows[pivotRowIndex];
                    // The leaving variable's definitionId is set to -1 before the pivot, and the
                    // entering variable then takes the row index, keeping the link right for
                    // whichever variable defines the row.
                    pivotRow.variable.definitionId = -1;
                    if (metrics != null) {
                        metrics.pivots++;
                    }
                    pivotRow.pivot(pivotCandidate);
                    pivotRow.variable.definitionId = pivotRowIndex;
                    pivotRow.variable.updateRowReference(pivotRow);
                } else {
                    done = true;
                }
            } else {
                done = true;
            }
        }
        return count;
    }

    private int dualOptimize(Goal goal) throws Exception {
        boolean rowsToOptimize = false;
        // The dual pass runs only if some row whose variable is not unrestricted has a negative
        // constant.
        for (int i = 0; i < rowCount; i++) {
            ArrayRow current = rows[i];
            if (current.variable.type == SolverVariable.Type.UNRESTRICTED) {
                continue;
            }
            if (current.constantValue < 0) {
                rowsToOptimize = true;
                break;
            }
        }
        int count = 0;
        if (rowsToOptimize) {
            boolean done = false;
            while (!done) {
                if (metrics != null) {
                    metrics.dualIterations++;
                }
                count++;
                int pivotRowIndex = -1;
                int pivotColumnIndex = -1;
                float min = Float.MAX_VALUE;
                int strength = 0;
                for (int i = 0; i < rowCount; i++) {
                    ArrayRow current = rows[i];
                    if (current.variable.type == SolverVariable.Type.UNRESTRICTED) {
                        continue;
                    }
                    if (current.isSimpleDefinition) {
                        continue;
                    }
                    if (!(current.constantValue < 0)) {
                        continue;
                    }
                    // Each variable with a positive coefficient in such a row is a candidate; its
                    // strengthVector entries divided by that coefficient decide which one enters.
                    for (int j = 1; j < variableCount; j++) {
                        SolverVariable variable = cache.indexedVariables[j];
                        float a_j = current.variables.getVariableValue(variable);
                        if (a_j <= 0) {
                            continue;
                        }
                        // a higher strength level always wins, within the same level the smaller ratio wins
                        for (int k = 0; k < 7; k++) {
                            float value = variable.strengthVector[k] / a_j;
                            if ((value < min && k == strength) || k > strength) {
                                min = value;
                                pivotRowIndex = i;
                                pivotColumnIndex = j;
                                strength = k;
                            }
                        }
                    }
                }
                if (pivotRowIndex != -1) {
                    ArrayRow pivotRow = rows[pivotRowIndex];
                    pivotRow.variable.definitionId = -1;
                    if (metrics != null) {
                        metrics.pivots++;
                    }
                    pivotRow.pivot(cache.indexedVariables[pivotColumnIndex]);
                    pivotRow.variable.definitionId = pivotRowIndex;
                    pivotRow.variable.updateRowReference(pivotRow);
                } else {
                    done = true;
                }
                // Capped at half the variable count with integer division: with variableCount 9
                // the loop stops once count reaches 5.
                if (count > variableCount / 2) {
                    done = true;
                }
            }
        }
        return count;
    }

    private void updateVariableValues() {
        // Only basic variables are updated; a variable that defines no row keeps the computedValue
        // it had.
        for (int i = 0; i < rowCount; i++) {
            ArrayRow row = rows[i];
            row.variable.computedValue = row.constantValue;
        }
    }

    public Cache getCache() {
        return cache;
    }

    // Below methods helps create common constraints between variables

    public void addLowerThan(SolverVariable a, SolverVariable b, int m, int strength) {
        // Each relation gets its own row and a slack variable of strength 0; a strength of 6 adds
        // no error variable, otherwise the error sign is the negated slack coefficient cast to
        // int, e.g. a coefficient of 1 gives -1.
        ArrayRow row = createRow();
        SolverVariable s = createSlackVariable();
        s.strength = 0;
        row.createRowLowerThan(a, b, s, m);
        if (strength != 6) {
            addSingleError(row, (int) (row.variables.getVariableValue(s) * -1), strength);
        }
        addConstraint(row);
    }

    /**
     * Builds the same row shape as addLowerThan with margin 0; an error of strength 1 is added
     * only when applyMargin is true.
     */
    public void addEquality(SolverVariable a, SolverVariable b, boolean applyMargin) {
        ArrayRow row = createRow();
        SolverVariable s = createSlackVariable();
        s.strength = 0;
        row.createRowLowerThan(a, b, s, 0);
        if (applyMargin) {
            addSingleError(row, (int) (row.variables.getVariableValue(s) * -1), 1);
        }
        addConstraint(row);
    }

    /**
     * Same steps as addLowerThan, but the row comes from createRowGreaterThan.
     */
    public void addGreaterThan(SolverVariable a, SolverVariable b, int m, int strength) {
        ArrayRow row = createRow();
        SolverVariable s = createSlackVariable();
        s.strength = 0;
        row.createRowGreaterThan(a, b, s, m);
        if (strength != 6) {
            addSingleError(row, (int) (row.variables.getVariableValue(s) * -1), strength);
        }
        addConstraint(row);
    }

    /**
     * createRowGreaterThan with margin 0; an error of strength 1 only when applyMargin is true.
     */
    public void addGreaterThanEquality(SolverVariable a, SolverVariable b, boolean applyMargin) {
        ArrayRow row = createRow();
        SolverVariable s = createSlackVariable();
        s.strength = 0;
        row.createRowGreaterThan(a, b, s, 0);
        if (applyMargin) {
            addSingleError(row, (int) (row.variables.getVariableValue(s) * -1), 1);
        }
        addConstraint(row);
    }

    public void addRatioConstraint(SolverVariable a, SolverVariable b, int am, float ratio, SolverVariable c, SolverVariable d, int bm, int strength) {
        ArrayRow row = createRow();
        // No slack variable here; unless strength is 6 the error term is added through the row's
        // addError.
        row.createRowRatio(a, b, am, ratio, c, d, bm);
        if (strength != 6) {
            row.addError(this, strength);
        }
        addConstraint(row);
    }

    public void addCenteringConstraint(SolverVariable variableA, SolverVariable variableB,
                                       SolverVariable variableC, SolverVariable variableD,
                                       float bias, int strength) {
        ArrayRow row = createRow();
        row.createRowCentering(variableA, variableB, variableC, variableD, bias);
        if (strength != 6) {
            row.addError(this, strength);
        }
        addConstraint(row);
    }

    /**
     * Unlike the other helpers, the row is returned after being added so the caller can keep it.
     */
    public ArrayRow createRowWithStrength(SolverVariable variable, SolverVariable targetVariable, int value, int strength) {
        ArrayRow row = createRow();
        row.createRowSimple(variable, targetVariable, value);
        if (strength != 6) {
            row.addError(this, strength);
        }
        addConstraint(row);
        return row;
    }

    public void addSingleValue(SolverVariable variable, int value) {
        int index = variable.definitionId;
        // A variable that already defines a row is updated in place where possible: a simple row
        // takes the new constant, and a non-simple row with no variables becomes simple; any other
        // case adds a new row through addConstraint.
        if (variable.definitionId != -1) {
            ArrayRow row = rows[index];
            if (row.isSimpleDefinition) {
                row.constantValue = value;
            } else {
                if (row.variables.size == 0) {
                    row.isSimpleDefinition = true;
                    row.constantValue = value;
                } else {
                    ArrayRow newRow = createRow();
                    newRow.updateRowSingle(variable, value);
                    addConstraint(newRow);
                }
            }
        } else {
            ArrayRow row = createRow();
            row.createRowSingle(variable, value);
            addConstraint(row);
        }
    }

    public static ArrayRow createRowDimensionRatio(LinearSystem system,
                                                   SolverVariable variableA,
                                                   SolverVariable variableB,
                                                   SolverVariable variableC,
                                                   float ratio,
                                                   boolean countError) {
        // The row is built but not added; the caller must pass it to addConstraint. With
        // countError set, initRow adds a strength 0 error before the ratio is set up.
        ArrayRow row = system.createRow();
        if (countError) {
            system.initRow(row);
        }
        return row.initDimensionRatio(variableA, variableB, variableC, ratio);
    }

    public void addCenterConstraint(ConstraintWidget widget, ConstraintWidget target, float angle, int radius) {
        // Eight object variables are created or looked up, the four edges of each widget; the
        // vertical row pairs TOP with BOTTOM and the horizontal row LEFT with RIGHT.
        SolverVariable midA = createObjectVariable(widget.getAnchor(ConstraintAnchorProvider.Type.LEFT));
        SolverVariable midB = createObjectVariable(widget.getAnchor(ConstraintAnchorProvider.Type.TOP));
        SolverVariable midC = createObjectVariable(widget.getAnchor(ConstraintAnchorProvider.Type.RIGHT));
        SolverVariable midD = createObjectVariable(widget.getAnchor(ConstraintAnchorProvider.Type.BOTTOM));
        SolverVariable center1 = createObjectVariable(target.getAnchor(ConstraintAnchorProvider.Type.LEFT));
        SolverVariable center2 = createObjectVariable(target.getAnchor(ConstraintAnchorProvider.Type.TOP));
        SolverVariable center3 = createObjectVariable(target.getAnchor(ConstraintAnchorProvider.Type.RIGHT));
        SolverVariable center4 = createObjectVariable(target.getAnchor(ConstraintAnchorProvider.Type.BOTTOM));
        ArrayRow row = createRow();
        // The angle is used as radians without conversion: with radius 100 and angle 0 the
        // vertical row gets offset 100 times sin 0, which is 0, and the horizontal row 100 times
        // cos 0, which is 100.
        double angle_rad = angle;
        row.createRowCenter(midB, midD, center2, center4, (float)((radius * Math.sin(angle_rad))));
        addConstraint(row);
        row = createRow();
        row.createRowCenter(midA, midC, center1, center3, (float)((radius * Math.cos(angle_rad))));
        addConstraint(row);
    }
}
