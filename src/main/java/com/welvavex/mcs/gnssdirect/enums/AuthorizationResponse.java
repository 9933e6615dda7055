package com.welvavex.mcs.gnssdirect.enums;

/**
 * A "status response" to a client app's authorization request.
 * <p>
 * @see Engine#sendAuthorizationRequest(String) Engine.sendAuthorizationRequest
 * @see IEngineListener#onAuthorizationResponse(AuthorizationResponse)
 * IEngineListener.onAuthorizationResponse
 */
public enum AuthorizationResponse {

    /** NOT USED */
    NOT_AUTHORIZED,

    /** Engine is ready to accept Calls */
    AUTHORIZED,

    /** GNSS Direct Engine will not accept Calls because the client apk is behind in version number */
    CLIENT_TOO_OLD
}
