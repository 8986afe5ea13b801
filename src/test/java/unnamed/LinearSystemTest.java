/*
 * Exercises LinearSystem directly. Each test maps widget anchors to solver variables through var
 * and adds equality rows with a strength, hard inequalities, centering, ratio or circle rows;
 * minimize then solves, and value or computedValue reads the result. In these tests strength 6
 * marks rows that must hold, while 1 or 2 marks softer wishes that give way to them.
 * LinearSystem.metrics is static: the tests that count iterations or pivots set it, and
 * dropMetrics nulls it after every test. The system and both widgets are fresh for each test,
 * because JUnit makes a new instance for every test method.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ConstraintAnchorProvider.Type.BOTTOM;
import static unnamed.ConstraintAnchorProvider.Type.LEFT;
import static unnamed.ConstraintAnchorProvider.Type.RIGHT;
import static unnamed.ConstraintAnchorProvider.Type.TOP;

import org.junit.After;
import org.junit.Test;

public class LinearSystemTest {

    private final LinearSystem system = new LinearSystem();
    private final ConstraintWidget parent = new ConstraintWidget();
    private final ConstraintWidget widget = new ConstraintWidget();

    @After
    public void dropMetrics() {
        // Without this, the counts from one test would carry into the next, since the field is
        // shared by all instances.
        LinearSystem.metrics = null;
    }

    private SolverVariable var(ConstraintWidget w, ConstraintAnchorProvider.Type edge) {
        // The tests call var many times for one edge and rely on each call giving the same
        // variable for that anchor.
        return system.createObjectVariable(w.getAnchor(edge));
    }

    private int value(ConstraintWidget w, ConstraintAnchorProvider.Type edge) throws Exception {
        // Each read solves again, so a test can read several edges after adding rows without a
        // separate solve.
        system.minimize();
        return system.getObjectVariableValue(w.getAnchor(edge));
    }

    /** Parent spans 0 to 300 wide and 0 to 200 high; widget is 100 wide and 50 high. */
    private void parentAndFixedSizeWidget() {
        system.addSingleValue(var(parent, LEFT), 0);
        system.addSingleValue(var(parent, RIGHT), 300);
        system.addSingleValue(var(parent, TOP), 0);
        system.addSingleValue(var(parent, BOTTOM), 200);
        system.createRowWithStrength(var(widget, RIGHT), var(widget, LEFT), 100, 6);
        system.createRowWithStrength(var(widget, BOTTOM), var(widget, TOP), 50, 6);
    }

    /** x bounded to 150..250 by hard inequalities, with a softer wish for x = wish. */
    private float boundedWish(int wish) throws Exception {
        // The reset lets one test call this three times, each time on an empty system.
        system.reset();
        SolverVariable zero = var(parent, LEFT);
        SolverVariable x = var(widget, LEFT);
        system.addSingleValue(zero, 0);
        system.addGreaterThan(x, zero, 150, 6);
        system.addLowerThan(x, zero, 250, 6);
        system.createRowWithStrength(x, zero, wish, 2);
        system.minimize();
        return x.computedValue;
    }

    @Test
    public void laysOutAWidgetWithMarginsInItsParent() throws Exception {
        parentAndFixedSizeWidget();
        system.createRowWithStrength(var(widget, LEFT), var(parent, LEFT), 20, 2);
        system.addLowerThan(var(widget, RIGHT), var(parent, RIGHT), -30, 6);

        assertEquals(20, value(widget, LEFT));
        // The weak margin puts left at 20 and the width makes right 120, well inside the hard
        // limit of 300 - 30 = 270, so that limit never acts.
        assertEquals(120, value(widget, RIGHT));
    }

    @Test
    public void hardInequalitiesHoldOnlyWhereTheGoalWouldCrossThem() throws Exception {
        // A wish of 20 lies below the bound of 150 and is lifted to it; a wish of 200 lies inside
        // 150..250 and is kept.
        assertEquals(150, boundedWish(20), 0.01);
        assertEquals(200, boundedWish(200), 0.01);
        LinearSystem.metrics = new Metrics();
        // the wish row leaves the upper bound's row negative, which only the dual pass mends
        assertEquals(250, boundedWish(280), 0.01);
        assertTrue(LinearSystem.metrics.dualIterations > 0);
    }

    @Test
    public void anEqualityOnTheEdgeOfABoundStaysHard() throws Exception {
        SolverVariable zero = var(parent, LEFT);
        SolverVariable x = var(widget, LEFT);
        system.addSingleValue(zero, 0);
        system.addLowerThan(x, zero, 250, 6);
        // over the bound's row this reads 0 = slack, which must pin the slack at zero
        system.createRowWithStrength(x, zero, 250, 6);
        system.createRowWithStrength(x, zero, 20, 2);

        // Both equality rows target x; the strength 6 row at 250 holds, and the strength 2 wish of
        // 20 gives way.
        assertEquals(250, value(widget, LEFT));
    }

    @Test
    public void aStrongerWishOutweighsAWeakerOneThroughAPivot() throws Exception {
        SolverVariable zero = var(parent, LEFT);
        SolverVariable x = var(widget, LEFT);
        system.addSingleValue(zero, 0);
        system.createRowWithStrength(x, zero, 50, 2);
        system.addLowerThan(x, zero, 40, 6);
        system.createRowWithStrength(x, zero, 30, 1);
        LinearSystem.metrics = new Metrics();

        // The strength 2 wish of 50 beats the strength 1 wish of 30 but is capped by the hard x ≤
        // 40, so x ends at 40.
        assertEquals(40, value(widget, LEFT));
        assertTrue(LinearSystem.metrics.pivots > 0);
    }

    @Test
    public void biasAndRatioRowsShareTheFreeSpace() throws Exception {
        parentAndFixedSizeWidget();
        // Bias 0.2 over the free space of 300 - 100 = 200 puts the left edge at 0.2 * 200 = 40.
        system.addCenteringConstraint(var(widget, LEFT), var(parent, LEFT),
                var(parent, RIGHT), var(widget, RIGHT), 0.2f, 6);
        // 0.8 * top = 0.2 * (200 - 10 - bottom), bottom = top + 50
        system.addRatioConstraint(var(widget, TOP), var(parent, TOP), 0, 0.2f,
                var(parent, BOTTOM), var(widget, BOTTOM), 10, 6);
        SolverVariable quarter = system.createObjectVariable(new ConstraintAnchorProvider());
        // quarter = 0.25 * (300 - 0) = 75.
        system.addConstraint(LinearSystem.createRowDimensionRatio(system, quarter,
                var(parent, LEFT), var(parent, RIGHT), 0.25f, false));
        system.minimize();

        assertEquals(40, value(widget, LEFT));
        // With bottom = top + 50, the ratio row gives 0.8 * top = 0.2 * (140 - top), so top = 28.
        assertEquals(28, value(widget, TOP));
        assertEquals(75, quarter.computedValue, 0.01);
    }

    @Test
    public void circleConstraintOffsetsTheCentres() throws Exception {
        parentAndFixedSizeWidget();
        // Angle 0 with radius 40 puts the widget's centre 40 to the right of the parent's (150 +
        // 40 = 190), so left = 190 - 50 = 140; the vertical centres meet at 100, so top = 100 - 25
        // = 75.
        system.addCenterConstraint(widget, parent, 0f, 40);

        assertEquals(140, value(widget, LEFT));
        assertEquals(75, value(widget, TOP));
    }

    @Test
    public void addSingleValueRedefinesAVariable() throws Exception {
        SolverVariable x = var(widget, LEFT);
        system.addSingleValue(x, 10);
        system.addSingleValue(x, 30);
        // The second value replaces the first rather than conflicting with it.
        assertEquals(30, value(widget, LEFT));

        // x now defined through another variable: the new value moves that one
        system.reset();
        system.createRowWithStrength(var(widget, RIGHT), var(widget, LEFT), 100, 6);
        system.addSingleValue(var(widget, RIGHT), 250);
        // Right is pinned at 250 and right = left + 100, so the new value reaches left as 150.
        assertEquals(150, value(widget, LEFT));
    }

    @Test
    public void solvesAgainAfterResetAndPastTheInitialCapacity() throws Exception {
        parentAndFixedSizeWidget();
        system.createRowWithStrength(var(widget, LEFT), var(parent, LEFT), 20, 2);
        assertEquals(120, value(widget, RIGHT));

        system.reset();
        ConstraintAnchorProvider last = parent.getAnchor(LEFT);
        system.addSingleValue(var(parent, LEFT), 0);
        // Each of the 20 widgets sits at least 5 past the previous right edge, weakly wishes to
        // touch it, and is 10 wide, so each step adds 15: the first right edge is at 15 and the
        // last at 20 * 15 = 300.
        for (int i = 0; i < 20; i++) {
            // The first link reuses widget so that its right edge can be read at the end.
            ConstraintWidget next = i == 0 ? widget : new ConstraintWidget();
            system.addGreaterThan(var(next, LEFT), system.createObjectVariable(last), 5, 6);
            system.createRowWithStrength(var(next, LEFT), system.createObjectVariable(last), 0, 1);
            system.createRowWithStrength(var(next, RIGHT), var(next, LEFT), 10, 6);
            // last moves to this widget's right edge, the anchor the next link starts from.
            last = next.getAnchor(RIGHT);
        }
        system.minimize();
        assertEquals(15, value(widget, RIGHT));
        assertEquals(300, system.getObjectVariableValue(last));
    }
}
