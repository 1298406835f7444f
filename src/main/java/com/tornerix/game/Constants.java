/*
 * Holds shared layout, timing and learning numbers as static fields, plus a small mutable point
 * type.
 */
package com.tornerix.game;

public class Constants {
    public static final int backgroundScreenPADDING_X=150;
    public static final int backgroundScreenPADDING_Y=110;
    public static final int MIN_LEFT_BOUNDARY=-1920;
    public static final int MIN_DOWNBOUNDARY=-1080;
    public static final float MAXTIMEDELAY=4;
    public static final float MAX_MOVE_COMPLETE_RESPONSE=20f;
    /**
     * This field and three later ones are not final, so any code can change them at runtime and
     * every reader sees the new value.
     */
    public static double HEAT_TO_Time_Factor=0.0005;
    public static float RESULT_SCREEN_FLAME_DURATION=0.1f;
    public static int COUNTDOWN_TIME=4;
    public static final int LEARNER_ACTIVE_SIZE=50000000;
    public static final int LEARNER_RESET_VALUE=10;
    public static final int MIN_LEARN_DISTANCE=400;
    public static final float MAX_FACE_SWITCH_TIME=0.25f;
    public static int LearnedMovesCapacity=100;

    public static class Pos{
        public float x=0;
        public float y=0;
        Pos(float _x,float _y){
            x=_x;
            y=_y;
        }
    }
}
