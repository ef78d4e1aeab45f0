// Stand-in (see README) for an ad network's SDK; it never has an ad.
package com.elvitro.adlibrary;

/**
 * Stand-in for an ad network's SDK, which is not rebuilt here: it never has an ad. Each load logs
 * the network and slot it tried and reports the failure through the IGetAdState set on it, if any.
 */
abstract class NoAdNetwork {
    private final String network;
    private IGetAdState getAdState;

    NoAdNetwork(String network) {
        this.network = network;
    }

    public void init(android.content.Context context) {
        LogUtil.e("AdNetwork", network + " init (stand-in, no ads)");
    }

    public void setGetAdState(IGetAdState getAdState) {
        this.getAdState = getAdState;
    }

    void noAd(String slot) {
        String msg = network + " " + slot + ": no ad";
        LogUtil.e("AdNetwork", msg);
        if (getAdState != null) {
            getAdState.onError(msg);
        }
    }
}
