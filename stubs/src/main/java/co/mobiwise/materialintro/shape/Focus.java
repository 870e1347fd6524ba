// Stand-in for MaterialIntroView's Focus (co.mobiwise.materialintro 1.6), which no registry here
// serves: how large the clear circle over the target is.
package co.mobiwise.materialintro.shape;

public enum Focus {
    /** Covers the whole target. */
    ALL,
    /** Fits the target's shorter side. */
    MINIMUM,
    /** Between the two. */
    NORMAL
}
