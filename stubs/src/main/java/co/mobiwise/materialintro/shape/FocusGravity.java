// Stand-in for MaterialIntroView's FocusGravity (co.mobiwise.materialintro 1.6), which no registry
// here serves: where on the target the clear circle sits.
package co.mobiwise.materialintro.shape;

public enum FocusGravity {
    LEFT, CENTER, RIGHT
}
