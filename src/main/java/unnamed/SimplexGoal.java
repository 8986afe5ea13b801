package unnamed;

/**
 * The objective a LinearSystem minimizes: the sum of its error variables, each weighted by its
 * strength, so that one level outweighs any plausible amount of the level below it.
 */
public class SimplexGoal extends ArrayRow {

    public SimplexGoal(Cache cache) {
        super(cache);
    }

    @Override
    public void addVariable(SolverVariable error) {
        variables.add(error, (float) Math.pow(1000, error.strength - 1));
    }
}
