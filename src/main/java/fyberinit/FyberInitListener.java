package fyberinit;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.utils.LogUtil;
import com.fyber.inneractive.sdk.external.InneractiveInitListener;

import strings.StringLookup;

/**
 * Hands the Fyber SDK's init result to the adapter's init callback (banner, interstitial and rewarded alike).
 */
public class FyberInitListener implements InneractiveInitListener {
    private final MA2BaseAdapter adapter;
    private final MA2BaseAdapter.InitCallback callback;

    public FyberInitListener(MA2BaseAdapter adapter, MA2BaseAdapter.InitCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onInitFinished(boolean success) {
        LogUtil.logInfoFormat(StringLookup.get(""), adapter.getAdNetwork(), success);
        callback.onResult(success);
    }
}
