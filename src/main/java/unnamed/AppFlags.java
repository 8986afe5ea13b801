package unnamed;

/**
 * App-wide switches. finishOnRestart makes CreateTeamActivity close when it comes back to the
 * front.
 */
public class AppFlags {
    public static boolean finishOnRestart = false;
}
