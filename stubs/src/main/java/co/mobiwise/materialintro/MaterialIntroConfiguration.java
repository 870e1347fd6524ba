// Stand-in for MaterialIntroView's MaterialIntroConfiguration (co.mobiwise.materialintro 1.6),
// which no registry here serves: settings shared by several intro views.
package co.mobiwise.materialintro;

public class MaterialIntroConfiguration {

    private long delayMillis;
    private boolean isFadeAnimationEnabled;
    private boolean dismissOnTouch;

    public long getDelayMillis() {
        return delayMillis;
    }

    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public boolean isFadeAnimationEnabled() {
        return isFadeAnimationEnabled;
    }

    public void setFadeAnimationEnabled(boolean fadeAnimationEnabled) {
        isFadeAnimationEnabled = fadeAnimationEnabled;
    }

    public boolean isDismissOnTouch() {
        return dismissOnTouch;
    }

    public void setDismissOnTouch(boolean dismissOnTouch) {
        this.dismissOnTouch = dismissOnTouch;
    }
}
