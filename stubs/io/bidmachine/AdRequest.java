// Stand-in for the BidMachine SDK (io.bidmachine): an ad request, whose auction answers from the price floor it is built with.
package io.bidmachine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

public abstract class AdRequest<R extends AdRequest<R>> {
    public static final int FILL = 0;
    public static final int FAIL = 1;
    public static final int NO_RESULT = 2;
    public static final int EXPIRED = 3;
    // How the next request answers; a test or the example sets it for one request, then it is FILL again.
    public static int next = FILL;
    // The price of a bid when the request sets no floor.
    public static final double DEFAULT_PRICE = 0.1;
    private static int creatives = 0;

    private double floor;
    private Listener<R> requestListener;
    private AuctionResult auctionResult;
    private boolean expired;

    // Runs the auction; the listener hears its answer on the main thread.
    public void request(Context context) {
        int answer = next;
        next = FILL;
        new Handler(Looper.getMainLooper()).post(() -> answer(answer));
    }

    @SuppressWarnings("unchecked")
    private void answer(int answer) {
        if (requestListener == null) {
            return; // destroyed meanwhile
        }
        if (answer == FAIL) {
            requestListener.onRequestFailed((R) this, new BMError(FAIL, "No bid at the price floor"));
            return;
        }
        AuctionResult won = new AuctionResult("creative-" + ++creatives, floor > 0 ? floor : DEFAULT_PRICE);
        auctionResult = answer == NO_RESULT ? null : won;
        expired = answer == EXPIRED;
        requestListener.onRequestSuccess((R) this, won);
    }

    public AuctionResult getAuctionResult() {
        return auctionResult;
    }

    public boolean isExpired() {
        return expired;
    }

    public void destroy() {
        requestListener = null;
        auctionResult = null;
    }

    public interface Listener<R> {
        void onRequestSuccess(R request, AuctionResult auctionResult);

        void onRequestFailed(R request, BMError error);

        void onRequestExpired(R request);
    }

    public static class Builder<R extends AdRequest<R>> {
        private final Supplier<R> factory;
        private double floor;
        private Listener<R> listener;

        protected Builder(Supplier<R> factory) {
            this.factory = factory;
        }

        public Builder<R> setPriceFloorParams(PriceFloorParams params) {
            floor = params.floor;
            return this;
        }

        public Builder<R> setListener(Listener<R> listener) {
            this.listener = listener;
            return this;
        }

        public R build() {
            R built = factory.get();
            AdRequest<R> request = built;
            request.floor = floor;
            request.requestListener = listener;
            return built;
        }
    }
}
