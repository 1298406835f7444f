/*
 * Starts the real game through GameDriver, opening one Arcade fight of fighter 0 on background 0
 * for the whole class, and tests the rules on that live fight. It covers hud input, heat costs,
 * hits and slow motion, camera zoom, power-ups, the AI, pause, the next opponent, the Learner, the
 * countdown and randomBackground. All tests share one screen and its players, so several of them
 * restore the power, heat, difficulty or flags they change. Game state is read and changed on the
 * render thread through run and call, while waitFor checks its conditions between frames.
 */
package com.tornerix.game;

import static com.tornerix.game.GameDriver.*;
import static com.tornerix.game.spriteActor.ACTIONS.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.tornerix.game.AIAndRelated.AI;
import com.tornerix.game.AIAndRelated.Learner;

import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/** A fight of KnightSkeleton and Wolf: its rules, the win, the learner and randomBackground. */
public class FightTest {

    /**
     * Every setPos in these tests uses this y, so the fighters start on the ground rather than in
     * the air.
     */
    private static final float GROUND = Player.MIN_DOWN_GROUND;
    private static mainScreen screen;
    private static Hud hud;

    @BeforeClass
    public static void fightStarted() {
        start();
        // Arcade is used because theAisLossBringsTheNextOpponentWithFullPower relies on its
        // next-in-list rule.
        screen = fight("Arcade", 0, 0);
        hud = screen.hud;
        // The players move once the countdown is over.
        waitFor(() -> GameDriver.<Float>field(screen, "m_fCountDownTimer") > Constants.COUNTDOWN_TIME);
    }

    @Test
    public void theHudSendsTheLeftHalfToThePadAndTheRightHalfToAttacks() {
        // Drags from (300, 400); screen y grows downward. Within 0.7 of the pad radius: no direction.
        int[][] drags = {{0, -100, 1}, {100, 0, 2}, {0, 100, 3}, {-100, 0, 4}, {-25, 25, 0}};
        for (int[] drag : drags) {
            // Down, drag, read and up all run in one posted block, so no frame runs between the
            // drag and the read.
            int direction = call(() -> {
                hud.touchDown(300, 400, 0, 0);
                hud.touchDragged(300 + drag[0], 400 + drag[1], 0);
                hud.standardizeInput();
                assertEquals('n', hud.getButtonPressed());
                hud.touchUp(300 + drag[0], 400 + drag[1], 0, 0);
                return hud.getGamepadPos();
            });
            assertEquals(drag[2], direction);
        }
        char attack = call(() -> {
            // x 1000 lies in the right half of the 1280 px window, so the touch presses one of the
            // attack buttons.
            hud.touchDown(1000, 400, 0, 0);
            char pressed = hud.getButtonPressed();
            hud.touchUp(1000, 400, 0, 0);
            return pressed;
        });
        assertTrue("abxy".indexOf(attack) >= 0);
        // Once the touch is released, no button is reported.
        assertEquals('n', (char) call(hud::getButtonPressed));
    }

