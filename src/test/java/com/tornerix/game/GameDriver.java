package com.tornerix.game;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.tornerix.game.desktop.DesktopLauncher;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Starts the game as DesktopLauncher does, in a 1280x720 window (under Xvfb), and runs test code on
 * its render thread. Touches go to the input processor that the game itself set.
 */
class GameDriver {

    static zenCore game;

    /** Starts the game and waits for the mode menu. */
    static void start() {
        Thread thread = new Thread(() -> DesktopLauncher.main(new String[0]));
        thread.setDaemon(true);
        thread.start();
        long end = System.currentTimeMillis() + 30000;
        while (Gdx.app == null) {
            assertTrue("the game did not start", System.currentTimeMillis() < end);
            sleep(50);
        }
        waitFor(() -> (game = (zenCore) Gdx.app.getApplicationListener()).getScreen() instanceof ChooseGameMode);
    }

    /** Picks the mode, a fighter and a background as a user does, and waits for the fight. */
    static mainScreen fight(String mode, int fighter, int background) {
        ChooseGameMode menu = (ChooseGameMode) game.getScreen();
        tap(menu.stage, mode.equals("Arcade") ? menu.Arcade : menu.Infinite);
        pick(fighter);
        return chooseBackground(background);
    }

    /** Taps a background in view on background select and waits for the fight. */
    static mainScreen chooseBackground(int background) {
        waitFor(() -> game.getScreen() instanceof ChooseBackgroundScreen);
        ChooseBackgroundScreen backgrounds = (ChooseBackgroundScreen) game.getScreen();
        tap(backgrounds.stage, backgrounds.stage.getActors().get(background));
        waitFor(() -> game.getScreen() instanceof mainScreen);
        return (mainScreen) game.getScreen();
    }

    /** Taps a fighter on character select: 0 KnightSkeleton, 1 Wolf, 2 KnifeSkeleton ... 7 Shooter. */
    static void pick(int fighter) {
        waitFor(() -> game.getScreen() instanceof choosePlayerScreen && !choosePlayerScreen.m_bPlayerChoosen);
        choosePlayerScreen select = (choosePlayerScreen) game.getScreen();
        tap(select.stage, select.stage.getActors().get(fighter));
    }

    static Player[] players() {
        return field(mainScreen.class, "players");
    }

    /** A field the game keeps to itself; owner is a class for a static one. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner instanceof Class ? null : owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the code on the render thread, between two frames, and returns its result. */
    static <T> T call(Callable<T> code) {
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(code.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        try {
            return result.get(30, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void run(Runnable code) {
        call(() -> {
            code.run();
            return null;
        });
    }

    /** Waits until the condition, checked between frames, holds. */
    static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!call(condition)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleep(20);
        }
    }

    static void frames(int count) {
        for (int i = 0; i < count; i++)
            run(() -> { });
    }

    /** A tap at window coordinates (y down), held for a frame. */
    static void tap(float x, float y) {
        run(() -> Gdx.input.getInputProcessor().touchDown((int) x, (int) y, 0, 0));
        frames(2);
        run(() -> Gdx.input.getInputProcessor().touchUp((int) x, (int) y, 0, 0));
    }

    /** A drag from one window point to another, a step a frame, released at the end. */
    static void drag(int fromX, int toX, int y) {
        run(() -> Gdx.input.getInputProcessor().touchDown(fromX, y, 0, 0));
        for (int step = 1; step <= 3; step++) {
            int x = fromX + (toX - fromX) * step / 3;
            run(() -> Gdx.input.getInputProcessor().touchDragged(x, y, 0));
        }
        run(() -> Gdx.input.getInputProcessor().touchUp(toX, y, 0, 0));
    }

    /** A tap on the middle of a stage's actor. */
    static void tap(Stage stage, Actor actor) {
        Vector2 point = call(() -> stage.stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2))));
        tap(point.x, point.y);
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
