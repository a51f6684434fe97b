/*
 * Stand-in for CameraX (androidx.camera.core.UseCase), which no registry here serves. There is no
 * camera here: a use case is made and configured but never gets frames.
 */
package androidx.camera.core;

public abstract class UseCase {
    protected UseCase() {
    }
}
