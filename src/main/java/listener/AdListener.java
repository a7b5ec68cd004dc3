package listener;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;

/**
 * What an adapter reports to the mediation core, which hands the listener in.
 */
public interface AdListener {
    void onLoaded(MA2BaseAdapter adapter);

    void onLoadFailed(MA2BaseAdapter adapter, String error);

    void onShown(MA2BaseAdapter adapter);

    void onShowFailed(MA2BaseAdapter adapter, String error);

    void onClicked(MA2BaseAdapter adapter);

    void onClosed(MA2BaseAdapter adapter);

    void onRewarded();
}
