/*
 * Callbacks a splash ad load reports: its start, and a download flag.
 */
package com.elvitro.adlibrary;

public interface SplashAdInteractionListener {
    void onDownloadStart(boolean download);

    void onStart();
}
