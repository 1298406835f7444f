/*
 * Tests the Bluetooth pairing that Connectivity runs. The setup runs Connectivity once on the test
 * thread, which brings up the pairing dialog with its device list and starts discovery. Each test
 * then either connects by tapping a listed device, connects by having a device reach the listening
 * server socket, or checks a failure path. The connection threads post their results to the main
 * looper, which runs only when idled, so the tests poll it by hand. ListeningAdapter shares static
 * state with the tests through serverSocket and refuseNext.
 */
package com.tornerix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.io.IOException;
import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Bluetooth pairing on the real AndroidLauncher class, with Robolectric's Bluetooth shadows as
 * the device. The activity is only attached: its onCreate would start libGDX, which needs OpenGL
 * ES.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ConnectivityTest.ListeningAdapter.class)
public class ConnectivityTest {

    private AndroidLauncher activity;
    private BluetoothAdapter adapter;
    private BluetoothDevice bonded;
    private Dialog dialog;
    private ListView list;

    @Before
    public void pairingDialogIsUp() {
        // get() returns the activity without running its lifecycle, so it only serves as the
        // Context that Connectivity and AcceptThread are given.
        activity = Robolectric.buildActivity(AndroidLauncher.class).get();
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        bonded = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        // A bonded device is set before Connectivity runs, so it is listed at position 0 ahead of
        // any device found later.
        shadowOf(adapter).setBondedDevices(Collections.singleton(bonded));

        // As the Multiplayer mode's thread runs it.
        new Connectivity(activity).run();
        // Connectivity's dialog and discovery are posted to the main looper, so it must be idled
        // before the dialog can be looked up.
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowDialog.getLatestDialog();
        list = dialog.findViewById(R.id.listView1);
        assertTrue(dialog.isShowing());
        assertTrue(adapter.isDiscovering());
    }

    @Test
    public void tappingAListedDeviceConnects() {
        BluetoothDevice found = ShadowBluetoothDevice.newInstance("66:77:88:99:AA:BB");
        // The found device is appended after the bonded one, giving two rows.
        discover(found);
        assertEquals(2, list.getCount());
        assertEquals(bonded, list.getItemAtPosition(0));
        assertEquals(found, list.getItemAtPosition(1));

        list.performItemClick(null, 1, 1);
        assertConnected();
    }

    @Test
    public void aDeviceConnectingToTheServerSocketConnects() {
        // Simulating a connection on the socket AcceptThread listens on makes its blocking accept
        // return.
        shadowOf(ListeningAdapter.serverSocket).deviceConnected(
                ShadowBluetoothDevice.newInstance("66:77:88:99:AA:BB"));
        assertConnected();
    }

    @Test
    public void aFailedConnectLeavesTheDialogUp() throws Exception {
        // The shadow device hands out one socket; closed, it refuses to connect.
        bonded.createRfcommSocketToServiceRecord(AcceptThread.MY_UUID).close();

        // Position 0 is the bonded device whose only socket was closed above, so its connect
        // throws and ConnectThread returns without handing a socket to Connectivity.
        list.performItemClick(null, 0, 0);
        // ConnectThread stops discovery before it connects.
        waitFor(() -> !adapter.isDiscovering());
        // The pause leaves time for a wrongly posted toast or dismiss to arrive before the checks.
        sleepAndIdle(300);
        assertTrue(dialog.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        // The discovery receiver is still registered, so a newly found device is still added.
        discover(ShadowBluetoothDevice.newInstance("66:77:88:99:AA:BB"));
        assertEquals(2, list.getCount());
    }

    @Test
    public void withNoListeningSocketTheAcceptThreadEnds() {
        // The next listen throws, so run must return rather than block on accept; cancel must then
        // cope with there being no server socket.
        ListeningAdapter.refuseNext = true;
        AcceptThread accept = new AcceptThread(adapter, activity);
        accept.run();
        accept.cancel();
    }

    @Test
    public void withNoAdapterTheToastIsShownOnTheUiThread() throws Exception {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        Thread thread = new Thread(new Connectivity(activity));
        thread.start();
        thread.join();
        // The toast is posted from the worker thread, so it only appears once the main looper
        // runs.
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Unable to turn on Bluetooth ", ShadowToast.getTextOfLatestToast());
    }

    private void assertConnected() {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Connected :-)", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertFalse(adapter.isDiscovering());
        // The receiver is unregistered, so a device found now is not listed.
        int listed = list.getCount();
        discover(ShadowBluetoothDevice.newInstance("12:34:56:78:9A:BC"));
        assertEquals(listed, list.getCount());
    }

    /**
     * Keeps the server socket that AcceptThread listens on, so that a device can connect; or
     * refuses to listen, once, as a phone with Bluetooth off does.
     */
    @Implements(BluetoothAdapter.class)
    public static class ListeningAdapter extends ShadowBluetoothAdapter {
        /**
         * Static, so tests reach the socket without a handle on the shadow instance; every
         * successful listen replaces it.
         */
        static BluetoothServerSocket serverSocket;
        static boolean refuseNext;

        @Implementation
        @Override
        protected BluetoothServerSocket listenUsingRfcommWithServiceRecord(String name, UUID uuid)
                throws IOException {
            if (refuseNext) {
                refuseNext = false;
                throw new IOException("Bluetooth is off");
            }
            // The socket is kept as it is returned, so that a test can later connect a device to
            // the very socket AcceptThread waits on.
            return serverSocket = super.listenUsingRfcommWithServiceRecord(name, uuid);
        }
    }

    private void discover(BluetoothDevice device) {
        // Sent through the activity so that the receiver Connectivity registered there gets it;
        // idling delivers it.
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The connection threads post to the main looper, which runs only when the test idles it. */
    private static void waitFor(BooleanSupplier condition) {
        // Gives up after 5 s; each round sleeps 10 ms and then idles the main looper so that
        // posted work runs.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleepAndIdle(10);
        }
    }

    private static void sleepAndIdle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
