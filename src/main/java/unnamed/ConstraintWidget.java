/*
 * Holds one anchor per edge type in an array indexed by the enum's ordinal; the constructor fills
 * every slot, so getAnchor never returns null.
 */
package unnamed;

/**
 * A laid-out box with one anchor per edge.
 */
public class ConstraintWidget {

    private final ConstraintAnchorProvider[] anchors = new ConstraintAnchorProvider[ConstraintAnchorProvider.Type.values().length];

    public ConstraintWidget() {
        for (int i = 0; i < anchors.length; i++) {
            anchors[i] = new ConstraintAnchorProvider();
        }
    }

    public ConstraintAnchorProvider getAnchor(ConstraintAnchorProvider.Type type) {
        return anchors[type.ordinal()];
    }
}
