/*
 * Photo cropper. init decodes a downsampled bitmap, and resetMatrix places the frame and fits the
 * photo so it covers the frame. Touch and pinch then edit one shared matrix, and keepFrameCovered
 * pulls that matrix back after each change. The same matrix drives the on-screen image and
 * getOutput, so the saved crop matches what the frame showed. resetMatrix runs from both init and
 * onSizeChanged because either the bitmap or the view size may come first. It does nothing until
 * the view has a size.
 */
package com.rennonix.imagevideoselect.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a photo under a centred crop frame of a fixed aspect. The photo can be moved and pinched
 * but always covers the frame; getOutput() returns the part inside the frame at the output size.
 * Set up with setImagePath(..).setAspectRatio(..).setOutputSize(..).init(context).
 */
public class CropView extends AppCompatImageView {

    private String imagePath;
    private int aspectX = 1;
    private int aspectY = 1;
    private int outputWidth;
    private int outputHeight;
    private Bitmap bitmap;

    /**
     * Maps bitmap pixels to view coordinates; drawing, gestures and getOutput all read it.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Crop frame in view coordinates; empty until the view has been laid out.
     */
    private final RectF frame = new RectF();
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path shadePath = new Path();
    private ScaleGestureDetector scaleDetector;
    /**
     * Previous pointer position, used to turn moves into translation deltas.
     */
    private float lastX;
    private float lastY;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type makes the ImageView draw with the image matrix set here instead of
        // fitting the image itself.
        setScaleType(ScaleType.MATRIX);
        shadePaint.setColor(Color.parseColor("#99000000"));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        // Frame stroke of one density-independent pixel.
        framePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the fingers' focus point keeps the spot under the fingers still;
                // keepFrameCovered then undoes any shrink below the frame.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                return true;
            }
        });
    }

    public CropView setImagePath(String path) {
        this.imagePath = path;
        return this;
    }

    public CropView setAspectRatio(int x, int y) {
        this.aspectX = x;
        this.aspectY = y;
        return this;
    }

    public CropView setOutputSize(int width, int height) {
        this.outputWidth = width;
        this.outputHeight = height;
        return this;
    }

    /**
     * Loads the photo, scaled down by powers of two while it stays at least twice the output size.
     */
    public void init(Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(imagePath, options);
        int sample = 1;
        // Example: a 4000×3000 photo with 500×500 output: 4000/2=2000 and 3000/2=1500 are both at
        // least 1000, so sample becomes 2. Then 4000/4=1000 passes but 3000/4=750 fails, so the
        // decode is 2000×1500. With no output size the loop is skipped and the full size is
        // decoded.
        while (outputWidth > 0 && options.outWidth / (sample * 2) >= outputWidth * 2
                && options.outHeight / (sample * 2) >= outputHeight * 2) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        setImageBitmap(bitmap);
        // Fits the new bitmap to the frame; this does nothing yet if the view is not measured.
        resetMatrix();
    }

    /**
     * The part of the photo inside the frame, scaled to the output size (or the frame's size when
     * none was set); null before a photo is loaded.
     */
    public Bitmap getOutput() {
        if (bitmap == null || frame.isEmpty()) return null;
        // Without an output size the crop keeps the frame's on-screen pixel size.
        int width = outputWidth > 0 ? outputWidth : Math.round(frame.width());
        int height = outputHeight > 0 ? outputHeight : Math.round(frame.height());
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A copy, so the on-screen matrix is left unchanged.
        Matrix toOutput = new Matrix(matrix);
        // Moving the frame's corner to the origin and then scaling frame size to output size turns
        // view coordinates inside the frame into output pixels. For example, a 300-wide frame with
        // a 600 output doubles everything.
        toOutput.postTranslate(-frame.left, -frame.top);
        toOutput.postScale(width / frame.width(), height / frame.height());
        // Bitmap filtering smooths the resampling when the output size differs from the frame.
        new Canvas(output).drawBitmap(bitmap, toOutput, new Paint(Paint.FILTER_BITMAP_FLAG));
        return output;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame depends on the view size, so the frame and the photo fit are recomputed on
        // every size change.
        resetMatrix();
    }

    private void resetMatrix() {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) return;
        // The frame takes the full width at the aspect unless that is too tall, and then the full
        // height. In a 1080×1200 view, 4:3 gives 1080×810. At 3:4 the frame would be 1440 tall,
        // which does not fit, so it becomes 900×1200.
        float frameWidth = width;
        float frameHeight = frameWidth * aspectY / aspectX;
        if (frameHeight > height) {
            frameHeight = height;
            frameWidth = frameHeight * aspectX / aspectY;
        }
        frame.set((width - frameWidth) / 2, (height - frameHeight) / 2, (width + frameWidth) / 2, (height + frameHeight) / 2);
        matrix.reset();
        if (bitmap != null) {
            // The larger of the two ratios makes the photo cover the frame in both directions. For
            // example, a 1000×2000 bitmap in a 1080×810 frame uses max(1.08, 0.405)=1.08, giving
            // 1080×2160, centred vertically by the next step.
            float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
            matrix.postScale(scale, scale);
            matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        }
        setImageMatrix(matrix);
    }

    private void keepFrameCovered() {
        if (bitmap == null) return;
        // Bitmap bounds mapped through the matrix give where the photo currently sits on screen.
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(shown);
        // A pinch that made the photo smaller than the frame is undone by growing it about the
        // frame centre by the missing ratio, after which the bounds are remapped.
        if (shown.width() < frame.width() || shown.height() < frame.height()) {
            float grow = Math.max(frame.width() / shown.width(), frame.height() / shown.height());
            matrix.postScale(grow, grow, frame.centerX(), frame.centerY());
            shown.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(shown);
        }
        // After the scale step the photo is at least frame-sized, so each axis has a gap on at
        // most one side; the shift moves that edge back to the frame edge.
        float dx = shown.left > frame.left ? frame.left - shown.left : shown.right < frame.right ? frame.right - shown.right : 0;
        float dy = shown.top > frame.top ? frame.top - shown.top : shown.bottom < frame.bottom ? frame.bottom - shown.bottom : 0;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so isInProgress is current when the move case
        // checks it.
        scaleDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a one-finger move outside a pinch pans, so a pinch's moves are not also
                // applied as pans. lastX and lastY still update so the next drag starts without a
                // jump.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    keepFrameCovered();
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, panning continues from a finger that stays down: index 1 if
                // pointer 0 lifted, otherwise 0. This avoids a jump to the lifted finger's
                // position.
                lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                break;
        }
        // Always consuming keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn over the photo until resetMatrix has set a frame.
        if (frame.isEmpty()) return;
        shadePath.reset();
        // Even-odd filling of the whole view plus the frame rectangle shades only the area outside
        // the frame.
        shadePath.setFillType(Path.FillType.EVEN_ODD);
        shadePath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        shadePath.addRect(frame, Path.Direction.CW);
        canvas.drawPath(shadePath, shadePaint);
        canvas.drawRect(frame, framePaint);
    }
}
