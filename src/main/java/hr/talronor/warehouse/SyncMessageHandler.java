/*
 * Handler that runs the base handleMessage and then passes each received Message to the
 * AppReceiver given in the constructor.
 */
package hr.talronor.warehouse;

import android.os.Handler;
import android.os.Message;

public class SyncMessageHandler extends Handler {
    private AppReceiver appReceiver;

    public interface AppReceiver {
        void onReceiveResult(Message x);
    }

    public SyncMessageHandler(AppReceiver appReceiver) {
        this.appReceiver = appReceiver;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        appReceiver.onReceiveResult(msg);
    }
}
