/*
 * Declares no methods; IAdManager.request takes it as its callback.
 */
package com.elvitro.adlibrary.http;

public interface HttpCallListener {
}
