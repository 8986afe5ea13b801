package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A variable of a LinearSystem. UNRESTRICTED variables may take any value; SLACK and ERROR
 * variables are kept at zero or above. A variable with a definitionId other than -1 is the
 * subject of that row of the table.
 */
public class SolverVariable {

    public enum Type { UNRESTRICTED, SLACK, ERROR }

    private static int errorId = 1;

    public int id = -1;
    int definitionId = -1;
    public int strength;
    public float computedValue;
    /**
     * Goal weight per strength level (0 to 6), read by the dual pass; SimplexGoal weights its
     * terms itself, so these stay zero.
     */
    final float[] strengthVector = new float[7];
    Type type;
    String name;
    /** Rows that may hold this variable as a term. */
    private final ArrayList<ArrayRow> rows = new ArrayList<>();

    public SolverVariable(Type type, String prefix) {
        setType(type, prefix);
    }

    static void incrementErrorId() {
        errorId++;
    }

    public void setType(Type type, String prefix) {
        this.type = type;
        name = prefix == null ? null : prefix + errorId;
    }

    public void reset() {
        id = -1;
        definitionId = -1;
        strength = 0;
        computedValue = 0;
        Arrays.fill(strengthVector, 0);
        rows.clear();
    }

    void addRow(ArrayRow row) {
        if (!rows.contains(row)) {
            rows.add(row);
        }
    }

    /**
     * This variable is now the subject of definition: every other row that holds it has it
     * replaced by the definition's expression.
     */
    void updateRowReference(ArrayRow definition) {
        for (ArrayRow row : rows) {
            if (row != definition) {
                row.replace(this, definition);
            }
        }
        rows.clear();
    }

    @Override
    public String toString() {
        return name != null ? name : type + "" + id;
    }
}
