/*
 * Web view screen that loads the password reset request page.
 */
package jp.welvovan.smailee.webviews;

public class WBLoginResetActivity extends WBBaseWebViewActivity {

    @Override
    protected String getUrl() {
        return "https://accounts.service.example/Users/password_reset_request";
    }

}
