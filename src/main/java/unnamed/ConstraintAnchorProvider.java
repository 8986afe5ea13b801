/*
 * Gives one widget edge a solver variable of unrestricted type, reusing a pooled instance when the
 * cache has one free and building a new one otherwise.
 */
package unnamed;

/**
 * One edge of a ConstraintWidget, holding the solver variable for its position.
 */
public class ConstraintAnchorProvider {

    public enum Type { LEFT, TOP, RIGHT, BOTTOM }

    private SolverVariable solverVariable;

    public SolverVariable getSolverVariable() {
        return solverVariable;
    }

    public void createSolverVariable(Cache cache) {
        solverVariable = cache.solverVariablePool.acquire();
        if (solverVariable == null) {
            solverVariable = new SolverVariable(SolverVariable.Type.UNRESTRICTED, null);
        } else {
            // A pooled variable still holds state from its last use, so it is reset before it is
            // typed again.
            solverVariable.reset();
            solverVariable.setType(SolverVariable.Type.UNRESTRICTED, null);
        }
    }
}
