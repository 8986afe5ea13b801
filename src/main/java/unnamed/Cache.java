package unnamed;

import java.util.ArrayList;

/**
 * Shared state of a LinearSystem: its variables by id and pools of rows and variables for reuse.
 */
public class Cache {

    SolverVariable[] indexedVariables = new SolverVariable[32];
    final Pool<ArrayRow> arrayRowPool = new Pool<>();
    final Pool<SolverVariable> solverVariablePool = new Pool<>();

    static final class Pool<T> {
        private final ArrayList<T> free = new ArrayList<>();

        /** Returns a released instance, or null when none is left. */
        T acquire() {
            return free.isEmpty() ? null : free.remove(free.size() - 1);
        }

        void release(T item) {
            free.add(item);
        }

        void releaseAll(T[] items, int count) {
            for (int i = 0; i < count; i++) {
                free.add(items[i]);
            }
        }
    }
}
