package unnamed;

import java.util.Arrays;

/**
 * A row of a LinearSystem. With a subject it reads variable = constantValue + sum of the terms;
 * before one is chosen it reads 0 = constantValue + sum of the terms. Used as a goal, the row's
 * expression is what is minimized.
 */
public class ArrayRow implements LinearSystem.Goal {

    private static final float EPSILON = 0.0001f;

    SolverVariable variable;
    float constantValue;
    boolean used;
    boolean isSimpleDefinition;
    final Terms variables = new Terms();

    /** Rows hold their variables directly, so the cache is not kept. */
    public ArrayRow(Cache cache) {
    }

    /** The row's terms: variables with a nonzero coefficient, in the order they came in. */
    final class Terms {
        private SolverVariable[] keys = new SolverVariable[8];
        private float[] values = new float[8];
        int size;

        private int indexOf(SolverVariable v) {
            for (int i = 0; i < size; i++) {
                if (keys[i] == v) {
                    return i;
                }
            }
            return -1;
        }

        float getVariableValue(SolverVariable v) {
            int i = indexOf(v);
            return i < 0 ? 0 : values[i];
        }

        /** Adds amount to v's coefficient; a term that cancels out is dropped. */
        void add(SolverVariable v, float amount) {
            int i = indexOf(v);
            if (i >= 0) {
                values[i] += amount;
                if (Math.abs(values[i]) < EPSILON) {
                    remove(v);
                }
            } else if (Math.abs(amount) >= EPSILON) {
                if (size == keys.length) {
                    keys = Arrays.copyOf(keys, size * 2);
                    values = Arrays.copyOf(values, size * 2);
                }
                keys[size] = v;
                values[size++] = amount;
                v.addRow(ArrayRow.this);
            }
        }

        /** Removes v and returns its coefficient, 0 when the row does not hold it. */
        float remove(SolverVariable v) {
            int i = indexOf(v);
            if (i < 0) {
                return 0;
            }
            float amount = values[i];
            size--;
            System.arraycopy(keys, i + 1, keys, i, size - i);
            System.arraycopy(values, i + 1, values, i, size - i);
            keys[size] = null;
            return amount;
        }

        /** Rewrites row over non-basic variables, replacing each subject by its defining row. */
        void substitute(ArrayRow row, ArrayRow[] rows) {
            for (int i = 0; i < size; i++) {
                if (keys[i].definitionId != -1) {
                    row.replace(keys[i], rows[keys[i].definitionId]);
                    i = -1;
                }
            }
        }
    }

    /** Replaces the term of v, if any, by the expression definition gives for v. */
    void replace(SolverVariable v, ArrayRow definition) {
        float amount = variables.remove(v);
        if (amount == 0) {
            return;
        }
        constantValue += amount * definition.constantValue;
        Terms terms = definition.variables;
        for (int i = 0; i < terms.size; i++) {
            variables.add(terms.keys[i], amount * terms.values[i]);
        }
    }

    public void reset() {
        clear();
        used = false;
    }

    boolean hasVariable(SolverVariable v) {
        return variables.indexOf(v) >= 0;
    }

    /** A row with no subject, no terms and a zero constant says nothing. */
    boolean isTrivial() {
        return variable == null && variables.size == 0 && Math.abs(constantValue) < EPSILON;
    }

    /** A row is satisfied once it has a subject to give the value it asks for. */
    boolean isSatisfied() {
        return variable != null;
    }

    /** Negates a row without a subject whose constant is negative. */
    void makeConstantPositive() {
        if (variable == null && constantValue < 0) {
            constantValue = -constantValue;
            for (int i = 0; i < variables.size; i++) {
                variables.values[i] = -variables.values[i];
            }
        }
    }

    /**
     * Pivots onto an unrestricted variable if the row has one, else onto the restricted variable
     * of least strength that the row keeps at zero or above: one with a negative coefficient, or
     * any when the constant is zero. Returns true when there is none and an extra variable must
     * be the subject.
     */
    boolean chooseSubject(LinearSystem system) {
        SolverVariable subject = null;
        for (int i = 0; i < variables.size; i++) {
            SolverVariable v = variables.keys[i];
            if (v.type == SolverVariable.Type.UNRESTRICTED) {
                subject = v;
                break;
            }
            boolean keepsSign = variables.values[i] < 0 || Math.abs(constantValue) < EPSILON;
            if (keepsSign && (subject == null || v.strength < subject.strength)) {
                subject = v;
            }
        }
        if (subject == null) {
            return true;
        }
        pivot(subject);
        if (variables.size == 0) {
            isSimpleDefinition = true;
        }
        return false;
    }

    /** Another variable of this row, other than exclude, that may become its subject. */
    SolverVariable selectSubject(SolverVariable exclude) {
        return candidate(null, exclude);
    }

    /** Makes v the subject: solves the row for v and moves the old subject into the terms. */
    void pivot(SolverVariable v) {
        if (variable != null) {
            variables.add(variable, -1);
        }
        float amount = -variables.remove(v);
        variable = v;
        constantValue /= amount;
        for (int i = 0; i < variables.size; i++) {
            variables.values[i] /= amount;
        }
    }

