package com.elvitro.adlibrary;

/**
 * Told when an ad network has no ad, so that AdManager can try the other one.
 */
public interface IGetAdState {
    void onError(String msg);
}
