/*
 * Draws the full-size game background each frame and, after AI.b_Collision reports a collision,
 * flashes it. For one second the drawn texture alternates every 0.2 seconds between the normal
 * background and zenCore.backgroundsFlash[zenCore.bgNUmber]. All timing state is static and
 * shared.
 */
package com.tornerix.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.tornerix.game.AIAndRelated.AI;

public class BackgroundManager {

    private static float flashTime = 1.0f;
    private static float changeOverInterval = 0.2f;
    /**
     * Starting above flashTime means no flash is shown until the first collision.
     */
    private static float currentTime = flashTime + 0.1f;
    private static float currentSameTime = 0.0f;
    private static TextureRegionDrawable m_texBackground;

    public static void draw(TextureRegionDrawable background , Batch spriteBatch)
    {
        if(AI.b_Collision)
        {
            currentTime = 0.0f;
            currentSameTime = 0.0f;
            m_texBackground = zenCore.backgroundsFlash[zenCore.bgNUmber];
        }

        if(currentTime > flashTime)
        {
            background.draw(spriteBatch,Constants.MIN_LEFT_BOUNDARY,Constants.MIN_DOWNBOUNDARY,3840,2160);
        }
        else
        {
            currentTime += Gdx.graphics.getDeltaTime();

            currentSameTime += Gdx.graphics.getDeltaTime();

            // At 60 frames per second the texture swaps about every 13 frames, so about four times
            // per flash.
            if(currentSameTime > changeOverInterval)
            {
                if(m_texBackground == zenCore.backgroundsFlash[zenCore.bgNUmber])
                    m_texBackground = background;
                else
                    m_texBackground = zenCore.backgroundsFlash[zenCore.bgNUmber];
                currentSameTime = 0.0f;
            }
            m_texBackground.draw(spriteBatch,Constants.MIN_LEFT_BOUNDARY,Constants.MIN_DOWNBOUNDARY,3840,2160);
        }
    }
}