    /** The term with the most negative coefficient, restricted variables first. */
    private SolverVariable candidate(boolean[] avoid, SolverVariable exclude) {
        SolverVariable restricted = null;
        SolverVariable unrestricted = null;
        float restrictedMin = 0;
        float unrestrictedMin = 0;
        for (int i = 0; i < variables.size; i++) {
            SolverVariable v = variables.keys[i];
            float amount = variables.values[i];
            if (v == exclude || (avoid != null && avoid[v.id])) {
                continue;
            }
            if (v.type == SolverVariable.Type.UNRESTRICTED) {
                if (amount < unrestrictedMin) {
                    unrestrictedMin = amount;
                    unrestricted = v;
                }
            } else if (amount < restrictedMin) {
                restrictedMin = amount;
                restricted = v;
            }
        }
        return restricted != null ? restricted : unrestricted;
    }

    // Goal

    @Override
    public void clear() {
        variable = null;
        constantValue = 0;
        isSimpleDefinition = false;
        while (variables.size > 0) {
            variables.remove(variables.keys[0]);
        }
    }

    @Override
    public SolverVariable getPivotCandidate(LinearSystem system, boolean[] inBasisTracker) {
        return candidate(inBasisTracker, null);
    }

    @Override
    public void addVariable(SolverVariable v) {
        variables.add(v, 1);
    }

    @Override
    public void updateFrom(LinearSystem.Goal goal) {
        ArrayRow row = (ArrayRow) goal;
        clear();
        variable = row.variable;
        constantValue = row.constantValue;
        for (int i = 0; i < row.variables.size; i++) {
            variables.add(row.variables.keys[i], row.variables.values[i]);
        }
    }

    @Override
    public SolverVariable getVariable() {
        return variable;
    }

    // Row builders; each reads as 0 = constantValue + terms until a subject is chosen.

    /** Adds two error variables of the given strength, one each way, which makes the row soft. */
    public ArrayRow addError(LinearSystem system, int strength) {
        variables.add(system.createErrorVariable(strength, "ep"), 1);
        variables.add(system.createErrorVariable(strength, "em"), -1);
        return this;
    }

    ArrayRow addSingleError(SolverVariable error, int sign) {
        variables.add(error, sign);
        return this;
    }

    /** a <= b + margin, as a = b + margin - slack. */
    public ArrayRow createRowLowerThan(SolverVariable a, SolverVariable b, SolverVariable slack, int margin) {
        createRowSimple(a, b, margin);
        variables.add(slack, -1);
        return this;
    }

    /** a >= b + margin, as a = b + margin + slack. */
    public ArrayRow createRowGreaterThan(SolverVariable a, SolverVariable b, SolverVariable slack, int margin) {
        createRowSimple(a, b, margin);
        variables.add(slack, 1);
        return this;
    }

    /** a = b + margin. */
    public ArrayRow createRowSimple(SolverVariable a, SolverVariable b, int margin) {
        constantValue += margin;
        variables.add(a, -1);
        variables.add(b, 1);
        return this;
    }

    /** (1 - ratio) * (a - b - am) = ratio * (c - d - bm): the two gaps share by ratio. */
    public ArrayRow createRowRatio(SolverVariable a, SolverVariable b, int am, float ratio,
                                   SolverVariable c, SolverVariable d, int bm) {
        constantValue += -(1 - ratio) * am + ratio * bm;
        variables.add(a, 1 - ratio);
        variables.add(b, -(1 - ratio));
        variables.add(c, -ratio);
        variables.add(d, ratio);
        return this;
    }

    /** (1 - bias) * (a - b) = bias * (c - d); bias 0.5 makes the gaps equal. */
    public ArrayRow createRowCentering(SolverVariable a, SolverVariable b, SolverVariable c,
                                       SolverVariable d, float bias) {
        return createRowRatio(a, b, 0, bias, c, d, 0);
    }

    /** The simple definition v = value. */
    public ArrayRow createRowSingle(SolverVariable v, int value) {
        variable = v;
        constantValue = value;
        isSimpleDefinition = true;
        return this;
    }

    /** v = value as an ordinary row, for a v that a row already defines. */
    ArrayRow updateRowSingle(SolverVariable v, int value) {
        constantValue += value;
        variables.add(v, -1);
        return this;
    }

    /** a - b = ratio * (c - b). */
    ArrayRow initDimensionRatio(SolverVariable a, SolverVariable b, SolverVariable c, float ratio) {
        variables.add(a, -1);
        variables.add(b, 1 - ratio);
        variables.add(c, ratio);
        return this;
    }

    /** The middle of a1 and a2 lies offset past the middle of b1 and b2. */
    public ArrayRow createRowCenter(SolverVariable a1, SolverVariable a2, SolverVariable b1,
                                    SolverVariable b2, float offset) {
        constantValue += offset;
        variables.add(a1, -0.5f);
        variables.add(a2, -0.5f);
        variables.add(b1, 0.5f);
        variables.add(b2, 0.5f);
        return this;
    }
}
