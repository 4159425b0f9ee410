package admost.sdk;

/**
 * Stand-in for the AdMost mediation SDK, which is not rebuilt here: its views never fill.
 */
public class AdMostViewBinder {

    private AdMostViewBinder() {
    }

    public static class Builder {

        public Builder(int layoutId) {
        }

        public Builder titleId(int id) {
            return this;
        }

        public Builder textId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder isRoundedMode(boolean roundedMode) {
            return this;
        }

        public Builder isFixed(boolean fixed) {
            return this;
        }

        public AdMostViewBinder build() {
            return new AdMostViewBinder();
        }
    }
}
