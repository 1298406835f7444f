/*
 * Sets up a Bluetooth link between two devices from a background thread. run calls
 * getBluetoothAdapter, which makes sure Bluetooth is on, shows paired and newly discovered devices
 * in a dialog, makes this device discoverable and starts an AcceptThread. Tapping a listed device
 * starts a ConnectThread for it. manageConnectedSocket then closes the dialog, stops discovery,
 * unregisters the receiver and keeps the socket. The activity, dialog, adapter, receiver and
 * socket are static so that the static manageConnectedSocket can reach them, which means
 * getBluetoothAdapter must have reached the dialog step before it is called.
 */
package com.tornerix.game;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.Set;
import java.util.Vector;

public class Connectivity implements Bluetooth {

    static AndroidLauncher activity;
    static Dialog dlgAlert;
    /**
     * Request code for the enable prompt; nothing here reads the result, because the loop below
     * polls the adapter instead.
     */
    private final int REQUEST_ENABLE_BT = 1;
    private static BluetoothAdapter mBluetoothAdapter;
    private boolean selectedDevice = false;
    int selectedPosition = 0;
    private ListView listView;
    private ArrayAdapter<BluetoothDevice> mArrayAdapter;
    private BluetoothServerSocket mmServerSocket;
    /**
     * Only devices reported by discovery go here; paired devices are added to mArrayAdapter alone.
     */
    private Vector<BluetoothDevice> FoundDevices;
    public static BroadcastReceiver mReceiver;

    /**
     * Socket handed over by manageConnectedSocket; it stays null until a connection is made.
     */
    private static BluetoothSocket BTSocket;



    Connectivity(AndroidLauncher _activity){
        activity = _activity;
        listView = new ListView(activity);
        mArrayAdapter = new ArrayAdapter<BluetoothDevice>(activity,
                android.R.layout.simple_list_item_1);
        FoundDevices = new Vector<BluetoothDevice>();

    }

    public void getBluetoothAdapter() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter == null) {
            // Device doesn't support Bluetooth. This runs on the Multiplayer mode's thread.
            showToast(activity, "Unable to turn on Bluetooth ");
            return;
        }
        // The prompt is asynchronous and startActivityForResult returns at once, so the wait loop
        // below does the waiting.
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
        // Wait until the user has turned Bluetooth on
        while (!mBluetoothAdapter.isEnabled()) {
            // Polls once a second and blocks this thread until the user enables Bluetooth, so this
            // must not run on the UI thread; an interrupt is only printed and the wait goes on.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (mBluetoothAdapter.isEnabled()) {

            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

            if (pairedDevices.size() > 0) {
                // There are paired devices. Add each of them to the list.
                for (BluetoothDevice device : pairedDevices) {
                    mArrayAdapter.add(device);
                }
            }
            mReceiver = new BroadcastReceiver(){
                @Override
                        public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // When discovery finds a device
                    if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                        // Get the BluetoothDevice object from the Intent
                        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        // Add the device to the array adapter shown in the ListView
                        mArrayAdapter.add(device);
                        FoundDevices.addElement(device);
                        mArrayAdapter.notifyDataSetChanged();
                    }
                }
            };

            // Register the BroadcastReceiver
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            // Registered before startDiscovery below so that no ACTION_FOUND broadcast is missed;
            // onReceive runs on the main thread, where the adapter may be changed.
            activity.registerReceiver(mReceiver, filter);


            mBluetoothAdapter.startDiscovery();
            Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            // Asks for 300 seconds of discoverability through a system prompt that the user can
            // accept or refuse.
            discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION,300);
            activity.startActivity(discoverableIntent);
            new Thread(new AcceptThread(mBluetoothAdapter,activity)).start();

            // Views must be built on the UI thread, so the dialog is posted there and
            // getBluetoothAdapter returns without waiting for it.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dlgAlert = new Dialog(activity);
                    dlgAlert.setContentView(R.layout.listlayout);
                    final ListView lv = dlgAlert.findViewById(R.id.listView1);
                    lv.setAdapter(mArrayAdapter);
                    dlgAlert.setTitle("ConnectedDevices");

                    // Not cancelable, so the back key cannot close it; manageConnectedSocket
                    // dismisses it.
                    dlgAlert.setCancelable(false);
                    dlgAlert.show();

                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Every tap starts another ConnectThread for the tapped device.
                            // selectedPosition keeps the tapped position.
                            selectedDevice = true;
                            selectedPosition = position;
                            new Thread(new ConnectThread(mArrayAdapter.getItem(position), mBluetoothAdapter)).start();
                        }
                    });
                }
            });
        }
    }

        public static void manageConnectedSocket(BluetoothSocket socket) {
            dlgAlert.dismiss();
            if (mBluetoothAdapter.isDiscovering()) {
                mBluetoothAdapter.cancelDiscovery();
            }
            // Android throws IllegalArgumentException when unregistering a receiver that is not
            // registered, so this may run only once for each registration in getBluetoothAdapter.
            activity.unregisterReceiver(mReceiver);
            BTSocket=socket;
            showToast(activity, "Connected :-)");
        }

        /**
         * Posts to the UI thread so that callers on background threads, such as the Bluetooth
         * setup, can show a toast.
         */
        static void showToast(final AndroidLauncher launcher, final String text) {
            launcher.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(launcher.getApplicationContext(), text, Toast.LENGTH_LONG).show();
                }
            });
        }

    @Override
    public void run() {
            getBluetoothAdapter();
        }

}
