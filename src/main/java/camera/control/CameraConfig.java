/*
 * Public fields for camera sizes and facing. setViewSize stores the scale as aspectRatio, puts its
 * first argument in defaultWidth and divides it by the scale for defaultHeight: 1080 at 0.75 gives
 * 1440.
 */
package camera.control;

public class CameraConfig {
    public float aspectRatio;
    public int defaultWidth;
    public int defaultHeight;
    public int sensorOrientation;
    public int previewWidth;
    public int previewHeight;
    public int pictureWidth;
    public int pictureHeight;
    public boolean frontFacing;

    public void setViewSize(int viewHeight, int viewWidth, float sizeScale) {
        aspectRatio = sizeScale;
        defaultWidth = viewHeight;
        defaultHeight = (int) (viewHeight / aspectRatio);
    }
}
