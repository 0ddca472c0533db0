package hr.talronor.warehouse;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Scanner screen built on CaptureManager. A button toggles the torch and is hidden when the device
 * has no flash.
 */
public class CustomScannerActivity extends Activity implements DecoratedBarcodeView.TorchListener {
    public enum ScanEntityType {ARTIKL, BOX, SPREMNIK};

    private CaptureManager capture;
    private DecoratedBarcodeView barcodeScannerView;

    // Allows you to switch on and off the Flashlight using a button
    private boolean torchIsOn = false; // Set to false because we expect the flash light to be off at the beginning.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_scanner);

        // Keeps the soft keyboard hidden while the camera view is shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);

        // Attaching Torch Listener to the Decorated Barcode View
        barcodeScannerView.setTorchListener(this);

        // Getting Floating Action Button And Doing our Work
        FloatingActionButton turnFlashlightOnOff = findViewById(R.id.fab);
        turnFlashlightOnOff.setImageResource(R.drawable.ic_highlight_white_24dp);

        // Setting OnClick Listener
        turnFlashlightOnOff.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switchFlashlight(v);
            }
        });

        if (!hasFlash()) {
            turnFlashlightOnOff.hide();
        }

        // Reads scan options from the intent and saved state, then starts decoding. The lifecycle
        // methods below forward each activity callback to it.
        capture = new CaptureManager(this, barcodeScannerView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view sees key presses first. Only keys it does not consume reach the default
        // handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * Devices without a flash get no torch button.
     */
    private boolean hasFlash() {
        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Function To Switch TurnOn And Off FlashLight
     */
    public void switchFlashlight(View v) {
        // torchIsOn changes only on button presses. The TorchListener callbacks below leave it
        // untouched.
        if (!torchIsOn) {
            // This Means The Flashlight Is Off
            torchIsOn = true;
            // Turning The Flashlight On
            barcodeScannerView.setTorchOn();
        } else {
            // This Means The Flashlight Is On
            torchIsOn = false;
            // Turning The Flashlight Off
            barcodeScannerView.setTorchOff();
        }
    }

    // These Two Methods Are From The TorchListener
    @Override
    public void onTorchOn() {
        /**
         * Do Nothing
         */
    }

    /**
     * Left empty because the button keeps its own torch state.
     */
    @Override
    public void onTorchOff() {
        /**
         * Do Nothing
         */
    }
}
