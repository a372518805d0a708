/*
 * Logout response with no fields beyond those of WBBaseResponse.
 */
package jp.welvovan.smailee.response_models;

public class WBLogoutResponseModel extends WBBaseResponse {
}
