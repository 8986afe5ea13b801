// Stand-in for io.branch.referral.BranchError (Branch SDK; see Branch): why a session could not start.
package io.branch.referral;

public class BranchError {

    private final String message;

    BranchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
