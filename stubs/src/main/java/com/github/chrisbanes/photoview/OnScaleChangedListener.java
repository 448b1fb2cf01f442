// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview, chrisbanes/PhotoView), which no Maven registry serves.
package com.github.chrisbanes.photoview;

public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
