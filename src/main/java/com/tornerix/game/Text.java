/*
 * Draws a string centred on the origin so that its width matches a requested size: it measures the
 * text at scale 1, scales the font, draws it, then restores scale 1.
 */
package com.tornerix.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

public class Text {

    private BitmapFont m_countDown;
    private BitmapFont m_font;
    private GlyphLayout m_glyText;

    Text(String fontFolder) {
        m_font = new BitmapFont(Gdx.files.internal(fontFolder + ".fnt"),
                Gdx.files.internal(fontFolder + ".png"), false);

        m_glyText = new GlyphLayout(m_font, "test");
    }

    public void showText(String text, float textSizeWidth, Batch batch, float offsetX, float offsetY) {

        m_glyText.setText(m_font, text);

        // Example: a requested width of 900 for text measuring 450 gives scale 2, drawn from x =
        // -225*2 = -450 to 450.
        float textScale = textSizeWidth / m_glyText.width;

        // Scales within 0.02 of 1 are left at 1, which the font already holds from the reset
        // below.
        if (! compareSizeEqual(textScale)) {
            m_font.getData().setScale(textScale);
        }

        // Begins and ends the batch itself, so callers must pass a batch that is not already
        // begun.
        batch.begin();
        m_font.draw(batch, text,
                0.0f - m_glyText.width / 2.0f * textScale + offsetX,
                (m_glyText.height / 2.0f) * textScale + 0.0f + offsetY);
        batch.end();

        // Restoring scale 1 keeps the next measurement at base size.
        m_font.getData().setScale(1.0f);
    }

    private boolean compareSizeEqual(float textScale) {
        if (Math.abs(textScale) - 1.0f < 0.02 &&
                Math.abs(textScale) - 1.0f > -0.02) {
            return true;
        }
        return false;
    }

    public void dispose() {
        m_font.dispose();
    }
}
