/*
 * Declares no methods; IAdManager.loadReward takes it as its listener.
 */
package com.elvitro.adlibrary;

public interface RewardAdInteractionListener {
}
