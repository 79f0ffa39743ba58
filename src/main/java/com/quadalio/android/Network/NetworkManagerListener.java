package com.quadalio.android.Network;

/**
 * Used as a listener interface to get call backs for all the network responses and failures.
 */
public interface NetworkManagerListener {

    /**
     * Gives the call back for network responses.
     *
     * @param response The response from the API which requested along with the request type.
     * @param type     The type of request sent to identify the API response.
     */
    void onNetworkResponseReceived(final String response, final NetworkManager.RequestType type);

    /**
     * Gives the call back for network failures.
     *
     * @param type     The type of request sent to identify the API response.
     */
    void onNetworkResponseFailed(final NetworkManager.RequestType type);
}