    @Test
    public void thePlayerTurnsPadAndButtonIntoActions() {
        run(() -> {
            Player human = players()[0], ai = players()[1];
            human.setPos(0, GROUND);
            // Direction 2 moves the player right by exactly one BASE_MOVING_SPEED step from x 0;
            // direction 4 moves it back to 0 and turns it left.
            human.calcPosandActionFromInput(2, 'n', hud);
            assertEquals(Player.BASE_MOVING_SPEED, human.getPos().x, 0);
            human.calcPosandActionFromInput(4, 'n', hud);
            assertEquals(0, human.getPos().x, 0);
            assertEquals(spriteActor.FACE.LEFT, human.getFace());
            assertSame(RUN, field(human, "action"));
            human.calcPosandActionFromInput(1, 'n', hud);
            assertSame(JUMP, field(human, "action"));

            // An attack needs more heat than it costs, else the player idles and its heat bar blinks.
            int cost = human.heatPowerMap.get(PUNCH_RIGHT);
            // With cost + 1 heat the punch goes through, but with exactly cost it does not, so the
            // heat must be strictly greater than the cost.
            human.setHeat(cost + 1);
            human.calcPosandActionFromInput(0, 'a', hud);
            assertSame(PUNCH_RIGHT, field(human, "action"));
            human.setHeat(cost);
            human.calcPosandActionFromInput(0, 'a', hud);
            assertSame(IDLE, field(human, "action"));
            assertTrue(field(field(hud, "heatBar"), "blink"));
            // The AI uses the second heat bar, so each player's shortage blinks its own bar.
            ai.setHeat(0);
            ai.calcPosandActionFromInput(0, 'b', hud);
            assertTrue(field(field(hud, "heatBar2"), "blink"));

            // Power 0 makes the player the loser; restored at once, so the round goes on.
            human.setPower(0);
            human.calcPosandActionFromInput(2, 'n', hud);
            assertSame(human, mainScreen.m_playerLost);
            mainScreen.m_playerLost = null;
            // Restores 900 power and 800 heat so that the later tests find both fighters able to
            // fight.
            human.setPower(900);
            human.setHeat(800);
        });
    }

    @Test
    public void aHitCostsTheHitOneTenTimesTheHittersPowerAndStartsSlowMotion() {
        Player[] p = players();
        run(() -> {
            p[1].setHeat(0); // the AI cannot attack
            p[0].setHeat(800);
            // Moving right turns the human toward where the AI is placed below.
            p[0].calcPosandActionFromInput(2, 'n', hud);
        });
        int[] before = new int[1];
        boolean[] slowMotion = new boolean[1];
        // The positions are set inside the condition, so they are applied again on every poll
        // until both fighters are free and the AI faces left.
        waitFor(() -> {
            // Not while one of them jumps, attacks or is hit.
            for (Player player : p)
                if (player.getAction() != RUN && player.getAction() != IDLE || AI.slowMotion)
                    return false;
            // 50 apart, face to face: the AI's x is its right edge.
            p[0].setPos(-400, GROUND);
            // The human's right edge is at -400 + w0. The AI's right edge is at -350 + w0 + w1, so
            // its left edge is at -350 + w0, which is 50 further on.
            p[1].setPos(-350 + p[0].getCurrentSprite().getWidth() + p[1].getCurrentSprite().getWidth(), GROUND);
            return p[1].getFace() == spriteActor.FACE.LEFT;
        });
        // Two frames let the new positions take effect before the punch.
        frames(2);
        run(() -> {
            before[0] = p[1].getPower();
            hud.touchDown(1000, 400, 0, 0);
            assertEquals('a', hud.getButtonPressed());
        });
        waitFor(() -> {
            // The flag is sampled on every poll until the power drops, so it is caught while the
            // hit's slow motion is on.
            slowMotion[0] = AI.slowMotion;
            return p[1].getPower() < before[0];
        });
        run(() -> hud.touchUp(1000, 400, 0, 0));
        assertTrue(slowMotion[0]);
        // The AI loses ten times the attacker's PUNCH_RIGHT value, and the attacker's heat falls
        // from 800 by that punch's heat cost.
        assertEquals(before[0] - 10 * p[0].actionPowerMap.get(PUNCH_RIGHT), p[1].getPower());
        assertEquals(800 - p[0].heatPowerMap.get(PUNCH_RIGHT), p[0].getHeat(), 0);
    }

    @Test
    public void theCameraZoomsOutWhenTheFightersPartAndBackIn() {
        Player[] p = players();
        run(() -> {
            // Set 3700 apart, the fighters widen the viewport past 1920; set 600 apart, they bring
            // it back to exactly 1920.
            p[0].setPos(-1800, GROUND);
            p[1].setPos(1900, GROUND);
        });
        waitFor(() -> screen.viewport.getWorldWidth() > 1920);
        waitFor(() -> {
            p[0].setPos(-300, GROUND);
            p[1].setPos(300, GROUND);
            return screen.viewport.getWorldWidth() == 1920;
        });
    }

