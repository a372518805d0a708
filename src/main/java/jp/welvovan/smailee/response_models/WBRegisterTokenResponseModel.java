/*
 * Declares no fields of its own, so Gson fills only what WBBaseResponse defines.
 */
package jp.welvovan.smailee.response_models;

public class WBRegisterTokenResponseModel extends WBBaseResponse {

    public WBRegisterTokenResponseModel() {
    }
}
