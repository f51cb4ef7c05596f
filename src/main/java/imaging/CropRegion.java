/*
 * Holds one crop's geometry, a source and a target rectangle plus rotation and scale, stored as
 * given in public mutable fields.
 */
package imaging;

import android.graphics.RectF;

public class CropRegion {

    public RectF sourceRect;
    public RectF targetRect;
    public float rotation;
    public float scale;

    public CropRegion(RectF sourceRect, RectF targetRect, float rotation, float scale) {
        this.sourceRect = sourceRect;
        this.targetRect = targetRect;
        this.rotation = rotation;
        this.scale = scale;
    }
}