    @Test
    public void aTappedPowerUpGivesHeatAndFlamesOnce() {
        PowerUP apple = Hud.powerUps[0];
        run(() -> {
            // Vanishing first ends any throw already in flight, which would otherwise make this
            // throw be ignored.
            apple.vanish();
            players()[0].setHeat(300);
            apple.throwPower(3, new Constants.Pos(-600, -420), 1599.9999f, 600);
        });
        frames(3);
        tap(hud, apple);
        // Heat goes from 300 to 750, so the apple is worth 450.
        assertEquals(750, players()[0].getHeat(), 0);
        assertEquals(1.0f, (float) field(players()[0], "m_dFlamesTime"), 0);
        run(() -> {
            Player human = players()[0];
            Constants.Pos first = new Constants.Pos(-600, -420), second = new Constants.Pos(-300, -420);
            // Heat past 900 is ignored.
            human.setHeat(500);
            apple.throwPower(3, first, 1599.9999f, 600);
            human.atePowerUp(apple);
            // 500 + 450 would give 950, which is past 900, so the gain is dropped and the power-up
            // is not left active.
            assertEquals(500, human.getHeat(), 0);
            assertFalse(PowerUP.m_bPowerupActive);
            // A throw in flight ignores the next; vanish ends the flight.
            apple.throwPower(3, first, 1599.9999f, 600);
            apple.throwPower(3, second, 1599.9999f, 600);
            // assertSame checks for the very Pos object, which shows that the second throw did not
            // replace the first.
            assertSame(first, apple.pos);
            apple.vanish();
            apple.throwPower(3, second, 1599.9999f, 600);
            assertSame(second, apple.pos);
            apple.vanish();
        });
    }

    @Test
    public void theAiComesCloserAttacksAndEatsPowerUps() {
        Player[] p = players();
        run(() -> {
            p[0].setPos(-900, GROUND);
            p[1].setPos(900, GROUND);
            p[1].setHeat(800);
        });
        // Starting 1800 apart, the AI has to run or jump toward the human, so its x drops below
        // 900.
        waitFor(() -> p[1].getAction() == JUMP || p[1].getAction() == RUN);
        assertTrue(call(() -> p[1].getPos().x) < 900);
        waitFor(() -> p[1].getAction().name().matches("PUNCH.*|KICK.*"));

        // Saved so that the raised level does not carry over into later tests.
        double level = mainScreen.difficultyLevel;
        run(() -> {
            // At a high level the AI soon takes the thrown power-up.
            mainScreen.difficultyLevel = 90;
            p[1].setHeat(0);
            mainScreen.powerPickUpNumber = 2;
            Hud.powerUps[2].throwPower(5, new Constants.Pos(-600, -420), 1599.9999f, 600);
        });
        // The AI's heat was 0, so any rise means it ate the power-up.
        waitFor(() -> p[1].getHeat() > 0);
        run(() -> mainScreen.difficultyLevel = level);
    }

    @Test
    public void thePauseButtonPausesAndResumes() {
        // Actor 4 of the hud stage is the pause button; tapping it again resumes the game.
        tap(hud, hud.getActors().get(4));
        assertTrue(mainScreen.m_bPause);
        float x = call(() -> players()[1].getPos().x);
        frames(10);
        // An unchanged x after 10 frames shows that the AI does not move while paused.
        assertEquals(x, call(() -> players()[1].getPos().x), 0);
        tap(hud, hud.getActors().get(4));
        assertFalse(mainScreen.m_bPause);
    }

