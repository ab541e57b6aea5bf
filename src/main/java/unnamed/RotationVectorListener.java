/*
 * Turns rotation-vector sensor readings into a 3x3 rotation matrix adjusted for the display's
 * current rotation and publishes it to other threads. Each event is converted into rawMatrix,
 * remapped into remappedMatrix, transposed in place, then copied under lock into rotationMatrix;
 * copyMatrix reads it under the same lock, and waiters on the listener's frameLock are woken. stop
 * unregisters the listener and posts a HandlerTask to the handler.
 */
package unnamed;

import android.content.Context;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.WindowManager;

public final class RotationVectorListener extends SensorListenerBase {
    public final float[] rawMatrix;
    public final float[] remappedMatrix;
    public final Object lock;
    public TypedHandler handler;
    public float[] rotationMatrix;
    public final Display display;
    public MatrixConsumer listener;
    public final SensorManager sensorManager;

    public RotationVectorListener(Context context) {
        Object sensorService = context.getSystemService("sensor");
        this.sensorManager = (SensorManager)sensorService;

        sensorService = context.getSystemService("window");
        WindowManager wm = (WindowManager)sensorService;
        this.display = wm.getDefaultDisplay();
        this.rawMatrix = new float[9];
        this.remappedMatrix = new float[9];
        this.lock = new Object();
    }

    @Override
    public final void handleSensorEvent(SensorEvent sensorEvent) {
        int rotation;
        float[] destMat;
        float[] srcMat;
        float[] data = sensorEvent.values;
        // An all-zero vector is skipped, so it neither creates nor changes rotationMatrix.
        if (data[0] == 0.0f && data[1] == 0.0f && data[2] == 0.0f) {
            return;
        }
        Object object = this.lock;
        synchronized (object) {
            // rotationMatrix is created by the first usable event; until then copyMatrix returns
            // false.
            if (this.rotationMatrix == null) {
                this.rotationMatrix = new float[9];
            }
        }
        destMat = this.rawMatrix;
        SensorManager.getRotationMatrixFromVector(destMat, (float[])data);
        rotation = this.display.getRotation();
        // Rotations 1, 2 and 3 are the 90, 180 and 270 degree display rotations; axis codes 1, 2,
        // 129 and 130 are AXIS_X, AXIS_Y, AXIS_MINUS_X and AXIS_MINUS_Y, so 90 degrees maps to (Y,
        // -X), 180 to (-X, -Y) and 270 to (-Y, X), while any other value copies the matrix
        // unchanged.
        if (rotation != 1) {
            if (rotation != 2) {
                if (rotation != 3) {
                    destMat = this.remappedMatrix;
                    System.arraycopy(this.rawMatrix, 0, destMat, 0, 9);
                } else {
                    srcMat = this.rawMatrix;
                    destMat = this.remappedMatrix;
                    SensorManager.remapCoordinateSystem(srcMat, 130, 1, destMat);
                }
            } else {
                srcMat = this.rawMatrix;
                destMat = this.remappedMatrix;
                SensorManager.remapCoordinateSystem(srcMat, 129, 130, destMat);
            }
        } else {
            srcMat = this.rawMatrix;
            destMat = this.remappedMatrix;
            SensorManager.remapCoordinateSystem(srcMat, 2, 129, destMat);
        }
        srcMat = this.remappedMatrix;
        float tmpData = srcMat[1];
        destMat = this.remappedMatrix;
        // Swapping entries 1 and 3, 2 and 6, and 5 and 7 transposes the row-major 3x3 matrix.
        destMat[1] = destMat[3];
        destMat[3] = tmpData;
        tmpData = destMat[2];
        destMat[2] = destMat[6];
        destMat[6] = tmpData;
        tmpData = destMat[5];
        destMat[5] = destMat[7];
        destMat[7] = tmpData;
        object = this.lock;
        synchronized (object) {
            data = this.rotationMatrix;
            System.arraycopy(destMat, 0, data, 0, 9);
        }
        MatrixConsumer consumer = this.listener;
        if (consumer == null) return;
        object = consumer.frameLock;
        synchronized (object) {
            object.notifyAll();
        }
    }

    public final void stop() {
        Object currentHandler = this.handler;
        // Does nothing when no handler is set, so a second call after a stop does nothing.
        if (currentHandler == null) return;
        this.sensorManager.unregisterListener(this);
        TypedHandler handler = this.handler;
        HandlerTask task = new HandlerTask(13);
        handler.post(task);
        this.handler = null;
    }

    public final boolean copyMatrix(float[] out) {
        Object object = this.lock;
        boolean copied = false;
        synchronized (object) {
            object = this.rotationMatrix;
            if (object != null) {
                object = this.rotationMatrix;
                System.arraycopy(object, 0, out, 0, 9);
                return true;
            }
        }
        return copied;
    }
}
