/*
 * Stand-in for the Tencent live SDK (com.tencent.live2.V2TXLiveDef), which no registry here
 * serves: its definitions used by the player.
 */
package com.tencent.live2;

public final class V2TXLiveDef {
    private V2TXLiveDef() {
    }

    /** How the picture fills the render view. */
    public enum V2TXLiveFillMode {
        /** Fills the view, cropping the picture. */
        V2TXLiveFillModeFill,
        /** Shows the whole picture, with bars where the ratios differ. */
        V2TXLiveFillModeFit
    }
}