    @Test
    public void theAisLossBringsTheNextOpponentWithFullPower() {
        Player beaten = players()[1];
        // Arcade's rule wraps round: after the last name in the list, the next index is 0.
        int next = (zenCore.playerNameList.indexOf(beaten.name()) + 1) % zenCore.playerNameList.size();
        run(() -> beaten.setPower(0));
        waitFor(() -> players()[1] != beaten);
        assertEquals(zenCore.playerNameList.get(next), players()[1].name());
        assertEquals(900, players()[1].getPower());
        assertTrue(players()[1].isAI);
        // The AI's loss does not set m_playerLost, so the fight simply continues with the new
        // opponent.
        assertNull(mainScreen.m_playerLost);
    }

    @Test
    public void theLearnerKeepsCloseAttacksInABoundedMemoryAndPredictsTheNearest() {
        run(() -> {
            Player[] p = players();
            Learner learner = new Learner();
            learner.updatePlayers(p);
            learner.bLearnerActive = true; // the game keeps it off
            // Distances 0 to 99 get one entry each, 'x' below 10 and 'a' above, so 3 predicts 'x'
            // and 60 predicts 'a'.
            for (int distance = 0; distance < 100; distance++)
                teach(learner, p, distance, distance < 10 ? 'x' : 'a');
            assertEquals('x', learner.predictAction(3));
            assertEquals('a', learner.predictAction(60));
            teach(learner, p, 450, 'y'); // 400 or farther is not recorded
            assertEquals('a', learner.predictAction(450));
            teach(learner, p, 300, 'b'); // the memory is full: the ten oldest go
            // Dropping the ten oldest entries removes every 'x' at 0 to 9, so the nearest entry to
            // 3 is the 'a' at 10.
            assertEquals('a', learner.predictAction(3));
            // For 280, the 'b' at 300 is 20 away, while the nearest 'a', at 99, is 181 away.
            assertEquals('b', learner.predictAction(280));
            players()[0].calcPosandActionFromInput(0, 'n', hud);
        });
    }

    /** Places the players that far apart, as the learner measures it, and learns the button. */
    private static void teach(Learner learner, Player[] p, double distance, char button) {
        float widths = p[1].getCurrentSprite().getWidth();
        // The learner measures from edge to edge: only the AI's width when both fighters face the
        // same way, and both widths when they face each other.
        if (p[0].getFace() != p[1].getFace())
            widths += p[0].getCurrentSprite().getWidth();
        p[0].setPos(-500, GROUND);
        p[1].setPos((float) (-500 + distance + widths), GROUND);
        p[0].calcPosandActionFromInput(0, button, hud);
        learner.learn();
    }

    @Test
    public void theCountdownEndsOnceOnTimeAndRearms() {
        run(() -> {
            Countdown countdown = new Countdown("Fonts/GameFonts");
            SpriteBatch batch = new SpriteBatch();
            // The second round checks that the countdown rearms after it has ended.
            for (int round = 0; round < 2; round++) {
                int calls = 1;
                while (!countdown.start(4, batch, 0.5f))
                    calls++;
                // One call arms it, eight steps of 0.5 reach 4, and the next call ends it.
                assertEquals(10, calls);
                assertFalse(countdown.active());
            }
            batch.dispose();
        });
    }

    @Test
    public void randomBackgroundStoresTheIndexOfTheBackgroundItReturns() {
        // The chooser is private to zenCore, so it is read by reflection.
        ChooseBackgroundScreen chooser = field(game, "_chooseBackgroundScreen");
        Set<Integer> seen = new HashSet<>();
        run(() -> {
            int chosen = zenCore.bgNUmber;
            // With 200 draws, the chance of missing any one background is (7/8)^200, which is
            // tiny.
            for (int i = 0; i < 200; i++) {
                TextureRegionDrawable background = chooser.randomBackground();
                assertSame(zenCore.backgrounds[zenCore.bgNUmber], background);
                seen.add(zenCore.bgNUmber);
            }
            // Restored so that the fight's chosen background index stays as it was.
            zenCore.bgNUmber = chosen;
        });
        assertEquals(8, seen.size());
    }
}
