/*
 * Holds a screen's height and width in pixels and its density. All three start at zero, and no
 * getter reads them back.
 */
package sdk.model;

public class MetricsModel {

    private int heightPixels;
    private int widthPixels;
    private float density;

    public void setHeightPixels(int heightPixels) {
        this.heightPixels = heightPixels;
    }

    public void setWidthPixels(int widthPixels) {
        this.widthPixels = widthPixels;
    }

    public void setDensity(float density) {
        this.density = density;
    }
}
