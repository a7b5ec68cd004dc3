package bidmachineinit;

import androidx.annotation.NonNull;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.utils.LogUtil;

import io.bidmachine.InitializationCallback;

/**
 * Hears the BidMachine SDK's initialization for an adapter and answers it through the adapter's init callback.
 */
public final class BidMachineInitListener implements InitializationCallback {
    @NonNull
    private final MA2BaseAdapter adapter;
    @NonNull
    private final MA2BaseAdapter.InitCallback callback;

    public BidMachineInitListener(@NonNull MA2BaseAdapter adapter, @NonNull MA2BaseAdapter.InitCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onInitialized() {
        LogUtil.logInfoFormat(adapter.getAdNetwork(), adapter.getID());
        callback.onResult(true);
    }
}
